/*
 * Shows a full-width popup of price bands whose labels end in the app's configured balance name,
 * and reports the tapped band to a Listener. The base class hooks fill the TextView fields, label
 * them and wire every click to this class. Every click, matched or not, then closes the popup.
 * Closing the window by any route is forwarded to Listener.onDismiss, so a selection is followed
 * by both onSelected and onDismiss.
 */
package com.bratetix.commonapp.module.lianghao;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BasePopWindow;

public class PricePop extends BasePopWindow implements PopupWindow.OnDismissListener {

    private TextView tv_all;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;

    /**
     * Optional; each callback is skipped while it is null, so the popup still opens and closes
     * without one.
     */
    private Listener listener;

    public PricePop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_lianghaoprice);
    }

    @Override
    protected void onFindView(View contentView) {
        tv_all=contentView.findViewById(R.id.tv_all);
        tv_1 = contentView.findViewById(R.id.tv_1);
        tv_2 = contentView.findViewById(R.id.tv_2);
        tv_3 = contentView.findViewById(R.id.tv_3);
        tv_4 =  contentView.findViewById(R.id.tv_4);
    }

    @Override
    protected void initViews() {
        // Relies on onFindView having assigned the fields, since they are dereferenced here; with
        // a balance_name of X this label reads 1-999X.
        tv_1.setText("1-999"+App.getApp().getAppConfig().balance_name);
        tv_2.setText("1000-9999"+App.getApp().getAppConfig().balance_name);
        tv_3.setText("10000-49999"+App.getApp().getAppConfig().balance_name);
        tv_4.setText("50000"+App.getApp().getAppConfig().balance_name+getContext().getResources().getString(R.string.LiangHao_txt_6));
    }

    @Override
    protected void afterOnCreate() {

    }

    @Override
    protected void onSetListener() {
        tv_all.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Bands map to level codes "1" through "4" in label order, and the all option maps to "0",
        // not to null as in the size popup.
        if (i == R.id.tv_1) {
            if (listener != null) {
                listener.onSelected("1");
            }

        } else if (i == R.id.tv_2) {
            if (listener != null) {
                listener.onSelected("2");
            }

        } else if (i == R.id.tv_3) {
            if (listener != null) {
                listener.onSelected("3");
            }
        } else if (i == R.id.tv_4) {
            if (listener != null) {
                listener.onSelected("4");
            }
        } else if (i == R.id.tv_all) {
            if (listener != null) {
                listener.onSelected("0");
            }
        }
        // Runs after any branch, including clicks on ids not listed, and closing the window
        // triggers onDismiss below through the dismiss listener set in onSetListener.
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {

        if (listener != null) {
            listener.onDismiss();
        }

    }

    public interface Listener {
        public void onSelected(String level);

        public void onDismiss();
    }

}
