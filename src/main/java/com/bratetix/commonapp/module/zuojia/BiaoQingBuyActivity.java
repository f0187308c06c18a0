/*
 * Shows one emoji category for purchase, taken from the "horse" extra, with the current user's
 * number and nickname filled in. The recipient area switches between the user's own fixed number
 * and an editable field. A text watcher records in okMode whether the field is empty, and that
 * value decides whether the confirm row restores the own number or looks up the typed one. The
 * lookup stores the nickname in mUserName and posts a shared event so the main-thread subscriber
 * can show it. Submit requires a non-empty number, sends the purchase request and closes the
 * screen on success.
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
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BiaoQingBuyActivity extends BaseActivity {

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
    private BiaoQingBean.DataBean mBiaoQing;
    /**
     * 0 while the number field is empty and 1 once it has text; only the text watcher sets it, and
     * the otherokLL click reads it.
     */
    private int okMode = 0;

    /**
     * @param intent  包含 horse:BiaoQingBean.DataBean
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, BiaoQingBuyActivity.class);
        } else {
            // Reuses the caller's intent so its extras, such as the item, are kept; only the
            // target class changes.
            intent.setClass(context, BiaoQingBuyActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, BiaoQingBean.DataBean biaoQing) {
        Intent intent = new Intent(context, BiaoQingBuyActivity.class);
        intent.putExtra("horse", biaoQing);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zuojiabuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the extra is missing; showHorseInfo then finishes the screen.
        mBiaoQing = (BiaoQingBean.DataBean) intent.getSerializableExtra("horse");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered for the whole activity lifetime so the nickname lookup result can be
        // delivered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // This runs after the views are found and needs mBiaoQing from onGetIntent; without it the
        // screen closes instead of crashing.
        showHorseInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        otherLL = (LinearLayout) findViewById(R.id.otherLL);
        otherokLL = (LinearLayout) findViewById(R.id.otherokLL);
        tv_other = (TextView) findViewById(R.id.tv_other);
        // Hidden from the start, though the text watcher still updates its text.
        tv_other.setVisibility(View.GONE);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        et_usernumber = (EditText) findViewById(R.id.et_usernumber);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);

        otherLL.setVisibility(View.GONE);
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
                // Any edit clears the shown nickname, so an old nickname is not left next to a
                // newly typed number.
                tv_nick.setText("");
                // For example, typing one digit sets okMode to 1 and shows the Shop_txt_16 label;
                // deleting it sets okMode to 0 and shows Shop_txt_11.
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
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                // Clearing the text fires the watcher, which resets okMode to 0 and clears the
                // nickname.
                et_usernumber.setText("");
                tv_nick.setText("");
                break;
            case R.id.otherokLL:
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    // The setText below fires the watcher, which clears tv_nick and, for a
                    // non-empty own number, sets okMode to 1; that is why the nickname is set
                    // after it.
                    et_usernumber.setEnabled(false);
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {
                    // Looks up the typed number; onUserInfoChange fills tv_nick later.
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

    private void showHorseInfo() {
        if (mBiaoQing == null) {
            finish();
            return;
        }
        // The image is loaded at 150 by 150. Validity and experience are fixed strings, and the
        // price comes straight from the item.
        ImageUtil.showUrl(this, iv_car, 150, 150, NetConfig.getImageUrl(mBiaoQing.getImg()));
        tv_name.setText(mBiaoQing.getCate_name());
        tv_exp.setText("0");
        // If the watcher is already attached, this setText clears tv_nick, which is why the
        // nickname is set on the next line.
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);
        tv_time.setText("永久");
        tv_price.setText(mBiaoQing.getPrice());
    }


    private void submit() {

        // An empty recipient number stops here with a toast and no request.
        if (TextUtils.isEmpty(et_usernumber.getText().toString())) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The request carries the action and the category id, and only an api_code of "200" counts
        // as success.
        param.add("action", "emoji_buy");
        param.add("id", mBiaoQing.getId());
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    // A null api_code throws here, and the catch reports it as a parse error.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        finish();
                    } else {
                        // The message comes from getApi_msg, given Shop_tip_1, and the screen
                        // stays open.
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    private void queryUserInfo() {
        String roomnumber = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "roomnumber");
        // The typed number is URL-encoded into the path and sent with type=roomnumber.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + Uri.encode(roomnumber) + "?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    User userInfoBean = gson.fromJson(result, User.class);
                    if (userInfoBean.getApi_code().equals("200")) {
                        // A 200 reply with an empty nickname is handled like a failed lookup: the
                        // name is left empty and a toast is shown.
                        mUserName = userInfoBean.nickname;
                        if (TextUtils.isEmpty(mUserName)) {
                            mUserName = "";
                            showToastShort(userInfoBean.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                    } else {
                        mUserName = "";
                        showToastShort(userInfoBean.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }
                } catch (Exception e) {
                    mUserName = "";
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Posting on this path and in onException means tv_nick is updated after every
                // lookup, set to an empty string on failure.
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                mUserName = "";
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(userInfoData);
            }
        });
    }

    /**
     * One event object is reused for every post; the subscriber ignores its content and reads
     * mUserName instead.
     */
    private UserInfoData userInfoData = new UserInfoData();
    /**
     * Written by the lookup callbacks and read by onUserInfoChange; null until the first lookup
     * finishes.
     */
    private String mUserName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData user) {
        // Runs on the main thread, so the view is updated there whatever thread the HTTP callback
        // used.
        tv_nick.setText(mUserName);
    }

}
