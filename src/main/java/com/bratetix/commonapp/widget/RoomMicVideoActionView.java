/*
 * A floating panel of actions for one on-mic user, whose buttons report through the BaseAction
 * callbacks. setItemCount picks one of two button layouts. show fills the toggle labels from the
 * user's mute state and the app's camera state, and setLayout shifts the panel vertically to the
 * tapped row. Each tap that reaches click hides the panel first, and no tap does anything until a
 * BaseAction is set.
 */
package com.bratetix.commonapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;

public class RoomMicVideoActionView extends LinearLayout {

    private BaseAction baseAction;
    private UserMicOnlineBean onlineBean;// 当前连麦人员
    private TextView tvRemoveMic, tvStopMic, tvUserProfile, tvVolumeSwitch, tvCameraSwitch, tvCameraEnable, tvUserProfileInfo;
    private LinearLayout llAnchorActionLayout, llActionLayout;

    /**
     * 1 selects llActionLayout with its camera and profile-info buttons; any other value selects
     * llAnchorActionLayout.
     */
    private int itemCount;



    /**
     * Changes button visibility only in the single-item layout: the logged-in user gets the camera
     * buttons, and anyone else gets the profile-info button.
     */
    public void setOnlineBean(UserMicOnlineBean onlineBean) {
        this.onlineBean = onlineBean;
        if (itemCount == 1) {
            if (onlineBean.getUserid().equals(App.getApp().getUserInfo().userid)) {
                tvCameraEnable.setVisibility(VISIBLE);
                tvCameraSwitch.setVisibility(VISIBLE);
                tvUserProfileInfo.setVisibility(GONE);
            } else {
                tvCameraEnable.setVisibility(GONE);
                tvCameraSwitch.setVisibility(GONE);
                tvUserProfileInfo.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Must run after init, since it touches the inflated layouts.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        if (itemCount == 1) {
            llAnchorActionLayout.setVisibility(GONE);
            llActionLayout.setVisibility(VISIBLE);
        } else {
            llAnchorActionLayout.setVisibility(VISIBLE);
            llActionLayout.setVisibility(GONE);
        }
    }

    public void setBaseAction(BaseAction baseAction) {
        this.baseAction = baseAction;
    }

    /**
     * Lines the panel up with the tapped row of the mic list (rows of room_mic_row_height).
     */
    public void setLayout(int position) {
        // Offset is row index times the row height; for example, row 2 with 60 px rows moves the
        // panel down 120 px.
        setTranslationY(position * getResources().getDimensionPixelSize(R.dimen.room_mic_row_height));
    }

    public RoomMicVideoActionView(Context context) {
        this(context, null);
    }

    public RoomMicVideoActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMicVideoActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_room_mic_video_action, null);
        addView(rootView);
        llAnchorActionLayout = rootView.findViewById(R.id.llAnchorActionLayout);
        llActionLayout = rootView.findViewById(R.id.llActionLayout);
        tvRemoveMic = rootView.findViewById(R.id.tvRemoveMic);
        tvStopMic = rootView.findViewById(R.id.tvStopMic);
        tvUserProfile = rootView.findViewById(R.id.tvUserProfile);
        tvVolumeSwitch = rootView.findViewById(R.id.tvVolumeSwitch);
        tvCameraSwitch = rootView.findViewById(R.id.tvCameraSwitch);
        tvCameraEnable = rootView.findViewById(R.id.tvCameraEnable);
        tvUserProfileInfo = rootView.findViewById(R.id.tvUserProfileInfo);
        // Both containers take clicks, so a tap on their empty space closes the panel.
        llAnchorActionLayout.setOnClickListener(this::click);
        llActionLayout.setOnClickListener(this::click);
        tvRemoveMic.setOnClickListener(this::click);
        tvStopMic.setOnClickListener(this::click);
        tvUserProfile.setOnClickListener(this::click);
        tvVolumeSwitch.setOnClickListener(this::click);
        tvCameraSwitch.setOnClickListener(this::click);
        tvCameraEnable.setOnClickListener(this::click);
        tvUserProfileInfo.setOnClickListener(this::click);
    }

    /**
     *
     * @param bean 当前连麦人员
     * @param isQuiet 当前连麦人员是否已禁声
     */
    public void show(UserMicOnlineBean bean, boolean isQuiet) {
        // The bean is stored before the null check, so a null call clears the target but leaves
        // visibility unchanged.
        this.onlineBean = bean;
        if (bean == null) {
            return;
        }
        // A mute value of "2" shows the unblock label, and any other value shows the block-mic
        // label. The quiet flag picks restore over mute in the same way.
        tvStopMic.setText(bean.getMute().equals("2") ? "解封" : "封麦");
        tvVolumeSwitch.setText(isQuiet ? "恢复" : "静音");
        // Camera labels mirror the app-wide camera state, not anything about the bean.
        tvCameraEnable.setText(App.getApp().isCurrentCameraEnable() ? "关闭摄像头" : "打开摄像头");
        tvCameraSwitch.setText(App.getApp().isCurrentCameraSwitch() ? "切换后摄像头" : "切换前摄像头");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void click(View v) {
        // With no callback set, taps are ignored and the panel stays visible.
        if (baseAction != null) {
            switch (v.getId()) {
                case R.id.tvRemoveMic:
                    setVisibility(GONE);
                    AppLogger.getInstance().e(getClass(), "请抱麦");
                    baseAction.removeMic(onlineBean);
                    break;
                case R.id.tvStopMic:
                    setVisibility(GONE);
                    AppLogger.getInstance().e(getClass(), "请封麦");
                    baseAction.disableMic(onlineBean);
                    break;
                case R.id.tvUserProfile:
                case R.id.tvUserProfileInfo:
                    setVisibility(GONE);
                    AppLogger.getInstance().e(getClass(), "请资料");
                    baseAction.usrProfile(onlineBean);
                    break;
                case R.id.tvCameraEnable:
                    setVisibility(GONE);
                    AppLogger.getInstance().e(getClass(), "请资料");
                    // Forwards the value returned by the app's camera toggle.
                    boolean enable = App.getApp().cameraEnable();
                    baseAction.cameraEnable(enable);
                    break;
                case R.id.tvCameraSwitch:
                    setVisibility(GONE);
                    AppLogger.getInstance().e(getClass(), "请资料");
                    baseAction.cameraSwitch(App.getApp().cameraSwitch());
                    break;
                case R.id.llActionLayout:
                case R.id.llAnchorActionLayout:
                    setVisibility(GONE);
                    break;
                // Of the registered buttons, only tvVolumeSwitch reaches this branch.
                default:
                    setVisibility(GONE);
                    baseAction.volumeMic(onlineBean);
                    break;
            }
        }
    }

    /**
     * Every method has an empty default, so implementers override only the actions they handle.
     */
    public interface BaseAction {
        /**
         * 资料
         * @param mBean 在麦人员
         */
        default void usrProfile(UserMicOnlineBean mBean) {
        }

        /**
         * 封麦
         * @param mBean 在麦人员
         */
        default void disableMic(UserMicOnlineBean mBean) {
        }

        /**
         * 抱麦
         * @param mBean 在麦人员
         */
        default void removeMic(UserMicOnlineBean mBean) {
        }

        /**
         * 静音
         * @param mBean 在麦人员
         */
        default void volumeMic(UserMicOnlineBean mBean) {
        }
        /**
         * 设置摄像头开关
         *
         * @param enable
         */
        default void cameraEnable(boolean enable) {

        }

        default void cameraSwitch(boolean switchEnable) {

        }

    }
}
