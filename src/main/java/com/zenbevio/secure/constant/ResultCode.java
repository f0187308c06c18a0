/*
 * Pairs each result code string with a message that can be shown to the user. Callers compare the
 * code, and there are two success codes, one of four digits and one of six.
 */
package com.zenbevio.secure.constant;

/**
 * Result codes of the payment server (ret_code) and of the SDK itself.
 */
public enum ResultCode {
    SUCCESS("0000", "交易成功"),
    SUCCESS_API("000000", "交易成功"),
    PAY_TIMEOUT("1002", "支付服务超时"),
    NETWORK_CONN_TIMEOUT("1003", "网络连接超时"),
    NETWORK_ERROR("1004", "网络连接异常"),
    NOT_SUPPORT_BANKCARD("1006", "暂不支持该银行卡"),
    RET_DATA_FORMATE_ERROR("1008", "返回数据格式错误"),
    KEY_INVALIDE("900001", "密钥已失效");

    public final String code;
    public final String message;

    ResultCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
