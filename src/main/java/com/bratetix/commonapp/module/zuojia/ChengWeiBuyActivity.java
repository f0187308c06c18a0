/*
 * Shows one title's details (image, name, required exp, duration, price) and buys it either for
 * the current user or for another user number typed in. The title arrives as a Serializable extra
 * under "horse", is read in onGetIntent and is shown by showHorseInfo from afterOnCreate. The
 * recipient box switches between own-number mode and other-user mode. In other-user mode, tapping
 * the confirm row looks the number up over HTTP, stores the nickname in mUserName and posts a
 * UserInfoData event, whose main-thread subscriber writes the nickname to tv_nick. submit sends
 * action user_title_buy with the title id and recipient number, and closes the screen when the API
 * code is "200".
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

public class ChengWeiBuyActivity extends BaseActivity {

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
    /**
     * Title being bought; when it is null, showHorseInfo finishes the screen before anything reads
     * it.
     */
    private PropConfigBean.DataBeanXX.TitleBean.DataBeanX mChengWei;
    private TextView tv_balancename;
    /**
     * Nickname from the latest lookup, or "" when the lookup failed in any way; onUserInfoChange
     * copies it into tv_nick.
     */
    private String mUserName;
    /**
     * 0 while the recipient box is empty, 1 once it has text; set by the TextWatcher and used by
     * onClick to decide what a tap on otherokLL does.
     */
    private int okMode = 0;


    /**
     * Reuses the caller's intent so its extras come along, only retargeted to this activity; a
     * null intent gives one with no "horse" extra, and showHorseInfo then finishes the screen.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ChengWeiBuyActivity.class);
        } else {
            intent.setClass(context, ChengWeiBuyActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Uses the same "horse" key that onGetIntent reads; the bean must be Serializable because it
     * is read back with getSerializableExtra.
     */
    public static void startFrom(Context context, PropConfigBean.DataBeanXX.TitleBean.DataBeanX chengWei) {
        Intent intent = new Intent(context, ChengWeiBuyActivity.class);
        intent.putExtra("horse", chengWei);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zuojiabuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mChengWei = (PropConfigBean.DataBeanXX.TitleBean.DataBeanX) intent.getSerializableExtra("horse");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy; onUserInfoChange only
        // receives lookup results while registered.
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
        // Every change to the box fires this, including the setText calls in onClick and
        // showHorseInfo, so okMode always follows the box's current text.
        et_usernumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the nickname keeps a shown nickname from sitting next to a number it
                // was not looked up for.
                tv_nick.setText("");
                // Example: typing "123" sets okMode 1 and the Shop_txt_16 label; deleting back to
                // empty sets okMode 0 and Shop_txt_11.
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
                // Enters other-user mode; emptying the box fires the watcher, which sets okMode
                // back to 0.
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("");
                break;
            case R.id.otherokLL:
                // With an empty box this returns to own-number mode; with typed text it looks that
                // number up instead.
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    // Must come after the setText on the box, because the watcher clears tv_nick
                    // whenever the box text changes.
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {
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
     * Without a title there is nothing to show or buy, so the screen closes. submit() also relies
     * on mChengWei being non-null.
     */
    private void showHorseInfo() {
        if (mChengWei == null) {
            finish();
            return;
        }
        // Loads the title image at 150 by 150 from the URL NetConfig builds from the image path.
        ImageUtil.showUrl(this, iv_car, 150, 150, NetConfig.getImageUrl(mChengWei.getImages()));
        tv_name.setText(mChengWei.getName());
        tv_exp.setText(mChengWei.getNeed_exp() + "");
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);
        // Duration text depends on which localized unit string aging_unit equals. For the day unit
        // with aging "7" the text is "7" plus the unit; with empty aging it is "1" plus the unit.
        // The hour case adds Shop_txt_20 between number and unit. A unit matching none of the
        // three leaves the text empty.
        String aging = mChengWei.getAging();
        String aging_unit = mChengWei.getAging_unit();
        String forever = getResources().getString(R.string.Shop_txt_17);
        String h = getResources().getString(R.string.Shop_txt_18);
        String d = getResources().getString(R.string.Shop_txt_19);
        String a = getResources().getString(R.string.Shop_txt_20);
        String time = "";
        if (aging_unit.equals(forever)) {
            time = TextUtils.isEmpty(aging) ? "1" + forever : aging + aging_unit;
        } else if (aging_unit.equals(h)) {
            time = TextUtils.isEmpty(aging) ? "1" + a + h : aging + a + aging_unit;
        } else if (aging_unit.equals(d)) {
            time = TextUtils.isEmpty(aging) ? "1" + d : aging + aging_unit;
        }
        tv_time.setText(time);
        tv_price.setText(mChengWei.getPrice());
    }

    /*
    id	对应称号的id
    bb_id	购买对象的用户号
     */
    private void submit() {
        // No lookup is needed first: the purchase goes to whatever number the box holds, which in
        // own-number mode is the current user's number.
        String bb_id = et_usernumber.getText().toString();
        if (TextUtils.isEmpty(bb_id)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "user_title_buy");
        param.add("id", mChengWei.getId());
        param.add("bb_id", bb_id);

        // Plain GET on the index.php endpoint, with the request parameters passed alongside the
        // base URL.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Any exception here, including a null result or null api_code from an empty
                    // or odd body, falls through to the parse-error toast.
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        finish();
                    } else {
                        // On a non-200 code the screen stays open and shows the server message via
                        // getApi_msg, passing Shop_tip_1 as its argument.
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /*
    type=roomnumber：按房间号查询用户
     */

    private void queryUserInfo() {
        // The typed number goes into the URL path, while type=roomnumber is sent as a parameter.
        String usernumber = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "roomnumber");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + usernumber + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // Every failure path resets mUserName to "" and still posts the event, so tv_nick
                // is cleared instead of keeping an older nickname.
                mUserName = "";
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    User user = new Gson().fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        mUserName = user.nickname;
                        // A 200 reply with an empty nickname counts as not found and gets the same
                        // toast as an error code.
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


    /**
     * One reused event instance with no payload; the subscriber reads mUserName instead.
     */
    private UserInfoData userInfoData = new UserInfoData();

    /**
     * ThreadMode.MAIN moves the update to the UI thread, whatever thread the HTTP callback ran on;
     * the event parameter itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData userInfoData) {
        tv_nick.setText(mUserName);
    }
}
