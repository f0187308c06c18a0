/*
 * Shows one purchasable item passed in the "horse" intent extra and buys it for the current user
 * or for another user entered by number. A text watcher on the number field sets okMode. The
 * user's own number is filled in at start, and the other-user panel clears it. Confirming either
 * restores the own number or looks up the typed one. The lookup stores the name in mUserName and
 * posts a UserInfoData event, which onUserInfoChange shows on the main thread. Submitting sends
 * the number as bb_id to the buy endpoint and closes the screen on success.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZuoJiaBuyActivity extends BaseActivity {
    private PropConfigBean.DataBeanXX.HorseBean.HorsesBean mHorse;
    private ImageView iv_back;
    private ImageView iv_car;
    private LinearLayout otherLL;
    private LinearLayout otherokLL;
    private TextView tv_other;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_name;
    private TextView tv_exp;
    private EditText et_usernumber;
    private TextView tv_nick;
    private TextView tv_submit;
    private TextView tv_balancename;

    /**
     * One event object is reused for every lookup; it carries no data, because the name travels in
     * mUserName.
     */
    private UserInfoData userInfoData = new UserInfoData();

    /**
     * Set only by the text watcher: 1 whenever the field holds text, 0 when it is empty.
     */
    private int okMode = 0;//默认是给自己购买  0，给别人购买 1
    private String mUserName;


    /**
     * Reuses the caller's intent and its extras and only points it at this activity. With a null
     * intent nothing is passed, and showHorseInfo closes the screen because no "horse" extra is
     * present.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ZuoJiaBuyActivity.class);
        } else {
            intent.setClass(context, ZuoJiaBuyActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, PropConfigBean.DataBeanXX.HorseBean.HorsesBean horsesBean) {
        Intent intent = new Intent(context, ZuoJiaBuyActivity.class);
        // The key must match the one read in onGetIntent.
        intent.putExtra("horse", horsesBean);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zuojiabuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the extra is missing; showHorseInfo then finishes the activity.
        mHorse = (PropConfigBean.DataBeanXX.HorseBean.HorsesBean) intent.getSerializableExtra("horse");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy so onUserInfoChange receives lookup results.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showHorseInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        otherLL = (LinearLayout) findViewById(R.id.otherLL);
        otherokLL = (LinearLayout) findViewById(R.id.otherokLL);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        et_usernumber = (EditText) findViewById(R.id.et_usernumber);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        otherokLL.setOnClickListener(this);
        otherLL.setOnClickListener(this);

        et_usernumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the shown nickname, since it belonged to the previous number.
                tv_nick.setText("");
                // Programmatic setText calls fire this as well, so every fill or clear of the
                // field also resets okMode.
                if (et_usernumber.getText().toString().length() > 0) {
                    tv_other.setText(getResources().getString(R.string.Shop_txt_16));
                    okMode = 1;
                } else {
                    tv_other.setText(getResources().getString(R.string.Shop_txt_11));
                    okMode = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.otherLL:
                // Opening the other-user panel empties the field, and through the watcher this
                // sets okMode to 0.
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("");
                break;
            case R.id.otherokLL:
                // With an empty field, confirming goes back to buying for oneself; with a typed
                // number, it looks that number up. For example, right after the panel opens the
                // field is empty and confirming restores the own number, while typing 123 first
                // makes it query 123.
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    // The number must be set before the nickname: setText fires the watcher, which
                    // clears tv_nick and, because the number is non-empty, sets okMode back to 1.
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {
                    queryUserInfo();
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_balancename.setText(App.getApp().getAppConfig().balance_name);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showHorseInfo() {
        if (mHorse == null) {
            finish();
            return;
        }
        ImageUtil.showUrl(this, iv_car, 150, 150, NetConfig.getImageUrl(mHorse.getImages()));
        tv_name.setText(mHorse.getName());
        // Concatenating with an empty string turns the value into text before setText.
        tv_exp.setText(mHorse.getNeed_exp() + "");
        // Filled before the nickname because the watcher clears tv_nick on each change; it also
        // leaves okMode at 1 when the own number is non-empty.
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);
        String aging = mHorse.getAging();
        String aging_unit = mHorse.getAging_unit();
        // The label is chosen by comparing aging_unit with the localized unit strings, so the
        // server unit must match one of them exactly, and aging_unit must not be null.
        String txt_day = getResources().getString(R.string.Shop_txt_17), txt_month = getResources().getString(R.string.Shop_txt_18), txt_year = getResources().getString(R.string.Shop_txt_19), txt_time = getResources().getString(R.string.Shop_txt_20);
        String agings = "";

        // An empty aging counts as 1. For example, aging "3" with the day unit gives "3" followed
        // by the unit, while the month unit puts txt_time between the number and the unit. A unit
        // that matches none of the three leaves the label empty.
        if (aging_unit.equals(txt_day)) {
            agings = TextUtils.isEmpty(aging) ? "1" + txt_day : aging + aging_unit;
        } else if (aging_unit.equals(txt_month)) {
            agings = TextUtils.isEmpty(aging) ? "1" + txt_time + txt_month : aging + txt_time + aging_unit;
        } else if (aging_unit.equals(txt_year)) {
            agings = TextUtils.isEmpty(aging) ? "1" + txt_year : aging + aging_unit;
        }

        tv_time.setText(agings);
        tv_price.setText(mHorse.getPrice());
    }

    private void submit() {

        String usernumber = et_usernumber.getText().toString();

        // Whatever number is in the field is sent, whether or not its nickname was looked up.
        if (TextUtils.isEmpty(usernumber)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }


        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("bb_id", usernumber);

        // The purchase request carries the item id in the path and the recipient number as bb_id.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/horse/buy/" + mHorse.getId() + "?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);

                    // Success is only the string code "200"; otherwise the server message is
                    // shown, with Shop_tip_1 as the fallback. A null code or an unparsable body
                    // lands in the catch and shows the JSON parse error toast.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        finish();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    private void queryUserInfo() {

        String id = et_usernumber.getText().toString();

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("type", "roomnumber");
        // The typed number is URL-encoded into the path, so characters such as '/' or spaces
        // cannot change the endpoint.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + Uri.encode(id) + "?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // Every outcome, network error included, sets mUserName (empty on failure) and
                // posts the event, so the nickname line is always refreshed.
                mUserName = "";
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    User user = new Gson().fromJson(s, User.class);
                    if (user.getApi_code().equals("200")) {
                        mUserName = user.nickname;
                        // A success reply without a nickname is treated as user not found.
                        if (TextUtils.isEmpty(mUserName)) {
                            mUserName = "";
                            showToastShort(user.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                    } else {
                        mUserName = "";
                        showToastShort(user.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }
                } catch (Exception e) {
                    mUserName = "";
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(userInfoData);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData userInfoData) {
        tv_nick.setText(mUserName);
    }


}
