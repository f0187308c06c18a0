/*
 * A LinearLayout that shows a two-sided score contest: two avatars with names and running values,
 * a countdown clock, and, after the end, a result panel that hides the whole view six seconds
 * later. setUser fills both sides and resets the values to "0". start runs a TimeTask that
 * rewrites the clock on each tick. stop halts that timer and, when given a PKEndInfo, hands it to
 * showResult. colorMode decides whether values and win flags go into the left and right slots as
 * given or swapped, and mHideHandler with mHideRunnable lets a new setUser cancel an auto-hide
 * still pending from an earlier result.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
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
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.live.entity.PKEndInfo;

import lib.util.CountDownTimer;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class PKValueViewPaiweiGeKong extends LinearLayout {
    /**
     * Set to true only at the end of init, after every child view has been looked up.
     */
    public boolean inited = false;
    AvatarView avatarView2;
    AvatarView avatarView1;
    private TextView tv_name1;
    private TextView tv_num1;
    private TextView tv_name2;
    private TextView tv_num2;

    private ImageView iv_statusA;
    private TextView tv_timeA;

    private float setTransY;

    private TimeTask mTimeTask;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * view; the hide runnable runs there.
     */
    private final Handler mHideHandler = new Handler();
    private Runnable mHideRunnable;

    private ObjectAnimator mLeftAnimatorX;
    private ObjectAnimator mLeftAnimatorY;
    private AnimatorSet mLeftAnimator;
    private LinearLayout timeLLA;

    /**
     * 1 puts the first value, the first win flag and the faqiren data on the left; any other value
     * swaps them in notifyValue, stop and showResult.
     */
    private int colorMode = 1;
    /**
     * Read by the avatar click handlers; until setUser runs, a click posts a PKToData whose to_id
     * is null.
     */
    String id1;
    String id2;
    String timename;
    ImageView iv_status_bg;
    RelativeLayout rl_pk_res;
    ImageView iv_duanwei;
    TextView tv_left_score;
    TextView tv_right_score;
    TextView tv_score;
    TextView tv_paiming;

    public PKValueViewPaiweiGeKong(Context context) {
        super(context);
        init();
    }

    public PKValueViewPaiweiGeKong(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKValueViewPaiweiGeKong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PKValueViewPaiweiGeKong(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the layout root gets its
        // layout params from this view.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_paiwei, this, false);
        addView(content);

        avatarView1 = content.findViewById(R.id.avatarView1);
        // Each avatar click posts a new PKToData on the default EventBus carrying that side's id
        // with gekong set; this view does not handle the event itself.
        avatarView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PKToData pkToData = new PKToData();
                pkToData.to_id = id1;
                pkToData.gekong = true;
                EventBus.getDefault().post(pkToData);
            }
        });
        avatarView2 = content.findViewById(R.id.avatarView2);
        avatarView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PKToData pkToData = new PKToData();
                pkToData.to_id = id2;
                pkToData.gekong = true;
                EventBus.getDefault().post(pkToData);
            }
        });

        rl_pk_res = content.findViewById(R.id.rl_pk_res);
        iv_status_bg = content.findViewById(R.id.iv_status_bg);
        iv_duanwei = content.findViewById(R.id.iv_duanwei);
        tv_left_score = content.findViewById(R.id.tv_left_score);
        tv_right_score = content.findViewById(R.id.tv_right_score);
        tv_score = content.findViewById(R.id.tv_score);
        tv_paiming = content.findViewById(R.id.tv_paiming);

        timeLLA = content.findViewById(R.id.timeLL);
        tv_timeA = content.findViewById(R.id.tv_time);
        tv_name1 = content.findViewById(R.id.tv_name1);
        tv_num1 = content.findViewById(R.id.tv_num1);
        tv_name2 = content.findViewById(R.id.tv_name2);
        tv_num2 = content.findViewById(R.id.tv_num2);
        iv_statusA = content.findViewById(R.id.iv_status_icon);
        inited = true;
    }

    /**
     * setUserz updates names, avatars and values, and the ids are stored afterwards for the avatar
     * click handlers.
     */
    public void setUser(String username1, String username2, String userId1, String userId2) {
        setUserz(username1, username2, userId1, userId2);
        this.id1 = userId1;
        this.id2 = userId2;
    }

    private void setUserz(String username1, String username2, String userId1, String userId2) {
        // Drops an auto-hide still pending from an earlier showResult, which would otherwise set
        // this new round's view INVISIBLE within six seconds.
        mHideHandler.removeCallbacks(mHideRunnable);
        tv_name1.setText(username1);
        tv_name2.setText(username2);

        avatarView1.setAvatarUrl(NetConfig.getAvatar(userId1,null));
        avatarView2.setAvatarUrl( NetConfig.getAvatar(userId2,null));

        // Resets both values; since both are "0", colorMode makes no difference here.
        notifyValue("0", "0");

        // Shows the view again after hide() or the hide runnable left it INVISIBLE.
        setVisibility(VISIBLE);
    }

    /**
     * If either value is null or empty, neither slot changes. Otherwise, with colorMode 2,
     * notifyValue("30", "12") shows "12" on the left and "30" on the right.
     */
    public void notifyValue(String valueA, String valueB) {
        if (StringUtil.isEmptyOrNull(valueA)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(valueB)) {
            return;
        }

        if (colorMode == 1) {
            notifyValuez(valueA, valueB);
        } else {
            notifyValuez(valueB, valueA);
        }

    }

    private void notifyValuez(String valueA, String valueB) {
        tv_num1.setText(valueA);
        tv_num2.setText(valueB);

    }


    public void setBaseHeight(float baseHeight, int dimen24) {

    }

    /**
     * time is in milliseconds; 65000 is shown as "01:05".
     */
    public void notifyTime(long time) {
        tv_timeA.setText(second2String(time));

    }

    public float getSetTransY() {
        return setTransY;
    }

    public interface Listener {
        void onStart();

    }

    private boolean needPostStop = false;

    /**
     * Writes the clock at once, then stops any running task before creating a new one, so only one
     * timer ever writes tv_timeA. time is in milliseconds, with ticks every 1000 ms.
     */
    public void start(String timename, long time) {
        this.timename = timename;
        boolean singleTimer = timename.equals("倒计时：");
        tv_timeA.setText(second2String(time));

        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        mTimeTask = new TimeTask(time, 1000);
        mTimeTask.start();

        // Stays true while a countdown is active; onFinish and stop clear it.
        needPostStop = true;

    }

    /**
     * Same as the labelled start, but it leaves timename unchanged.
     */
    public void start(long time) {
        tv_timeA.setText(second2String(time));

        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        mTimeTask = new TimeTask(time, 1000);
        mTimeTask.start();

        needPostStop = true;

    }

    /**
     * Subclass of lib.util.CountDownTimer that drives tv_timeA. The outer start methods create it
     * and call start, and they stop it before replacing it.
     */
    private class TimeTask extends CountDownTimer {

        public TimeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);


        }

        @Override
        public void onStart() {

        }

        @Override
        public void onTick(long l) {

            // Shows one second less than the value passed in: 60000 shows "00:59", and any value
            // below 1000 gives a negative input that second2String turns into "00:00".
            tv_timeA.setText(second2String(l - 1000));


        }

        @Override
        public void onFinish() {
            // Forces the final reading to "00:00" whatever the last tick displayed.
            tv_timeA.setText("00:00");

            if (needPostStop) {
                needPostStop = false;
            }

        }
    }

    /**
     * The clock is zeroed only if a timer was running. The result panel appears only for a
     * non-null pkEndInfo, and when colorMode is not 1 the win flags are swapped to match the
     * swapped slots.
     */
    public void stop(boolean leftWin, boolean rightWin, PKEndInfo pkEndInfo) {
        needPostStop = false;

        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
            tv_timeA.setText("00:00");

        }
        if (pkEndInfo != null) {
            if (colorMode == 1) {
                showResult(leftWin, rightWin, pkEndInfo);

            } else {
                showResult(rightWin, leftWin, pkEndInfo);

            }
        }

    }


    private void showResult(boolean leftWin, boolean rightWin, PKEndInfo pkEndInfo) {
        // Each animator is cancelled only if it is non-null, before the result images are
        // replaced.
        if (mLeftAnimator != null) {
            mLeftAnimator.cancel();
        }
        if (mLeftAnimatorX != null) {
            mLeftAnimatorX.cancel();
        }
        if (mLeftAnimatorY != null) {
            mLeftAnimatorY.cancel();
        }


        // leftWin is tested first, so if both flags are true the win images are shown; if neither
        // is true the draw images are shown.
        if (leftWin) {
            //左方胜利，右方失败
            iv_statusA.setImageResource(R.mipmap.shengli_icon);
            iv_status_bg.setImageResource(R.mipmap.shengli_bg);

        } else if (rightWin) {
            //左方失败，右方胜利
            iv_statusA.setImageResource(R.mipmap.shibai_icon);
            iv_status_bg.setImageResource(R.mipmap.shibai_bg);

        } else {
            //两方平局
            iv_statusA.setImageResource(R.mipmap.pingju_icon);
            iv_status_bg.setImageResource(R.mipmap.pingju_bg);

        }
        // The literal string "false" is shown as "0". faqiren_value, jieshouren_value,
        // pk_res_info, the chosen side's pk info and its rank must be non-null, or a
        // NullPointerException is thrown here.
        if (colorMode == 1) {
            if (pkEndInfo.faqiren_value.equals("false")) {
                tv_left_score.setText("0");
            } else {
                tv_left_score.setText(pkEndInfo.faqiren_value);
            }
            if (pkEndInfo.jieshouren_value.equals("false")) {
                tv_right_score.setText("0");
            } else {
                tv_right_score.setText(pkEndInfo.jieshouren_value);
            }
            tv_score.setText(pkEndInfo.pk_res_info.faqiren_pk_info.score);
            tv_paiming.setText(pkEndInfo.pk_res_info.faqiren_pk_info.paiming);
            ImageUtil.showUrl(getContext(), iv_duanwei, pkEndInfo.pk_res_info.faqiren_pk_info.rank.icon);
        } else {
            if (pkEndInfo.jieshouren_value.equals("false")) {
                tv_left_score.setText("0");
            } else {
                tv_left_score.setText(pkEndInfo.jieshouren_value);
            }
            if (pkEndInfo.faqiren_value.equals("false")) {
                tv_right_score.setText("0");
            } else {
                tv_right_score.setText(pkEndInfo.faqiren_value);
            }
            tv_score.setText(pkEndInfo.pk_res_info.jieshouren_pk_info.score);
            tv_paiming.setText(pkEndInfo.pk_res_info.jieshouren_pk_info.paiming);
            ImageUtil.showUrl(getContext(), iv_duanwei, pkEndInfo.pk_res_info.jieshouren_pk_info.rank.icon);
        }
        // The previous runnable is removed before the new one is posted, so calling stop twice
        // hides the view six seconds after the second call, not the first.
        rl_pk_res.setVisibility(View.VISIBLE);
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                // Hides the panel and the whole view. setUser later makes the view visible again,
                // but rl_pk_res stays invisible until the next showResult.
                rl_pk_res.setVisibility(INVISIBLE);
                PKValueViewPaiweiGeKong.this.setVisibility(INVISIBLE);
            }
        };
        mHideHandler.postDelayed(mHideRunnable, 6000);

    }


    /**
     * The countdown is not touched here; destory stops it before calling this.
     */
    public void hide() {
        if (mLeftAnimator != null) {
            mLeftAnimator.cancel();
        }
        if (mLeftAnimatorX != null) {
            mLeftAnimatorX.cancel();
        }
        if (mLeftAnimatorY != null) {
            mLeftAnimatorY.cancel();
        }
        iv_statusA.setImageBitmap(null);
        setVisibility(INVISIBLE);

    }

    /**
     * Stops and drops the timer first so no tick writes the clock after the view has been hidden.
     */
    public void destory() {
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        hide();
    }


    /**
     * Affects only later calls; values and results already shown are not redrawn.
     */
    public void setColorMode(int pkColorMode) {
        this.colorMode = pkColorMode;
    }

    /**
     * Splits milliseconds into hours, minutes and rounded seconds, and adds an hours field only
     * when hours are above 0. For example, 3725000 gives h=1, then 125000 left gives minute=2,
     * then 5000 left gives sec=5, so the result is "01:02:05". Hours of 10 or more are not padded,
     * and negative parts fall into the "00" branches.
     */
    private String second2String(long millis) {
        long h = millis / (1000 * 60 * 60);
        millis %= (1000 * 60 * 60);

        long minute = millis / (1000 * 60);
        millis %= (1000 * 60);

        int sec = (int) Math.round(millis / 1000.0);

        String prefix = "";


        if (h > 0) {
            if (h > 0 && h < 10) {
                prefix = "0" + h + ":";
            } else {
                prefix = h + ":";
            }
        }

        String minuteString = prefix;
        if (minute <= 0) {
            minuteString += "00:";
        } else if (minute > 0 && minute < 10) {
            minuteString += "0" + minute + ":";
        } else {
            minuteString += minute + ":";
        }


        String secondString = minuteString;
        if (sec <= 0) {
            secondString += "00";
        } else if (sec > 0 && sec < 10) {
            secondString += "0" + sec;
        } else {
            secondString += sec;
        }
        return secondString;
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // This view declares no subscriber methods, so there is nothing to register.
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
