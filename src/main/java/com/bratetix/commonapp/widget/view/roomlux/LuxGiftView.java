/*
 * Plays queued SVGA animation URLs one at a time on an SVGAImageView that fills the view. enqueue
 * posts the URL to the main thread and starts playback if idle. playNext parses and starts the
 * animation and schedules playEnd LUX_TIME later; playEnd clears the picture and starts the next
 * one. onPause lets the current animation finish but holds the rest, and onResume starts them
 * again.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.PreferenceUtil;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.live.entity.SFMInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;

/**
 * Full-screen luxury animations (big gifts, mounts, animated fly messages), one after another
 * from a queue, each shown for LUX_TIME. The user can switch the animations and their sound off;
 * both switches are kept in the preferences. isPlayLux is true while one plays.
 */
public class LuxGiftView extends FrameLayout {
    private static final long LUX_TIME = 4000;
    private static final String KEY_LUX = "gift_lux_on";
    private static final String KEY_MUSIC = "gift_music_on";

    public boolean isPlayLux;

    private SVGAImageView svgaView;
    private final ArrayList<String> mQueue = new ArrayList<>();
    private boolean isPaused;
    private boolean isReleased;
    private Listener listener;

    /**
     * Ends a slot after a fixed time, whether or not the animation loaded or finished. The
     * listener hears onplayEnd only when nothing else was started and the queue is empty, so a
     * pause with items waiting stays silent.
     */
    private final Runnable playEnd = new Runnable() {
        @Override
        public void run() {
            svgaView.setImageDrawable(null);
            isPlayLux = false;
            if (!isPaused && playNext()) {
                return;
            }
            if (listener != null && mQueue.isEmpty()) {
                listener.onplayEnd();
            }
        }
    };

    public LuxGiftView(Context context) {
        super(context);
        init();
    }

    public LuxGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuxGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        svgaView = new SVGAImageView(getContext());
        addView(svgaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both switches count as on when they were never set.
     */
    public boolean isGiftLuxOn() {
        return PreferenceUtil.getInstance().getBooleanValue(KEY_LUX, true);
    }

    public boolean isGiftMusicOn() {
        return PreferenceUtil.getInstance().getBooleanValue(KEY_MUSIC, true);
    }

    /**
     * Switching off drops the waiting animations, while one already playing runs to the end of its
     * slot; later enqueue calls are ignored while the switch stays off.
     */
    public void enableLux(boolean enable) {
        PreferenceUtil.getInstance().setBooleanValue(KEY_LUX, enable);
        if (!enable) {
            mQueue.clear();
        }
    }

    public void enableLuxMusic(boolean enable) {
        PreferenceUtil.getInstance().setBooleanValue(KEY_MUSIC, enable);
    }

    /**
     * A gift or mount by id: its animation comes from the saved gift list.
     */
    public void onGetGift(String giftid) {
        ArrayList<Gift> gifts = App.getApp().getGiftListFromPreference();
        if (gifts == null || giftid == null) {
            return;
        }
        for (Gift gift : gifts) {
            if (giftid.equals(gift.id)) {
                enqueue(gift.animation);
                return;
            }
        }
    }

    /**
     * A fly message that carries its own animation.
     */
    public void onGetGift(SFMInfo info) {
        enqueue(info.animation);
    }

    private void enqueue(final String animation) {
        // The on/off switch is read when the animation arrives, not when it plays.
        if (TextUtils.isEmpty(animation) || isReleased || !isGiftLuxOn()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mQueue.add(animation);
                if (!isPlayLux && !isPaused) {
                    playNext();
                }
            }
        });
    }

    private boolean playNext() {
        if (mQueue.isEmpty() || isReleased) {
            return false;
        }
        String animation = mQueue.remove(0);
        isPlayLux = true;
        try {
            // On success the animation plays once. Parse errors and bad URLs are swallowed and the
            // slot still lasts LUX_TIME, so the queue keeps moving.
            new SVGAParser(getContext()).parse(new URL(animation), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaView.setLoops(1);
                    svgaView.setImageDrawable(new SVGADrawable(videoItem));
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
        }
        postDelayed(playEnd, LUX_TIME);
        return true;
    }

    public void onResume() {
        isPaused = false;
        // Skipped while an animation plays, because its playEnd will start the next one.
        if (!isPlayLux) {
            playNext();
        }
    }

    public void onPause() {
        isPaused = true;
    }

    public void release() {
        isReleased = true;
        mQueue.clear();
        // Removing the pending playEnd keeps a last callback from reaching the listener after
        // release.
        removeCallbacks(playEnd);
        svgaView.setImageDrawable(null);
        isPlayLux = false;
    }

    public interface Listener {
        void onplayEnd();
    }
}
