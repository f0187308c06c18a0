/*
 * Lets the user buy an avatar item, described by a PropConfigBean head entry passed in the intent,
 * either for themselves or for another user identified by number. The screen opens prefilled with
 * the current user's number and nickname. Tapping otherLL clears and enables the input, and the
 * text watcher sets okMode so that the otherokLL button either restores the self choice or looks
 * up the typed number. queryUserInfo stores the looked-up nickname in mUserName and posts a
 * UserInfoData event, which onUserInfoChange applies to tv_nick on the main thread. submit sends
 * the purchase with the item id and the chosen user number and closes the screen on success.
 */
package com.bratetix.commonapp.module.zuojia;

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

public class TouXiangQuanBuyActivity extends BaseActivity {
    private ImageView iv_back;
    private ImageView iv_car;
    private LinearLayout otherLL;
    private LinearLayout otherokLL;
    private TextView tv_other;
    private TextView tv_nick;
    private EditText et_usernumber;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_name;
    private TextView tv_submit;
    private TextView tv_exp;
    private TextView tv_balancename;
    private PropConfigBean.DataBeanXX.HeadBean.DataBean mTouXiangQuan;
    /**
     * Set only by the text watcher: 0 when the number field is empty and 1 when it holds text.
     * Clicks on otherokLL branch on it.
     */
    private int okMode = 0;//为0时输入为空  为1时  点击进行查询
    /**
     * Posted purely as a signal; the handler reads mUserName, not this object.
     */
    private UserInfoData userInfoData = new UserInfoData();
    /**
     * Holds the nickname from the latest lookup, or an empty string after any failed lookup.
     */
    private String mUserName;

    /**
     * Reuses the caller's intent and its extras when one is given, only retargeting it at this
     * activity. With null a bare intent is used, and showHorseInfo then finishes because no item
     * is attached.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TouXiangQuanBuyActivity.class);
        } else {
            intent.setClass(context, TouXiangQuanBuyActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, PropConfigBean.DataBeanXX.HeadBean.DataBean bean) {
        Intent intent = new Intent(context, TouXiangQuanBuyActivity.class);
        // The bean goes under the key "horse", which onGetIntent reads back as a Serializable.
        intent.putExtra("horse", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zuojiabuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTouXiangQuan = (PropConfigBean.DataBeanXX.HeadBean.DataBean) intent.getSerializableExtra("horse");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered for the activity's lifetime and unregistered in onDestroy, so lookup results
        // that arrive after the screen closes are not delivered.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the shown nickname, since it no longer matches the typed number
                // until a new lookup finishes.
                tv_nick.setText("");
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
            case R.id.otherokLL:
                // Mode 0 means the field is empty, so the button returns to buying for oneself.
                // Mode 1 looks up the typed number.
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    // Setting the text fires the watcher, which clears tv_nick and sets okMode to
                    // 1, so the nickname must be written after this line.
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {
                    //查询用户信息
                    queryUserInfo();
                }


                break;
            case R.id.otherLL:
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                // Clearing the text fires the watcher and sets okMode back to 0, so the next
                // otherokLL tap restores the self choice unless a number has been typed.
                et_usernumber.setText("");
                tv_nick.setText("");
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
     * 显示头像信息
     */
    private void showHorseInfo() {
        // Without an item in the intent there is nothing to show or buy, so the screen closes.
        if (mTouXiangQuan == null) {
            finish();
            return;
        }
        ImageUtil.showUrl(this, iv_car, 150, 150, NetConfig.getImageUrl(mTouXiangQuan.getImages()));
        tv_name.setText(mTouXiangQuan.getName());
        tv_exp.setText(mTouXiangQuan.getNeed_exp() + "");
        // The number is set before the nickname because setting the number triggers the watcher,
        // which clears tv_nick.
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);
        String aging = mTouXiangQuan.getAging();
        String aging_unit = mTouXiangQuan.getAging_unit();
        String month = getResources().getString(R.string.Shop_txt_17);
        String day = getResources().getString(R.string.Shop_txt_18);
        String year = getResources().getString(R.string.Shop_txt_19);
        String ge = getResources().getString(R.string.Shop_txt_20);
        String show = "";
        // The unit is matched against the month, day and year strings, and an empty aging counts
        // as 1. Only the day form puts the counting word between number and unit: aging "3" with
        // the day unit gives 3, then that word, then the unit. A unit that matches none of the
        // three leaves the label empty.
        if (aging_unit.equals(month)) {
            if (TextUtils.isEmpty(aging)) {
                aging = "1";
            }
            show = aging + aging_unit;
        } else if (aging_unit.equals(day)) {
            if (TextUtils.isEmpty(aging)) {
                aging = "1";
            }
            show = aging + ge + aging_unit;
        } else if (aging_unit.equals(year)) {
            if (TextUtils.isEmpty(aging)) {
                aging = "1";
            }
            show = aging + aging_unit;
        }
        tv_time.setText(show);
        tv_price.setText(mTouXiangQuan.getPrice());
    }

    private void submit() {
        String userNumber = et_usernumber.getText().toString();
        // An empty number blocks the request. The field normally holds either the current user's
        // number or a typed one.
        if (TextUtils.isEmpty(userNumber)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "user_head_buy");
        requestParam.add("id", mTouXiangQuan.getId());
        // bb_id carries the receiving user's number, which may be the buyer's own.
        requestParam.add("bb_id", userNumber);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", requestParam, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String responseInfo) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(responseInfo, ResponseResult.class);
                    // A "200" code confirms the purchase and closes the screen. Any other code
                    // shows the server's message, falling back to a local string.
                    if (result.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        finish();
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }

                } catch (Exception e) {
                    // A malformed response, or one without a code, lands here, and only a
                    // parse-error toast is shown.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

        });
    }

    private void queryUserInfo() {

        // The typed number goes directly into the URL path, and type=roomnumber is the only query
        // parameter.
        String userNumber = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("type", "roomnumber");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + userNumber + "?", requestParam, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // A network failure clears the name and still posts the event, so tv_nick is
                // emptied.
                mUserName = "";
                EventBus.getDefault().post(userInfoData);
            }


            @Override
            public void onHttpSuccess(String responseInfo) {
                try {
                    Gson gson = new Gson();
                    User login = gson.fromJson(responseInfo, User.class);
                    if (login.getApi_code().equals("200")) {
                        mUserName = login.nickname;
                        // A 200 reply without a nickname is treated like a failed lookup.
                        if (TextUtils.isEmpty(mUserName)) {
                            mUserName = "";
                            showToastShort(login.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                    } else {
                        mUserName = "";
                        showToastShort(login.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }

                } catch (Exception e) {
                    mUserName = "";
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

                // Posted after success, a failed code and a parse failure alike, so
                // onUserInfoChange writes the current mUserName, empty or not.
                EventBus.getDefault().post(userInfoData);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData event) {
        // Runs on the main thread, so the name produced in the request callback is written to the
        // view there.
        tv_nick.setText(mUserName);
    }
}
