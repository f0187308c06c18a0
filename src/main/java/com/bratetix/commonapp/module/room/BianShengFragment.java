/*
 * Shows a panel of tappable text options and passes each tap to a host-supplied Listener, one
 * callback per option view. Tapping the background container parentRL reports onClose. No option
 * acts on its own; everything depends on the host calling setListener. Arguments read from the
 * bundle are stored but not used by the shown code.
 */
package com.bratetix.commonapp.module.room;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;

public class BianShengFragment extends BaseFragment {
    private boolean isAnchor;
    private String mRoomNumber;
    private String mUserId;
    private String mNickName;

    private String haisheng;
    /**
     * Stays null until setListener is called; every click path checks for null, so taps made
     * before then are dropped silently.
     */
    private Listener listener;


    private RelativeLayout parentRL;
    private TextView tv_laonanhai;
    private TextView tv_xiaonanhai;
    private TextView tv_xiaonvhai;
    private TextView tv_zhubajie;
    private TextView tv_kongling;
    private TextView tv_lvjuren;
    private TextView tvNormal;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_biansheng);
    }

    /**
     * Reads the keys "roomnumber", "nickname" and "userid"; a missing string key yields null, and
     * "isanchor" falls back to false.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mRoomNumber = bundle.getString("roomnumber");
        mNickName = bundle.getString("nickname");
        mUserId = bundle.getString("userid");
        isAnchor = bundle.getBoolean("isanchor", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Each lookup is cast straight to its widget type, so the layout must use these ids with
        // matching view classes, or the cast throws.
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        tv_laonanhai = (TextView) findViewById(R.id.tv_laonanhai);
        tv_xiaonanhai = (TextView) findViewById(R.id.tv_xiaonanhai);
        tv_xiaonvhai = (TextView) findViewById(R.id.tv_xiaonvhai);
        tv_zhubajie = (TextView) findViewById(R.id.tv_zhubajie);
        tv_kongling = (TextView) findViewById(R.id.tv_kongling);
        tv_lvjuren = (TextView) findViewById(R.id.tv_lvjuren);
        tvNormal = (TextView) findViewById(R.id.tvNormal);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);
        tv_laonanhai.setOnClickListener(this);
        tv_xiaonanhai.setOnClickListener(this);
        tv_xiaonvhai.setOnClickListener(this);
        tv_zhubajie.setOnClickListener(this);
        tv_kongling.setOnClickListener(this);
        tv_lvjuren.setOnClickListener(this);
        tvNormal.setOnClickListener(this);
    }


    /**
     * Picks the callback from the clicked view's id, so adding an option means adding a view id
     * here, registering it in onSetListener and adding a method to Listener.
     */
    @Override
    public void onClick(View v) {
        // The base class handling runs first, before any Listener callback.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNormal:
                if (listener != null) {
                    listener.onClickNormal();
                }
                break;
            // The root container takes clicks as well, so a tap on empty space outside the option
            // views closes the panel.
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_laonanhai:
                if (listener != null) {
                    listener.onClicklaonanhai();
                }
                break;
            case R.id.tv_xiaonanhai:
                if (listener != null) {
                    listener.onClickxiaonanhai();
                }
                break;
            case R.id.tv_xiaonvhai:
                if (listener != null) {
                    listener.onClickxioanvhai();
                }
                break;
            case R.id.tv_zhubajie:
                if (listener != null) {
                    listener.onClickzhubajie();
                }
                break;
            case R.id.tv_kongling:
                if (listener != null) {
                    listener.onClickokongling();
                }
                break;
            case R.id.tv_lvjuren:
                if (listener != null) {
                    listener.onClicklvjuren();
                }
                break;


        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns
     * every callback off.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host; each option maps to exactly one method, and both the background and
     * the cancel id report onClose.
     */
    public interface Listener {
        void onClose();

        void onClicklaonanhai();//老男孩
        void onClickxiaonanhai();//小男孩
        void onClickxioanvhai();//小女孩
        void onClickzhubajie();//猪八戒
        void onClickokongling();//空灵
        void onClicklvjuren();//绿巨人
        void onClickNormal();//普通模式
    }
}
