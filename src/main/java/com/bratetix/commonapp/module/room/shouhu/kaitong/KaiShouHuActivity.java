/*
 * Shows the guard packages a user can buy for a room host and buys the one picked, either from the
 * account balance or through a WeChat or Alipay payment. onCreate registers with EventBus, and
 * afterOnCreate sets up the header and list, then calls queryVipList. That request fills
 * mShouHuItems, which the adapter shares, and posts an event whose main-thread handler selects the
 * first package. A tap on a grid cell calls select, which stores mSelectedItem, redraws the
 * highlight and shows the price and validity. The buy button reads mSelectedItem and either calls
 * the balance purchase endpoint or opens PayTypeDialog, which leads to the SDK or H5 payment
 * methods.
 */
package com.bratetix.commonapp.module.room.shouhu.kaitong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.alipay.AliPayActivity;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.Constant;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.shop.ShouHuItem;
import com.bratetix.commonapp.pojo.shop.ShouHuListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiShouHuActivity extends BaseActivity {

    /**
     * Created lazily by addItemListener and maps each item id to one click listener, so rebinding
     * a row reuses its listener instead of creating a new one; emptied in onDestroy.
     */
    private HashMap<String, ItemClickListener> mItemListeners;
    private ImageView iv_back;
    private TextView tv_user;
    private String mNickName;
    private String mRoomNumber;
    private String mUserid;
    private ArrayList<ShouHuItem> mShouHuItems;
    private Adapter mAdapter;
    private MyRecyclerView rv_shouhulist;
    private ImageView iv_top;
    private Bitmap bitmapJianxi;
    private TextView tv_unit;
    /**
     * Read from the logged-in user's info in onInitViews; only the value "1" switches the unit
     * label to money_name4.
     */
    private String is_yunying = "0";
    /**
     * When true, the buy button goes through the payment dialog instead of the balance purchase,
     * and the unit label shows the RMB string unless is_yunying is "1".
     */
    private boolean useRMB = false;
    private PayTypeDialog payTypeDialog;
    private IWXAPI WXApi;
    private String paytype;//充值类型
    private String payRMB;//充值价格
    /**
     * One instance is posted after the list loads; it carries no data and only triggers
     * onListChange.
     */
    private BuyShouHuListData buyShouHuListData = new BuyShouHuListData();
    private ShouHuItem mSelectedItem;//记录当前选择的购买守护

    /**
     * The extra keys written here must match the ones onGetIntent reads back.
     */
    public static void startFrom(Context context, String roomnumber, String userid, String nickname) {
        Intent intent = new Intent(context, KaiShouHuActivity.class);
        intent.putExtra("roomnumber", roomnumber);
        intent.putExtra("userid", userid);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaishouhu);
    }

    @Override
    protected void onGetIntent(Intent it) {
        super.onGetIntent(it);
        mNickName = it.getStringExtra("nickname");
        mUserid = it.getStringExtra("userid");
        mRoomNumber = it.getStringExtra("roomnumber");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so the subscription is active before anything
        // super triggers; without it the list event would never reach onListChange and no package
        // would be preselected. onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Shows the nickname followed by the room number in brackets, e.g. "Nick(1001)".
        tv_user.setText(mNickName + "(" + mRoomNumber + ")");
        // tqmsgExpand starts as true, so this first call flips it to false: the text starts
        // collapsed at 3 lines with the arrow at 90 degrees.
        changeTqMseeage();
        // initList must come before queryVipList because the request callback writes into the list
        // that initList creates.
        initList();
        queryVipList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_tqmsg = (TextView) findViewById(R.id.tv_tqmsg);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tqLL = (LinearLayout) findViewById(R.id.tqLL);

        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_kaitong = (TextView) findViewById(R.id.tv_kaitong);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_shouhulist = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The banner height is 34.6% of the screen width, truncated to an int; e.g. 1080 px wide
        // gives (int) 373.68 = 373 px.
        iv_top.getLayoutParams().height = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.346f);
        // Decodes the banner only when there is no bitmap or it has been recycled, so a live one
        // is reused.
        if (bitmapJianxi == null || (bitmapJianxi != null && bitmapJianxi.isRecycled())) {
            bitmapJianxi = BitmapUtil.resToBitmap(getResources(), R.drawable.kaishouhutop);
        }
        iv_top.setImageBitmap(bitmapJianxi);


        is_yunying = App.getApp().getUserInfo().is_yunying;
        // The operator flag takes priority over useRMB, and the balance name is the fallback unit.
        if (is_yunying.equals("1")) {
            tv_unit.setText(App.getApp().getAppConfig().money_name4);
        } else if (useRMB) {
            tv_unit.setText(getResources().getString(R.string.RMB_Unit));
        } else {
            tv_unit.setText(App.getApp().getAppConfig().balance_name);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_kaitong.setOnClickListener(this);
        tqLL.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tqLL:
            case R.id.iv_arrow:
                changeTqMseeage();
                break;
            case R.id.tv_kaitong:
                kaitong();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters and drops the cached listeners, which hold item references; the banner
        // bitmap was decoded here rather than by the layout, so it is recycled here.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        if (bitmapJianxi != null) {
            if (!bitmapJianxi.isRecycled()) {
                bitmapJianxi.recycle();
            }
            bitmapJianxi = null;
        }
        super.onDestroy();
    }

    private void initList() {
        mShouHuItems = new ArrayList<>();
        mAdapter = new Adapter(this, mShouHuItems);
        // Two columns, which matches the half-width cells set in afterBindViewHolder.
        rv_shouhulist.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 2));
        rv_shouhulist.setAdapter(mAdapter);
    }

    private void queryVipList() {
        HttpUtils http = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.add("roomnumber", mRoomNumber);
        // The list is scoped to the room passed in through the intent.
        http.get(NetConfig.HOST + "v1/vip/guard?", p, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // A network error, a non-200 code or a parse failure all close the screen, since
                // nothing on it works without the package list.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ShouHuListResponse response = new Gson().fromJson(result, ShouHuListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // Clearing and refilling keeps the same list object the adapter was built
                        // with, so the adapter sees the new items.
                        mShouHuItems.clear();
                        mShouHuItems.addAll(response.data);
                        // Posting rather than calling showJianXi directly delivers the selection
                        // on the main thread through the ThreadMode.MAIN subscriber.
                        EventBus.getDefault().post(buyShouHuListData);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.KaiShouHu_tip_3)));
                        finish();
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChange(BuyShouHuListData data) {
        // Runs on the main thread because of the subscriber's threadMode, so it can update views
        // directly.
        showJianXi();
    }

    private boolean tqmsgExpand = true;
    private TextView tv_tqmsg;
    private ImageView iv_arrow;
    private LinearLayout tqLL;

    private void changeTqMseeage() {
        // Each call toggles between 5 expanded lines with the arrow at 270 degrees and 3 collapsed
        // lines with the arrow at 90 degrees.
        tqmsgExpand = !tqmsgExpand;
        if (tqmsgExpand) {
            iv_arrow.setRotation(270);
            tv_tqmsg.setMaxLines(5);
        } else {
            iv_arrow.setRotation(90);
            tv_tqmsg.setMaxLines(3);
        }
    }

    private void showJianXi() {
        // With an empty list nothing is selected, and the price and validity texts keep their
        // layout defaults.
        if (mShouHuItems.isEmpty()) {
            return;
        }
        // The select call also notifies the adapter, which makes the freshly loaded items appear
        // in the grid.
        ShouHuItem jianxi = mShouHuItems.get(0);//默认选中第一个
        select(jianxi);
    }

    private class Adapter extends BaseAdapter<Holder, ShouHuItem> {


        public Adapter(Context context, ArrayList<ShouHuItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_buy_shouhu_list, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Each cell is half of the screen width minus 30 dp; e.g. 1080 px at density 3 gives
            // (1080 - 90) / 2 = 495 px.
            int w = DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(30, getContext());
            w = w / 2;
            holder.itemView.getLayoutParams().width = w;
            ShouHuItem item = getItem(position);
            holder.tv_name.setText(item.name);

            // A row is highlighted through its selected state only when its id equals the selected
            // item's id, so at most one row looks selected.
            if (mSelectedItem == null) {
                holder.tv_name.setSelected(false);
            } else {
                holder.tv_name.setSelected(item.id.equals(mSelectedItem.id));
            }

            // The listener comes from the per-id cache, so binding the same id again returns the
            // same object.
            holder.itemView.setOnClickListener(addItemListener(item.id, item));
        }


    }


    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    private TextView tv_kaitong;
    private TextView tv_price;
    private TextView tv_time;

    /**
     * Keeps the item it was created with; a click re-selects that exact object.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ShouHuItem mItem;

        public ItemClickListener(ShouHuItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            select(mItem);
        }
    }

    private void select(ShouHuItem item) {
        // The selected item feeds both the row highlight and the purchase in kaitong;
        // notifyDataSetChanged rebinds every row so the highlight moves.
        mSelectedItem = item;
        mAdapter.notifyDataSetChanged();
        tv_time.setText(item.validity);
        tv_price.setText(item.price);
    }

    private void kaitong() {
        // With no list or no selection, a tap on the buy button does nothing and shows no message.
        if (mShouHuItems == null || mShouHuItems.size() == 0) {
            return;
        }
        if (mSelectedItem == null) {
            return;
        }
        String vipItemid = mSelectedItem.id;
        // The RMB path stores the item id and price for the payment methods and opens the dialog;
        // otherwise the guard is bought directly from the balance.
        if (useRMB) {
            paytype = mSelectedItem.id;
            payRMB = mSelectedItem.price;
            showPayDialog();
        } else {
            showProgress();
            HttpUtils http = HttpUtils.getInstance();
            HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
            // guard_userid is the user from the intent extras whose guard is being bought, and
            // type is the selected package id.
            p.add("guard_userid", mUserid);
            p.add("type", vipItemid);

            http.get(NetConfig.HOST + "ajax/buy_guard.php?", p, new HttpListener() {
                @Override
                public void onException(Throwable throwable) {
                    super.onException(throwable);
                    dismissProgress();
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }

                @Override
                public void onHttpSuccess(String result) {
                    super.onHttpSuccess(result);
                    try {
                        ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
                        // Shows the server's message, or the fallback string, and then refreshes
                        // the user's own info (balance) after any response that parsed, whatever
                        // its code.
                        showToastShort(response.getApi_msg(getResources().getString(R.string.KaiShouHu_tip_1)));
                        getSelfUserInfo();//更新个人信息(余额)
                    } catch (Exception e) {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                    // The progress indicator is hidden after the try/catch, so it also closes when
                    // parsing fails.
                    dismissProgress();
                }
            });

        }
    }


    private void showPayDialog() {
        // The dialog and its listener are built once and then reused on later taps.
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setListener(new PayTypeDialog.Listener() {
                @Override
                public void onSelectWX() {
                    // Constant flags choose between the H5 web page and the native SDK for each
                    // payment channel.
                    if (Constant.WXH5PAY) {
                        wxH5Pay();
                    } else {
                        wxPay();
                    }
                }

                @Override
                public void onSelectAli() {
                    if (Constant.ALIH5PAY) {
                        aliH5Pay();
                    } else {
                        aliPay();
                    }
                }
            });
        }
        payTypeDialog.show();
    }


    private void wxPay() {

        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        // paytype and payRMB were set in kaitong before the dialog opened, so they describe the
        // package selected at that moment.
        p.add("amount", payRMB);
        p.add("paytype", paytype);
        p.add("showuserid", mUserid);//要购买守护的人
        showProgress();
        HttpUtils http = HttpUtils.getInstance();
        http.post(NetConfig.HOST + "v1/charge/wx/android?", p, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {

                try {
                    WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // The WeChat API object is created and registered on the first successful
                        // response, and later calls reuse it.
                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(KaiShouHuActivity.this, response.appid);
                            WXApi.registerApp(response.appid);
                        }
                        PayReq req = new PayReq();
                        req.appId = response.appid;
                        req.partnerId = response.partnerid;
                        req.prepayId = response.prepayid;
                        req.nonceStr = response.noncestr;
                        req.timeStamp = response.timestamp;
                        req.packageValue = response.packageValue;
                        req.sign = response.sign;
                        // Hands the signed request to WeChat; this screen doesn't receive the
                        // payment result.
                        WXApi.sendReq(req);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }

    private void wxH5Pay() {
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        // The extra value joins the user number and the price with an underscore, e.g. "U1_30".
        p.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);//透传参数
        p.add("from", "android");
        p.add("type", "weixin");

        p.add("amount", payRMB);
        p.add("paytype", paytype);
        p.add("showuserid", mUserid);//要购买守护的人


        ArrayList<RequestParam.ParamKV> kvs = p.getParams();
        String content = "";
        // Joins the parameters in the order getParams returns them, with "&" before every pair
        // except the first, e.g. "extra=U1_30&from=android&type=weixin&amount=30&...".
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                content = content + kv.getKey() + "=" + kv.getValue();
            } else {
                content = content + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }

        Intent it = new Intent();
        // No request is sent from here: the whole payment runs in WebActivity from this URL, so no
        // progress indicator is shown.
        it.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + content);
        WebActivity.startFrom(this, it);
    }

    private void aliPay() {
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.add("amount", payRMB);
        p.add("paytype", paytype);
        p.add("showuserid", mUserid);//要购买守护的人
        showProgress();
        HttpUtils http = HttpUtils.getInstance();
        http.post(NetConfig.HOST + "v1/charge/zfb/android?", p, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {

                try {
                    AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // Passes the order fields from the server on to AliPayActivity, which runs
                        // the Alipay payment.
                        Intent it = new Intent(KaiShouHuActivity.this, AliPayActivity.class);
                        it.putExtra("price", payRMB);
                        it.putExtra("orderid", response.orderid);
                        it.putExtra("body", response.info_order);
                        it.putExtra("notifyurl", response.notify_url);
                        it.putExtra("partner", response.partner);
                        it.putExtra("private", response.private_key);
                        it.putExtra("seller", response.seller_email);
                        startActivity(it);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }


    private void aliH5Pay() {
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        // Builds the same query as wxH5Pay except that type is "alipay".
        p.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);//透传参数
        p.add("from", "android");
        p.add("type", "alipay");

        p.add("amount", payRMB);
        p.add("paytype", paytype);
        p.add("showuserid", mUserid);//要购买守护的人


        ArrayList<RequestParam.ParamKV> kvs = p.getParams();
        String content = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                content = content + kv.getKey() + "=" + kv.getValue();
            } else {
                content = content + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }

        Intent it = new Intent();
        it.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + content);
        WebActivity.startFrom(this, it);
    }


    /**
     * Returns the cached listener for the id, creating one on first use; the item object stored
     * for an id the first time is the one later clicks select.
     */
    private ItemClickListener addItemListener(String itemid, ShouHuItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener listener = mItemListeners.get(itemid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(itemid, listener);
        }
        return listener;
    }

    /**
     * Clearing the map lets the listeners and the items they hold be released when the activity is
     * destroyed.
     */
    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

}
