/*
 * Shows the user's balance and lets them top it up, either by picking one of a grid of preset
 * amounts or by typing a whole amount in yuan, then paying through WeChat or Alipay. A fallback
 * list of seven presets is shown first. queryCharges then fetches the server list; when that list
 * is non-empty it replaces the presets in place and the response is posted on EventBus, so
 * onBalanceDataChange refreshes the grid, the payment-method rows and the ad banner on the main
 * thread. A preset selection and a typed amount exclude each other, and checkPay turns whichever
 * is set into payRMB before routing it to a payment flow chosen by mPayMode and the Constant
 * flags.
 */
package com.bratetix.commonapp.module.personal.balance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.config.Constant;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.llpay.MobileSecurePayer;
import com.bratetix.commonapp.llpay.PayOrder;
import com.bratetix.commonapp.module.personal.record.BalanceRecordActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.LLPayResponse;
import com.bratetix.commonapp.pojo.pay.TokenResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.setting.BalanceItem;
import com.bratetix.commonapp.pojo.setting.BalanceListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBalanceActivity extends BaseActivity {

    private static final int LL_PAY = 0;//连连支付
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place rather than replaced,
     * so the adapter always holds this same list object.
     */
    private ArrayList<Balance> mBalances;
    private Adapter mAdapter;
    /**
     * Click listeners cached by adapter position, so rebinding a tile reuses its listener. Each
     * cached listener holds the Balance it was created with, so the cache must be cleared whenever
     * mBalances is rebuilt.
     */
    private HashMap<Integer, MyBalanceActivity.ItemClickListener> mBalanceListeners;
    private TextView tv_balance;
    private ImageView iv_back;
    private TextView tv_chargebalance;
    private TextView tv_confirm;
    private TextView tv_bill;
    private ConvenientBanner cb_adv;
    private MyRecyclerView rv_list;
    private TextView tv_kefu;
    private EditText et_rmb;
    private TextView input_shell;
    /**
     * Amount in yuan that checkPay settles on; every pay method reads it, so it must be set before
     * any of them runs.
     */
    private String payRMB;
    ImageView iv_shouchong;
    private PayTypeDialog payTypeDialog;
    private String RMB_BEFORE;


    private LinearLayout wxLL;
    private LinearLayout aliLL;
    private ImageView iv_weixin;
    private ImageView iv_zhifubao;

    private static final int PAY_WX = 0;//微信支付
    private static final int PAY_ALI = 1;//支付宝支付
    /**
     * Starts as WeChat, but afterOnCreate calls selectAliPay, so Alipay is the effective default
     * until the server response or a tap changes it.
     */
    private int mPayMode = PAY_WX;
    /**
     * Units credited per yuan. Balance computes its shell value from RATE when it is built, so
     * RATE must be final before the presets are created; later changes don't alter existing tiles.
     */
    private double RATE = 10;// 充值比例 默认1比10
    /**
     * Set from the charge-list response and read by onBalanceDataChange. Both start true, so if
     * the request never succeeds no payment row is hidden by this code.
     */
    private boolean needAli = true;
    private boolean needWx = true;
    /**
     * Overwritten from the "yunying" intent extra, so it becomes null when the extra is absent;
     * only the value "1" hides ll_yunying.
     */
    private String yunying="0";//是否是运营充值
    private LinearLayout ll_yunying;

    /**
     * Index of the preset to preselect, taken from the "num" extra; -1 means none. It is applied
     * to the fallback list and again to the server list, so the same index can point to a
     * different amount after the refresh.
     */
    int num = -1;//默认选中的第几项

    /**
     * Created lazily with the appid from the first successful WeChat response, then reused by both
     * wxPay and wxMiniPay.
     */
    private IWXAPI WXApi;

    /**
     * Shared retry counter for queryCharges, bumped on both network errors and parse failures.
     * With the check failCount <= 3 the request goes out at most five times: retries happen at
     * counts 0, 1, 2 and 3, and at 4 they stop.
     */
    private int failCount = 0;

    private BalanceData balanceData = new BalanceData();

    /**
     * A caller's intent is reused so its extras ("num", "yunying") reach this screen; only its
     * target class is set here.
     */
    public static void startFrom(Context context, Intent intent) {

        if (intent == null) {
            intent = new Intent(context, MyBalanceActivity.class);
        } else {
            intent.setClass(context, MyBalanceActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mybalance_hani);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // getStringExtra returns null when the extra is missing, which afterOnCreate allows for.
        yunying=intent.getStringExtra("yunying");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes to UserInfo and BalanceListResponse events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        RMB_BEFORE = this.getResources().getString(R.string.Balance_txt_5);

        // A missing config or a zero chongzhi_bili keeps the 1:10 default; this must happen before
        // initList because the presets compute their shell values from RATE.
        AppConfig appConfig = App.getApp().getAppConfig();
        if (appConfig != null) {
            double chongzhi_bili = appConfig.chongzhi_bili;
            if (chongzhi_bili != 0) {
                RATE = chongzhi_bili;
            }
        }

        // The extra is a decimal string, e.g. "2" preselects the third preset, which is 98 yuan in
        // the fallback list.
        if (getIntent().getStringExtra("num")!=null){
                    num = Integer.parseInt(getIntent().getStringExtra("num"));
        }

        // initList must run before queryCharges, whose callback clears and refills mBalances and
        // relies on mAdapter already existing.
        initList();
        queryCharges();
        // Shows the cached UserInfo balance at once; onUserInfoChange updates it again when a
        // UserInfo event arrives.
        showBalance();

        // Preselects Alipay; onBalanceDataChange switches to WeChat only when WeChat is the sole
        // enabled method.
        selectAliPay();
        //判断是否运营充值
        if (yunying!=null){
            // When yunying is null neither branch runs and ll_yunying keeps the visibility from
            // the layout.
            if (yunying.equals("1")){
                if (ll_yunying!=null){
                    ll_yunying.setVisibility(View.GONE);
                }
            }else {
                if (ll_yunying!=null){
                    ll_yunying.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ll_yunying = (LinearLayout)findViewById(R.id.ll_yunying);
        cb_adv = (ConvenientBanner) findViewById(R.id.cb_adv);

        // The image spans the screen width minus 30dp. For example, at 1080 px wide with 3 px per
        // dp this gives 1080 - 90 = 990 px, and a height of (int) (990 * 0.24927536) = 246 px.
        iv_shouchong = (ImageView)findViewById(R.id.iv_shouchong);
        //首先获取图片宽度
        iv_shouchong.getLayoutParams().width= DisplayUtil.getDisplayMetrics(this).
                widthPixels- DisplayUtil.dip2px(30.0F, this);
        //图片高度为0.24927536 * width
        iv_shouchong.getLayoutParams().height= (int) (iv_shouchong.getLayoutParams().width*0.24927536f);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_chargebalance = (TextView) findViewById(R.id.tv_chargebalance);
        tv_bill = (TextView) findViewById(R.id.tv_bill);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        et_rmb = (EditText) findViewById(R.id.et_rmb);
        input_shell = (TextView) findViewById(R.id.input_shell);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        aliLL = (LinearLayout) findViewById(R.id.aliLL);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Labels the balance with the configured balance name followed by a full-width colon.
        tv_chargebalance.setText(App.getApp().getAppConfig().balance_name + "：");
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_bill.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        aliLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);

        et_rmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps input_shell showing the typed yuan converted to units, and clears any preset
            // selection so that checkPay uses the typed amount.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_rmb.getText().toString())) {
                    input_shell.setText("");
                } else {
                    try {
                        // Only whole numbers parse. For example, "30" at rate 10 shows "300",
                        // while "12.5" or a number beyond long range throws and ends in the catch
                        // below.
                        long rmbValue = Long.parseLong(et_rmb.getText().toString());
                        // 按充值比例换算
                        input_shell.setText(StringUtil.formatDecimal(rmbValue * RATE, "0"));

                        // Deselecting every preset is what makes checkPay fall back to the typed
                        // text.
                        for (Balance b : mBalances) {
                            b.setSelected(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // Clearing the field fires afterTextChanged again, which takes the empty
                        // branch and blanks input_shell.
                        et_rmb.setText("");
                    }
                }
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
            case R.id.tv_bill:
                BalanceRecordActivity.startFrom(this, 0);
                break;
            case R.id.tv_kefu:
                SysUtil.callPhone(this, App.getApp().getAppConfig().kefu_phone_number);
                break;
            case R.id.tv_confirm:
                // When youth mode is open, checkPay is never reached.
                if (App.getApp().getModeCheck().isopen) {
                    showToastShort("您当前处于青少年模式不能充值");
                } else {

                    checkPay();
                }
                break;
            case R.id.wxLL:
                selectWxPay();
                break;
            case R.id.aliLL:
                selectAliPay();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners together with the Balance objects they hold.
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Builds the fallback presets in yuan, shown until the server list arrives. For example, 98 at
     * rate 10 shows 980 units. They are laid out three per row.
     */
    private void initList() {
        mBalances = new ArrayList<>();
        mBalances.add(new Balance(6,""));
        mBalances.add(new Balance(30,""));
        mBalances.add(new Balance(98,""));
        mBalances.add(new Balance(298,""));
        mBalances.add(new Balance(598,""));
        mBalances.add(new Balance(1598,""));
        mBalances.add(new Balance(3598,""));
        //item默认选中
        if (num !=-1&&num<mBalances.size()){
            mBalances.get(num).setSelected(true);
        }

        mAdapter = new Adapter(this, mBalances);
        // Three columns, so seven presets fill two full rows plus one tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.addItemDecoration(new SpaceItemDecoration(6));
        rv_list.setAdapter(mAdapter);

    }

    /**
     * Shows the balance string stored in UserInfo as is, with no formatting.
     */
    private void showBalance() {
        UserInfo userInfo = App.getApp().getUserInfo();
        tv_balance.setText(userInfo.balance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after a payment page closes, so the
        // shown balance can catch up.
        getSelfUserInfo();
    }

    /**
     * Fetches the preset amounts, the payment-method switches and the banners. The presets are
     * replaced only when the list is non-empty. With an empty or null list nothing is posted, so
     * the fallback grid, both payment rows and the hidden banner stay as they were.
     */
    private void queryCharges() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("platform", "android");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/chargelist?", param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // The retry is immediate, with no delay.
                if (failCount <= 3) {
                    failCount++;
                    queryCharges();
                }
            }

            @Override
            public void onHttpSuccess(String t) {
                super.onHttpSuccess(t);

                try {
                    Gson gson = new Gson();
                    BalanceListResponse response = gson.fromJson(t, BalanceListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<BalanceItem> list = response.data;
                        // ChargeUtil turns the response's type fields into show/hide flags; they
                        // are stored here and only applied in onBalanceDataChange.
                        needAli = ChargeUtil.notifyAliChargeUse(response.androidalitype);
                        needWx = ChargeUtil.notifyWxChargeUse(response.androidwxtype);
                        if (list != null && list.size() != 0) {
                            // The list and the listener cache must be cleared together. Otherwise
                            // a reused listener would select a Balance no longer in mBalances, and
                            // checkPay, which scans mBalances, would find nothing selected.
                            mBalances.clear();
                            clearItemListener();
                            mBalances.addAll(newBalanceList(list));
                            // mBalances has already changed at this point, but the adapter is only
                            // notified inside onBalanceDataChange.
                            EventBus.getDefault().post(response);
                        }

                    }
                } catch (Exception e) {
                    // Any exception here, such as an unparsable body or a null api_code, counts as
                    // a failure and retries under the same limit as network errors.
                    if (failCount <= 3) {
                        failCount++;
                        queryCharges();
                    }
                }
            }
        });
    }

    /**
     * Converts server items to presets. balance must be an integer string: "98" becomes 98 yuan,
     * while "9.9" or null makes Integer.valueOf throw and that item is silently dropped, so the
     * result can be shorter than the input or even empty.
     */
    private ArrayList<Balance> newBalanceList(ArrayList<BalanceItem> list) {
        ArrayList<Balance> b = new ArrayList<>();
        for (BalanceItem i : list) {
            try {
                b.add(new Balance(Integer.valueOf(i.balance), i.label));
            } catch (Exception e) {
                // 跳过无法解析的金额
            }
        }

        return b;
    }

    /**
     * Keeps the shown balance in step with any UserInfo posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo userInfo) {
        showBalance();
    }

    /**
     * Runs on the main thread after queryCharges has swapped in the server presets. The new
     * Balance objects start unselected, so num is applied again before the grid is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceDataChange(BalanceListResponse response) {
        //item选中
        if (num !=-1&&num<mBalances.size()){
            mBalances.get(num).setSelected(true);
        }
        mAdapter.notifyDataSetChanged();
        if (needWx) {
            wxLL.setVisibility(View.VISIBLE);
        } else {
            wxLL.setVisibility(View.GONE);
        }
        // The payment rows follow the server flags; both stay visible when both flags are true.
        if (needAli) {
            aliLL.setVisibility(View.VISIBLE);
        } else {
            aliLL.setVisibility(View.GONE);
        }

        if (needWx && !needAli) {
            // The mode is forced only when exactly one method is enabled; with both or neither,
            // the current choice (Alipay unless the user tapped WeChat) is kept.
            selectWxPay();
        } else if (!needWx && needAli) {
            selectAliPay();
        }

        // The banner height divides before multiplying in integers. For example, at 1080 px wide,
        // 1080 / 345 = 3, and 3 * 86 = 258 px; at 1440 px wide it gives 4 * 86 = 344 px.
        cb_adv.setVisibility(View.VISIBLE);
        //86H 345W
        cb_adv.getLayoutParams().height = DisplayUtil.getDisplayMetrics(this).widthPixels / 345 * 86;
        AdvBannerAdapter advBannerAdapter = new AdvBannerAdapter(this, response.banner);
        cb_adv.setAdapter(advBannerAdapter);
        // A single banner hides the indicator and is not set to loop; with several, the pages loop
        // and turn every 5000 ms.
        if (response.banner.size() == 1) {
            cb_adv.setPageIndicatorVisible(false);
        } else {
            cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
            cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM,
                    ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            cb_adv.setPageIndicatorVisible(true);

            cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, response.banner.size());
            cb_adv.setCanLoop(true);
            cb_adv.startTurning(5000);
        }
    }

    /**
     * The mode and the two check icons are changed together so the icons always match mPayMode.
     */
    private void selectWxPay() {
        mPayMode = PAY_WX;
        iv_weixin.setBackgroundResource(R.mipmap.zhifu_on);
        iv_zhifubao.setBackgroundResource(R.mipmap.zhifu_no);
    }

    private void selectAliPay() {
        mPayMode = PAY_ALI;
        iv_weixin.setBackgroundResource(R.mipmap.zhifu_no);
        iv_zhifubao.setBackgroundResource(R.mipmap.zhifu_on);
    }

    /**
     * A selected preset takes priority over typed text. Because tapping a tile clears the text and
     * typing clears the selection, normally only one of them is set. Typed amounts of 500000 yuan
     * or more are refused, so 499999 is the largest accepted. WeChat uses H5 if WXH5PAY is set,
     * else the mini program if WXMINIPAY is set, else the app SDK; Alipay uses H5 if ALIH5PAY is
     * set, else the SDK.
     */
    private void checkPay() {
        Balance balance = null;
        for (Balance b : mBalances) {
            if (b.isSelected()) {
                balance = b;
                break;
            }
        }
        if (balance == null) {// 没有选择列表中数据
            payRMB = et_rmb.getText().toString().trim();
            if (TextUtils.isEmpty(payRMB)) {
                showToastShort(this.getResources().getString(R.string.Balance_txt_1));
            } else {

                // The TextWatcher has already cleared any text that Long.parseLong rejects, so
                // this parse sees digits only.
                long integer = Long.parseLong(payRMB);
                if (integer >= 500000) {
                    showToastShort(this.getResources().getString(R.string.Balance_txt_2));
                } else {

                    if (mPayMode == PAY_WX) {
                        if (Constant.WXH5PAY) {
                            wxH5Pay();
                        }else if (Constant.WXMINIPAY){
                            wxMiniPay();
                        }else{
                            wxPay();
                        }
                    } else if (mPayMode == PAY_ALI) {
                        if (Constant.ALIH5PAY) {
                            aliH5Pay();
                        } else {
                            aliPay();
                        }
                    }
                }
            }
        } else {
            // The preset's double becomes text, so 98 yuan is sent as "98.0" in every payment
            // request and in the H5 extra value.
            payRMB = String.valueOf(balance.getRmb());
            if (mPayMode == PAY_WX) {
                if (Constant.WXH5PAY) {
                    wxH5Pay();
                }else if (Constant.WXMINIPAY){
                    wxMiniPay();
                }else{
                    wxPay();
                }
            } else if (mPayMode == PAY_ALI) {
                if (Constant.ALIH5PAY) {
                    aliH5Pay();
                } else {
                    aliPay();
                }
            }
        }
    }


    private void showPayDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setListener(new PayTypeDialog.Listener() {
                @Override
                public void onSelectWX() {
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

    /**
     * Fills the banner from response.banner; tapping a page opens its link in WebActivity.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<MyBalanceActivity.AdvHolder, AdvItem> {

        public AdvBannerAdapter(Context context, ArrayList<AdvItem> mList) {
            super(context, mList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {
            AdvItem item;
            // A position outside the list leaves that page unbound instead of failing.
            try {
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.picSrc));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners with no url are not clickable. The url goes through
                    // UrlHelper.paramUrlToken with the current user's token before it is opened,
                    // and the banner title becomes the page title.
                    if (!TextUtils.isEmpty(item.url)) {
                        Intent intent = new Intent();
                        String url = UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token);
                        intent.putExtra("url", url);
                        intent.putExtra("title", item.title);
                        WebActivity.startFrom(getContext(), intent);
                    }
                }
            });
        }
    }

    private class AdvHolder extends ViewHolder {

        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
        }
    }


    /**
     * Binds one preset tile. A selected tile gets the gradient background and white text; the
     * others get the plain background and dark text.
     */
    private class Adapter extends BaseAdapter<MyBalanceActivity.Holder, Balance> {

        public Adapter(Context context, ArrayList<Balance> mList) {
            super(context, mList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_blance_list, parent, false);
        }

        @Override
        protected MyBalanceActivity.Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new MyBalanceActivity.Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(MyBalanceActivity.Holder holder, int realPosition) {
            // Selection is read from the Balance itself, so any change to it needs
            // notifyDataSetChanged to show.
            Balance b = getItem(realPosition);
            // 选中处理方式
            if (b.isSelected()) {
                holder.itemView.setBackgroundResource(R.drawable.shape_jianbian9);
                holder.tv_shell.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_rmb.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_search_lianghao);
                holder.tv_shell.setTextColor(Color.parseColor("#23272D"));
                holder.tv_rmb.setTextColor(Color.parseColor("#808998"));

            }
            // The label badge is shown only when the server sent a non-empty label; the fallback
            // presets have none.
            if (TextUtils.isEmpty(b.label)) {
                holder.tv_label.setVisibility(View.GONE);
            } else {
                holder.tv_label.setVisibility(View.VISIBLE);
                holder.tv_label.setText(b.label);
            }

            // Shows units above the price. For example, 30 yuan at rate 10 shows "300" and "30元".
            double striValue = b.getShell();
            double rmbValue = b.getRmb();

            holder.tv_shell.setText(StringUtil.formatDecimal(striValue, "0"));
            holder.tv_rmb.setText(StringUtil.formatDecimal(rmbValue, "0") + "元");
            // The listener comes from the position-keyed cache, so rebinding reuses it rather than
            // creating one each time.
            holder.itemView.setOnClickListener(addItemListener(realPosition, b));
        }

    }

    /**
     * Returns the cached listener for this position or creates one. A cached listener keeps the
     * Balance passed at its first bind, which is why clearItemListener must run whenever mBalances
     * is replaced.
     */
    private MyBalanceActivity.ItemClickListener addItemListener(int realPosition, Balance balance) {
        if (mBalanceListeners == null) {
            mBalanceListeners = new HashMap();
        }
        MyBalanceActivity.ItemClickListener listener = mBalanceListeners.get(realPosition);
        if (listener == null) {
            listener = new MyBalanceActivity.ItemClickListener(balance);
            mBalanceListeners.put(realPosition, listener);
        }
        return listener;
    }

    /**
     * Clearing makes the next bind of each position create a listener for its current Balance.
     */
    private void clearItemListener() {
        if (mBalanceListeners != null) {
            mBalanceListeners.clear();
        }
    }

    /**
     * One preset, with its yuan price and the units it buys kept in step through RATE of the
     * enclosing activity. setRmb(6, label) at rate 10 gives shell 60, and setShell(60) gives rmb
     * 6.
     */
    private class Balance implements Serializable {
        public String label;
        private double rmb;
        private boolean selected;
        private double shell;

        /**
         * Leaves rmb, shell and selected at their defaults and label null.
         */
        public Balance() {
        }

        public Balance(double rmb, String label) {
            setRmb(rmb, label);
        }

        public double getShell() {
            return shell;
        }

        public void setShell(long shell) {
            this.shell = shell;
            rmb = this.shell / RATE;
        }

        public double getRmb() {
            return rmb;
        }

        public void setRmb(double rmb, String label) {
            this.rmb = rmb;
            shell = rmb * RATE;
            this.label = label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Views of one preset tile, looked up once when the holder is created.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_rmb;
        public TextView tv_shell;
        public TextView tv_label;
        public ImageView iv_gou;

        public Holder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_shell = (TextView) itemView.findViewById(R.id.tv_shell);
            tv_rmb = (TextView) itemView.findViewById(R.id.tv_rmb);
        }
    }

    /**
     * Makes its Balance the only selected preset and clears the typed amount.
     */
    private class ItemClickListener implements View.OnClickListener {

        private Balance mItem;

        public ItemClickListener(Balance item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            for (Balance b : mBalances) {
                b.setSelected(false);
            }
            // Selection is set before the text is cleared. The resulting afterTextChanged sees
            // empty text, which only blanks input_shell, so this selection survives.
            mItem.setSelected(true);
            mAdapter.notifyDataSetChanged();
            et_rmb.setText("");
        }
    }

    //微信支付
    private void wxPay() {
        // Asks the server to create a WeChat order for payRMB, then fills a PayReq from the
        // returned fields and hands it to the WeChat app through WXApi. The outcome is not handled
        // here; onResume refreshes user info when the screen comes back.
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("amount", payRMB);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    WxPayResponse response = gson.fromJson(json, WxPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // Created only once, so later requests keep using the appid from the first
                        // successful response.
                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(MyBalanceActivity.this, response.appid);
                            WXApi.registerApp(response.appid);
                        }

                        PayReq request = new PayReq();
                        request.appId = response.appid;// 收款方AppId
                        request.partnerId = response.partnerid;// 商户id
                        request.prepayId = response.prepayid;// 预支付交易会话标识
                        request.nonceStr = response.noncestr;// 随机字符串
                        request.timeStamp = response.timestamp;// 时间戳
                        request.packageValue = response.packageValue;
                        request.sign = response.sign;// 签名
                        WXApi.sendReq(request);
                    } else {
                        // getApi_msg is given a fallback string for when the server sends no
                        // message.
                        showToastShort(response.getApi_msg(MyBalanceActivity.this.getResources().getString(R.string.Balance_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    //微信H5支付
    private void wxH5Pay() {


        // Opens a server payment page in WebActivity instead of calling an SDK. The query string
        // is built from the params in insertion order, for example
        // extra=<usernumber>_30&from=android&type=weixin&amount=30.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();

        param.add("extra", App.getApp().getUserInfo().usernumber+"_"+payRMB);
        param.add("from","android");
        param.add("type", "weixin");
        param.add("amount", payRMB);//支付参数为单位元
        ArrayList<RequestParam.ParamKV> params = param.getParams();

        String paramurl = "";
        // Joins the pairs with "&" and places no separator before the first; values are inserted
        // as they are.
        for (int k = 0; k < params.size(); k++) {
            RequestParam.ParamKV kv = params.get(k);

            if (k == 0) {
                paramurl = paramurl + (kv.getKey() + "=" + kv.getValue());
            } else {
                paramurl = paramurl + "&" + (kv.getKey() + "=" + kv.getValue());
            }
        }

        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + paramurl);
        WebActivity.startFrom(MyBalanceActivity.this, intent);
    }

    //微信小程序支付
    private void wxMiniPay() {

        // Builds the same query as wxH5Pay and posts it to get a payment token, then launches a
        // WeChat mini program page carrying that token.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("extra", App.getApp().getUserInfo().usernumber+"_"+payRMB);
        param.add("from","android");
        param.add("type", "weixin");
        param.add("amount", payRMB);//支付参数为单位元
        ArrayList<RequestParam.ParamKV> params = param.getParams();
        String paramurl = "";
        for (int k = 0; k < params.size(); k++) {
            RequestParam.ParamKV kv = params.get(k);

            if (k == 0) {
                paramurl = paramurl + (kv.getKey() + "=" + kv.getValue());
            } else {
                paramurl = paramurl + "&" + (kv.getKey() + "=" + kv.getValue());
            }
        }

        // The parameters travel in the URL, and null is passed as the request params.
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/get_mini_token?" + paramurl, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    TokenResponse response = gson.fromJson(json, TokenResponse.class);
                    if (response.getApi_code().equals("200")) {
                        if (response.data != null) {
                            if (WXApi == null) {
                                WXApi = WXAPIFactory.createWXAPI(MyBalanceActivity.this, response.data.appid);
                                WXApi.registerApp(response.data.appid);
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName =  response.data.ghid; // 小程序原始id
                            // The token goes to the mini program as a tokenid query parameter on
                            // the result page path.
                            req.path = "pages/payment/result?tokenid="+response.data.token_id;                  //拉起小程序页面的可带参路径
                            req.miniprogramType = response.data.miniprogramtype;// 开发版，体验版或正式版
                            WXApi.sendReq(req);
                        } else {
                            showToastShort(response.getApi_msg(MyBalanceActivity.this.getResources().getString(R.string.Balance_tip_1)));
                        }
                    }
                } catch (Exception e) {
                    showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    //阿里支付
    private void aliPay() {

        // Asks the server to create an Alipay order for payRMB and passes the returned order and
        // merchant fields, with the price, as extras to AliPayActivity, which carries out the
        // payment.
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("amount", payRMB);

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    AliPayResponse response = gson.fromJson(json, AliPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // The extras are read by AliPayActivity; their keys must match what it
                        // expects.
                        startActivity(new Intent(MyBalanceActivity.this, AliPayActivity.class)
                                .putExtra("price", payRMB)
                                .putExtra("orderid", response.orderid)
                                .putExtra("body", response.info_order)
                                .putExtra("notifyurl", response.notify_url)
                                .putExtra("partner", response.partner)
                                .putExtra("private", response.private_key)
                                .putExtra("seller", response.seller_email)
                        );
                    } else {
                        showToastShort(response.getApi_msg(MyBalanceActivity.this.getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    //支付宝H5支付
    private void aliH5Pay() {

        // Same page and parameter layout as wxH5Pay, with type set to alipay, so the server can
        // choose the channel from that field.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("extra", App.getApp().getUserInfo().usernumber+"_"+payRMB);
        param.add("from","android");
        param.add("type", "alipay");
        param.add("amount", payRMB);//支付参数为单位元
        ArrayList<RequestParam.ParamKV> params = param.getParams();
        String paramurl = "";
        for (int k = 0; k < params.size(); k++) {
            RequestParam.ParamKV kv = params.get(k);

            if (k == 0) {
                paramurl = paramurl + (kv.getKey() + "=" + kv.getValue());
            } else {
                paramurl = paramurl + "&" + (kv.getKey() + "=" + kv.getValue());
            }
        }

        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + paramurl);
        WebActivity.startFrom(MyBalanceActivity.this, intent);

    }

    //连连支付
    private void llPay() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("amount", payRMB);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/ll/android?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    LLPayResponse response = gson.fromJson(json, LLPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        PayOrder order = new PayOrder();
                        order.setApp_request(response.getApp_request());
                        order.setBusi_partner(response.getBusi_partner());
                        order.setDt_order(response.getDt_order());
                        order.setNo_order(response.getNo_order());
                        order.setInfo_order(response.getInfo_order());
                        order.setName_goods(response.getName_goods());
                        order.setNotify_url(response.getNotify_url());
                        order.setSign_type(response.getSign_type());
                        order.setValid_order(response.getValid_order());
                        order.setUser_id(response.getUser_id());
                        order.setMoney_order(response.getMoney_order());
                        order.setRisk_item(response.getRisk_item());
                        order.setOid_partner(response.getOid_partner());
                        order.setSign(response.getSign());
                        String orderJson = gson.toJson(order);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        msp.pay(orderJson, mLLHandler, LL_PAY, MyBalanceActivity.this, false);

                    } else {
                        showToastShort(response.getApi_msg(MyBalanceActivity.this.getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(MyBalanceActivity.this.getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private Handler mLLHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LL_PAY:
                    String data = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(data);
                        String ret_code = json.optString("ret_code");
                        String ret_msg = json.optString("ret_msg");
                        if ("0000".equals(ret_code)) {
                            // 支付成功
                            showToastShort("支付成功，交易状态码：" + ret_code);
                        } else if ("2008".equals(ret_code)) { // 订单处理中
                            String result_pay = json.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                showToastShort(ret_msg + "交易状态码：" + ret_code);
                            }
                        } else {
                            // 其他状况看具体返回码和错误描述
                            showToastShort(ret_msg + "交易状态码：" + ret_code);
                        }
                    } catch (JSONException e) {
                        showToastShort("交易失败");
                    }

                    break;
                default:
                    break;
            }
        }
    };
}
