/*
 * Holder of what the server returns when card authentication starts: the return code and message,
 * a token, a user number, and the bank and card details with the accepted id types.
 */
package com.zenbevio.secure.model;

import java.util.Map;

/** The answer to the start of a card authentication. */
public class CardAuthInitInfo {
    public String retCode;
    public String retMsg;
    public String transcode;
    public String token;
    public String oidUserNo;
    public String nameTrader;
    public String bankPara;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String cardLength;
    public String bankMemo;
    public String servicePhone;
    public Map idTypeList;
}
