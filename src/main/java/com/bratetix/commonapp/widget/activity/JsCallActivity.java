/*
 * Handles a deep-link intent and has no layout. When the link's "activity" query parameter is
 * "identity", it reads the JSON "biz_content" parameter and turns its "passed" field into a
 * boolean. It then forwards that value as the "ZIMARESULT" extra to the activity the router
 * registers as "IDENTITYACTIVITY". All the work happens in onGetIntent.
 */
package com.bratetix.commonapp.widget.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.router.manager.RouterManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallActivity extends BaseActivity {


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            String dataString = intent.getDataString();
            String type = data.getQueryParameter("type");
            String activity = data.getQueryParameter("activity");
            String roomnumber = data.getQueryParameter("roomnumber");
            if ("identity".equals(activity)) {
                String biz_content = data.getQueryParameter("biz_content");
                boolean isOk = false;
                try {
                    if (biz_content != null) {
                        JSONObject jsonObject = new JSONObject(biz_content);
                        // Any value other than the text "true" (case ignored) gives false. A
                        // missing biz_content also leaves false, and so does malformed JSON, which
                        // the empty catch swallows.
                        isOk = Boolean.parseBoolean(jsonObject.optString("passed"));
                    }

                } catch (JSONException e) {
                }

                Intent obj = new Intent();
                obj.putExtra("ZIMARESULT", isOk);
                RouterManager.getActivityRouter("IDENTITYACTIVITY").startActivity(this, obj);

            }
        }
        // Reached on every path, including intents with no data, so this activity never stays on
        // screen.
        finish();
    }
}
