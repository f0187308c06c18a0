/*
 * Shows a menu of actions aimed at one user or at the room and turns each tap into Listener
 * callbacks. Which rows appear depends on the bundle arguments and on the current user's root
 * flag. onGetBundle fills the fields that onInitViews reads, so the arguments must arrive before
 * the views are initialised. Every action row calls its own callback and then onClose. Tapping the
 * backdrop or cancel only calls onClose.
 */
package com.bratetix.commonapp.module.room.guanli;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;

import java.util.ArrayList;

public class GuanLiFragment extends BaseFragment {
    private TextView tv_setadmin;
    private TextView tv_adminlist;
    private TextView tv_blocklist;
    private TextView tv_switchchat;
    private TextView tv_kick;
    private TextView tv_jinbo;
    private TextView tv_close;
    private TextView tv_cancel;
    private RelativeLayout parentRL;
    /**
     * User ids that already hold admin status. onInitViews reads this list whenever mUserId is
     * non-empty, so the bundle must supply it in that case.
     */
    private ArrayList<String> mAdmins;

    /**
     * The target user id; when it is empty or null, the menu concerns the room and every
     * user-scoped row is hidden.
     */
    private String mUserId;
    private boolean mIsBan;
    private boolean mIsJinbo;
    /**
     * Derived in onInitViews from mAdmins and passed to onSetAdmin, so the listener learns the
     * target's current admin state.
     */
    private boolean mIsAdmin;

    private Listener listener;
    private boolean mIsZhuBo;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragmnet_guanli);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // getStringArrayList returns null when the key is absent.
        mAdmins = bundle.getStringArrayList("admins");
        mUserId = bundle.getString("userid");
        mIsBan = bundle.getBoolean("isban");
        mIsJinbo = bundle.getBoolean("isjinbo");
        mIsZhuBo = bundle.getBoolean("isZhuBo");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_setadmin = findViewById(R.id.tv_setadmin);
        tv_adminlist = findViewById(R.id.tv_adminlist);
        tv_blocklist = findViewById(R.id.tv_blocklist);
        tv_switchchat = findViewById(R.id.tv_switchchat);
        tv_kick = findViewById(R.id.tv_kick);
        tv_jinbo = findViewById(R.id.tv_jinbo);
        tv_close = findViewById(R.id.tv_close);
        tv_cancel = findViewById(R.id.tv_cancel);
        parentRL=findViewById(R.id.parentRL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_setadmin.setOnClickListener(this);
        tv_adminlist.setOnClickListener(this);
        tv_blocklist.setOnClickListener(this);
        tv_switchchat.setOnClickListener(this);
        tv_kick.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        tv_jinbo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        parentRL.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // With no target user, every row that acts on a user is hidden.
        if (TextUtils.isEmpty(mUserId)) {
            tv_setadmin.setVisibility(View.GONE);
            tv_switchchat.setVisibility(View.GONE);
            tv_kick.setVisibility(View.GONE);
            tv_jinbo.setVisibility(View.GONE);
            tv_close.setVisibility(View.GONE);
        } else {
            // Both branches hide tv_jinbo, so it is never shown here even though its label is
            // still set below; tv_close appears only for a root user.
            if (App.getApp().getUserInfo().isRootUser()) {
                tv_jinbo.setVisibility(View.GONE);
                tv_close.setVisibility(View.VISIBLE);
            }else{
                tv_jinbo.setVisibility(View.GONE);
                tv_close.setVisibility(View.GONE);
            }
            tv_setadmin.setVisibility(View.VISIBLE);
            tv_switchchat.setVisibility(View.VISIBLE);
            tv_kick.setVisibility(View.VISIBLE);


            // The label follows the current state: GuanLi_txt_4 for an existing admin and
            // GuanLi_txt_3 otherwise. The same pattern picks the chat and tv_jinbo labels from
            // mIsBan and mIsJinbo.
            if (mAdmins.contains(mUserId)) {
                mIsAdmin = true;
                tv_setadmin.setText(getResources().getString(R.string.GuanLi_txt_4));
            } else {
                mIsAdmin = false;
                tv_setadmin.setText(getResources().getString(R.string.GuanLi_txt_3));
            }

            if (mIsBan) {
                tv_switchchat.setText(getResources().getString(R.string.GuanLi_txt_6));
            } else {
                tv_switchchat.setText(getResources().getString(R.string.GuanLi_txt_5));
            }

            if (mIsJinbo) {
                tv_jinbo.setText(getResources().getString(R.string.GuanLi_txt_9));
            } else {
                tv_jinbo.setText(getResources().getString(R.string.GuanLi_txt_8));
            }
        }

        // Runs after the user checks and overrides them for tv_setadmin, which ends up visible
        // only when mIsZhuBo is set and mUserId is non-empty. For example, mIsZhuBo false with a
        // user id shows tv_switchchat and tv_kick, shows tv_close for a root user, and hides
        // tv_setadmin and tv_adminlist. tv_blocklist and tv_cancel never change visibility here.
        if (mIsZhuBo) {
            tv_adminlist.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(mUserId)) {
                tv_setadmin.setVisibility(View.GONE);
            } else {
                tv_setadmin.setVisibility(View.VISIBLE);
            }
        } else {
            tv_adminlist.setVisibility(View.GONE);
            tv_setadmin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // User-scoped rows pass mUserId to onClose, while the two list rows pass null. Each call
        // checks listener separately, so with no listener set a tap does nothing.
        switch (v.getId()) {
            case R.id.tv_setadmin:
                if (listener != null) {
                    // mIsAdmin is the state computed in onInitViews, not re-read from mAdmins at
                    // tap time.
                    listener.onSetAdmin(mUserId, mIsAdmin);
                }
                if (listener != null) {
                    listener.onClose(mUserId);
                }
                break;
            case R.id.tv_adminlist:
                if (listener != null) {
                    listener.onOpenAdminList();
                }
                if (listener != null) {
                    listener.onClose(null);
                }
                break;
            case R.id.tv_blocklist:
                if (listener != null) {
                    listener.onOpenBlockList();
                }
                if (listener != null) {
                    listener.onClose(null);
                }
                break;
            case R.id.tv_switchchat:
                if (listener != null) {
                    listener.onSwitchChat(mUserId);
                }
                if (listener != null) {
                    listener.onClose(mUserId);
                }
                break;
            case R.id.tv_kick:
                if (listener != null) {
                    listener.onKickOut(mUserId);
                }
                if (listener != null) {
                    listener.onClose(mUserId);
                }
                break;
            case R.id.tv_close:
                if (listener != null) {
                    listener.onCloseRoom();
                }
                if (listener != null) {
                    listener.onClose(mUserId);
                }
                break;
            case R.id.tv_jinbo:
                if (listener != null) {
                    listener.onJinBo();
                }
                if (listener != null) {
                    listener.onClose(mUserId);
                }
                break;
            // Tapping the backdrop and tapping the cancel row share one path that only closes.
            case R.id.parentRL:
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onClose(mUserId);
                }
                break;
        }
    }

    /**
     * May be replaced, or cleared with null, at any time; taps read the current value.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the menu rows; onClose follows each row's own callback and receives null after
     * the two list actions.
     */
    public interface Listener {
        void onSetAdmin(String userid,boolean isAdmin);

        void onOpenAdminList();

        void onOpenBlockList();

        void onSwitchChat(String userid);

        void onKickOut(String userid);

        void onClose(String userid);

        void onCloseRoom();

        void onJinBo();
    }
}
