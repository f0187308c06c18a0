/*
 * Shows the user's privilege level as a card grid with a pull-to-refresh header, and opens the
 * shop from the top-right button. initLiveList builds the list once, with an optional header card
 * taken from the cached user info. A pull calls queryMyHorse, which always posts listDataChange
 * back through EventBus, whether the request succeeds, throws or fails. onListDataChange then ends
 * the pull animation, recomputes haveListData and redraws the grid. The adapter reads haveListData
 * to choose between item cards and a single full-size empty placeholder, so that flag must be set
 * before any redraw.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.guizu.TeQuanHelp;
import com.bratetix.commonapp.module.shop.WoDeShopActivity;
import com.bratetix.commonapp.module.zuojia.MShopBaseFragment;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.myzuojia.Horse;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGuiZuFragment extends MShopBaseFragment {
    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;
    private PullLayout pullView;
    /**
     * Set to half the display width minus 80 px; for example, a 1080 px wide screen gives 540 - 80
     * = 460.
     */
    private int mCoverSize;
    private ArrayList<MyHorseItem> mItems;
    private LiveAdapter mLiveAdapter;
    /**
     * Caches one click listener per item id so that rebinding a row reuses its listener instead of
     * creating a new one; created lazily by addItemListener.
     */
    private HashMap<String, ItemClickListener> mItemListeners;
    /**
     * One shared event instance; posting it is only a signal to refresh, and it carries no data.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();
    /**
     * Starts true and is recomputed on every refresh; false switches the adapter to the empty
     * layout for its single placeholder row.
     */
    private boolean haveListData = true;
    /**
     * Privilege level read from the cached user info; 0 or below means no header card is added.
     */
    int level;

    /**
     * Reuses the caller's intent if given, keeping its extras, and only retargets its class; a
     * null intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyGuiZuFragment.class);
        } else {
            intent.setClass(context, MyGuiZuFragment.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
        // Must pair with the unregister in onDestroy; onListDataChange is only delivered while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only the header pull is used, which triggers queryMyHorse.
        pullView.setNeedFooter(false);
        initLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        rv_horselist = (MyRecyclerView) findViewById(R.id.rv_horselist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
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
        if (v.getId() == R.id.tv_plus) {
            WoDeShopActivity.startFrom(getActivity());
        }
    }

    /**
     * Returns the first non-null item whose active flag equals 1, or null when none matches or the
     * list is empty.
     */
    private MyHorseItem getValidHorse() {
        for (MyHorseItem horseItem : mItems) {
            if (horseItem != null) {
                if (horseItem.active == 1) {
                    return horseItem;
                }
            }
        }
        return null;
    }

    private void initLiveList() {
        // Requires the activity to be attached, since it measures through getActivity().
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2 - 80;
        mItems = new ArrayList<>();
        //设置表头
        level = App.getApp().getUserInfo().getGuiZhuLevel();
        // With level 3, the header gets the level's name, the cached expiry and the juewei3 badge,
        // and the button reads the renewal label; with level 0, the list stays empty and the
        // button shows the activation label.
        if (level > 0) {
            MyHorseItem header = new MyHorseItem();
            Horse horse = new Horse();
            horse.setName(TeQuanHelp.getGuiZhuString(level));
            header.setHorse(horse);
            header.setExpiration(App.getApp().getUserInfo().getGuiZhuTime());
            // active holds the badge image resource for this level
            switch (level) {
                case 1:
                    header.active = R.mipmap.icon_guizu_juewei1;
                    break;
                case 2:
                    header.active = R.mipmap.icon_guizu_juewei2;
                    break;
                case 3:
                    header.active = R.mipmap.icon_guizu_juewei3;
                    break;
                case 4:
                    header.active = R.mipmap.icon_guizu_juewei5;
                    break;
                case 5:
                    header.active = R.mipmap.icon_guizu_juewei5;
                    break;
                case 6:
                    header.active = R.mipmap.icon_guizu_juewei6;
                    break;
            }
            mItems.add(header);
            tv_plus.setText("立即续费");
        } else {
            tv_plus.setText("立即开通");
        }

        // The adapter is given mItems itself, so later changes to this list show up after
        // notifyDataSetChanged.
        mLiveAdapter = new LiveAdapter(getActivity(), mItems);
        rv_horselist.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_horselist.setAdapter(mLiveAdapter);
    }

    private void queryMyHorse() {
        // A null parameter object means the GET sends only the URL.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/horse?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    MyHorseResponse response = gson.fromJson(content, MyHorseResponse.class);
                    // Old listeners are dropped only on a 200 code; a parse error or other code
                    // skips this and falls through to the refresh post below.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> newdata = response.data;
                        clearItemListener();
                        if (newdata != null) {
                            newdata.size();
                        }

                    }
                } catch (Exception e) {
                }
                // Posted outside the try block so the pull header always finishes, even when
                // parsing throws.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Runs on the main thread because it touches views, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Must precede notifyDataSetChanged: getItemViewType and createItemView both read this
        // flag.
        haveListData = !(mItems == null || mItems.size() == 0);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no late network callback can reach a view being torn down.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> data) {
            super(context, data);
        }

        /**
         * A single view type per refresh, so every row uses the same layout as the flag in effect.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new LiveHolder(convertView);
        }

        @Override
        public int getItemCount() {
            // An empty list still reports one row, so the empty placeholder has a position to
            // bind; with 2 items it reports 2.
            return super.getItemCount() == 0 ? 1 : super.getItemCount();
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int realPosition) {
            if (haveListData) {
                // rootWidth and the other sizing fields are applied on every bind, because
                // recycled views keep the old layout params.
                holder.itemView.getLayoutParams().width = rootWidth;
                holder.itemView.getLayoutParams().height = rootHeight;
                holder.iv_car.getLayoutParams().width = carWidth;
                holder.iv_car.getLayoutParams().height = carHeight;

                holder.tv_name.setTextSize(txtSize);
                holder.tv_day.setTextSize(txtSize - 2);
                holder.iv_valid.setTextSize(txtSize - 2);

                holder.iv_valid.getLayoutParams().width = tvWidth;
                holder.iv_valid.getLayoutParams().height = tvHeight;
                ((RelativeLayout.LayoutParams) holder.iv_valid.getLayoutParams()).topMargin = btnMargin;
                holder.iv_car.setPadding(carPadding, carPadding, carPadding, carPadding);
                MyHorseItem item = getItem(realPosition);
                if (item != null) {
                    holder.tv_name.setText(item.horse.name);
                    holder.iv_car.setImageResource(item.active);
                    // Expiry "0", empty or null selects the gradient renewal style; any other
                    // value, such as "30", selects the grey used style.
                    if (!TextUtils.isEmpty(item.expiration) && !("0".equals(item.expiration))) {
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_gray_15dp);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffa49fa9"));
                        holder.iv_valid.setText("已使用");
                    } else {
                        holder.iv_valid.setBackgroundResource(R.drawable.shape_bg_fa57ec_9b57fa_15);
                        holder.iv_valid.setTextColor(Color.parseColor("#ffffff"));
                        holder.iv_valid.setText("待续费");
                    }
                    holder.tv_day.setText(item.expiration + "");
                    // item.id keys the cache, so two items sharing an id share the listener bound
                    // to whichever was bound first.
                    holder.itemView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                // The placeholder fills the list's current height and the screen width minus 19
                // dp, and a tap posts the navigation event.
                holder.itemView.setOnClickListener(noUserClick);
                holder.itemView.getLayoutParams().height = rv_horselist.getHeight();
                holder.itemView.getLayoutParams().width = ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(19, getContext());
            }
        }
    }

    /**
     * Posts MyZuoJiaToZuoJiaEvent with the MYZUOJIA_TO_MYDAOJU code for another subscriber to act
     * on.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击去交易
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));
        }
    };

    private class LiveHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private ImageView iv_car;
        private TextView tv_day;
        private TextView tv_name;
        private TextView iv_valid;
        public ImageView iv_nouser;

        public LiveHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_valid = (TextView) itemView.findViewById(R.id.iv_valid);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }
    }


    /**
     * Returns the cached listener for this id or creates and stores one, so repeated binds of one
     * row give the same object.
     */
    private ItemClickListener addItemListener(String id, MyHorseItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mItemListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mItemListeners.put(id, itemClickListener);
        }
        return itemClickListener;
    }

    /**
     * Called on new data and in onDestroy, so cached listeners do not keep items from an earlier
     * load.
     */
    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    /**
     * Holds the item it was built for, so a click can reach that row's data.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyHorseItem mItem;

        public ItemClickListener(MyHorseItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Each exit path of the callback calls dismissProgress, matching showProgress here. The server
     * message is shown when present, with a string resource as fallback.
     */
    private void buy(String id) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/horse/buy/" + id + "?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(content, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {

                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_1)));
                        // Reloads user info and the list after a purchase, so the level and the
                        // cards reflect it.
                        getSelfUserInfo();
                        queryMyHorse();
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }

            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });
    }

    /**
     * Activation is changed on the client only after the server returns 200; other codes leave
     * every flag as it was.
     */
    private void activeHorse(MyHorseItem horse) {
        showProgress();
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/horse/active/" + horse.id + "?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    ResponseResult result = gson.fromJson(content, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {

                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_3)));
                        // Clears every flag before setting the chosen one, so afterwards exactly
                        // one item in mItems has active equal to 1.
                        for (MyHorseItem ownCar : mItems) {
                            ownCar.active = 0;
                        }
                        horse.active = 1;
                        // Reuses the refresh event so onListDataChange redraws the grid with the
                        // new flags.
                        EventBus.getDefault().post(listDataChange);
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ZuoJia_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Runs after the try/catch, so the progress dialog closes on success, on an error
                // code and on a parse failure alike.
                dismissProgress();
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });
    }
}
