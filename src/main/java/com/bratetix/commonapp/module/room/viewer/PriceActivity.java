/*
 * Paywall screen for a show. It reads the show id and price from its launch intent and shows a
 * PricePop that cannot be dismissed by touch, drag or back. Cancelling posts PriceFinishEvent and
 * finishes. Joining pays through the play_buy endpoint when the balance is positive, and opens the
 * balance screen otherwise. The balance starts from the cached user and is refreshed from the
 * server on each resume, so returning from the balance screen updates it before the next join.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.extra.PriceFinishEvent;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PriceActivity extends BaseActivity {
    private String showid;
    /**
     * Price from the "price" extra, 0 if absent. It is passed to PricePop for display, while the
     * payment request sends only showid.
     */
    private int price;
    /**
     * Local copy of the user's balance; it decides whether join pays or opens the balance screen.
     */
    private int balance;

    private BasePopupView popupView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_price);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Falls back to 0 if the cached balance is null, empty or non-numeric.
        try {
            balance = Integer.parseInt(App.getApp().getUserInfo().balance);
        } catch (NumberFormatException e) {
            balance = 0;
        }
        showid = getIntent().getStringExtra("showid");
        price = getIntent().getIntExtra("price", 0);
        Log.d("debug", "priceActivity----showid---->" + showid + "-----price---->" + price + "----balance------>"+balance);

        popupView = new XPopup.Builder(this)

                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .hasStatusBarShadow(false)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(false)
                .asCustom(new PricePop(this, price, new PricePop.OnclickInterface() {
                    @Override
                    public void onClick(int type) {
                        // Only types 0 and 1 are handled; any other value does nothing.
                        switch (type) {
                            case 0:
                                EventBus.getDefault().post(new PriceFinishEvent());
                                finish();
                                break;
                            case 1:
                                // Any positive balance goes to pay(); zero or a negative balance
                                // opens the balance screen instead.
                                if (balance > 0) {
                                    pay();
                                } else {
                                    MyBalanceActivity.startFrom(PriceActivity.this, null);
                                }
                                break;

                        }
                    }
                }));
        popupView.show();
    }

    /**
     * Sends showid as a GET query to play_buy and branches on api_code. "500" shows the message,
     * and "400" opens the balance screen and shows the message. Any other code, including a
     * missing one, finishes the activity.
     */
    private void pay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("showid", showid);

        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/play_buy?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {

                    JSONObject object = new JSONObject(content);
                    object.optString("data");
                    String api_msg = object.optString("api_msg");
                    String api_code = object.optString("api_code");

                    if (api_code.equals("500")) {
                        ToastUtils.showShort(api_msg);
                    } else if (api_code.equals("400")) {
                        MyBalanceActivity.startFrom(PriceActivity.this, null);
                        ToastUtils.showShort(api_msg);
                    }else{
                        finish();
                    }

                } catch (Exception e) {
                    // Unparseable replies end up here and are only logged, so the screen and popup
                    // stay as they are.
                    Log.e("kkkkkkkkkkkkkkkkkk","Exception: " +e.getMessage() );

                }


            }

            @Override
            public void onException(Throwable e) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after the first creation, so the cached balance read in afterOnCreate is soon
        // replaced by the server's value.
        getUserInfo();
    }

    /**
     * Fetches the current user. Only api_code "200" updates state, and an empty balance keeps the
     * previous value.
     */
    private void getUserInfo() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {

                    User user = new Gson().fromJson(content, User.class);

                    if ("200".equals(user.getApi_code())) {
                        String bal = user.balance;
                        Log.d("debug", "priceActivity----bal--->" + bal);
                        if (!TextUtils.isEmpty(bal)) {
                            // A non-numeric balance throws here, and the catch below then also
                            // skips saving the user.
                            balance = Integer.parseInt(user.balance);
                        }
                        // saveUserInfo is inherited; when it returns true, the app's stored user
                        // object is posted on EventBus.
                        if (saveUserInfo(user)) {
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }


                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable e) {

            }

        });

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }
}
