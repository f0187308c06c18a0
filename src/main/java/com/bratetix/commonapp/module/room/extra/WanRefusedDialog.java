/*
 * Dialog that reports a refused request from a WanRefuseInfo: it shows the title and the money
 * amount followed by the app's balance name. Info set before the views exist is shown in
 * afterOnCreate; after that, setInfo shows it at once. Both the close icon and the ok button
 * cancel the dialog.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.live.entity.WanRefuseInfo;

public class WanRefusedDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_ok;
    private WanRefuseInfo refuseInfo;
    private TextView tv_balance;
    private ImageView iv_close;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wan_refused);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (refuseInfo != null) {
            showInfo();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        tv_balance = findViewById(R.id.tv_balance);
        tv_ok = findViewById(R.id.tv_ok);
        iv_close = findViewById(R.id.iv_close);
    }


    public WanRefusedDialog(@NonNull Context context) {
        super(context);
    }

    public WanRefusedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WanRefusedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Both registered views end up here, and neither is told apart by id: each click cancels the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        }
        cancel();
    }

    public void setInfo(WanRefuseInfo refuseInfo) {
        this.refuseInfo = refuseInfo;
        // A non-null tv_title shows that the views have been found. Otherwise afterOnCreate shows
        // the stored info later.
        if (tv_title != null) {
            showInfo();
        }
    }

    private void showInfo() {
        tv_title.setText(refuseInfo.getTitle());
        // Plain string concatenation with no separator: money 50 and a balance name of "coins"
        // display as "50coins".
        tv_balance.setText(refuseInfo.getMoney() + App.getApp().getAppConfig().balance_name);
    }
}
