/*
 * Shows a three-column grid of chat bubble items fetched from the server and opens a purchase
 * dialog when one is tapped. On first visibility the grid and adapter are built over the shared
 * mQiPaos list, then queryAllHorse requests the list. The HTTP callback refills mQiPaos and posts
 * a ZuoJiaListData event whether the request succeeds or fails. onHorseListChange receives that
 * event on the main thread, hides the progress indicator and refreshes the adapter. Click
 * listeners are cached per item id in mHorseListeners and dropped on each successful reload and on
 * destroy.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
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
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QiPaoFragment extends AShopBaseFragment {
    /**
     * Holds the last parsed response and is replaced on every successful parse of the list
     * request.
     */
    QipaoData qipaoData;
    /**
     * Reused as a bare signal: the same instance is posted after every list request, and the
     * handler never reads its contents.
     */
    private ZuoJiaListData zuoJiaListData = new ZuoJiaListData();
    private MyRecyclerView rv_zuojia;
    private ArrayList<QipaoData.DataBean> mQiPaos;//气泡列表
    /**
     * Keyed by item id and created lazily by addHorseListener, so it stays null until the first
     * item is bound.
     */
    private HashMap<String, HorseClick> mHorseListeners;
    private GroupAdapter mGroupAdapter;
    private TextView tvDesc;
    private TextView tvTitle;

    private TipDialog mPayTip;//购买提示的dialog

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onHorseListChange receives events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvTitle.setText("气泡");
        tvDesc.setText("个性气泡 靓丽发言");
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initHorseList must run first, because queryAllHorse's callback writes into mQiPaos and
        // notifies mGroupAdapter, and both are created there.
        initHorseList();
        queryAllHorse();
    }

    private void initHorseList() {
        App.getApp().getPropConfigFromPreference();
        mQiPaos = new ArrayList<>();
        mGroupAdapter = new GroupAdapter(getActivity(), mQiPaos);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Every position takes one of the three spans, so items fill rows of three and no cell
        // spans the full width.
        manager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        rv_zuojia.setLayoutManager(manager);
        rv_zuojia.setAdapter(mGroupAdapter);
    }

    /**
     * 获取气泡列表
     */
    private void queryAllHorse() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "buddles_list");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index_new.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(zuoJiaListData);
            }

            @Override
            public void onHttpSuccess(String responseInfo) {
                // Any parse or null error in this block is swallowed and leaves the previous list
                // in place, and the event below is still posted.
                try {
                    Gson gson = new Gson();
                    qipaoData = gson.fromJson(responseInfo, QipaoData.class);
                    String code = qipaoData.getApi_code() + "";
                    // Concatenating with an empty string turns the code into text, so a null code
                    // becomes "null" and fails this check instead of throwing. Any code other than
                    // "200" leaves the list and the listener cache untouched.
                    if (code.equals("200")) {
                        mQiPaos.clear();
                        // Cached listeners hold the old beans, so they are dropped whenever the
                        // list is replaced; otherwise a reused id would keep buying with the old
                        // price or image.
                        clearHorseListener();
                        if (qipaoData.getData() != null && qipaoData.getData().size() != 0) {
                            mQiPaos.addAll(qipaoData.getData());
                        }

                    }
                } catch (Exception e) {

                }

                // Posted after success, after a non-200 code and after a parse failure alike, so
                // the progress indicator is dismissed in each of these cases.
                EventBus.getDefault().post(zuoJiaListData);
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
    public void onHorseListChange(ZuoJiaListData event) {
        // ThreadMode.MAIN delivers this on the main thread, so the adapter is refreshed there even
        // though the event is posted from the request callback.
        dismissProgress();
        // mGroupAdapter stays null until initHorseList runs.
        if (mGroupAdapter != null) {
            mGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the cached listener for this id if one exists, so the bean passed in is ignored on
     * later binds. A new listener is built only for an id not seen before: binding id "5" twice
     * yields one HorseClick that holds the first bean.
     */
    private HorseClick addHorseListener(String id, QipaoData.DataBean bean) {
        if (mHorseListeners == null) {
            mHorseListeners = new HashMap<>();
        }
        HorseClick itemClick = mHorseListeners.get(id);
        if (itemClick == null) {
            itemClick = new HorseClick(bean);
            mHorseListeners.put(id, itemClick);
        }
        return itemClick;
    }

    private class HorseClick implements View.OnClickListener {

        private QipaoData.DataBean mQiPao;

        public HorseClick(QipaoData.DataBean qiPao) {
            this.mQiPao = qiPao;
        }

        @Override
        public void onClick(View v) {
            // When payment is disabled in the app config, only the configured tip is shown and no
            // purchase dialog opens.
            if (!App.getApp().getAppConfig().canPay()) {
                showPayTip();
                return;
            }
            // Copies the bubble's price, id, image and name into the generic prop bean that
            // BuyDialog takes, with MallType.QI_PAO marking the kind of item.
            PropConfigBean.DataBeanXX.HorseBean.HorsesBean bean = new PropConfigBean.DataBeanXX.HorseBean.HorsesBean();
            bean.setPrice(mQiPao.getPrice());
            bean.setId(mQiPao.getId());
            bean.setImages(mQiPao.getImg());
            bean.setName(mQiPao.getName());
            BuyDialog.getInstance().show(getChildFragmentManager(), ChengWeiListFragment.class.getSimpleName(), bean, MallType.QI_PAO);
        }
    }

    private void clearHorseListener() {
        if (mHorseListeners != null) {
            mHorseListeners.clear();
        }
    }

    private class GroupAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, QipaoData.DataBean> {

        /**
         * Computed once, when the adapter is built, and not refreshed afterwards.
         */
        private boolean isvip = false;//判断自己是否是vip

        public GroupAdapter(Context context, ArrayList<QipaoData.DataBean> list) {
            super(context, list);
            try {
                // The VIP expiry is compared in seconds. With an expiry of 1,700,000,100 and a
                // current time of 1,700,000,000,000 ms, current becomes 1,700,000,000 and isvip is
                // true. A zero or negative expiry, or any exception while reading user info, gives
                // false.
                long vip_ls = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vip_ls > 0) {
                    long current = DateUtil.getCurrentMS() / 1000;
                    if (current < vip_ls) {
                        isvip = true;
                    } else {
                        isvip = false;
                    }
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
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

        /**
         * Group headers are switched off, so the list shows items only and the empty header string
         * is never displayed.
         */
        @Override
        public boolean showHeader(int position) {
            return false;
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
        protected void afterBindViewHolder(HorseHolder viewHolder, int po) {
            QipaoData.DataBean qiPao = getItem(po);

            // Sizes come from the shared fields rootWidth, rootHeight, carWidth, carHeight,
            // carPadding and txtSize. They are reapplied on every bind because holders are
            // recycled.
            viewHolder.itemView.getLayoutParams().width = rootWidth;
            viewHolder.itemView.getLayoutParams().height = rootHeight;
            viewHolder.iv_car.getLayoutParams().width = carWidth;
            viewHolder.iv_car.getLayoutParams().height = carHeight;
            viewHolder.tv_name.setTextSize(txtSize);
            viewHolder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);
            viewHolder.iv_car.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The image is requested at the same carWidth by carHeight as the view that shows it.
            ImageUtil.showUrl(getContext(), viewHolder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(qiPao.getImg()));
            viewHolder.tv_name.setText(qiPao.getName());
            viewHolder.tv_price.setText(String.valueOf(qiPao.getPrice()));
            // The listener is taken from the id cache, so rebinding a recycled holder for the same
            // id does not create a new object.
            viewHolder.itemView.setOnClickListener(addHorseListener(qiPao.getId(), qiPao));

        }

        @Override
        public void onBindHeaderViewHolder(HorseGroupHeadHolder headerHolder, int po) {


        }

    }

    private class HorseGroupHeadHolder extends RecyclerView.ViewHolder {
        public TextView tv_type;

        public HorseGroupHeadHolder(View v) {
            super(v);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
        }


    }

    private class HorseHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private ImageView iv_car;
        private TextView tv_name, tv_price, tv_unit;

        public HorseHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
        }
    }

    private void showPayTip() {
        // The dialog is created once and its tip text is set only then, so a later change to the
        // configured pay tip is not shown.
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }
}
