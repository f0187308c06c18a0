/*
 * Shows a purchase page for one number item passed in the intent and buys it, by default for the
 * signed-in user, or for another account number the user types in. onGetIntent reads the item and
 * afterOnCreate fills the page. A text watcher on the number field sets okMode, which decides
 * whether tapping otherokLL goes back to the user's own account or looks up the typed number. The
 * lookup stores the nickname in mUserName and posts an event, so onUserInfoChange shows it on the
 * main thread. submit sends the purchase request for the number in the field.
 */
package com.bratetix.commonapp.module.lianghao;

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
import com.bratetix.commonapp.pojo.shop.LianghaoItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiangHaoBuyActivity extends BaseActivity {

    private ImageView iv_back;
    private LinearLayout otherLL;
    private LinearLayout otherokLL;
    private TextView tv_other;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_haoma;
    private EditText et_usernumber;
    private TextView tv_nick;
    private TextView tv_submit;
    private TextView tv_balancename;
    /**
     * The text watcher keeps this in step with the number field: any text makes it 1, and an empty
     * field makes it 0.
     */
    private int okMode = 0;  // 1:contentMode  0:otherMode

    /**
     * The item being bought; it is null when the intent carried no "lianghao" extra, and
     * showHorseInfo then closes the page.
     */
    private LianghaoItem mVIP;
    /**
     * Nickname from the last lookup, or empty after a failed one; onUserInfoChange reads this
     * field rather than the event.
     */
    private String mUserName;
    /**
     * Reused as an empty signal object for EventBus; its contents are never read here.
     */
    private UserInfoData userInfoData = new UserInfoData();

    /**
     * Retargets a caller-built intent so its extras are kept; with a null intent the page starts
     * without an item and finishes at once.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, LiangHaoBuyActivity.class);
        } else {
            intent.setClass(context,
                    LiangHaoBuyActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Stores the item under the "lianghao" key that onGetIntent reads back, so LianghaoItem must
     * stay Serializable.
     */
    public static void startFrom(Context context, LianghaoItem item) {
        Intent intent = new Intent(context, LiangHaoBuyActivity.class);
        intent.putExtra("lianghao", item);
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lianghaobuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mVIP = (LianghaoItem) intent.getSerializableExtra("lianghao");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it onUserInfoChange never receives the
        // lookup result.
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
        otherLL = (LinearLayout) findViewById(R.id.otherLL);
        otherokLL = (LinearLayout) findViewById(R.id.otherokLL);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_haoma = (TextView) findViewById(R.id.tv_haoma);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only emptiness matters here: typing "1" gives okMode 1 and the Shop_txt_16
                // label, and clearing the field gives okMode 0 and Shop_txt_11.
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
            case R.id.tv_submit:
                submit();
                break;
            case R.id.otherokLL:
                // Mode 0 means the field is empty, so this tap switches back to the signed-in
                // user's own number and locks the field.
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    // Filling the field fires the text watcher, so okMode becomes 1 again whenever
                    // the user's own number is non-empty.
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {
                    // Mode 1: the field holds a typed number, so its nickname is fetched and shown
                    // when the event arrives.
                    queryUserInfo();
                }
                break;
            case R.id.otherLL:
                // Unlocks and clears the field for another account; clearing fires the watcher,
                // which sets okMode back to 0.
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("");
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

    // 显示靓号信息
    private void showHorseInfo() {
        // Without an item there is nothing to show, and submit reads mVIP.haoma, so the page
        // closes instead.
        if (mVIP == null) {
            finish();
            return;
        }

        tv_haoma.setText(mVIP.haoma);
        // Defaults the buyer to the signed-in user's number and nickname.
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);

        String aging = mVIP.aging;
        String aging_unit = mVIP.aging_unit;
        String hours = getResources().getString(R.string.Shop_txt_17);
        String day = getResources().getString(R.string.Shop_txt_18);
        String month = getResources().getString(R.string.Shop_txt_19);
        String month2 = getResources().getString(R.string.Shop_txt_20);

        // The duration text is chosen by comparing aging_unit with the localized unit strings. An
        // empty aging counts as 1, and a unit that matches none of the three leaves the text
        // empty.
        String time = "";
        if (aging_unit.equals(hours)) {
            if (TextUtils.isEmpty(aging)) {
                time = "1" + hours;
            } else {
                time = aging + aging_unit;
            }
        } else if (aging_unit.equals(day)) {
            if (TextUtils.isEmpty(aging)) {
                // For the day unit, Shop_txt_20 sits between the count and the unit; aging "3"
                // gives "3" + Shop_txt_20 + the unit text.
                time = "1" + month2 + day;
            } else {
                time = aging + month2 + aging_unit;
            }
        } else if (aging_unit.equals(month)) {
            if (TextUtils.isEmpty(aging)) {
                time = "1" + month;
            } else {
                time = aging + aging_unit;
            }
        }

        tv_time.setText(time + "");
        tv_price.setText(mVIP.price);
    }

    private void submit() {
        // The buyer is whatever the field holds, whether the user's own number or a typed one; no
        // lookup is needed before buying.
        String bb_id = et_usernumber.getText().toString();
        if (TextUtils.isEmpty(bb_id)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("bb_id", bb_id);
        // A GET request with the item's number in the path and the buyer number as bb_id.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/haoma/buy/" + mVIP.haoma + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(json, ResponseResult.class);
                    // Only api_code "200" counts as bought and closes the page. Any other code
                    // shows the message from getApi_msg, called with Shop_tip_1, and the page
                    // stays open.
                    if(result.getApi_code().equals("200")){
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        finish();
                    }else{
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                }catch (Exception e){
                    // A malformed reply, or one without api_code, ends here with the parse-error
                    // toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }
        });
    }

    // 查询用户信息
    private void queryUserInfo() {
        // The typed number goes into the path, with type=roomnumber as a query parameter; okMode 1
        // already implies the field is non-empty.
        String bb_id = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "roomnumber");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + bb_id + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // Blanking mUserName before posting clears any nickname shown for an earlier
                // number.
                mUserName = "";
                // Posting, instead of setting tv_nick here, lets EventBus deliver the update on
                // the main thread through onUserInfoChange.
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    User user = gson.fromJson(json, User.class);
                    if (user.getApi_code().equals("200")) {
                        mUserName = user.nickname;
                        // A 200 reply with no nickname is handled like a failure: the name stays
                        // empty and a message is shown.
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
                // Posted after every outcome, so tv_nick always shows the result of this lookup,
                // either the found name or empty.
                EventBus.getDefault().post(userInfoData);
            }
        });
    }

    /**
     * Any UserInfoData posted while this page is registered, from anywhere in the app, refreshes
     * the label with the current mUserName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData userInfoData) {
        tv_nick.setText(mUserName);
    }
}
