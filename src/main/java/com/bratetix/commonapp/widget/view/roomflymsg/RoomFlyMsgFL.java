/*
 * Shows each incoming fly message in two stages. onGetFlyMsg fills in defaults and the background
 * from CostumFlyMsgExtra, fetches the picture on one worker thread, then posts a FlyMsgShow to the
 * main thread. There onShowFlyMsg adds a view in the next lane and animates it across. A
 * FlyMsgShow can also arrive through EventBus while registered. release stops the worker, drops
 * all views and sets a flag that both stages check, so late results are ignored.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * Fly-screen messages (danmu, horn, service red packs): each message is a CostumFlyMsgCanvasView
 * on its background picture that runs across the screen from right to left, in one of three lanes
 * above the chat list (setBottomHeight). A click on a running message goes to the Listener.
 */
public class RoomFlyMsgFL extends FrameLayout {
    private static final int LANES = 3;
    private static final long DEFAULT_STAY = 8000;

    /**
     * A single worker thread, so pictures are fetched and messages shown in arrival order; it is
     * made on first use and made again after release.
     */
    private ExecutorService mExecutor;
    private int mBottomHeight;
    /**
     * Counts the messages shown; taken modulo LANES it picks the lane, so the lanes are used in
     * turn.
     */
    private int mLane;
    /**
     * End and start translation of a message: it comes in at -right and leaves at left.
     */
    private int mLeft;
    private int mRight;
    private boolean isReleased;
    private Listener listener;

    public RoomFlyMsgFL(Context context) {
        super(context);
    }

    public RoomFlyMsgFL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomFlyMsgFL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBottomHeight(int bottomHeight) {
        mBottomHeight = bottomHeight;
    }

    public void setLeftAndRight(int left, int right) {
        mLeft = left;
        mRight = right;
    }

    /**
     * Clears the released flag, so the view works again after release; the isRegistered check
     * keeps it from registering twice.
     */
    public void registerEventBus() {
        isReleased = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void release() {
        isReleased = true;
        if (mExecutor != null) {
            // shutdownNow interrupts a running fetch and drops the waiting ones.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        removeAllViews();
    }

    /**
     * May be called on any thread: the background picture is fetched on a worker, then the
     * message is shown on the main thread.
     */
    public void onGetFlyMsg(final CostumFlyMsgExtra extra, final FlyMsgItem item) {
        if (isReleased || item == null) {
            return;
        }
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (extra != null) {
                    // Extra values override the item's own: an empty bg2 clears any background
                    // URL, and padding values that are missing or not numbers become 0.
                    item.bg_url = TextUtils.isEmpty(extra.getBg2()) ? null : NetConfig.getCostumFly(extra.getBg2());
                    item.nl = toInt(extra.getNl());
                    item.nt = toInt(extra.getNt());
                    item.nr = toInt(extra.getNr());
                    item.nb = toInt(extra.getNb());
                }
                if (TextUtils.isEmpty(item.txtcolor)) {
                    item.txtcolor = "#FFFFFF";
                }
                if (item.txtsize <= 0) {
                    item.txtsize = 28;
                }
                // Runs on the worker because loadBg blocks on the network; the view is touched
                // only after post has moved to the main thread.
                final Bitmap bitmap = loadBg(item.bg_url);
                FlyMsgShow show = new FlyMsgShow(item, bitmap);
                post(() -> onShowFlyMsg(show));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFlyMsg(FlyMsgShow show) {
        if (isReleased) {
            return;
        }
        final FlyMsgItem item = show.item;
        final CostumFlyMsgCanvasView view = new CostumFlyMsgCanvasView(getContext());
        view.setMsgInfo(item, show.bitmap);
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.gravity = android.view.Gravity.BOTTOM;
        // Lane offset: bottom height 200 and message height 60 put messages 1, 2 and 3 at 200, 260
        // and 320, and message 4 back at 200.
        lp.bottomMargin = mBottomHeight + (mLane++ % LANES) * view.getMyHeight();
        addView(view, lp);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
        // Before layout the width is 0, so the screen width stands in. With no left or right set,
        // a message starts one width to the right and ends one width to the left, crossing the
        // whole view.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        view.setTranslationX(mRight != 0 ? -mRight : width);
        // The duration is staytime in ms when positive, else 8 s; the end action removes the view
        // so finished messages do not build up.
        view.animate().translationX(mLeft != 0 ? mLeft : -width)
                .setInterpolator(new LinearInterpolator())
                .setDuration(item.staytime > 0 ? item.staytime : DEFAULT_STAY)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                });
    }

    private static Bitmap loadBg(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Blocking call whose response and stream are closed by try-with-resources; any
            // failure, including a body that does not decode, falls through to the plain picture.
            try (Response response = HttpUtils.getInstance().getLoadCall(url, null).execute();
                 InputStream in = response.body().byteStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception e) {
            }
        }
        // An 8×8 bitmap of one flat colour, so setMsgInfo always gets a non-null bitmap.
        Bitmap plain = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.parseColor("#99E0457B"));
        return plain;
    }

    private static int toInt(String s) {
        try {
            // Null or non-numeric text gives 0.
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A fly message ready to show, with its background picture.
     */
    public static class FlyMsgShow {
        final FlyMsgItem item;
        final Bitmap bitmap;

        FlyMsgShow(FlyMsgItem item, Bitmap bitmap) {
            this.item = item;
            this.bitmap = bitmap;
        }
    }

    public interface Listener {
        void onClick(FlyMsgItem item);
    }
}
