/*
 * Shows a three-column grid of ride items read from the prop config cached in preferences, built
 * the first time the fragment becomes visible. Each cell binds an image, a name and a price.
 * Tapping the image passes the item id to the embedded LuxGiftView. Tapping the rest of the cell
 * opens BuyDialog, or a pay tip when payment is disabled. Click listeners are cached per item id
 * in a map that is emptied on destroy. The fragment stays registered on EventBus from onCreate to
 * onDestroy, and its subscriber refreshes the adapter on the main thread.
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
import com.bratetix.commonapp.pojo.shop.HorseGroup;
import com.bratetix.commonapp.pojo.shop.HorseItem;
import com.bratetix.commonapp.pojo.shop.HorseListResponse;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZuoJiaListFragment extends AShopBaseFragment {

    private MyRecyclerView rv_zuojia;
    private GroupAdapter mGroupAdapter;
    private ArrayList<HorseItem> mHorses;

    /**
     * Used as the event object posted over EventBus; onHorseListChange never reads its argument,
     * so only the event type matters.
     */
    private ZuoJiaListData zuoJiaListData = new ZuoJiaListData();
    private LuxGiftView luxGiftView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; greenrobot EventBus throws if the same instance is
        // registered twice, so this must run once per fragment instance.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // LuxGiftView follows the fragment lifecycle: resumed here, paused in onStop rather than
        // onPause, and released when the view is destroyed.
        luxGiftView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        luxGiftView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        luxGiftView.release();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The adapter is created only on first visibility, so mGroupAdapter stays null until then;
        // onHorseListChange checks for that.
        initHorseList();
    }

    private void initHorseList() {
        // The chain getData().getHorse().getHorses() below has no null checks, so a config without
        // a horse section throws here.
        PropConfigBean propConfig = App.getApp().getPropConfigFromPreference();
        mHorses = new ArrayList<>();
        // The raw cast succeeds only if the config list is really an ArrayList at runtime;
        // otherwise it throws ClassCastException.
        mGroupAdapter = new GroupAdapter(getActivity(), (ArrayList) propConfig.getData().getHorse().getHorses());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Every position spans exactly one of the three columns, so the grid always fills three
        // cells per row.
        manager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv_zuojia.setLayoutManager(manager);
        rv_zuojia.setAdapter(mGroupAdapter);
    }


    private void queryAllHorse() {
        String url = NetConfig.HOST + "v1/horse/list?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                EventBus.getDefault().post(zuoJiaListData);
            }

            @Override
            public void onHttpSuccess(String result) {

                try {
                    Gson gson = new Gson();
                    HorseListResponse response = gson.fromJson(result, HorseListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<HorseGroup> data = response.data;

                        mHorses.clear();
                        clearHorseListener();
                        if (data != null && data.size() != 0) {
                            mHorses.addAll(fix(data));
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(zuoJiaListData);
            }
        });
    }

    private ArrayList<HorseItem> fix(ArrayList<HorseGroup> data) {
        int size;
        HorseItem mHorseItem;
        ArrayList<HorseItem> horses_in_group;
        ArrayList<HorseItem> tempHorseItems = new ArrayList<>();
        HorseItem temp;
        int i = 0;

        for (HorseGroup mHorseGroup : data) {
            horses_in_group = mHorseGroup.horses;
            size = horses_in_group.size();
            for (int j = 0; j < size; j++) {

                // each group starts with an invisible header item
                if (j == 0) {
                    mHorseItem = new HorseItem();
                    mHorseItem.type = mHorseGroup.type;
                    mHorseItem.typeid = String.valueOf(i);
                    mHorseItem.typename = mHorseGroup.name;
                    mHorseItem.isInVisible = true;
                    mHorseItem.isfirstcolumn = true;
                    mHorseItem.p_position = i;
                    tempHorseItems.add(mHorseItem);
                }

                temp = horses_in_group.get(j);
                temp.type = mHorseGroup.type;
                temp.typeid = String.valueOf(i);
                temp.typename = mHorseGroup.name;
                temp.isInVisible = false;
                temp.isfirstcolumn = (0 == j % 3);
                temp.p_position = i;
                tempHorseItems.add(temp);
            }
            i += 1;
        }
        return tempHorseItems;
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped before unregistering, so no cached HorseClick outlives the
        // fragment.
        clearHorseListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseListChange(ZuoJiaListData event) {
        dismissProgress();
        if (mGroupAdapter != null) {
            mGroupAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Lazily created cache of click listeners keyed by item id. It lets a rebound cell reuse its
     * listener instead of allocating a new one on each bind.
     */
    private HashMap<String, HorseClick> mHorseListeners;

    /**
     * When a listener already exists for index, the horse argument is ignored. The cached listener
     * keeps the bean it was created with until clearHorseListener runs. Two items with the same id
     * therefore share the first item's bean.
     */
    private HorseClick addHorseListener(String index, PropConfigBean.DataBeanXX.HorseBean.HorsesBean horse) {
        if (mHorseListeners == null) {
            mHorseListeners = new HashMap<>();
        }
        HorseClick c = mHorseListeners.get(index);
        if (c == null) {
            c = new HorseClick(horse);
            mHorseListeners.put(index, c);
        }
        return c;
    }

    private void clearHorseListener() {
        if (mHorseListeners != null) {
            mHorseListeners.clear();
        }
    }


    private class HorseClick implements View.OnClickListener {


        private PropConfigBean.DataBeanXX.HorseBean.HorsesBean mHorse;

        public HorseClick(PropConfigBean.DataBeanXX.HorseBean.HorsesBean horse) {
            mHorse = horse;
        }


        @Override
        public void onClick(View v) {
            // canPay is checked on every click, so a config change takes effect without rebinding
            // the cells.
            if (!App.getApp().getAppConfig().canPay()) {
                showPayTip();
                return;
            }

            // Opens the shared BuyDialog instance on the child fragment manager, tagged with its
            // simple class name. It passes the bound bean and MallType.ZUO_JIA.
            BuyDialog.getInstance().show(getChildFragmentManager(), BuyDialog.class.getSimpleName(), mHorse, MallType.ZUO_JIA);
        }
    }


    private class HorserGroupHolder extends RecyclerView.ViewHolder {

        public TextView tv_type;

        public HorserGroupHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
        }


    }


    private class HorseHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlRoot;
        private TextView tv_zuanshi;
        private ImageView iv_bofang;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_unit;
        private ImageView iv_car;

        public HorseHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tv_zuanshi = itemView.findViewById(R.id.tv_zuanshi);
            iv_bofang = itemView.findViewById(R.id.iv_bofang);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            iv_car = itemView.findViewById(R.id.iv_car);
        }
    }


    private class GroupAdapter extends BaseGroupAdapter<HorserGroupHolder, HorseHolder, PropConfigBean.DataBeanXX.HorseBean.HorsesBean> {


        private boolean isvip;

        public GroupAdapter(Context context, ArrayList<PropConfigBean.DataBeanXX.HorseBean.HorsesBean> list) {
            super(context, list);
            // isvip is fixed once, when the adapter is built. The end time is compared in seconds,
            // because the current time in milliseconds is divided by 1000. For example, an end of
            // 1000 with a current time of 999 s gives true, and 1000 s gives false. An end of 0 or
            // less, or any exception such as missing user info, gives false.
            try {
                long vipEndTime = App.getApp().getUserInfo().getVipTimeUtilLong();
                if (vipEndTime > 0) {
                    long ct = DateUtil.getCurrentMS() / 1000;
                    if (ct < vipEndTime) {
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
        protected HorserGroupHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
            return new HorserGroupHolder(view);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            // Sizes, margins, padding and text sizes are reapplied on every bind, so a recycled
            // cell always takes these values whatever it held before. The diamond label's text is
            // kept 2 units smaller than the name.
            holder.itemView.getLayoutParams().width = rootWidth;
            holder.itemView.getLayoutParams().height = rootHeight;
            holder.iv_car.getLayoutParams().width = carWidth;
            holder.iv_car.getLayoutParams().height = carHeight;
            holder.tv_name.setTextSize(txtSize);
            holder.tv_zuanshi.setTextSize(txtSize - 2);
            holder.iv_bofang.getLayoutParams().width = playWidth;
            holder.iv_bofang.getLayoutParams().height = playHeight;
            ((RelativeLayout.LayoutParams) holder.iv_bofang.getLayoutParams()).topMargin = playTop;
            ((RelativeLayout.LayoutParams) holder.tv_name.getLayoutParams()).topMargin = nameMargin;
            holder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);
            PropConfigBean.DataBeanXX.HorseBean.HorsesBean item = getItem(position);
            // The image is loaded at the same carWidth and carHeight that were just applied to
            // iv_car.
            ImageUtil.showUrl(getContext(), holder.iv_car, carWidth, carHeight, NetConfig.getImageUrl(item.getImages()));
            holder.tv_name.setText(item.getName());

            // Type "2" puts type_name in the price slot, clears the unit and hides the diamond
            // label. Any other type shows the numeric price, the aging unit and the label. Both
            // branches set all three views, so recycled cells keep no stale state. A null type
            // throws here.
            if (item.type.equals("2")) {
                holder.tv_price.setText(item.type_name);
                holder.tv_unit.setText("");
                holder.tv_zuanshi.setVisibility(View.GONE);
            } else {
                holder.tv_price.setText(String.valueOf(item.getPrice()));
                holder.tv_unit.setText(item.getAging_unit());
                holder.tv_zuanshi.setVisibility(View.VISIBLE);
            }
            holder.iv_bofang.setVisibility(View.VISIBLE);
            // Setting a listener makes iv_car clickable, so it consumes its own taps. Tapping the
            // image does not reach the cell's buy listener below.
            holder.iv_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    luxGiftView.onGetGift(item.getId());
                }
            });
            // The cell listener comes from the id-keyed cache rather than being created here,
            // unlike the image listener above.
            holder.itemView.setOnClickListener(addHorseListener(item.getId(), item));
        }


        @Override
        public void onBindHeaderViewHolder(HorserGroupHolder vh, int groupPosition) {
            getItem(groupPosition);
        }

        @Override
        public String getHeaderString(int position) {
            return "";
        }

        @Override
        public long getHeaderId(int position) {
            return super.getHeaderId(position);
        }

        /**
         * Returning false for every position means no group header is shown, matching the empty
         * header string above.
         */
        @Override
        public boolean showHeader(int position) {
            return false;
        }
    }


    private TipDialog mPayTip;

    /**
     * The dialog is created once and reused. Its tip text is read only at creation, so later
     * changes to getPayTip are not shown.
     */
    private void showPayTip() {
        if (mPayTip == null) {
            mPayTip = new TipDialog(getActivity());
            mPayTip.setTip(App.getApp().getAppConfig().getPayTip());
        }
        mPayTip.show();
    }
}
