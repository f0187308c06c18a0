/*
 * A sliding gift panel with a strip of category tabs above a paged two-row grid of gifts and a row
 * of page dots below the grid. initGiftList must run after construction: it loads categories and
 * gifts from stored preferences and flattens them into one padded, reordered list in which each
 * category owns a contiguous run of ten-cell pages. Tapping a tab jumps the grid to that
 * category's first page, and swiping to a page selects the tab that owns it and redraws the dots;
 * both use the startindex and endindex stored on each category. Selecting a gift pulses its icon
 * and stops the countdown timer that reports over EventBus, and release undoes the registration,
 * timer and animations.
 */
package com.bratetix.commonapp.widget.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.roomgift.TimeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomBiaoQingRL extends RelativeLayout {
    private View parentView;
    private MyRecyclerView rv_cate;
    private CateAdapter mGiftCateAdapter;
    /**
     * Click listeners cached by tab position, so rebinding a tab reuses one instance instead of
     * allocating a new listener; release clears them.
     */
    private HashMap<Integer, CateClickListener> mCateListeners;
    /**
     * Scale animators of the icon that is pulsing now, kept so a later selection, rebind or
     * release can cancel them.
     */
    private ObjectAnimator mmSelectedGiftAnimatorX;
    private ObjectAnimator mmSelectedGiftAnimatorY;


    public RoomBiaoQingRL(Context context) {
        super(context);
        init();
    }

    public RoomBiaoQingRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomBiaoQingRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomBiaoQingRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the panel into this view and sets both tab width and gift cell size to a fifth of
     * the screen width, so five of each fit across; a 1080-pixel-wide screen gives 216-pixel tabs
     * and 216-pixel square cells.
     */
    private void init() {
        parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roombiaoqing, this, false);
        addView(parentView);
        parentView.setVisibility(View.VISIBLE);
        mCateWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 5;
        mGiftWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 5;
        rv_cate =(MyRecyclerView) parentView.findViewById(R.id.rv_cate);
        rv_gifts = (MyRecyclerView) parentView.findViewById(R.id.rv_gifts);
        giftinde = (LinearLayout) parentView.findViewById(R.id.giftinde);
    }

    private int mCateWidth;
    private int mGiftWidth;
    private LinearLayout giftinde;
    private ArrayList<GiftCateItem> mAllGiftCates;
    private ArrayList<Gift> mAllGifts;
    public void initGiftList() {
        // Guarded because EventBus refuses to register the same subscriber twice, and this method
        // may run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAllGiftCates = App.getApp().getGiftCateFromPreference();
        // With no stored categories a single fallback tab is made; its id "-1" makes
        // initAllShowingGifts put every gift into it.
        if (mAllGiftCates == null || mAllGiftCates.size() == 0) {
            mAllGiftCates = new ArrayList<>();
            GiftCateItem item = new GiftCateItem();
            item.catename = getResources().getString(R.string.Gift_txt_7);
            item.giftcateid = "-1";
            mAllGiftCates.add(item);
        }
        // notifyCateIndex and notifyGiftPages both look up the selected tab and do nothing without
        // one, so the first tab starts selected.
        mAllGiftCates.get(0).selected = true;
        mGiftCateAdapter = new CateAdapter(getContext(), mAllGiftCates);
        rv_cate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_cate.setAdapter(mGiftCateAdapter);

        mAllShowGifts = new ArrayList<>();
        // A cached gift listener keeps the Gift that sat at its position when first bound, so the
        // cache is emptied before the show list is rebuilt.
        clearGiftListener();
        mAllGifts = App.getApp().getGiftListFromPreference();
        mGiftAdapter = new GiftAdapter(getContext(), mAllShowGifts);
        // Horizontal grid with two rows; its height is set below to two cell widths, so two square
        // rows fit, and with five columns on screen each page holds pageSize cells.
        rv_gifts.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false));
        rv_gifts.setAdapter(mGiftAdapter);

        rv_gifts.getLayoutParams().height = mGiftWidth * 2;

        mGiftPagingHelper = new PagingScrollHelper();
        mGiftPagingHelper.setUpRecycleView(rv_gifts);
        // A swipe first selects the tab whose range holds the new page, so that notifyCateIndex
        // then builds the dots for that tab and lights the page within it.
        mGiftPagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {

            @Override
            public void onPageChange(int cur) {
                notifyGiftCate(cur);
                notifyCateIndex(cur);
            }
        });
        initAllShowingGifts();
    }

    private PagingScrollHelper mGiftPagingHelper;
    private GiftAdapter mGiftAdapter;
    private ArrayList<Gift> mAllShowGifts;
    private MyRecyclerView rv_gifts;
    /**
     * Cells per page, two rows of five; the padding, the reorder and every startindex times
     * pageSize depend on it matching the grid.
     */
    private final int pageSize = 10;

    /**
     * Rebuilds mAllShowGifts as each category's pages placed one after another and records each
     * category's global page range. Example: category A matching 13 gifts is padded to 20 cells
     * and owns pages 0 to 1; category B matching 4 gifts is padded to 10 and owns page 2.
     */
    private void initAllShowingGifts() {
        lastGiftPage = -1;
        mAllShowGifts.clear();
        int pageindex_temp = 0;
        for (int i = 0; i < mAllGiftCates.size(); i++) {
            GiftCateItem item = mAllGiftCates.get(i);
            ArrayList<Gift> list = new ArrayList<>();
            for (int j = 0; j < mAllGifts.size(); j++) {
                Gift gift = mAllGifts.get(j);
                // A "-1" category takes every gift, and a gift with no category id goes into every
                // category; these are the same Gift objects, so a selected flag shows in every
                // place the gift appears.
                if ("-1".equals(item.giftcateid) || TextUtils.isEmpty(gift.giftcateid)) {
                    list.add(gift);
                } else if (gift.giftcateid.equals(item.giftcateid)) {
                    list.add(gift);
                }
            }
            // Pads the last page with null cells up to a multiple of pageSize; the check inside
            // the loop means an exact multiple, including an empty list, gets no padding. For 13
            // gifts a is 3 and seven nulls are added.
            int a = list.size() % pageSize;
            for (int b = 0; b < pageSize - a; b++) {
                if (a > 0) {
                    list.add(null);
                }
            }

            // 重排每页顺序，使横向两行网格按行显示
            int size = list.size();
            // Within each page, output slots 0 to 9 take list offsets 0,5,1,6,2,7,3,8,4,9; because
            // the two-row horizontal grid fills column by column, the top row shows offsets 0 to 4
            // and the bottom row 5 to 9.
            for (int j = 0; j < size; j++) {
                int mode = j % pageSize;
                if (mode == 0) {
                    Gift gift = list.get(j);
                    mAllShowGifts.add(gift);
                } else if (mode == 1) {
                    int temp = j + 5 - 1;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 2) {
                    int temp = j - 1;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 3) {
                    int temp = j + 5 - 2;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 4) {
                    int temp = j - 2;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 5) {
                    int temp = j + 5 - 3;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 6) {
                    int temp = j - 3;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 7) {
                    int temp = j + 5 - 4;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 8) {
                    int temp = j - 4;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                } else if (mode == 9) {
                    int temp = j + 5 - 5;
                    Gift gift = list.get(temp);
                    mAllShowGifts.add(gift);
                }
            }
            list.clear();
            // An empty category gets 0 pages, leaving endindex one below startindex, so it owns no
            // page and a swipe can never select it.
            int pagesize = size / pageSize;

            item.startindex = pageindex_temp;
            item.endindex = pageindex_temp + pagesize - 1;
            pageindex_temp = pageindex_temp + pagesize;
        }

        mGiftAdapter.notifyDataSetChanged();
        rv_gifts.scrollToPosition(0);
        // Tab 0 is the selected one here, so the dots are built for its pages with page 0 lit.
        notifyCateIndex(0);
    }

    private class CateAdapter extends BaseAdapter<CateHolder, GiftCateItem> {

        public CateAdapter(Context c, ArrayList<GiftCateItem> list) {
            super(c, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_giftcate, parent, false);
        }

        @Override
        protected CateHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new CateHolder(itemView);
        }

        /**
         * Each tab gets a fixed width of a fifth of the screen, its name, a highlight from its
         * selected flag and the cached listener for its position.
         */
        @Override
        protected void afterBindViewHolder(CateHolder holder, int position) {
            holder.tv_name.getLayoutParams().width = mCateWidth;
            GiftCateItem item = getItem(position);
            holder.tv_name.setText(item.catename);
            holder.tv_name.setSelected(item.selected);
            CateClickListener listener = addCateListener(position);
            holder.itemView.setOnClickListener(listener);
        }
    }

    private class CateHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public CateHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Forwards a tab tap to setGiftCateSelected with the position captured when the listener was
     * made.
     */
    private class CateClickListener implements OnClickListener {
        private int mItem;

        public CateClickListener(int item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            setGiftCateSelected(mItem);
        }

    }

    /**
     * Makes position the only selected tab and scrolls the strip so it sits third from the left,
     * with two tabs before it and clamped at the start (position 1 scrolls to 0, position 6 to 4).
     * It then moves the grid to that tab's pages.
     */
    private void setGiftCateSelected(int position) {
        for (GiftCateItem item : mAllGiftCates) {
            if (item.selected) {
                item.selected = false;
            }
        }
        mAllGiftCates.get(position).selected = true;
        mGiftCateAdapter.notifyDataSetChanged();
        int normalestof = 2;
        int firstindex = position - normalestof;
        if (firstindex < 0) {
            firstindex = 0;
        }
        rv_cate.scrollToPositionWithOffset(firstindex, 0);

        notifyGiftPages();
    }

    /**
     * Dot views for the selected category, indexed by page within that category; notifyCateIndex
     * rebuilds them.
     */
    private View[] mGiftPageIndes;

    /**
     * Moves the lit dot from lastGiftPage to position, both counted within the selected category;
     * an index beyond the dot count is skipped, so a category with no dots lights nothing.
     */
    private void setGiftPage(int position) {
        int count = mGiftPageIndes.length;
        if (lastGiftPage != -1 && lastGiftPage < count) {
            mGiftPageIndes[lastGiftPage].setBackgroundResource(R.drawable.shape_indicator_2_no);
        }
        if (count != 0) {
            if (position < count) {
                mGiftPageIndes[position].setBackgroundResource(R.drawable.shape_indicator_on);
            }
        }
        lastGiftPage = position;
    }

    /**
     * Rebuilds the dots for the selected tab and lights pageindex, a global page, converted into
     * the tab's own range. With startindex 2 and endindex 4, three dots are made and global page 3
     * lights the second.
     */
    private void notifyCateIndex(int pageindex) {
        GiftCateItem item = null;
        for (GiftCateItem cate : mAllGiftCates) {
            if (cate.selected) {
                item = cate;
                break;
            }
        }
        if (item == null) {
            return;
        }
        // Reset because the dot views that lastGiftPage pointed at are removed next.
        lastGiftPage = -1;
        giftinde.removeAllViews();
        int countthis = item.endindex - item.startindex + 1;
        mGiftPageIndes = new View[countthis];
        int vwhpx = DisplayUtil.dip2px(8.0f, getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(vwhpx, vwhpx);
        // The margins are raw pixels, while the 8 dp dot size is converted to pixels.
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        for (int i = 0; i < countthis; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.shape_indicator_2_no);
            giftinde.addView(v, layoutParams);
            mGiftPageIndes[i] = v;
        }
        int pagecur = pageindex - item.startindex;
        setGiftPage(pagecur);
    }

    /**
     * Selects the tab whose page range contains pageindex, or tab 0 if none does. The loop keeps
     * going after a match, but ranges built by initAllShowingGifts do not overlap and empty ones
     * never match, so at most one tab matches; with ranges 0–1 and 2–2, page 2 selects tab 1.
     */
    private void notifyGiftCate(int pageindex) {
        int showCateIndex = 0;
        for (int i = 0; i < mAllGiftCates.size(); i++) {
            GiftCateItem item = mAllGiftCates.get(i);
            if (item.selected) {
                item.selected = false;
            }
            if (item.startindex <= pageindex && item.endindex >= pageindex) {
                showCateIndex = i;
            }
        }
        mAllGiftCates.get(showCateIndex).selected = true;
        mGiftCateAdapter.notifyDataSetChanged();

        // Same scroll rule as setGiftCateSelected: the selected tab sits third from the left,
        // clamped at 0.
        int normalestof = 2;
        int firstindex = showCateIndex - normalestof;
        if (firstindex < 0) {
            firstindex = 0;
        }
        rv_cate.scrollToPositionWithOffset(firstindex, 0);
    }

    /**
     * Jumps the grid to the first page of the selected tab, at adapter position startindex times
     * pageSize (startindex 2 gives position 20). It sets the paging helper's start and current
     * page to that index and rebuilds the dots with the first page lit.
     */
    private void notifyGiftPages() {
        GiftCateItem item = null;
        for (GiftCateItem cate : mAllGiftCates) {
            if (cate.selected) {
                item = cate;
                break;
            }
        }
        if (item == null) {
            return;
        }
        int firstindex = item.startindex * pageSize;
        rv_gifts.scrollToPositionWithOffset(firstindex, 0);
        mGiftPagingHelper.setStartPageIndex(item.startindex);
        mGiftPagingHelper.setPageIndex(item.startindex);
        notifyCateIndex(item.startindex);
    }

    /**
     * The set playing the pulse and the icon it runs on; a rebind compares a holder's icon with
     * this one to tell whether a recycled cell still carries the pulse.
     */
    private AnimatorSet mSelectedGiftAnimator;
    private ImageView mSelectdGiftIV;

    private class GiftAdapter extends BaseAdapter<GiftHolder, Gift> {


        public GiftAdapter(Context c, ArrayList<Gift> list) {
            super(c, list);
        }

        /**
         * Null padding cells get type 2, gifts for which isRmbGift holds get type 3 with their own
         * layout, and other gifts get type 1.
         */
        @Override
        public int getItemViewType(int position) {
            Gift giftInfo = getItem(position);
            if (giftInfo == null) {
                return 2;
            }
            if (giftInfo.isRmbGift()) {
                return 3;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_biaoqing, parent, false);
                    break;
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist, parent, false);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_biaoqing, parent, false);
                    break;
                case 3:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_rmb, parent, false);
                    break;
            }
            return view;
        }


        @Override
        protected GiftHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GiftHolder(itemView);
        }

        /**
         * Every cell is a square a fifth of the screen wide; a padding cell only hides its icon
         * and gets no click listener.
         */
        @Override
        protected void afterBindViewHolder(GiftHolder holder, int position) {
            holder.itemView.getLayoutParams().width = mGiftWidth;
            holder.itemView.getLayoutParams().height = mGiftWidth;
            Gift item = getItem(position);
            if (item == null) {
                holder.iv_gift.setVisibility(View.INVISIBLE);
            } else {
                // Scale and animation are reset first, because the holder may have been recycled
                // from a pulsing cell.
                holder.iv_gift.clearAnimation();
                holder.iv_gift.setScaleX(1.0f);
                holder.iv_gift.setScaleY(1.0f);
                ImageUtil.showUrl(getContext(), holder.iv_gift, 150, 150, NetConfig.getImageUrl(item.icon));
                holder.tv_price.setText(String.valueOf(item.price));
                holder.tv_name.setText(item.name);
                holder.itemView.setSelected(item.selected);
                // Only one pulse runs at a time: any earlier set and its animators are cancelled
                // before an endless 1.0 to 0.7 to 1.0 scale loop of 950 ms on both axes starts on
                // this icon.
                if (item.selected) {
                    if (mSelectedGiftAnimator != null) {
                        mSelectedGiftAnimator.cancel();//停止时回调结束
                    }
                    if (mmSelectedGiftAnimatorX != null) {
                        mmSelectedGiftAnimatorX.cancel();//停止时回调结束
                    }
                    if (mmSelectedGiftAnimatorY != null) {
                        mmSelectedGiftAnimatorY.cancel();//停止时回调结束
                    }
                    mSelectdGiftIV = holder.iv_gift;
                    mSelectedGiftAnimator = new AnimatorSet();
                    mmSelectedGiftAnimatorX = ObjectAnimator.ofFloat(mSelectdGiftIV, "scaleX", new float[]{1.0f, 0.7f, 1.0f}).setDuration(950);
                    mmSelectedGiftAnimatorX.setRepeatMode(ValueAnimator.RESTART);
                    mmSelectedGiftAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
                    mmSelectedGiftAnimatorY = ObjectAnimator.ofFloat(mSelectdGiftIV, "scaleY", new float[]{1.0f, 0.7f, 1.0f}).setDuration(950);
                    mmSelectedGiftAnimatorY.setRepeatMode(ValueAnimator.RESTART);
                    mmSelectedGiftAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
                    mSelectedGiftAnimator.playTogether(mmSelectedGiftAnimatorX, mmSelectedGiftAnimatorY);
                    mSelectedGiftAnimator.start();
                } else {
                    // A recycled holder whose icon was the pulsing one now shows an unselected
                    // gift, so its pulse is stopped.
                    if (mSelectdGiftIV == holder.iv_gift) {
                        if (mSelectedGiftAnimator != null) {
                            mSelectedGiftAnimator.cancel();//停止时回调结束
                        }
                        if (mmSelectedGiftAnimatorX != null) {
                            mmSelectedGiftAnimatorX.cancel();//停止时回调结束
                        }
                        if (mmSelectedGiftAnimatorY != null) {
                            mmSelectedGiftAnimatorY.cancel();//停止时回调结束
                        }
                    }
                }

                // The cached listener holds the gift first bound at this position, which stays
                // right as long as mAllShowGifts is not rebuilt.
                GiftClickListener listener = addGiftListener(position, item);
                holder.itemView.setOnClickListener(listener);
            }
            // Even positions are the top cell of each column in the two-row grid, so only those
            // show the bottom view.
            if (position % 2 == 0) {
                holder.bottom.setVisibility(View.VISIBLE);
            } else {
                holder.bottom.setVisibility(View.INVISIBLE);
            }
            // Position 9 is the last cell of the first page, so binding it triggers
            // whenGiftInited.
            if (position == 9) {//第一页最后一个
                whenGiftInited();
            }
        }

    }


    private class GiftHolder extends RecyclerView.ViewHolder {
        public ImageView iv_gift;
        public TextView tv_price;
        public TextView tv_name;
        public TextView tv_count;
        public View bottom, right;

        public GiftHolder(View itemView) {
            super(itemView);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            bottom = itemView.findViewById(R.id.bottom);
            right = itemView.findViewById(R.id.right);
        }
    }

    private class GiftClickListener implements OnClickListener {
        private Gift mItem;
        private int position;

        public GiftClickListener(Gift m, int pos) {
            mItem = m;
            position = pos;
        }

        @Override
        public void onClick(View v) {
            //点击礼物
            if (listener != null) {
                // A gift can only be selected once a Listener has been given through setListener.
                setGiftSelected(mItem, position);
            }

        }

    }

    private HashMap<Integer, GiftClickListener> mGiftListeners;

    /**
     * Returns the listener cached for pos, creating the map and the listener on first use.
     */
    private GiftClickListener addGiftListener(int pos, Gift item) {
        if (mGiftListeners == null) {
            mGiftListeners = new HashMap<>();
        }
        GiftClickListener listener = mGiftListeners.get(pos);
        if (listener == null) {
            listener = new GiftClickListener(item, pos);
            mGiftListeners.put(pos, listener);
        }
        return listener;
    }

    private void clearGiftListener() {
        if (mGiftListeners != null) {
            mGiftListeners.clear();
        }
    }

    private int lastGiftPage = -1; // 上一次高亮的页索引
    /**
     * Adapter position of the last tapped gift; it starts at 0 and is used to clear the earlier
     * selection.
     */
    private int lastSelectedPosition;

    /**
     * Toggles selection: tapping the selected gift again clears it, and tapping another clears the
     * gift at lastSelectedPosition and selects this one. Tap 3 and then 7: cell 3 is cleared and 7
     * selected; tap 7 again and nothing is selected. Both cells are rebound so the pulse moves,
     * and any countdown is stopped first.
     */
    private void setGiftSelected(Gift gift, int position) {
        stopTimeTask();
        if (gift.selected) {
            gift.selected = false;//如果之前这个选中了 再次点击应该不选中了
        } else {
            mAllShowGifts.get(lastSelectedPosition).selected = false;
            gift.selected = true;
        }
        mGiftAdapter.notifyItemChanged(lastSelectedPosition);
        mGiftAdapter.notifyItemChanged(position);
        lastSelectedPosition = position;

        rv_gifts.requestFocus();

    }


    /**
     * One TimeData is reused and posted again for each event: tag 0 on start, 1 on stop and 2 on
     * each tick, with time carrying the tick value.
     */
    private TimeData timeData = new TimeData();

    private ScheduledExecutorService mExecutorService;
    private long startTime;

    /**
     * Runs every 100 ms on the executor thread, not the main thread, and stops itself once the
     * 3000 ms window since startTime is used up. Example: 1250 ms elapsed leaves 1750 ms, so time
     * "17" is posted.
     */
    private class TimeTask implements Runnable {

        @Override
        public void run() {
            long now = DateUtil.getCurrentMS();
            long stay = 3000 - (now - startTime); //3秒的倒计时
            if (stay < 0) {
                stopTimeTask();
            } else {
                int temp = (int) (stay / 100L);//精确到百毫秒
                timeData.time = String.valueOf(temp);
                timeData.tag = 2;
                EventBus.getDefault().post(timeData);
            }
        }
    }


    /**
     * Posts tag 0, starts the ticking executor only if none is running, and restarts the window,
     * so a second call while running only resets startTime.
     */
    private void startTimeTask() {
        timeData.tag = 0;
        EventBus.getDefault().post(timeData);
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new TimeTask(), 100, 100, TimeUnit.MILLISECONDS);
        }
        startTime = DateUtil.getCurrentMS();
    }

    /**
     * Shuts the executor down and nulls it so the next startTimeTask makes a fresh one, then posts
     * tag 1 even if nothing was running. TimeTask calls this too, so it can run on the executor
     * thread.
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
     * Counterpart of initGiftList: stops the executor, drops both listener caches, unregisters
     * from EventBus and cancels the pulse.
     */
    public void release() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        clearCateListener();
        clearGiftListener();
        EventBus.getDefault().unregister(this);

        if (mSelectedGiftAnimator != null) {
            mSelectedGiftAnimator.cancel();//停止时回调结束
        }
        if (mmSelectedGiftAnimatorX != null) {
            mmSelectedGiftAnimatorX.cancel();//停止时回调结束
        }
        if (mmSelectedGiftAnimatorY != null) {
            mmSelectedGiftAnimatorY.cancel();//停止时回调结束
        }
    }


    private CateClickListener addCateListener(int pos) {
        if (mCateListeners == null) {
            mCateListeners = new HashMap<>();
        }
        CateClickListener listener = mCateListeners.get(pos);
        if (listener == null) {
            listener = new CateClickListener(pos);
            mCateListeners.put(pos, listener);
        }
        return listener;
    }

    private void clearCateListener() {
        if (mCateListeners != null) {
            mCateListeners.clear();
        }
    }

    private Listener listener;
    private boolean isGiftInit = false;

    /**
     * Runs once per view: it shifts the panel down by its own height (a 600-pixel panel gets
     * translationY 600), so it starts below its place and animateGiftY can slide it in.
     */
    private void whenGiftInited() {
        if (isGiftInit) {
            return;
        }
        isGiftInit = true;
        parentView.setTranslationY(getViewHeight());
        parentView.setVisibility(View.VISIBLE);//出场动画使用Y轴的位移
    }


    /**
     * Scans the full gift list rather than the padded show list and returns the last selected
     * gift, or null when none is selected or the list was never loaded.
     */
    private Gift getSelectedGift() {
        if (mAllGifts == null) {
            return null;
        }
        Gift result = null;
        for (Gift gift : mAllGifts) {
            if (gift != null && gift.selected) {
                result = gift;
            }
        }
        return result;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Measured height of the inflated panel; it is 0 until the panel has been laid out.
     */
    public int getViewHeight() {
        return parentView.getHeight();
    }

    /**
     * Callbacks for the host; in this code only whether one is set is checked, and that gates gift
     * selection.
     */
    public interface Listener {
        void onSendGift(String gift_id, int count, int rcfm);

        void onBuyGift(String gift_id, long price);

        void onHongBaoClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo userInfo) {

    }

    /**
     * Moves the panel at once, with no animation.
     */
    public void transGiftY(float y) {
        parentView.setTranslationY(y);
    }

    /**
     * A ViewPropertyAnimator starts by itself on the next frame, so no start call is needed.
     */
    public void animateGiftY(float y, long duration) {
        parentView.animate().translationY(y).setDuration(duration);
    }
}
