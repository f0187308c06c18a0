/*
 * Logs a user in with a mobile number and an SMS code. sendCode requests the code and starts a
 * background countdown that posts SendCodeTimeData events through EventBus to onTimeChange, which
 * relabels the send button and gates resending. submit posts the number and code. A response
 * listing other users sends the user to an account chooser whose result returns through
 * onActivityResult; otherwise the login data is saved directly. Both save paths end in checkUser,
 * which opens MainActivity and finishes this screen once the app holds user info, and the chooser
 * path first sets up the live-room SDK through onInitSDK.
 */
package com.bratetix.commonapp.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZegoUtil;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.LoginResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.umeng.socialize.UMShareAPI;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeLoginActivity extends BaseActivity {

    private View login_tv_yonghuxieyi;
    private View login_tv_clause;
    private View iv_back;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private View tv_submit;
    /**
     * Cleared while a login request is in flight and restored on each outcome, so repeated taps
     * send only one request.
     */
    private boolean submitEnable = true;
    /**
     * Reused event object; the countdown thread updates its time field before each post.
     */
    private SendCodeTimeData timeData;
    private CheckBox mCtvAgreement;
    /**
     * Created lazily by timeStart on the first successful code request and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * A caller-supplied intent keeps its extras and is only retargeted to this activity; null
     * starts a plain one.
     */
    public static void startFrom(Context context, Intent intent){
        if (intent==null){
            intent=new Intent(context, CodeLoginActivity.class);
        }else{
            intent.setClass(context, CodeLoginActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber exists before the base class
        // lifecycle runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stopping the pool interrupts the countdown's sleep, and unregistering keeps later
        // countdown events from reaching this destroyed activity.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_code_login);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        login_tv_yonghuxieyi = findViewById(R.id.login_tv_yonghuxieyi);
        login_tv_clause = findViewById(R.id.login_tv_clause);
        iv_back = findViewById(R.id.iv_back);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_submit = findViewById(R.id.tv_submit);
        mCtvAgreement = findViewById(R.id.ctv_agreement);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        login_tv_yonghuxieyi.setOnClickListener(this);
        login_tv_clause.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.iv_back) {
            finish();

        } else if (viewID == R.id.tv_sendcode) {
            sendCode();

        } else if (viewID == R.id.tv_submit) {
            submit();

        } else if (viewID == R.id.login_tv_yonghuxieyi) {
            Intent intent = new Intent();
            // Both links open the same help page endpoint with a different id and a fixed title.
            intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=4&type=new");
            intent.putExtra("title", "用户协议");
            WebActivity.startFrom(this, intent);

        } else if (viewID == R.id.login_tv_clause) {
            Intent intent = new Intent();
            intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=299&type=new");
            intent.putExtra("title", "隐私条款");
            WebActivity.startFrom(this, intent);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used in submit when the server lists other users; every other
        // code is handed to the share SDK.
        if (requestCode == 123) {
            // the account chooser returns no data when it is left without a selection
            if (data == null) {
                return;
            }
            // The chooser returns the response and the chosen User as serializable extras, which
            // are saved through the two-argument overload.
            if (!saveLoginInfo((LoginResponse) data.getSerializableExtra("data"), (User) data.getSerializableExtra("user"))) {
                showToastShort(getResources().getString(R.string.Login_tip_1));
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void submit() {
        if (!submitEnable) {
            return;
        }
        // The variable named code holds the mobile number and password holds the SMS code; both
        // must be non-empty and the agreement box checked before anything is sent.
        String code = et_mobile.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_2));
            return;
        }
        String password = et_code.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_3));
            return;
        }
        if (!mCtvAgreement.isChecked()) {
            showToastShort(getResources().getString(R.string.Login_txt_10));
            return;
        }
        // Every outcome of the request below sets submitEnable back to true.
        submitEnable = false;
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobileno", code);
        param.add("sms_code", password);
        App.getApp().setLoginType("");

        HttpUtils.getInstance().post(NetConfig.HOST + "v2/sms/login?", param, new HttpListener() {
            @Override
            public void onException(Throwable arg0) {
                super.onException(arg0);
                submitEnable = true;
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String arg0) {
                LoginResponse response = null;
                try {
                    response = new Gson().fromJson(arg0, LoginResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // A non-empty other_user list sends the user to XuanZeZhangHaoActivity
                        // with the whole response; the pick comes back to onActivityResult under
                        // request code 123.
                        if (response.other_user != null && response.other_user.size() > 0) {
                            dismissProgress();
                            Intent intent = new Intent(CodeLoginActivity.this, XuanZeZhangHaoActivity.class);
                            intent.putExtra("data", response);
                            CodeLoginActivity.this.startActivityForResult(intent, 123);
                        } else {
                            // This path saves the token data from the response itself and calls
                            // checkUser directly, without setting up the SDK.
                            if (saveLoginInfo(response)) {
                                checkUser();
                            } else {
                                showToastShort(getResources().getString(R.string.Login_tip_1));
                                dismissProgress();
                            }
                        }
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Login_tip_1)));
                        dismissProgress();
                    }
                    submitEnable = true;
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    submitEnable = true;
                }
                dismissProgress();
            }
        });
    }

    /**
     * Stores the session tokens from the top level of the response, then the nested user; returns
     * false on any exception, for example when the response is null.
     */
    private boolean saveLoginInfo(LoginResponse response) {
        UserInfo info = new UserInfo();
        try {
            info.token = response.token;
            info.openfire_user = response.openfire_user;
            info.openfire_token = response.openfire_token;
            App.getApp().saveUserInfo(info);
            return saveUserInfo(response.user);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as the single-argument form, but the tokens are taken from the chosen user rather than
     * from the top level of the response.
     */
    private boolean saveLoginInfo(LoginResponse response, User user) {
        UserInfo info = new UserInfo();
        try {
            info.token = user.token;
            info.openfire_user = user.openfire_user;
            info.openfire_token = user.openfire_token;
            App.getApp().saveUserInfo(info);
            // The SDK is set up after saveUserInfo returns. On success, onInitSDK itself calls
            // checkUser.
            if (!saveUserInfo(user)) {
                return false;
            }
            onInitSDK();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Configures the live-room SDK for the logged-in user, with the user id passed as both id and
     * name, and initialises it only once; when ZGBaseHelper already holds an instance it goes
     * straight to checkUser.
     */
    public void onInitSDK() {
        ZegoLiveRoom.enableCheckPoc(true);
        ZegoLiveRoom.requireHardwareDecoder(true);
        ZegoLiveRoom.requireHardwareEncoder(true);
        ZegoLiveRoom.setUser(App.getApp().getUserInfo().userid, App.getApp().getUserInfo().userid);
        AppLogger.getInstance().i(FullScreenPushActivity.class, "点击 初始化SDK按钮");
        if (ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
            ZGBaseHelper.sharedInstance().initZegoSDK(ZegoUtil.getAppID(), ZegoUtil.getAppSign(), ZegoUtil.getIsTestEnv(), new IZegoInitSDKCompletionCallback() {
                @Override
                public void onInitSDK(int errorCode) {
                    // Initialisation reports back asynchronously; a nonzero code only logs and
                    // shows a toast, leaving the user on this screen.
                    if (errorCode == 0) {// 表示初始化sdk成功
                        AppLogger.getInstance().i(FullScreenPushActivity.class, "初始化zegoSDK成功");
                        dismissProgress();
                        checkUser();
                    } else {
                        AppLogger.getInstance().i(MainActivity.class, "初始化sdk失败 错误码 : %d", errorCode);
                        Toast.makeText(CodeLoginActivity.this, "初始化SDK失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        } else {
            dismissProgress();
            checkUser();
        }
    }

    /**
     * Navigates only when the app holds user info; otherwise it does nothing and the screen stays
     * open.
     */
    private void checkUser() {
        if (App.getApp().getUserInfo() != null) {
            nextActivity();
        }
    }

    /**
     * Counts down on a pool thread. After each one-second sleep it posts the current value, from
     * 60 down to 0, so 61 events reach onTimeChange over about 61 seconds.
     */
    private void timeStart() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (timeData == null) {
                    timeData = new SendCodeTimeData();
                }
                // Set before the loop but not posted, so the button text first changes after one
                // second.
                timeData.time = String.valueOf(delayTime);
                while (delayTime >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    timeData.time = String.valueOf(delayTime);
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                // Resetting here prepares the next countdown; the final "0" event has already
                // re-enabled sending on the main thread.
                delayTime = 60;
                sendcodeEnable = true;
            }
        });
    }

    /**
     * delayTime counts the seconds left and is also the starting value of the next countdown;
     * sendcodeEnable blocks a new code request while one is pending or counting down.
     */
    private int delayTime = 60;
    private boolean sendcodeEnable = true;

    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }
        String code = et_mobile.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_2));
            return;
        }
        // Disabled before the request so taps during it are ignored; failure paths re-enable it,
        // while success keeps it off until the countdown reaches 0.
        sendcodeEnable = false;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", code);
        // The phone number is sent as mobile here but as mobileno in submit.
        param.add("from", "login");

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", param, new HttpListener() {
            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }

            @Override
            public void onHttpSuccess(String arg0) {
                ResponseResult result = null;
                try {
                    result = new Gson().fromJson(arg0, ResponseResult.class);
                    // Only a 200 api_code starts the countdown; any other code shows getApi_msg
                    // with a resource fallback and allows retrying.
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Pwd_tip_2)));
                        timeStart();
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Pwd_tip_6)));
                        sendcodeEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getResources().getString(R.string.Pwd_txt_4));
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }
    }

    /**
     * Finishing removes the login screen, so going back from MainActivity does not return here.
     */
    private void nextActivity() {
        MainActivity.startFrom(this, null);
        finish();
    }
}
