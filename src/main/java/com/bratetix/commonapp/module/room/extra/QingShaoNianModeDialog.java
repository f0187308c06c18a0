/*
 * A dialog whose two buttons either open QingShaoNianModeActivity and close, or just close. It
 * registers with the default EventBus in onStart and unregisters in onStop, so onData receives
 * posted ArrayList events only between those calls. getUserList requests a ranked user list over
 * HTTP, copies a successful response's data into mUsers, and posts that list on the EventBus.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.QingShaoNianModeActivity;
import com.bratetix.commonapp.pojo.rank.RankItem;
import com.bratetix.commonapp.pojo.rank.RankListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QingShaoNianModeDialog extends BaseDialog {
    private TextView tv_shezhi;

    private TextView tv_ok;
    private ArrayList<RankItem> mUsers = new ArrayList<>();

    public QingShaoNianModeDialog(Context context) {
        // Only this constructor applies R.style.CommonDialog2; the other constructors take their
        // theme from the caller or BaseDialog.
        super(context, R.style.CommonDialog2);
    }

    public QingShaoNianModeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QingShaoNianModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_qingshaonian_mode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_shezhi = findViewById(R.id.tv_shezhi);
        tv_ok = findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_shezhi.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_shezhi) {
            // Launches the activity with the dialog's context, then dismisses the dialog.
            Intent intent = new Intent(getContext(), QingShaoNianModeActivity.class);
            getContext().startActivity(intent);
            dismiss();
        } else if (id == R.id.tv_ok) {
            dismiss();
        }

    }

    /**
     * The id parameter is sent only when sign_zuori_userid is non-empty; type, page and num are
     * always "yesterday", "0" and "100". The URL is NetConfig.HOST, then "v1/", then
     * sign_zuori_action.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        String sign_zuori_action = App.getApp().getAppConfig().sign_zuori_action;
        if (!TextUtils.isEmpty(App.getApp().getAppConfig().sign_zuori_userid)) {
            param.add("id", App.getApp().getAppConfig().sign_zuori_userid);
        }
        param.add("type", "yesterday");
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + sign_zuori_action, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    RankListResponse response = new Gson().fromJson(result, RankListResponse.class);
                    // Only an api_code of "200" updates mUsers. A null api_code, a null response
                    // or a Gson parse failure throws, and the catch swallows it, leaving mUsers
                    // unchanged.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<RankItem> users = response.data;
                        // The list is cleared before it is refilled, so a null or empty data field
                        // leaves it empty. The same list object is posted each time, so
                        // subscribers hold a reference that the next response clears.
                        mUsers.clear();
                        if (users != null && users.size() != 0) {
                            mUsers.addAll(users);
                        }
                        // EventBus matches events by runtime class and generics are erased, so any
                        // subscriber of ArrayList receives this list, including onData while the
                        // dialog is registered.
                        EventBus.getDefault().post(mUsers);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced. EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Delivered on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onData(ArrayList<RankItem> items) {

    }

}
