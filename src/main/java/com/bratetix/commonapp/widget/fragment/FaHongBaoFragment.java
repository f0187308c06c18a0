/*
 * Collects a message, a total amount and a count for sending a packet, shows the user's balance
 * and app-configured unit names, and hands a checked request to its Listener. Taps on viClose or
 * parentLL end in Listener.onClose. chargeLL and a completed tv_confirm also end there, because
 * both call parentLL.callOnClick. The count field is kept between 1 and 500 as the user types,
 * while the total is checked against a minimum of 10 only on confirm. notifyBalance lets the host
 * refresh the shown balance after it changes.
 */
package com.bratetix.commonapp.widget.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;

public class FaHongBaoFragment extends BaseFragment {
    private View viClose;
    private View parentLL;
    private View llContent;
    private TextView tv_mintip;
    private TextView tv_totalunit;
    private TextView tv_current;
    private TextView tv_servicetip;
    private TextView tv_confirm;
    private LinearLayout serviceLL;
    private EditText et_msg;
    private EditText et_total;
    private EditText et_count;
    private FaHongBaoFragment.Listener listener;
    private TextView tv_yue;
    private LinearLayout chargeLL;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fahongbao);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        viClose = findViewById(R.id.viClose);
        parentLL = findViewById(R.id.parentLL);
        llContent = findViewById(R.id.llContent);
        tv_mintip = findViewById(R.id.tv_mintip);
        tv_totalunit = findViewById(R.id.tv_totalunit);
        tv_current = findViewById(R.id.tv_current);
        tv_servicetip = findViewById(R.id.tv_servicetip);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_yue = findViewById(R.id.tv_yue);
        serviceLL = findViewById(R.id.serviceLL);
        chargeLL = findViewById(R.id.chargeLL);

        et_msg = findViewById(R.id.et_msg);
        et_total = findViewById(R.id.et_total);
        et_count = findViewById(R.id.et_count);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_yue.setText(App.getApp().getUserInfo().balance);
        // The minimum shown here is the same 10 that the confirm branch enforces, and that branch
        // reuses this text as its toast.
        tv_mintip.setText(getResources().getString(R.string.HongBao_txt_13) + "10" + App.getApp().getAppConfig().balance_name);
        tv_totalunit.setText(App.getApp().getAppConfig().balance_name);
        tv_current.setText(getResources().getString(R.string.HongBao_txt_17) + App.getApp().getAppConfig().balance_name);
        tv_servicetip.setText("(花费" + App.getApp().getAppConfig().quanfu_hongbao_price + App.getApp().getAppConfig().balance_name + "全服通知)");


    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        viClose.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        llContent.setOnClickListener(this);
        serviceLL.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        chargeLL.setOnClickListener(this);

        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parse failures, such as an empty field while digits are deleted, are ignored, so
                // the field may stay empty. Out-of-range values are replaced: 0 becomes "1" and
                // 750 becomes "500". The setText re-enters this watcher, but the new value is in
                // range, so it stops there.
                String input = et_count.getText().toString();
                try {
                    int count = Integer.parseInt(input);
                    if (count <= 0) {
                        et_count.setText("1");
                    } else if (count > 500) {
                        et_count.setText("500");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.viClose:
            case R.id.parentLL:
                //close
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.serviceLL:
                //切换全服通知
                serviceLL.setSelected(!serviceLL.isSelected());
                break;
            case R.id.chargeLL:
                // Opens the balance screen, then closes this panel through the parentLL case.
                MyBalanceActivity.startFrom(getContext(), null);
                parentLL.callOnClick();
                break;
            case R.id.tv_confirm:
                //发送红包
                if (listener != null) {
                    String count = et_count.getText().toString();
                    String total = et_total.getText().toString();
                    String msg = et_msg.getText().toString();
                    // The selected state of serviceLL, flipped by each tap on it, is the only
                    // record of whether the public notice is wanted.
                    boolean sendpublic = serviceLL.isSelected();
                    if (TextUtils.isEmpty(count) || TextUtils.isEmpty(total)) {
                        showCenterToastShort(getResources().getString(R.string.HongBao_tip_1));
                        // Returning here skips the parentLL.callOnClick below, so the panel stays
                        // open for the user to fill in the fields.
                        return;
                    }

                    try {
                        // A total that is not a whole number, such as "12.5", throws and passes
                        // through unchanged. A number below 10, such as 5, is reset to "10" in the
                        // field and the send is stopped.
                        long totalnum = Long.parseLong(total);
                        if (totalnum < 10) {
                            total = "10";
                            et_total.setText(total);
                            showCenterToastShort(tv_mintip.getText().toString());
                            return;
                        }
                    } catch (Exception e) {

                    }

                    if (TextUtils.isEmpty(msg)) {
                        // When the message is left blank, the hint text of et_msg is sent as the
                        // message.
                        msg = et_msg.getHint().toString();
                    }

                    listener.onSendPack(count, total, sendpublic, msg);


                }
                // Reuses the parentLL case of this method, so onClose is reported after the send.
                parentLL.callOnClick();
                break;


        }
    }

    /**
     * The null check lets the host call this before the views are found.
     */
    public void notifyBalance() {
        if (tv_yue != null) {
            tv_yue.setText(App.getApp().getUserInfo().balance);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();

        void onSendPack(String count, String total, boolean sendpublic, String msg);
    }
}
