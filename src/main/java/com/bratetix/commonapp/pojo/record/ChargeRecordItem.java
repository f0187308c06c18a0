/*
 * Serializable charge record with platform, amounts, trade number, remark and creation time as
 * strings, plus an int status code.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class ChargeRecordItem implements Serializable {

    public String pay_platform;
    /**
     * pay_type and paytype are separate fields, so keep them apart when mapping.
     */
    public String pay_type; // wap
    public String amount;
    public String balanceadd; // 到账
    public String pay_trade_no;
    public String remark;
    public String created_at;
    public String paytype; // 充值方式
    public int status; // 0待处理 1成功 2失败
}
