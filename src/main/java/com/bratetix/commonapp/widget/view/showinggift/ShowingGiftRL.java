/*
 * Keeps two banner rows, inflated once and reused, and puts each gift into one of them on the main
 * thread. onGetGift hands the gift over through the MAIN Handler to onShowGift, which is also an
 * EventBus subscriber. A showing row with the same sender and gift adds the new count to its own;
 * otherwise the gift takes the first hidden row, and when both rows show, mNext picks which one to
 * overwrite. Each show restarts that row's hide timer, and a row's visibility is the only record
 * of whether it is showing.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.SGGInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gift banners on the left of the room: who sent which gift and how many in a row. The same
 * sender sending the same gift again while its banner shows adds to its count; otherwise the gift
 * takes a free banner, or the older one. A banner goes after SHOW_TIME without a new gift.
 */
public class ShowingGiftRL extends RelativeLayout {
    /**
     * Socket and HTTP answers come on other threads; they are shown on the main thread, also when
     * they come before the view registers on the event bus.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Size of rows, and the modulus that cycles mNext.
     */
    private static final int ROWS = 2;
    /**
     * Milliseconds a banner stays up after its latest gift.
     */
    private static final long SHOW_TIME = 3000;

    private LinearLayout giftLL;
    private final Row[] rows = new Row[ROWS];
    /**
     * Row to overwrite when both are showing; it cycles 0, 1, 0 and is never reset when rows hide.
     */
    private int mNext;

    public ShowingGiftRL(Context context) {
        super(context);
        init();
    }

    public ShowingGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowingGiftRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_showing_gift, this, false);
        addView(parent);
        giftLL = (LinearLayout) parent.findViewById(R.id.giftLL);
        for (int i = 0; i < ROWS; i++) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_showing_gift, giftLL, false);
            // INVISIBLE keeps the row's space, so banners do not shift, and isShowing reads this
            // state.
            row.setVisibility(INVISIBLE);
            giftLL.addView(row);
            rows[i] = new Row(row);
        }
    }

    /**
     * Distance of the banners from the top of this view.
     */
    public void setGiftHeight(int height) {
        LayoutParams lp = (LayoutParams) giftLL.getLayoutParams();
        // The cast requires giftLL's direct parent in the inflated layout to be a RelativeLayout.
        lp.topMargin = height;
        giftLL.setLayoutParams(lp);
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void release() {
        for (Row row : rows) {
            // hide also cancels each row's pending timer; mNext is left as it was.
            row.hide();
        }
    }

    /**
     * May be called on any thread.
     */
    public void onGetGift(SGGInfo info) {
        ShowGift event = new ShowGift(info);
        MAIN.post(() -> onShowGift(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGift(ShowGift event) {
        SGGInfo info = event.info;
        long count = toLong(info.getGiftcount());
        for (Row row : rows) {
            // A combo with the same sender and gift: a row at x3 that gets count "2" shows x5, and
            // its timer restarts.
            if (row.isShowing() && TextUtils.equals(row.fromid, info.getFromid()) && TextUtils.equals(row.giftid, info.getGiftid())) {
                row.show(info, row.count + count);
                return;
            }
        }
        for (Row row : rows) {
            if (!row.isShowing()) {
                row.show(info, count);
                return;
            }
        }
        // With both rows busy, mNext 0 overwrites row 0 and moves to 1, so the next overflow takes
        // row 1.
        rows[mNext].show(info, count);
        mNext = (mNext + 1) % ROWS;
    }

    private static long toLong(String s) {
        try {
            // A count below 1, unparsable or null becomes 1: "10" gives 10, while "0", "-4" or
            // "abc" give 1.
            return Math.max(1, Long.parseLong(s));
        } catch (Exception e) {
            return 1;
        }
    }

    private class Row {
        final View view;
        final ImageView iv_avatar;
        final ImageView iv_gift;
        final TextView tv_name;
        final TextView tv_gift;
        final TextView tv_num;
        String fromid;
        String giftid;
        long count;
        /**
         * One instance per row, so removeCallbacks can cancel exactly this row's pending hide.
         */
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        Row(View view) {
            this.view = view;
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            iv_gift = (ImageView) view.findViewById(R.id.iv_gift);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_gift = (TextView) view.findViewById(R.id.tv_gift);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }

        boolean isShowing() {
            return view.getVisibility() == VISIBLE;
        }

        void show(SGGInfo info, long count) {
            this.fromid = info.getFromid();
            this.giftid = info.getGiftid();
            // Replaces the row's sender, gift and total, so later gifts are matched against the
            // newest show.
            this.count = count;
            tv_name.setText(info.getFromname());
            tv_gift.setText(getResources().getString(R.string.showing_gift_send, RoomMsgRL.giftName(info)));
            tv_num.setText("x" + count);
            ImageUtil.showUrl(getContext(), iv_avatar, NetConfig.getAvatar(info.getFromid(), info.getUpdate_avatar_time()));
            ImageUtil.showUrl(getContext(), iv_gift, info.getGiftimg());
            view.setVisibility(VISIBLE);
            view.removeCallbacks(hide);
            // Cancel then post, so only one hide is pending and the banner stays up SHOW_TIME
            // after the latest gift.
            view.postDelayed(hide, SHOW_TIME);
        }

        void hide() {
            view.removeCallbacks(hide);
            view.setVisibility(INVISIBLE);
            // A hidden row must not match a later gift, so its ids are cleared; count is
            // overwritten on the next show.
            fromid = null;
            giftid = null;
        }
    }

    /**
     * A gift to show, handed to the main thread.
     */
    public static class ShowGift {
        /**
         * Carries the socket record unchanged from onGetGift to onShowGift.
         */
        final SGGInfo info;

        ShowGift(SGGInfo info) {
            this.info = info;
        }
    }
}
