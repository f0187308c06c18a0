/*
 * Shows a centered dialog with an animated image and an OK button; tapping OK posts a send_kiss
 * request for the room set by setRoomNumber, using the current user's token. An api_code of "200"
 * dismisses the dialog, any other code opens MyBalanceActivity and leaves the dialog up, and
 * network errors or unreadable responses are ignored. The image's AnimationDrawable runs while the
 * dialog is shown and stops on cancel or dismiss.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

public class KissDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    private AnimationDrawable mAnimate;
    private ImageView iv_gif;
    private TextView tv_ok;

    public KissDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public KissDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected KissDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_kiss);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_gif = findViewById(R.id.iv_gif);
        tv_ok = findViewById(R.id.tv_ok);
        // The OK handler is attached here rather than in onSetListener; it only sends the request
        // and never closes the dialog itself.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_kiss();
            }
        });

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mAnimate == null) {
            // iv_gif's background must be an AnimationDrawable; it is fetched once and reused on
            // later shows.
            mAnimate = (AnimationDrawable) iv_gif.getBackground();
        }
        mAnimate.start();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mAnimate != null) {
            mAnimate.stop();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mAnimate != null) {
            mAnimate.stop();
        }
    }

    /**
     * Must be set through setRoomNumber before OK is tapped, since send_kiss reads it when the
     * request is built.
     */
    String roomnumber;

    public void setRoomNumber(String roomNumber) {
        this.roomnumber = roomNumber;

    }

    private void send_kiss() {
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.add("action", "send_kiss");
        p.add("token", App.getApp().getUserInfo().token);
        p.add("roomnumber", roomnumber);

        String url = NetConfig.HOST + "/iumobile_w/apis/other.php?";
        HttpUtils.getInstance().post(url, p, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    ResponseResult result = new Gson().fromJson(content, ResponseResult.class);
                    // A response whose api_code is null throws here and, like a JSON parse
                    // failure, is swallowed by the catch below, leaving the dialog open.
                    if (result.getApi_code().equals("200")) {
                        dismiss();
                    } else {
                        // The dialog is not dismissed before the balance screen is started.
                        MyBalanceActivity.startFrom(KissDialog.this.getContext(), null);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onException(Throwable e) {

            }
        });

    }


}
