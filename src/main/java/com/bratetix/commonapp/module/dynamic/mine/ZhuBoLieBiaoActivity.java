/*
 * Shows a paged list of anchors for the signed-in user, fetched from the server's jiazu.php
 * endpoint with action zb_list, with pull-down refresh, pull-up paging and an "out" request per
 * row. Each reply is parsed on the main thread into mAnchors, the list the adapter reads. The bean
 * is then posted on EventBus so onDynamicsChange finishes the pull indicators and redraws. A null
 * entry in mAnchors stands for the empty-state row, and hasDynamic switches the adapter between
 * that layout and the data rows. Row clicks go through cached ItemClick listeners, and a confirmed
 * "out" request reloads the list from the first page when it succeeds.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ViewNubUtil;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuBoLieBiaoActivity extends BaseActivity {
    /**
     * Chosen before each query; a successful reply in refresh mode replaces mAnchors, while
     * load-more mode appends to it.
     */
    private static final int MODE_LOADMORE = 1;
    private static final int MODE_REFRESH = 0;

    String id;
    ImageView iv_back;
    MyRecyclerView rv_dynamic;

    private Intent largePhotoIntent;
    private Intent detailIntent;

    private PullLayout pullView;

    private ArrayList<ZhiBoLieBiaoBean.DataBean> mAnchors;

    private DynamicAdapter mDynamicAdapter;

    /**
     * Sent as the "page" parameter. It is reset to 0 on refresh and, on load more, derived from
     * how many rows are already held.
     */
    private int pageNo = 0;// 从0计数
    /**
     * Also the page-size test for paging: the footer is enabled only when the row count is a
     * nonzero multiple of this value, meaning the last page came back full.
     */
    private int pageNum = 15;

    private int currentMode = MODE_REFRESH;//0 刷新 1加载更多

    private int itemPicSize;//项内的图片大小

    private DynamicListData dynamicListData = new DynamicListData();

    /**
     * False while mAnchors holds only the null placeholder. Only onDynamicsChange sets it; the
     * adapter reads it to pick the layout and view type.
     */
    private boolean hasDynamic = false;
    /**
     * Last parsed reply. If parsing throws before assignment, the earlier value stays and is what
     * gets posted.
     */
    ZhiBoLieBiaoBean responseResult;

    /**
     * Maps userid to its click listener so rebinding a row reuses one listener. Created lazily and
     * emptied on refresh and on destroy.
     */
    private HashMap<String, ItemClick> itemListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhubo_lie_biao);
        // Paired with the unregister in onDestroy. Without it, onDynamicsChange never runs and the
        // pull indicators never finish.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners, which hold references to row beans.
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_dynamic = findViewById(R.id.rv_dynamic);
        pullView = findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullView) {
                // A refresh asks for page 0 again; the old rows are cleared only once a 200 reply
                // arrives, so a failed refresh keeps them.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullView) {
                // The next page index follows from the rows held, e.g. 30 rows with pageNum 15
                // requests page 2. The footer is only pullable when the count is a full multiple,
                // so the division is exact.
                pageNo = mAnchors.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The list and adapter are built first so the reply handler always has mAnchors to write
        // into.
        initDynamicList();
        queryDynamic();
    }

    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    private void initDynamicList() {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        // Splits the screen width, minus a 30dp margin, into three; e.g. 1080 pixels with 30dp as
        // 90 pixels gives 330 pixels per picture.
        itemPicSize = (dm.widthPixels - DisplayUtil.dip2px(30, this)) / 3;
        mAnchors = new ArrayList<ZhiBoLieBiaoBean.DataBean>();
        mDynamicAdapter = new DynamicAdapter(this, mAnchors);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {

        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "zb_list");
        // The query is keyed by the signed-in user's id, not by the id field of this activity.
        params.add("id", App.getApp().getUserInfo().userid);
        params.add("page", pageNo + "");
        params.add("num", pageNum + "");

        // Both pull directions and the post-removal reload go through this single request, and the
        // current pageNo and currentMode decide how the reply is merged.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", params, new HttpListener() {
            @Override
            public void onHttpSuccess(final String s) {
                // The reply is handled on the main thread, where the adapter reads mAnchors.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            responseResult = gson.fromJson(s, ZhiBoLieBiaoBean.class);
                            // Only an api_code of "200" changes the list. Any other code leaves
                            // mAnchors as it was, but the bean is still posted so the indicators
                            // finish.
                            if (responseResult.getApi_code().equals("200")) {
                                // The cast expects Gson to have built an ArrayList. Any exception
                                // in this block is logged and the list is left unchanged.
                                ArrayList<ZhiBoLieBiaoBean.DataBean> mAnchors2 = (ArrayList<ZhiBoLieBiaoBean.DataBean>) responseResult.getData();
                                // Refresh replaces the list, and the listener cache is cleared
                                // with it so rows are rebound with listeners for the new beans.
                                if (currentMode != MODE_LOADMORE) {
                                    mAnchors.clear();
                                    clearItemListener();
                                }
                                // A null or empty page adds nothing; in refresh mode that leaves
                                // mAnchors empty, and onDynamicsChange then shows the empty row.
                                if (mAnchors2 != null && mAnchors2.size() != 0) {
                                    mAnchors.addAll(mAnchors2);
                                }

                            }
                        } catch (Exception e) {
                            Log.i("AbsActivity", "onHttpSuccess: " + e.getMessage());
                        }

                        // E.g. with pageNum 15, 30 rows enables the footer and 37 disables it,
                        // since a short page means no more data. Zero rows disables it too.
                        if (mAnchors.size() % pageNum == 0 && mAnchors.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // Posting the bean hands the UI update to onDynamicsChange; it is posted even
                        // when parsing failed (an empty bean, as EventBus cannot post null), so the pull
                        // headers are always finished.
                        EventBus.getDefault().post(responseResult != null ? responseResult : new ZhiBoLieBiaoBean());
                    }
                });
            }

            @Override
            public void onException(Throwable e) {
                // On network failure the list is unchanged, so the footer state is recomputed with
                // the same rule as on success, and the pull indicators are finished on the main thread.
                if (mAnchors.size() % pageNum == 0 && mAnchors.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullView.headFinish();
                        pullView.footFinish();
                        dismissProgress();
                    }
                });
            }
        });
    }


    /**
     * Runs on the main thread for every posted reply, success or not, so it is the single place
     * that ends loading and refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(ZhiBoLieBiaoBean bean) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        // Removes the empty-state placeholder from an earlier round so it is not counted as a data
        // row.
        mAnchors.remove(null);
        if (mAnchors == null || mAnchors.size() == 0) {
            hasDynamic = false;
            //为了能够显示，避免数据为空不出现adapter的情况，空数据也要添加一个对象
            mAnchors.add(null);
        } else {
            hasDynamic = true;
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, ZhiBoLieBiaoBean.DataBean> {

        public DynamicAdapter(Context context, ArrayList<ZhiBoLieBiaoBean.DataBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout depends on the activity-wide hasDynamic, not on the item, so every row
            // created in one state gets the same layout.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_shenqing, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new DynamicHolder(view);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            // The empty row holds a null item and has nothing to bind.
            if (!hasDynamic) {//处理空数据
                return;
            }
            ZhiBoLieBiaoBean.DataBean dynamic = getItem(position);
            if (dynamic != null) {
                showCommonItem(position, holder, dynamic);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives each row its own type, so views are
            // not recycled across positions; the empty layout has its own type (-1), so it is not
            // reused for a data row at the same position.
            return hasDynamic ? position : -1;
        }
    }

    /**
     * Looks up every child once per inflated row. In the empty layout these ids may not exist,
     * which is harmless because binding returns early there.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView iv_deal;
        public TextView iv_tongyi;
        public View view_show;
        public View view_show_three;
        public ImageView iv;
        public CircleImageView avatarView;
        public InfoView infoView;
        public TextView iv_jujue;
        public AutofitTextView tv_sumary;

        public ImageView iv_icon;
        public TextView tv_type, tv_num, tv_unit;
        public RelativeLayout userRL;
        public TextView tv_show_num;
        public ImageView iv_show_bg;

        public DynamicHolder(View itemView) {
            super(itemView);
            iv_deal = itemView.findViewById(R.id.iv_deal);
            iv_tongyi = itemView.findViewById(R.id.iv_tongyi);
            iv = itemView.findViewById(R.id.iv);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_jujue = itemView.findViewById(R.id.iv_jujue);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            userRL = itemView.findViewById(R.id.userRL);
            iv_show_bg = itemView.findViewById(R.id.iv_show_bg);
            tv_show_num = itemView.findViewById(R.id.tv_show_num);
            view_show = itemView.findViewById(R.id.view_show);
            view_show_three = itemView.findViewById(R.id.view_show_three);


        }
    }

    private void showCommonItem(int position, DynamicHolder holder, ZhiBoLieBiaoBean.DataBean bean) {

        // These sizes are raw pixels, not dp, so the row and avatar look larger or smaller
        // depending on screen density.
        ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
        layoutParams.height = 150;
        holder.userRL.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams linearParams = holder.avatarView.getLayoutParams();
        linearParams.height = 100;
        linearParams.width = 100;
        holder.avatarView.setLayoutParams(linearParams);

        holder.iv_icon.setVisibility(View.GONE);
        holder.tv_type.setVisibility(View.VISIBLE);
        holder.tv_type.setText("共收到");
        holder.tv_show_num.setVisibility(View.VISIBLE);
        // Shows the 1-based rank from the adapter position, e.g. position 0 shows "1".
        holder.tv_show_num.setText(String.valueOf(position + 1));
        holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setSize(14);
        holder.tv_type.setTextColor(Color.parseColor("#848085"));
        holder.tv_num.setTextColor(Color.parseColor("#C23AEB"));
        holder.tv_num.setText(ViewNubUtil.setNumWan(bean.getTotalpoint()));
        holder.tv_unit.setText("魅力");
        holder.tv_unit.setTextColor(Color.parseColor("#848085"));


        // Scans the head entries of propConfigBean and loads the image of each entry whose id
        // matches the user's head id. There is no break, so with duplicate ids the last match is
        // what remains shown.
        for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
            if (propConfigBean.getData().getHead().getData().get(i).getId().equals(bean.getUser_head_id())) {
                ImageUtil.showUrlnew(this, holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
            }
        }

        CircleImageView avatarView1 = holder.avatarView;
        // The avatar is loaded from the bean's URL with Glide, tied to this activity's lifecycle.
        Glide.with(ZhuBoLieBiaoActivity.this).load(bean.getAvatar()).into(avatarView1);
        // Converts 22dp to pixels with dp2px below before passing it to the info view.
        holder.infoView.setSize(dp2px(this, 22));
        holder.infoView.setNick(bean.getNickname());
        holder.infoView.setGender(bean.getGender());
        holder.iv_jujue.setVisibility(View.VISIBLE);
        holder.iv_tongyi.setVisibility(View.VISIBLE);
        holder.iv_deal.setVisibility(View.GONE);
        holder.iv_tongyi.setText("查看");
        holder.iv_jujue.setText("踢出");

        // The button and the whole row share one ItemClick for this user, and ItemClick.onClick
        // tells them apart by view id.
        holder.iv_jujue.setOnClickListener(addItemListener(bean.getUserid(), bean));
        holder.itemView.setOnClickListener(addItemListener(bean.getUserid(), bean));

    }

    /**
     * Rounds to the nearest pixel: 22dp at density 2.75 gives 60.5 plus 0.5, which truncates to
     * 61.
     */
    private int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Returns the cached listener for uid, creating it only on first use. If two rows share a uid,
     * both get the listener built with the first bean seen.
     */
    private ItemClick addItemListener(String uid, ZhiBoLieBiaoBean.DataBean dataBean) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick itemClick = itemListener.get(uid);
        if (itemClick == null) {
            itemClick = new ItemClick(dataBean);
            itemListener.put(uid, itemClick);
        }
        return itemClick;
    }

    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }

    private class ItemClick implements View.OnClickListener {

        private ZhiBoLieBiaoBean.DataBean mDynamic;

        private ArrayList<PicItem> mImgs;

        public ItemClick(ZhiBoLieBiaoBean.DataBean dynamic) {
            mDynamic = dynamic;
        }

        @Override
        public void onClick(View v) {
            if (largePhotoIntent == null) {
                largePhotoIntent = new Intent();
            }
            if (detailIntent == null) {
                detailIntent = new Intent();
            }
            // The action depends on which view was clicked. A click on a view that is neither
            // iv_jujue nor userRL does nothing.
            int id = v.getId();
            if (id == R.id.iv_jujue) {
                new AlertDialog.Builder(ZhuBoLieBiaoActivity.this).setTitle("提示")
                        .setMessage("是否进入直播间?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only the positive button sends the "out" request; the negative
                                // button just closes the dialog.
                                DealUser(mDynamic.getUserid());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })

                        .create().show();
            } else if (id == R.id.userRL) {
                // Opens the detail screen for this row's user, passing the userid as an extra.
                Intent intent = new Intent();
                intent.putExtra("userid", mDynamic.getUserid());
                JiaZuZhuBoZhiBoShouyiJiActivity.startFrom(ZhuBoLieBiaoActivity.this, intent);
            }
        }

    }


    /**
     * Sends the "out" request for one userid. On success it reloads from page 0 in refresh mode,
     * so the list shows the server's current state.
     */
    private void DealUser(String userid) {

        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "out");
        params.add("id", userid);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(s, ResponseResult.class);
                    // A reply that fails to parse or lacks api_code throws, and the catch below
                    // reports it as a JSON parse error.
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg("已踢出"));
                        pageNo = 0;
                        currentMode = MODE_REFRESH;
                        queryDynamic();
                    } else {
                        // Any code other than "200" only shows a message and leaves the list
                        // untouched.
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                // Network failure shows a toast and does not reload the list.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }
}
