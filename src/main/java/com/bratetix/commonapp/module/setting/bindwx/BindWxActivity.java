/*
 * Binds the user's WeChat account by starting a WeChat authorization through the UMeng social SDK
 * as soon as the screen is created, with the activity itself as the UMAuthListener. When
 * authorization completes, the openid, nickname, access token and unionid are posted to the bind
 * endpoint. The bind outcome, or an authorization error or cancel, is written into a single
 * WxResultData and posted over EventBus. onWxResult shows that text in tv_tip on the main thread.
 * onActivityResult hands activity results to UMShareAPI so the SDK can finish the authorization
 * flow.
 */
package com.bratetix.commonapp.module.setting.bindwx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.login.Oauths;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWxActivity extends BaseActivity implements UMAuthListener {
    private ImageView iv_back;
    private TextView tv_tip;
    private UMShareAPI mUMShareAPI;
    /**
     * Nickname from authorization, used to fill empty names of type "4" bindings returned by the
     * server.
     */
    private String wxNick;
    /**
     * One instance reused for every result; its info field is overwritten before each post.
     */
    private WxResultData wxResultData=new WxResultData();
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, BindWxActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindwx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the result subscriber is in place before any
        // creation work in the base class runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Authorization starts right away; no button triggers it.
        login(SHARE_MEDIA.WEIXIN);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_tip = findViewById(R.id.tv_tip);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(BindWxActivity.this).deleteOauth(BindWxActivity.this, SHARE_MEDIA.WEIXIN, null); //删除第三方平台用户授权信息
        UMShareAPI.get(BindWxActivity.this).release();//释放资源
        super.onDestroy();
    }

    //微信登录界面
    private void login(SHARE_MEDIA platform) {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        // Results arrive through onStart, onComplete, onError and onCancel on this activity.
        mUMShareAPI.getPlatformInfo(this, platform, this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showProgress();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Error and cancel both report the same authorization-failure text.
        dismissProgress();
        wxResultData.info = getResources().getString(R.string.Login_Oauth_failure);
        EventBus.getDefault().post(wxResultData);
    }

    //授权成功回调
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        dismissProgress();
        // Only WEIXIN is handled; a completion for any other platform just hides the progress and
        // posts no message.
        switch (platform) {
            case WEIXIN:
                bindWX(data.get("openid"), data.get("screen_name"), data.get("access_token"), data.get("unionid"));
                break;
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int i) {
        dismissProgress();
        wxResultData.info = getResources().getString(R.string.Login_Oauth_failure);
        EventBus.getDefault().post(wxResultData);
    }

    /**
     * Type "4" marks a WeChat binding; the openid goes as external uid, the access token as token,
     * and the unionid in the "other" field.
     */
    private void bindWX(final String openid, final String nickname, final String accessToken, final String unionid) {
        this.wxNick = nickname;
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("type", "4");
        requestParam.add("external_uid", openid);
        requestParam.add("external_name", nickname);
        requestParam.add("token", accessToken);
        requestParam.add("other", unionid);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/bind?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A network failure only shows a toast; no WxResultData is posted, so tv_tip is
                // not updated.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    BindResponse responseBody = new Gson().fromJson(result, BindResponse.class);
                    if (responseBody.getApi_code().equals("200")) {
                        ArrayList<Oauths> list = responseBody.data.oauths;
                        if (list != null && list.size() != 0) {
                            for (Oauths o : list) {
                                if ("4".equals(o.type)) {
                                    if (TextUtils.isEmpty(o.external_name)) {
                                        o.external_name = wxNick;
                                    }
                                }
                            }
                        }
                        // On a "200" response, the user info is broadcast only if saveUserInfo
                        // reports true, and the tip then shows the bind-success string.
                        if (saveUserInfo(responseBody.data)) {
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }
                        wxResultData.info=getResources().getString(R.string.Bind_txt_2);
                    } else {
                        wxResultData.info=responseBody.getApi_msg(getResources().getString(R.string.Bind_txt_3));
                    }
                } catch (Exception e) {
                    wxResultData.info=getResources().getString(R.string.Tip_JSON_PARSE_E);
                }
                // Posted on every path of the success callback, whether the bind succeeded, was
                // rejected or failed to parse.
                EventBus.getDefault().post(wxResultData);
            }
        });

    }
    /**
     * Reads the activity's own wxResultData field, which is the same object that was posted; empty
     * text leaves the tip unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxResult(WxResultData data) {
        if(!TextUtils.isEmpty(wxResultData.info)){
            tv_tip.setText(wxResultData.info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which uses it to complete the WeChat authorization
        // and call back this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
