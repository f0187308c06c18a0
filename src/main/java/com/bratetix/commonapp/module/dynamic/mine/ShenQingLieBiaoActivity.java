/*
 * Shows a filterable list of applications fetched from the server and lets the user approve or
 * reject pending ones. queryDynamic sends an apply_list request with the current status filter,
 * refills mApplications on the main thread and posts the parsed ShenQingListBean to EventBus.
 * onDynamicsChange, subscribed to that event, sets hasDynamic and refreshes DynamicAdapter, which
 * binds each row through showCommonItem. The three tabs switch status between "0", "1" and "-1"
 * and query again. Row buttons go through cached ItemClick listeners to DealUser, which sends a
 * check request, updates the matching entry's status in responseResult and re-posts it so the list
 * redraws.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShenQingLieBiaoActivity extends BaseActivity {

    private Intent largePhotoIntent;
    private Intent detailIntent;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Backing list handed to DynamicAdapter; queryDynamic clears and refills this same list object
     * rather than assigning a new one.
     */
    private ArrayList<ShenQingListBean.DataBean> mApplications;
    MyRecyclerView rv_dynamic;
    /**
     * Width of one cell when the screen, less 30dp, is split into three; computed in
     * initDynamicList.
     */
    private int itemPicSize;
    /**
     * One ItemClick per application id, filled lazily by addItemListener and emptied by
     * clearItemListener on each successful refresh.
     */
    private HashMap<String, ItemClick> itemListener;
    private int pageNo = 0;
    private int pageNum = 15;
    /**
     * Only MODE_LOADMORE keeps itemListener entries across a reply; with MODE_REFRESH each
     * successful reply clears them.
     */
    private int currentMode = MODE_REFRESH;
    private DynamicListData dynamicListData = new DynamicListData();
    ImageView iv_back;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    /**
     * Filter sent with apply_list: "0" for tv1, "1" for tv2, "-1" for tv3; it starts at "0", the
     * tv1 filter.
     */
    String status="0";
    /**
     * Set by onDynamicsChange before notifyDataSetChanged; afterBindViewHolder fills row content
     * only while it is true.
     */
    private boolean hasDynamic = false;
    /**
     * Last parsed apply_list reply; DealUser edits its entries in place and posts it again.
     */
    ShenQingListBean responseResult;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shen_qing_lie_biao);
        // Registering here lets onDynamicsChange receive every ShenQingListBean post; onDestroy
        // unregisters so the finished activity stops getting them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_dynamic=findViewById(R.id.rv_dynamic);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initDynamicList needs rv_dynamic from onFindView and must run before queryDynamic, so
        // mApplications and the adapter exist when the reply arrives.
        initDynamicList();
        queryDynamic();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv1:
                // The chosen tab gets the dark colour and the other two the grey one; status
                // changes before the query, so a reply still in flight for the old tab fails the
                // check in queryDynamic and is dropped.
                tv1.setTextColor(Color.parseColor("#ff322b33"));
                tv2.setTextColor(Color.parseColor("#ffadaaad"));
                tv3.setTextColor(Color.parseColor("#ffadaaad"));
                status="0";
                queryDynamic();
                break;
            case R.id.tv2:
                tv1.setTextColor(Color.parseColor("#ffadaaad"));
                tv2.setTextColor(Color.parseColor("#ff322b33"));
                tv3.setTextColor(Color.parseColor("#ffadaaad"));
                status="1";
                queryDynamic();
                break;
            case R.id.tv3:
                tv1.setTextColor(Color.parseColor("#ffadaaad"));
                tv2.setTextColor(Color.parseColor("#ffadaaad"));
                tv3.setTextColor(Color.parseColor("#ff322b33"));
                status="-1";
                queryDynamic();
                break;
        }
    }



    private void initDynamicList() {
        // Screen width less 30dp, divided by three: on a 1080px screen where 30dp is 90px this
        // gives (1080 - 90) / 3 = 330px.
        itemPicSize = (DisplayUtil.getDisplayMetrics(this).widthPixels - DisplayUtil.dip2px(30, this)) / 3;
        mApplications = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mApplications);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }


    private void queryDynamic() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "apply_list");
        requestParam.add("status", status);
        // Keeps the filter this request was made for, so the reply can be compared with status at
        // the moment it arrives.
        final String askedStatus = status;
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?",requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(final String result) {
                // The reply is handled on the main thread, where the adapter reads mApplications.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for a tab that is no longer chosen is dropped, so a late one
                        // can't replace the chosen tab's rows.
                        if (!askedStatus.equals(status)) {
                            return;
                        }
                        try {
                            Log.i("AbsActivity", "shenqingliebiao "+result);
                            Gson gson = new Gson();
                            // Even if parsing or the code check throws, the event below still posts; if
                            // nothing was ever parsed the field is null and an empty bean goes instead, as
                            // EventBus cannot post null.
                            responseResult = gson.fromJson(result, ShenQingListBean.class);
                            // Clearing before the code check means a non-200 reply leaves the list
                            // empty, and onDynamicsChange then shows the no-data toast.
                            mApplications.clear();
                            if (responseResult.getApi_code().equals("200")) {
                                ArrayList<ShenQingListBean.DataBean> dynamics = (ArrayList<ShenQingListBean.DataBean>) responseResult.getData();
                                // A refresh drops cached listeners, so rows get new ItemClick
                                // instances holding the new DataBean objects instead of the
                                // previous reply's.
                                if (currentMode != MODE_LOADMORE) {
                                    clearItemListener();
                                }
                                if (dynamics != null && dynamics.size() != 0) {
                                    // addAll copies element references, so these DataBean objects
                                    // are the same ones DealUser later finds through
                                    // responseResult.getData().
                                    mApplications.addAll(dynamics);
                                }
                            }
                        } catch (Exception e) {
                            // If fromJson throws, clear() has not run yet and the previous rows
                            // stay; a failure after clear() leaves the list empty.
                            Log.i("AbsActivity", "onHttpSuccess: "+e.getMessage());
                        }
                        // onDynamicsChange redraws the list from mApplications.
                        EventBus.getDefault().post(responseResult != null ? responseResult : new ShenQingListBean());
                    }
                });
            }

            @Override
            public void onException(Throwable tr) {
            }
        });
    }

    /**
     * Receives both the list query result and the re-post after approve or reject; it only reads
     * mApplications, not the event argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(ShenQingListBean responseResult) {
        // Runs on the main thread for both senders; the toast and hasDynamic depend only on
        // whether mApplications is null or empty.
        dismissProgress();
        if (mApplications == null || mApplications.size() == 0) {
            hasDynamic = false;
            showToastShort("暂无数据");
        } else {
            hasDynamic = true;
        }
        // Runs in both branches, so emptying the list also redraws it.
        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, ShenQingListBean.DataBean> {

        public DynamicAdapter(Context context, ArrayList<ShenQingListBean.DataBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The parent is passed only for layout params; with attachToRoot false RecyclerView
            // adds the view itself.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_shenqing, parent, false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            // Rows fill only while hasDynamic is true; a null item is skipped instead of drawn.
            if (hasDynamic) {
                ShenQingListBean.DataBean dynamic = getItem(position);
                if (dynamic == null) {
                    return;
                }
                showCommonItem(position,holder, dynamic);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView only
            // reuses a holder for the same position index.
            return position;
        }


    }


    private void showCommonItem(int position,DynamicHolder holder, ShenQingListBean.DataBean dynamic) {
        // These sizes are raw pixels, not dp: the user row becomes 150px tall and the avatar
        // 100x100px; the params are edited in place and set back so the change is applied.
        ViewGroup.LayoutParams userRLParams = holder.userRL.getLayoutParams();
        userRLParams.height = 150;
        holder.userRL.setLayoutParams(userRLParams);

        ViewGroup.LayoutParams avatarViewParams = holder.avatarView.getLayoutParams();
        avatarViewParams.height = 100;
        avatarViewParams.width = 100;
        holder.avatarView.setLayoutParams(avatarViewParams);

        holder.iv_icon.setVisibility(View.GONE);
        holder.tv_type.setVisibility(View.VISIBLE);
        holder.tv_show_num.setVisibility(View.VISIBLE);

        // One-based row number: the first row shows 1.
        holder.tv_show_num.setText(String.valueOf(position+1));

        holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setSize(14);
        holder.tv_type.setTextColor(Color.parseColor("#848085"));
        holder.tv_num.setTextColor(Color.parseColor("#C23AEB"));
        holder.tv_unit.setTextColor(Color.parseColor("#848085"));
        // show the head frame that matches the user's head id
        for (int i=0;i<propConfigBean.getData().getHead().getData().size();i++){
            if (propConfigBean.getData().getHead().getData().get(i).getId().equals(dynamic.getUser_head_id())) {
                ImageUtil.showUrlnew(ShenQingLieBiaoActivity.this, holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
            }
        }
        CircleImageView avatarView = holder.avatarView;
        Glide.with(this).load(dynamic.getAvatar()).into(avatarView);
        // 22dp turned into pixels by dp2px below, then given to infoView.
        int avatarSize = dp2px(this, 22);
        holder.infoView.setSize(avatarSize);
        holder.infoView.setNick(dynamic.getNickname());
        holder.infoView.setGender(dynamic.getGender());
        // "0" is pending and shows reject (iv_jujue) and agree (iv_tongyi); "1" and "-1" hide both
        // and show a label instead; any other value leaves the three views as they were.
        if (dynamic.getStatus().equals("0")){
            holder.iv_jujue.setVisibility(View.VISIBLE);
            holder.iv_tongyi.setVisibility(View.VISIBLE);
            holder.iv_deal.setVisibility(View.GONE);
        }else if (dynamic.getStatus().equals("1")){
            holder.iv_jujue.setVisibility(View.GONE);
            holder.iv_tongyi.setVisibility(View.GONE);
            holder.iv_deal.setVisibility(View.VISIBLE);
            holder.iv_deal.setText("已同意");
        }else if (dynamic.getStatus().equals("-1")){
            holder.iv_jujue.setVisibility(View.GONE);
            holder.iv_tongyi.setVisibility(View.GONE);
            holder.iv_deal.setVisibility(View.VISIBLE);
            holder.iv_deal.setText("已拒绝");
        }

        // All three views share one ItemClick per id, which tells them apart by view id.
        holder.iv_jujue.setOnClickListener(addItemListener(dynamic.getId(), dynamic));
        holder.iv_tongyi.setOnClickListener(addItemListener(dynamic.getId(), dynamic));


        holder.itemView.setOnClickListener(addItemListener(dynamic.getId(), dynamic));




    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 22dp at density 2.75 is 60.5, plus
     * 0.5 gives 61.0, so 61.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the cached ItemClick for the id, creating the map and the entry on first use; a
     * cached entry keeps the DataBean it was made with, even if a later bind passes another object
     * with the same id.
     */
    private ItemClick addItemListener(String id, ShenQingListBean.DataBean dynamic) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick click = itemListener.get(id);
        if (click == null) {
            click = new ItemClick(dynamic);
            itemListener.put(id, click);
        }
        return click;
    }


    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }


    /**
     * Finds the row's child views once, when the holder is created, so each bind reuses the
     * references.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public AutofitTextView tv_sumary;
        public ImageView iv_show_bg;
        public TextView tv_show_num;
        public View view_show;
        public View view_show_three;
        public RelativeLayout userRL;
        public TextView iv_deal;
        public TextView iv_tongyi;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;
        public TextView iv_jujue;
        public ImageView iv;
        public InfoView infoView;
        public CircleImageView avatarView;

        public DynamicHolder(View itemView) {
            super(itemView);
            iv_deal=itemView.findViewById(R.id.iv_deal);
            iv_tongyi=itemView.findViewById(R.id.iv_tongyi);
            iv=itemView.findViewById(R.id.iv);
            avatarView=itemView.findViewById(R.id.avatarView);
            infoView=itemView.findViewById(R.id.infoView);
            iv_jujue=itemView.findViewById(R.id.iv_jujue);
            tv_sumary=itemView.findViewById(R.id.tv_sumary);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_num=itemView.findViewById(R.id.tv_num);
            tv_unit=itemView.findViewById(R.id.tv_unit);
            userRL = itemView.findViewById(R.id.userRL);
            iv_show_bg = itemView.findViewById(R.id.iv_show_bg);
            tv_show_num = itemView.findViewById(R.id.tv_show_num);
            view_show = itemView.findViewById(R.id.view_show);
            view_show_three = itemView.findViewById(R.id.view_show_three);
        }
    }

    /**
     * Dispatches by the clicked view's id: userRL opens the profile by the user's id, iv_jujue
     * rejects with "-1" and iv_tongyi approves with "1" through DealUser using the application's
     * id; other ids do nothing.
     */
    private class ItemClick implements View.OnClickListener {
        private ShenQingListBean.DataBean mDynamic;
        private ArrayList<PicItem> mImgs;

        public ItemClick(ShenQingListBean.DataBean dynamic) {
            this.mDynamic = dynamic;
        }

        @Override
        public void onClick(View v) {
            if (largePhotoIntent == null) {
                largePhotoIntent = new Intent();
            }
            if (detailIntent == null) {
                detailIntent = new Intent();
            }
            switch (v.getId()) {
                case R.id.userRL:
                    UserInfoActivity.startFrom(ShenQingLieBiaoActivity.this,mDynamic.getUserid());
                    break;
                case R.id.iv_jujue:
                    DealUser("-1",mDynamic.getId());
                    break;
                case R.id.iv_tongyi:
                    DealUser("1",mDynamic.getId());
                    break;
            }
        }
    }

    /**
     * Sends action=check with the new status and application id. On api_code "200" it sets that
     * status on each matching entry of responseResult and posts it again, so onDynamicsChange
     * redraws on the main thread and the row shows a label instead of buttons. The row stays in
     * the current tab's list until the next query. Other codes toast the server message, with
     * User_tip_1 passed in; any exception shows the parse-error tip and a network failure shows
     * the network tip.
     */
    private void DealUser(String st, String id) {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "check");
        requestParam.add("status", st);
        requestParam.add("id", id);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?",requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // update the handled entry locally and refresh the list
                        for (ShenQingListBean.DataBean dataBean:ShenQingLieBiaoActivity.this.responseResult.getData()){
                            // Null entries are skipped; every entry whose id matches is updated,
                            // not only the first.
                            if (dataBean!=null&&dataBean.getId().equals(id)){
                                dataBean.setStatus(st);
                            }
                        }
                        EventBus.getDefault().post(ShenQingLieBiaoActivity.this.responseResult);
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable tr) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));

            }
        });
    }

}
