/*
 * Screen where the user buys a fixed-length plan for themselves or for another user number and
 * pays for it through one of several payment channels. The price per unit comes from the launching
 * intent's "rate" extra. It is multiplied into five fixed tiles shown in a three-column grid, and
 * into any amount typed into et_rmb. Pressing confirm records the target user number, works out
 * the amount in checkPay and sends it to the chosen channel: a native WeChat payment, a WeChat H5
 * page, a WeChat mini program, native Alipay or an Alipay H5 page. Server replies arrive through
 * HttpListener callbacks. The user lookup and the balance refresh come back to the main thread as
 * EventBus events, which is why the activity registers and unregisters itself.
 */
package com.bratetix.commonapp.module.guizu;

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
import android.widget.RelativeLayout;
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
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.llpay.MobileSecurePayer;
import com.bratetix.commonapp.llpay.PayOrder;
import com.bratetix.commonapp.module.personal.balance.BalanceData;
import com.bratetix.commonapp.module.personal.balance.ChargeUtil;
import com.bratetix.commonapp.module.personal.record.BalanceRecordActivity;
import com.bratetix.commonapp.module.zuojia.UserInfoData;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.LLPayResponse;
import com.bratetix.commonapp.pojo.pay.TokenResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.setting.BalanceItem;
import com.bratetix.commonapp.pojo.setting.BalanceListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.recyclerview.GridLayoutManager;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GouMaiGuiZuActivity extends BaseActivity {
    /**
     * Values stored in mPayMode. checkPay compares against these constants to pick the channel.
     */
    private static final String PAY_WX = "0";
    private static final String PAY_ALI = "1";
    /**
     * Price of one unit. It is replaced in onSetContentView by the parsed "rate" extra, and every
     * Balance tile and the typed-amount preview multiply by it.
     */
    private double RATE = 98;
    private String RMB_BEFORE;
    private MyRecyclerView rv_list;
    private TextView input_shell;
    /**
     * The five plan tiles built in initList. At most one is selected at a time, because every
     * selection path clears all of them first.
     */
    private ArrayList<Balance> mBalances;
    private TextView tv_confirm, tv_other;
    private Adapter mAdapter;
    private EditText et_rmb, et_usernumber;
    private IWXAPI WXApi;
    private LinearLayout wxLL;
    private LinearLayout aliLL;
    /**
     * Amount sent to the payment endpoints. checkPay fills it from the selected tile's price, e.g.
     * "294.0" for a 3-unit tile at rate 98.
     */
    private String payRMB;
    private PayTypeDialog payTypeDialog;
    /**
     * One click listener cached per adapter position, so rebinding a row reuses the same listener
     * instead of allocating a new one.
     */
    private HashMap<Integer, ItemClickListener> mBalanceListeners;
    private TextView tv_kefu;
    /**
     * Set from the charge-list reply in queryCharges and read in onBalanceDataChange to show or
     * hide the WeChat and Alipay rows.
     */
    private boolean needAli = true;
    private boolean needWx = true;
    ImageView tv_staut,tv_staut2;
    LinearLayout ll_wx;
    LinearLayout ll_zfb;
    RelativeLayout tl_my;
    TextView tv_myname;
    TextView tv;
    private TextView tv_nick;
    AvatarView avatarView;
    private ImageView iv_back;
    /**
     * 0：自己 1：朋友的
     */
    private int okMode = 0;
    /**
     * Shared retry counter for queryCharges. It counts both network exceptions and parse failures,
     * and is never reset.
     */
    private int failCount = 0;
    String user;
    private LinearLayout otherLL,otherokLL;
    private TextView tv_chargebalance;
    private UserInfoData userInfoData=new UserInfoData();
    private String mUserName;
    private String payId;
    /**
     * Starts with the same value as PAY_ALI, so Alipay is the default channel until the user or
     * onBalanceDataChange picks another one.
     */
    private String mPayMode="1";
    /**
     * Reuses the caller's intent when one is given, so any extras it carries (such as "rate" and
     * "payId") reach this screen; only its target class is overwritten.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, GouMaiGuiZuActivity.class);
        } else {
            intent.setClass(context, GouMaiGuiZuActivity.class);
        }
        context.startActivity(intent);
    }
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gou_mai_gui_zu);

        // The launching intent must carry "rate" as a numeric string. Double.parseDouble throws
        // NullPointerException on a missing extra and NumberFormatException on non-numeric text,
        // so the screen cannot open without it.
        RATE = Double.parseDouble(getIntent().getStringExtra("rate"));
        // Forwarded as the "paytype" parameter of every payment request.
        payId = getIntent().getStringExtra("payId");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy. EventBus throws if the same
        // instance is registered twice, so this must stay the only register call.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        RMB_BEFORE = getResources().getString(R.string.Balance_txt_5);
        AppConfig config = App.getApp().getAppConfig();
        if (config != null) {
            double chongzhi_bili=config.chongzhi_bili;
        }
        initList();
        queryCharges();
        showBalance();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        ll_zfb=findViewById(R.id.ll_zfb);
        ll_wx=findViewById(R.id.ll_wx);
        tv_staut=findViewById(R.id.tv_staut);
        tv_staut2=findViewById(R.id.tv_staut2);

        tl_my=findViewById(R.id.tl_my);
        tv_myname=findViewById(R.id.tv_myname);
        tv=findViewById(R.id.tv);
        avatarView=findViewById(R.id.avatarView);
        otherLL=findViewById(R.id.otherLL);
        otherokLL=findViewById(R.id.otherokLL);
        tv_other=findViewById(R.id.tv_other);
        et_usernumber=findViewById(R.id.et_usernumber);
        tv_nick=findViewById(R.id.tv_nick);

        iv_back=findViewById(R.id.iv_back);

        tv_chargebalance=findViewById(R.id.tv_chargebalance);

        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);

        et_rmb = (EditText) findViewById(R.id.et_rmb);
        input_shell = (TextView) findViewById(R.id.input_shell);
        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        aliLL = (LinearLayout) findViewById(R.id.aliLL);
        // Prefills the target with the current user's own number, so confirming without touching
        // the "other" controls pays for oneself.
        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Label for the balance line is the app-config balance name followed by a full-width
        // colon.
        tv_chargebalance.setText(App.getApp().getAppConfig().balance_name+"：");
        tv_myname.setText(App.getApp().getUserInfo().nickname);
        avatarView.setAvatarUrl(NetConfig.getAvatar(App.getApp().getUserInfo().userid,null));

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        otherokLL.setOnClickListener(this);
        otherLL.setOnClickListener(this);
        // Keeps okMode and the tv_other label in step with whether a target user number has been
        // entered.
        et_usernumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = et_usernumber.getText().toString();
                if (s1.length() > 0) {
                    tv_other.setText(getResources().getString(R.string.Shop_txt_16));
                    okMode = 1;
                } else {
                    tv_other.setText(getResources().getString(R.string.Shop_txt_11));
                    okMode = 0;
                }
            }
        });
        iv_back.setOnClickListener(this);

        tv_kefu.setOnClickListener(this);
        aliLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);
        // Live preview of the typed amount. For example, typing 5 at rate 98 shows "490". Any
        // typed value also clears the tile selection and redraws the grid, so a typed amount and a
        // tile are never both selected.
        et_rmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_rmb.getText().toString())) {
                    try {
                        // Long.parseLong fails on text that is too long for a long or that is not
                        // digits; the catch below then empties the field, which re-enters this
                        // watcher through the empty branch.
                        long rmb = Long.parseLong(et_rmb.getText().toString());
                        long realshell = rmb;
                        input_shell.setText(StringUtil.formatDecimal(realshell*RATE,"0"));

                        for (Balance i : mBalances) {
                            i.setSelected(false);
                        }
                        mAdapter.notifyDataSetChanged();

                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                        et_rmb.setText("");
                    }

                } else {
                    input_shell.setText("");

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
            // The ll_wx/ll_zfb rows and the wxLL/aliLL rows both write mPayMode, each with its own
            // highlight, so whichever was tapped last decides the channel.
            case R.id.ll_wx:
                mPayMode = PAY_WX;
                tv_staut.setBackgroundResource(R.mipmap.zhifuno);
                tv_staut2.setBackgroundResource(R.mipmap.zhifuon);
                break;
            case R.id.ll_zfb:
                mPayMode = PAY_ALI;
                tv_staut.setBackgroundResource(R.mipmap.zhifuon);
                tv_staut2.setBackgroundResource(R.mipmap.zhifuno);
                break;
            // Switches to paying for someone else. Clearing et_usernumber fires its watcher, which
            // sets okMode back to 0 until a number is typed.
            case R.id.otherLL:
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                tl_my.setVisibility(View.GONE);
                tv_nick.setVisibility(View.VISIBLE);
                et_usernumber.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("朋友的");
                break;
            case R.id.otherokLL:
                // With an empty field (mode 0) this returns to the self view and restores the
                // user's own number. With a number typed (mode 1) it looks that user up, and the
                // result comes back through onUserInfoChange(UserInfoData).
                switch (okMode){
                    case 0:
                        otherLL.setVisibility(View.VISIBLE);
                        otherokLL.setVisibility(View.GONE);
                        et_usernumber.setEnabled(false);
                        tl_my.setVisibility(View.VISIBLE);
                        tv_nick.setVisibility(View.INVISIBLE);
                        et_usernumber.setVisibility(View.INVISIBLE);
                        et_usernumber.setText(App.getApp().getUserInfo().usernumber);
                        tv_nick.setText("我的");
                        break;
                    case 1:
                        queryUserInfo();
                        break;
                }
                break;
            case R.id.tv_bill:
                BalanceRecordActivity.startFrom(this, 0);
                break;
            // The target number is read only at this point and stored in user, so later edits to
            // the field do not affect a payment already started.
            case R.id.tv_confirm:
                user = et_usernumber.getText().toString();
                if (TextUtils.isEmpty(user)) {
                    showToastShort(getResources().getString(R.string.Shop_txt_9));
                    return;
                }
                checkPay();

                break;
            case R.id.tv_kefu:
                SysUtil.callPhone(this, App.getApp().getAppConfig().kefu_phone_number);
                break;
            case R.id.wxLL:
                selectWxPay();

                break;
            case R.id.aliLL:
                selectAliPay();
                break;
        }
    }

    /**
     * Fetches the Android charge list only to learn which payment channels are enabled. Each
     * network exception or parse failure retries while failCount is at most 3. With the counter at
     * 0, 1, 2 and 3 that allows four retries, and the fifth failure stops. A reply with a non-200
     * code is not retried.
     */
    private void queryCharges() {

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("platform","android");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/chargelist?", param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                if (failCount <= 3) {
                    failCount++;
                    queryCharges();
                }
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    Gson gson = new Gson();
                    BalanceListResponse r = gson.fromJson(result, BalanceListResponse.class);
                    if (r.getApi_code().equals("200")) {
                        ArrayList<BalanceItem> list = r.data;

                        needAli = ChargeUtil.notifyAliChargeUse(r.androidalitype);
                        needWx = ChargeUtil.notifyWxChargeUse(r.androidwxtype);


                    }
                } catch (Exception e) {
                    if (failCount <= 3) {
                        failCount++;
                        queryCharges();
                    }
                }


            }
        });
    }
    /**
     * Looks up the entered number on the user-detail endpoint. The outcome is left in mUserName
     * and signalled by posting userInfoData, so the UI update always runs on the main thread
     * whatever the reply. A network error leaves an empty name. A missing nickname, a non-200 code
     * or unparsable JSON all fall back to "朋友的" with a toast.
     */
    private void queryUserInfo() {
        String usernumber = et_usernumber.getText().toString();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "roomnumber");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + usernumber + "?", param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                mUserName = "";

                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String result) {

                try {
                    Gson gson = new Gson();
                    User u = gson.fromJson(result, User.class);
                    if (u.getApi_code().equals("200")) {
                        mUserName = u.nickname;
                        if(TextUtils.isEmpty(mUserName)){
                            mUserName="朋友的";
                            showToastShort(u.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                    } else {
                        mUserName = "朋友的";
                        showToastShort(u.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }
                } catch (Exception e) {
                    mUserName = "朋友的";
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(userInfoData);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData e) {
        tv_nick.setText(mUserName);
        if(mUserName.equals("朋友的")){
            et_usernumber.setText("");
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached per-position listeners along with the Balance items they hold.
        clearItemListener();
        super.onDestroy();
    }

    /**
     * The tile list is fixed at five entries, built from unit counts. Each Balance computes its
     * price from RATE at construction, so RATE must already hold the intent value when this runs.
     */
    private void initList() {
        mBalances = new ArrayList<>();
        mBalances.add(new Balance(1));
        mBalances.add(new Balance(2));
        mBalances.add(new Balance(3));
        mBalances.add(new Balance(6));
        mBalances.add(new Balance(12));

        mAdapter = new Adapter(this, mBalances);
        // Three columns, so the five tiles lay out as one row of three and a second row of two.
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_list.addItemDecoration(new SpaceItemDecoration(15));
        rv_list.setAdapter(mAdapter);

    }

    private void showBalance() {
        App.getApp().getUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getSelfUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo e) {
        showBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceDataChange(BalanceData e) {
        mAdapter.notifyDataSetChanged();


        if (needWx) {
            wxLL.setVisibility(View.VISIBLE);
        } else {
            wxLL.setVisibility(View.GONE);
        }
        if (needAli) {
            aliLL.setVisibility(View.VISIBLE);
        } else {
            aliLL.setVisibility(View.GONE);
        }
        if (needWx && !needAli) {
            selectWxPay();
        } else if (!needWx && needAli) {
            selectAliPay();
        }
    }

    /**
     * Selects the channel and highlights its row; the other row is reset to white.
     */
    private void selectWxPay() {
        mPayMode = PAY_WX;
        wxLL.setBackgroundColor(getResources().getColor(R.color.balance_txt_on));
        aliLL.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void selectAliPay() {
        mPayMode = PAY_ALI;
        wxLL.setBackgroundColor(Color.parseColor("#ffffff"));
        aliLL.setBackgroundColor(getResources().getColor(R.color.balance_txt_on));
    }

    /**
     * A plan tile. rmb holds the unit count, shown with "个月", and shell holds rmb × RATE, shown
     * with "元". Each setter recomputes the other field from RATE, e.g. setRmb(6) at rate 98 gives
     * shell 588.0.
     */
    private class Balance implements Serializable {
        private double rmb;
        private double shell;
        private boolean selected;

        public Balance(){}
        public Balance(double rmb){
            setRmb(rmb);
        }

        public double getShell() {
            return shell;
        }

        public void setShell(long shell) {
            this.shell = shell;
            this.rmb = shell / RATE;
        }

        public double getRmb() {
            return rmb;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
            this.shell = rmb * RATE;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A selected tile always takes priority: its price becomes payRMB as a double string, e.g.
     * "294.0". With no tile selected, payRMB must already hold text and parse as an int below
     * 500000, or a toast is shown and nothing is paid. WeChat then prefers H5 over the mini
     * program over the native SDK, and Alipay prefers H5 over native, according to the Constant
     * flags.
     */
    private void checkPay() {

        Balance item = null;
        for (Balance i : mBalances) {
            if (i.isSelected()) {
                item = i;
                break;
            }
        }

        if (item == null) {
            if (TextUtils.isEmpty(payRMB)) {
                showToastShort(getResources().getString(R.string.Balance_txt_1));
                return;
            } else {
                // Integer.parseInt throws on a decimal string such as "294.0", so this branch
                // needs payRMB to hold whole digits.
                if (Integer.parseInt(payRMB) >= 500000) {
                    showToastShort(getResources().getString(R.string.Balance_txt_2));
                    return;
                }
            }
        }else {
            payRMB = item.getShell()+"";
        }

        String mPayMode = this.mPayMode;
        if (mPayMode == PAY_WX) {
            if (Constant.WXH5PAY) {
                wxH5Pay();
            } else if (Constant.WXMINIPAY) {
                wxMiniPay();
            } else {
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
     * Creates the map on first use and returns the listener already cached for this position if
     * there is one. A listener is therefore bound to the item first seen at that index, which
     * holds because the tile list never changes.
     */
    private ItemClickListener addItemListener(int index, Balance item) {
        if (mBalanceListeners == null) {
            mBalanceListeners = new HashMap<>();
        }
        ItemClickListener uo = mBalanceListeners.get(index);
        if (uo == null) {
            uo = new ItemClickListener(item);
            mBalanceListeners.put(index, uo);
        }
        return uo;
    }

    private void clearItemListener() {
        if (mBalanceListeners != null) {
            mBalanceListeners.clear();
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        private Balance mItem;

        public ItemClickListener(Balance item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {

            for (Balance i : mBalances) {
                i.setSelected(false);
            }
            mItem.setSelected(true);

            mAdapter.notifyDataSetChanged();
            et_rmb.setText("");

            tv_confirm.setText("立即支付"+mItem.shell+"元");

        }

    }

    private class Adapter extends BaseAdapter<Holder, Balance> {

        public Adapter(Context context, ArrayList<Balance> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_blance_list, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int type) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, final int position) {
            Balance data = getItem(position);
            if (data.isSelected()) {
                holder.itemView.setBackgroundResource(R.drawable.shape_search_lianghao_on3);
                holder.tv_shell.setTextColor(getResources().getColor(R.color.white));
                holder.tv_rmb.setTextColor(getResources().getColor(R.color.white));

            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_search_lianghao_on2);
                holder.tv_shell.setTextColor(getResources().getColor(R.color.common_top_text));
                holder.tv_rmb.setTextColor(getResources().getColor(R.color.common_top_text));

            }


            double shell = data.getShell();
            double rr=data.getRmb();
            // The "个月" label is built from getRmb (the unit count) and the "元" label from getShell
            // (the price), both formatted with no decimals.
            holder.tv_shell.setText(StringUtil.formatDecimal(rr,"0") + "个月");
            holder.tv_rmb.setText(StringUtil.formatDecimal(shell,"0") + "元");
            holder.itemView.setOnClickListener(addItemListener(position, data));
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_shell, tv_rmb;
        public ImageView iv_gou;

        public Holder(View itemView) {
            super(itemView);
            tv_shell = (TextView) itemView.findViewById(R.id.tv_shell);
            tv_rmb = (TextView) itemView.findViewById(R.id.tv_rmb);
            iv_gou = (ImageView) itemView.findViewById(R.id.iv_gou);

        }
    }

    /**
     * Asks the server for a native WeChat order for payRMB, target user and payId. On code 200 the
     * returned fields are copied one to one into a PayReq and sent through the SDK. Any other code
     * shows the server message, or Balance_tip_1 when there is none.
     */
    private void wxPay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("amount", payRMB);
        param.add("bb_id", user);
        param.add("paytype", payId);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WxPayResponse r = gson.fromJson(result, WxPayResponse.class);
                    if (r.getApi_code().equals("200")) {
                        // The IWXAPI is created once, using the appid from the first successful
                        // reply, and cached in WXApi. wxMiniPay shares the same instance.
                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(GouMaiGuiZuActivity.this, r.appid);
                            WXApi.registerApp(r.appid);
                        }
                        PayReq request = new PayReq();
                        request.appId = r.appid;
                        request.partnerId = r.partnerid;
                        request.prepayId = r.prepayid;
                        request.nonceStr = r.noncestr;
                        request.timeStamp = r.timestamp;
                        request.packageValue = r.packageValue;
                        request.sign = r.sign;
                        WXApi.sendReq(request);
                    } else {
                        showToastShort(r.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void webPay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        param.add("from", "android");
        param.add("type", mPayMode);
        param.add("amount", payRMB);
        param.add("bb_id", user);
        param.add("paytype", payId);
        ArrayList<RequestParam.ParamKV> params = param.getParams();
        String p = "";
        for (int i = 0; i < params.size(); i++) {
            RequestParam.ParamKV paramKV = params.get(i);
            if (i == 0) {
                p += paramKV.getKey() + "=";
                p += paramKV.getValue();
            } else {
                p += "&" + paramKV.getKey() + "=";
                p += paramKV.getValue();
            }

        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + p);
        WebActivity.startFrom(this, intent);
    }

    /**
     * Builds the query string by hand as key=value pairs joined with "&", in insertion order, with
     * the values concatenated as given. For example it starts extra=<own
     * number>_294.0&from=android&type=weixin. The resulting H5 payment URL is then opened in
     * WebActivity.
     */
    private void wxH5Pay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        param.add("from", "android");
        param.add("type", "weixin");
        param.add("amount", payRMB);
        param.add("bb_id", user);
        param.add("paytype", payId);
        ArrayList<RequestParam.ParamKV> params = param.getParams();
        String p = "";
        for (int i = 0; i < params.size(); i++) {
            RequestParam.ParamKV paramKV = params.get(i);
            if (i == 0) {
                p += paramKV.getKey() + "=";
                p += paramKV.getValue();
            } else {
                p += "&" + paramKV.getKey() + "=";
                p += paramKV.getValue();
            }

        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + p);
        WebActivity.startFrom(this, intent);
    }

    // 微信小程序支付
    private void wxMiniPay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        param.add("from", "android");
        param.add("type", "weixin");
        param.add("amount", payRMB);
        param.add("bb_id", user);
        param.add("paytype", payId);
        ArrayList<RequestParam.ParamKV> params = param.getParams();
        String p = "";
        for (int i = 0; i < params.size(); i++) {
            RequestParam.ParamKV paramKV = params.get(i);
            if (i == 0) {
                p += paramKV.getKey() + "=";
                p += paramKV.getValue();
            } else {
                p += "&" + paramKV.getKey() + "=";
                p += paramKV.getValue();
            }

        }
        // The parameters travel only in the URL's query string; the request body parameters are
        // null.
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/get_mini_token?" + p, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    TokenResponse r = gson.fromJson(result, TokenResponse.class);
                    if (r.getApi_code().equals("200")) {
                        // A 200 reply must also carry data. The mini program is then launched at
                        // its payment result page with the returned token_id and the returned
                        // miniprogram type. Without data, the server message is shown instead.
                        if (r.data != null) {
                            if (WXApi == null) {
                                WXApi = WXAPIFactory.createWXAPI(GouMaiGuiZuActivity.this, r.data.appid);
                                WXApi.registerApp(r.data.appid);
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = r.data.ghid; // 小程序原始id
                            req.path = "pages/payment/result?tokenid=" + r.data.token_id; // 拉起小程序页面的带参路径
                            req.miniprogramType = r.data.miniprogramtype;
                            WXApi.sendReq(req);
                        } else {
                            showToastShort(r.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                        }
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Requests a native Alipay order and hands every returned order field, together with payRMB as
     * "price", to AliPayActivity as intent extras. The actual payment happens in that activity.
     */
    private void aliPay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("amount", payRMB);
        param.add("bb_id", user);
        param.add("paytype", payId);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    AliPayResponse r = gson.fromJson(result, AliPayResponse.class);
                    if (r.getApi_code().equals("200")) {
                        Intent intent = new Intent(GouMaiGuiZuActivity.this, AliPayActivity.class);
                        intent.putExtra("price", payRMB);
                        intent.putExtra("orderid", r.orderid);
                        intent.putExtra("body", r.info_order);
                        intent.putExtra("notifyurl", r.notify_url);
                        intent.putExtra("partner", r.partner);
                        intent.putExtra("private", r.private_key);
                        intent.putExtra("seller", r.seller_email);
                        startActivity(intent);

                    } else {
                        showToastShort(r.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }


            }
        });
    }

    /**
     * Same hand-built query as wxH5Pay with type "alipay", opened as an H5 payment page in
     * WebActivity.
     */
    private void aliH5Pay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        param.add("from", "android");
        param.add("type", "alipay");
        param.add("amount", payRMB);
        param.add("bb_id", user);
        param.add("paytype", payId);
        ArrayList<RequestParam.ParamKV> params = param.getParams();
        String p = "";
        for (int i = 0; i < params.size(); i++) {
            RequestParam.ParamKV paramKV = params.get(i);
            if (i == 0) {
                p += paramKV.getKey() + "=";
                p += paramKV.getValue();
            } else {
                p += "&" + paramKV.getKey() + "=";
                p += paramKV.getValue();
            }

        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + p);
        WebActivity.startFrom(this, intent);
    }


    private static final int LL_PAY = 0;

    private void llPay() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("amount", payRMB);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/ll/android?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    LLPayResponse r = gson.fromJson(result, LLPayResponse.class);
                    if (r.getApi_code().equals("200")) {
                        PayOrder order = new PayOrder();
                        order.setApp_request(r.getApp_request());
                        order.setBusi_partner(r.getBusi_partner());
                        order.setDt_order(r.getDt_order());
                        order.setNo_order(r.getNo_order());
                        order.setInfo_order(r.getInfo_order());
                        order.setName_goods(r.getName_goods());
                        order.setNotify_url(r.getNotify_url());
                        order.setSign_type(r.getSign_type());
                        order.setValid_order(r.getValid_order());
                        order.setUser_id(r.getUser_id());
                        order.setMoney_order(r.getMoney_order());
                        order.setRisk_item(r.getRisk_item());
                        order.setOid_partner(r.getOid_partner());
                        order.setSign(r.getSign());

                        String _str = gson.toJson(order);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        msp.pay(_str, mLLHandler, LL_PAY, GouMaiGuiZuActivity.this, false);

                    } else {
                        showToastShort(r.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }


            }
        });
    }

    private Handler mLLHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A ret_code of "0000" shows the success toast. "2008" shows a toast only when
            // result_pay is "PROCESSING", compared case-insensitively. Any other code shows the
            // returned message, and a reply that is not valid JSON shows "交易失败".
            switch (msg.what) {
                case LL_PAY: {
                    String result = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(result);
                        String ret_code = json.optString("ret_code");
                        String ret_msg = json.optString("ret_msg");
                        if ("0000".equals(ret_code)) {
                            showToastShort("支付成功，交易状态码：" + ret_code);

                        } else if ("2008".equals(ret_code)) {
                            String result_pay = json
                                    .optString("result_pay");
                            if ("PROCESSING"
                                    .equalsIgnoreCase(result_pay)) {
                                showToastShort(ret_msg + "交易状态码：" + ret_code);
                            }
                        } else {
                            showToastShort(ret_msg + "交易状态码：" + ret_code);
                        }
                    } catch (JSONException e) {
                        showToastShort("交易失败");
                    }
                }
                break;
            }
        }
    };
}
