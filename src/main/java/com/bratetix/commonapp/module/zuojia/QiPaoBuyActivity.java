/*
 * Purchase page for a chat bubble. The bubble arrives as a serializable "horse" extra, and
 * showHorseInfo fills in its image, name and price and preselects the current user as recipient.
 * submit sends the bubbles_buy request with the bubble id and closes the page on api_code "200".
 * The recipient box can be switched to another user: a text watcher records in okMode whether a
 * number was typed, and confirming then looks up that user's nickname. The lookup stores its
 * result in mUserName and posts userInfoData on EventBus, whose MAIN-thread subscriber copies
 * mUserName into the nickname view.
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
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QiPaoBuyActivity extends BaseActivity {

    private QipaoData.DataBean mQiPao;
    private ImageView iv_back, iv_car;
    private TextView tv_name, tv_time, tv_price, tv_exp, tv_balancename, tv_nick, tv_other, tv_submit;
    private EditText et_usernumber;
    private LinearLayout otherLL, otherokLL;
    private String mUserName;
    /**
     * Only the text watcher sets this: a non-empty box makes it 1 and an empty box makes it 0. The
     * otherokLL click branches on it.
     */
    private int okMode = 0;//0 为自己 1为其他

    /**
     * A single marker event reused for every post. The nickname travels through mUserName, which
     * the subscriber reads when the event arrives.
     */
    private UserInfoData userInfoData = new UserInfoData();


    /**
     * A null intent is replaced with a new one. A supplied intent is retargeted to this class and
     * keeps its extras, which need the "horse" bubble or the page closes itself.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, QiPaoBuyActivity.class);
        } else {
            intent.setClass(context, QiPaoBuyActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, QipaoData.DataBean qiPao) {
        Intent intent = new Intent(context, QiPaoBuyActivity.class);
        intent.putExtra("horse", qiPao);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zuojiabuy);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mQiPao = (QipaoData.DataBean) intent.getSerializableExtra("horse");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so EventBus stops delivering to the page once it is
        // destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showHorseInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_car = findViewById(R.id.iv_car);
        otherLL = findViewById(R.id.otherLL);
        otherokLL = findViewById(R.id.otherokLL);
        tv_other = findViewById(R.id.tv_other);
        // This hint starts hidden, but the text watcher still updates its text.
        tv_other.setVisibility(View.GONE);
        tv_time = findViewById(R.id.tv_time);
        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);
        tv_exp = findViewById(R.id.tv_exp);
        et_usernumber = findViewById(R.id.et_usernumber);
        tv_nick = findViewById(R.id.tv_nick);
        tv_submit = findViewById(R.id.tv_submit);
        tv_balancename = findViewById(R.id.tv_balancename);

        // otherLL starts hidden and only appears after otherokLL is clicked while okMode is 0.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the shown nickname because it no longer matches the typed
                // number. Any code that sets the number must therefore set the nickname
                // afterwards.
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
            case R.id.tv_submit:
                submit();
                break;
            case R.id.otherLL:
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                // Clearing the text fires the watcher, which resets okMode to 0 and clears the
                // nickname again.
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("");
                break;
            case R.id.otherokLL:
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    // The box is locked and refilled with the user's own number. setText fires the
                    // watcher first, which sets okMode to 1 for that non-empty number and clears
                    // tv_nick, so the nickname has to be written after it.
                    et_usernumber.setEnabled(false);
                    et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                    tv_nick.setText(App.getApp().getUserInfo().nickname);
                } else if (okMode == 1) {
                    // With a typed number, the nickname is fetched asynchronously and shown
                    // through onUserInfoChange.
                    queryUserInfo();
                }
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
        // Without a bubble extra there is nothing to show or buy, so the page closes before any
        // view is filled.
        if (mQiPao == null) {
            finish();
            return;
        }
        ImageUtil.showUrl(QiPaoBuyActivity.this, iv_car, 150, 150, NetConfig.getImageUrl(mQiPao.getImg()));
        tv_name.setText(mQiPao.getName());
        tv_exp.setText("0");
        // The number is set before the nickname because the text watcher clears tv_nick on every
        // change.
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
        tv_nick.setText(App.getApp().getUserInfo().nickname);
        // Duration and experience are fixed display texts, not values taken from the bubble.
        tv_time.setText("1个月");
        tv_price.setText(mQiPao.getPrice());
    }

    private void submit() {
        String to_usernumber = et_usernumber.getText().toString();
        // An empty recipient box stops here with a toast. The request sent below carries only the
        // action and the bubble id.
        if (TextUtils.isEmpty(to_usernumber)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "bubbles_buy");
        // mQiPao is known non-null here, as showHorseInfo finishes the page otherwise.
        param.add("id", mQiPao.getId());
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {

            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // On "200" a success toast is shown and the page closes. Any other code shows
                    // getApi_msg with a default message passed in, and an unparsable body shows
                    // the JSON error toast.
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

    /**
     * 查询用户资料，异步对应后，在onUserInfoChange（）回调中显示。
     */
    private void queryUserInfo() {
        String to_usernumber = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "roomnumber");
        // The typed number becomes a path segment, and type=roomnumber is sent as a query
        // parameter.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + to_usernumber + "?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    User user = new Gson().fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        mUserName = user.nickname;
                        // A "200" response without a nickname counts as not found: the name
                        // becomes empty and a toast is shown.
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
                // Posted after every outcome of the success callback, including failures, so the
                // nickname view is refreshed each time, to an empty string when the lookup failed.
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onException(Throwable arg0) {
                super.onException(arg0);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                mUserName = "";
                // The network-error path also posts, which clears the shown nickname.
                EventBus.getDefault().post(userInfoData);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted, so the view can safely
     * show a result produced in the HTTP callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData event) {
        tv_nick.setText(mUserName);
    }
}
