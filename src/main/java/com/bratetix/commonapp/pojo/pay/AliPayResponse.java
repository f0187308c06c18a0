/*
 * ResponseResult subtype with flat string fields: an order id, an order info string, a key, a
 * seller email, a partner and a notify URL.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliPayResponse extends ResponseResult {
    public String orderid;
    public String info_order;
    public String private_key;
    public String seller_email;
    public String partner;
    public String notify_url;
}
