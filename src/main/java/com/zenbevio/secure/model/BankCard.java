/*
 * Mutable holder of the card and card-holder fields one payment sends; every field is a string and
 * stays null until set.
 */
package com.zenbevio.secure.model;

/** The bank card a payment is made with. cardType "0" is a debit card. */
public class BankCard {
    public String cardNo;
    public String cardType;
    public String bankCode;
    public String acctName;
    public String bindMob;
    public String validate;
    public String cvv2;
    public String idType;
    public String idNo;
    public String agreementNo;
}
