/*
 * Runs a two-step identity verification form. The first step takes a mobile number and an SMS
 * code: sendCode starts a 60-second countdown, and each tick reaches the send button label through
 * EventBus. The second step takes category toggles, name, ID number, payout account, an optional
 * agent and two photos; the picker and chooser screens send their results back through
 * onActivityResult into fields that are read at submit time. checkSubmit2 validates the second
 * step and then checks the zfbrz config flag and certify_id: it either calls submit1, which
 * fetches certify_id and api_data and opens api_data in a viewer, or calls submit, which posts the
 * multipart form. A successful submit reloads, stores and broadcasts the user profile, then closes
 * the screen.
 */
package com.bratetix.commonapp.module.identity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.identity.agent.AgentChooseActivity;
import com.bratetix.commonapp.module.login.SendCodeTimeData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.ResponseResult2;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.router.manager.RouterManager;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证页面
 */
public class IdentityActivity extends BaseActivity implements TextWatcher {

    /**
     * Toggle labels whose selected state is kept in the sf_type fields: tv_shipin maps to
     * sf_type1, tv_yuyin to sf_type3 and tv_youxi to sf_type2 (note the crossed order of the last
     * two).
     */
    TextView tv_shipin, tv_yuyin, tv_youxi;

    //证件信息
    TextView tv1, tv2;
    /**
     * Step indicator; bt_next swaps its background to the next-step image when the form moves from
     * ll_up to ll_next.
     */
    private ImageView iv_line;
    /**
     * The two step containers; bt_next hides ll_up and shows ll_next, and nothing in this class
     * switches back.
     */
    LinearLayout ll_up, ll_next;

    Button bt_next;
    private ImageView iv_back, iv_id_1, iv_id_2;

    private TextView tv_sendcode;
    private TextView tv_submit;
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_code;
    private EditText et_identify;
    private EditText et_count;
    private EditText et_job;
    private TextView tv_bank;
    private LinearLayout bankLL;
    private EditText et_jiazu;
    private LinearLayout agentLL;
    private TextView tv_agent;
    /**
     * Code returned by the bank chooser under the extra "code"; null until a choice is made, and
     * checkSubmit2 rejects submission while it is empty.
     */
    private String banktype;
    /**
     * Agent code returned by the agent chooser; submit only sends it when IdentifyCheck.needAgent
     * is set and it is non-empty.
     */
    private String agentid;
    TextView tv_sfrz_text;

    /**
     * Gate against repeated code requests: cleared before the request is sent, and set again on
     * failure or when the countdown reaches zero.
     */
    private boolean sendcodeEnable = true;
    /**
     * Local file paths resolved from the picker URIs; submit wraps them in File objects, so they
     * must be non-empty before submitting.
     */
    private String photo_1;
    private String photo_2;
    /**
     * A single event object reused for every tick: the countdown thread mutates and reposts it
     * each second.
     */
    private SendCodeTimeData timeData;
    private ExecutorService mExecutorService;
    /**
     * Remaining countdown seconds; the worker thread decrements it and resets it to 60 once the
     * loop ends.
     */
    private int delayTime = 60;

    /**
     * Each flag is "1" when its toggle is selected and "0" otherwise; at least one must be "1" to
     * submit, and all three are sent as they are.
     */
    String sf_type1 = "0";
    String sf_type2 = "0";
    String sf_type3 = "0";
    private String tip1;
    /**
     * Null until submit1 succeeds; once it is set, checkSubmit2 goes to submit instead, and submit
     * adds it to the form.
     */
    String certify_id;
    /**
     * Address returned by submit1 and opened with ACTION_VIEW; submit opens it again when the
     * server answers with code "600".
     */
    String api_data;


    /**
     * Launches through the router entry registered under "IDENTITYACTIVITY", passing the caller's
     * intent along, instead of starting the class directly.
     */
    public static void startFrom(Context context, Intent intent) {
        RouterManager.getActivityRouter("IDENTITYACTIVITY").startActivity(context, intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration makes onTimeChange receive the countdown ticks; onDestroy removes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The executor exists only after a code has been sent; shutdownNow follows shutdown so
        // that a running countdown task is also interrupted.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_sfrz_text = findViewById(R.id.tv_sfrz_text);
        // The explanatory text under the heading comes from the app config field sfrz_text, not
        // from a layout string.
        tv_sfrz_text.setText(App.getApp().getAppConfig().sfrz_text);
        tv_shipin = findViewById(R.id.tv_shipin);
        tv_yuyin = findViewById(R.id.tv_yuyin);
        tv_youxi = findViewById(R.id.tv_youxi);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        iv_line = findViewById(R.id.iv_line);
        ll_up = findViewById(R.id.ll_up);
        ll_next = findViewById(R.id.ll_next);


        bt_next = findViewById(R.id.bt_next);
        iv_back = findViewById(R.id.iv_back);
        iv_id_1 = findViewById(R.id.iv_id_1);
        iv_id_2 = findViewById(R.id.iv_id_2);


        et_name = findViewById(R.id.et_name);
        et_jiazu = findViewById(R.id.et_jiazu);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        et_identify = findViewById(R.id.et_identify);
        et_job = findViewById(R.id.et_job);
        tv_sendcode = findViewById(R.id.tv_sendcode);
        tv_submit = findViewById(R.id.tv_submit);
        et_count = findViewById(R.id.et_count);
        tv_bank = findViewById(R.id.tv_bank);
        bankLL = findViewById(R.id.bankLL);
        agentLL = findViewById(R.id.agentLL);
        tv_agent = findViewById(R.id.tv_agent);


    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Clicks go through onClick, and edit fields report to this class's TextWatcher methods.
        super.onSetListener(savedInstanceState);
        tv_shipin.setOnClickListener(this);
        tv_yuyin.setOnClickListener(this);
        tv_youxi.setOnClickListener(this);

        bt_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        iv_id_1.setOnClickListener(this);
        iv_id_2.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // The watcher callbacks below are empty, so typing triggers nothing; field values are read
        // only when a button is tapped.
        et_code.addTextChangedListener(this);
        et_identify.addTextChangedListener(this);
        et_job.addTextChangedListener(this);
        et_mobile.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        et_jiazu.addTextChangedListener(this);
        et_count.addTextChangedListener(this);
        bankLL.setOnClickListener(this);
        agentLL.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_shipin:
                // Each toggle flips its flag between "0" and "1" and swaps colour and drawable to
                // match; for example, the first tap on tv_shipin sets sf_type1 to "1" and shows
                // white text on the red shape, and a second tap restores "0" and gray.
                if (sf_type1.equals("0")) {

                    sf_type1 = "1";
                    tv_shipin.setTextColor(Color.parseColor("#ffffff"));
                    tv_shipin.setBackgroundResource(R.drawable.shape_red20);

                } else {
                    sf_type1 = "0";
                    tv_shipin.setTextColor(Color.parseColor("#322B33"));
                    tv_shipin.setBackgroundResource(R.drawable.shape_gray20);
                }
                break;


            case R.id.tv_yuyin:
                if (sf_type3.equals("0")) {

                    sf_type3 = "1";
                    tv_yuyin.setTextColor(Color.parseColor("#ffffff"));
                    tv_yuyin.setBackgroundResource(R.drawable.shape_red20);

                } else {
                    sf_type3 = "0";
                    tv_yuyin.setTextColor(Color.parseColor("#322B33"));
                    tv_yuyin.setBackgroundResource(R.drawable.shape_gray20);
                }
                break;

            case R.id.tv_youxi:
                if (sf_type2.equals("0")) {

                    sf_type2 = "1";
                    tv_youxi.setTextColor(Color.parseColor("#ffffff"));
                    tv_youxi.setBackgroundResource(R.drawable.shape_red20);
                } else {
                    sf_type2 = "0";
                    tv_youxi.setTextColor(Color.parseColor("#322B33"));
                    tv_youxi.setBackgroundResource(R.drawable.shape_gray20);
                }
                break;


            // This step only checks that mobile and code are non-empty; the code is not checked
            // here and is sent later as "token" when IdentifyCheck.needCode is set.
            case R.id.bt_next:
                if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                    showToastShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    showToastShort("请输入验证码");
                    return;
                }
                ll_up.setVisibility(View.GONE);
                ll_next.setVisibility(View.VISIBLE);
                iv_line.setBackgroundResource(R.mipmap.xiayibu);

                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.iv_id_1:
                takePhoto1();
                break;
            case R.id.iv_id_2:
                takePhoto2();
                break;
            case R.id.tv_submit:
                checkSubmit2();
                break;
            case R.id.bankLL:
                chooseBank();
                break;
            case R.id.agentLL:
                chooseAgent();
                break;
        }
    }


    /**
     * Validates in a fixed order and stops at the first missing item, so only one toast appears;
     * for example, with both name and ID empty only the name prompt shows. Job, mobile and agent
     * are not checked here.
     */
    private void checkSubmit2() {
        if (sf_type1.equals("0")&&sf_type2.equals("0")&&sf_type3.equals("0")) {  //1 视频2 游戏3 语音
            showToastShort("请选择主播类型");
            return;
        }
        // Each block below runs only while every earlier check has passed.
        boolean needSubmit = true;

        if (needSubmit) {
            needSubmit = !TextUtils.isEmpty(et_name.getText().toString());
            if (!needSubmit) {
                showToastShort("请输入真实姓名");
            }
        }
        if (needSubmit) {
            needSubmit = !TextUtils.isEmpty(et_identify.getText().toString());
            if (!needSubmit) {
                showToastShort("请输入身份证号");
            }
        }
        if (needSubmit) {
            needSubmit = !TextUtils.isEmpty(banktype);
            if (!needSubmit) {
                showToastShort("请选择收款账户类型");
            }
        }
        if (needSubmit) {
            needSubmit = !TextUtils.isEmpty(et_count.getText().toString());
            if (!needSubmit) {
                showToastShort("请输入账户");
            }
        }

        if (needSubmit) {
            needSubmit = !TextUtils.isEmpty(photo_1);
            if (!needSubmit) {
                showToastShort("请上传手持身份证");
            }
        }
        if (needSubmit) {
            needSubmit = !TextUtils.isEmpty(photo_2);
            if (!needSubmit) {
                showToastShort("请上传身份证正面照片");
            }
        }
        if (needSubmit) {

            // With zfbrz "1" and no certify_id yet, the first tap runs submit1; after it stores
            // certify_id, the next tap reaches submit, which attaches it. Otherwise the form is
            // posted directly.
            if (App.getApp().getAppConfig().zfbrz.equals("1") && certify_id==null) {
                submit1();
            }else {
                submit();
            }
        }
    }

    // Evaluates whether the form is complete; the result is not used
    private void checkSubmit() {
        // Unlike checkSubmit2, each check here depends on an IdentifyCheck flag, and it also
        // covers mobile, code, job and agent.
        boolean needSubmit = true;

        if (needSubmit && IdentifyCheck.needName) {
            needSubmit = !TextUtils.isEmpty(et_name.getText().toString());
        }
        if (needSubmit && IdentifyCheck.needMobile) {
            needSubmit = !TextUtils.isEmpty(et_mobile.getText().toString());
        }
        if (needSubmit && IdentifyCheck.needCode) {
            needSubmit = !TextUtils.isEmpty(et_code.getText().toString());
        }
        if (needSubmit && IdentifyCheck.needBank) {
            needSubmit = !TextUtils.isEmpty(banktype);
        }
        if (needSubmit&&IdentifyCheck.needBank) {
            needSubmit = !TextUtils.isEmpty(et_count.getText().toString());
        }
        if (needSubmit && IdentifyCheck.needIden) {
            needSubmit = !TextUtils.isEmpty(et_identify.getText().toString());
        }

        if (needSubmit && IdentifyCheck.needJob) {
            needSubmit = !TextUtils.isEmpty(et_job.getText().toString());
        }

        if (needSubmit && IdentifyCheck.needIden) {
            needSubmit = !TextUtils.isEmpty(photo_1);
        }

        if (needSubmit && IdentifyCheck.needIden) {
            needSubmit = !TextUtils.isEmpty(photo_2);
        }
        if (needSubmit && IdentifyCheck.needAgent) {
            needSubmit = !TextUtils.isEmpty(agentid);
        }


        if (needSubmit && IdentifyCheck.needMobile) {
            if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                needSubmit = false;
            }
        }

    }

    /**
     * Requests an SMS code for the typed mobile number; returns early while a request or countdown
     * is in progress.
     */
    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }

        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Iden_tip_4));
            return;
        }

        // Cleared before the request goes out, so a second tap while it is in flight returns
        // early.
        sendcodeEnable = false;

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("mobile", mobile);
        // On code "200" the server message is shown and the countdown starts; any other code, a
        // network error or a parse failure shows a toast and re-enables sending.
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_2)));
                        timeStart();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_3)));
                        sendcodeEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }
            }
        });

    }

    /**
     * The cached pool is created on first use, and each call submits one countdown task. With
     * delayTime 60 the loop sleeps one second, then posts "60", "59" and so on down to "0": 61
     * posts over about 61 seconds.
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
                // Seeds the event value before the first sleep; it is not posted until the loop
                // runs.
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
                // Resets the counter so the next countdown starts from 60 again.
                delayTime = 60;
                sendcodeEnable = true;
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers ticks on the UI thread so the label can be changed; "0" restores
     * the send text and re-enables sending, and any other value shows the remaining seconds and
     * keeps sending disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getResources().getString(R.string.Iden_txt_8));
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }
    }

    /**
     * The PHOTO_1 and PHOTO_2 request codes let onActivityResult tell which photo slot the chosen
     * image belongs to.
     */
    private void takePhoto1() {
        SysUtil.choosePhoto(this, RequestCode.PHOTO_1);
    }

    private void takePhoto2() {
        SysUtil.choosePhoto(this, RequestCode.PHOTO_2);
    }

    /**
     * Posts the multipart verification form. The three sf_type flags are always sent, the et_jiazu
     * text is sent only when non-empty, and every other field is sent only when its IdentifyCheck
     * flag is set.
     */
    private void submit() {
        // Kept in a field because the upload progress callback appends a percentage to this text.
        tip1 = getResources().getString(R.string.Iden_tip_5);
        showProgress(tip1);

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        requestParam.add("sf_type1", sf_type1);
        requestParam.add("sf_type2", sf_type2);
        requestParam.add("sf_type3", sf_type3);

        if (!TextUtils.isEmpty(et_jiazu.getText().toString())) {
            requestParam.add("agentid_usernumber", et_jiazu.getText().toString());
        }


        if (IdentifyCheck.needName) {
            requestParam.add("name", et_name.getText().toString());
        }
        if (IdentifyCheck.needMobile) {
            requestParam.add("phone", et_mobile.getText().toString());
        }
        if (IdentifyCheck.needCode) {
            requestParam.add("token", et_code.getText().toString());
        }
        if (IdentifyCheck.needIden) {
            requestParam.add("id_card_no", et_identify.getText().toString());
        }
        if (IdentifyCheck.needJob) {
            requestParam.add("job_desc", et_job.getText().toString());
        }
        if (IdentifyCheck.needIden) {
            // checkSubmit2 has already ensured both photo paths are non-empty before this point.
            requestParam.add("id_hand_pic", new File(photo_1));
        }
        if (IdentifyCheck.needIden) {
            requestParam.add("id_pic", new File(photo_2));
        }

        if (IdentifyCheck.needBank) {
            requestParam.add("banktype", banktype);
        }
        if (IdentifyCheck.needBank) {
            requestParam.add("banknumber", et_count.getText().toString());
        }
        if (IdentifyCheck.needAgent && !TextUtils.isEmpty(agentid)) {
            requestParam.add("agentid", agentid);
        }


        // certify_id goes into the form only when zfbrz is "1" and submit1 has already filled it
        // in.
        if (App.getApp().getAppConfig().zfbrz.equals("1") && certify_id!=null) {
            requestParam.add("certify_id", certify_id);
        }




        HttpUtils.getInstance().post(NetConfig.HOST + "v1/userVerify?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long current, long total, boolean uploadOrDownload) {
                // For example, 1234 of 4096 bytes gives "30.126953", which is cut to five
                // characters, "30.12": this truncates rather than rounds.
                String percent = String.valueOf(((float) current) / total * 100);
                if (percent.length() > 5) {
                    percent = percent.substring(0, 5);
                }
                showProgress(tip1 + " " + percent + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // Code "200" reloads the user profile; "600" opens api_data in a viewer on the
                    // UI thread; any other code shows the server message with a local fallback.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_6)));
                        getUserInfo();
                    } else if (responseResult.getApi_code().equals("600")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = Uri.parse(api_data);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                            }
                        });

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_7)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Sends the current user token plus the URI-encoded name and ID number in a hand-built query
     * string, with a custom-scheme return address, to obtain certify_id and api_data.
     */
    private void submit1() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        HttpUtils.getInstance().post("https://wapp.example/wxy/zfbrz/index.php?action=check&token="
                + App.getApp().getUserInfo().token + "&name=" + Uri.encode(et_name.getText().toString()) + ""
                + "&cert_no=" + Uri.encode(et_identify.getText().toString())+"&return_url=sampleapp://", null, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long current, long total, boolean uploadOrDownload) {
                String percent = String.valueOf(((float) current) / total * 100);
                if (percent.length() > 5) {
                    percent = percent.substring(0, 5);
                }
                showProgress(tip1 + " " + percent + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    ResponseResult2 responseResult = new Gson().fromJson(result, ResponseResult2.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Storing certify_id here makes the next submit tap go to submit rather
                        // than back to submit1.
                        certify_id=responseResult.certify_id;
                        api_data=responseResult.api_data;

                        // Opens the returned address in whatever app handles it; the form stays
                        // open for the follow-up submit.
                        Uri uri = Uri.parse(api_data);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_7)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Refreshes the user after a successful submit. The activity finishes on every outcome,
     * including a network error, a non-"200" code or a parse failure, which is swallowed.
     */
    private void getUserInfo() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users?", null, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    User user = new Gson().fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        // The stored user held by App, not the parsed object, is broadcast on
                        // EventBus, and only when saving reports success.
                        boolean success = saveUserInfo(user);
                        if (success) {
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }



                    }
                } catch (Exception e) {

                }
                finish();
            }
        });
    }

    /**
     * onActivityResult reads the chosen bank under the BANKCHOOSE request code, taking the extras
     * "code" and "name".
     */
    private void chooseBank() {
        BankChooseActivity.startFromResult(this, null);
    }

    private void chooseAgent() {
        AgentChooseActivity.startFromResult(this, null);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or chooser leaves the earlier value in
     * place; each branch stores the value, updates its view and calls checkSubmit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.PHOTO_1) {
                // The returned URI is resolved to a file path, previewed at 150 by 150 in iv_id_1,
                // and the tv1 hint is hidden.
                photo_1 = SysUtil.getRealpathFromUri(this, data.getData());
                ImageUtil.showFile(this, iv_id_1, 150, 150, photo_1);
                tv1.setVisibility(View.GONE);
                checkSubmit();
            } else if (requestCode == RequestCode.PHOTO_2) {
                photo_2 = SysUtil.getRealpathFromUri(this, data.getData());
                ImageUtil.showFile(this, iv_id_2, 150, 150, photo_2);
                tv2.setVisibility(View.GONE);
                checkSubmit();
            } else if (requestCode == RequestCode.BANKCHOOSE) {
                banktype = data.getStringExtra("code");
                tv_bank.setText(data.getStringExtra("name"));
                checkSubmit();
            } else if (requestCode == RequestCode.AGENTCHOOSE) {
                agentid = data.getStringExtra("code");
                tv_agent.setText(data.getStringExtra("name"));
                checkSubmit();
            }
        }

    }

    /**
     * All three TextWatcher callbacks do nothing; the edit fields are read only when a button is
     * tapped.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
