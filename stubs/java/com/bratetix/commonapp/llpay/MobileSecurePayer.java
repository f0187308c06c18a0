package com.bratetix.commonapp.llpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the LianLian pay SDK's payer (billing, not served here): it takes the order and
 * answers unpaid, as the SDK does when no payment is made, with the SDK's result JSON.
 */
public class MobileSecurePayer {

    public boolean pay(String orderJson, Handler handler, int what, Activity activity, boolean isTestServer) {
        Message msg = handler.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成：连连支付在此不可用\"}");
        handler.sendMessage(msg);
        return true;
    }
}
