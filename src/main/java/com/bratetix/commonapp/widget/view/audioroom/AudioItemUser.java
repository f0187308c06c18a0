/*
 * One seat tile of an audio room: avatar, nickname, score, seat-number badge, noble badge, head
 * frame, mute icon, speaking ripple, a short-lived emoji and a nested action panel. findSeats
 * numbers the eight tiles of a layout, and showSeats routes each user of a MicStatusInfo to its
 * tile by seat_id. There showSeat calls setUser, which stores the user, its lock string (mfengmai)
 * and mute string, while showNoVoice/hideNoVoice keep the isMuteOn flag. showAction passes this
 * tile to the panel, which reads those values to label its buttons. setText must run before the
 * placeholder calls, because seat 8 changes the placeholder avatar and label they draw.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ViewNubUtil;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class AudioItemUser extends RelativeLayout {

    ImageView juewei;
    /**
     * Ripple animator sets, built once by the first startAnimate and reused after that;
     * stopAnimate only cancels them if they exist.
     */
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet1;
    private ImageView iv_novoice;
    private ImageView iv_shengbo2;
    private ImageView iv_shengbo;
    private RelativeLayout shengboRL;
    private CircleImageView iv_avatar;
    private ImageView ivEmoji;
    private View viewLL;
    private TextView tv_name;
    private TextView tvExp;
    private ImageView ivNumber;
    private TextView tvHoldTxt;
    private AudioItemActionView aiAction;
    /**
     * Placeholder drawn by hideAvatar; setText(8) swaps it for the boss image, which affects only
     * placeholders drawn after that call.
     */
    private int imgResDefault = R.mipmap.ic_audio_mic_default;
    /**
     * Set only by setText(8) and read by hideNick to choose the empty-seat caption.
     */
    private boolean isBoss=false;
    /**
     * Mirrors the mute icon: showNoVoice sets it and hideNoVoice clears it. The action panel reads
     * it through isMuteOn() to pick its mute label.
     */
    private boolean isMuteOn=false;

    /**
     * A null user resets the lock and mute strings to "" and the score to "0". A non-null user
     * copies its lock and mute strings, and only a userid other than "0" redraws avatar, nick,
     * noble badge, head frame and score, stops the ripple and clears the mute icon. The
     * vacant-seat drawing is left to showSeat.
     */
    public void setUser(MicStatusInfo.User user) {
        this.mUser = user;
        if (mUser == null) {
            mfengmai="";
            mute="";
            tvExp.setText("0");
        } else {
            mfengmai=mUser.fengmai;
            mute=mUser.mute;
            if (!"0".equals(user.userid)) {//0时为空占位
                showAvatar(NetConfig.getAvatar(mUser.userid,mUser.avatar_update_time));
                showNick(mUser.nickname);
                stopAnimate();
                hideNoVoice();
                showguizu(mUser.guizhu);
                showhead(mUser.user_head_id);
                setExp(mUser.piao);
            }
        }
    }

    /**
     * Shows one seat of the list that the room socket sends (microom_info, microom_status): a free
     * seat (userid "0") gets its number's placeholder, or the lock when fengmai is "1".
     */
    public void showSeat(MicStatusInfo.User user) {
        // Closes any open action panel first, so it cannot keep acting on the previous occupant of
        // the seat.
        hideAction();
        setUser(user);
        if ("0".equals(user.userid)) {
            if ("1".equals(user.fengmai)) {
                hideAvatar2();
            } else {
                hideAvatar();
            }
            hideNick();
            hideguiZu();
            hidehead();
            hideNoVoice();
            setExp(user.piao);
        } else if ("1".equals(user.mute)) {
            showNoVoice();
        }
    }

    /** The eight tiles of layout_audio_seats; tile i holds seat_id i + 1, and seat 8 is the boss seat. */
    public static AudioItemUser[] findSeats(View root) {
        // setText runs before hideNick and hideAvatar so the eighth tile draws the boss caption
        // and boss placeholder. Tile i is numbered i + 1.
        int[] ids = {R.id.audioItem1, R.id.audioItem2, R.id.audioItem3, R.id.audioItem4,
                R.id.audioItem5, R.id.audioItem6, R.id.audioItem7, R.id.audioItem8};
        AudioItemUser[] seats = new AudioItemUser[ids.length];
        for (int i = 0; i < ids.length; i++) {
            seats[i] = root.findViewById(ids[i]);
            seats[i].setText(i + 1);
            seats[i].hideNick();
            seats[i].hideAvatar();
        }
        return seats;
    }

    /** Puts each seat of the list on its tile. */
    public static void showSeats(AudioItemUser[] seats, MicStatusInfo info) {
        // seat_id is 1-based. For example "3" goes to seats[2], while "0" or "9" fall outside 0..7
        // and are skipped. A non-numeric seat_id makes Integer.parseInt throw
        // NumberFormatException and ends the loop. A null users list draws nothing.
        for (int i = 0; info.users != null && i < info.users.size(); i++) {
            MicStatusInfo.User user = info.users.get(i);
            int seat = Integer.parseInt(user.seat_id) - 1;
            if (seat >= 0 && seat < seats.length) {
                seats[seat].showSeat(user);
            }
        }
    }

    SVGAImageView iv_touxiang;

    private MicStatusInfo.User mUser;

    /**
     * Lock and mute strings copied from the user in setUser ("" when null); the action panel tests
     * mfengmai against "0".
     */
    public String mfengmai;
    public String mute;

    /**
     * Loaded once in init from App's stored prop config, before setUser or showhead can run;
     * showhead walks its head list.
     */
    public PropConfigBean propConfigBean;

    public AudioItemUser(Context context) {
        super(context);
        init();
    }

    public AudioItemUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioItemUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AudioItemUser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this as parent but attachToRoot false keeps the layout root's layout params,
     * and addView then attaches it. The calls after the lookups reset the tile to an empty, still,
     * unmuted placeholder.
     */
    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_audioitem, this, false);
        this.addView(root);
        aiAction = root.findViewById(R.id.aiAction);
        juewei=root.findViewById(R.id.juewei);
        ivEmoji = root.findViewById(R.id.ivEmoji);
        iv_touxiang=root.findViewById(R.id.iv_touxiang);
        iv_avatar = root.findViewById(R.id.iv_avatar);
        iv_novoice = root.findViewById(R.id.iv_novoice);
        iv_shengbo2 = root.findViewById(R.id.iv_shengbo2);
        iv_shengbo = root.findViewById(R.id.iv_shengbo);
        viewLL = root.findViewById(R.id.viewLL);
        shengboRL = root.findViewById(R.id.shengboRL);
        tv_name = root.findViewById(R.id.tv_name);
        ivNumber = root.findViewById(R.id.ivNumber);
        tvExp = root.findViewById(R.id.tvExp);
        tvHoldTxt = root.findViewById(R.id.tvHoldTxt);
        iv_novoice.setVisibility(INVISIBLE);
        propConfigBean = App.getApp().getPropConfigFromPreference();
        setUser(null);
        stopAnimate();
        hideAvatar();
        hideNick();
        hideNoVoice();
        hideguiZu();
        hidehead();
    }


    /**
     * Each set has five keyframes over 1000 ms, one every 250 ms. Ring 1 grows to 1.4 and fades
     * out by 500 ms, then rests at scale 1 and alpha 0. Ring 2 stays at scale 1 and fades in to
     * alpha 1 by 500 ms, then grows to 1.4 and fades out by 1000 ms. The two rings take turns
     * across each half of the second.
     */
    public void startAnimate() {
        if (animatorSet2 == null) {
            animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(ObjectAnimator.ofFloat(iv_shengbo2, "scaleY", 1, 1, 1, 1.2f, 1.4f).setDuration(1000)
                    , ObjectAnimator.ofFloat(iv_shengbo2, "alpha", 0, 0, 1, 0.5f, 0).setDuration(1000)
                    , ObjectAnimator.ofFloat(iv_shengbo2, "scaleX", 1, 1, 1, 1.2f, 1.4f).setDuration(1000)
            );
        }
        if (animatorSet1 == null) {
            animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(ObjectAnimator.ofFloat(iv_shengbo, "scaleY", 1, 1.2f, 1.4f, 1, 1).setDuration(1000)
                    , ObjectAnimator.ofFloat(iv_shengbo, "alpha", 1, 0.5f, 0, 0, 0).setDuration(1000)
                    , ObjectAnimator.ofFloat(iv_shengbo, "scaleX", 1, 1.2f, 1.4f, 1, 1).setDuration(1000)
            );
            // On each end of set 1 the listener restarts set 1 and then cancels and restarts set
            // 2, but only while iv_shengbo is visible. This keeps the two rings looping in step.
            animatorSet1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (iv_shengbo.getVisibility() == VISIBLE) {
                        animatorSet1.start();
                        animatorSet2.cancel();
                        animatorSet2.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animatorSet1.start();
        animatorSet2.start();
        iv_shengbo2.setVisibility(View.VISIBLE);
        iv_shengbo.setVisibility(View.VISIBLE);
    }

    /**
     * Both sets are cancelled if they were built, then the ring images are hidden with INVISIBLE
     * so the tile keeps its layout space.
     */
    public void stopAnimate() {
        if (animatorSet1 != null) {
            animatorSet1.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        iv_shengbo2.setVisibility(INVISIBLE);
        iv_shengbo.setVisibility(INVISIBLE);
    }

    public void showAvatar(String url) {
        ImageUtil.showUrl(getContext(), iv_avatar, url);
    }

    /**
     * Both placeholder methods write the same "-" marker under the img_cache tag key before
     * setting a local drawable. hideAvatar2 draws the lock image instead of imgResDefault.
     */
    public void hideAvatar() {
        iv_avatar.setTag(R.integer.img_cache, "-");
        iv_avatar.setImageResource(imgResDefault);
    }

    public void hideAvatar2() {
        iv_avatar.setTag(R.integer.img_cache, "-");
        iv_avatar.setImageResource(R.drawable.fengmai);
    }


    public void showNick(String nick) {
        tv_name.setText(nick);
    }

    /**
     * An empty or null score shows "0"; any other value is formatted by ViewNubUtil.
     */
    public void setExp(String exp) {
        if (TextUtils.isEmpty(exp)) {
            tvExp.setText("0");
        } else {
            tvExp.setText(ViewNubUtil.setNumPiaoK(exp));
        }
    }

    /**
     * The frame is hidden first, so an id not found in the config leaves no frame. Every matching
     * entry is drawn. A ".svga" image is parsed asynchronously and becomes visible only in
     * onComplete, so a parse error leaves it hidden. A malformed URL, and any other file type, is
     * loaded through ImageUtil and shown at once.
     */
    public void showhead(String id) {
        iv_touxiang.setVisibility(INVISIBLE);
        for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
            if (propConfigBean.getData().getHead().getData().get(i).getId().equals(id)) {
                if(propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")){
                    SVGAParser parser = new SVGAParser(getContext());
                    try {
                        parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                iv_touxiang.setVisibility(VISIBLE);
                                iv_touxiang.setImageDrawable(new SVGADrawable(videoItem));
                                iv_touxiang.startAnimation();
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        ImageUtil.showUrl(getContext(), iv_touxiang, propConfigBean.getData().getHead().getData().get(i).getImages());
                        iv_touxiang.setVisibility(VISIBLE);
                    }
                }else {
                    ImageUtil.showUrl(getContext(), iv_touxiang, propConfigBean.getData().getHead().getData().get(i).getImages());
                    iv_touxiang.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Ids "1" to "6" choose the matching badge, and empty or "0" hides it with GONE. Any other id
     * leaves the badge as it was. hideguiZu hides with INVISIBLE instead, which keeps the space.
     */
    public void showguizu(String id) {
        if (TextUtils.isEmpty(id) || "0".equals(id)){
            juewei.setVisibility(GONE);
        }else if ("1".equals(id)){
            juewei.setVisibility(VISIBLE);
            juewei.setImageResource(R.mipmap.icon_guizu_juewei1);
        }else if ("2".equals(id)){
            juewei.setVisibility(VISIBLE);
            juewei.setImageResource(R.mipmap.icon_guizu_juewei2);
        }else if ("3".equals(id)){
            juewei.setVisibility(VISIBLE);
            juewei.setImageResource(R.mipmap.icon_guizu_juewei3);
        }else if ("4".equals(id)){
            juewei.setVisibility(VISIBLE);
            juewei.setImageResource(R.mipmap.icon_guizu_juewei4);
        }else if ("5".equals(id)){
            juewei.setVisibility(VISIBLE);
            juewei.setImageResource(R.mipmap.icon_guizu_juewei5);
        }else if ("6".equals(id)){
            juewei.setVisibility(VISIBLE);
            juewei.setImageResource(R.mipmap.icon_guizu_juewei6);
        }
    }


    /**
     * The caption depends on isBoss, so on the eighth tile it is right only after setText(8) has
     * run.
     */
    public void hideNick() {
        if (isBoss) {
            tv_name.setText("老板麦");
        } else {
            tv_name.setText("号位");
        }
    }

    /**
     * Acts as a toggle: it opens the panel for the current user unless the panel is already
     * visible, in which case it closes it. The panel gets this tile so it can read isMuteOn and
     * mfengmai.
     */
    public void showAction(boolean isGuest) {
        if (aiAction.getVisibility() != View.VISIBLE) {
            aiAction.show(getUser(), this, isGuest);
        } else {
            hideAction();
        }
    }

    public void showAction() {
        if (aiAction.getVisibility() != View.VISIBLE) {
            aiAction.show(getUser(), this);
        } else {
            hideAction();
        }
    }

    public void hideAction() {
        aiAction.hide();
    }

    /**
     * Posted to the panel's message queue, so the receiver is set on a later loop pass; a click
     * handled before then finds baseAction null and is ignored.
     */
    public void setBaseAction(AudioItemActionView.BaseAction baseAction) {
        aiAction.post(() -> aiAction.setBaseAction(baseAction));
    }

    /**
     * Position 1 also shows tvHoldTxt. Position 8 marks the boss seat: gold nick text, boss
     * placeholder, and gold fills on both ripple rings. Positions outside 1 to 8 change nothing.
     */
    public void setText(int position) {
        switch (position) {
            case 1:
                ivNumber.setBackgroundResource(R.drawable.haowei1);
                tvHoldTxt.setVisibility(VISIBLE);
                break;
            case 2:
                ivNumber.setBackgroundResource(R.drawable.haowei2);
                break;
            case 3:
                ivNumber.setBackgroundResource(R.drawable.haowei3);
                break;
            case 4:
                ivNumber.setBackgroundResource(R.drawable.haowei4);
                break;
            case 5:
                ivNumber.setBackgroundResource(R.drawable.haowei5);
                break;
            case 6:
                ivNumber.setBackgroundResource(R.drawable.haowei6);
                break;
            case 7:
                ivNumber.setBackgroundResource(R.drawable.haowei7);
                break;
            case 8:
                isBoss = true;
                ivNumber.setBackgroundResource(R.drawable.haowei8);
                tv_name.setTextColor(Color.parseColor("#FFD919"));
                imgResDefault = R.mipmap.ic_audio_mic_boss_default;
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFD919"));
                iv_shengbo.setImageDrawable(colorDrawable);
                iv_shengbo2.setImageDrawable(colorDrawable);
                break;
        }
    }

    public void showNoVoice() {
        iv_novoice.setVisibility(VISIBLE);
        isMuteOn = true;
    }

    public void hideNoVoice() {
        iv_novoice.setVisibility(INVISIBLE);
        isMuteOn = false;
    }

    public void hidehead() {
        iv_touxiang.setVisibility(INVISIBLE);
    }

    public void hideguiZu() {
        juewei.setVisibility(INVISIBLE);
    }

    public boolean isMuteOn() {
        return isMuteOn;
    }

    /**
     * The seat getters return null when no user has been set, as after init or setUser(null).
     */
    public String getUserId() {
        if (mUser == null) {
            return null;
        } else {
            return mUser.userid;
        }
    }

    public MicStatusInfo.User getUser() {
        return mUser;
    }

    public String getseat_id() {
        if (mUser == null) {
            return null;
        } else {
            return mUser.seat_id;
        }
    }

    public String getUserNumber() {
        if (mUser == null) {
            return null;
        } else {
            return mUser.usernumber;
        }
    }

    /**
     * Changes the existing params object in place, so the new width applies at the next layout
     * pass.
     */
    public void setLayout(int width) {
        viewLL.getLayoutParams().width = width;
    }

    /**
     * Showing is posted, which resets any earlier scale and animation. The hide runs 3000 ms after
     * this call and is tied to this call only, not to whichever emoji is on screen at that time.
     */
    public void showEmoji(PublicMsg msg) {
        ivEmoji.post(() -> {
            ivEmoji.clearAnimation();
            ivEmoji.setScaleX(1f);
            ivEmoji.setScaleY(1f);
            ivEmoji.setVisibility(VISIBLE);
            ImageUtil.showUrl(getContext(), ivEmoji, 150, 150, NetConfig.getImageUrl(msg.getEmoji_url()));
        });
        ivEmoji.postDelayed(() -> {
            ivEmoji.setVisibility(GONE);
            ivEmoji.clearAnimation();
        }, 3000);
    }

}
