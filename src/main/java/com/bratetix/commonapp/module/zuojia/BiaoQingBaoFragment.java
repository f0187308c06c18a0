/*
 * Shows emoji categories in a three-column grid and opens a category's detail screen on tap. When
 * the fragment is first visible it builds an empty list and adapter, then requests the category
 * list. The HTTP callback refills that shared list and posts the parsed bean on EventBus, and the
 * main-thread subscriber hides the progress and redraws the grid. Taps go through click listeners
 * cached per id in a map, which is emptied on each successful reload and on destroy. A tap opens
 * the detail screen only when the app config allows paying; otherwise a tip dialog is shown.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseGroupAdapter;
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表情包列表Fragment
 */
public class BiaoQingBaoFragment extends AShopBaseFragment {

    private MyRecyclerView rv_zuojia;
    private GroupAdapter mGroupAdapter;
    /**
     * Click listeners keyed by category id, created on first use and emptied whenever a reload
     * succeeds, so rebuilt items get listeners that hold the new data objects.
     */
    private HashMap<String, HorseClick> mHorseListeners;
    private TextView tvTitle;
    private TextView tvDesc;
    private TipDialog mPayTip;
    /**
     * Last parsed response, kept across requests so a failed request posts the previous result
     * again.
     */
    private BiaoQingBean biaoQingBean;
    /**
     * Backing list handed to the adapter; after creation it is only cleared and refilled in place,
     * so the adapter always reads the current data.
     */
    ArrayList<BiaoQingBean.DataBean> biaoqings;
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber exists for the whole lifecycle, and
        // onDestroy unregisters it; without this the posted bean would reach no subscriber and the
        // grid would never refresh.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        tvTitle.setText("表情包");
        tvDesc.setText("拒绝冷场 气氛活跃之王");
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Order matters: the request callback fills biaoqings and the subscriber calls
        // mGroupAdapter, and initHorseList creates both.
        initHorseList();
        queryAllHorse();
    }

    private void initHorseList() {
        biaoqings = new ArrayList<>();
        mGroupAdapter = new GroupAdapter(getActivity(), biaoqings);
        // Three columns; each item's size is set again on every bind in afterBindViewHolder.
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 3);
        rv_zuojia.setLayoutManager(grid);

        rv_zuojia.setAdapter(mGroupAdapter);
    }

    private void queryAllHorse() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "emoji_cate");
        // Sends action=emoji_cate to the shared API endpoint; the redraw is moved to the main
        // thread through EventBus instead of touching views in the callback.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    biaoQingBean = gson.fromJson(result, BiaoQingBean.class);
                    // Appending an empty string lets the check work whether api_code is a number
                    // or text; a null code becomes "null" and fails, which leaves the old list
                    // untouched.
                    if ((biaoQingBean.getApi_code() + "").equals("200")) {
                        // Clearing here means a 200 reply with null or empty data empties the
                        // grid; the listeners are cleared too, so ids map to the new objects.
                        biaoqings.clear();
                        clearHorseListener();
                        if (biaoQingBean.getData() != null && biaoQingBean.getData().size() != 0) {
                            List<BiaoQingBean.DataBean> catelist = biaoQingBean.getData();
                            biaoqings.addAll(catelist);
                        }
                    }
                } catch (Exception e) {
                }
                // This post runs after success and after any caught exception, so the subscriber
                // always hides the progress and refreshes. On a parse failure biaoQingBean keeps
                // its previous value; if that is null an empty bean is posted instead.
                EventBus.getDefault().post(biaoQingBean != null ? biaoQingBean : new BiaoQingBean());
            }

            @Override
            public void onException(Throwable ex) {
                // A network failure keeps the current list but still posts, so the progress is
                // hidden and the grid redraws.
                EventBus.getDefault().post(biaoQingBean != null ? biaoQingBean : new BiaoQingBean());
            }
        });
    }

    @Override
    public void onDestroy() {
        clearHorseListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseListChange(BiaoQingBean zuojia) {
        // The event object is not read: the list was already updated in the HTTP callback, so this
        // only hides the progress and redraws from biaoqings.
        dismissProgress();

        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Gives one listener per id, created lazily. A second call with the same id returns the first
     * listener and ignores the biaoQing passed in.
     */
    private HorseClick addHorseListener(String id, BiaoQingBean.DataBean biaoQing) {
        if (mHorseListeners == null) {
            mHorseListeners = new HashMap<>();
        }
        HorseClick horseClick = mHorseListeners.get(id);
        if (horseClick == null) {
            horseClick = new HorseClick(biaoQing);
            mHorseListeners.put(id, horseClick);
        }
        return horseClick;
    }

    private void clearHorseListener() {
        if (mHorseListeners != null) {
            mHorseListeners.clear();
        }
    }


    private class HorseClick implements View.OnClickListener {
        private BiaoQingBean.DataBean mBiaoQing;

        public HorseClick(BiaoQingBean.DataBean biaoQing) {
            this.mBiaoQing = biaoQing;
        }

        @Override
        public void onClick(View v) {
            // Checked on every tap rather than cached, so a config change takes effect at once.
            if (!App.getApp().getAppConfig().canPay()) {
                showPayTip();
                return;
            }
            Intent intent = new Intent(getContext(), BiaoQingBaoDetailActivity.class);
            // The detail screen gets the id on its own and also the whole item as an extra.
            intent.putExtra("cate_id", mBiaoQing.getId());
            intent.putExtra("cate", mBiaoQing);
            getContext().startActivity(intent);
        }
    }

    private class GroupAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, BiaoQingBean.DataBean> {
        private boolean isvip = false;

        public GroupAdapter(Context context, ArrayList<BiaoQingBean.DataBean> mList) {
            super(context, mList);
            try {
                // Computed once per adapter: the user counts as VIP if the stored expiry is
                // positive and later than the current time divided by 1000. For example, an expiry
                // of 2000 with a current time of 1 500 000 gives 1500 < 2000, so true. Any
                // exception, such as missing user info, yields false.
                long vipTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipTime > 0) {
                    long currentTime = DateUtil.getCurrentMS() / 1000;
                    isvip = currentTime < vipTime;
                } else {
                    isvip = false;
                }
            } catch (Exception e) {
                isvip = false;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horselist, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
        }

        @Override
        protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View v, int viewType) {
            return new HorseGroupHeadHolder(v);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new HorseHolder(v);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder vh, int position) {
            // Every bind resets the item and image sizes, text sizes and padding, so a recycled
            // view keeps nothing from another row. tv_zuanshi is set 2 smaller than the name (for
            // example, 14 gives 12), though it is hidden below.
            vh.itemView.getLayoutParams().width = rootWidth;
            vh.itemView.getLayoutParams().height = rootHeight;
            vh.iv_car.getLayoutParams().width = carWidth;
            vh.iv_car.getLayoutParams().height = carHeight;
            vh.tv_name.setTextSize(txtSize);
            vh.tv_zuanshi.setTextSize(txtSize - 2);
            vh.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);

            BiaoQingBean.DataBean biaoQing = getItem(position);
            ImageUtil.showUrl(getContext(), vh.iv_car, carWidth, carHeight, NetConfig.getImageUrl(biaoQing.getImg()));
            vh.tv_name.setText(biaoQing.getCate_name());
            vh.tv_price.setText(biaoQing.getStatus_text());
            vh.tv_zuanshi.setVisibility(View.GONE);
            // The level is shown with a leading space and the 级 suffix; for example, 3 becomes "
            // 3级".
            vh.tv_unit.setText(" " + biaoQing.getLevel() + "级");
            // The same id reuses the cached listener, so rebinding does not create a new one.
            vh.itemView.setOnClickListener(addHorseListener(biaoQing.getId(), biaoQing));
        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder headHolder, int position) {
            BiaoQingBean.DataBean biaoQing = getItem(position);
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);

        }

        @Override
        public boolean showHeader(int position) {
            // Returning false for every position means no header is shown, so the header binding
            // and header text are not used for display.
            return false;
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }
    }

    private class HorseHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_unit;

        private TextView tv_zuanshi;
        private ImageView iv_car;
        private RelativeLayout rlRoot;


        public HorseHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tv_zuanshi = itemView.findViewById(R.id.tv_zuanshi);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            iv_car = itemView.findViewById(R.id.iv_car);
        }
    }

    private class HorseGroupHeadHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public HorseGroupHeadHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }

    private void showPayTip() {
        // Built once and reused. The tip text is read from config only when the dialog is first
        // created, so later config changes do not reach an existing dialog.
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }
}
