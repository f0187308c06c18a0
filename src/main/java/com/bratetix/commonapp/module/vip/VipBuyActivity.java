/*
 * Shows the VIP package passed in the "vip" extra and buys it for either the user's own account
 * number or another one typed into the field. showHorseInfo fills in the name, price and duration
 * and starts with the user's own number locked in the field. Tapping otherLL unlocks the field,
 * and the TextWatcher keeps okMode in step with whether it holds text. With okMode 1, the confirm
 * row runs queryUserInfo, which stores the nickname it finds in mUserName and posts userInfoData
 * on EventBus; onUserInfoChange then copies mUserName into tv_nick on the main thread. submit
 * sends the field's text as bb_id to the buy endpoint for mVIP.id and closes the screen on api
 * code "200".
 */
package com.bratetix.commonapp.module.vip;

import android.content.Context;
import android.content.Intent;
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
import com.bratetix.commonapp.module.zuojia.UserInfoData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.shop.Vip;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipBuyActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_submit;
    private TextView tv_balancename;
    private LinearLayout otherLL;
    private LinearLayout otherokLL;

    private TextView tv_other;
    private TextView tv_time;
    private TextView tv_price;

    private TextView tv_haoma;
    private EditText et_usernumber;
    private TextView tv_nick;


    /**
     * Set only by the TextWatcher: 0 while et_usernumber is empty and 1 once it has text. The
     * otherokLL click reads it to pick between going back to the user's own account and looking up
     * another one.
     */
    private int okMode = 0;
    private Vip mVIP;
    /**
     * A single instance reused as the event for every lookup; it carries no data, because the
     * result travels through mUserName.
     */
    private UserInfoData userInfoData = new UserInfoData();

    /**
     * Nickname from the last queryUserInfo, or "" after a failed request, a parse error, a non-200
     * code or an empty nickname; written in the HTTP callback and read by onUserInfoChange.
     */
    private String mUserName;

    /**
     * A given intent is retargeted at this activity, so its extras are kept; null starts with a
     * bare intent that has no "vip" extra, which leaves mVIP null so showHorseInfo finishes the
     * screen.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, VipBuyActivity.class);
        } else {
            intent.setClass(context, VipBuyActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Vip goes in as a Serializable extra, matching the getSerializableExtra read in onGetIntent.
     */
    public static void startFrom(Context context, Vip vip) {
        Intent intent = new Intent(context, VipBuyActivity.class);
        intent.putExtra("vip", vip);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vipbuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the extra is missing; showHorseInfo handles that case.
        mVIP = (Vip) intent.getSerializableExtra("vip");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone in onDestroy, so posts from
        // queryUserInfo reach onUserInfoChange only while the screen exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showHorseInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        otherLL = (LinearLayout) this.findViewById(R.id.otherLL);
        otherokLL = (LinearLayout) this.findViewById(R.id.otherokLL);
        tv_other = (TextView) this.findViewById(R.id.tv_other);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_price = (TextView) this.findViewById(R.id.tv_price);
        tv_haoma = (TextView) this.findViewById(R.id.tv_haoma);
        et_usernumber = (EditText) this.findViewById(R.id.et_usernumber);
        tv_nick = (TextView) this.findViewById(R.id.tv_nick);
        tv_submit = (TextView) this.findViewById(R.id.tv_submit);
        tv_balancename = (TextView) this.findViewById(R.id.tv_balancename);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        otherokLL.setOnClickListener(this);
        otherLL.setOnClickListener(this);

        // Only afterTextChanged acts, and it also fires on the setText calls in onClick and
        // showHorseInfo. Filling in the user's own number therefore sets okMode to 1, and clearing
        // the field sets it to 0.
        et_usernumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
            // Clearing the field fires the watcher, so okMode drops to 0 and the label switches to
            // Shop_txt_11 until the user types.
            case R.id.otherLL://选择其他账号
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("");
                break;
            case R.id.otherokLL:
                // Restores the user's own number and nickname and locks the field again.
                if (okMode == 0) {//选择自己
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {//查询其他账号
                    queryUserInfo();
                }

                break;
            case R.id.tv_submit:
                submit();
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

    /**
     * Finishes at once when no Vip came in. Otherwise the duration text is built by comparing
     * aging_unit with three localized strings, and an empty aging counts as 1.
     */
    private void showHorseInfo() {
        if (mVIP == null) {
            finish();
            return;
        }
        tv_haoma.setText(mVIP.name);
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);
        String aging = mVIP.aging;
        String aging_unit = mVIP.aging_unit;
        String s = "";

        String per = getResources().getString(R.string.Shop_txt_17);
        String month = getResources().getString(R.string.Shop_txt_18);
        String day = getResources().getString(R.string.Shop_txt_19);
        String ge = getResources().getString(R.string.Shop_txt_20);

        // Only the month case puts Shop_txt_20 between the count and the unit; for example, aging
        // "3" with the month unit gives "3" + ge + month. A unit that matches none of the three
        // leaves s empty, so tv_time is blank.
        if (aging_unit.equals(per)) {
            if (TextUtils.isEmpty(aging)) {
                s = "1" + per;
            } else {
                s = aging + aging_unit;
            }
        } else if (aging_unit.equals(month)) {
            if (TextUtils.isEmpty(aging)) {
                s = "1" + ge + month;
            } else {
                s = aging + ge + aging_unit;
            }
        } else if (aging_unit.equals(day)) {
            if (TextUtils.isEmpty(aging)) {
                s = "1" + day;
            } else {
                s = aging + aging_unit;
            }
        }
        tv_time.setText(s);

        tv_price.setText(mVIP.price);
    }

    private void submit() {
        // The field's text is sent as it stands, whether it is the user's own number or one typed
        // in; an empty field stops here with a toast and no request.
        String bb_id = et_usernumber.getText().toString();
        if (TextUtils.isEmpty(bb_id)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("bb_id", bb_id);
        // The package id goes in the path and the target account goes in the bb_id parameter.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/vip/buy/" + mVIP.id + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult retObj = new Gson().fromJson(result, ResponseResult.class);
                    // The API code is compared as the string "200"; any other code shows
                    // getApi_msg, called with Shop_tip_1, and keeps the screen open.
                    if (retObj.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        finish();
                    } else {
                        showToastShort(retObj.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

        });
    }

    /**
     * Looks up the field's text as a path segment, with type=roomnumber. Every outcome, including
     * a network error, ends by posting userInfoData, so tv_nick is always refreshed, to "" on
     * failure.
     */
    private void queryUserInfo() {
        String bb_id = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "roomnumber");// 房间号
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + bb_id + "?", param, new HttpListener() {

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                mUserName = "";
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    User retObj = new Gson().fromJson(result, User.class);
                    if (retObj.getApi_code().equals("200")) {
                        mUserName = retObj.nickname;
                        // A "200" reply with an empty nickname is treated the same as an unknown
                        // user.
                        if (TextUtils.isEmpty(mUserName)) {// 不存在此ID
                            mUserName = "";
                            showToastShort(retObj.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                    } else {// 用户不存在
                        mUserName = "";
                        showToastShort(retObj.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }
                } catch (Exception e) {
                    mUserName = "";
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(userInfoData);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posted it, so tv_nick
     * is only touched there; the event object itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData data) {
        tv_nick.setText(mUserName);
    }
}
