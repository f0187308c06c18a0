/*
 * Draws a live score panel for two competing parties in one of two layouts, chosen once from the
 * pkv_tag attribute before init inflates anything. setColorMode stores which party goes on the
 * left, and setUser, notifyValue and stop read it to swap their arguments. setUser fills the names
 * and loads the result bitmaps, and notifyValue sizes the two score bars from the two values.
 * start runs a TimeTask countdown whose ticks update the time text and, in layout A, show
 * per-second images, play a sound and call the Listener. stop ends the countdown and shows the
 * outcome, while hide and destory cancel animations and recycle the decoded bitmaps.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ViewNubUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

import lib.util.BitmapUtil;
import lib.util.CountDownTimer;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Most public methods branch on mUITag and touch only the fields of the layout that init inflated;
 * the other layout's fields stay null.
 */
public class PKValueView extends LinearLayout {

    /**
     * Values of the pkv_tag attribute. A value other than these two makes init inflate nothing, so
     * the view stays empty and inited stays false.
     */
    private static final int TAG_A = 0;
    private static final int TAG_B = 1;
    /**
     * Result animations used by layout A: svgaview0 plays the draw result, while svgaview1 and
     * svgaview2 play win or lose on the two sides. init sets each of them to one loop.
     */
    SVGAImageView svgaview0;
    SVGAImageView svgaview1;
    SVGAImageView svgaview2;
    private TextView tv_toname;
    private AvatarView avatarView;
    private LinearLayout timeLLA;
    private TextView tv_timeA;
    private TextView tv_fqrA;
    private TextView tv_fqrvA;
    private TextView tv_jsrA;
    private TextView tv_jsrvA;
    private View pr_leftA;
    private View pr_rightA;
    private View midA;
    private View baseA;
    private ImageView iv_statusA0;
    private ImageView iv_statusA1;
    private ImageView iv_statusA2;

    private LinearLayout timeLLB;
    private TextView tv_timeB;
    private TextView tv_fqrB;
    private TextView tv_fqrvB;
    private TextView tv_jsrB;
    private TextView tv_jsrvB;
    private ImageView iv_midB;
    private View pr_leftB;
    private View pr_rightB;
    private RelativeLayout parentRLB;

    /**
     * Width-to-height ratio of layout B. The runnable posted in init sets height = width / 4.3865,
     * so a 1080 px wide layout gets (int) 246.2 = 246 px.
     */
    private float rateB = 4.3865f;
    /**
     * Stays 0, which is TAG_A, when the one-argument constructor is used, because that path never
     * reads the attribute.
     */
    private int mUITag;
    /**
     * The one running countdown. Both start methods stop and replace it, and stop and destory stop
     * it and set it to null.
     */
    private TimeTask mTimeTask;
    /**
     * Label passed to start(String, long). onTick compares it with "倒计时：" to decide whether the
     * per-second images run. start(long) leaves it unchanged.
     */
    String timename;
    CircleImageView iv1;
    CircleImageView iv2;
    CircleImageView iv3;
    CircleImageView iv4;
    CircleImageView iv5;
    CircleImageView iv6;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    ImageView iv_duanwei_left;
    ImageView iv_duanwei_right;
    ImageView iv_s;
    ImageView iv_type;
    ImageView iv_showtime;
    ImageView iv_status_bg;
    ImageView iv_duanwei;
    TextView tv_left_score;
    TextView tv_right_score;
    TextView tv_score;
    TextView tv_paiming;
    ImageView iv_djs;
    LinearLayout ll_bot;
    RelativeLayout rl_pk_res;
    /**
     * Set to true only after the chosen layout's views have been looked up.
     */
    public boolean inited = false;
    private LinearLayout ll_pkto;
    /**
     * Holds "0" or "1". onTick sets it to "1" the first time a tick lands in the 30..1 second
     * window, so listener.onStart and iv_showtime fire once per entry. Ticks outside the window
     * and onFinish set it back to "0".
     */
    public String isShow = "0";//判断是否显示
    /**
     * Has a single stream and is loaded once in init. onTick plays sample id 1 from it during the
     * last ten seconds.
     */
    private SoundPool soundPool;
    private ImageView iv_statusA;
    private ImageView iv_bgB;
    private ImageView iv_statusB;

    /**
     * Besides choosing the icon, stores the type in mtype, which showResult reads: "1" or "2" play
     * the SVGA result animations, and "3" or "4" show rl_pk_res for six seconds. This method does
     * not check mUITag, and iv_type is only looked up in layout A. Switching on a null String
     * throws NullPointerException, so type must not be null.
     */
    public void setType(String type) {
        this.mtype = type;
        switch (mtype) {
            case "1":
                iv_type.setImageResource(R.mipmap.pk_suiji);
                break;
            case "2":
                iv_type.setImageResource(R.mipmap.pk_putong);
                break;
            case "3":
                iv_type.setImageResource(R.mipmap.pk_paiwei);
                break;
            default:
                iv_type.setImageDrawable(null);
                break;
        }
    }

    /**
     * The repeating pulse that layout B shows on a win. These are kept as fields so that
     * showResult and hide can cancel a running pulse.
     */
    private ObjectAnimator mLeftAnimatorX;
    private ObjectAnimator mLeftAnimatorY;
    private AnimatorSet mLeftAnimator;
    String mtype;
    /**
     * Bitmaps decoded in setUserz (MIDBM in setColorMode) and recycled and nulled in hide. Between
     * hide and the next setUserz they are null, so a result shown in layout B in that gap shows no
     * image.
     */
    private Bitmap MIDBM;
    private Bitmap BGBM;
    private Bitmap VectorBM;
    private Bitmap DefeatBM;
    private Bitmap NoWinBM;

    /**
     * With no attributes, mUITag keeps TAG_A, so this view always inflates layout A.
     */
    public PKValueView(Context context) {
        super(context);
        init();
    }

    public PKValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before init, because init picks the layout to inflate from
        // mUITag.
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public PKValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public PKValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Reads pkv_tag, defaulting to TAG_A when it is absent. The TypedArray is recycled once the
     * one value has been copied out.
     */
    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PKValueView, defStyleAttr, 0);
        mUITag = ta.getInteger(R.styleable.PKValueView_pkv_tag, TAG_A);
        ta.recycle();
    }

    /**
     * Builds the sound pool and then inflates and binds exactly one layout. It runs from every
     * constructor, so the pkv_tag value cannot be changed afterwards.
     */
    private void init() {
        // One stream on the system audio stream. SoundPool.load is asynchronous, so a play call
        // made before loading finishes makes no sound.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(getContext(), R.raw.collide, 1);

        if (mUITag == TAG_A) {
            // The layout is inflated without attaching and then added, so this LinearLayout
            // becomes its parent with the inflated root's own layout params.
            View mainView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_a, this, false);
            addView(mainView);
            ll_pkto = (LinearLayout) mainView.findViewById(R.id.ll_pkto);
            // The click posts a PKToData on the default EventBus carrying toid, the id that
            // setUser chose. Before setUser runs, toid is null.
            ll_pkto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PKToData data = new PKToData();
                    data.to_id = toid;
                    EventBus.getDefault().post(data);
                }
            });
            rl_pk_res = (RelativeLayout) mainView.findViewById(R.id.rl_pk_res);
            iv_s = (ImageView) mainView.findViewById(R.id.iv_s);
            iv_type = (ImageView) mainView.findViewById(R.id.iv_type);
            iv_status_bg = (ImageView) mainView.findViewById(R.id.iv_status_bg);
            iv_duanwei = (ImageView) mainView.findViewById(R.id.iv_duanwei);
            tv_left_score = (TextView) mainView.findViewById(R.id.tv_left_score);
            tv_right_score = (TextView) mainView.findViewById(R.id.tv_right_score);
            tv_score = (TextView) mainView.findViewById(R.id.tv_score);
            tv_paiming = (TextView) mainView.findViewById(R.id.tv_paiming);
            iv_djs = (ImageView) mainView.findViewById(R.id.iv_djs);
            iv_showtime = (ImageView) mainView.findViewById(R.id.iv_showtime);
            ll_bot = (LinearLayout) mainView.findViewById(R.id.ll_bot);
            iv_duanwei_left = (ImageView) mainView.findViewById(R.id.iv_duanwei_left);
            iv_duanwei_right = (ImageView) mainView.findViewById(R.id.iv_duanwei_right);
            iv1 = (CircleImageView) mainView.findViewById(R.id.iv1);
            iv2 = (CircleImageView) mainView.findViewById(R.id.iv22);
            iv3 = (CircleImageView) mainView.findViewById(R.id.iv3);
            iv4 = (CircleImageView) mainView.findViewById(R.id.iv4);
            iv5 = (CircleImageView) mainView.findViewById(R.id.iv5);
            iv6 = (CircleImageView) mainView.findViewById(R.id.iv6);
            // The ids iv_status, iv_status1 and iv_status2 map to A0, A1 and A2. showResult shows
            // A0 for a draw and A1/A2 for the two sides of a win or loss.
            iv_statusA0 = (ImageView) mainView.findViewById(R.id.iv_status);
            iv_statusA1 = (ImageView) mainView.findViewById(R.id.iv_status1);
            iv_statusA2 = (ImageView) mainView.findViewById(R.id.iv_status2);
            svgaview0 = (SVGAImageView) mainView.findViewById(R.id.svgaview);
            svgaview1 = (SVGAImageView) mainView.findViewById(R.id.svgaview1);
            svgaview2 = (SVGAImageView) mainView.findViewById(R.id.svgaview2);

            // One loop each, so a result animation plays once and stops on its last frame instead
            // of repeating.
            svgaview0.setLoops(1);
            svgaview1.setLoops(1);
            svgaview2.setLoops(1);
            tv1 = (TextView) mainView.findViewById(R.id.tv1);
            tv2 = (TextView) mainView.findViewById(R.id.tv2);
            tv3 = (TextView) mainView.findViewById(R.id.tv3);
            tv4 = (TextView) mainView.findViewById(R.id.tv4);
            tv5 = (TextView) mainView.findViewById(R.id.tv5);
            tv6 = (TextView) mainView.findViewById(R.id.tv6);
            tv_toname = (TextView) mainView.findViewById(R.id.tv_toname);
            avatarView = (AvatarView) mainView.findViewById(R.id.avatarView);
            timeLLA = (LinearLayout) mainView.findViewById(R.id.timeLL);
            tv_timeA = (TextView) mainView.findViewById(R.id.tv_time);
            tv_fqrA = (TextView) mainView.findViewById(R.id.tv_fqr);
            tv_fqrvA = (TextView) mainView.findViewById(R.id.tv_fqrv);
            tv_jsrA = (TextView) mainView.findViewById(R.id.tv_jsr);
            tv_jsrvA = (TextView) mainView.findViewById(R.id.tv_jsrv);
            pr_leftA = mainView.findViewById(R.id.pr_left);
            pr_rightA = mainView.findViewById(R.id.pr_right);
            midA = mainView.findViewById(R.id.mid);
            baseA = mainView.findViewById(R.id.base);
            iv_statusA = (ImageView) mainView.findViewById(R.id.iv_status_icon);
            inited = true;
        } else if (mUITag == TAG_B) {
            // Layout B's root is kept as a RelativeLayout so the posted runnable below can resize
            // it.
            parentRLB = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_b, this, false);
            addView(parentRLB);
            timeLLB = (LinearLayout) parentRLB.findViewById(R.id.timeLL);
            tv_timeB = (TextView) parentRLB.findViewById(R.id.tv_time);
            tv_fqrB = (TextView) parentRLB.findViewById(R.id.tv_fqr);
            tv_fqrvB = (TextView) parentRLB.findViewById(R.id.tv_fqrv);
            tv_jsrB = (TextView) parentRLB.findViewById(R.id.tv_jsr);
            tv_jsrvB = (TextView) parentRLB.findViewById(R.id.tv_jsrv);
            iv_midB = (ImageView) parentRLB.findViewById(R.id.iv_mid);
            pr_leftB = parentRLB.findViewById(R.id.pr_left);
            pr_rightB = parentRLB.findViewById(R.id.pr_right);
            iv_bgB = (ImageView) parentRLB.findViewById(R.id.iv_bg);
            iv_statusB = (ImageView) parentRLB.findViewById(R.id.iv_status);
            // Hidden until showResult puts a win, defeat or draw bitmap into it.
            iv_statusB.setVisibility(INVISIBLE);
            inited = true;
            // Posted so it runs after the first layout pass. During init, getWidth() is still 0,
            // which would set the height to 0.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = parentRLB.getLayoutParams();
                    int height = (int) (parentRLB.getWidth() / rateB);
                    params.height = height;
                    parentRLB.setLayoutParams(params);
                }
            });

        }
    }

    /**
     * Fills the single name slot and toid with one party only. With colorMode 1 that is the
     * jieshouren party, otherwise the faqiren party. This variant passes empty icon URLs, and
     * colorMode has to be set before this call because it is read here.
     */
    public void setUser(String faqiren_name, String jieshouren_name, String faqiren_id, String jieshouren) {
        if (colorMode == 1) {
            toid = jieshouren;
            setUserz("我方", "对方", jieshouren_name, jieshouren, "", "");
        } else {
            toid = faqiren_id;
            setUserz("我方", "对方", faqiren_name, faqiren_id, "", "");
        }
    }

    /**
     * Same choice as above. In mode 1, iv_duanwei_left gets faqiren_icon and iv_duanwei_right gets
     * jieshouren_icon. In the other mode the two icons are swapped so each icon stays with its
     * party's side.
     */
    public void setUser(String faqiren_name, String jieshouren_name, String faqiren_id, String jieshouren, String faqiren_icon, String jieshouren_icon) {
        if (colorMode == 1) {
            toid = jieshouren;
            setUserz("我方", "对方", jieshouren_name, jieshouren, faqiren_icon, jieshouren_icon);
        } else {
            toid = faqiren_id;
            setUserz("我方", "对方", faqiren_name, faqiren_id, jieshouren_icon, faqiren_icon);
        }
    }

    /**
     * Id posted by the ll_pkto click. It is set only by the setUser overloads.
     */
    String toid;

    /**
     * Converts milliseconds into a text of the form [HH:]MM:SS, where hours appear only when above
     * zero and seconds are rounded rather than truncated. Examples: 125400 gives min 2 and sec
     * round(5.4) = 5, so "02:05". 3725000 gives hour 1, min 2 and sec 5, so "01:02:05". A negative
     * input such as -400 truncates to 0 hours and 0 minutes and rounds to 0 seconds, so "00:00".
     */
    private String second2String(long millis) {
        long h = 1000 * 3600;
        long m = 1000 * 60;
        long s = 1000;

        long hour = millis / h;
        long min = (millis % h) / m;
        int sec = (int) Math.round(((double) (millis % m)) / s);

        String text = "";

        if (hour > 0) {
            if (hour > 0 && hour < 10) {
                text += "0" + hour + ":";
            } else {
                text += hour + ":";
            }
        }

        if (min <= 0) {
            text += "00:";
        } else if (min > 0 && min < 10) {
            text += "0" + min + ":";
        } else {
            text += min + ":";
        }

        if (sec <= 0) {
            text += "00";
        } else if (sec > 0 && sec < 10) {
            text += "0" + sec;
        } else {
            text += sec;
        }

        return text;
    }

    /**
     * Fills the labels and, in layout A, the avatar and both icons. It then resets the bars to an
     * even split through notifyValue("0", "0", null, null), which in layout A also hides the
     * top-contributor texts. It decodes the result bitmaps that showResult needs and makes the
     * view visible again after an earlier hide.
     */
    private void setUserz(String fqr_text, String jsr_text, String faqiren_name, String faqiren_id, String faqiren_icon, String jieshouren_icon) {
        if (mUITag == TAG_A) {
            tv_toname.setText(faqiren_name);
            tv_toname.setSelected(true);
            avatarView.setAvatarUrl(NetConfig.getAvatar(faqiren_id, ""));
            tv_fqrA.setText(fqr_text);
            tv_jsrA.setText(jsr_text);
            ImageUtil.showUrl(getContext(), iv_duanwei_left, faqiren_icon);
            ImageUtil.showUrl(getContext(), iv_duanwei_right, jieshouren_icon);
            // With both values at 0, notifyValuez takes the even-split branch. This call comes
            // before the bitmaps below, so it does not depend on them.
            notifyValue("0", "0", null, null);
            VectorBM = BitmapUtil.resToBitmap(getResources(), R.drawable.vector);

            DefeatBM = BitmapUtil.resToBitmap(getResources(), R.drawable.defeat);

            NoWinBM = BitmapUtil.resToBitmap(getResources(), R.drawable.nowin);
        } else if (mUITag == TAG_B) {
            tv_fqrB.setText(fqr_text);
            tv_jsrB.setText(jsr_text);
            notifyValue("0", "0", null, null);
            VectorBM = BitmapUtil.resToBitmap(getResources(), R.drawable.vector);
            DefeatBM = BitmapUtil.resToBitmap(getResources(), R.drawable.defeat);
            NoWinBM = BitmapUtil.resToBitmap(getResources(), R.drawable.nowin);
            // Only layout B draws its background from a decoded bitmap. Layout A's backgrounds
            // come from resources set in setColorMode.
            BGBM = BitmapUtil.resToBitmap(getResources(), R.drawable.pk_n_bg);
            iv_statusB.setVisibility(INVISIBLE);
            iv_bgB.setImageBitmap(BGBM);
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * A null or empty value on either side skips the whole update, including both lists. In
     * colorMode 1 the faqiren data goes on the left. Otherwise the values and the lists are both
     * swapped, so the jieshouren party is drawn on the left.
     */
    public void notifyValue(String faqiren_pk_value, String jieshouren_pk_value, ArrayList<PKValueInfo.bean> left_arr, ArrayList<PKValueInfo.bean> right_arr) {
        if (StringUtil.isEmptyOrNull(faqiren_pk_value)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(jieshouren_pk_value)) {
            return;
        }
        if (colorMode == 1) {
            notifyValuez(faqiren_pk_value, jieshouren_pk_value, left_arr, right_arr);
        } else {
            notifyValuez(jieshouren_pk_value, faqiren_pk_value, right_arr, left_arr);
        }

    }

    /**
     * Updates the value texts and then the bar widths. Layout A additionally fills up to three
     * contributor slots per side from the lists.
     */
    private void notifyValuez(String faqiren_pk_value, String jieshouren_pk_value, ArrayList<PKValueInfo.bean> left_arr, ArrayList<PKValueInfo.bean> right_arr) {
        if (mUITag == TAG_A) {
            tv_fqrvA.setText(faqiren_pk_value);
            tv_jsrvA.setText(jieshouren_pk_value);

            // The left list fills slots in reverse order: index 0 goes to iv3/tv3, 1 to iv2/tv2
            // and 2 to iv1/tv1. The right list goes in order, 0 to iv4, 1 to iv5 and 2 to iv6.
            // Only a null list clears a side's slots. With a shorter non-null list, the slots past
            // its size keep whatever an earlier call put there.
            if (left_arr != null) {
                if (left_arr.size() > 0) {
                    ImageUtil.showUrl(getContext(), iv3, NetConfig.getAvatar(left_arr.get(0).userid, null));
                    tv3.setText(ViewNubUtil.setNumWan(left_arr.get(0).piao));
                    tv3.setVisibility(VISIBLE);
                    // The listener reads the list element when clicked, not when bound. It posts
                    // that user's id with isRemoteAnchor false for left-side slots, and the
                    // right-side listeners below post true.
                    iv3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PKToData data = new PKToData();
                            data.to_id = left_arr.get(0).userid;
                            data.isGuanZhong = true;
                            data.isRemoteAnchor = false;
                            EventBus.getDefault().post(data);
                        }
                    });
                }
                if (left_arr.size() > 1) {
                    ImageUtil.showUrl(getContext(), iv2, NetConfig.getAvatar(left_arr.get(1).userid, null));
                    tv2.setText(ViewNubUtil.setNumWan(left_arr.get(1).piao));
                    tv2.setVisibility(VISIBLE);
                    iv2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PKToData data = new PKToData();
                            data.to_id = left_arr.get(1).userid;
                            data.isGuanZhong = true;
                            data.isRemoteAnchor = false;
                            EventBus.getDefault().post(data);
                        }
                    });
                }
                if (left_arr.size() > 2) {
                    ImageUtil.showUrl(getContext(), iv1, NetConfig.getAvatar(left_arr.get(2).userid, null));
                    tv1.setText(ViewNubUtil.setNumWan(left_arr.get(2).piao));
                    tv1.setVisibility(VISIBLE);
                    iv1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PKToData data = new PKToData();
                            data.to_id = left_arr.get(2).userid;
                            data.isGuanZhong = true;
                            data.isRemoteAnchor = false;
                            EventBus.getDefault().post(data);
                        }
                    });
                }
            } else {
                tv1.setVisibility(GONE);
                tv2.setVisibility(GONE);
                tv3.setVisibility(GONE);
                iv1.setImageDrawable(null);
                iv2.setImageDrawable(null);
                iv3.setImageDrawable(null);
            }
            if (right_arr != null) {
                if (right_arr.size() > 0) {
                    ImageUtil.showUrl(getContext(), iv4, NetConfig.getAvatar(right_arr.get(0).userid, null));
                    tv4.setText(ViewNubUtil.setNumWan(right_arr.get(0).piao));
                    tv4.setVisibility(VISIBLE);
                    iv4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PKToData data = new PKToData();
                            data.to_id = right_arr.get(0).userid;
                            data.isGuanZhong = true;
                            data.isRemoteAnchor = true;
                            EventBus.getDefault().post(data);
                        }
                    });
                }
                if (right_arr.size() > 1) {
                    ImageUtil.showUrl(getContext(), iv5, NetConfig.getAvatar(right_arr.get(1).userid, null));
                    tv5.setText(ViewNubUtil.setNumWan(right_arr.get(1).piao));
                    tv5.setVisibility(VISIBLE);
                    iv5.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PKToData data = new PKToData();
                            data.to_id = right_arr.get(1).userid;
                            data.isGuanZhong = true;
                            data.isRemoteAnchor = true;
                            EventBus.getDefault().post(data);
                        }
                    });
                }
                if (right_arr.size() > 2) {
                    ImageUtil.showUrl(getContext(), iv6, NetConfig.getAvatar(right_arr.get(2).userid, null));
                    tv6.setText(ViewNubUtil.setNumWan(right_arr.get(2).piao));
                    tv6.setVisibility(VISIBLE);
                    iv6.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PKToData data = new PKToData();
                            data.to_id = right_arr.get(2).userid;
                            data.isGuanZhong = true;
                            data.isRemoteAnchor = true;
                            EventBus.getDefault().post(data);
                        }
                    });
                }
            } else {
                tv4.setVisibility(GONE);
                tv5.setVisibility(GONE);
                tv6.setVisibility(GONE);
                iv4.setImageDrawable(null);
                iv5.setImageDrawable(null);
                iv6.setImageDrawable(null);
            }


            // Float.valueOf throws NumberFormatException for text that is not numeric. Callers
            // therefore have to pass plain numbers; only null and empty are filtered out above.
            float leftV = Float.valueOf(faqiren_pk_value);
            float rightV = Float.valueOf(jieshouren_pk_value);
            // 300 px is reserved and 150 px is added back to each bar, so a side with value 0
            // still gets 150 px. Example: view 1000 px wide, middle 100 px, values 30 and 10:
            // total 600, left 0.75 * 600 = 450, right 150, giving widths 600 and 300. Before
            // layout, getWidth() is 0, so total is negative; an even split with a zero-width
            // middle gives -150 + 150 = 0 px per bar.
            int totalWidth = getWidth() - midA.getWidth() - 300;

            int left = 0;
            // A 0 + 0 sum would otherwise divide by zero and produce NaN, so the bar is split
            // evenly.
            if (leftV + rightV == 0) {
                left = totalWidth / 2;
            } else {
                left = (int) (leftV / (leftV + rightV) * totalWidth);
            }

            int right = totalWidth - left;
            // The widths are written into the existing LayoutParams objects. Layout B below also
            // calls setLayoutParams, which requests a new layout.
            ViewGroup.LayoutParams paramsLeft = pr_leftA.getLayoutParams();
            paramsLeft.width = left + 150;
            pr_rightA.getLayoutParams().width = right + 150;
        } else if (mUITag == TAG_B) {
            tv_fqrvB.setText(faqiren_pk_value);
            tv_jsrvB.setText(jieshouren_pk_value);

            float leftV = Float.valueOf(faqiren_pk_value);
            float rightV = Float.valueOf(jieshouren_pk_value);

            // The total comes from the bars' current widths minus 100, and 50 is added back to
            // each, so the combined width stays the same across calls. Example: bars of 400 and
            // 400 give a total of 700; values 1 and 3 give left 175 and right 525, so widths 225
            // and 575, still summing to 800.
            int totalWidth = pr_leftB.getWidth() + pr_rightB.getWidth() - 100;

            int left = 0;
            if (leftV + rightV == 0) {
                left = totalWidth / 2;
            } else {
                left = (int) (leftV / (leftV + rightV) * totalWidth);
            }

            int right = totalWidth - left;


            ViewGroup.LayoutParams paramsLeft = pr_leftB.getLayoutParams();
            ViewGroup.LayoutParams paramsRight = pr_rightB.getLayoutParams();
            paramsLeft.width = left + 50;
            paramsRight.width = right + 50;
            pr_leftB.setLayoutParams(paramsLeft);
            pr_rightB.setLayoutParams(paramsRight);
        }
    }

    /**
     * Sets the time text directly without touching the running countdown, so the next tick
     * overwrites it.
     */
    public void notifyTime(long time) {
        if (mUITag == TAG_A) {
            tv_timeA.setText(second2String(time));
        } else if (mUITag == TAG_B) {
            tv_timeB.setText(second2String(time));
        }
    }

    /**
     * In layout A, the label "倒计时：" resets the middle icon to vs_icon and hides the three status
     * images left from a previous result; any other label shows the chengfa icon. The time is
     * shown at once, then any earlier countdown is stopped and replaced by one that ticks every
     * 1000 ms. type must not be null because equals is called on it.
     */
    public void start(String type, long time) {
        timename = type;
        if (mUITag == TAG_A && type.equals("倒计时：")) {
            iv_s.setImageResource(R.mipmap.vs_icon);
            iv_statusA1.setVisibility(INVISIBLE);
            iv_statusA2.setVisibility(INVISIBLE);
            iv_statusA0.setVisibility(INVISIBLE);
        } else if (mUITag == TAG_A) {
            iv_s.setImageResource(R.mipmap.chengfa);
        }
        if (mUITag == TAG_A) {
            tv_timeA.setText(second2String(time));
        } else if (mUITag == TAG_B) {
            tv_timeB.setText(second2String(time));
        }
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        mTimeTask = new TimeTask(time, 1000);
        mTimeTask.start();
        needPostStop = true;
    }

    /**
     * Restarts the countdown without changing timename or the icons. In layout A, onTick keeps
     * using the label from the last start(String, long).
     */
    public void start(long time) {
        if (mUITag == TAG_A) {
            tv_timeA.setText(second2String(time));
        } else if (mUITag == TAG_B) {
            tv_timeB.setText(second2String(time));
        }
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        mTimeTask = new TimeTask(time, 1000);
        mTimeTask.start();
        needPostStop = true;
    }

    /**
     * Created on the first startSVGA call and reused by later calls.
     */
    private SVGAParser mSVGAParser;

    /**
     * start sets it to true, and stop and onFinish set it to false. Within this class it is only
     * written, never read for a decision.
     */
    private boolean needPostStop = false;

    /**
     * Countdown whose ticks drive the time text and, in layout A, the last-thirty-seconds display.
     * onTick and onFinish read the outer fields mUITag, timename, isShow, listener and soundPool.
     */
    private class TimeTask extends CountDownTimer {

        public TimeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (mUITag == TAG_A) {
                // Layout A shows one second less than remaining: at 30000 ms it formats 29000,
                // giving "00:29". Layout B formats the raw remaining time.
                tv_timeA.setText(second2String(millisUntilFinished - 1000));
            } else if (mUITag == TAG_B) {
                tv_timeB.setText(second2String(millisUntilFinished));
            }
            // Everything after this point applies only to layout A.
            if (mUITag != TAG_A) {
                return;
            }

            // Only the "倒计时：" label gets the per-second images. Any other label hides them in the
            // else branch below.
            if (timename.equals("倒计时：")) {

                // The cast binds before the division, so this is whole seconds truncated: 29999 ms
                // becomes 29. That matches the text above, which rounds 28999 ms to "00:29".
                // listener is dereferenced without a check, so setListener must be called before a
                // tick can land in 30..1.
                switch ((int) millisUntilFinished / 1000) {
                    // Second 30 calls listener.onStart every time it is reached. Seconds 29..1
                    // call it only when isShow is still "0", which covers a countdown started with
                    // less than 30 seconds left.
                    case 30:
                        isShow = "1";
                        listener.onStart();
                        iv_showtime.setVisibility(View.VISIBLE);
                        iv_djs.setImageResource(R.mipmap.djs30);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;

                    case 29:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs29);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 28:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs28);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 27:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs27);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 26:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs26);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 25:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs25);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 24:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs24);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 23:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs23);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 22:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs22);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 21:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs21);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 20:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs20);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 19:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs19);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 18:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs18);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 17:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs17);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs16);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 15:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs15);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs14);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs13);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs12);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs11);
                        iv_djs.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs10);
                        iv_djs.setVisibility(View.VISIBLE);
                        // From second 10 down to 1, the sample plays at 0.1 volume on both
                        // channels, with no loop and at normal rate. This happens only when App's
                        // yinxiao_type is "1" or empty.
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 9:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs9);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 8:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs8);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {
                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 7:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs7);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 6:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs6);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 5:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs5);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 4:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs4);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 3:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs3);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 2:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs2);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    case 1:
                        if (isShow.equals("0")) {
                            isShow = "1";
                            listener.onStart();
                            iv_showtime.setVisibility(View.VISIBLE);
                        }
                        iv_djs.setImageResource(R.mipmap.djs1);
                        iv_djs.setVisibility(View.VISIBLE);
                        if (App.getApp().getyinxiao_type().equals("1") || App.getApp().getyinxiao_type().equals("")) {

                            soundPool.play(1, 0.1f, 0.1f, 1, 0, 1);
                        }
                        break;
                    // Above 30 seconds or at 0, the window is left, so isShow is reset and the
                    // image is hidden.
                    default:
                        isShow = "0";
                        iv_djs.setVisibility(GONE);
                        break;
                }
                // A new 1000 ms scale pulse from 0.8 to 1 and back is built on every tick,
                // matching the 1000 ms tick interval. It runs even when the default branch has
                // hidden iv_djs.
                AnimatorSet mUpAnimator = new AnimatorSet();
                ObjectAnimator mUpAnimatorX = ObjectAnimator.ofFloat(iv_djs, "scaleX", 0.8f, 1f, 0.8f);
                ObjectAnimator mUpAnimatorY = ObjectAnimator.ofFloat(iv_djs, "scaleY", 0.8f, 1f, 0.8f);
                mUpAnimator.setDuration(1000);
                mUpAnimator.play(mUpAnimatorX).with(mUpAnimatorY);
                mUpAnimator.start();
            } else {
                isShow = "0";
                iv_djs.setVisibility(GONE);
                iv_showtime.setVisibility(GONE);
            }
        }


        /**
         * At the end, layout A hides the countdown images and shows "计算中..." until stop shows a
         * result or start begins a new countdown.
         */
        @Override
        public void onFinish() {
            isShow = "0";
            if (mUITag == TAG_A) {
                iv_djs.setVisibility(GONE);
                iv_showtime.setVisibility(GONE);
                tv_timeA.setText("计算中...");
            }
            if (needPostStop) {
                needPostStop = false;
            }
        }

        /**
         * No work is needed here because start has already written the first time text before
         * starting the timer.
         */
        @Override
        public void onStart() {
        }
    }

    /**
     * Every branch tests colorMode == 1, so any other value behaves like mode 2.
     */
    private int colorMode = 1; //1为正常模式，2为反色模式

    /**
     * The value is stored first because setUser, notifyValue and stop read it. The drawables are
     * swapped so that each party keeps its color when its data moves to the other side. Layout B
     * also decodes MIDBM on each call, and hide recycles it.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        if (mUITag == TAG_A) {
            if (colorMode == 1) {
                pr_leftA.setBackgroundResource(R.drawable.shape_pk_blue); //蓝色左边
                pr_rightA.setBackgroundResource(R.drawable.shape_pk_red); //红色右侧
                midA.setBackgroundResource(R.drawable.pk_mid1);
                // Layout A's contributor slots get side backgrounds here: iv1 to iv3 on the left
                // and iv4 to iv6 on the right, matching the slots notifyValuez fills from each
                // list.
                iv1.setBackgroundResource(R.mipmap.bulebg); //蓝
                iv2.setBackgroundResource(R.mipmap.bulebg); //蓝
                iv3.setBackgroundResource(R.mipmap.bulebg);//蓝
                iv4.setBackgroundResource(R.mipmap.fenbg);
                iv5.setBackgroundResource(R.mipmap.fenbg);
                iv6.setBackgroundResource(R.mipmap.fenbg);
            } else {
                pr_leftA.setBackgroundResource(R.drawable.shape_pk_red2); //红色左边
                pr_rightA.setBackgroundResource(R.drawable.shape_pk_blue2); //蓝色右侧

                midA.setBackgroundResource(R.drawable.pk_mid2);
                iv1.setBackgroundResource(R.mipmap.fenbg);
                iv2.setBackgroundResource(R.mipmap.fenbg);
                iv3.setBackgroundResource(R.mipmap.fenbg);
                iv4.setBackgroundResource(R.mipmap.bulebg);
                iv5.setBackgroundResource(R.mipmap.bulebg);
                iv6.setBackgroundResource(R.mipmap.bulebg);
            }
        } else if (mUITag == TAG_B) {
            if (colorMode == 1) {
                pr_leftB.setBackgroundResource(R.drawable.shape_pk_n_leftblue); //蓝色左边
                pr_rightB.setBackgroundResource(R.drawable.shape_pk_n_rightred); //红色右侧
            } else {
                pr_leftB.setBackgroundResource(R.drawable.shape_pk_n_leftred); //红色左边
                pr_rightB.setBackgroundResource(R.drawable.shape_pk_n_rightblue); //蓝色右边
            }
            MIDBM = BitmapUtil.resToBitmap(getResources(), R.drawable.pk_n_mid);
            iv_midB.setImageBitmap(MIDBM);
        }
    }

    /**
     * Layout A applies baseHeight to the base view, stores setTransY minus the time row's height
     * for getSetTransY, and moves the whole view down a fixed 130 dp whatever setTransY is. Before
     * layout, timeLLA.getHeight() is 0. Layout B moves the view down a quarter of the screen
     * height and leaves the stored value unchanged.
     */
    public void setBaseHeight(float setTransY, int baseHeight) {
        if (mUITag == TAG_A) {
            baseA.getLayoutParams().height = baseHeight;
            this.setTransY = setTransY - timeLLA.getHeight();
            this.setTranslationY((float) DisplayUtil.dip2px(130, getContext()));
        } else if (mUITag == TAG_B) {
            this.setTranslationY(DisplayUtil.getScreenHeight(getContext()) / 4);
        }
    }

    /**
     * Read back through getSetTransY; only layout A writes it.
     */
    private float setTransY;

    public float getSetTransY() {
        return setTransY;
    }


    /**
     * 停止倒计时，并按颜色模式显示PK结果
     *
     * @param iswin 发起方是否胜利
     * @param lose  发起方是否失败
     */
    public void stop(boolean iswin, boolean lose, PKEndInfo pkEndInfo) {
        // The countdown is stopped before any result is drawn, so a late tick cannot overwrite the
        // result images. With a null pkEndInfo, nothing further happens.
        needPostStop = false;
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        if (pkEndInfo != null) {
            // In the other color mode the flags are passed swapped, so the outcome shown belongs
            // to the party drawn on the left.
            if (colorMode == 1) {
                showResult(iswin, lose, pkEndInfo);
            } else {
                showResult(lose, iswin, pkEndInfo);
            }

        }


    }

    /**
     * Cancels any pulse from an earlier call first, so repeated results do not stack animations on
     * iv_statusB. If both flags are true, the win branch is taken.
     */
    private void showResult(boolean iswin, boolean lose, PKEndInfo pkEndInfo) {
        if (mLeftAnimator != null) {
            mLeftAnimator.cancel();
        }
        if (mLeftAnimatorX != null) {
            mLeftAnimatorX.cancel();
        }
        if (mLeftAnimatorY != null) {
            mLeftAnimatorY.cancel();
        }
        if (mUITag == TAG_A) {
            if (iswin) {
                iv_statusA.setImageResource(R.mipmap.shengli_icon);
                iv_status_bg.setImageResource(R.mipmap.shengli_bg);
                iv_statusA1.setVisibility(VISIBLE);
                iv_statusA2.setVisibility(VISIBLE);
                iv_statusA1.setImageResource(R.mipmap.shengli_res);
                iv_statusA2.setImageResource(R.mipmap.shibai_res);
                iv_statusA0.setVisibility(INVISIBLE);
                // The SVGA animations play only when mtype is "1" or "2". A null mtype, meaning
                // setType was never called, skips them.
                if (mtype != null && (mtype.equals("1") || mtype.equals("2"))) {
                    svgaview0.setVisibility(View.GONE);
                    startSVGA("shengli", svgaview1);
                    startSVGA("shibai", svgaview2);
                }
            } else if (lose) {
                iv_statusA.setImageResource(R.mipmap.shibai_icon);
                iv_status_bg.setImageResource(R.mipmap.shibai_bg);
                iv_statusA1.setVisibility(VISIBLE);
                iv_statusA2.setVisibility(VISIBLE);
                iv_statusA1.setImageResource(R.mipmap.shibai_res);
                iv_statusA2.setImageResource(R.mipmap.shengli_res);
                iv_statusA0.setVisibility(INVISIBLE);
                if (mtype != null && (mtype.equals("1") || mtype.equals("2"))) {
                    svgaview0.setVisibility(View.GONE);
                    startSVGA("shengli", svgaview2);
                    startSVGA("shibai", svgaview1);
                }
            } else {
                iv_statusA.setImageResource(R.mipmap.pingju_icon);
                iv_status_bg.setImageResource(R.mipmap.pingju_bg);
                iv_statusA1.setVisibility(INVISIBLE);
                iv_statusA2.setVisibility(INVISIBLE);
                iv_statusA0.setVisibility(VISIBLE);
                if (mtype != null && (mtype.equals("1") || mtype.equals("2"))) {
                    svgaview0.setVisibility(VISIBLE);
                    startSVGA("pingju", svgaview0);
                }
            }
            // A value of the string "false" is shown as "0". faqiren_value, jieshouren_value,
            // pk_res_info, its per-party info and that info's rank are all dereferenced, so they
            // must not be null. In mode 1 the faqiren data is shown on the left and in tv_score;
            // otherwise the jieshouren data is.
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
            // For mtype "3" or "4", the result panel is shown and hidden again after 6000 ms. The
            // no-argument Handler posts to the calling thread's Looper, so this must run on the UI
            // thread.
            if (mtype != null && (mtype.equals("3") || mtype.equals("4"))) {
                rl_pk_res.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_pk_res.setVisibility(GONE);
                    }
                }, 6000);

            }


        } else if (mUITag == TAG_B) {
            // A win pulses the status image from 0.7 to 1.2 and back every 950 ms, without end,
            // until the next showResult or hide cancels it. Defeat and draw show a static bitmap.
            if (iswin) {
                iv_statusB.setImageBitmap(VectorBM);
                mLeftAnimator = new AnimatorSet();
                mLeftAnimatorX = ObjectAnimator.ofFloat(iv_statusB, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                mLeftAnimatorX.setRepeatMode(ObjectAnimator.RESTART);
                mLeftAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
                mLeftAnimatorY = ObjectAnimator.ofFloat(iv_statusB, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                mLeftAnimatorY.setRepeatMode(ObjectAnimator.RESTART);
                mLeftAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
                mLeftAnimator.playTogether(mLeftAnimatorX, mLeftAnimatorY);
                mLeftAnimator.start();
            } else if (lose) {
                iv_statusB.setImageBitmap(DefeatBM);
            } else {
                iv_statusB.setImageBitmap(NoWinBM);
            }
            iv_statusB.setVisibility(VISIBLE);
        }
    }


    /**
     * Hands the name plus ".svga" to the shared parser. On completion it sets the drawable on the
     * given view and starts it; the loop count was set to 1 in init. A parse error is ignored,
     * which leaves the view's previous content in place.
     */
    public void startSVGA(String name, SVGAImageView view) {

        if (mSVGAParser == null) {
            mSVGAParser = new SVGAParser(getContext());
        }
        mSVGAParser.parse(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                view.setImageDrawable(drawable);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * Called from the countdown when it enters the 30..1 second window, as tracked by isShow.
     */
    public interface Listener {
        void onStart();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Cancels the pulse, then detaches the bitmaps from the ImageViews before recycling them, so
     * no view keeps drawing a recycled bitmap. The view then becomes invisible; setUserz decodes
     * the bitmaps again and makes it visible.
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
        if (mUITag == TAG_A) {
            iv_statusA.setImageBitmap(null);

        } else if (mUITag == TAG_B) {
            iv_statusB.setImageBitmap(null);
            iv_midB.setImageBitmap(null);
            iv_bgB.setImageBitmap(null);
        }
        if (BGBM != null) {
            BGBM.recycle();
            BGBM = null;
        }
        if (MIDBM != null) {
            MIDBM.recycle();
            MIDBM = null;
        }
        if (VectorBM != null) {
            VectorBM.recycle();
            VectorBM = null;
        }
        if (DefeatBM != null) {
            DefeatBM.recycle();
            DefeatBM = null;
        }

        if (NoWinBM != null) {
            NoWinBM.recycle();
            NoWinBM = null;
        }


        this.setVisibility(INVISIBLE);
    }

    /**
     * Stops the countdown before hide so that no further tick touches the views after they are
     * hidden. It does not unregister from EventBus.
     */
    public void destory() {
        if (mUITag == TAG_A) {
            iv_showtime.setVisibility(GONE);
        }
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        hide();
    }

    /**
     * Each call should be paired with unregisterEventBus. The PKToData posts from the click
     * listeners go to the default bus whether or not this view is registered.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

}
