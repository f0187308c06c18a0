/*
 * Shows a paged picker whose categories and items come from a BiaoQingBean saved in preferences.
 * Each item is marked sendable by comparing the user's rank_id with its category level.
 * initGiftList builds a horizontal category strip and a horizontally paged grid.
 * initAllShowingGifts pads each category to whole pages and records the global page range each
 * category covers. Paging through the grid selects the category that owns the page and rebuilds
 * its page dots, while clicking a category jumps the grid to that category's first page. Clicking
 * a sendable item hands its icon to the Listener, and clicking the background asks the Listener to
 * close.
 */
package com.bratetix.commonapp.module.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.roomgift.TimeData;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BiaoQingFragment extends BaseFragment {

    RelativeLayout giftRL;//礼物容器
    private RelativeLayout parentRL;//总布局
    ImageView iv_sort;
    private LinearLayout giftinde;
    private GiftAdapter mGiftAdapter;//礼物适配器
    private PagingScrollHelper mGiftPagingHelper;//列表滚动辅助类
    private CateAdapter mGiftCateAdapter;//种类适配器
    /**
     * Side length of each square grid cell. It sets both the width and the height in GiftAdapter,
     * and it scales the rows of the grid.
     */
    private int mGiftWidth;//礼物高度
    /**
     * One fifth of the display width, so five category tiles fill the strip; for example 1080 px
     * gives 216 px.
     */
    private int mCateWidth;//种类宽度
    private ScheduledExecutorService mExecutorService;//定时器
    private View parentView;
    private HashMap<Integer, CateClickListener> mCateListeners;
    private HashMap<Integer, GiftClickListener> mGiftListeners;
    private MyRecyclerView rv_cate;
    private MyRecyclerView rv_gifts;
    private ImageView mSelectdGiftIV;
    private ObjectAnimator mmSelectedGiftAnimatorX;
    private ObjectAnimator mmSelectedGiftAnimatorY;
    private AnimatorSet mSelectedGiftAnimator;
    /**
     * Index into mGiftPageIndes of the highlighted dot, or -1 when no dot is highlighted.
     */
    private int lastGiftPage = -1;//本地礼物最后一次的页码
    /**
     * In portrait a page is two rows of pageSize/2 cells; in landscape it is one row of pageSize
     * cells.
     */
    private int pageSize = 10;//每页10个物品，两排 每排5个
    private ArrayList<GiftCateItem> mAllGiftCates;//全部礼物种类
    private ArrayList<Gift> mAllGifts;//全部礼物
    /**
     * Backing list of GiftAdapter, padded with null cells and reordered, so adapter position p
     * lies on page p / pageSize.
     */
    private ArrayList<Gift> mAllShowGifts;//全部显示的礼物
    /**
     * One dot view per page of the currently selected category only, rebuilt by notifyCateIndex.
     */
    private View[] mGiftPageIndes;//礼物位置标识
    protected Context mContext;

    private boolean isGiftInit = false;//礼物是否被初始化了
    private Listener listener;
    private int lastSelectedPosition = 0;
    /**
     * Start of the countdown that TimeTask measures against.
     */
    private long startTime;
    BiaoQingBean biaoQingBean;

    /**
     * One shared instance posted on EventBus: tag 0 from startTimeTask, 1 from stopTimeTask, 2
     * with the remaining time from TimeTask.
     */
    private TimeData timeData = new TimeData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_biaoqing);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        // Must be loaded before init(), because initGiftList reads it; a null bean or null data
        // leaves both lists empty.
        biaoQingBean = App.getApp().geBiaoQingFromPreference();
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        parentRL.setOnClickListener(this);
        init();

    }

    private void init() {

        // init uses mContext, which onAttach sets.
        mCateWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 5;

        // Portrait divides the width by pageSize/2 = 5, for example 1080 / 5 = 216 px per cell;
        // landscape divides by 10 so a whole page fits in one row.
        if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {
            mGiftWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / (pageSize / 2);
        } else {
            mGiftWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels / pageSize;
        }

        rv_cate = (MyRecyclerView) findViewById(R.id.rv_cate);
        rv_gifts = (MyRecyclerView) findViewById(R.id.rv_gifts);
        iv_sort = (ImageView) findViewById(R.id.iv_sort);
        giftinde = (LinearLayout) findViewById(R.id.giftinde);
        giftRL = (RelativeLayout) findViewById(R.id.giftRL);
        initGiftList();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_back:
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void initGiftList() {

        // EventBus throws if the same subscriber is registered twice, so the guard lets this
        // method run again; onUserInfoChange is the @Subscribe method registration needs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAllGiftCates = new ArrayList<GiftCateItem>();
        mAllGifts = new ArrayList<Gift>();


        // Each data entry becomes one category, and its image URL goes into catename for
        // CateAdapter to load. The inner loop expects getList() to be non-null.
        if (biaoQingBean != null && biaoQingBean.getData() != null) {
            for (int i = 0; i < biaoQingBean.getData().size(); i++) {
                GiftCateItem giftCateItem = new GiftCateItem();

                giftCateItem.catename = biaoQingBean.getData().get(i).getImg();
                giftCateItem.giftcateid = biaoQingBean.getData().get(i).getId();
                giftCateItem.sort = biaoQingBean.getData().get(i).getSort();
                giftCateItem.level = biaoQingBean.getData().get(i).getLevel();
                mAllGiftCates.add(giftCateItem);

                for (int j = 0; j < biaoQingBean.getData().get(i).getList().size(); j++) {
                    Gift gift = new Gift();
                    gift.id = biaoQingBean.getData().get(i).getList().get(j).getId();
                    gift.name = biaoQingBean.getData().get(i).getList().get(j).getName();
                    gift.icon = biaoQingBean.getData().get(i).getList().get(j).getImg();
                    gift.giftcateid = biaoQingBean.getData().get(i).getList().get(j).getCate_id();

                    // Both values are parsed as integers, and non-numeric text throws
                    // NumberFormatException. For example, rank 3 against level 5 gives isCan "0",
                    // so GiftClickListener ignores that item.
                    if (Integer.parseInt(App.getApp().getUserInfo().rank_id) >= Integer.parseInt(giftCateItem.level)) {
                        gift.isCan = "1";
                    } else {
                        gift.isCan = "0";
                    }
                    mAllGifts.add(gift);
                }
            }
        }

        // The first category starts selected when the saved data has any categories.
        if (!mAllGiftCates.isEmpty()) {
            mAllGiftCates.get(0).selected = true;
        }

        // The adapter keeps this list, so the selection flags changed later show after
        // notifyDataSetChanged.
        mGiftCateAdapter = new CateAdapter(mContext, mAllGiftCates);

        rv_cate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_cate.setAdapter(mGiftCateAdapter);

        mAllShowGifts = new ArrayList<Gift>();

        // Landscape uses one row, portrait two; the same choice sizes the grid below and drives
        // the reordering in initAllShowingGifts.
        boolean isPong = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight();
        mGiftAdapter = new GiftAdapter(mContext, mAllShowGifts);

        // In this horizontally scrolling grid the span count is the number of rows, so cells fill
        // each column before moving right.
        rv_gifts.setLayoutManager(new GridLayoutManager(mContext, isPong ? 1 : 2, LinearLayoutManager.HORIZONTAL, false));
        rv_gifts.setAdapter(mGiftAdapter);

        // Height is one cell per row, for example 216 * 2 = 432 px in portrait; giftRL adds a
        // fixed 52dp on top of that.
        rv_gifts.getLayoutParams().height = mGiftWidth * (isPong ? 1 : 2);
        iv_sort.getLayoutParams().height = mGiftWidth * (isPong ? 1 : 2);

        giftRL.getLayoutParams().height = mGiftWidth * (isPong ? 1 : 2) + DisplayUtil.dip2px(52, getContext());


        mGiftPagingHelper = new PagingScrollHelper();
        mGiftPagingHelper.setUpRecycleView(rv_gifts);
        // index is a global page number across all categories. notifyGiftCate must run first, so
        // that notifyCateIndex builds dots for the category that owns the page.
        mGiftPagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                notifyGiftCate(index);
                notifyCateIndex(index);
            }
        });


        initAllShowingGifts();
    }

    private void initAllShowingGifts() {
        // The old dot views are about to be replaced, so no dot is highlighted yet.
        lastGiftPage = -1;
        mAllShowGifts.clear();
        int giftPageNum = 0;
        for (GiftCateItem cate : mAllGiftCates) {
            ArrayList<Gift> newGifts = new ArrayList<Gift>();
            // 取出该种类下的物品
            for (Gift g : mAllGifts) {
                if (g.giftcateid.equals(cate.giftcateid)) {
                    newGifts.add(g);
                }
            }
            // For example, 13 items give left = 3, so 7 nulls are added to make 20 cells, which is
            // two pages. Zero items, or an exact multiple of pageSize, add nothing.
            int left = newGifts.size() % pageSize;
            // 不足一页时用空位补齐
            for (int j = 0; j < (pageSize - left) && left > 0; j++) {
                newGifts.add(null);
            }
            int size = newGifts.size();

            // Each portrait page is reordered on its own; within the page that starts at b the
            // output order is b, b+5, b+1, b+6, b+2, b+7, b+3, b+8, b+4, b+9. The column-filling
            // grid then shows b to b+4 on the top row and b+5 to b+9 below. The ten branches match
            // a pageSize of 10.
            boolean isPong = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight();
            if (isPong) {
                for (int p = 0; p < size; p++) {
                    mAllShowGifts.add(newGifts.get(p));
                }
            } else {
                // 竖屏两排横向排列，调整顺序使每页按行显示
                for (int p = 0; p < size; p++) {
                    if (p % pageSize == 0) {
                        mAllShowGifts.add(newGifts.get(p));
                    } else if (p % pageSize == 1) {
                        mAllShowGifts.add(newGifts.get(p + pageSize / 2 - 1));
                    } else if (p % pageSize == 2) {
                        mAllShowGifts.add(newGifts.get(p - 1));
                    } else if (p % pageSize == 3) {
                        mAllShowGifts.add(newGifts.get(p + pageSize / 2 - 2));
                    } else if (p % pageSize == 4) {
                        mAllShowGifts.add(newGifts.get(p - 2));
                    } else if (p % pageSize == 5) {
                        mAllShowGifts.add(newGifts.get(p + pageSize / 2 - 3));
                    } else if (p % pageSize == 6) {
                        mAllShowGifts.add(newGifts.get(p - 3));
                    } else if (p % pageSize == 7) {
                        mAllShowGifts.add(newGifts.get(p + pageSize / 2 - 4));
                    } else if (p % pageSize == 8) {
                        mAllShowGifts.add(newGifts.get(p - 4));
                    } else if (p % pageSize == 9) {
                        mAllShowGifts.add(newGifts.get(p + pageSize / 2 - 5));
                    }
                }
            }
            newGifts.clear();
            // Page ranges run on from one category to the next. Category A with 13 items gets
            // startindex 0 and endindex 1, and the next category with 5 items gets 2 and 2. An
            // empty category ends with endindex = startindex - 1, so no page matches it and it
            // gets zero dots.
            int pageNum = size / pageSize;
            cate.startindex = giftPageNum;
            giftPageNum += pageNum - 1;
            cate.endindex = giftPageNum;
            giftPageNum++;
        }
        // Jumps to the first page and draws dots for global page 0, which belongs to the selected
        // category after a fresh build.
        mGiftAdapter.notifyDataSetChanged();
        rv_gifts.scrollToPosition(0);

        notifyCateIndex(0);
    }

    /**
     * Handles a category click. It clears every selection, selects index, and scrolls the strip so
     * the selected tile sits third from the left, with the offset clamped at 0; index 4, for
     * example, puts tile 2 at the left edge. notifyGiftPages then moves the grid to that category.
     */
    private void setGiftCateSelected(int index) {
        for (GiftCateItem cate : mAllGiftCates) {
            if (cate.selected) {
                cate.selected = false;
            }
        }
        mAllGiftCates.get(index).selected = true;
        mGiftCateAdapter.notifyDataSetChanged();

        index = index - 2;
        if (index < 0) {
            index = 0;
        }
        rv_cate.scrollToPositionWithOffset(index, 0);
        notifyGiftPages();
    }

    /**
     * index is relative to the selected category's first page. It un-highlights the previous dot
     * only if that dot still exists, and highlights the new dot only when index is below the dot
     * count.
     */
    private void setGiftPage(int index) {
        View[] gfs = mGiftPageIndes;
        int n = gfs.length;
        if (lastGiftPage != -1 && lastGiftPage < n) {
            gfs[lastGiftPage].setBackgroundResource(R.drawable.shape_indicator_2_no);
        }
        if (n != 0 && index < n) {
            gfs[index].setBackgroundResource(R.drawable.shape_indicator_on);
        }
        lastGiftPage = index;
    }

    /**
     * Finds the selected category and returns if there is none. It rebuilds one dot per page, n =
     * endindex - startindex + 1, then highlights the dot for the global page index minus
     * startindex; global page 2 in a category starting at 2 lights dot 0.
     */
    private void notifyCateIndex(int index) {
        GiftCateItem c = null;
        Iterator<GiftCateItem> iterator = mAllGiftCates.iterator();
        while (iterator.hasNext()) {
            c = iterator.next();
            if (c.selected) {
                break;
            }
            c = null;
        }
        if (c == null) {
            return;
        }
        // The previous dot views are removed next, so the old index must not be used with the new
        // array.
        lastGiftPage = -1;
        giftinde.removeAllViews();

        int n = c.endindex - c.startindex + 1;
        mGiftPageIndes = new View[n];
        int ws = DisplayUtil.dip2px(8, mContext);
        LinearLayout.LayoutParams gpla = new LinearLayout.LayoutParams(ws, ws);
        // The margins are raw pixels, while the dot size is converted from 8dp.
        gpla.leftMargin = 5;
        gpla.rightMargin = 5;
        for (int i = 0; i < n; i++) {
            View bfView = new View(mContext);
            bfView.setBackgroundResource(R.drawable.shape_indicator_2_no);
            giftinde.addView(bfView, gpla);
            mGiftPageIndes[i] = bfView;
        }
        setGiftPage(index - c.startindex);
    }

    /**
     * Selects the category whose page range contains index. Empty categories never match, and if
     * nothing matches, category 0 is used. It scrolls only the strip, because the grid is already
     * on that page.
     */
    private void notifyGiftCate(int index) {
        int cateIndx = 0;
        for (int i = 0; i < mAllGiftCates.size(); i++) {
            GiftCateItem cate = mAllGiftCates.get(i);
            if (cate.selected) {
                cate.selected = false;
            }
            if (cate.startindex <= index && cate.endindex >= index) {
                cateIndx = i;
            }
        }
        mAllGiftCates.get(cateIndx).selected = true;
        mGiftCateAdapter.notifyDataSetChanged();

        cateIndx = cateIndx - 2;
        if (cateIndx < 0) {
            cateIndx = 0;
        }
        rv_cate.scrollToPositionWithOffset(cateIndx, 0);
    }

    private void notifyGiftPages() {
        GiftCateItem c = null;
        Iterator<GiftCateItem> iterator = mAllGiftCates.iterator();
        while (iterator.hasNext()) {
            c = iterator.next();
            if (c.selected) {
                break;
            }
            c = null;
        }
        if (c == null) {
            return;
        }

        // Every category is padded to whole pages, so its first cell is startindex * pageSize;
        // startindex 2, for example, gives position 20. The paging helper is told the same page,
        // so later onPageChange indices stay in step with the scroll.
        int indx = c.startindex * pageSize;
        rv_gifts.scrollToPositionWithOffset(indx, 0);
        mGiftPagingHelper.setStartPageIndex(c.startindex);
        mGiftPagingHelper.setPageIndex(c.startindex);
        notifyCateIndex(c.startindex);
    }

    /**
     * Returns the last Gift in mAllGifts whose selected flag is set, or null if none is set or the
     * list has not been built.
     */
    private Gift getSelectedGift() {
        if (mAllGifts == null) {
            return null;
        }
        Gift selectedGift = null;
        for (Gift gift : mAllGifts) {
            if (gift != null) {
                if (gift.selected) {
                    selectedGift = gift;
                }
            }
        }
        return selectedGift;
    }

    /**
     * Runs only once. It moves parentView down by its own height before making it visible.
     */
    private void whenGiftInited() {
        if (isGiftInit) {
            return;
        }
        isGiftInit = true;

        parentView.setTranslationY(getViewHeight());
        parentView.setVisibility(View.VISIBLE);
    }

    public int getViewHeight() {
        return parentView.getHeight();
    }

    /**
     * Stops the timer executor, drops the cached click listeners, unregisters from EventBus and
     * cancels the animators. onDestroy only calls super, so the owner calls this.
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
            mSelectedGiftAnimator.cancel();
        }
        if (mmSelectedGiftAnimatorX != null) {
            mmSelectedGiftAnimatorX.cancel();
        }
        if (mmSelectedGiftAnimatorY != null) {
            mmSelectedGiftAnimatorY.cancel();
        }
    }

    /**
     * Caches one listener per strip position, so rebinding a tile reuses the same object until
     * clearCateListener.
     */
    private CateClickListener addCateListener(int position) {
        if (mCateListeners == null) {
            mCateListeners = new HashMap<>();
        }
        CateClickListener listener = mCateListeners.get(Integer.valueOf(position));
        if (listener == null) {
            listener = new CateClickListener(position);
            mCateListeners.put(Integer.valueOf(position), listener);
        }
        return listener;
    }

    private void clearCateListener() {
        if (mCateListeners != null) {
            mCateListeners.clear();
        }
    }

    /**
     * Cached by adapter position, so the Gift stored the first time a position was bound stays in
     * that listener until clearGiftListener empties the map.
     */
    private GiftClickListener addGiftListener(int position, Gift item) {
        if (mGiftListeners == null) {
            mGiftListeners = new HashMap<>();
        }
        GiftClickListener listener = mGiftListeners.get(Integer.valueOf(position));
        if (listener == null) {
            listener = new GiftClickListener(item, position);
            mGiftListeners.put(Integer.valueOf(position), listener);
        }
        return listener;
    }

    private void clearGiftListener() {
        if (mGiftListeners != null) {
            mGiftListeners.clear();
        }
    }

    /**
     * A second tap on the selected item clears it; tapping another item clears the item at
     * lastSelectedPosition first. Both positions are redrawn, and the tapped one becomes
     * lastSelectedPosition.
     */
    private void setGiftSelected(Gift item, int position) {
        stopTimeTask();
        if (item.selected) {
            item.selected = false;
        } else {
            mAllShowGifts.get(lastSelectedPosition).selected = false;
            item.selected = true;
        }
        mGiftAdapter.notifyItemChanged(lastSelectedPosition);
        mGiftAdapter.notifyItemChanged(position);
        lastSelectedPosition = position;
        rv_gifts.requestFocus();
    }

    /**
     * Posts tag 0. It creates the executor only if none exists, ticking every 100 ms after a 100
     * ms delay, then resets the countdown start.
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
     * Setting the field to null makes the next startTimeTask create a fresh executor, since a
     * shut-down one cannot be rescheduled. Tag 1 is posted even when no executor was running.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo userInfo) {
    }

    /**
     * onClose answers clicks on parentRL or iv_back; onsendbiaoqing receives the icon of a
     * sendable item.
     */
    public interface Listener {
        void onClose();

        void onsendbiaoqing(String path);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    private class CateHolder extends RecyclerView.ViewHolder {

        public ImageView iv_cate;
        public TextView tv_sort;

        public CateHolder(View itemView) {
            super(itemView);
            iv_cate = (ImageView) itemView.findViewById(R.id.tv_name);
            tv_sort = (TextView) itemView.findViewById(R.id.tv_sort);

        }
    }

    private class CateAdapter extends BaseAdapter<CateHolder, GiftCateItem> {


        public CateAdapter(Context context, ArrayList<GiftCateItem> listdata) {
            super(context, listdata);

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_room_biaoqingcate, parent, false);
        }

        @Override
        protected CateHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new CateHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(CateHolder holder, int position) {
            ViewGroup.LayoutParams linp = holder.iv_cate.getLayoutParams();
            linp.width = mCateWidth;
            GiftCateItem item = getItem(position);
            ImageUtil.showUrl(mContext, holder.iv_cate, item.catename);

            // The selected tile also controls the shared iv_sort view beside the grid, which is
            // shown only when the user's rank is below that category's level.
            if (item.selected) {
                holder.iv_cate.setBackgroundColor(Color.parseColor("#EBE8EB"));
                if (Integer.parseInt(App.getApp().getUserInfo().rank_id) >= Integer.parseInt(item.level)) {
                    iv_sort.setVisibility(View.GONE);
                } else {
                    iv_sort.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_cate.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Locked categories show their level followed by "级解锁"; unlocked ones hide the label.
            if (Integer.parseInt(App.getApp().getUserInfo().rank_id) >= Integer.parseInt(item.level)) {
                holder.tv_sort.setVisibility(View.GONE);
            } else {
                holder.tv_sort.setVisibility(View.VISIBLE);
                holder.tv_sort.setText(item.level + "级解锁");
            }
            System.out.println("级解锁" + "item.sort" + item.sort + "*****" + item.level);
            holder.itemView.setOnClickListener(addCateListener(position));
        }
    }

    private class GiftHolder extends RecyclerView.ViewHolder {

        public ImageView iv_gift;
        public TextView tv_price, tv_name, tv_count;
        public View bottom, right;

        public GiftHolder(View itemView) {
            super(itemView);
            iv_gift = (ImageView) itemView.findViewById(R.id.iv_gift);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            bottom = itemView.findViewById(R.id.bottom);
            right = itemView.findViewById(R.id.right);
        }
    }

    private class GiftAdapter extends BaseAdapter<GiftHolder, Gift> {

        public GiftAdapter(Context context, ArrayList<Gift> listdata) {
            super(context, listdata);
        }

        /**
         * Null padding cells use type 2, items where isRmbGift() is true use type 3, and the rest
         * use type 1; createItemView inflates a layout for each.
         */
        @Override
        public int getItemViewType(int position) {
            Gift item = getItem(position);
            if (item == null) {
                return 2;
            }

            if (item.isRmbGift()) {
                return 3;
            }

            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View convertView = null;
            switch (viewType) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_giftlist_redpack, parent, false);
                    break;
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_biaoqinglist, parent, false);
                    break;
                case 2:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_giftlist_biaoqing, parent, false);
                    break;
                case 3:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_giftlist_rmb, parent, false);
                    break;
            }
            return convertView;
        }

        @Override
        protected GiftHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GiftHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(GiftHolder holder, int position) {
            // Cells are square and mGiftWidth on each side, which matches the grid heights set in
            // initGiftList.
            ViewGroup.LayoutParams linp = holder.itemView.getLayoutParams();
            linp.width = mGiftWidth;
            linp.height = mGiftWidth;
            Gift item = getItem(position);
            // Padding cells hide the image and are given no click listener.
            if (item == null) {
                holder.iv_gift.setVisibility(View.INVISIBLE);

            } else {
                // Recycled views can still hold the scale or animation of their previous item, so
                // both are reset before the new icon loads.
                holder.iv_gift.clearAnimation();
                holder.iv_gift.setScaleX(1);
                holder.iv_gift.setScaleY(1);
                ImageUtil.showUrl(mContext, holder.iv_gift, 150, 150, NetConfig.getImageUrl(item.icon));
                holder.itemView.setOnClickListener(addGiftListener(position, item));
            }

            if (holder.bottom != null) {
                // The bottom view shows only at even adapter positions.
                if (position % 2 == 0) {
                    holder.bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.bottom.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Holds the strip position it was created for, and a click selects that category through
     * setGiftCateSelected.
     */
    private class CateClickListener implements View.OnClickListener {

        private int mItem;

        public CateClickListener(int item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            setGiftCateSelected(mItem);
        }
    }

    private class GiftClickListener implements View.OnClickListener {

        private Gift mItem;
        private int position;

        public GiftClickListener(Gift item, int position) {
            mItem = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Items with isCan other than "1" are locked by rank, and clicks on them do nothing.
            if (listener != null && mItem.isCan.equals("1")) {
                listener.onsendbiaoqing(mItem.icon);
            }

        }
    }

    /**
     * Runs on the executor thread about every 100 ms. For example, 1250 ms after startTime, l =
     * 1750 and it posts "17" with tag 2. Once 3000 ms have passed, l goes negative and
     * stopTimeTask shuts down the executor and posts tag 1.
     */
    private class TimeTask implements Runnable {

        @Override
        public void run() {
            long nowMs = DateUtil.getCurrentMS();
            long l = 3000 - (nowMs - startTime);
            if (l < 0) {
                stopTimeTask();
            } else {
                int s = (int) (l / 100);
                timeData.time = String.valueOf(s);
                timeData.tag = 2;
                EventBus.getDefault().post(timeData);
            }
        }
    }


}
