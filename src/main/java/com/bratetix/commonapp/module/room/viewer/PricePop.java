/*
 * Centered dialog that shows a price and two actions, reported by number through OnclickInterface.
 * Cancel reports 0 and dismisses. Join reports 1 and leaves the dialog open, so the caller decides
 * what follows a join.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PricePop extends CenterPopupView {
    private Activity activity;
    private OnclickInterface onclickInterface;

    private int price;


    public interface OnclickInterface {
        void onClick(int type);
    }

    public PricePop(Activity context, int price, OnclickInterface onclickInterface) {
        super(context);
        this.activity = context;
        this.onclickInterface = onclickInterface;
        this.price = price;
    }

    @Override
    protected void onCreate() {
        super.onCreate();


        TextView cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        TextView join_tv = (TextView) findViewById(R.id.join_tv);
        TextView price_tv = (TextView) findViewById(R.id.price_tv);
        // Shows the integer followed by a fixed unit label; for example, 50 gives "50钻石".
        price_tv.setText(price + "钻石");


        cancel_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickInterface.onClick(0);
                dismiss();
            }
        });
        join_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dismiss here, so the popup stays up while the caller pays or opens another
                // screen.
                onclickInterface.onClick(1);
            }
        });
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_preview;
    }
}
