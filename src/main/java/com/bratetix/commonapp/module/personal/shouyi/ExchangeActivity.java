/*
 * Shows the user's point balance and a fixed menu of point amounts that can be exchanged, each row
 * showing what it converts to at the configured rate. Point and balance names and the rate come
 * from the app config when the activity is created. The current point value is read from the app's
 * user info, and it is read again whenever a UserInfo event arrives on the main thread. Tapping a
 * row posts that amount to the exchange endpoint. A success makes the balance refresh, which
 * updates the shown points through that same event path.
 */
package com.bratetix.commonapp.module.personal.shouyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.personal.shouyi.record.DuiHuanRecordActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeActivity extends BaseActivity {
    private TextView tv_pointname;
    private ImageView iv_back;
    private TextView tv_exchangerecord;
    private TextView tv_point;
    private MyRecyclerView rv_list;
    private ArrayList<Float> mList;
    private Adapter mAdapter;
    /**
     * Multiplier from points to the converted value; replaced by the configured rate in
     * afterOnCreate before any row is bound.
     */
    private float rate = 1;
    /**
     * Click listeners keyed by adapter position, so a rebound row gets back the same listener
     * instead of a new one.
     */
    private HashMap<Integer, ItemClickListener> mAmountListeners;
    private String balanceName;
    private String pointName;

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ExchangeActivity.class);
        } else {
            intent.setClass(context, ExchangeActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pointexchange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the base class runs its creation steps; onDestroy
        // unregisters, so the subscription lasts the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;


        rate = App.getApp().getAppConfig().duihuan_bili;


        initList();
        // Filled in at once from cached user info so the label is not empty while the refresh
        // below is in flight.
        onUserInfoChanged(null);
        getSelfUserInfo();//进于此页面时就刷新一次余额

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_exchangerecord = (TextView) findViewById(R.id.tv_exchangerecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_exchangerecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchangerecord:
                DuiHuanRecordActivity.startFrom(this, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfo ui) {
        tv_point.setText(App.getApp().getUserInfo().point);
    }

    /**
     * The amounts are fixed in code; positions 0 to 4 hold 100, 200, 300, 500 and 1000 points.
     */
    private void initList() {
        mList = new ArrayList<>();
        mList.add(100f);
        mList.add(200f);
        mList.add(300f);
        mList.add(500f);
        mList.add(1000f);
        mAdapter = new Adapter(this, mList);
        rv_list.setLayoutManager(new AutoMeasureLinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }


    /**
     * amount is the point value as text, not the converted value; for example a tap on the 500 row
     * sends "500" whatever the rate.
     */
    private void withDraw(String amount) {

        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("amount", amount);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/exchange?", rp, new HttpListener() {

            @Override
            public void onHttpSuccess(String response) {
                try {
                    Gson g = new Gson();
                    ResponseResult result = g.fromJson(response, ResponseResult.class);

                    // A null result or a missing api_code throws here and ends in the parse-error
                    // toast below.
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ShouYi_tip_2)));
                        // Points were spent, so the user info is fetched again to update the
                        // balance label.
                        getSelfUserInfo();
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }

            @Override
            public void onException(Throwable t) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

        });
    }

    /**
     * The first item bound at a position stays with its listener; this holds because mList never
     * changes after initList. For example, position 3 always sends 500.
     */
    private ItemClickListener addItemListener(int position, float item) {
        if (mAmountListeners == null) {
            mAmountListeners = new HashMap<>();
        }
        ItemClickListener listener = mAmountListeners.get(position);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mAmountListeners.put(position, listener);
        }

        return listener;
    }

    /**
     * Called from onDestroy so the cached listeners, which reach back to this activity, are
     * dropped.
     */
    private void clearItemListener() {
        if (mAmountListeners != null) {
            mAmountListeners.clear();
        }
    }

    private class Adapter extends BaseAdapter<Holder, Float> {

        public Adapter(Context c, ArrayList<Float> list) {
            super(c, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            LayoutInflater i = LayoutInflater.from(getContext());
            return i.inflate(R.layout.item_exchange_value, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }


        /**
         * Each row shows the point amount, its converted value and both unit names. With a rate of
         * 2, the 300 row shows 600.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, final int position) {
            final float item = getItem(position);
            holder.tv_point.setText(StringUtil.formatDecimal(item, "0"));
            holder.tv_shell.setText(StringUtil.formatDecimal(rate * item, "0"));
            holder.tv_unit.setText(balanceName);
            holder.tv_pointname.setText(pointName);

            holder.itemView.setOnClickListener(addItemListener(position, item));
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private float mItem;

        public ItemClickListener(float item) {

            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The same "0" pattern as the row label, so the request carries the same text the user
            // saw.
            withDraw(StringUtil.formatDecimal(mItem, "0"));
        }
    }

    /**
     * Holds the row's text views, looked up once when the row view is created, so binding does not
     * search the view tree again.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_pointname;
        public TextView tv_point;
        public TextView tv_shell;
        public TextView tv_unit;

        public Holder(View itemView) {
            super(itemView);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            tv_shell = (TextView) itemView.findViewById(R.id.tv_shell);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_pointname = (TextView) itemView.findViewById(R.id.tv_pointname);
        }
    }
}
