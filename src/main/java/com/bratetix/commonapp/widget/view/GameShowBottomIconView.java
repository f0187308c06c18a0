/*
 * Shows a bar of four icons (camera, rotate, mic and private) inflated from
 * layout_bottomicon_gameshow and forwards their taps to one Listener. The same listener also
 * receives the bar's height after each layout of the bar. Callers can shift the bar with the
 * translate or animate calls and set the icon pictures from bitmaps. Nothing is reported until
 * setListener has been called.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;

public class GameShowBottomIconView extends RelativeLayout implements View.OnClickListener, View.OnLayoutChangeListener {
    private ImageView iv_camera;
    private ImageView iv_rotate;
    private ImageView iv_mic;
    private ImageView iv_private;
    private View iconLL;

    public GameShowBottomIconView(Context context) {
        super(context);
        init();
    }

    public GameShowBottomIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameShowBottomIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GameShowBottomIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with this as parent so its layout params come from RelativeLayout, but attached
        // only by the explicit addView that follows.
        iconLL = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_gameshow, this, false);
        addView(iconLL);
        iv_camera = iconLL.findViewById(R.id.iv_camera);
        iv_rotate = iconLL.findViewById(R.id.iv_rotate);
        iv_mic = iconLL.findViewById(R.id.iv_mic);
        iv_private = iconLL.findViewById(R.id.iv_private);
        iv_camera.setOnClickListener(this);
        iv_rotate.setOnClickListener(this);
        iv_mic.setOnClickListener(this);
        iv_private.setOnClickListener(this);
        // The layout listener sits on the inflated bar rather than on this view, so the height it
        // reports is the bar's.
        iconLL.addOnLayoutChangeListener(this);
    }

    public void changeUnread(boolean show) {

    }

    public void changeArrow(boolean arrowShow) {

    }

    public void gameRoomInit() {//游戏房间初始化

    }

    public void showIcons() {

    }

    public void hideIcons() {

    }

    private boolean isGiftIcon;
    private boolean isGameIcon;

    public void showGift() {

    }

    public void showGame() {

    }

    public boolean isGiftIcon() {
        return isGiftIcon;
    }

    public boolean isGameIcon() {
        return isGameIcon;
    }


    public void setCameraBM(Bitmap bm) {
        iv_camera.setImageBitmap(bm);
    }

    public void setRotateBM(Bitmap bm) {
        iv_rotate.setImageBitmap(bm);
    }

    public void setMicBM(Bitmap bm) {
        iv_mic.setImageBitmap(bm);
    }

    public void setPrivateBM(Bitmap bm) {
        iv_private.setImageBitmap(bm);
    }

    @Override
    public void onClick(View v) {
        // Taps made before setListener, or after it was given null, are dropped.
        if (listener != null) {
            // Each icon id maps to one listener method; taps on any other view registered here do
            // nothing.
            switch (v.getId()) {
                case R.id.iv_camera:
                    listener.onClickCamera();
                    break;
                case R.id.iv_rotate:
                    listener.onClicRotate();
                    break;
                case R.id.iv_mic:
                    listener.onClicMic();
                    break;
                case R.id.iv_private:
                    listener.onClickPrivate();
                    break;
            }
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (listener != null) {
            // bottom - top is the bar's laid-out height in pixels, for example 140 - 20 = 120.
            listener.onIconLayout(bottom - top);
        }
    }

    /**
     * Callback for the four icon taps and for the bar's height after each layout.
     */
    public interface Listener {
        void onClickCamera();

        void onClicRotate();

        void onClicMic();

        void onClickPrivate();

        void onIconLayout(int height);
    }

    public void transIconsX(float x) {
        iconLL.setTranslationX(x);
    }

    public void transIconsY(float y) {
        // A running translation animation is cancelled after the jump so it stops moving the bar;
        // transIconsX does no such cancel.
        iconLL.setTranslationY(y);
        iconLL.animate().cancel();
    }

    public void animateIconsX(float x, long duration) {
        // ViewPropertyAnimator starts on its own on the next frame, so no start call is needed,
        // and a new call replaces the running translationX animation.
        iconLL.animate().translationX(x).setDuration(duration);
    }

    public void animateIconsY(float y, long duration) {
        iconLL.animate().translationY(y).setDuration(duration);
        // Moving back to 0 counts as the bar returning to its resting place and passes true to
        // changeArrow; any other target passes false.
        if (y == 0) {
            changeArrow(true);
        } else {
            changeArrow(false);
        }
    }
}
