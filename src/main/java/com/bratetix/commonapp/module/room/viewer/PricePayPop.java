/*
 * Bottom sheet that shows a price after a yuan sign and lets the user pick one of two payment
 * rows, reporting the choice through OnclickInterface. Tapping a row sets selectType and swaps the
 * two check icons. The pay button reports selectType and then dismisses. Every dismissal also
 * reports 3, so a pay tap produces two callbacks: the chosen type, then 3.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.lxj.xpopup.core.BottomPopupView;

public class PricePayPop extends BottomPopupView {

    /**
     * Starts at 0, so paying without tapping a row reports 0.
     */
    private int selectType;//0 支付宝    1  微信
    private Activity activity;
    private OnclickInterface onclickInterface;
    private int price;


    public interface OnclickInterface {
        void onClick(int type);
    }

    public PricePayPop(Activity context, int price, OnclickInterface onclickInterface) {
        super(context);
        this.activity = context;
        this.onclickInterface = onclickInterface;
        this.price = price;
    }

    @Override
    protected void onCreate() {
        super.onCreate();


        TextView ppp_price = (TextView) findViewById(R.id.ppp_price);
        LinearLayout aliLL = (LinearLayout) findViewById(R.id.aliLL);
        ImageView iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);

        LinearLayout wxLL = (LinearLayout) findViewById(R.id.wxLL);
        ImageView iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        TextView pay_btn = (TextView) findViewById(R.id.pay_btn);


        // The integer price follows the currency sign; for example, 30 becomes "¥30".
        ppp_price.setText("¥" + price);

        aliLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType = 0;
                iv_weixin.setBackgroundResource(R.mipmap.zhifu_no);
                iv_zhifubao.setBackgroundResource(R.mipmap.zhifu_on);
            }
        });

        wxLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType = 1;
                iv_weixin.setBackgroundResource(R.mipmap.zhifu_on);
                iv_zhifubao.setBackgroundResource(R.mipmap.zhifu_no);
            }
        });

        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickInterface.onClick(selectType);
                dismiss();
            }
        });


    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Runs on every dismissal, including after the pay button, so callers must treat 3 as a close
     * signal separate from 0 and 1.
     */
    @Override
    protected void onDismiss() {
        onclickInterface.onClick(3);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pay_preview;
    }
}
