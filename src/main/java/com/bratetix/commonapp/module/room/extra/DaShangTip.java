/*
 * Shows a gift image and its price, followed by the app's configured balance name, and reports the
 * stored id to a listener when the confirm image is tapped. Gift data can arrive through setInfo
 * before or after the views exist. It is always stored in fields and applied in afterOnCreate, and
 * it is also applied at once if the views are already found. The window is 70% of the screen width
 * with a fixed aspect ratio, and every child size is scaled from that width.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.ImageUtil;

import lib.util.DisplayUtil;

public class DaShangTip extends BaseDialog {
    private View iv_close;
    private ImageView iv_ok;
    private ImageView iv_gift;
    private TextView tv_price;

    private Listener listener;
    private String price;
    private String img;
    private String id;


    public DaShangTip(Context context) {
        super(context);
    }

    public DaShangTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DaShangTip(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dashangtip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Relies on onFindView having already filled iv_gift and tv_price.
        ImageUtil.showUrl(getActivity(), iv_gift, NetConfig.getImageUrl(img));
        tv_price.setText(price + App.getApp().getAppConfig().balance_name);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_close = findViewById(R.id.iv_close);
        iv_ok = findViewById(R.id.iv_ok);
        iv_gift = findViewById(R.id.iv_gift);
        tv_price = findViewById(R.id.tv_price);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);


        int sw = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        float wp = 0.7F;
        float hp = 0.7373F;
        // The height fraction is the dialog width divided by the 0.7373 width-to-height ratio,
        // over the screen height. On a 1080 x 2160 px screen that is 756 / 0.7373 ≈ 1025 px, about
        // 0.475 of the screen.
        initWindow(wp, sw * wp / hp / DisplayUtil.getScreenHeight(getContext()), Gravity.CENTER);

        // sizes below are scaled from a 225-unit wide design
        float base = sw * wp / 225.0F;

        // On a 1080 px wide screen, base is 756 / 225 = 3.36. That gives a 100 px close button, a
        // 504 x 110 px ok image and a 201 px gift image.
        iv_close.getLayoutParams().width = (int) (30 * base);
        iv_close.getLayoutParams().height = (int) (30 * base);
        iv_ok.getLayoutParams().width = (int) (150 * base);
        iv_ok.getLayoutParams().height = (int) (33 * base);
        iv_gift.getLayoutParams().width = (int) (60 * base);
        iv_gift.getLayoutParams().height = (int) (60 * base);
        // Raw pixels keep the text in step with base (40.32 px in the example above) rather than
        // with the user's font scale.
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, base * 12);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_ok:
                if (listener != null) {
                    // The listener gets the id from the latest setInfo call, or null if setInfo
                    // was never called, and it hears about the tap before the dialog closes.
                    listener.onConfirm(id);
                }
                dismiss();
                break;
        }
    }

    public void setInfo(String id, String img, String price) {
        this.price = price;
        this.img = img;
        this.id = id;
        // A found iv_gift stands for all views being found, so tv_price is taken to be set as
        // well.
        if (iv_gift != null) {
            ImageUtil.showUrl(getActivity(), iv_gift, NetConfig.getImageUrl(this.img));
            tv_price.setText(this.price + App.getApp().getAppConfig().balance_name);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty method rather than an interface, so callers override onConfirm only if
     * they need it, and by default nothing happens.
     */
    public static class Listener {

        public void onConfirm(String id) {

        }
    }


}
