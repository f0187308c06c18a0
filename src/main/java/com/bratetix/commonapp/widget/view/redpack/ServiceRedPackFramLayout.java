/*
 * Shows service red-packet cards side by side, each with a countdown that must finish before its
 * open button works. addPack posts an event, and onNewPack builds the card on the main thread once
 * registerEventBus has run. Each card is a centred child of fixed size 180x210 dp, and
 * sortChildren recomputes the horizontal offsets whenever a card is added or removed. A TimerTask
 * for each card counts down the packet's time in seconds and then enables the button. Tapping the
 * button reports the uuid to a listener and removes the card.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.live.entity.HBFInfo;

import lib.util.CountDownTimer;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceRedPackFramLayout extends FrameLayout {
    private boolean isReleased = false;
    /**
     * setListener replaces this on every call, and passing null clears it.
     */
    private Listener listener;

    public ServiceRedPackFramLayout(Context context) {
        super(context);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posts a new event object, so the card is built on the main thread. Ignored after
     * unregisterEventBus.
     */
    public void addPack(HBFInfo hbfInfo) {
        if (isReleased) {
            return;
        }
        NewServiceRedPackData packData = new NewServiceRedPackData();
        packData.hbfInfo = hbfInfo;
        EventBus.getDefault().post(packData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPack(NewServiceRedPackData newServicePackData) {
        addPack(newServicePackData.hbfInfo, null);
    }

    private void addPack(HBFInfo hbfInfo, Listener listener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_serviceredpack, this, false);
        final TextView tv_open = view.findViewById(R.id.tv_open);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        iv_bg.setImageBitmap(ResBitmapCache.get(R.drawable.serviceredpack_bg));
        tv_open.setText(hbfInfo.getTime());
        // Stays disabled until the countdown's onFinish enables it, so the card cannot be opened
        // early.
        tv_open.setEnabled(false);


        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(view);
                sortChildren();
            }
        });

        tv_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpen(hbfInfo.getUuid());
                } else if (ServiceRedPackFramLayout.this.listener != null) {
                    ServiceRedPackFramLayout.this.listener.onOpen(hbfInfo.getUuid());
                }
                removeView(view);
                sortChildren();
            }
        });

        // This 180 dp width must match needCheckWidth in sortChildren, which uses it to work out
        // how far cards may shift.
        LayoutParams lp=new LayoutParams(DisplayUtil.dip2px(180F,getContext()),DisplayUtil.dip2px(210F,getContext()));
        lp.gravity= Gravity.CENTER;

        view.setLayoutParams(lp);
        addView(view, 0);
        // getTime is parsed as whole seconds. A non-numeric value throws NumberFormatException at
        // this point, after the card has already been added. The timer ticks every 10 ms, but the
        // label changes only once per second.
        new TimerTask(Integer.parseInt(hbfInfo.getTime())*1000, 10, hbfInfo, tv_open).start();
        sortChildren();
    }

    // Spreads the packs horizontally across the screen width
    private void sortChildren() {
        // Worked example: on a 1080 px screen where 180 dp is 540 px, max is 540. With three
        // cards, temp is 270, so the offsets are 270, 0 and -270 for children 0, 1 and 2, and the
        // newest card (child 0) ends up on the right. The cards are centred by gravity, so an
        // offset of ±max/2 puts the outer cards flush with the screen edges.
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
        float needCheckWidth=DisplayUtil.dip2px(180F,getContext());
        float max = metrics.widthPixels - needCheckWidth;
        int count = getChildCount();
        if (count == 0) {
            return;
        } else if (count == 1) {
            View child = getChildAt(0);
            // A lone card stays centred; this also resets any offset left over from a layout with
            // more cards.
            child.setTranslationX(0);
        } else {
            float temp = max / (count - 1);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.setTranslationX(max / 2 - temp * i);
            }
        }
    }

    public void registerEventBus() {
        // The guard prevents double registration, and clearing isReleased re-enables addPack.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isReleased = false;
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        isReleased = true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onOpen(String uuid) {

        }
    }

    /**
     * Runs one card's countdown and holds that card's button and packet data.
     */
    private class TimerTask extends CountDownTimer {
        private HBFInfo mHBFInfo;
        private TextView tv_open;

        public TimerTask(long millisInFuture, long countDownInterval, HBFInfo hbfInfo, TextView tv_open) {
            super(millisInFuture, countDownInterval);
            mHBFInfo = hbfInfo;
            this.tv_open = tv_open;
        }

        @Override
        public void onStart() {
            tv_open.setText(mHBFInfo.getTime());
            tv_open.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so with 4500 ms remaining the label shows 4.
            tv_open.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Shows the ready text and enables the button only after the whole countdown has
            // passed.
            tv_open.setText(getResources().getString(R.string.ROOM_txt_2));
            tv_open.setEnabled(true);
        }
    }
}
