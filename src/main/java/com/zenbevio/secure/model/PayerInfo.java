/*
 * Holder of the payer's user number, login and current token.
 */
package com.zenbevio.secure.model;

/** The paying user at the payment server; the token is renewed by each answer. */
public class PayerInfo {
    public String oidUserNo;
    public String userLogin;
    public String token;
}
