/*
 * Carries one payment's order, payer, card-auth answer and result between steps. The first three
 * have getters only and the result has a setter only, and all four start null.
 */
package com.zenbevio.secure.model;

/** Everything one payment carries between its steps. */
public class PayInfo {
    private OrderInfo orderInfo;
    private PayerInfo payer;
    private CardAuthInitInfo cardAuthInitInfo;
    private PayResult payResult;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public PayerInfo getPayer() {
        return payer;
    }

    public CardAuthInitInfo getCardAuthInitInfo() {
        return cardAuthInitInfo;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }
}
