/*
 * Centered confirmation dialog for a WanItem that shows its title, price with the app's balance
 * name, and introduction, and reports the item back when the user confirms. setInfo can be called
 * before or after the views exist, because the item is kept in wanItem and rendered either right
 * away or from afterOnCreate. A click on either the close icon or the confirm button cancels the
 * dialog.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.pojo.wan.WanItem;

public class WanApplyConfrim extends BaseDialog {

    private TextView tv_title;
    private TextView tv_title_large;
    private TextView tv_balance;
    private TextView tv_intr;
    private ImageView iv_close;
    private TextView tv_ok;
    private WanItem wanItem;

    public interface Listener {
        void onConfirm(WanItem event);
    }

    private Listener listener;

    public WanApplyConfrim(Context context) {
        super(context);
    }

    public WanApplyConfrim(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WanApplyConfrim(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.dialog_wan_apply);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Renders an item that setInfo supplied before creation; showInfo needs the views to have
        // been found already.
        if (wanItem != null) {
            showInfo();
        }
    }

    @Override
    protected void onFindView(Bundle bundle) {
        tv_title = findViewById(R.id.tv_title);
        tv_title_large = findViewById(R.id.tv_title_large);
        tv_balance = findViewById(R.id.tv_balance);
        tv_intr = findViewById(R.id.tv_intr);
        tv_ok = findViewById(R.id.tv_ok);
        iv_close = findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        initWindow(0.7f, 0.0f, Gravity.CENTER);

    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button notifies the listener, passing whatever wanItem holds, which is
        // null if setInfo was never called. Either button then cancels the dialog.
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onConfirm(wanItem);
            }
        }
        cancel();
    }


    public void setInfo(WanItem event) {
        wanItem = event;
        // A non-null tv_title shows the views have been found; otherwise afterOnCreate renders the
        // item later.
        if (tv_title != null) {
            showInfo();
        }
    }

    private void showInfo() {
        tv_title.setText(wanItem.title);
        tv_title_large.setText(wanItem.title);
        // The amount and the balance name are joined with no separator, so money 50 with
        // balance_name "coins" shows as "50coins".
        tv_balance.setText(wanItem.money + App.getApp().getAppConfig().balance_name);
        tv_intr.setText(wanItem.introduce);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
