/*
 * Shows a purchase dialog for one shop item: show() stores the item and its MallType, then
 * onCreateView binds the views and calls initView, which fills in the preview image or SVGA
 * animation, name, price, balance and a one-month term. The month buttons go through initMonth,
 * which recomputes the total cost and the expiry date. The user may type another account ID and
 * look up its nickname with queryUserInfo. submit() then sends a GET request whose URL and
 * parameters depend on the MallType. Network results reach the UI through a main-looper Handler,
 * and a layout listener pads the root view by the estimated keyboard height.
 */
package com.bratetix.commonapp.module.zuojia;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.websocket.util.SpaceSizeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import lib.okhttp.simple.HttpListener;
import lib.util.DisplayUtil;
import lib.util.SysUtil;

public class BuyDialog extends DialogFragment implements View.OnClickListener {
    ImageView iv_close;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_yue;
    private RelativeLayout rlRoot;
    /**
     * Visible display height measured when the view is created; it is the baseline the layout
     * listener subtracts so that space already taken before the keyboard opens is not counted as
     * keyboard.
     */
    private int mBaseHeight;
    private RelativeLayout rlParent;
    private LinearLayout llNumLayout;
    private ImageView ivCar;
    private TextView tvCoolNum;
    private TextView tvTitle;
    private TextView tvSelf;
    private EditText etAccountID;
    private TextView tvNick;
    private TextView tvQuery;
    private TextView tvOne;
    private TextView tvThree;
    private TextView tvYear;
    private TextView tvDesc;
    private TextView tvSubmit;

    /**
     * Threshold in pixels: a computed keyboard height above this counts as the keyboard being
     * shown.
     */
    private int mockHeight = 500;
    private PropConfigBean.DataBeanXX.HorseBean.HorsesBean mHorse;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUserName;
    /**
     * Month count that submit() sends as the "month" parameter; it is only changed through
     * initMonth (1, 3 or 12 from the buttons).
     */
    private int selectedMonthCount = 1;
    private MallType mallType;
    private SVGAImageView ivSvga;

    /**
     * Lazily created shared dialog, so mHorse, mallType and the other fields carry over between
     * shows until show() or initView overwrites them.
     */
    private static BuyDialog instance;

    /**
     * Double-checked creation under the class lock; every caller gets the same BuyDialog object.
     */
    public static BuyDialog getInstance() {
        if (instance == null) {
            synchronized (BuyDialog.class) {
                if (instance == null) {
                    instance = new BuyDialog();
                }
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_buy, container, false);
        iv_close = view.findViewById(R.id.iv_close);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_yue = view.findViewById(R.id.tv_yue);
        rlRoot = view.findViewById(R.id.rlRoot);
        rlParent = view.findViewById(R.id.rlParent);
        llNumLayout = view.findViewById(R.id.llNumLayout);
        ivCar = view.findViewById(R.id.ivCar);
        ivSvga = view.findViewById(R.id.ivSvga);
        tvCoolNum = view.findViewById(R.id.tvCoolNum);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSelf = view.findViewById(R.id.tvSelf);
        etAccountID = view.findViewById(R.id.etAccountID);
        tvNick = view.findViewById(R.id.tvNick);
        tvQuery = view.findViewById(R.id.tvQuery);
        tvOne = view.findViewById(R.id.tvOne);
        tvThree = view.findViewById(R.id.tvThree);
        tvYear = view.findViewById(R.id.tvYear);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        iv_close.setOnClickListener(this);
        rlRoot.setOnClickListener(this);
        rlParent.setOnClickListener(this);
        tvSelf.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        etAccountID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Baseline taken before the listener runs; if it reads 0, the correction in onGlobalLayout
        // is skipped and the keyboard height is measured against the full screen.
        Rect r = new Rect();
        rlRoot.getWindowVisibleDisplayFrame(r);
        mBaseHeight = r.height();

        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlRoot.getWindowVisibleDisplayFrame(r);
                // With a baseline, keyboard works out to mBaseHeight minus the current visible
                // height. Example: screen 2000, baseline 1900, visible 1100 gives 900 - 100 = 800,
                // which is above 500, so the root gets 800 px of bottom padding.
                int keyboard = ScreenUtils.getScreenHeight() - r.height();
                if (mBaseHeight != 0) {
                    keyboard -= (ScreenUtils.getScreenHeight() - mBaseHeight);
                }
                if (keyboard > mockHeight) {
                    //显示
                    if (rlRoot.getPaddingBottom() == 0) {
                        AppLogger.getInstance().e(BuyDialog.class, "我有焦点了");
                        rlRoot.setPadding(0, 0, 0, keyboard);
                    }
                } else {
                    if (rlRoot.getPaddingBottom() != 0) {
                        AppLogger.getInstance().e(BuyDialog.class, "我没有焦点了");
                        rlRoot.setPadding(0, 0, 0, 0);
                    }
                }
                AppLogger.getInstance().e(BuyDialog.class, "我有变化了" + view.getHeight());
            }
        });
        initView();
        return view;
    }

    /**
     * A null item never opens the dialog and closes it if it is already attached; otherwise the
     * item and type must be stored before show(), because initView reads them when the view is
     * created.
     */
    public void show(FragmentManager manager, String tag, PropConfigBean.DataBeanXX.HorseBean.HorsesBean horse, MallType mallType) {
        if (horse == null) {
            if (isAdded()) {
                dismiss();
            }
            return;
        }
        this.mallType = mallType;
        mHorse = horse;
        show(manager, tag);
    }

    private void initView() {
        // LIANG_HAO items show the number row with the item name; every other type shows an image
        // instead.
        if (mallType == MallType.LIANG_HAO) {
            llNumLayout.setVisibility(View.VISIBLE);
            tvCoolNum.setText(mHorse.getName());
        } else {
            llNumLayout.setVisibility(View.GONE);

            // Horizontal padding centres an image of width realSize. Example: a 1080 px wide
            // screen and realSize 750 give 165 px on each side.
            int realSize = (int) SpaceSizeUtils.getRealSize(DisplayUtil.dip2px(250, getContext()));
            int topSize = DisplayUtil.dip2px(20, getContext());
            int rightSize = (ScreenUtils.getScreenWidth() - realSize) / 2;

            ivCar.setPadding(rightSize, topSize, rightSize, topSize);
            if (mallType == MallType.CHENG_WEI || mallType == MallType.QI_PAO) {
                ivCar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            //网络图片路径

            String imageUrl = NetConfig.getImageUrl(mHorse.getImages());

            // SVGA URLs are parsed asynchronously. On success the animation replaces the static
            // image. On a parse error or a malformed URL, the code falls back to loading the same
            // URL as a 250dp square image into ivCar.
            if (imageUrl.endsWith(".svga")) {
                SVGAParser parser = new SVGAParser(getContext());
                try {
                    parser.parse(new URL(NetConfig.getImageUrl(mHorse.getImages())), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            ivSvga.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                            ivSvga.startAnimation();
                            ivSvga.setVisibility(View.VISIBLE);
                            ivCar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            ivCar.setVisibility(View.VISIBLE);
                            ivSvga.setVisibility(View.INVISIBLE);
                            ImageUtil.showUrl(this, ivCar, DisplayUtil.dip2px(250, getContext()), DisplayUtil.dip2px(250, getContext()), NetConfig.getImageUrl(mHorse.getImages()));
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ivCar.setVisibility(View.VISIBLE);
                    ivSvga.setVisibility(View.INVISIBLE);
                    ImageUtil.showUrl(this, ivCar, DisplayUtil.dip2px(250, getContext()), DisplayUtil.dip2px(250, getContext()), NetConfig.getImageUrl(mHorse.getImages()));
                }

            } else {
                ivCar.setVisibility(View.VISIBLE);
                ivSvga.setVisibility(View.INVISIBLE);
                ImageUtil.showUrl(this, ivCar, DisplayUtil.dip2px(250, getContext()), DisplayUtil.dip2px(250, getContext()), NetConfig.getImageUrl(mHorse.getImages()));
            }


        }
        // The account field starts empty with "self" selected, which makes submit() buy for the
        // current user's usernumber.
        tvSelf.setSelected(true);
        etAccountID.setText("");

        tvTitle.setText(mallType.title);
        initMonth(1);
        tv_name.setText(mHorse.getName());
        tv_price.setText(mHorse.getPrice());
        // Balance comes from the cached user info held by App, not from a fresh request.
        tv_yue.setText(App.getApp().getUserInfo().balance);
    }

    /**
     * Selects exactly one term button: 1 and 3 pick their own buttons, and any other count picks
     * the year button. The button text and expiry date are then rebuilt for that count.
     */
    private void initMonth(int monthCount) {
        selectedMonthCount = monthCount;
        tvOne.setSelected(false);
        tvThree.setSelected(false);
        tvYear.setSelected(false);
        switch (monthCount) {
            case 1:
                tvOne.setSelected(true);
                break;
            case 3:
                tvThree.setSelected(true);
                break;
            default:
                tvYear.setSelected(true);
                break;
        }
        // Total is the price parsed as a double times the months, truncated to int. For example, a
        // price of "30" with 3 months shows 90; a non-numeric price makes Double.valueOf throw.
        tvSubmit.setText("购买(需支付" + (int) (Double.valueOf(mHorse.getPrice()) * monthCount) + "钻石)");
        Calendar instance = Calendar.getInstance();
        // Expiry is today plus monthCount calendar months. Calendar clamps the day, so the last
        // day of a longer month moves to the last day of a shorter one.
        instance.add(Calendar.MONTH, monthCount);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String date = format.format(instance.getTime());
        tvDesc.setText("有效期至" + date);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent window background, centred, full screen width and height wrapped to content;
        // runs on every start, after the dialog window exists.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void queryUserInfo() {
        String accountID = etAccountID.getText().toString();
        // An empty ID only shows a prompt; no request is sent.
        if (TextUtils.isEmpty(accountID)) {
            showToastShort(getResources().getString(R.string.Shop_txt_9));
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("type", "roomnumber");
        // Looks up the typed ID with type=roomnumber. A failed request only defers to the
        // listener's default handling, so no toast or nickname change happens.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + accountID + "?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    User user = new Gson().fromJson(result, User.class);
                    // The nickname is kept only when api_code is "200" and the nickname is
                    // non-empty. In every other case, including unparseable JSON, it is reset to
                    // "" and a toast explains why; getApi_msg is given a fallback string.
                    if (user.getApi_code().equals("200")) {
                        mUserName = user.nickname;
                        if (TextUtils.isEmpty(mUserName)) {
                            mUserName = "";
                            showToastShort(user.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                    } else {
                        mUserName = "";
                        showToastShort(user.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }
                } catch (Exception e) {
                    mUserName = "";
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // The nickname view is set through mHandler, so the update runs on the main looper
                // whatever thread delivers the response.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvNick.setText(mUserName);
                    }
                });
            }
        });
    }

    /**
     * Posts the toast to the main looper and ignores any exception thrown while showing it.
     */
    public void showToastShort(String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastShort(msg);
                } catch (Exception e) {
                    //ignor
                }
            }
        });
    }

    private void submit() {

        // Without a mall type no URL can be built, so the dialog just closes.
        if (mallType == null) {
            dismiss();
            return;
        }
        String accountID = etAccountID.getText().toString();
        if (TextUtils.isEmpty(accountID)) {
            // An empty account field means buying for the logged-in user, whose usernumber is sent
            // as bb_id.
            accountID = App.getApp().getUserInfo().usernumber;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("bb_id", accountID);
        requestParam.add("month", "" + selectedMonthCount);
        String url;
        // ZUO_JIA puts the item id in the path after the type's url segment. TOU_XIANG_QUAN,
        // CHENG_WEI and QI_PAO use the type's url as is and send action and id as parameters.
        // Every other type, LIANG_HAO included, sends id and puts the item name in the haoma/buy
        // path.
        switch (mallType) {
            case ZUO_JIA:
                url = NetConfig.HOST + "v1/" + mallType.url + mHorse.getId() + "?";
                break;
            case TOU_XIANG_QUAN:
            case CHENG_WEI:
            case QI_PAO:
                url = NetConfig.HOST + mallType.url;
                requestParam.add("action", mallType.action);
                requestParam.add("id", mHorse.getId());
                break;
            default:
                requestParam.add("id", mHorse.getId());
                url = NetConfig.HOST + "v1/haoma/buy/" + mHorse.getName() + "?";
                break;
        }
        HttpUtils.getInstance().get(url, requestParam, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // Any transport failure shows the generic network error toast; the dialog stays
                // open so the user can retry.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // Only api_code "200" counts as a purchase and closes the dialog. Other codes
                    // show the server message or a fallback, and parse failures show the JSON
                    // error toast.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Shop_tip_2));
                        dismiss();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Shop_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The keyboard is hidden before dismissing, using whichever view in the dialog
                // currently has focus.
                SysUtil.hideSoftInput(getDialog().getCurrentFocus());
                dismiss();
                break;
            case R.id.rlRoot:
                SysUtil.hideSoftInput(getDialog().getCurrentFocus());
                dismiss();
                break;
            // A tap here hides the keyboard but does not dismiss the dialog, unlike iv_close and
            // rlRoot.
            case R.id.rlParent:
                SysUtil.hideSoftInput(getDialog().getCurrentFocus());
                break;
            case R.id.tvSelf:
                // Returning to "self" clears the typed ID and the looked-up nickname, so submit()
                // falls back to the current user.
                tvSelf.setSelected(true);
                etAccountID.setText("");
                tvNick.setText("");
                break;
            case R.id.tvQuery:
                queryUserInfo();
                break;
            case R.id.tvOne:
                initMonth(1);
                break;
            case R.id.tvThree:
                initMonth(3);
                break;
            case R.id.tvYear:
                // Any count other than 1 or 3 selects the year button; 12 also sets the month
                // multiplier used for the price and the expiry date.
                initMonth(12);
                break;
            case R.id.tvSubmit:
                submit();
                break;
        }
    }
}
