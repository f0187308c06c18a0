/*
 * Shows a searchable list of families, a button whose label and action depend on the user's own
 * family status, a strip of the top three ranked families and a card for a pending application.
 * onResume fires two GET requests. queryDynamic stores the parsed reply in responseResult, refills
 * mJiaZus and posts dynamicListData on EventBus. onDynamicsChange then runs on the main thread,
 * sets the button label, appends a trailing null row and redraws both the list and the application
 * card. Each row's click listener is an ItemClick cached per id in itemListener. That cache is
 * cleared on refresh and on destroy.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.NotifyDynamicEvent;
import com.bratetix.commonapp.module.room.extra.JiaZuTiShiDialog;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyJiaZuActivity extends BaseActivity {

    /**
     * currentMode is compared with MODE_LOADMORE in queryDynamic to decide whether the cached row
     * listeners survive a response.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private int pageNo = 0;
    private int pageNum = 15;
    LinearLayout ll_jiazu_paihangbang;
    private MyRecyclerView rv_dynamic;
    private int currentMode = MODE_REFRESH;
    /**
     * Cache of row listeners keyed by family id, created lazily in addItemListener. A cached
     * listener keeps the data object it was first built with, so it must be cleared whenever the
     * list is reloaded.
     */
    private HashMap<String, ItemClick> itemListener;

    private ArrayList<JiaZuBean.DataBean> mJiaZus;

    private DynamicAdapter mDynamicAdapter;

    private Intent largePhotoIntent;
    private Intent detailIntent;
    String sousuo="";

    private long itemClickTime;
    private ImageView iv_back;
    TextView iv_chuangjiajiazu;
    private AvatarView avatarView1;
    private AvatarView avatarView2;
    private AvatarView avatarView3;
    EditText et_sousuo;
    JiaZuTiShiDialog jiaZuTiShiDialog;

    /**
     * Reuses the caller's intent, with its extras, by retargeting it to this activity. A null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        Class clazz = MyJiaZuActivity.class;
        if (intent == null) {
            intent = new Intent(context, clazz);
        } else {
            intent.setClass(context, clazz);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myjiazu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for EventBus before super.onCreate, so the subscriber is in place before any
        // setup that super.onCreate may run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initDynamicList();
        showProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the list, the button state and the ranking avatars
        // are fresh after returning from the create, detail or web pages.
        queryDynamic();
        getPaiHangBang();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        ll_jiazu_paihangbang = findViewById(R.id.ll_jiazu_paihangbang);
        avatarView1 = findViewById(R.id.avatarView1);
        avatarView2 = findViewById(R.id.avatarView2);
        avatarView3 = findViewById(R.id.avatarView3);
        et_sousuo = findViewById(R.id.et_sousuo);
        iv_back = findViewById(R.id.iv_back);
        iv_chuangjiajiazu = findViewById(R.id.iv_chuangjianjiazu);
        rv_dynamic = findViewById(R.id.rv_dynamic);
        rlApply = findViewById(R.id.rlApply);
        level = findViewById(R.id.level);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        iv1 = findViewById(R.id.iv1);
        tvCancel = findViewById(R.id.tvCancel);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_chuangjiajiazu.setOnClickListener(this);
        ll_jiazu_paihangbang.setOnClickListener(this);
        // Every text change re-runs queryDynamic with the full current text as the search term. No
        // batching or minimum length is applied.
        et_sousuo.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 这里的s表示变化后的结果
                sousuo = s.toString();
                // sousuo is written before the call because queryDynamic reads the field when it
                // builds the request.
                queryDynamic();
            }

            @Override
            public void afterTextChanged(Editable s) {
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
            case R.id.iv_chuangjianjiazu:
                // responseResult is null until the first queryDynamic reply has been parsed, so
                // taps made before then are ignored.
                if (responseResult == null) return;
                // a_type 0 means the user has no family role, which leads to the create flow.
                // Otherwise a_status picks one of three cases: 0 shows a toast, 1 opens the family
                // detail, and any other value opens the rejection page with a_reason.
                if (responseResult.getJoin_info().getA_type() == 0) {
                    //没有身份
                    // 跳转 创建家族页面
                    if (TextUtils.isEmpty(responseResult.getJoin_info().create_url)) {
                        Intent intent = new Intent(this, ChuangJianJiaZuActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        // The token is joined with '&', so create_url is expected to already
                        // contain a query string.
                        intent.putExtra("url", responseResult.getJoin_info().create_url + "&token=" + App.getApp().getUserInfo().token);
                        WebActivity.startFrom(this, intent);
                    }


                } else {
                    // 有家族身份
                    if (responseResult.getJoin_info().getA_status() == 0) {
                        // 展示 我的家族申请中
                        showToastShort("请等待家族申请审核，不能重复申请");
                    } else if (responseResult.getJoin_info().getA_status() == 1) {
                        //跳转到家族详情页面
                        Intent intent = new Intent(this, JiaZuDetailActivity.class);
                        intent.putExtra("id", responseResult.getJoin_info().getA_agentid());
                        // Here ismine is put as the int a_type, whereas ItemClick passes the
                        // string "0".
                        intent.putExtra("ismine", responseResult.getJoin_info().getA_type());
                        startActivity(intent);
                    } else {
                        //跳转到拒绝页面  展示拒绝理由
                        Intent intent = new Intent(this, JiaZuShenQingJuJueActivity.class);
                        intent.putExtra("yuanyin", responseResult.getJoin_info().getA_reason());
                        startActivity(intent);
                    }
                }

                break;
            case R.id.ll_jiazu_paihangbang:
                if (responseResult == null) return;
                // Same rule as the create button: an empty ranking_url opens the native ranking
                // page, otherwise the web page opens with the token appended.
                if (TextUtils.isEmpty(responseResult.getJoin_info().ranking_url)) {
                    Intent rankIntent = new Intent(this, JiaZuPaiHangBangActivity.class);
                    startActivity(rankIntent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", responseResult.getJoin_info().ranking_url + "&token=" + App.getApp().getUserInfo().token);
                    WebActivity.startFrom(this, intent);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private int itemPicSize;

    private ImageView iv1;

    private TextView tv1;

    private TextView tv2;

    private TextView tv3;

    private TextView tv4;

    private ImageView level;

    private void initDynamicList() {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        // The usable width is the screen width minus 30dp, split into three. For example, 1080px
        // at density 3 gives (1080 - 90) / 3 = 330px.
        int width = dm.widthPixels - DisplayUtil.dip2px(30, this);
        int picSize = width / 3;
        itemPicSize = picSize;
        mJiaZus = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mJiaZus);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    /**
     * Last parsed reply of queryDynamic. onClick and onDynamicsChange read it for join_info and
     * apply_jiazu.
     */
    JiaZuBean responseResult;

    final void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "index_new");
        param.add("w_str", sousuo);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    // The field is overwritten before api_code is checked, so a non-200 reply
                    // still replaces the previous join_info.
                    responseResult = gson.fromJson(json, JiaZuBean.class);

                    // The list is cleared on every parsed reply, so a non-200 code leaves the list
                    // empty.
                    mJiaZus.clear();
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<JiaZuBean.DataBean> dataList = (ArrayList<JiaZuBean.DataBean>) responseResult.getData();

                        // In refresh mode the cache is cleared, so rows bound afterwards get
                        // listeners holding the new data objects instead of stale ones under the
                        // same ids.
                        if (currentMode != MODE_LOADMORE) {
                            clearItemListener(); // 刷新模式 清空item监听缓存
                        }
                        if (dataList != null && dataList.size() != 0) {
                            mJiaZus.addAll(dataList);
                        }
                    }
                } catch (Exception e) {
                    Log.i("AbsActivity", "onHttpSuccess: " + e.getMessage());
                }

                // Posted after the try block, so the UI update runs even when parsing throws. The
                // event object carries no data and only hops the work to the main thread via
                // onDynamicsChange.
                EventBus.getDefault().post(dynamicListData);
            }

            @Override
            public void onException(Throwable ex) {
                // Only the progress indicator is dismissed on failure. The list and the button
                // keep their previous state.
                dismissProgress();
            }
        });

    }

    /**
     * One shared instance posted as a signal. onDynamicsChange ignores its contents and reads the
     * activity's fields instead.
     */
    private DynamicListData dynamicListData = new DynamicListData();

    /**
     * Set from the real row count before the trailing null is added. While it is false, the
     * adapter skips binding entirely.
     */
    private boolean hasDynamic = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DynamicListData dynamicListData) {
        // With no usable reply, the list is only redrawn, and the button label and the application
        // card are left as they were.
        if (responseResult == null || responseResult.getJoin_info() == null) {
            dismissProgress();
            mDynamicAdapter.notifyDataSetChanged();
            return;
        }
        // These label texts matter later: showCommonItem looks for "创建家族" or "已拒绝" in them to
        // decide whether rows show the join button. They are therefore set before the adapter
        // refresh.
        if (responseResult.getJoin_info().getA_type() == 0) {
            iv_chuangjiajiazu.setText("+ 创建家族");

        } else {
            if (responseResult.getJoin_info().getA_status() == 0) {
                iv_chuangjiajiazu.setText("我的家族申请中");

            } else if (responseResult.getJoin_info().getA_status() == 1) {
                iv_chuangjiajiazu.setText("我的家族");

            } else {
                iv_chuangjiajiazu.setText("家族申请已拒绝");

            }

        }


        dismissProgress();
        // Must run before the null is appended. For example, 3 families make hasDynamic true and
        // the list holds 4 items. An empty reply gives false with a single null item.
        hasDynamic = mJiaZus != null && mJiaZus.size() != 0;
        // The trailing null becomes a row that afterBindViewHolder renders INVISIBLE, leaving
        // blank space after the last family.
        mJiaZus.add(null);
        mDynamicAdapter.notifyDataSetChanged();
        // The card is shown only when apply_jiazu exists and has both a level and a usernumber.
        // Otherwise it is hidden.
        if (responseResult.getApply_jiazu() == null || TextUtils.isEmpty(responseResult.getApply_jiazu().level)||TextUtils.isEmpty(responseResult.getApply_jiazu().getUsernumber())) {
            rlApply.setVisibility(View.GONE);
        } else {
            rlApply.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(this, iv1, responseResult.getApply_jiazu().getAvatar());
            // Levels "0" to "6" pick the matching jiazu_icon entry from the app config. Any other
            // value leaves the level image unchanged.
            switch (responseResult.getApply_jiazu().level) {
                case "0":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(0).img);
                    break;
                case "1":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(1).img);
                    break;
                case "2":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(2).img);
                    break;
                case "3":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(3).img);
                    break;
                case "4":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(4).img);
                    break;
                case "5":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(5).img);
                    break;
                case "6":
                    ImageUtil.showUrl(this, level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(6).img);
                    break;

            }
            tv1.setText(responseResult.getApply_jiazu().getCompany());
            tv2.setText("家族长：" + responseResult.getApply_jiazu().getNickname());
            tv3.setText("开播人数：" + responseResult.getApply_jiazu().getZb_nums());
            tv4.setText("家族号：" + responseResult.getApply_jiazu().getUsernumber());
            // A new lambda is set on each update, replacing the previous one.
            tvCancel.setOnClickListener(v->{
                cancelApply();
            });
            // The card uses the same cached ItemClick as a list row with the same id, so tapping
            // it opens that family's detail.
            rlApply.setOnClickListener(addItemListener(responseResult.getApply_jiazu().getId(), responseResult.getApply_jiazu()));
        }

    }

    private void cancelApply() {
        showCommonDialog((dialog, which) -> {


            // The cancel request sends no parameters. On success the whole page is re-queried so
            // the card and the button label update, while a failure is not reported.
            HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/jiazu_apply_cancel?", null, new HttpListener() {

                @Override
                public void onHttpSuccess(String json) {
                    queryDynamic();

                }
            });



        },"您确定要取消当前家族申请吧");
    }

    private TextView tvCancel;

    private void showCommonItem(int position, DynamicHolder holder, JiaZuBean.DataBean dynamic) {
        ImageUtil.showUrl(this, holder.iv1, dynamic.getAvatar());
        // A null level is mapped to an empty string so the switch does not throw. It then matches
        // no case and no level icon is loaded.
        switch (dynamic.level == null ? "" : dynamic.level) {
            case "0":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(0).img);
                break;
            case "1":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(1).img);
                break;
            case "2":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(2).img);
                break;
            case "3":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(3).img);
                break;
            case "4":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(4).img);
                break;
            case "5":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(5).img);
                break;
            case "6":
                ImageUtil.showUrl(this, holder.level, "http://img.example/" + App.getApp().getAppConfig().jiazu_icon.get(6).img);
                break;

        }
        holder.tv1.setText(dynamic.getCompany());
        holder.tv2.setText("家族长：" + dynamic.getNickname());
        holder.tv3.setText("开播人数：" + dynamic.getZb_nums());
        holder.tv4.setText("家族号：" + dynamic.getUsernumber());
        // The row and its join button share one cached ItemClick. That listener tells the two
        // apart by the clicked view's id.
        holder.itemView.setOnClickListener(addItemListener(dynamic.getId(), dynamic));
        // The join button appears only when the header label shows the user has no family or was
        // rejected. When the user is pending or a member, it is hidden.
        if (iv_chuangjiajiazu.getText().toString().contains("创建家族") || iv_chuangjiajiazu.getText().toString().contains("已拒绝")) {
            holder.tv_jiaru.setOnClickListener(addItemListener(dynamic.getId(), dynamic));
            holder.tv_jiaru.setVisibility(View.VISIBLE);
            holder.tv_jiaru_bg.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jiaru.setVisibility(View.GONE);
            holder.tv_jiaru_bg.setVisibility(View.GONE);
        }

    }

    private ItemClick addItemListener(String id, JiaZuBean.DataBean dynamic) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        // An existing listener is returned unchanged even when a newer data object with the same
        // id is passed. Duplicate ids therefore share the first object's listener until
        // clearItemListener runs.
        ItemClick itemClick = itemListener.get(id);
        if (itemClick == null) {
            itemClick = new ItemClick(dynamic);
            itemListener.put(id, itemClick);
        }
        return itemClick;
    }

    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }

    /**
     * Sends the join application for the given family, using its userid as agentid. A success
     * reloads the page to pick up the new status, and a failure shows the network-error toast.
     */
    private void likeDyanmic(JiaZuBean.DataBean dynamic) {
        if (dynamic == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "apply");
        param.add("agentid", dynamic.getUserid());

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                queryDynamic();
            }

            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });

    }

    private void getPaiHangBang() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "1");

        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/jz_ranking?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {

                try {
                    Gson gson = new Gson();
                  // The reply is held in a local variable, so the ranking never touches
                  // responseResult.
                  JiaZuBean  responseresult = gson.fromJson(json, JiaZuBean.class);
                    if (responseresult.getApi_code().equals("200")) {
                            if (responseresult.getData() != null && responseresult.getData().size() > 0) {
                                // The avatar views are updated inside runOnUiThread, and only when
                                // the reply has at least one entry.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Each slot is filled only if the list is long enough and
                                        // the entry is non-null. With 2 entries, avatarView3 keeps
                                        // its old image while slots 1 and 2 are set.
                                        if (responseresult.getData().size() > 2 && responseresult.getData().get(2) != null) {
                                            avatarView3.setAvatarUrl(responseresult.getData().get(2).getAvatar());
                                        }

                                        if (responseresult.getData().size() > 1 && responseresult.getData().get(1) != null) {
                                            avatarView2.setAvatarUrl(responseresult.getData().get(1).getAvatar());
                                        }

                                        if (responseresult.getData().size() > 0 && responseresult.getData().get(0) != null) {
                                            avatarView1.setAvatarUrl(responseresult.getData().get(0).getAvatar());
                                        }


                                    }
                                });

                            }

                    } else {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });

    }

    private void reportDynamic(String dynamicid) {
        // Two taps are needed. A tap 1000ms or more after the last recorded one only shows a hint
        // and records the time. A tap within 1000ms sends the report. For example, taps at 5000
        // and 5600 report, because 600 < 1000. The time is not updated on sending.
        long nowtime = DateUtil.getCurrentMS();
        if (nowtime - itemClickTime >= 1000L) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_7));
            itemClickTime = nowtime;
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/post/" + dynamicid + "?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult parseResult = gson.fromJson(json, ResponseResult.class);
                    showToastShort(parseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_3)));
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    private void deleteDynamic(JiaZuBean.DataBean dynamic) {
        // Same two-tap timing as reportDynamic. Only the tap that shows the hint updates
        // itemClickTime.
        long nowtime = DateUtil.getCurrentMS();
        if (nowtime - itemClickTime >= 1000L) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_8));
            itemClickTime = nowtime;
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/delete/" + dynamic.getId() + "?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ResponseResult parseResult = gson.fromJson(json, ResponseResult.class);
                    // On success the object is removed from the local list and the shared event is
                    // posted so onDynamicsChange redraws. Any other code shows the server message,
                    // or Dynamic_tip_2 as a fallback.
                    if (parseResult.getApi_code().equals("200")) {
                        // 删除
                        mJiaZus.remove(dynamic);
                        // 发送更新列表信息通知
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(parseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicEvent event) {
        for (JiaZuBean.DataBean dynamic : mJiaZus) {
        }
        // Redraws every row from the current list whenever a NotifyDynamicEvent arrives.
        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Click handler bound to one family's data object. Any view other than tv_jiaru opens the
     * detail page, and tv_jiaru opens the join prompt.
     */
    private class ItemClick implements View.OnClickListener {

        private JiaZuBean.DataBean mDynamic;
        private ArrayList<PicItem> mImgs;

        public ItemClick(JiaZuBean.DataBean dynamic) {
            mDynamic = dynamic;
        }

        @Override
        public void onClick(View v) {
            int viewid = v.getId();
            // The detail page gets the family's userid and ismine "0", so it is opened as someone
            // else's family.
            if (viewid != R.id.tv_jiaru) {
                Intent intent = new Intent(MyJiaZuActivity.this, JiaZuDetailActivity.class);
                intent.putExtra("id", mDynamic.getUserid());
                intent.putExtra("ismine", "0");
                startActivity(intent);
            } else if (viewid == R.id.tv_jiaru) {
                // One dialog is shared by all rows and created on first use. Its listener is set
                // once and acts on whatever object the dialog passes back to onOk, which is not
                // tied to this ItemClick.
                if (jiaZuTiShiDialog == null) {
                    jiaZuTiShiDialog = new JiaZuTiShiDialog(MyJiaZuActivity.this);
                    jiaZuTiShiDialog.setListener(new JiaZuTiShiDialog.Listener() {
                        @Override
                        public void onOk(JiaZuBean.DataBean user) {
                            likeDyanmic(user);
                        }

                        @Override
                        public void onNo() {

                        }
                    });
                }

                // The dialog is given this row's family. Confirming it leads to likeDyanmic.
                jiaZuTiShiDialog.show(mDynamic);
            }

        }
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, JiaZuBean.DataBean> {

        public DynamicAdapter(Context context, ArrayList<JiaZuBean.DataBean> items) {
            super(context, items);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only ever reused for the same
            // position and never moves between rows. createItemView ignores the type.
            return position;
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            // While hasDynamic is false, holders keep whatever they last showed. Only the trailing
            // null row exists in that case.
            if (!hasDynamic) {
                return;
            }
            JiaZuBean.DataBean dynamic = getItem(position);
            if (dynamic != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                showCommonItem(position, holder, dynamic);
            } else {
                // INVISIBLE rather than GONE, so the trailing null row still takes up its full
                // height.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext())
                    .inflate(R.layout.item_jiazu, parent,
                            false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new DynamicHolder(view);
        }
    }

    /**
     * Looks up the views of item_jiazu once per holder. The ids match the application card's, so
     * showCommonItem fills rows the same way onDynamicsChange fills the card.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {

        ImageView level;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv_jiaru;
        public TextView tv_jiaru_bg;
        public ImageView iv1;

        public DynamicHolder(View view) {
            super(view);
            level = view.findViewById(R.id.level);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            iv1 = view.findViewById(R.id.iv1);
            tv_jiaru = view.findViewById(R.id.tv_jiaru);
            tv_jiaru_bg = view.findViewById(R.id.tv_jiaru_bg);
        }
    }

    private View rlApply;

}
