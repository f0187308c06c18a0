/*
 * Shows one page of up to eight gifts from a single gift category in a four-column grid and lets
 * the user select or deselect a gift. The page's slice is cut from the shared map returned by
 * CommonLevelScrollPager.getAllGiftMap, using the category id and page index from the arguments.
 * This happens when views are found and again on refreshGiftItem. Selection state lives in static
 * fields of CommonLevelScrollPager, so every page reads and writes the same current and last gift.
 * A click updates them, redraws this page and reports through giftSelectCallback, while an
 * EventBus Gift event redraws whichever page holds the previously selected gift. The selected cell
 * pulses through a looping scale animation that this fragment keeps and stops in release.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopChildFragment extends BaseFragment {
    private int mTab;
    private int mPage;
    /**
     * Slice of the category list for this page. It is cleared and refilled in place, so the
     * adapter, which reads its size directly, only has to be notified.
     */
    private ArrayList<Gift> showGiftList = new ArrayList<Gift>();
    private RecyclerView rlList;
    private String giftcateid;
    /**
     * Pulse of the selected gift icon. Only one set is kept per fragment, so starting it on a new
     * cell cancels the old one first; mSelectdGiftIV is the icon it drives.
     */
    private AnimatorSet mSelectedGiftAnimator;
    private ObjectAnimator mmSelectedGiftAnimatorX;
    private ObjectAnimator mmSelectedGiftAnimatorY;
    private ImageView mSelectdGiftIV;
    private GiftAdapter mAdapter;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.widget_frag_top_child);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The guard keeps a repeated afterOnCreate from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops Gift events reaching a destroyed fragment and lets the bus drop
        // its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        if (getArguments() != null) {
            mTab = getArguments().getInt("tab");
            mPage = getArguments().getInt("page");
            giftcateid = getArguments().getString("giftcateid");
        }

    }

    @Override
    protected void onFindView(Bundle bundle) {
        rlList = (RecyclerView) findViewById(R.id.rlList);
        // Four columns, matching the cell width of a quarter of the list width set in
        // afterBindViewHolder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rlList.setLayoutManager(gridLayoutManager);
        HashMap<String, ArrayList<Gift>> allGiftMap = CommonLevelScrollPager.getAllGiftMap();
        // Without the shared map, or without this category in it, no adapter is set, so mAdapter
        // stays null and the Gift event handler ignores events.
        if (allGiftMap == null) {
            return;
        }
        if (allGiftMap.containsKey(giftcateid)) {
            List<Gift> list = allGiftMap.get(giftcateid);
            showGiftList.clear();
            // each page shows up to 8 gifts
            int end = mPage * 8 + 8 > list.size() ? list.size() : mPage * 8 + 8;
            for (int i = mPage * 8; i < end; i++) {
                showGiftList.add(list.get(i));
            }
            mAdapter = new GiftAdapter(getContext(), showGiftList);
            rlList.setAdapter(mAdapter);
        }

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

    }

    /**
     * Rebuilds the slice the same way onFindView does, reusing showGiftList so an existing adapter
     * only needs notifyDataSetChanged; the adapter is created here if none was set before.
     */
    public void refreshGiftItem() {
        HashMap<String, ArrayList<Gift>> allGiftMap = CommonLevelScrollPager.getAllGiftMap();
        if (allGiftMap == null) {
            return;
        }
        if (allGiftMap.containsKey(giftcateid)) {
            List<Gift> list = allGiftMap.get(giftcateid);
            showGiftList.clear();
            int end = mPage * 8 + 8 > list.size() ? list.size() : mPage * 8 + 8;
            for (int i = mPage * 8; i < end; i++) {
                showGiftList.add(list.get(i));
            }
            if (mAdapter == null) {
                mAdapter = new GiftAdapter(getContext(), showGiftList);
                rlList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread for each posted Gift but ignores the posted object. It works from
     * CommonLevelScrollPager.lastSelectedGift and redraws this page when that gift sits on it, so
     * its highlight and pulse are bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(Gift gift) {

        // Events that arrive before the grid and adapter exist are dropped.
        if (rlList == null || giftcateid == null || showGiftList == null || mAdapter == null) {
            return;
        }
        if (CommonLevelScrollPager.lastSelectedGift == null) {
            return;
        }
        // The last gift belongs here if its category matches; category "0" also takes gifts whose
        // category is empty.
        if (giftcateid.equals(CommonLevelScrollPager.lastSelectedGift.giftcateid) ||
                ("0".equals(giftcateid) && TextUtils.isEmpty(CommonLevelScrollPager.lastSelectedGift.giftcateid))) {
            // One redraw covers the whole page, so the loop stops at the first id match.
            for (Gift cacheG : showGiftList) {
                if (CommonLevelScrollPager.lastSelectedGift != null && CommonLevelScrollPager.lastSelectedGift.id.equals(cacheG.id)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The posted redraw can run after the fragment is detached, and is
                            // skipped then.
                            if (TopChildFragment.this.isAdded()) {
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Adapter over showGiftList that picks one of four cell layouts per gift and wires each cell's
     * selection click.
     */
    private class GiftAdapter extends BaseAdapter<GiftHolder, Gift> {
        /**
         * Resource string compared with each gift name to spot the gift that gets its own layout,
         * label and click action.
         */
        String hongbao;

        public GiftAdapter(Context context, ArrayList<Gift> list) {
            super(context, list);
            hongbao = TopChildFragment.this.getResources().getString(R.string.ROOM_txt_6);

        }

        @Override
        public int getItemCount() {
            return showGiftList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are 2 for a null gift, 0 for a gift whose name equals hongbao, 3 when
            // isRmbGift is true, and 1 otherwise; createItemView inflates a separate layout for
            // each.
            Gift gift = getItem(position);
            if (gift == null) {
                return 2;
            } else if (hongbao.equals(gift.name)) {
                return 0;
            } else {
                if (gift.isRmbGift()) {
                    return 3;
                }
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack, parent,
                            false);
                    break;
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist, parent,
                            false);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_redpack2, parent,
                            false);
                    break;
                case 3:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_giftlist_rmb, parent,
                            false);
                    break;
            }
            return view;
        }

        @Override
        protected GiftHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new GiftHolder(view);
        }

        @Override
        protected void afterBindViewHolder(GiftHolder holder, int position) {
            // Cell width is a quarter of the list width to fill the four-column grid, so a 1080 px
            // list gives 270 px cells.
            int width = rlList.getWidth() / 4;
            holder.itemView.getLayoutParams().width = width;
            Gift gift = getItem(position);
            if (gift == null) {
                holder.iv_gift.setVisibility(View.INVISIBLE);
            } else {
                // A recycled view may still carry scale from a cancelled pulse, because cancel
                // leaves the property at its current value, so the icon is reset to full size
                // before binding.
                holder.iv_gift.clearAnimation();
                holder.iv_gift.setScaleX(1);
                holder.iv_gift.setScaleY(1);
                ImageUtil.showUrl(getContext(), holder.iv_gift, NetConfig.getImageUrl(gift.icon));
                if (hongbao.equals(gift.name)) {
                    holder.tv_name.setText("红包");
                } else {
                    holder.tv_price.setText(gift.price + App.getApp().getAppConfig().balance_name);
                    holder.tv_name.setText(gift.name);
                    // The count badge shows only for a positive num. Otherwise it is hidden and
                    // emptied so a recycled cell does not keep another gift's count.
                    if (gift.num > 0) {
                        Log.e("sdfkjsdfl", "num:  " + gift.num);
                        holder.tv_num.setVisibility(View.VISIBLE);
                        holder.tv_num.setText(gift.num + "个");
                    } else {
                        holder.tv_num.setVisibility(View.GONE);
                        holder.tv_num.setText("");
                    }
                    // A cell is highlighted only when it is the current gift by id and that gift's
                    // selected flag is set; a second click clears the flag and so drops the
                    // highlight.
                    if (CommonLevelScrollPager.currentSelectedGift != null && CommonLevelScrollPager.currentSelectedGift.id.equals(gift.id) && CommonLevelScrollPager.currentSelectedGift.selected) {
                        holder.ivBg.setBackgroundResource(R.drawable.shape_bk_red);//选中礼物显示不同颜色
                        // Any running pulse is cancelled before a new one starts, since the fields
                        // hold only one animator set.
                        if (mSelectedGiftAnimator != null)
                            mSelectedGiftAnimator.cancel();
                        if (mmSelectedGiftAnimatorX != null)
                            mmSelectedGiftAnimatorX.cancel();
                        if (mmSelectedGiftAnimatorY != null)
                            mmSelectedGiftAnimatorY.cancel();
                        mSelectdGiftIV = holder.iv_gift;
                        mSelectedGiftAnimator = new AnimatorSet();
                        // Scale runs from 1 to 0.7 and back to 1 over 950 ms on both axes
                        // together, restarting until cancelled.
                        mmSelectedGiftAnimatorX = ObjectAnimator
                                .ofFloat(mSelectdGiftIV, "scaleX", new float[]{1f, 0.7f, 1f}).setDuration(950);
                        mmSelectedGiftAnimatorX.setRepeatMode(ValueAnimator.RESTART);
                        mmSelectedGiftAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
                        mmSelectedGiftAnimatorY = ObjectAnimator
                                .ofFloat(mSelectdGiftIV, "scaleY", new float[]{1f, 0.7f, 1f}).setDuration(950);
                        mmSelectedGiftAnimatorY.setRepeatMode(ValueAnimator.RESTART);
                        mmSelectedGiftAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
                        mSelectedGiftAnimator.playTogether(
                                mmSelectedGiftAnimatorX,
                                mmSelectedGiftAnimatorY);
                        mSelectedGiftAnimator.start();
                    } else {
                        holder.ivBg.setBackgroundResource(R.drawable.shape_gray_6dp);
                        // When this recycled holder is the one being pulsed but now shows an
                        // unselected gift, its pulse is stopped; pulses on other cells are left
                        // alone.
                        if (mSelectdGiftIV == holder.iv_gift) {
                            if (mSelectedGiftAnimator != null)
                                mSelectedGiftAnimator.cancel();
                            if (mmSelectedGiftAnimatorX != null)
                                mmSelectedGiftAnimatorX.cancel();
                            if (mmSelectedGiftAnimatorY != null)
                                mmSelectedGiftAnimatorY.cancel();
                        }
                    }
                }

                // The listener captures this gift, so each bind replaces it with one for the gift
                // now shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hongbao.equals(gift.name)) {
                            if (CommonLevelScrollPager.giftSelectCallback != null) {
                                CommonLevelScrollPager.giftSelectCallback.onHongBaoClick();
                            }
                        } else {
                            // Selection is shared across pages: the old current gift moves to last
                            // and this gift becomes current. Tapping A sets it selected, tapping A
                            // again clears it, and a third tap sets it again.
                            CommonLevelScrollPager.lastSelectedGift = CommonLevelScrollPager.currentSelectedGift;
                            CommonLevelScrollPager.currentSelectedGift = gift;
                            // clicking the already selected gift again toggles its selection off
                            if (CommonLevelScrollPager.lastSelectedGift != null && CommonLevelScrollPager.lastSelectedGift.id.equals(gift.id) && CommonLevelScrollPager.currentSelectedGift.selected) {
                                CommonLevelScrollPager.currentSelectedGift.selected = false;
                            } else {
                                CommonLevelScrollPager.currentSelectedGift.selected = true;
                            }
                            // This page is redrawn at once; notifyGift and the callback below pass
                            // the new selection on.
                            mAdapter.notifyDataSetChanged();
                            CommonLevelScrollPager.notifyGift();
                            if (CommonLevelScrollPager.giftSelectCallback != null) {
                                CommonLevelScrollPager.giftSelectCallback.setGiftSelected();
                                CommonLevelScrollPager.giftSelectCallback.onSendGift2(gift.id, CommonLevelScrollPager.selectedCount, CommonLevelScrollPager.currentAttach,gift.icon,gift.name,gift.price,gift.is_draw);
                            }
                        }

                    }
                });

                // The tv_huihua marker is shown only for gifts whose is_draw is "1", and only when
                // the host activity's local class name equals one of the two full-screen room
                // activity class names.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (((Activity) getContext()).getLocalClassName().equals(FullScreenPushActivity.class.getName()) || ((Activity) getContext()).getLocalClassName().equals(FullScreenPullActivity.class.getName())) {
                        if (holder != null && holder.tv_huihua != null) {
                            if (gift.is_draw != null && gift.is_draw.equals("1")) {
                                holder.tv_huihua.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_huihua.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            }
            if (position % 2 == 0) {
                holder.bottom.setVisibility(View.INVISIBLE);
            } else {
                holder.bottom.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Views of one gift cell. findViewById returns null for ids the inflated layout lacks, which
     * is why the draw marker is null-checked before use.
     */
    private class GiftHolder extends RecyclerView.ViewHolder {
        public View ivBg;

        public ImageView iv_gift;
        public TextView tv_price;
        public TextView tv_name;
        public TextView tv_count;
        public View bottom;
        public View right;
        private TextView tv_num;
        private TextView tv_huihua;

        public GiftHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.ivBg);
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
     * Stops the selected-gift pulse. It does not reset the icon's scale, which afterBindViewHolder
     * sets back to 1 on the next bind of a non-null gift.
     */
    public void release() {
        if (mSelectedGiftAnimator != null)
            mSelectedGiftAnimator.cancel();
        if (mmSelectedGiftAnimatorX != null)
            mmSelectedGiftAnimatorX.cancel();
        if (mmSelectedGiftAnimatorY != null)
            mmSelectedGiftAnimatorY.cancel();
    }
}
