/*
 * Pays one order through the Alipay SDK. afterOnCreate builds the signed order string from the
 * intent's extras, runs the blocking payV2 call on a new thread, then switches back to the UI
 * thread to toast the outcome and finish. orderInfo assembles the quoted key=value pairs and
 * appends the signature, and extra turns each missing extra into an empty string.
 */
package com.bratetix.commonapp.alipay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

/**
 * Pays a recharge order with Alipay: builds the order from the server's fields (price, orderid,
 * body, notifyurl, partner, private, seller), signs it with the given key, hands it to the Alipay
 * SDK and tells the user the result.
 */
public class AliPayActivity extends BaseActivity {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alipay);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The order is built on the UI thread before the worker starts, so the thread only reads a
        // finished string.
        final String order = orderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why it runs off the UI
                // thread; true asks the SDK to show its loading indicator.
                final Map<String, String> result = new PayTask(AliPayActivity.this).payV2(order, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" counts as paid. Any other status toasts the
                        // SDK's memo, or the fixed failure text when memo is empty, and finish
                        // runs in both cases.
                        if ("9000".equals(result.get("resultStatus"))) {
                            showToastShort("支付成功");
                        } else {
                            showToastShort(TextUtils.isEmpty(result.get("memo")) ? "支付失败" : result.get("memo"));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private String orderInfo() {
        // subject and body both take the "body" extra; a missing extra leaves an empty quoted
        // value such as partner="".
        String info = "partner=\"" + extra("partner") + "\"&seller_id=\"" + extra("seller") + "\"&out_trade_no=\"" + extra("orderid")
                + "\"&subject=\"" + extra("body") + "\"&body=\"" + extra("body") + "\"&total_fee=\"" + extra("price")
                + "\"&notify_url=\"" + extra("notifyurl") + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(extra("private"), Base64.DEFAULT))));
            signature.update(info.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 sign on one line, and URL encoding then escapes its '+',
            // '/' and '=', so that '+' becomes %2B.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return info + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            // On any exception, such as a bad key or an unknown algorithm, the order goes out
            // without sign and sign_type.
            return info;
        }
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
