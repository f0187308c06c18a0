/*
 * Extends the shared result type with mostly string fields, three int fields and a nested
 * GiftInfo.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WithDrawInfoResponse extends ResponseResult {

    public String count;
    public String remain;
    public String fenxiao_commission;/*佣金*/

    /**
     * As an int, this is 0 whenever nothing assigns it; the same holds for XNB_TI_MAX and
     * XNB_TI_MIN.
     */
    public int JF_TIXIAN;
    public String hani_withdraw_info;
    public String hani_withdraw_money;//提现的 余额
    public String last_tixian_count1;
    public String tixian_gift_count1;
    public String tixian_type;
    public String tixian_money;

    /**
     * Null unless something assigns it, so readers must check it before use.
     */
    public GiftInfo giftinfo;

    public String hani_point;
    public String hani_exchange_coin;

    public int XNB_TI_MAX; //钱礼物最大兑换数量
    public String tax_rate; //钱礼物税率
    public int XNB_TI_MIN;//钱礼物最小数量


    public String jiazu_commission;
}
