/*
 * A hidden vertical panel of six text buttons that acts on one seat's user. show() decides which
 * buttons appear and what they say from the user and from the owning AudioItemUser's mute icon and
 * lock string; showAnchor() leaves only the clear-gift button. Both show paths store the user in
 * onlineBean and unfold the panel with a 500 ms vertical scale, and hide() collapses it again. A
 * click hands onlineBean to the matching BaseAction callback set through setBaseAction. Without a
 * callback, clicks do nothing.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.live.entity.MicStatusInfo;

public class AudioItemActionView extends LinearLayout {

    /**
     * Seat user from the latest successful show or showAnchor call, passed unchanged to every
     * callback; it stays null until one of them has run with a non-null user.
     */
    private MicStatusInfo.User onlineBean;

    private TextView tvClearGift;
    private TextView tvRemoveMic;
    private TextView tvStopMic;
    private TextView tvUserProfile;
    private TextView tvVolumeSwitch;
    private TextView tvUpMic;
    private LinearLayout llActionLayout;

    private Animation actAnim;

    public void setBaseAction(BaseAction baseAction) {
        this.baseAction = baseAction;
    }

    /**
     * Click receiver; while it is null, click returns before onlineBean is read.
     */
    private BaseAction baseAction;

    public AudioItemActionView(Context context) {
        this(context, null);
    }

    public AudioItemActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioItemActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with a null parent drops the layout root's own layout_ attributes, so addView
     * gives it default LinearLayout params. The view starts GONE, and all six buttons share one
     * listener that dispatches on view id.
     */
    private void init() {
        setOrientation(VERTICAL);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_audio_item_action, null);
        addView(root);
        llActionLayout = root.findViewById(R.id.llActionLayout);
        tvUpMic = root.findViewById(R.id.tvUpMic);
        tvRemoveMic = root.findViewById(R.id.tvRemoveMic);
        tvStopMic = root.findViewById(R.id.tvStopMic);
        tvUserProfile = root.findViewById(R.id.tvUserProfile);
        tvVolumeSwitch = root.findViewById(R.id.tvVolumeSwitch);
        tvClearGift = root.findViewById(R.id.tvClearGift);
        this.setVisibility(GONE);
        tvRemoveMic.setOnClickListener(v -> click(v));
        tvStopMic.setOnClickListener(v -> click(v));
        tvUserProfile.setOnClickListener(v -> click(v));
        tvVolumeSwitch.setOnClickListener(v -> click(v));
        tvClearGift.setOnClickListener(v -> click(v));
        tvUpMic.setOnClickListener(v -> click(v));
    }

    /**
     * Seat-owner variant: only the clear-gift button is made visible and the other five are set
     * GONE. A null bean returns early and keeps the previous state and onlineBean.
     */
    public void showAnchor(MicStatusInfo.User bean) {
        if (bean == null) {
            return;
        }
        onlineBean = bean;
        tvClearGift.setVisibility(VISIBLE);
        tvUserProfile.setVisibility(GONE);
        tvRemoveMic.setVisibility(GONE);
        tvVolumeSwitch.setVisibility(GONE);
        tvStopMic.setVisibility(GONE);
        tvUpMic.setVisibility(GONE);
        // X stays at 1 while Y grows from 0 to 1 around the default top-left pivot, so the panel
        // unfolds downward over 500 ms.
        actAnim = new ScaleAnimation(1f, 1f, 0f, 1f);
        actAnim.setDuration(500);
        llActionLayout.setAnimation(actAnim);
        actAnim.start();
        setVisibility(VISIBLE);
        llActionLayout.setVisibility(View.VISIBLE);
    }

    public void show(MicStatusInfo.User bean, AudioItemUser aiUser) {
        show(bean, aiUser, false);
    }

    public void show(MicStatusInfo.User bean, AudioItemUser aiUser, boolean isGuest) {
        if (bean == null) {
            return;
        }
        onlineBean = bean;
        // Up-mic shows for non-guests, but it can be hidden again below when the seat holds the
        // logged-in user.
        tvUpMic.setVisibility(isGuest ? GONE : VISIBLE);
        // An empty or "0" userid marks a vacant seat, so the clear-gift and profile buttons are
        // hidden and the remove button gets the vacant-seat label. click repeats this exact test,
        // so for userid "0" the same button calls addMic instead of removeMic and label and action
        // stay paired.
        if (TextUtils.isEmpty(bean.userid) || "0".equals(bean.userid)) {
            tvClearGift.setVisibility(GONE);
            tvUserProfile.setVisibility(GONE);
            tvRemoveMic.setText("抱麦");
        } else {
            tvClearGift.setVisibility(VISIBLE);
            tvUserProfile.setVisibility(VISIBLE);
            tvRemoveMic.setText("下麦");
            // If the occupied seat belongs to the logged-in user (userid matches App's user info),
            // the up-mic button is hidden.
            if (bean.userid.equals(App.getApp().getUserInfo().userid)) {
                tvUpMic.setVisibility(GONE);
            }
        }

        // The mute label follows the tile's mute-icon flag, not the bean's mute string; the tile
        // keeps that flag in step through showNoVoice/hideNoVoice.
        if (aiUser.isMuteOn()) {
            tvVolumeSwitch.setText("解禁");
        } else {
            tvVolumeSwitch.setText("禁麦");
        }
        // Only "0" counts as unlocked and gets the lock label; any other value, including the "" a
        // tile holds after setUser(null), gets the unlock label.
        if (aiUser.mfengmai.equals("0")){
            tvStopMic.setText("封麦");
        }else {
            tvStopMic.setText("解封");
        }
        actAnim = new ScaleAnimation(1f, 1f, 0f, 1f);
        actAnim.setDuration(500);
        llActionLayout.setAnimation(actAnim);
        actAnim.start();
        setVisibility(VISIBLE);
        llActionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both the inner layout and this view are set GONE; the tile's showAction reads this view's
     * visibility to decide between opening and closing.
     */
    public void hide() {
        llActionLayout.setVisibility(View.GONE);
        AudioItemActionView.this.setVisibility(GONE);
    }

    /**
     * Each branch hands the stored onlineBean, not the clicked tile's current user, to one
     * BaseAction callback, so a user changed after show() is seen only after the next show.
     */
    private void click(View v) {
        if (baseAction == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvUpMic:
                AppLogger.getInstance().e(this.getClass(), "请止麦");
                baseAction.upMic(onlineBean);
                break;
            case R.id.tvClearGift:
                AppLogger.getInstance().e(this.getClass(), "请清空");
                baseAction.clearGift(onlineBean);
                break;
            case R.id.tvRemoveMic:
                AppLogger.getInstance().e(this.getClass(), "请抱麦");
                // Same vacancy test as in show(): empty or "0" userid goes to addMic, any other id
                // to removeMic.
                if (TextUtils.isEmpty(onlineBean.userid) || "0".equals(onlineBean.userid)) {
                    baseAction.addMic(onlineBean);
                } else {
                    baseAction.removeMic(onlineBean);
                }
                break;
            case R.id.tvStopMic:
                AppLogger.getInstance().e(this.getClass(), "请封麦");
                baseAction.disableMic(onlineBean);
                break;
            case R.id.tvUserProfile:
                AppLogger.getInstance().e(this.getClass(), "请资料");
                baseAction.usrProfile(onlineBean);
                break;
            // tvVolumeSwitch has no case of its own and lands here, as would any other id.
            default:
                baseAction.volumeMic(onlineBean);
                break;
        }
    }

    /**
     * Every callback is an empty default method, so an implementation overrides only the actions
     * it handles and the rest do nothing.
     */
    public interface BaseAction {
        default void removeMic(MicStatusInfo.User onlineBean) {

        }

        default void addMic(MicStatusInfo.User onlineBean) {

        }

        default void clearGift(MicStatusInfo.User onlineBean) {

        }

        default void usrProfile(MicStatusInfo.User onlineBean) {

        }

        default void volumeMic(MicStatusInfo.User onlineBean) {

        }

        default void disableMic(MicStatusInfo.User onlineBean) {

        }

        default void upMic(MicStatusInfo.User onlineBean) {

        }

    }

}
