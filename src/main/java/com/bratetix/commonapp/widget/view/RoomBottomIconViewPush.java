/*
 * Provides the same bottom bar of room icons as RoomBottomIconView, inflated from
 * layout_bottomicon_push_hani. Construction inflates the row, finds each icon by id and routes
 * their clicks plus the row's layout changes to one Listener. Public setters then show, hide,
 * collapse or slide the icons and swap the arrow image. showGift and showGame share one slot and
 * keep the isGiftIcon and isGameIcon flags opposite each other.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageUtil;

import me.grantland.widget.AutofitTextView;

public class RoomBottomIconViewPush extends LinearLayout implements View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * The inflated row root. Visibility, translation, animation and icon lookups all go through
     * it.
     */
    private View iconLL;

    ImageView iv_pk;
    private ImageView iv_wantlianmai;
    ImageView iv_mic;
    private ImageView iv_biaoqing;
    private ImageView iv_shangcheng;
    private ImageView iv_close;
    private ImageView iv_edit;
    private LinearLayout ll_edit;
    private ImageView iv_arrow;
    private ImageView iv_share;
    private ImageView iv_more;
    private RelativeLayout privateRL;
    private TextView tv_unread;

    private Listener listener;
    private ImageView iv_gift;
    private ImageView iv_game;
    private ImageView iv_play;
    /**
     * Both flags are false from construction until showGift or showGame first runs; afterwards,
     * one is true and the other false.
     */
    private boolean isGiftIcon;
    private boolean isGameIcon;
    ImageView ivMic;
    ImageView ivQuiet;
    private AutofitTextView tv_count;

    public RoomBottomIconViewPush(Context context) {
        super(context);
        init();
    }

    public RoomBottomIconViewPush(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomBottomIconViewPush(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomBottomIconViewPush(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs once from each constructor. The layout is inflated without attaching and then added, so
     * its root becomes this view's only child. The click wiring below needs every id to be present
     * in layout_bottomicon_push_hani; an absent id leaves a null field and the setOnClickListener
     * call throws.
     */
    private void init() {
        iconLL = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_push_hani, this, false);
        addView(iconLL);
        iv_pk = iconLL.findViewById(R.id.iv_pk);
        iv_mic = iconLL.findViewById(R.id.iv_mic);
        ivMic = iconLL.findViewById(R.id.ivMic);
        ivQuiet = iconLL.findViewById(R.id.ivQuiet);
        iv_shangcheng = iconLL.findViewById(R.id.iv_shangcheng);
        tv_count = iconLL.findViewById(R.id.tv_count);
        iv_biaoqing = iconLL.findViewById(R.id.iv_biaoqing);
        iv_close = iconLL.findViewById(R.id.iv_close);
        iv_edit = iconLL.findViewById(R.id.iv_edit);
        ll_edit = iconLL.findViewById(R.id.ll_edit);
        iv_arrow = iconLL.findViewById(R.id.iv_arrow);
        iv_gift = iconLL.findViewById(R.id.iv_gift);
        iv_game = iconLL.findViewById(R.id.iv_game);
        iv_play = iconLL.findViewById(R.id.iv_play);
        privateRL = iconLL.findViewById(R.id.privateRL);
        iv_share = iconLL.findViewById(R.id.iv_share);
        iv_more = iconLL.findViewById(R.id.iv_more);

        iv_wantlianmai = iconLL.findViewById(R.id.iv_wantlianmai);

        ivQuiet.setOnClickListener(this);
        ivMic.setOnClickListener(this);
        iv_mic.setOnClickListener(this);
        iv_pk.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_game.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        privateRL.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iconLL.addOnLayoutChangeListener(this);

        iv_wantlianmai.setOnClickListener(this);

        iv_biaoqing.setOnClickListener(this);
        iv_shangcheng.setOnClickListener(this);
    }

    public void setPK() {
        iv_pk.setVisibility(VISIBLE);
    }

    public void setMic() {
        iv_mic.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the two icons' space, so the rest of the row stays in place.
     */
    public void setMicIN() {
        iv_mic.setVisibility(INVISIBLE);
        ivQuiet.setVisibility(INVISIBLE);
    }

    public void showOrHideEmoji(boolean show) {
        iv_biaoqing.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * The visibility constant is applied as-is to ivMic, while ivQuiet is always shown. Since
     * View.VISIBLE equals 0, passing View.VISIBLE turns iv_mic GONE. Passing View.INVISIBLE (4)
     * makes both ivMic and iv_mic INVISIBLE.
     */
    public void setupAudioMic(int visibility) {
        Log.e("kkkkkkkkk", "visible" + visibility);
        ivQuiet.setVisibility(VISIBLE);
        ivMic.setVisibility(visibility);
        iv_mic.setVisibility(visibility == 0 ? View.GONE : View.INVISIBLE);
    }

    public void setShangcheng(String url, String count) {
        iv_shangcheng.setVisibility(VISIBLE);
        // With count null, the badge is left alone. Zero or a negative number also leaves it
        // untouched rather than hiding it. Text that is not an integer throws from
        // Integer.parseInt, and the image is then not loaded. For "12", the badge shows "12".
        if (count != null && Integer.parseInt(count) > 0) {
            tv_count.setText(count);
            tv_count.setVisibility(VISIBLE);
        }
        ImageUtil.showUrl(getContext(), iv_shangcheng, url);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. A click on either iv_edit or ll_edit calls
        // onClickEdit.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_shangcheng:
                    listener.onClickShangCheng();
                    break;
                case R.id.ivMic:
                    listener.onClickAudioMic(ivMic);
                    break;
                case R.id.ivQuiet:
                    listener.onClickAudioQuiet(ivQuiet);
                    break;
                case R.id.iv_mic:
                    listener.onClickMic();
                    break;
                case R.id.iv_biaoqing:
                    listener.onClickBiaoQing();
                    break;
                case R.id.iv_pk:
                    listener.onClickPK();
                    break;
                case R.id.iv_close:
                    listener.onClickClose();
                    break;
                case R.id.iv_edit:
                case R.id.ll_edit:
                    listener.onClickEdit();
                    break;
                case R.id.iv_arrow:
                    listener.onClickArrow();
                    break;
                case R.id.iv_gift:
                    listener.onClickGift();
                    break;
                case R.id.iv_game:
                    listener.onClickGame();
                    break;
                case R.id.iv_play:
                    listener.onClickPlay();
                    break;
                case R.id.privateRL:
                    listener.onClickPrivate();
                    break;
                case R.id.iv_share:
                    listener.onClickShare();
                    break;
                case R.id.iv_more:
                    listener.onClickMore();
                    break;
                case R.id.iv_wantlianmai:
                    listener.onClickWantLianMai();
                    break;

            }
        }
    }

    public void changeUnread(boolean isRead) {

    }

    /**
     * Passes iconLL's laid-out height in pixels; a row laid out from top 10 to bottom 130 reports
     * 120. While no listener is set, the height is dropped.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


        if (listener != null) {
            listener.onIconLayout(bottom - top);
        }
    }

    /**
     * Shrinks the icon to zero size while its visibility stays unchanged. Nothing requests a
     * layout here, so the next layout pass applies it.
     */
    public void hideWantLianMai() {
        iv_wantlianmai.getLayoutParams().width = 0;
        iv_wantlianmai.getLayoutParams().height = 0;
    }

    public void changeArrow(boolean isUp) {
        if (isUp) {
            iv_arrow.setImageResource(R.drawable.room_arrow_up);
        } else {
            iv_arrow.setImageResource(R.drawable.room_arrow_down);
        }
    }

    public boolean isGiftIcon() {
        return isGiftIcon;
    }

    public boolean isGameIcon() {
        return isGameIcon;
    }

    /**
     * The gift icon appears, the game icon is removed, and the flags follow. Once gameRoomInit has
     * zeroed both sizes, this call changes only visibility and flags.
     */
    public void showGift() {
        iv_gift.setVisibility(VISIBLE);
        iv_game.setVisibility(GONE);
        isGiftIcon = true;
        isGameIcon = false;
    }

    public void showGame() {
        iv_gift.setVisibility(GONE);
        iv_game.setVisibility(VISIBLE);
        isGiftIcon = false;
        isGameIcon = true;
    }

    /**
     * Removes the arrow, private, share and more views and collapses the gift and game icons to
     * zero size. showGift and showGame change only visibility, so they do not restore the icons.
     */
    public void gameRoomInit() {
        iv_arrow.setVisibility(GONE);
        iv_gift.getLayoutParams().width = 0;
        iv_gift.getLayoutParams().height = 0;
        iv_game.getLayoutParams().width = 0;
        iv_game.getLayoutParams().height = 0;
        privateRL.setVisibility(GONE);
        iv_share.setVisibility(GONE);
        iv_more.setVisibility(GONE);
    }


    /**
     * onIconLayout receives the row height. onClickAudioMic, onClickAudioQuiet and onClickMic have
     * empty default bodies, so implementers may skip them.
     */
    public interface Listener {
        void onIconLayout(int height);

        void onClickShangCheng();
        default void onClickAudioMic(ImageView ivMic) {
        }
        default void onClickAudioQuiet(ImageView ivQuiet) {
        }
        void onClickGift();

        void onClickGame();

        void onClickPlay();

        void onClickBiaoQing();

        void onClickPrivate();

        void onClickShare();

        void onClickMore();

        void onClickPK();

        default void onClickMic() {
        }

        void onClickClose();


        void onClickEdit();

        void onClickArrow();

        void onClickWantLianMai();

        void onClickWan();
    }

    public void hideIcons() {
        iconLL.setVisibility(INVISIBLE);

    }

    public void showIcons() {
        iconLL.setVisibility(VISIBLE);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void transIconsX(float x) {
        iconLL.setTranslationX(x);
    }

    /**
     * The animation starts by itself on the next frame; animateIconsX(120, 200) moves the row 120
     * px right over 200 ms.
     */
    public void animateIconsX(float x, long time) {
        iconLL.animate().translationX(x).setDuration(time);
    }

    /**
     * Cancelling after the jump stops any slide in progress from animateIconsX or animateIconsY,
     * so the row stays at y. The arrow keeps its current image.
     */
    public void transIconsY(float y) {
        iconLL.setTranslationY(y);
        iconLL.animate().cancel();
    }

    /**
     * The arrow is set immediately rather than at the end of the slide. Zero, the resting
     * position, selects room_arrow_up and any other y selects room_arrow_down. For
     * animateIconsY(0, 300), the row slides back to rest over 300 ms showing the up arrow.
     */
    public void animateIconsY(float y, long time) {
        iconLL.animate().translationY(y).setDuration(time);
        if (y == 0) {
            changeArrow(true);
        } else {
            changeArrow(false);
        }
    }
}
