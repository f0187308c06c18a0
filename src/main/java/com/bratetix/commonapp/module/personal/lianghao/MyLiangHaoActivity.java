/*
 * Shows the signed-in user's numbers in a two-column grid, loaded from the server, where tapping a
 * cell makes that number active and the top-right button renews the active one. The list lives in
 * mLiangHaos, which the adapter holds by reference, so each network callback edits that list in
 * place instead of replacing it. Every callback then posts the one LiangHaolistData event, and
 * onListDataChange handles it on the main thread by stopping the pull refresh, hiding progress and
 * redrawing the grid. The per-id click listeners are cached in a map, which is cleared whenever
 * the list is reloaded and when the screen is destroyed.
 */
package com.bratetix.commonapp.module.personal.lianghao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.mulianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.mulianghao.MyLiangHaoResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的靓号
 */
public class MyLiangHaoActivity extends BaseActivity {
    /**
     * One event object is reused for every post because it carries no data and only signals that
     * the list or its flags changed.
     */
    private LiangHaolistData listDataChange = new LiangHaolistData();
    private PullLayout pullView;
    private MyRecyclerView rv_lianghaolist;
    /**
     * The adapter holds this same list, so it must be cleared and refilled in place; assigning a
     * new list would leave the grid showing the old one.
     */
    private ArrayList<MyLiangHaoItem> mLiangHaos; // 靓号列表
    private LiveAdapter mLiveAdapter;
    private ImageView iv_back;
    private TextView tv_plus;
    /**
     * Keyed by item id so that rebinding the same row reuses one listener object instead of
     * allocating a new one on every scroll.
     */
    private HashMap<String, ItemClickListener> mLiangHaoListeners; // item点击监听集合
    /**
     * Half the screen width in pixels, matching the two columns; cells are this wide and half as
     * tall, e.g. a 1080 px screen gives 540 x 270 cells.
     */
    private int mCoverSize;
    private String yongjiu;

    /**
     * A caller's intent is kept so that its extras survive and only its target class is changed;
     * null gets a fresh intent.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyLiangHaoActivity.class);
        } else {
            intent.setClass(context, MyLiangHaoActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylianghao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onListDataChange is the only subscriber method.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        rv_lianghaolist = (MyRecyclerView) findViewById(R.id.rv_lianghaolist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loaded before the first request so the label is ready when rows with no expiry are
        // bound.
        yongjiu = getResources().getString(R.string.MLiangHao_txt_4);
        // Only pull-down refresh is used; with the footer off there is no load-more.
        pullView.setNeedFooter(false);
        initLiveList();
        // This progress is dismissed by onListDataChange, which runs whether the request succeeds,
        // fails or returns bad JSON.
        showProgress();
        queryMyHorse();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        // Pulling down refetches the whole list; the header is closed in onListDataChange once the
        // event arrives.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                queryMyHorse();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_plus: // 续费当前使用的靓号
                // If no number is active, the button does nothing.
                MyLiangHaoItem item = getValidHorse();
                if (item != null) {
                    buy(item.id);
                }
                break;
        }
    }

    /**
     * Returns the first non-null item whose active flag is 1, or null for an empty list or when
     * none is active.
     */
    private MyLiangHaoItem getValidHorse() {
        for (MyLiangHaoItem item : mLiangHaos) {
            if (item != null && item.active == 1) {
                return item;
            }
        }
        return null;
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(this).widthPixels / 2;
        mLiangHaos = new ArrayList<MyLiangHaoItem>();
        mLiveAdapter = new LiveAdapter(this, mLiangHaos);
        rv_lianghaolist.setLayoutManager(new GridLayoutManager(this, 2));
        rv_lianghaolist.setAdapter(mLiveAdapter);
    }

    /**
     * 获取我的靓号列表接口
     */
    private void queryMyHorse() {
        String url = NetConfig.HOST + "v1/users/haoma?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // UI work is left to the MAIN-mode subscriber, so the spinner stops on the main
                // thread whatever thread this callback runs on.
                EventBus.getDefault().post(listDataChange);//请求失败时也通知界面结束刷新
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    MyLiangHaoResponse s = new Gson().fromJson(json, MyLiangHaoResponse.class);
                    // Only a "200" code replaces the list; other codes or a parse exception leave
                    // the previous items on screen.
                    if (s.getApi_code().equals("200")) {//接口成功
                        ArrayList<MyLiangHaoItem> data = s.data;
                        mLiangHaos.clear();
                        // Cached listeners hold the old item objects, so they are dropped with the
                        // old list and recreated for the new items when rows rebind.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mLiangHaos.addAll(data);
                        }
                    }
                } catch (Exception e) {

                }
                // Reached after both success and a swallowed exception, so the refresh always
                // ends.
                EventBus.getDefault().post(listDataChange);//轻量级的告诉界面有变化
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(LiangHaolistData data) {
        // Both ends are finished even though the footer is disabled.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases listeners and the item objects they hold.
        clearItemListener();
        super.onDestroy();
    }

    /**
     * 购买续费靓号
     *
     * @param lianghaoID 靓号ID
     */
    private void buy(String lianghaoID) {
        showProgress();
        // The number's id goes in the path; the request body has no parameters.
        String url = NetConfig.HOST + "v1/haoma/renew/" + lianghaoID + "?";
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().post(url, params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    // On success the profile and the list are both refetched, and the list's event
                    // hides progress again later.
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.MLiangHao_tip_1)));
                        getSelfUserInfo(); // 重新请求用户信息 显示靓号
                        queryMyHorse(); //刷新我的靓号页面
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.MLiangHao_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Runs after every success-path branch, including the parse error.
                dismissProgress();
            }
        });
    }

    /**
     * 使用靓号
     */
    private void activeHorse(final MyLiangHaoItem item) {
        showProgress();
        // Activation is a GET with the id in the path and no parameters.
        String url = NetConfig.HOST + "v1/users/haoma/active/" + item.id + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.MLiangHao_tip_3)));
                        // Only one number may be active, so every item is reset before the chosen
                        // one is marked; item is the same object held in mLiangHaos, so the grid
                        // reflects it without reloading.
                        for (MyLiangHaoItem temp : mLiangHaos) {
                            temp.active = 0;
                        }
                        item.active = 1;
                        // The grid redraws from the flags changed above, with no new list request.
                        EventBus.getDefault().post(listDataChange);//轻量级的告诉界面有变化
                        getSelfUserInfo(); // 重新请求用户信息 显示靓号
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.MLiangHao_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, MyLiangHaoItem> {

        public LiveAdapter(Context c, ArrayList<MyLiangHaoItem> list) {
            super(c, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_mylianghaolist, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new LiveHolder(v);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // A null entry is skipped and its holder keeps whatever it showed before.
            MyLiangHaoItem item = getItem(position);
            if (item == null) {
                return;
            }
            // Size is set on every bind because holders are recycled.
            holder.itemView.getLayoutParams().width = mCoverSize;
            holder.itemView.getLayoutParams().height = mCoverSize / 2;
            holder.tv_name.setText(item.haoma_info.haoma);
            // 当前有效靓号右上角显示对号
            if (item.active == 1) {
                holder.iv_valid.setVisibility(View.VISIBLE);
            } else {
                holder.iv_valid.setVisibility(View.INVISIBLE);
            }
            // 付费靓号显示剩余天数，免费靓号显示永久
            if (item.haoma_info.price > 0) {
                String expiration = item.expiration;
                // A paid number with no expiration string is shown as permanent, like a free one.
                if (TextUtils.isEmpty(expiration)) {
                    holder.tv_day.setText(yongjiu);
                    holder.tv_unit.setVisibility(View.GONE);
                } else {
                    // Remaining whole days are (expiry ms minus now ms) / 86,400,000, truncated
                    // toward zero: 36 hours left gives 1 and 12 hours past expiry gives 0.
                    long leftTime = (DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS())
                            / (24 * 60 * 60 * 1000L);
                    // Clamps expiries more than a day past, e.g. 3 days ago gives -3 and is shown
                    // as 0.
                    if (leftTime < 0) {
                        leftTime = 0L;
                    }
                    holder.tv_day.setText(String.valueOf(leftTime));
                    holder.tv_unit.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_day.setText(yongjiu);
                holder.tv_unit.setVisibility(View.GONE);
            }
            // The cached listener for this id is reused, so repeated binds do not allocate new
            // ones.
            holder.itemView.setOnClickListener(addItemListener(item.id, item));
        }
    }

    private class LiveHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_day;
        private TextView tv_unit;
        private View iv_valid;
        public ImageView iv_nouser;

        public LiveHolder(View itemView) {
            super(itemView);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_valid = itemView.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }
    }

    /**
     * 添加item点击监听
     */
    private ItemClickListener addItemListener(String uid, MyLiangHaoItem item) {
        // The map is created lazily on the first bind.
        if (mLiangHaoListeners == null) {
            mLiangHaoListeners = new HashMap<>();
        }
        // A listener already stored for this id keeps the item it was built with until
        // clearItemListener runs, so a later item with the same id shares it.
        ItemClickListener listener = mLiangHaoListeners.get(uid);

        if (listener == null) {
            listener = new ItemClickListener(item);
            mLiangHaoListeners.put(uid, listener);
        }
        return listener;
    }

    /**
     * 清除item点击监听
     */
    private void clearItemListener() {
        if (mLiangHaoListeners != null) {
            mLiangHaoListeners.clear();
        }
    }

    /**
     * item点击事件
     */
    private class ItemClickListener implements View.OnClickListener {

        /**
         * The same object held in mLiangHaos, so activeHorse's flag changes show directly in the
         * grid.
         */
        private MyLiangHaoItem mItem;

        public ItemClickListener(MyLiangHaoItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View view) {
            // Any tap, including on the number that is already active, sends the activation
            // request.
            activeHorse(mItem);
        }
    }
}
