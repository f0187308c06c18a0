/*
 * Shows a full-width popup of length choices from 5 to 8, each label being the digit followed by a
 * string resource, and reports the tapped choice to a Listener. Fields are filled in onFindView,
 * then labelled and registered with this class as click and dismiss listener. Each click closes
 * the popup, and closing is forwarded as Listener.onDismiss after any onSelected call.
 */
package com.bratetix.commonapp.module.lianghao;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BasePopWindow;

public class SizePop extends BasePopWindow implements PopupWindow.OnDismissListener {

    private TextView tv_all;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;

    private Listener listener;


    public SizePop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_lianghaosize);
    }

    @Override
    protected void initViews() {
        // The suffix is fetched once and shared by all four labels; the fields must already be set
        // by onFindView, since they are dereferenced here.
        String appendStr = getContext().getResources().getString(R.string.LiangHao_txt_7);
        tv_5.setText("5" + appendStr);
        tv_6.setText("6" + appendStr);
        tv_7.setText("7" + appendStr);
        tv_8.setText("8" + appendStr);
    }

    @Override
    protected void afterOnCreate() {

    }

    @Override
    protected void onFindView(View contentView) {
        tv_all = contentView.findViewById(R.id.tv_all);
        tv_5 = contentView.findViewById(R.id.tv_5);
        tv_6 = contentView.findViewById(R.id.tv_6);
        tv_7 = contentView.findViewById(R.id.tv_7);
        tv_8 = contentView.findViewById(R.id.tv_8);
    }

    @Override
    protected void onSetListener() {
        tv_all.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The all option reports null rather than a code, so the listener must accept a null
        // length.
        if (i == R.id.tv_all) {
            if (listener != null) {
                listener.onSelected(null);
            }
        } else if (i == R.id.tv_5) {
            if (listener != null) {
                listener.onSelected("5");
            }
        } else if (i == R.id.tv_6) {
            if (listener != null) {
                listener.onSelected("6");
            }
        } else if (i == R.id.tv_7) {
            if (listener != null) {
                listener.onSelected("7");
            }
        } else if (i == R.id.tv_8) {
            if (listener != null) {
                listener.onSelected("8");
            }
        }
        // Dismissal happens even for unmatched ids and when no listener is set.
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // Called for every close, including the one caused by a selection above.
        if (listener != null) {
            listener.onDismiss();
        }

    }

    public interface Listener {
        public void onSelected(String length);

        public void onDismiss();
    }

}
