package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay task (billing, not reachable here): every payment answers
 * unpaid (resultStatus 6001, the SDK's "not paid" status), and no H5 page is taken over.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once, both arguments ignored; the Alipay SDK call blocks during payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成：支付宝在此不可用");
        result.put("result", "");
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
