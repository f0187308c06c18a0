/*
 * Shows a ranking list of groups for the month that can be pulled to refresh or to load more. Both
 * pull gestures and the first view creation call getList, which queries the server with the
 * current page and page size. On success it fills dataBeans and posts the response on EventBus.
 * onDynamicsChange receives that event on the main thread, ends the pull animations, sets
 * hasDynamic from the list size and redraws the adapter. Rows are filled by showCommonItem, which
 * marks the first three places with medal images and opens a detail screen on tap.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuanYueBangFragment extends Fragment {

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    @BindView(R.id.rv_tuan)
    MyRecyclerView rvTuan;
    @BindView(R.id.pullView)
    PullLayout pullView;
    Unbinder unbinder;

    private int currentMode = MODE_REFRESH;
    /**
     * Page size, sent as "num" and also used in onFooting to turn the loaded row count into a page
     * index.
     */
    private int pageNum = 500;
    /**
     * Page index sent as "page"; a head pull resets it to 0 and a foot pull recomputes it.
     */
    private int pageNo = 0;

    private MyAdapter myAdapter;
    /**
     * Set only by onDynamicsChange; while false, the adapter leaves rows unfilled.
     */
    private boolean hasDynamic = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuan_ribang, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration lets onDynamicsChange receive the TuanRankBean posted after each successful
        // load; it lasts as long as the view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        pullView.setPullableView(rvTuan);
        pullView.setDelayDist(150);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Integer division gives the page after the fully loaded ones. For example, 500
                // loaded rows give page 1, while 499 rows give page 0 again.
                pageNo = dataBeans.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getList();
            }
        });

        // dataBeans and myAdapter are created here before the first request, because the success
        // callback and onFooting both use dataBeans.
        initDynamicList();
        getList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so no event reaches a destroyed view;
        // unbind then nulls rvTuan and pullView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * Only an api_code of 200 changes dataBeans and posts an event. Parse failures and other codes
     * post nothing, so onDynamicsChange does not run for them. A network exception leaves dataBeans
     * as they are, posts an empty bean so the pull indicators finish, and shows the error.
     */
    private void getList() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("type", "month");
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));


        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/ranking?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    TuanRankBean responseResult = new Gson().fromJson(result, TuanRankBean.class);
                    if (responseResult.getApi_code() == 200) {
                        boolean hasData;
                        // The list is cleared before the data is checked. A 200 reply with null or
                        // empty data therefore empties the list, and a load-more reply replaces
                        // the rows rather than adding to them.
                        dataBeans.clear();
                        hasData = (responseResult.getData() != null);
                        hasData = hasData && (responseResult.getData().size() != 0);
                        if (hasData) {
                            dataBeans.addAll(responseResult.getData());
                        }
                        // Posting the whole response wakes onDynamicsChange on the main thread,
                        // whatever thread this callback runs on.
                        EventBus.getDefault().post(responseResult);
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onException(Throwable exception) {
                // An empty bean is enough here: the subscriber ignores its contents and only needs
                // the event to end the head and foot animations.
                EventBus.getDefault().post(new TuanRankBean());
                ToastUtils.showLong(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }


    /**
     * The event's contents are never read; only dataBeans is read. An empty or null list sets
     * hasDynamic to false, so rows stay unfilled even though the adapter is notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TuanRankBean event) {
        pullView.headFinish();
        pullView.footFinish();
        if (dataBeans == null || dataBeans.size() == 0) {
            hasDynamic = false;
        } else {
            hasDynamic = true;
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Created in initDynamicList and passed to MyAdapter. getList rewrites it, and
     * onDynamicsChange and onFooting read its size.
     */
    private ArrayList<TuanRankBean.DataBean> dataBeans;

    private void initDynamicList() {
        dataBeans = new ArrayList<>();
        myAdapter = new MyAdapter(getContext(), dataBeans);
        rvTuan.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTuan.setAdapter(myAdapter);

    }

    /**
     * The fields are filled by the ViewBinding class generated for it when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.avatarView)
        CircleImageView avatarView;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_chengyuan)
        TextView tvChengyuan;
        @BindView(R.id.tv_peiban)
        TextView tvPeiban;
        @BindView(R.id.userRL)
        RelativeLayout userRL;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class MyAdapter extends BaseAdapter<ViewHolder, TuanRankBean.DataBean> {

        public MyAdapter(Context context, ArrayList<TuanRankBean.DataBean> list) {
            super(context, list);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tuan_rank, parent, false);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View item, int viewType) {
            return new ViewHolder(item);
        }

        @Override
        protected void afterBindViewHolder(ViewHolder holder, int position) {
            // Rows are filled only after a load that produced data, and getItem returning null
            // skips the row.
            if (hasDynamic) {
                TuanRankBean.DataBean item = getItem(position);
                if (item != null) {
                    showCommonItem(position, holder, item);
                }
            }
        }


        /**
         * RecyclerView pools holders by view type. With the position used as the type, a holder is
         * reused only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Shows one row: avatar, name, exp and member count. Positions 0, 1 and 2 get the tuan1 to
     * tuan3 images with empty text, and any later position shows its 1-based rank as text.
     */
    private void showCommonItem(int position, ViewHolder holder, TuanRankBean.DataBean item) {
        Glide.with(this).load(NetConfig.getAvatar(item.getUserid(), null)).into(holder.avatarView);

        holder.tv_name.setText(item.getName());
        holder.tvPeiban.setText(item.getExp());
        holder.tvChengyuan.setText("团成员：" + item.getNum());

        if (position == 0) {
            holder.tvNum.setBackgroundResource(R.mipmap.tuan1);
            holder.tvNum.setText("");
        } else if (position == 1) {
            holder.tvNum.setBackgroundResource(R.mipmap.tuan2);
            holder.tvNum.setText("");
        } else if (position == 2) {
            holder.tvNum.setBackgroundResource(R.mipmap.tuan3);
            holder.tvNum.setText("");
        } else {
            holder.tvNum.setBackgroundDrawable(null);
            // Evaluation runs left to right, so the integers add before the string join: position
            // 3 shows "4", not "31".
            holder.tvNum.setText(position + 1 + "");
        }


        // The row's item is captured here, so a tap opens TuanDetailActivity with the userid of
        // the row as it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TuanDetailActivity.class);
                intent.putExtra("userid", item.getUserid());
                getContext().startActivity(intent);
            }
        });
    }
}
