/*
 * Holder of a card as the server reports it, with the bank's name and an untyped map of the id
 * types the bank accepts.
 */
package com.zenbevio.secure.model;

import java.util.Map;

/** A bank card as the server describes it, with the id types its bank accepts. */
public class BankItem {
    public String cardNo;
    public String cardType;
    public String bankCode;
    public String bankName;
    public String bankPara;
    public String cardLength;
    public String acctName;
    public String idType;
    public String idNo;
    public Map idTypeList;
}
