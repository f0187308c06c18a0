/*
 * Names each trade by its transaction code and the page path of its request, and gives four
 * ready-made constants.
 */
package com.zenbevio.secure.constant;

/**
 * A kind of trade: its transaction code and the path of its request on the payment server.
 */
public class TradeInfo {
    public static final TradeInfo TRANS_CARDNO_CHECK = new TradeInfo("2001", "cardnocheck.htm");
    public static final TradeInfo TRANS_CARDAUTHSIGN_INIT = new TradeInfo("2002", "cardauthsigninit.htm");
    public static final TradeInfo TRANS_CARDAUTHSIGN = new TradeInfo("2003", "cardauthsign.htm");
    public static final TradeInfo TRANS_BANKCARD_SIGN_PAY = new TradeInfo("2004", "bankcardsignpay.htm");

    public final String transCode;
    public final String path;

    /**
     * The constructor is public, so trades other than the four constants can also be built.
     */
    public TradeInfo(String transCode, String path) {
        this.transCode = transCode;
        this.path = path;
    }
}
