/*
 * Builds the in-room gift panel: a category tab strip over a category pager
 * (CommonLevelScrollPager), a paged gift grid, a count picker, and a send button that turns into a
 * combo button for three seconds after each send. It also shows an experience-level bar and, in
 * all-mic mode, a row of mic users who can each be picked as recipients. initGiftList must run
 * after setMic_luck_gift_switch and before any send; it loads categories, gifts and backpack items
 * from App preferences, appends the backpack category last and lays gifts out in pages of eight. A
 * send takes the gift from CommonLevelScrollPager.currentSelectedGift and routes it through
 * Listener by kind: isRmbGift gifts, backpack gifts with stock, or normal gifts. Normal sends
 * start a scheduled countdown whose ticks return through EventBus on the main thread, and release
 * tears down the timer, the EventBus registration, the pulse animation and the pager's static
 * selection state.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.entity.UserLevel;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.shop.WoDeShopActivity;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.burred.Blurred;

/**
 * RelativeLayout that inflates the panel into parentView and serves as the shared click listener
 * for the send, combo, recharge, count and all-mic views; every constructor calls init, so all
 * child views exist once construction returns.
 */
public class RoomGiftRL extends RelativeLayout implements View.OnClickListener {
    /**
     * Eight slots per page match the grid: two rows from the horizontal two-span layout manager,
     * times four cells, each a quarter of rv_gifts' width.
     */
    private final int pageSize = 8;// 每页可同时布局的数量
    private View ivTempBg;
    private ImageView ivBlurred;
    private View ivBackpackBottom;
    /**
     * Created on the first non-null bitmap passed to setBlurredBg and reused afterwards.
     */
    private Blurred mBlurred = null;

    private CommonLevelScrollPager cvpGift;
    private View giftRL;
    private MyRecyclerView rv_gifts;
    private MyRecyclerView rv_cate;
    MyRecyclerView userlist;

    private int mCateWidth;// px
    /**
     * Set in init from rv_gifts' width, which is zero before the list is laid out;
     * afterBindViewHolder recomputes it on every bind before sizing the cell.
     */
    private int mGiftWidth;// px

    private GiftAdapter mGiftAdapter;
    private CateAdapter mGiftCateAdapter;
    private UserAdapter mUserAdapter;

    /**
     * Every tab in pager order, with the backpack entry (id "0") last; the selected flags mark the
     * current tab, and startindex/endindex hold the page range computed in initAllShowingGifts.
     */
    private ArrayList<GiftCateItem> mAllGiftCates;
    private ArrayList<Gift> mAllGifts;
    /**
     * Flattened, null-padded and reordered list that GiftAdapter displays; initAllShowingGifts
     * rebuilds it from scratch.
     */
    private ArrayList<Gift> mAllShowGifts;
    /**
     * Backpack gifts from preferences; initGiftList clears the previous list before the fresh one
     * from preferences replaces it.
     */
    public ArrayList<Gift> mAllGiftsbackpack;

    private PagingScrollHelper mGiftPagingHelper;
    /**
     * Index of the highlighted page dot, or -1 when none; setGiftPage resets this dot before
     * lighting the next one.
     */
    private int lastGiftPage = -1;

    private TextView tv_sendgift;
    private TextView tv_giftplus;
    private TextView tv_money;
    TextView tv_name;
    private LinearLayout giftplusLL;
    LinearLayout ll_jingyan;
    private LinearLayout chargeLL;
    private AutofitTextView tv_giftdes;
    private RelativeLayout scrollRL;
    private LinearLayout countLL;
    private TextView tv_selectedcount;
    private TextView tv_count_1;
    private TextView tv_count_5;
    private TextView tv_count_10;
    private TextView tv_count_13;
    private TextView tv_count_14;
    private TextView tv_count_20;
    private TextView tv_count_99;
    private TextView tv_count_100;
    private TextView tv_count_520;
    private TextView tv_count_888;
    private TextView tv_count_999;
    private TextView tv_count_1314;
    private TextView tv_count_3344;
    TextView tv_quanmai;
    private LinearLayout giftinde;

    /**
     * The thirteen count options in picker order; selectCount recolours them by comparing their
     * texts.
     */
    ArrayList<TextView> textViews = new ArrayList<TextView>();

    /**
     * Defaults to "1"; the 真爱团 tab shows ll_zhenaituan only when this is "0".
     */
    String is_love_group_user = "1";

    AvatarView avatarView;
    /**
     * Non-null only while a combo countdown runs; startTimeTask creates it and stopTimeTask shuts
     * it down and clears it.
     */
    private ScheduledExecutorService mExecutorService;
    private View parentView;
    /**
     * Name from a string resource; a gift whose name equals it gets the red-packet cell layout and
     * view type 0.
     */
    private String hongbao;

    LinearLayout ll_guizu;
    TextView tv_kaiguizu;
    LinearLayout ll_zhenaituan;
    TextView tv_kaizhenaituan;
    RelativeLayout rl_num;

    LinearLayout ll_userlist;

    TextView tv_level1;
    TextView tv_level2;
    private ProgressBar progress;
    TextView tv_need;

    private Listener listener;
    String zhubo_userid;
    private View rlBackpack;

    /**
     * 0 when the all-mic button will select everyone, 1 when it will clear everyone; flipped on
     * each tap of that button only.
     */
    int isquan = 0;

    /**
     * CateAdapter can show this prompt again when the 真爱团 tab is bound as selected.
     */
    public void setNoShow() {
        ll_zhenaituan.setVisibility(GONE);
    }

    public void set_zhubo_userid(String userid) {
        this.zhubo_userid = userid;
    }

    /**
     * Host callbacks. Several click paths (backpack button, join prompt, page changes, tab
     * selection) call listener without a null check, so setListener must run before the user can
     * touch the panel.
     */
    public interface Listener {
        void onSendGift2(String giftId, int num, int attach, String giftImg, String toUserid, long price, String toUserName);

        void onBuyGift(String giftid, long price);

        void onHongBaoClick();

        void onKaiTuan();

        /**
         * No-op by default; the argument is true when the newly shown tab is the selected gift's
         * category, and the backpack button always passes false.
         */
        default void onCateChange(boolean isBag) {
        }

        /**
         * Called instead of starting the combo countdown when the sent gift has is_draw "1".
         */
        default void isOnDrawGift() {
        }

        /**
         * This Gift overload forwards to the id-based overload, whose default does nothing, so an
         * implementer overrides one of the two to receive sends.
         */
        default void onSendGift(Gift gift, int num, int attach, String giftImg, String toUserid, String toUserName) {
            onSendGift(gift.id, num, attach, giftImg, toUserid, toUserName);
        }
        default void onSendGift(String giftid, int num, int attach, String giftImg, String toUserid, String toUserName) {

        }

    }


    /**
     * Each constructor calls init, so the view tree is ready however the view is created.
     */
    public RoomGiftRL(Context context) {
        super(context);
        init();
    }


    public RoomGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomGiftRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomGiftRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void initFragManager(FragmentManager fm) {
        cvpGift.initFragManager(fm);
    }

    private void init() {
        hongbao = getResources().getString(R.string.ROOM_txt_6);
        // Inflated with attachToRoot false and added by hand, so parentView is the single child
        // that initLand, initPortrait and the translate methods size and move.
        parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomgift, this, false);
        this.addView(parentView);

        // Stays invisible until whenGiftInited, which first pushes it one height down so it can be
        // animated in.
        parentView.setVisibility(View.INVISIBLE);

        ivTempBg = parentView.findViewById(R.id.ivTempBg);
        ivBlurred = parentView.findViewById(R.id.ivBlurred);
        // Library setup runs once here, before setBlurredBg can blur.
        Blurred.init(getContext());

        rlBackpack = parentView.findViewById(R.id.rlBackpack);

        // The backpack tab is hidden in the strip, so this button reaches it: it jumps to the
        // pager's last page, where initGiftList placed the backpack category, shows the backpack
        // underline and hides both join prompts.
        rlBackpack.setOnClickListener(v -> {
            //点击背包
            if (cvpGift != null && cvpGift.getVpParent() != null && cvpGift.getVpParent().getAdapter() != null && cvpGift.getVpParent().getAdapter().getCount() > 0) {
                cvpGift.getVpParent().setCurrentItem(cvpGift.getVpParent().getAdapter().getCount() - 1, true);
                ivBackpackBottom.setVisibility(VISIBLE);
                listener.onCateChange(false);
                ll_zhenaituan.setVisibility(GONE);
                ll_guizu.setVisibility(GONE);
            }
        });

        ivBackpackBottom = parentView.findViewById(R.id.ivBackpackBottom);
        cvpGift = parentView.findViewById(R.id.cvpGift);
        giftRL = parentView.findViewById(R.id.giftRL);

        rv_gifts = parentView.findViewById(R.id.rv_gifts);
        // One sixth of the screen width in pixels.
        mCateWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 6;
        mGiftWidth = rv_gifts.getWidth() / 4;

        parentView.getLayoutParams();

        ll_guizu = parentView.findViewById(R.id.ll_guizu);
        tv_kaiguizu = parentView.findViewById(R.id.tv_kaiguizu);
        tv_kaiguizu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WoDeShopActivity.startFrom(getContext());
            }
        });
        ll_zhenaituan = parentView.findViewById(R.id.ll_zhenaituan);
        tv_kaizhenaituan = parentView.findViewById(R.id.tv_kaizhenaituan);
        tv_kaizhenaituan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onKaiTuan();
            }
        });
        tv_quanmai = parentView.findViewById(R.id.tv_quanmai);
        userlist = parentView.findViewById(R.id.userlist);

        // mOnMicUsers is handed to the adapter; sendusers and the click handlers change that list
        // in place and then notify.
        mUserAdapter = new UserAdapter(getContext(), mOnMicUsers);
        userlist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        userlist.setAdapter(mUserAdapter);

        tv_need = parentView.findViewById(R.id.tv_need);
        tv_level1 = parentView.findViewById(R.id.tv_level1);
        tv_level2 = parentView.findViewById(R.id.tv_level2);
        progress = parentView.findViewById(R.id.progress);
        // setInfo reads App's UserInfo, so the user must be loaded before this view is
        // constructed.
        setInfo();

        ll_userlist = parentView.findViewById(R.id.ll_userlist);
        avatarView = parentView.findViewById(R.id.avatarView);
        tv_name = parentView.findViewById(R.id.tv_name);


        rv_cate = parentView.findViewById(R.id.rv_cate);
        tv_money = parentView.findViewById(R.id.tv_money);
        giftplusLL = parentView.findViewById(R.id.giftplusLL);
        tv_sendgift = parentView.findViewById(R.id.tv_sendgift);
        tv_giftdes = parentView.findViewById(R.id.tv_giftdes);

        ll_jingyan = parentView.findViewById(R.id.ll_jingyan);

        giftinde = parentView.findViewById(R.id.giftinde);

        chargeLL = parentView.findViewById(R.id.chargeLL);
        tv_giftplus = parentView.findViewById(R.id.tv_giftplus);

        scrollRL = parentView.findViewById(R.id.scrollRL);
        countLL = parentView.findViewById(R.id.countLL);

        tv_selectedcount = parentView.findViewById(R.id.tv_selectedcount);
        rl_num = parentView.findViewById(R.id.rl_num);
        tv_count_1 = parentView.findViewById(R.id.tv_count_1);
        tv_count_5 = parentView.findViewById(R.id.tv_count_5);
        tv_count_10 = parentView.findViewById(R.id.tv_count_10);
        tv_count_13 = parentView.findViewById(R.id.tv_count_13);
        tv_count_14 = parentView.findViewById(R.id.tv_count_14);
        tv_count_20 = parentView.findViewById(R.id.tv_count_20);
        tv_count_99 = parentView.findViewById(R.id.tv_count_99);
        tv_count_100 = parentView.findViewById(R.id.tv_count_100);
        tv_count_520 = parentView.findViewById(R.id.tv_count_520);
        tv_count_888 = parentView.findViewById(R.id.tv_count_888);
        tv_count_999 = parentView.findViewById(R.id.tv_count_999);
        tv_count_1314 = parentView.findViewById(R.id.tv_count_1314);
        tv_count_3344 = parentView.findViewById(R.id.tv_count_3344);
        // The order added here is the order selectCount walks when recolouring.
        textViews.add(tv_count_1);
        textViews.add(tv_count_5);
        textViews.add(tv_count_10);
        textViews.add(tv_count_13);
        textViews.add(tv_count_14);
        textViews.add(tv_count_20);
        textViews.add(tv_count_99);
        textViews.add(tv_count_100);
        textViews.add(tv_count_520);
        textViews.add(tv_count_888);
        textViews.add(tv_count_999);
        textViews.add(tv_count_1314);
        textViews.add(tv_count_3344);

        // The count picker starts hidden; rl_num opens it and selectCount closes it.
        scrollRL.setVisibility(INVISIBLE);

        // All of these share onClick, which dispatches on view id.
        tv_sendgift.setOnClickListener(this);
        giftplusLL.setOnClickListener(this);

        chargeLL.setOnClickListener(this);
        rl_num.setOnClickListener(this);
        scrollRL.setOnClickListener(this);
        tv_count_3344.setOnClickListener(this);
        tv_count_1314.setOnClickListener(this);
        tv_count_999.setOnClickListener(this);
        tv_count_888.setOnClickListener(this);
        tv_count_520.setOnClickListener(this);
        tv_count_100.setOnClickListener(this);
        tv_count_99.setOnClickListener(this);
        tv_count_20.setOnClickListener(this);
        tv_count_14.setOnClickListener(this);
        tv_count_13.setOnClickListener(this);
        tv_count_10.setOnClickListener(this);
        tv_count_5.setOnClickListener(this);
        tv_count_1.setOnClickListener(this);
        tv_quanmai.setOnClickListener(this);
    }

    /**
     * Shows a blurred copy of the bitmap behind the panel; on null input or an exception it shows
     * the plain ivTempBg instead.
     */
    public void setBlurredBg(Bitmap bitmap) {
        if (bitmap == null) {
            ivTempBg.setVisibility(VISIBLE);
            ivBlurred.setVisibility(INVISIBLE);
            return;
        }
        if (mBlurred == null) {
            mBlurred = new Blurred();
        }
        try {
            // The bitmap is scaled to one fifteenth of its size before a radius-25 blur, keepSize
            // returns it at full size, and recycleOriginal(false) leaves the caller's bitmap
            // usable.
            mBlurred.bitmap(bitmap).keepSize(true).recycleOriginal(false)
                    .scale(0.06666667f)
                    .radius(25)
                    .blur(bmp -> {
                        // A null result leaves whichever background was visible before unchanged.
                        if (bmp != null) {
                            ivBlurred.setImageBitmap(bmp);
                            ivBlurred.setVisibility(VISIBLE);
                            ivTempBg.setVisibility(INVISIBLE);
                        }
                    });
        } catch (Exception e) {
            ivTempBg.setVisibility(VISIBLE);
            ivBlurred.setVisibility(INVISIBLE);
        }

    }

    /**
     * Luck-gift switch; "no" removes category id "7" in initGiftList and skips it in
     * initAllShowingGifts, so it must be set before initGiftList.
     */
    private String mic_luck_gift_switch;

    public void setMic_luck_gift_switch(String mic_luck_gift_switch) {

        this.mic_luck_gift_switch = mic_luck_gift_switch;
    }

    /**
     * Fills the level bar from App's user; the same arithmetic runs in updateInfo.
     */
    private void setInfo() {
        UserInfo userInfo = App.getApp().getUserInfo();

        // With no rank the bar shows level 1 to level 2 and zero progress.
        if (TextUtils.isEmpty(userInfo.rank_id)) {
            tv_need.setText("快来赚经验升级");
            tv_level1.setText("LV 1");
            tv_level2.setText("LV 2");
            progress.setMax(100);

            // The value goes through the bar's message queue rather than being applied
            // immediately.
            progress.post(new Runnable() {
                @Override
                public void run() {

                    progress.setProgress(0);
                }
            });
        } else {

            UserLevel userLevel = App.getApp().getLevel(userInfo.rank_id);
            if (userLevel != null) {
                tv_level1.setText("LV " + userLevel.level);
                // The next-level label is level + 1, so level must parse as an integer.
                tv_level2.setText("LV " + (Integer.parseInt(userLevel.level) + 1));

                // Progress is exp within the level over the level's span: min 1000, max 3000 and
                // exp 1400 give 400 of 2000, so 20% and 1600 still needed.
                long exp = Long.parseLong(userInfo.exp) - Long.parseLong(userLevel.min);
                long exp2 = Long.parseLong(userLevel.max) - Long.parseLong(userLevel.min);
                tv_need.setText("距离升级还需" + (exp2 - exp) + "经验");
                progress.setMax(100);

                progress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Anything below 5% is drawn as 5: exp 1050 in that same level gives 50 *
                        // 100 / 2000 = 2, shown as 5.
                        if (((int) (exp * 100 / exp2)) < 5) {
                            progress.setProgress(5);
                        } else {
                            progress.setProgress((int) (exp * 100 / exp2));
                        }
                    }
                });
            }
        }
    }

    public void setLoveGroupUser(String is_love_group_user) {
        this.is_love_group_user = is_love_group_user;
    }

    /**
     * True while all-mic mode is on; it picks the panel height (375dp or 320dp) and whether sends
     * go to the selected mic users or to the default recipient with null id and name.
     */
    boolean sign_quanmai = false;

    /**
     * Recipients for all-mic mode: index 0 is the host entry built by sendusers, the rest are the
     * mic users it keeps; an entry's isselect "1" marks it as a recipient.
     */
    ArrayList<MicStatusInfo.User> mOnMicUsers = new ArrayList<>();

    /**
     * Landscape layout: a 284dp-wide panel as tall as the screen.
     */
    public void initLand() {
        RelativeLayout.LayoutParams lap = (RelativeLayout.LayoutParams) parentView.getLayoutParams();

        lap.height = ScreenUtils.getScreenHeight();
        lap.width = DisplayUtil.dip2px(284, getContext());
        parentView.setLayoutParams(lap);
    }

    /**
     * Portrait layout: full screen width, 375dp tall in all-mic mode to make room for the user
     * row, otherwise 320dp.
     */
    public void initPortrait() {
        RelativeLayout.LayoutParams lap = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        if (sign_quanmai) {
            parentView.getLayoutParams().height = DisplayUtil.dip2px(375, getContext());
        } else {
            lap.height = DisplayUtil.dip2px(320, getContext());
        }

        lap.width = ScreenUtils.getScreenWidth();

        parentView.setLayoutParams(lap);

    }

    /**
     * Stores the new exp on the shared UserInfo, then redraws the bar for the given rank exactly
     * as setInfo does; an unknown rank leaves the bar unchanged, though exp is still stored.
     */
    public void updateInfo(String newexp, String rankid) {
        App.getApp().getUserInfo().exp = newexp;
        UserLevel userLevel = App.getApp().getLevel(rankid);

        if (userLevel != null) {
            tv_level1.setText("LV " + userLevel.level);
            tv_level2.setText("LV " + (Integer.parseInt(userLevel.level)+1));

            long exp = Long.parseLong(newexp) - Long.parseLong(userLevel.min);
            long exp2 = Long.parseLong(userLevel.max) - Long.parseLong(userLevel.min);
            tv_need.setText("距离升级还需" + (exp2 - exp) + "经验");
            progress.setMax(100);
            progress.post(new Runnable() {
                @Override
                public void run() {
                    if (((int) (exp * 100 / exp2)) < 5) {
                        progress.setProgress(5);
                    } else {
                        progress.setProgress((int) (exp * 100 / exp2));
                    }
                }
            });
        }
    }

    /**
     * Only the layout params' height is changed; the new size takes effect once the params are set
     * again, as initPortrait does when called from animateGiftY.
     */
    public void setQuanMai() {
        sign_quanmai = true;
        parentView.getLayoutParams().height = DisplayUtil.dip2px(375, getContext());
        ll_userlist.setVisibility(VISIBLE);
        tv_quanmai.setVisibility(VISIBLE);
    }

    /**
     * Reverse of setQuanMai; the mic users' isselect flags are left as they are.
     */
    public void hideQuanMai() {
        sign_quanmai = false;
        parentView.getLayoutParams().height = DisplayUtil.dip2px(320, getContext());
        ll_userlist.setVisibility(GONE);
        tv_quanmai.setVisibility(GONE);
    }

    /**
     * Swaps the gift description for the experience section.
     */
    public void setgiftdes() {

        ll_jingyan.setVisibility(VISIBLE);
        tv_giftdes.setVisibility(GONE);
    }

    /**
     * Shows a single target's name and avatar; the avatar URL comes from NetConfig without an
     * update time.
     */
    public void sendname(String nickname, String userid) {
        tv_name.setText(nickname);
        avatarView.setAvatarUrl(NetConfig.getAvatar(userid, null));
    }

    /**
     * Rebuilds the recipients: the host goes first, unselected, built from the given name and id,
     * then each entry of listm whose userid is not "0"; a null listm leaves only the host. Entries
     * from listm keep whatever isselect they carry. For example, ids 12, 0 and 34 yield host, 12,
     * 34.
     */
    public void sendusers(String nickname2, String zhubo_userid, ArrayList<MicStatusInfo.User> listm) {
        mOnMicUsers.clear();

        MicStatusInfo.User micUser = new MicStatusInfo.User();
        micUser.userid = zhubo_userid;
        micUser.nickname = nickname2;
        micUser.isselect = "0";
        mOnMicUsers.add(micUser);

        if (listm != null) {

            for (int i = 0; i < listm.size(); i++) {
                if (!listm.get(i).userid.equals("0")) {

                    mOnMicUsers.add(listm.get(i));
                }
            }
        }


        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * avatarView2's background marks selection; tvnum shows either the seat id or the host badge.
     */
    private class UserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public ImageView avatarView2;
        public TextView tvnum;

        public UserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            avatarView2 = itemView.findViewById(R.id.avatarView2);
            tvnum = itemView.findViewById(R.id.tvnum);
        }
    }

    /**
     * AvatarClick instances keyed by list position as a string, so rebinding reuses one listener
     * per position.
     */
    private HashMap<String, AvatarClick> mAvatarClicks;

    /**
     * Returns the cached listener for a position, creating it on first use; the listener reads
     * mOnMicUsers only at click time, so it follows later changes to the list's contents.
     */
    private AvatarClick addAvatarClick(int user) {
        if (mAvatarClicks == null) {
            mAvatarClicks = new HashMap<>();
        }
        AvatarClick click = mAvatarClicks.get(user + "");
        if (click == null) {
            click = new AvatarClick(user);
            mAvatarClicks.put(user + "", click);
        }
        return click;
    }

    private void clearAvatarClick() {
        if (mAvatarClicks != null) {
            mAvatarClicks.clear();
        }
    }

    private class AvatarClick implements OnClickListener {
        public int mUserId;

        public AvatarClick(int u) {
            this.mUserId = u;

        }

        /**
         * Toggles the entry at the stored index: null or "0" becomes "1", anything else "0", then
         * the whole row is redrawn.
         */
        @Override
        public void onClick(View v) {
            if (mOnMicUsers.get(mUserId).isselect == null || mOnMicUsers.get(mUserId).isselect.equals("0")) {
                mOnMicUsers.get(mUserId).isselect = "1";
            } else {
                mOnMicUsers.get(mUserId).isselect = "0";
            }

            mUserAdapter.notifyDataSetChanged();

        }
    }


    private class UserAdapter extends BaseAdapter<UserHolder, MicStatusInfo.User> {

        public UserAdapter(Context context, ArrayList<MicStatusInfo.User> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist4, parent, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
            return new UserHolder(contentView);
        }

        /**
         * Nothing is bound for an entry with userid "0".
         */
        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            MicStatusInfo.User u = getItem(position);

            if (!u.userid.equals("0")) {
                holder.avatarView.setAvatarUrl(NetConfig.getAvatar(u.userid, u.avatar_update_time));
                // Position 0 is the host entry from sendusers: no seat text, and a badge image
                // that switches between two resources with selection.
                if (position == 0) {
                    holder.tvnum.setText("");
                    if (u.isselect != null && u.isselect.equals("1")) {
                        holder.avatarView2.setBackgroundResource(R.drawable.shape_fen_yuan);
                        holder.tvnum.setBackgroundResource(R.mipmap.zhubo2);
                    } else {
                        holder.avatarView2.setBackground(null);
                        holder.tvnum.setBackgroundResource(R.mipmap.zhubo1);
                    }
                } else {


                    // Other users show their seat id, with the pill background and text colour
                    // switching between a selected and an unselected style.
                    holder.tvnum.setText(u.seat_id);

                    if (u.isselect != null && u.isselect.equals("1")) {
                        holder.avatarView2.setBackgroundResource(R.drawable.shape_fen_yuan);
                        holder.tvnum.setBackgroundResource(R.drawable.shape_fen_yuan);
                        holder.tvnum.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder.avatarView2.setBackground(null);
                        holder.tvnum.setBackgroundResource(R.drawable.shape_white_16dp);
                        holder.tvnum.setTextColor(Color.parseColor("#23272D"));
                    }
                }
                holder.itemView.setOnClickListener(addAvatarClick(position));
            }
        }
    }


    /**
     * Single dispatcher for the panel's clickable views, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // All-mic toggle: selects or clears every entry, host included, and flips the label
            // and isquan together.
            case R.id.tv_quanmai:
                if (isquan == 0) {
                    tv_quanmai.setText("取消");
                    isquan = 1;
                    for (int i = 0; i < mOnMicUsers.size(); i++) {
                        mOnMicUsers.get(i).isselect = "1";
                    }
                } else {
                    tv_quanmai.setText("全麦");
                    isquan = 0;
                    for (int i = 0; i < mOnMicUsers.size(); i++) {
                        mOnMicUsers.get(i).isselect = "0";
                    }
                }


                mUserAdapter.notifyDataSetChanged();

                break;
            // Tapping the open picker keeps it open; only choosing a count closes it.
            case R.id.scrollRL:
                scrollRL.setVisibility(VISIBLE);
                break;
            // Opens the count picker.
            case R.id.rl_num:
                scrollRL.setVisibility(VISIBLE);

                break;
            // Choosing a count ends any running combo first, so the next send comes from
            // tv_sendgift with a fresh attach total.
            case R.id.tv_count_3344:

                stopTimeTask();
                selectCount(3344, tv_count_3344);
                break;
            case R.id.tv_count_1314:
                stopTimeTask();
                selectCount(1314, tv_count_1314);
                break;
            case R.id.tv_count_999:
                stopTimeTask();
                selectCount(999, tv_count_999);
                break;
            case R.id.tv_count_888:
                stopTimeTask();
                selectCount(888, tv_count_888);
                break;
            case R.id.tv_count_520:
                stopTimeTask();
                selectCount(520, tv_count_520);
                break;
            case R.id.tv_count_100:
                stopTimeTask();
                selectCount(100, tv_count_100);
                break;
            case R.id.tv_count_99:
                stopTimeTask();
                selectCount(99, tv_count_99);
                break;
            case R.id.tv_count_20:
                stopTimeTask();
                selectCount(20, tv_count_20);
                break;
            case R.id.tv_count_14:
                stopTimeTask();
                selectCount(14, tv_count_14);
                break;
            case R.id.tv_count_13:
                stopTimeTask();
                selectCount(13, tv_count_13);
                break;
            case R.id.tv_count_10:
                stopTimeTask();
                selectCount(10, tv_count_10);
                break;
            case R.id.tv_count_5:
                stopTimeTask();
                selectCount(5, tv_count_5);
                break;
            case R.id.tv_count_1:
                stopTimeTask();
                selectCount(1, tv_count_1);
                break;
            case R.id.chargeLL:
                MyBalanceActivity.startFrom(getContext(), null);
                break;
            // Combo send, shown only during the countdown. It runs the same checks as tv_sendgift
            // but adds selectedCount to currentAttach instead of resetting it: with 10 selected,
            // the first send reports 10, and two combo taps then report 20 and 30.
            case R.id.giftplusLL:
                if (listener != null) {
                    Gift gift = getSelectedGift();
                    // CommonLevelScrollPager owns the selection; with none there is nothing to
                    // send.
                    if (gift == null) {

                        App.getApp().showCenterToastShort("请先选中礼物");
                        return;
                    }

                    // In all-mic mode at least one entry must carry isselect "1", otherwise
                    // nothing is sent.
                    if ((mOnMicUsers != null) && (mOnMicUsers.size() > 0) && sign_quanmai) {
                        //麦序给礼物
                        boolean touser_null = true;
                        for (MicStatusInfo.User u : mOnMicUsers) {
                            if (u != null && "1".equals(u.isselect)) {
                                touser_null = false;
                                break;
                            }
                        }

                        if (touser_null) {
                            App.getApp().showCenterToastShort("请至少选中一人");
                            return;
                        }
                    }

                    // Gifts for which isRmbGift is true are bought through onBuyGift at their
                    // price instead of being sent, and start no countdown.
                    if (gift.isRmbGift()) {
                        //人民币礼物
                        listener.onBuyGift(gift.id, gift.price);
                        return;
                    }
                    currentAttach = currentAttach + selectedCount;

                    boolean backpageck = false;
                    // The backpack is recognised by the selected tab's name, which initGiftList
                    // sets on the tab it appends.
                    for (int i = 0; i < mAllGiftCates.size(); i++) {
                        if (mAllGiftCates.get(i).selected && mAllGiftCates.get(i).catename.equals("背包")) {
                            backpageck = true;
                        }
                    }

                    // A gift outside category "0" picked on a normal tab goes out directly with no
                    // stock check; otherwise the backpack path below deducts stock.
                    if (!"0".equals(gift.giftcateid) && !backpageck) {

                        // In all-mic mode one onSendGift call is made per selected entry, each
                        // with the full selectedCount; otherwise one call with null recipient id
                        // and name.
                        if ((mOnMicUsers.size() != 0) && (sign_quanmai)) {

                            for (int i = 0; i < mOnMicUsers.size(); i++) {

                                if ((mOnMicUsers.get(i).isselect != null) && (mOnMicUsers.get(i).isselect.equals("1"))) {
                                    //送给当前的
                                    listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, mOnMicUsers.get(i).userid, mOnMicUsers.get(i).nickname);

                                }
                            }
                        } else {
                            //送给主播发送礼物
                            listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, null, null);
                        }
                    } else {
                        //背包礼物

                        if (CommonLevelScrollPager.getAllGiftMap() == null || !CommonLevelScrollPager.getAllGiftMap().containsKey("0") || CommonLevelScrollPager.getAllGiftMap().get("0") == null) {

                        } else {

                            // The backpack list stored under key "0" in the pager's static map is
                            // the stock that gets counted down.
                            ArrayList<Gift> backpackgift = CommonLevelScrollPager.getAllGiftMap().get("0");

                            if (backpackgift == null || backpackgift.size() <= 0) {

                            } else {

                                // Walked with an iterator so an exhausted entry can be removed
                                // during the walk.
                                Iterator<Gift> it = backpackgift.iterator();
                                while (it.hasNext()) {
                                    Gift g2 = it.next();
                                    // Only the first entry with the gift's id is handled, and the
                                    // method returns right after it.
                                    if (g2.id.equals(gift.id)) {

                                        // Each selected recipient costs selectedCount from the
                                        // same stock: with 10 in stock, 5 selected and three
                                        // recipients, the first two sends succeed (10 to 5 to 0)
                                        // and the third shows the out-of-stock toast.
                                        if ((mOnMicUsers.size() != 0) && (sign_quanmai)) {
                                            for (int i = 0; i < mOnMicUsers.size(); i++) {

                                                if ((mOnMicUsers.get(i).isselect != null) && (mOnMicUsers.get(i).isselect.equals("1"))) {
                                                    //送给当前的

                                                    if (g2.num >= selectedCount) {
                                                        g2.num -= selectedCount;
                                                        listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, mOnMicUsers.get(i).userid, mOnMicUsers.get(i).nickname);
                                                    } else {
                                                        App.getApp().showCenterToastShort("库存不足");
                                                    }
                                                }
                                            }
                                        } else {

                                            if (g2.num >= selectedCount) {
                                                g2.num -= selectedCount;
                                                listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, null, null);
                                            } else {
                                                App.getApp().showCenterToastShort("库存不足");
                                            }
                                        }

                                        // An entry at zero or below is dropped from the backpack
                                        // list.
                                        if (g2.num <= 0) {
                                            it.remove();
                                        }

                                        // The updated list is written back to preferences and the
                                        // pager redrawn; returning here means backpack sends never
                                        // start the combo countdown.
                                        App.getApp().savebackpackGiftListToPreference(backpackgift);
                                        refreshBackPack();
                                        return;
                                    }

                                }
                            }
                        }


                    }

                    // Reached after a normal send, or when no backpack entry matched; the
                    // countdown starts unless the gift has is_draw "1", in which case isOnDrawGift
                    // is called instead.
                    if (TextUtils.isEmpty(gift.is_draw) || !"1".equals(gift.is_draw)) {
                        startTimeTask();
                    } else {
                        listener.isOnDrawGift();
                    }

                }
                break;
            // First send of a gift: the same checks as the combo button, but currentAttach
            // restarts at selectedCount.
            case R.id.tv_sendgift:
                if (listener != null) {
                    Gift gift = getSelectedGift();
                    if (gift == null) {
                        App.getApp().showCenterToastShort("请先选中礼物");
                        return;
                    }

                    if ((mOnMicUsers != null) && (mOnMicUsers.size() > 0) && sign_quanmai) {
                        //麦序给礼物
                        boolean touser_null = true;
                        for (MicStatusInfo.User u : mOnMicUsers) {
                            if (u != null && "1".equals(u.isselect)) {
                                touser_null = false;
                                break;
                            }
                        }

                        if (touser_null) {
                            App.getApp().showCenterToastShort("请至少选中一人");
                            return;
                        }
                    }


                    if (gift.isRmbGift()) {
                        //人民币礼物
                        listener.onBuyGift(gift.id, gift.price);
                        return;
                    }
                    currentAttach = selectedCount;

                    boolean backpageck = false;
                    for (int i = 0; i < mAllGiftCates.size(); i++) {
                        if (mAllGiftCates.get(i).selected && mAllGiftCates.get(i).catename.equals("背包")) {
                            backpageck = true;
                        }
                    }

                    if (!"0".equals(gift.giftcateid) && !backpageck) {
                        // An empty recipient list, or all-mic mode off, sends once with null
                        // recipient id and name.
                        if (mOnMicUsers.size() == 0) {
                            //送给主播发送礼物
                            listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, null, null);
                        } else if ((sign_quanmai == false)) {
                            //送给主播发送礼物
                            listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, null, null);
                        } else {

                            for (int i = 0; i < mOnMicUsers.size(); i++) {
                                if (mOnMicUsers.get(i).isselect != null && mOnMicUsers.get(i).isselect.equals("1")) {
                                    listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, mOnMicUsers.get(i).userid, mOnMicUsers.get(i).nickname);
                                }
                            }

                        }
                    } else {


                        if (CommonLevelScrollPager.getAllGiftMap() == null || !CommonLevelScrollPager.getAllGiftMap().containsKey("0") || CommonLevelScrollPager.getAllGiftMap().get("0") == null) {

                        } else {

                            ArrayList<Gift> backpackgift = CommonLevelScrollPager.getAllGiftMap().get("0");
                            if (backpackgift == null || backpackgift.size() <= 0) {

                            } else {
                                Iterator<Gift> it = backpackgift.iterator();
                                while (it.hasNext()) {
                                    Gift g2 = it.next();
                                    if (g2.id.equals(gift.id)) {

                                        // Same per-recipient stock deduction as in the combo path;
                                        // outside all-mic mode there is a single deduction.
                                        if (mOnMicUsers.size() == 0 || !sign_quanmai) {
                                            if (g2.num >= selectedCount) {
                                                g2.num -= selectedCount;
                                                listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, null, null);
                                            } else {
                                                App.getApp().showCenterToastShort("库存不足");
                                            }
                                        } else {
                                            for (int i = 0; i < mOnMicUsers.size(); i++) {

                                                if ((mOnMicUsers.get(i).isselect != null) && (mOnMicUsers.get(i).isselect.equals("1"))) {
                                                    //送给当前的

                                                    if (g2.num >= selectedCount) {
                                                        g2.num -= selectedCount;
                                                        listener.onSendGift(gift, selectedCount, currentAttach, gift.icon, mOnMicUsers.get(i).userid, mOnMicUsers.get(i).nickname);
                                                    } else {
                                                        App.getApp().showCenterToastShort("库存不足");
                                                    }
                                                }
                                            }
                                        }

                                        if (g2.num <= 0) {
                                            it.remove();
                                        }

                                        App.getApp().savebackpackGiftListToPreference(backpackgift);
                                        refreshBackPack();
                                        return;
                                    }
                                }

                            }


                        }


                    }

                    if (TextUtils.isEmpty(gift.is_draw) || !"1".equals(gift.is_draw)) {
                        startTimeTask();
                    } else {
                        listener.isOnDrawGift();
                    }

                }
                break;

        }
    }

    /**
     * Set once by whenGiftInited so the first-show setup runs a single time.
     */
    private boolean isGiftInit;

    /**
     * Redraws the backpack through the pager; onClick calls it after every stock change.
     */
    public void refreshBackPack() {
        Log.e("kkkkkkkkkkk", "refreshBackPack 我要显示礼物了");
        cvpGift.refreshBackpack();
    }

    /**
     * Loads and builds all gift data. It reads the tabs from preferences, applies the category
     * filters, appends the backpack tab, attaches the adapters and the page-change handling, and
     * lays out the grid through initAllShowingGifts.
     */
    public void initGiftList() {

        // Registration lets onTimeChange and onUserInfoChange receive events; the check avoids
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mAllGiftsbackpack != null) {
            mAllGiftsbackpack.clear();
        }

        mAllGiftsbackpack = App.getApp().getbackpackGiftListFromPreference();

        mAllGiftCates = App.getApp().getGiftCateFromPreference();

        // With no stored categories a single catch-all tab with id "-1" is created, and
        // initAllShowingGifts puts every gift in it.
        if (mAllGiftCates == null || mAllGiftCates.size() == 0) {
            mAllGiftCates = new ArrayList<>();
            GiftCateItem defaultCate = new GiftCateItem();
            defaultCate.catename = getResources().getString(R.string.Gift_txt_7);
            defaultCate.giftcateid = "-1";
            mAllGiftCates.add(defaultCate);
        }


        //如果幸运礼物开关没有开，则直接去除掉这个标签
        if (!TextUtils.isEmpty(mic_luck_gift_switch) && "no".equals(mic_luck_gift_switch)) {

            // Only the first category with id "7" is removed.
            Iterator<GiftCateItem> git = mAllGiftCates.iterator();
            while (git.hasNext()) {
                GiftCateItem gc = git.next();
                if ("7".equals(gc.giftcateid)) {
                    git.remove();
                    break;
                }
            }

        }

        // Drops categories with id "114".
        for (int i = 0; i < mAllGiftCates.size(); i++) {
            if (mAllGiftCates.get(i).giftcateid.equals("114")) {
                mAllGiftCates.remove(i);
            }
        }

        // The backpack tab always goes last: the backpack button and onPageSelected rely on it
        // being the pager's last page, and CateAdapter hides this last tab in the strip.
        GiftCateItem giftCateItem = new GiftCateItem();
        giftCateItem.catename = "背包";
        giftCateItem.giftcateid = "0";
        mAllGiftCates.add(giftCateItem);


        // The first tab starts selected, and notifyCateIndex builds the page dots from that tab.
        mAllGiftCates.get(0).selected = true;
        cvpGift.setMic_luck_gift_switch(mic_luck_gift_switch);
        mGiftCateAdapter = new CateAdapter(getContext(), mAllGiftCates);
        rv_cate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_cate.setAdapter(mGiftCateAdapter);

        // Page positions index mAllGiftCates directly, so the pager must hold one page per
        // category, in the same order.
        cvpGift.getVpParent().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Exactly one tab stays selected: every flag is cleared, then the new one is set.
                for (GiftCateItem giftCateItemcc : mAllGiftCates) {

                    if (giftCateItemcc.selected) {
                        giftCateItemcc.selected = false;
                    }
                }
                mAllGiftCates.get(position).selected = true;


                rv_cate.smoothScrollToPosition(position);


                mGiftCateAdapter.notifyDataSetChanged();

                // When a gift is selected, tells the listener whether the new tab is that gift's
                // category.
                if (CommonLevelScrollPager.currentSelectedGift != null && CommonLevelScrollPager.currentSelectedGift.selected) {

                    if (mAllGiftCates.size() > position && mAllGiftCates.get(position) != null) {
                        listener.onCateChange(mAllGiftCates.get(position).giftcateid.equals(CommonLevelScrollPager.currentSelectedGift.giftcateid));
                    }
                }

                // The backpack underline shows only on the pager's last page.
                if (cvpGift != null && cvpGift.getVpParent() != null && cvpGift.getVpParent().getAdapter() != null && ((cvpGift.getVpParent().getAdapter().getCount() - 1) == position)) {
                    ivBackpackBottom.setVisibility(VISIBLE);
                } else {
                    ivBackpackBottom.setVisibility(INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAllShowGifts = new ArrayList<>();
        mAllGifts = App.getApp().getGiftListFromPreference();

        // The send button stays disabled until the pager's selection callback, wired in
        // setListener, enables it.
        if (getSelectedGift() == null) {
            tv_sendgift.setEnabled(false);
        }

        tv_money.setText(App.getApp().getUserInfo().balance);
        // Starts with the plain send button rather than the combo button.
        giftplusLL.setVisibility(INVISIBLE);
        tv_sendgift.setVisibility(VISIBLE);


        mGiftAdapter = new GiftAdapter(getContext(), mAllShowGifts);
        rv_gifts.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        rv_gifts.setAdapter(mGiftAdapter);

        mGiftPagingHelper = new PagingScrollHelper();
        mGiftPagingHelper.setUpRecycleView(rv_gifts);
        mGiftPagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
            }
        });
        initAllShowingGifts();
    }

    /**
     * Flattens all tabs into mAllShowGifts page by page and records each tab's page range. For
     * each tab it gathers the matching gifts, pads them to whole pages of eight with nulls,
     * reorders each page, and assigns consecutive page numbers. For example, a first tab of 11
     * gifts pads to 16 and takes pages 0 and 1, so the next tab starts at page 2.
     */
    private void initAllShowingGifts() {
        Log.e("kkkkkkkkkkk", "我要显示礼物了");
        lastGiftPage = -1;
        mAllShowGifts.clear();
        int page_size = 0;
        for (GiftCateItem giftCateItem : mAllGiftCates) {

            //如果幸运礼物开关没有开，则直接去除掉这个标签
            if (!TextUtils.isEmpty(mic_luck_gift_switch) && "no".equals(mic_luck_gift_switch) && "7".equals(giftCateItem.giftcateid)) {
                // The luck-gift tab is skipped a second time in case it survived the removal in
                // initGiftList.
                continue;
            }

            ArrayList<Gift> itemgift = new ArrayList<>();
            // The gift list is reloaded from preferences if it was never loaded.
            if (mAllGifts == null) {

                mAllGifts = App.getApp().getGiftListFromPreference();
            }
            if (mAllGifts != null) {

                for (Gift gift : mAllGifts) {
                    // The "-1" tab takes every gift, and a gift with an empty category id joins
                    // every tab, the backpack included.
                    if ("-1".equals(giftCateItem.giftcateid) || TextUtils.isEmpty(gift.giftcateid)) {
                        itemgift.add(gift);
                    } else if (gift.giftcateid.equals(giftCateItem.giftcateid)) {
                        itemgift.add(gift);
                    }
                }
            }
            //背包
            if ("0".equals(giftCateItem.giftcateid)) {
                // Backpack items are appended after any gifts with an empty category id.
                if (mAllGiftsbackpack != null && mAllGiftsbackpack.size() > 0) {
                    for (Gift gift : mAllGiftsbackpack) {

                        Log.i("", "initAllShowingGifts: " + gift.name);
                        itemgift.add(gift);
                    }
                }
            }

            int itemsize = itemgift.size();
            // The remainder of the last page: padding runs only when it is non-zero, so 11 gifts
            // (remainder 3) get five nulls and 16 gifts get none.
            int size_8 = itemgift.size() % pageSize;
            //不足一页的用空位补齐
            for (int i = 0; i < pageSize - size_8; i++) {
                if (size_8 > 0) {
                    itemgift.add(null);
                }
            }

            if ("0".equals(giftCateItem.giftcateid)) {
                // An empty backpack still gets a page of eight nulls, so its page exists.
                if (mAllGiftsbackpack == null || mAllGiftsbackpack.size() == 0) {
                    for (int i = 0; i < pageSize; i++) {
                        itemgift.add(null);
                    }
                }
            }


            // Within each page, position j takes an item from alternating halves: j = 1 takes 1 +
            // 4 - 1 = 4, j = 2 takes 2 - 1 = 1, j = 3 takes 3 + 4 - 2 = 5, and so on up to j = 7,
            // which takes 7.
            itemsize = itemgift.size();
            for (int j = 0; j < itemsize; j++) {

                //排列顺序 0 4 1 5 2 6 3 7
                if (j % pageSize == 0) {
                    mAllShowGifts.add(itemgift.get(j));
                } else if (j % pageSize == 1) {
                    mAllShowGifts.add(itemgift.get(j + pageSize / 2 - 1));
                } else if (j % pageSize == 2) {
                    mAllShowGifts.add(itemgift.get(j - 1));
                } else if (j % pageSize == 3) {
                    mAllShowGifts.add(itemgift.get(j + (pageSize / 2) - 2));
                } else if (j % pageSize == 4) {
                    mAllShowGifts.add(itemgift.get(j - 2));
                } else if (j % pageSize == 5) {
                    mAllShowGifts.add(itemgift.get(j + (pageSize / 2) - 3));
                } else if (j % pageSize == 6) {
                    mAllShowGifts.add(itemgift.get(j - 3));
                } else if (j % pageSize == 7) {
                    mAllShowGifts.add(itemgift.get(j + (pageSize / 2) - 4));
                } else if (j % pageSize == 8) {
                    mAllShowGifts.add(itemgift.get(j - 4));
                } else if (j % pageSize == 9) {
                    mAllShowGifts.add(itemgift.get(j + (pageSize / 2) - 5));
                }

            }

            // Pages are the padded size over eight; a tab that is still empty after padding gets
            // endindex one below startindex and occupies no pages.
            int count_page = 0;
            itemgift.clear();
            count_page = itemsize / pageSize;

            giftCateItem.startindex = page_size;
            giftCateItem.endindex = page_size + count_page - 1;
            page_size = giftCateItem.endindex + 1;
        }

        // Scrolls back to the start and rebuilds the page dots for page 0.
        mGiftAdapter.notifyDataSetChanged();
        rv_gifts.scrollToPosition(0);
        notifyCateIndex(0);
    }

    /**
     * Tab click handler: moves the selection flag, hides the backpack underline, and scrolls the
     * strip so the chosen tab is the third visible one. Tab 5 puts tab 3 at the left edge, and
     * tabs 0 to 2 scroll to 0. It then switches the pager, whose onPageSelected repeats the
     * selection bookkeeping.
     */
    private void setGiftCateSelected(int position) {
        for (GiftCateItem giftCateItem : mAllGiftCates) {

            if (giftCateItem.selected) {
                giftCateItem.selected = false;
            }
        }

        ivBackpackBottom.setVisibility(INVISIBLE);
        mAllGiftCates.get(position).selected = true;
        mGiftCateAdapter.notifyDataSetChanged();

        int i = position - 2;//目的在于要移动的时候，移动后，选择的礼物物品在中
        if (i < 0) {
            i = 0;
        }

        rv_cate.scrollToPositionWithOffset(i, 0);

        if (CommonLevelScrollPager.currentSelectedGift != null && CommonLevelScrollPager.currentSelectedGift.selected) {
            if (mAllGiftCates.size() > i && mAllGiftCates.get(i) != null) {
                listener.onCateChange(mAllGiftCates.get(i).giftcateid.equals(CommonLevelScrollPager.currentSelectedGift.giftcateid));
            }
        }

        cvpGift.getVpParent().setCurrentItem(position, true);
    }

    /**
     * Moves the dot highlight: clears the previous dot if it is in range and lights index when it
     * fits; lastGiftPage records index even when no dot was lit.
     */
    private void setGiftPage(int index) {
        ImageView[] imageViews = mGiftPageIndes;
        int length = imageViews.length;
        if (lastGiftPage != -1 && lastGiftPage < length) {
            ImageView imageView = imageViews[lastGiftPage];
            imageView.setImageResource(R.drawable.shape_indicator_gift);
        }
        if (length != 0 && index < length) {
            ImageView imageView = imageViews[index];
            imageView.setImageResource(R.drawable.shape_indicator_on_gift);
        }
        lastGiftPage = index;
    }

    /**
     * One dot per page of the selected tab; notifyCateIndex rebuilds it.
     */
    private ImageView[] mGiftPageIndes;

    /**
     * Rebuilds the dots for the selected tab, one per page from startindex to endindex (a tab on
     * pages 2 to 4 gets three), and lights the dot for global page i shifted into that range. With
     * no selected tab it returns without changing anything.
     */
    private void notifyCateIndex(int i) {
        GiftCateItem temp = null;
        for (GiftCateItem giftCateItem : mAllGiftCates) {
            if (giftCateItem.selected) {
                temp = giftCateItem;
                break;
            }
        }
        if (temp == null) {
            return;
        }
        lastGiftPage = -1;
        giftinde.removeAllViews();
        int count_size = 0;

        count_size = temp.endindex - temp.startindex + 1;

        mGiftPageIndes = new ImageView[count_size];
        int width = DisplayUtil.dip2px(6, getContext());
        int height = DisplayUtil.dip2px(4, getContext());
        // Each dot is 6 by 4 dp, with 5 px margins on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        params.leftMargin = 5;
        params.rightMargin = 5;
        for (int flag = 0; flag < count_size; flag++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.shape_indicator_gift);
            giftinde.addView(imageView, params);
            mGiftPageIndes[flag] = imageView;
        }
        setGiftPage(i - temp.startindex);
    }

    /**
     * Returns null while mAllGifts is unloaded, otherwise the pager's static current selection.
     */
    private Gift getSelectedGift() {
        boolean hasSelected = false;
        if (mAllGifts == null) {
            return null;
        }
        for (Gift gift : mAllGifts) {
            if (gift != null && gift.selected) {
                hasSelected = true;
                break;
            }
        }

        if (mAllGiftsbackpack != null && mAllGiftsbackpack.size() > 0) {
            boolean temp = false;
            for (Gift gift : mAllGiftsbackpack) {
                if (gift != null && gift.selected) {
                    temp = true;
                    break;
                }
            }
        }
        return CommonLevelScrollPager.currentSelectedGift;
    }

    /**
     * One shared pulse for the selected cell; a new pulse cancels the old one first, so at most
     * one cell pulses.
     */
    private AnimatorSet mSelectedGiftAnimator;
    private ObjectAnimator mmSelectedGiftAnimatorX;
    private ObjectAnimator mmSelectedGiftAnimatorY;
    private ImageView mSelectdGiftIV;

    private class GiftAdapter extends BaseAdapter<GiftHolder, Gift> {

        public GiftAdapter(Context context, ArrayList<Gift> arrayList) {
            super(context, arrayList);
        }

        /**
         * Null padding slots are type 2, red-packet gifts type 0, isRmbGift gifts type 3 and all
         * others type 1; the checks run in that order.
         */
        @Override
        public int getItemViewType(int position) {
            Gift item = getItem(position);
            if (item == null) {
                return 2;
            } else if (hongbao.equals(item.name)) {
                return 0;
            } else if (item.isRmbGift()) {
                return 3;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist, parent, false);
                case 0:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack, parent, false);
                case 2:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack2, parent, false);
                case 3:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_rmb, parent, false);
                default:
                    return null;
            }
        }

        @Override
        protected GiftHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {

            return new GiftHolder(contentView);
        }

        @Override
        protected void afterBindViewHolder(GiftHolder holder, int position) {
            // Each cell is a quarter of the list width, giving four columns per page.
            mGiftWidth = rv_gifts.getWidth() / 4;
            holder.itemView.getLayoutParams().width = mGiftWidth;

            Gift item = getItem(position);


            // Null padding cells hide the icon.
            if (item == null) {
                holder.iv_gift.setVisibility(INVISIBLE);
            } else {

                // A recycled cell may have been pulsing, so its animation is cleared and its scale
                // reset to 1 before rebinding.
                holder.iv_gift.clearAnimation();
                holder.iv_gift.setScaleX(1);
                holder.iv_gift.setScaleY(1);

                ImageUtil.showUrl(getContext(), holder.iv_gift, NetConfig.getImageUrl(item.icon));

                // Red-packet cells get a fixed name and no price or count.
                if (hongbao.equals(item.name)) {
                    holder.tv_name.setText("红包");
                } else {
                    holder.tv_price.setText(item.price + App.getApp().getAppConfig().balance_name);
                    holder.tv_name.setText(item.name);

                    // A positive num, such as backpack stock, shows the count badge.
                    if (item.num > 0) {
                        holder.tv_num.setVisibility(VISIBLE);
                        holder.tv_num.setText(item.num + "个");

                    } else {

                        holder.tv_num.setVisibility(GONE);
                        holder.tv_num.setText("");
                    }


                    // Selected: red frame and an endless 950 ms pulse from scale 1 to 0.7 and back
                    // on both axes.
                    if (item.selected) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_bk_red);
                        if (mSelectedGiftAnimator != null) {
                            mSelectedGiftAnimator.cancel();
                        }
                        if (mmSelectedGiftAnimatorX != null) {
                            mmSelectedGiftAnimatorX.cancel();
                        }
                        if (mmSelectedGiftAnimatorY != null) {
                            mmSelectedGiftAnimatorY.cancel();
                        }

                        mSelectdGiftIV = holder.iv_gift;
                        mSelectedGiftAnimator = new AnimatorSet();
                        mmSelectedGiftAnimatorX = ObjectAnimator.ofFloat(mSelectdGiftIV, "scaleX", 1.0f, 0.7f, 1.0f).setDuration(950);
                        mmSelectedGiftAnimatorX.setRepeatMode(ValueAnimator.RESTART);
                        mmSelectedGiftAnimatorX.setRepeatCount(ValueAnimator.INFINITE);

                        mmSelectedGiftAnimatorY = ObjectAnimator.ofFloat(mSelectdGiftIV, "scaleY", 1.0f, 0.7f, 1.0f).setDuration(950);
                        mmSelectedGiftAnimatorY.setRepeatMode(ValueAnimator.RESTART);
                        mmSelectedGiftAnimatorY.setRepeatCount(ValueAnimator.INFINITE);

                        mSelectedGiftAnimator.playTogether(mmSelectedGiftAnimatorX, mmSelectedGiftAnimatorY);
                        mSelectedGiftAnimator.start();

                    } else {
                        holder.itemView.setBackground(null);
                        // The pulse is cancelled only when this holder owns it, so binding other
                        // unselected cells does not stop it.
                        if (mSelectdGiftIV == holder.iv_gift) {
                            if (mSelectedGiftAnimator != null) {
                                mSelectedGiftAnimator.cancel();
                            }
                            if (mmSelectedGiftAnimatorX != null) {
                                mmSelectedGiftAnimatorX.cancel();
                            }
                            if (mmSelectedGiftAnimatorY != null) {
                                mmSelectedGiftAnimatorY.cancel();
                            }
                        }
                    }

                }
            }
            // The bottom divider is hidden in every cell.
            if (position % 2 == 0) {
                holder.bottom.setVisibility(INVISIBLE);
            } else {
                holder.bottom.setVisibility(INVISIBLE);
            }

            // Binding position 7, the last slot of the first page, triggers the one-time reveal.
            if (position == 7) {
                whenGiftInited();
            }
        }

    }

    private class GiftHolder extends RecyclerView.ViewHolder {
        public ImageView iv_gift;
        public TextView tv_price;
        public View right, bottom;
        public TextView tv_name;
        public TextView tv_count;
        public ImageView iv_bg;
        private TextView tv_huihua;
        private TextView tv_num;

        public GiftHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_huihua = itemView.findViewById(R.id.tv_huihua);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            bottom = itemView.findViewById(R.id.bottom);
            right = itemView.findViewById(R.id.right);
            tv_num = itemView.findViewById(R.id.tv_num);
        }

    }

    /**
     * Ends any combo and returns to a count of one; the picker label and highlights are left as
     * they were.
     */
    public void resetSelectedCount() {
        stopTimeTask();
        selectedCount = 1;
        currentAttach = 1;
    }

    private int selectedCount = 1;//当前选中的赠送礼物的数量
    private int currentAttach = 1;//连送时累计的数量

    /**
     * Stores the count, shows it, closes the picker, and colours the tapped option while resetting
     * the rest; matching is by text, so each option needs a unique text.
     */
    private void selectCount(int count, TextView tx) {
        selectedCount = count;
        tv_selectedcount.setText(String.valueOf(count));
        scrollRL.setVisibility(INVISIBLE);
        for (int i = 0; i < textViews.size(); i++) {
            if (tx.getText().toString().equals(textViews.get(i).getText().toString())) {
                textViews.get(i).setTextColor(Color.parseColor("#CD3BEB"));

            } else {
                textViews.get(i).setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    private class CateAdapter extends BaseAdapter<CateHolder, GiftCateItem> {

        public CateAdapter(Context context, ArrayList<GiftCateItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_giftcate, parent, false);
        }

        @Override
        protected CateHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {

            return new CateHolder(contentView);
        }

        @Override
        protected void afterBindViewHolder(CateHolder holder, int position) {
            // The last tab, the backpack appended by initGiftList, is hidden here; the backpack
            // button reaches it instead.
            if (position == getItemCount() - 1) {
                holder.itemView.setVisibility(GONE);
            } else {
                GiftCateItem item = getItem(position);
                holder.itemView.setVisibility(VISIBLE);
                holder.tv_name.setText(item.catename);
                holder.tv_name.setSelected(item.selected);

                // A selected tab also drives the two join prompts: the 贵族 tab shows ll_guizu when
                // getGuiZhuLevel is 0, and the 真爱团 tab shows ll_zhenaituan when is_love_group_user
                // is "0". Any other selected tab hides both.
                if (item.selected) {
                    holder.iv.setVisibility(VISIBLE);
                    if (item.catename.equals("贵族") && App.getApp().getUserInfo().getGuiZhuLevel() == 0) {
                        ll_guizu.setVisibility(VISIBLE);
                    } else {
                        ll_guizu.setVisibility(GONE);

                    }

                    if (item.catename.equals("真爱团") && is_love_group_user.equals("0")) {
                        ll_zhenaituan.setVisibility(VISIBLE);
                    } else {
                        ll_zhenaituan.setVisibility(GONE);
                    }


                } else {
                    holder.iv.setVisibility(GONE);
                }

                // Tab listeners are cached per position, like the avatar listeners.
                holder.itemView.setOnClickListener(addCateListener(position));
            }
        }

    }

    private class CateHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv;

        public CateHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv = itemView.findViewById(R.id.iv);
        }

    }

    /**
     * Adds 20dp of bottom padding to the gift area.
     */
    public void setBottomHeight() {
        giftRL.setPadding(0, 0, 0, DisplayUtil.dip2px(20, getContext()));
    }

    /**
     * Stops the countdown executor, drops the cached tab listeners, unregisters from EventBus and
     * cancels the pulse. It also clears CommonLevelScrollPager's static selection and gift map,
     * which belong to that class rather than to this instance.
     */
    public void release() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        clearCateListener();
        EventBus.getDefault().unregister(this);
        if (mSelectedGiftAnimator != null) {
            mSelectedGiftAnimator.cancel();
        }
        if (mmSelectedGiftAnimatorX != null) {
            mmSelectedGiftAnimatorX.cancel();
        }
        if (mmSelectedGiftAnimatorY != null) {
            mmSelectedGiftAnimatorY.cancel();
        }
        CommonLevelScrollPager.currentSelectedGift = null;
        CommonLevelScrollPager.lastSelectedGift = null;
        CommonLevelScrollPager.getAllGiftMap().clear();
    }

    /**
     * CateClickListener instances keyed by tab position.
     */
    private HashMap<Integer, CateClickListener> mCateListeners;

    private CateClickListener addCateListener(int cateitem) {
        if (mCateListeners == null) {
            mCateListeners = new HashMap<>();
        }
        CateClickListener listener = mCateListeners.get(cateitem);
        if (listener == null) {
            listener = new CateClickListener(cateitem);
            mCateListeners.put(cateitem, listener);
        }
        return listener;
    }

    private void clearCateListener() {
        if (mCateListeners != null) {
            mCateListeners.clear();
        }
    }

    private class CateClickListener implements OnClickListener {
        private int mItem;

        public CateClickListener(int i) {
            this.mItem = i;
        }

        @Override
        public void onClick(View v) {
            setGiftCateSelected(mItem);
        }
    }

    /**
     * Time of the latest send that started or extended the countdown.
     */
    private long startTime;

    /**
     * Starts or restarts the three-second combo window: posts tag 0 to show the combo button,
     * creates the ticking executor only when none is running, and resets startTime, so a combo tap
     * during the window extends it without a second timer.
     */
    private void startTimeTask() {
        timeData.tag = 0;
        EventBus.getDefault().post(timeData);

        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // Ticks every 100 ms after an initial 100 ms delay.
            mExecutorService.scheduleAtFixedRate(new TimeTask(), 100, 100, TimeUnit.MILLISECONDS);
        }
        startTime = DateUtil.getCurrentMS();
    }

    /**
     * Shuts the executor down and forgets it, so the next startTimeTask makes a fresh one, then
     * posts tag 1 to restore the send button; with no countdown running it still posts tag 1.
     */
    private void stopTimeTask() {

        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        timeData.tag = 1;
        EventBus.getDefault().post(timeData);
    }

    /**
     * Runs on the executor thread, so it only posts events; onTimeChange applies them on the main
     * thread.
     */
    private class TimeTask implements Runnable {

        @Override
        public void run() {
            long l = DateUtil.getCurrentMS() - startTime;
            // Past 3000 ms it ends the countdown itself.
            if (3000 - l < 0) {
                stopTimeTask();
                return;
            }
            // Remaining time in tenths of a second: 1250 ms elapsed gives (3000 - 1250) / 100 =
            // 17.
            int i = (int) ((3000 - l) / 100);
            timeData.time = String.valueOf(i);
            timeData.tag = 2;
            EventBus.getDefault().post(timeData);

        }
    }

    /**
     * A single TimeData is reused for every post: tag 0 shows the combo button, 1 hides it, and 2
     * carries a tick in time.
     */
    private TimeData timeData = new TimeData();

    /**
     * Delivered on the main thread, where view changes are made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(TimeData data) {
        if (data.tag == 2) {
            tv_giftplus.setText(data.time);
        } else if (data.tag == 0) {
            giftplusLL.setVisibility(VISIBLE);
            tv_sendgift.setVisibility(INVISIBLE);
        } else if (data.tag == 1) {
            giftplusLL.setVisibility(INVISIBLE);
            tv_sendgift.setVisibility(VISIBLE);
        }
    }

    /**
     * First-show setup: places the panel one full height below its slot, then makes it visible, so
     * it stays out of view until animateGiftY or transGiftY moves it.
     */
    private void whenGiftInited() {
        if (isGiftInit) {
            return;
        }
        isGiftInit = true;
        parentView.setTranslationY(getViewHeight());
        parentView.setVisibility(VISIBLE);

    }

    /**
     * Any posted UserInfo refreshes the balance, read from App rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo info) {
        tv_money.setText(App.getApp().getUserInfo().balance);
    }

    private int lastSelectedPosition = 0;

    /**
     * Stores the listener and wires the pager's selection callback. A new selection ends any
     * combo, enables the send button only if the gift is selected, and shows its intro;
     * onSendGift2 and onHongBaoClick are relayed unchanged.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (cvpGift != null) {
            cvpGift.setGiftSelectCallback(new CommonLevelScrollPager.GiftSelectCallback() {
                @Override
                public void setGiftSelected() {
                    stopTimeTask();
                    if (CommonLevelScrollPager.currentSelectedGift.selected) {
                        giftplusLL.setVisibility(INVISIBLE);
                        tv_sendgift.setVisibility(VISIBLE);
                        tv_sendgift.setEnabled(true);
                    } else {
                        tv_sendgift.setEnabled(false);
                    }
                    tv_giftdes.setText(CommonLevelScrollPager.currentSelectedGift.intr);
                }

                @Override
                public void onSendGift2(String getftid, int selectCount, int currentAttach, String img, String fromid, long price, String name) {
                    listener.onSendGift2(getftid, selectCount, currentAttach, img, fromid, price, name);
                }

                @Override
                public void onHongBaoClick() {
                    listener.onHongBaoClick();
                }

            });

        }
    }

    /**
     * Returns 0 before parentView is laid out.
     */
    public int getViewHeight() {
        return parentView.getHeight();

    }

    public void transGiftY(float y) {
        parentView.setTranslationY(y);
    }

    /**
     * Re-applies the size for the current orientation (landscape when screen width exceeds
     * height), rebinds the grid so cell widths follow the new list width, then animates
     * parentView's translationY to y over duration.
     */
    public void animateGiftY(float y, long duration) {
        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {//如果是横屏
            initLand();
        } else {
            initPortrait();
        }
        mGiftAdapter.notifyDataSetChanged();

        parentView.animate().translationY(y).setDuration(duration);
    }

}
