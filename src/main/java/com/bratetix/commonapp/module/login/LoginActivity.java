/*
 * Signs a user in by mobile and password, by one-key phone login through OneKeyLoginManager, or by
 * QQ, Weixin or Sina authorization through UMShareAPI, and shows one advert line. Each path sends
 * a request, parses a LoginResponse with Gson and, on api_code "200", calls saveLoginInfo.
 * saveLoginInfo stores the tokens in App, sets up ZegoLiveRoom and ends in checkUser. checkUser
 * runs on every onResume: it opens MainActivity and finishes once App holds user info, and
 * otherwise prefetches phone info and loads adverts. Responses listing other_user detour through
 * XuanZeZhangHaoActivity under request code 123, and EventBus brings advert updates to the main
 * thread.
 */
package com.bratetix.commonapp.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.abs.ICallback;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.DeviceInfoManager;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZegoUtil;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.home.hot.AdvDataChange;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.room.anchor.FURenderer;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.AdvResponse;
import com.bratetix.commonapp.pojo.login.LoginResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.router.manager.RouterManager;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

import java.util.ArrayList;
import java.util.Map;

import lib.okhttp.simple.HttpListener;
import lib.util.IntentUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Implements UMAuthListener itself, so the onStart, onComplete, onError and onCancel methods below
 * receive the outcome of every third-party authorization that login(SHARE_MEDIA) starts.
 */
public class LoginActivity extends BaseActivity implements UMAuthListener {
    private EditText et_mobile;
    private EditText et_pwd;
    ImageView iv_back;
    private LinearLayout iv_logo;
    private LinearLayout ll;
    private View llQuickly;
    LinearLayout ll_bot;
    private LinearLayout ll_login;
    private View ll_mimadenglu;
    /**
     * Mirrors the value passed to App.setLoginType on each attempt: "" for password and one-key
     * login, "3" for QQ, "4" for Weixin and "2" for Sina.
     */
    private String loginType;
    private TextView login_tv_clause;
    TextView login_tv_yonghuxieyi;
    /**
     * Advert list filled by getAdvList. It stays null until an api_code "200" response arrives,
     * and only its first item is ever shown or opened.
     */
    private ArrayList<AdvItem> mAdvs;
    CheckBox mCtvAgreement;
    /**
     * Created on the first third-party login and reused afterwards, so the share config is applied
     * only once per activity instance.
     */
    private UMShareAPI mUMShareAPI;
    private LinearLayout qq_login;
    private LinearLayout sinaLL;
    private View tvLoginForCode;
    private TextView tv_adv;
    private TextView tv_forget;
    private LinearLayout tv_login;
    LinearLayout tv_login2;//登陆按钮
    private TextView tv_mimadenglu;
    private TextView tv_regist;
    private LinearLayout wxLL;
    private LinearLayout wx_login;
    /**
     * Sent as the u parameter with password, one-key, QQ and Weixin logins; the Sina request
     * leaves it out.
     */
    String bindData = "";
    /**
     * One event instance is reused for every post. It carries no data, so onAdvDataChange reads
     * mAdvs instead of the event.
     */
    private AdvDataChange advDataChange = new AdvDataChange();

    /**
     * Starts this screen through the router registered under "LOGINACTIVITY" rather than a direct
     * Intent, passing the caller's intent along.
     */
    public static void startFrom(Context context, Intent intent) {
        RouterManager.getActivityRouter("LOGINACTIVITY").startActivity(context, intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration and the one-key SDK init both happen before super.onCreate. The
        // registration is undone in onDestroy. The init result is only logged, so nothing later
        // waits for it or checks its code.
        EventBus.getDefault().register(this);
        OneKeyLoginManager.getInstance().init(BuglyApplication.buglyApplication, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("shanyan", "初始化： code==" + code + "   result==" + result);
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setSharePlatform();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, a login finished on another screen that leaves user
        // info in App is picked up here and leads on to MainActivity.
        checkUser();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the UMShareAPI instance for this activity after the EventBus subscriber is
        // removed, pairing both with their setup in onCreate and login.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // When the app config's is_show_wx is "1", only the password panel stays visible and the
        // quick-login, bottom and third-party rows are hidden. The visibility of iv_back is not
        // changed here.
        if (App.getApp().getAppConfig().is_show_wx.equals("1")) {
            this.ll_login.setVisibility(View.GONE);
            this.ll_bot.setVisibility(View.GONE);
            this.ll_mimadenglu.setVisibility(View.VISIBLE);
            this.tv_mimadenglu.setVisibility(View.GONE);
            this.llQuickly.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        this.login_tv_yonghuxieyi = (TextView) findViewById(R.id.login_tv_yonghuxieyi);
        this.ll_bot = (LinearLayout) findViewById(R.id.ll_bot);
        this.tv_login2 = (LinearLayout) findViewById(R.id.tv_login2);
        this.iv_back = (ImageView) findViewById(R.id.iv_back);
        this.ll_login = (LinearLayout) findViewById(R.id.ll_login);
        this.ll = (LinearLayout) findViewById(R.id.ll);
        this.llQuickly = findViewById(R.id.llQuickly);
        this.tvLoginForCode = findViewById(R.id.tvLoginForCode);
        this.ll_mimadenglu = findViewById(R.id.ll_mimadenglu);
        this.tv_mimadenglu = (TextView) findViewById(R.id.tv_mimadenglu);
        this.iv_logo = (LinearLayout) findViewById(R.id.iv_logo);
        this.tv_login = (LinearLayout) findViewById(R.id.tv_login);
        this.tv_regist = (TextView) findViewById(R.id.tv_regist);
        this.tv_forget = (TextView) findViewById(R.id.tv_forget);
        this.et_mobile = (EditText) findViewById(R.id.et_mobile);
        this.et_pwd = (EditText) findViewById(R.id.et_pwd);
        this.login_tv_clause = (TextView) findViewById(R.id.login_tv_clause);
        this.wxLL = (LinearLayout) findViewById(R.id.wxLL);
        this.sinaLL = (LinearLayout) findViewById(R.id.sinaLL);
        this.wx_login = (LinearLayout) findViewById(R.id.wx_login);
        this.qq_login = (LinearLayout) findViewById(R.id.qq_login);
        this.tv_adv = (TextView) findViewById(R.id.tv_adv);
        this.mCtvAgreement = (CheckBox) findViewById(R.id.ctv_agreement);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.tvLoginForCode.setOnClickListener(this);
        this.ll_mimadenglu.setOnClickListener(this);
        this.tv_login2.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);
        this.tv_mimadenglu.setOnClickListener(this);
        this.tv_regist.setOnClickListener(this);
        this.tv_login.setOnClickListener(this);
        this.tv_forget.setOnClickListener(this);
        this.wx_login.setOnClickListener(this);
        this.qq_login.setOnClickListener(this);
        this.sinaLL.setOnClickListener(this);
        this.wxLL.setOnClickListener(this);
        this.login_tv_clause.setOnClickListener(this);
        this.login_tv_yonghuxieyi.setOnClickListener(this);
        // tv_adv is null-checked here and in onAdvDataChange, so a layout without the advert view
        // is tolerated.
        if (this.tv_adv != null) {
            this.tv_adv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every branch returns at once. iv_back and tv_mimadenglu are mirror toggles between the
        // quick-login panel (ll_login with llQuickly) and the password panel ll_mimadenglu. The
        // positive button of onError's dialog repeats the tv_mimadenglu toggle.
        switch (v.getId()) {
            case R.id.iv_back:
                this.ll_login.setVisibility(View.VISIBLE);
                this.ll_mimadenglu.setVisibility(View.GONE);
                this.tv_mimadenglu.setVisibility(View.VISIBLE);
                this.llQuickly.setVisibility(View.VISIBLE);
                this.iv_back.setVisibility(View.GONE);
                return;
            case R.id.login_tv_clause:
                Intent intent = new Intent();
                intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=299&type=new");
                intent.putExtra("title", "隐私条款");
                WebActivity.startFrom(this, intent);
                return;
            case R.id.login_tv_yonghuxieyi:
                Intent intent2 = new Intent();
                intent2.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent2.putExtra("title", "用户协议");
                WebActivity.startFrom(this, intent2);
                return;
            case R.id.qq_login:
                // QQ, Sina, Weixin and one-key login all first require mCtvAgreement to be checked
                // and show Login_txt_10 otherwise. After that, isQQOk may still refuse with its
                // own toast, and then nothing else happens. The password button tv_login2 goes
                // straight to checkLogin without this check.
                if (!mCtvAgreement.isChecked()) {
                    showToastShort(getResources().getString(R.string.Login_txt_10));
                    return;
                } else if (isQQOk()) {
                    login(SHARE_MEDIA.QQ);
                    return;
                } else {
                    return;
                }
            case R.id.sinaLL:
                if (!mCtvAgreement.isChecked()) {
                    showToastShort(getResources().getString(R.string.Login_txt_10));
                    return;
                } else if (isSinaOk()) {
                    login(SHARE_MEDIA.SINA);
                    return;
                } else {
                    return;
                }
            case R.id.tvLoginForCode:
                toCodeLoginActivity();
                return;
            case R.id.tv_adv:
                // Only the first advert is used. When its app_open is "browser", the URL goes to
                // an external browser intent; any other value opens it in WebActivity with the
                // advert title. A tap before the list arrives, or while it is empty, does nothing.
                if (this.mAdvs != null && this.mAdvs.size() != 0) {
                    AdvItem advItem = this.mAdvs.get(0);
                    if ("browser".equals(advItem.app_open)) {
                        startActivity(IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(advItem.url, "")));
                        return;
                    }
                    Intent intent3 = new Intent();
                    intent3.putExtra("url", UrlHelper.paramUrlToken(advItem.url, ""));
                    intent3.putExtra("title", advItem.title);
                    WebActivity.startFrom(this, intent3);
                    return;
                }
                return;
            case R.id.tv_forget:
                toPwdActivity();
                return;
            case R.id.tv_login:
                if (!mCtvAgreement.isChecked()) {
                    showToastShort(getResources().getString(R.string.Login_txt_10));
                    return;
                } else {
                    // This one-argument overload opens the one-key auth page. The two-argument
                    // overload, called from checkUser, only fetches phone info.
                    requestPermission("android.permission.READ_PHONE_STATE");
                    return;
                }
            case R.id.tv_login2:
                checkLogin();
                return;
            case R.id.tv_mimadenglu:
                this.ll_login.setVisibility(View.GONE);
                this.ll_mimadenglu.setVisibility(View.VISIBLE);
                this.tv_mimadenglu.setVisibility(View.GONE);
                this.llQuickly.setVisibility(View.GONE);
                this.iv_back.setVisibility(View.VISIBLE);
                return;
            case R.id.tv_regist:
                toRegistActivity();
                return;
            case R.id.wxLL:
                if (!mCtvAgreement.isChecked()) {
                    showToastShort(getResources().getString(R.string.Login_txt_10));
                    return;
                } else if (isWxOk()) {
                    login(SHARE_MEDIA.WEIXIN);
                    return;
                } else {
                    return;
                }
            case R.id.wx_login:
                if (!mCtvAgreement.isChecked()) {
                    showToastShort(getResources().getString(R.string.Login_txt_10));
                    return;
                } else if (isWxOk()) {
                    login(SHARE_MEDIA.WEIXIN);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Applies the auth-page look from ConfigUtils.getUiConfig, then opens the one-key login page
     * with two listeners. The first reports whether the page opened. The second reports the login
     * result, and only that one leads to a server request.
     */
    private void requestPermission(String... permission) {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getUiConfig(getApplicationContext()));
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // 1000 is the only code treated as the page having opened. Any other code
                // dismisses progress and shows a dialog containing the code and result, whose
                // callback opens CodeLoginActivity as the fallback.
                if (code == 1000) {
                } else {
                    LoginActivity.this.dismissProgress();
                    LoginActivity.this.showCommonDialog(new ICallback() {
                        @Override
                        public void callback(DialogInterface dialog, int which) {
                            LoginActivity.this.toCodeLoginActivity();
                        }
                    }, "手机快捷登录失败，请使用验证码登录\n原因：" + code + "\n" + result);
                }
                Log.e("VVV", "getAuthCode=" + code + "result=" + result);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                System.out.println("onHttpSuccess:***************" + code);
                // Only code 1000 forwards result, a JSON text holding the token, to shanyanLogin.
                // The auth page is closed afterwards whatever the code, so a failed attempt leaves
                // the user back on this screen.
                if (code == 1000) {
                    LoginActivity.this.shanyanLogin(result);
                }
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
    }

    /**
     * Refuses third-party login with a toast for the first package name checked. For the second
     * package name, it refuses only while the configured QQ_APPID equals the literal compared.
     * Every other package is allowed. isWxOk and isSinaOk apply the same rule to WX_APPID and
     * Sina_APPID.
     */
    private boolean isQQOk() {
        if ("com.example.appone".equals(getPackageName())) {
            showToastLong("第三方登录尚未接通");
            return false;
        } else if ("com.example.apptwo".equals(getPackageName()) && "YOUR_QQ_APP_ID".equals(App.getApp().getAppConfig().QQ_APPID)) {
            showToastLong("第三方登录尚未接通");
            return false;
        } else {
            return true;
        }
    }

    private boolean isWxOk() {
        if ("com.example.appone".equals(getPackageName())) {
            showToastLong("第三方登录尚未接通");
            return false;
        } else if ("com.example.apptwo".equals(getPackageName()) && "YOUR_WX_APP_ID".equals(App.getApp().getAppConfig().WX_APPID)) {
            showToastLong("第三方登录尚未接通");
            return false;
        } else {
            return true;
        }
    }

    private boolean isSinaOk() {
        if ("com.example.appone".equals(getPackageName())) {
            showToastLong("第三方登录尚未接通");
            return false;
        } else if ("com.example.apptwo".equals(getPackageName()) && "YOUR_SINA_APP_ID".equals(App.getApp().getAppConfig().Sina_APPID)) {
            showToastLong("第三方登录尚未接通");
            return false;
        } else {
            return true;
        }
    }

    private void toCodeLoginActivity() {
        CodeLoginActivity.startFrom(this, null);
    }

    private void toRegistActivity() {
        RegistActivity.startFrom(this, null);
    }

    private void toPwdActivity() {
        PwdActivity.startFrom(this, null);
    }

    /**
     * Hides any progress first, because this method also ends the login flows through onInitSDK.
     * With user info already in App it moves to MainActivity. Otherwise it fetches phone info for
     * one-key login on every resume, and fetches adverts only while none are cached.
     */
    private void checkUser() {
        dismissProgress();
        if (App.getApp().getUserInfo() != null) {
            nextActivity();
            return;
        }
        requestPermission("android.permission.READ_PHONE_STATE", "normal");
        if (this.mAdvs == null || this.mAdvs.size() == 0) {
            getAdvList();
        }
    }

    /**
     * Calls getPhoneInfo on the one-key SDK. The code and result are only logged, and tv_login
     * opens the auth page whether or not this call succeeded.
     */
    private void requestPermission(String permission, String normal) {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("VVV", "预取号code=" + code + "result=" + result);
            }
        });
    }

    /**
     * Both fields must be non-empty, checked mobile first, each with its own toast, before any
     * request is sent. Example: with both fields empty, only Login_txt_2 is shown and the password
     * is not looked at.
     */
    private void checkLogin() {
        String mobile = this.et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Login_txt_2));
            return;
        }
        String pwd = this.et_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToastShort(getResources().getString(R.string.Login_txt_3));
            return;
        }
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("username", mobile);
        param.add("password", pwd);
        param.add("u", this.bindData);
        // Password login records an empty login type in both App and the field, unlike the
        // third-party paths.
        App.getApp().setLoginType("");
        this.loginType = "";
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/login?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Tip_Net_E));
                LoginActivity.this.dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    Log.e("kkkkkkkkkkk", "userinfo received");
                    LoginResponse loginResponse = gson.fromJson(result, LoginResponse.class);
                    // On "200" with no other_user, the response is saved directly. The progress
                    // stays up on success, because checkUser dismisses it once the SDK step
                    // finishes. A non-empty other_user sends the whole response to
                    // XuanZeZhangHaoActivity, and onActivityResult saves the User that comes back.
                    if (loginResponse.getApi_code().equals("200")) {
                        if (loginResponse.other_user == null || loginResponse.other_user.size() <= 0) {
                            if (!LoginActivity.this.saveLoginInfo(loginResponse)) {
                                LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Login_tip_1));
                                LoginActivity.this.dismissProgress();
                            }
                        } else {
                            LoginActivity.this.dismissProgress();
                            Intent intent = new Intent(LoginActivity.this, XuanZeZhangHaoActivity.class);
                            intent.putExtra("data", loginResponse);
                            LoginActivity.this.startActivityForResult(intent, 123);
                        }
                    } else {
                        LoginActivity.this.showToastShort(loginResponse.getApi_msg(LoginActivity.this.getResources().getString(R.string.Login_tip_1)));
                        LoginActivity.this.dismissProgress();
                    }
                } catch (Exception e) {
                    LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                    LoginActivity.this.dismissProgress();
                }
            }
        });
    }

    /**
     * Posts the one-key token to the login_new endpoint and treats the answer exactly as
     * checkLogin does. The token is read with optString, so JSON without "token" sends an empty
     * string. If tokenJSON does not parse, the exception is only printed and the request goes out
     * without token or u.
     */
    private void shanyanLogin(String tokenJSON) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        try {
            param.add("token", new JSONObject(tokenJSON).optString("token"));
            param.add("u", this.bindData);
            App.getApp().setLoginType("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loginType = "";
        HttpUtils.getInstance().post(NetConfig.HOST + "/iumobile_w/apis/login_new.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Tip_Net_E));
                LoginActivity.this.dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                Log.i("AbsActivity", "onHttpSuccess:*************** ");
                try {
                    LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
                    if (loginResponse.getApi_code().equals("200")) {
                        if (loginResponse.other_user == null || loginResponse.other_user.size() <= 0) {
                            if (!LoginActivity.this.saveLoginInfo(loginResponse)) {
                                LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Login_tip_1));
                                LoginActivity.this.dismissProgress();
                            }
                        } else {
                            LoginActivity.this.dismissProgress();
                            Intent intent = new Intent(LoginActivity.this, XuanZeZhangHaoActivity.class);
                            intent.putExtra("data", loginResponse);
                            LoginActivity.this.startActivityForResult(intent, 123);
                        }
                    } else {
                        LoginActivity.this.showToastShort(loginResponse.getApi_msg(LoginActivity.this.getResources().getString(R.string.Login_tip_1)));
                        LoginActivity.this.dismissProgress();
                    }
                } catch (Exception e) {
                    LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                    LoginActivity.this.dismissProgress();
                }
            }
        });
    }

    /**
     * The share config, asking for authorization on user-info requests, is set only when the
     * instance is first created. getPlatformInfo then reports back to this activity's
     * UMAuthListener methods.
     */
    private void login(SHARE_MEDIA platform) {
        if (this.mUMShareAPI == null) {
            this.mUMShareAPI = UMShareAPI.get(this);
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            this.mUMShareAPI.setShareConfig(config);
        }
        this.mUMShareAPI.getPlatformInfo(this, platform, this);
    }

    /**
     * Progress shown here is dismissed by onError, onCancel or onComplete. On success,
     * loginPlatform shows it again for the server request.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        showProgress();
    }

    /**
     * Offers the password panel as the fallback and appends the platform error code to the
     * message. The negative button only closes the dialog.
     */
    @Override
    public void onError(SHARE_MEDIA platform, int code, Throwable t) {
        dismissProgress();
        showToastShort(getResources().getString(R.string.Login_Oauth_failure));
        new AlertDialog.Builder(this).setTitle("提示").setMessage("快捷登录失败，请使用账号密码登录" + code).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LoginActivity.this.ll_login.setVisibility(View.GONE);
                LoginActivity.this.ll_mimadenglu.setVisibility(View.VISIBLE);
                LoginActivity.this.tv_mimadenglu.setVisibility(View.GONE);
                LoginActivity.this.llQuickly.setVisibility(View.GONE);
                LoginActivity.this.iv_back.setVisibility(View.VISIBLE);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create().show();
    }

    /**
     * Each platform reports different keys, which are mapped onto one login call per platform.
     * gender starts as "1" and becomes "0" only on a match: QQ's gender equal to the compared
     * literal, Weixin's "0", or Sina's "f". Example: Sina reporting "m" sends "1". Other platforms
     * do nothing.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        String gender = "1";
        dismissProgress();
        switch (platform) {
            case QQ:
                String qqToken = data.get("access_token");
                String qqUnionid = data.get("unionid");
                String qqOpenid = data.get("openid");
                String qqNickname = data.get("screen_name");
                String qqAvatar = data.get("profile_image_url");
                String qqGender = data.get("gender");
                if (qqGender.equals("女")) {
                    gender = "0";
                }
                loginQQ(qqUnionid, qqOpenid, qqToken, qqNickname, qqAvatar, gender);
                return;
            case WEIXIN:
                String wxUnionid = data.get("unionid");
                String wxOpenid = data.get("openid");
                String wxNickname = data.get("screen_name");
                String wxAvatar = data.get("profile_image_url");
                String wxGender = data.get("gender");
                if ("0".equals(wxGender)) {
                    gender = "0";
                }
                loginWX(wxUnionid, wxOpenid, wxNickname, wxAvatar, gender);
                return;
            case SINA:
                String sinaUid = data.get("uid");
                String sinaNickname = data.get("screen_name");
                String sinaAvatar = data.get("profile_image_url");
                String sinaGender = data.get("gender");
                if (sinaGender.equals("f")) {
                    gender = "0";
                }
                loginSina(sinaUid, sinaNickname, sinaAvatar, gender);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        dismissProgress();
        showToastShort(getResources().getString(R.string.Login_Oauth_failure));
    }

    /**
     * QQ sends openid as external_uid, the unionid under qq_unionid and the access token. Type "3"
     * is sent and also stored as the login type.
     */
    private void loginQQ(String unid, String openid, String token, String nickname, String headImg, String gender) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "3");
        param.add("external_uid", openid);
        param.add("access_token", token);
        param.add("external_name", nickname);
        param.add("avatar", headImg);
        param.add("gender", gender);
        param.add("qq_unionid", unid);
        param.add("u", this.bindData);
        App.getApp().setLoginType("3");
        this.loginType = "3";
        loginPlatform(param);
    }

    /**
     * Weixin sends the unionid twice, as external_uid and as other, and the openid separately,
     * with no access token. Type "4" is sent and stored.
     */
    private void loginWX(String unionid, String openid, String nickname, String headImg, String gender) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "4");
        param.add("external_uid", unionid);
        param.add("other", unionid);
        param.add("openid", openid);
        param.add("external_name", nickname);
        param.add("avatar", headImg);
        param.add("gender", gender);
        param.add("u", this.bindData);
        App.getApp().setLoginType("4");
        this.loginType = "4";
        loginPlatform(param);
    }

    /**
     * Sina sends only uid, the profile fields and type "2". Unlike the other paths, it adds no u
     * parameter.
     */
    private void loginSina(String uid, String nickname, String headImg, String gender) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "2");
        param.add("external_uid", uid);
        param.add("external_name", nickname);
        param.add("avatar", headImg);
        param.add("gender", gender);
        App.getApp().setLoginType("2");
        this.loginType = "2";
        loginPlatform(param);
    }

    /**
     * Third-party logins use GET on the oauth endpoint with the fields built by the caller. Unlike
     * the password and one-key paths, a "200" answer is always saved directly, without looking at
     * other_user.
     */
    private void loginPlatform(HttpUtilsImp.RequestParam param) {
        showProgress();
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/oauth?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Tip_Net_E));
                LoginActivity.this.dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
                    if (loginResponse.getApi_code().equals("200")) {
                        if (!LoginActivity.this.saveLoginInfo(loginResponse)) {
                            LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Login_tip_1));
                            LoginActivity.this.dismissProgress();
                        }
                    } else {
                        LoginActivity.this.showToastShort(loginResponse.getApi_msg(LoginActivity.this.getResources().getString(R.string.Login_tip_1)));
                        LoginActivity.this.dismissProgress();
                    }
                } catch (Exception e) {
                    LoginActivity.this.showToastShort(LoginActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                    LoginActivity.this.dismissProgress();
                }
            }
        });
    }

    /**
     * Order matters: the tokens must be stored in App before onInitSDK, which reads
     * getUserInfo().openfire_user and openfire_token for ZegoLiveRoom.setUser. When the Zego SDK
     * already exists, onInitSDK reaches checkUser, and so MainActivity, before saveUserInfo runs.
     * Any exception returns false, which callers turn into the Login_tip_1 toast.
     */
    private boolean saveLoginInfo(LoginResponse loginResponse) {
        UserInfo userInfo = new UserInfo();
        try {
            userInfo.token = loginResponse.token;
            userInfo.openfire_user = loginResponse.openfire_user;
            userInfo.openfire_token = loginResponse.openfire_token;
            App.getApp().saveUserInfo(userInfo);
            initSdk();
            onInitSDK();
            return saveUserInfo(loginResponse.user);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Used after the account chooser: the tokens and the saved user come from the chosen User
     * rather than from the top-level response fields.
     */
    private boolean saveLoginInfo(LoginResponse loginResponse, User us) {
        UserInfo userInfo = new UserInfo();
        try {
            userInfo.token = us.token;
            userInfo.openfire_user = us.openfire_user;
            userInfo.openfire_token = us.openfire_token;
            App.getApp().saveUserInfo(userInfo);
            initSdk();
            onInitSDK();
            return saveUserInfo(us);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both identifiers get a suffix of time % (time / 1000), which for any clock value of at least
     * a million milliseconds equals the millisecond part. Example: time 5,000,123 gives time/1000
     * = 5,000, and 5,000,123 % 5,000 = 123, so the suffix is "-123". saveLoginInfo calls this
     * before onInitSDK; it also sets the default Calligraphy font.
     */
    public static void initSdk() {
        long time = System.currentTimeMillis();
        String deviceId = (DeviceInfoManager.generateDeviceId(BuglyApplication.buglyApplication) + "-") + (time % (time / 1000));
        String productName = (DeviceInfoManager.getProductName() + "-") + (time % (time / 1000));
        ZGBaseHelper.sharedInstance().setSDKContextEx(deviceId, productName, null, null, 10485760L, BuglyApplication.buglyApplication);
        AppLogger.getInstance().i(BuglyApplication.class, "SDK version : %s", ZegoLiveRoom.version());
        AppLogger.getInstance().i(BuglyApplication.class, "VE version : %s", ZegoLiveRoom.version2());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Regular.otf").setFontAttrId(R.attr.fontPath).build());
    }

    /**
     * Sets the hardware and check flags, then binds the room user to the saved openfire_user and
     * openfire_token, so App must already hold user info. The SDK is initialized only when
     * ZGBaseHelper has no ZegoLiveRoom yet. In both branches success leads to checkUser. An init
     * error code other than 0 only logs and toasts, and the stored tokens stay in place.
     */
    public void onInitSDK() {
        ZegoLiveRoom.enableCheckPoc(true);
        ZegoLiveRoom.requireHardwareDecoder(true);
        ZegoLiveRoom.requireHardwareEncoder(true);
        Log.e("sklf", "login setUser: " + ZegoLiveRoom.setUser(App.getApp().getUserInfo().openfire_user, App.getApp().getUserInfo().openfire_token) + "   userId: " + App.getApp().getUserInfo().openfire_user);
        AppLogger.getInstance().i(FullScreenPushActivity.class, "点击 初始化SDK按钮");
        if (ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
            ZGBaseHelper.sharedInstance().initZegoSDK(ZegoUtil.getAppID(), ZegoUtil.getAppSign(), ZegoUtil.getIsTestEnv(), new IZegoInitSDKCompletionCallback() {
                @Override
                public void onInitSDK(int errorcode) {
                    if (errorcode == 0) {
                        AppLogger.getInstance().i(FullScreenPushActivity.class, "初始化zegoSDK成功");
                        LoginActivity.this.checkUser();
                        return;
                    }
                    AppLogger.getInstance().i(MainActivity.class, "初始化sdk失败 错误码 : %d", Integer.valueOf(errorcode));
                    Toast.makeText(LoginActivity.this, "初始化SDK失败", Toast.LENGTH_SHORT).show();
                }
            }, new FURenderer.Builder(this).inputTextureType(2).build());
            return;
        }
        checkUser();
    }

    /**
     * Requests the advert banner list. The event is posted on both failure and success, so
     * onAdvDataChange always runs and hides tv_adv when nothing usable arrived. A non-"200" or
     * unparsable answer leaves mAdvs as it was.
     */
    private void getAdvList() {
        new HttpUtilsImp.RequestParam().add("type", "mobile_login");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(NetConfig.HOST);
        stringBuilder.append("v1/adbanner?");
        HttpUtils.getInstance().get(stringBuilder.toString(), null, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                EventBus.getDefault().post(LoginActivity.this.advDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AdvResponse advResponse = new Gson().fromJson(result, AdvResponse.class);
                    if (advResponse.getApi_code().equals("200")) {
                        LoginActivity.this.mAdvs = advResponse.data;
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(LoginActivity.this.advDataChange);
            }
        });
    }

    /**
     * MAIN delivery lets this method touch tv_adv whatever thread posted the event. It shows the
     * first advert's title, or hides the view when the list is null or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange advDataChange) {
        if (this.tv_adv != null) {
            if (this.mAdvs == null || this.mAdvs.size() == 0) {
                this.tv_adv.setVisibility(View.GONE);
                return;
            }
            AdvItem item = this.mAdvs.get(0);
            this.tv_adv.setText(item.title);
            this.tv_adv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 is the account chooser started from checkLogin and shanyanLogin. It
        // must return the original LoginResponse under "data" and the chosen User under "user".
        // Every other result is handed to UMShareAPI's onActivityResult.
        if (requestCode == 123) {
            // the account chooser returns no data when it is left without a selection
            if (data == null) {
                return;
            }
            if (!saveLoginInfo((LoginResponse) data.getSerializableExtra("data"), (User) data.getSerializableExtra("user"))) {
                showToastShort(getResources().getString(R.string.Login_tip_1));
                return;
            }
            return;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishing removes the login screen, so pressing back in MainActivity does not return here.
     */
    private void nextActivity() {
        MainActivity.startFrom(this, null);
        finish();
    }

    /**
     * Back exits the application through App.exitApplication instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        App.getApp().exitApplication(false);
    }
}
