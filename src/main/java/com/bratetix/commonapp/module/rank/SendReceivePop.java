/*
 * Shows a popup with a send choice and a receive choice. It reports the tapped choice through
 * Listener as SEND or RECEIVE, together with the matching label string read from resources in
 * afterOnCreate. Every click handled by onClick dismisses the popup, whether or not a listener is
 * set.
 */
package com.bratetix.commonapp.module.rank;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BasePopWindow;

public class SendReceivePop extends BasePopWindow {
    private TextView tv_send;
    private TextView tv_receive;


    /**
     * Labels are loaded in afterOnCreate and are null until then. The listener receives whichever
     * label was loaded.
     */
    private String sendTxt;
    private String receiveTxt;

    public static final int SEND = 0;
    public static final int RECEIVE = 1;
    private Listener listener;


    public SendReceivePop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_sendreceive);
    }

    @Override
    protected void onSetListener() {
        tv_send.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
    }

    /**
     * Ids other than the two texts match no case but still dismiss the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (listener != null) {
                    listener.onSelected(SEND, sendTxt);
                }
                break;
            case R.id.tv_receive:
                if (listener != null) {
                    listener.onSelected(RECEIVE, receiveTxt);
                }
                break;
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate() {
        sendTxt = getContext().getResources().getString(R.string.Rank_txt_1);
        receiveTxt = getContext().getResources().getString(R.string.Rank_txt_2);
    }

    @Override
    protected void onFindView(View contentView) {
        tv_send = contentView.findViewById(R.id.tv_send);
        tv_receive = contentView.findViewById(R.id.tv_receive);
    }

    @Override
    protected void initViews() {

    }


    /**
     * sendreceive is SEND or RECEIVE, and txt is the label for that choice.
     */
    public interface Listener {
        void onSelected(int sendreceive, String txt);
    }
}
