/*
 * Shows one user's two paged record lists, earnings and withdrawals, switched by the tv1 and tv2
 * labels. afterOnCreate reads the "userid" extra, builds both lists and loads the first earnings
 * page. Each pull gesture or tab tap sets pageNo and currentMode and then calls queryDynamic or
 * queryDynamic2. That method sends a GET request, merges the parsed reply into its list on the
 * main thread, and posts the bean through EventBus. The matching onDynamicsChange overload then
 * ends the pull animations, fills the totals and chooses between record rows and the empty-data
 * row. pageNo and currentMode are fields shared by both lists, so each request uses whatever the
 * last gesture or tap set.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuZhuBoZhiBoShouyiJiActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_shichang;
    TextView tv_zongshouyi;

    TextView tv_zongtixian;

    TextView tv1;
    TextView tv2;
    MyRecyclerView rv_dynamic;
    MyRecyclerView rv_dynamic2;
    /**
     * Set from the "userid" extra in afterOnCreate and sent as the userid parameter by both
     * queries.
     */
    String userid;

    /**
     * Wraps the earnings list; its footer (load more) is enabled only while mShouyiRecords holds a
     * nonzero multiple of pageNum rows.
     */
    private PullLayout pullView;

    /**
     * Same role as pullView, for the withdrawal list and mTixianRecords.
     */
    private PullLayout pullView2;

    //收益
    ArrayList<ShouYiJiLuBean.ZbRecordBean> mShouyiRecords;
    /**
     * Bound once in initDynamicList to mShouyiRecords, which is afterwards only cleared, appended
     * to and given or stripped of its null placeholder, never replaced.
     */
    private DynamicAdapter mDynamicAdapter;
    //提现
    ArrayList<TiXianJiLuBean.ZbRecordBean> mTixianRecords;
    private DynamicAdapter2 mDynamicAdapter2;
    ShouYiJiLuBean shouYiJiLuBean;
    TiXianJiLuBean tiXianJiLuBean;

    /**
     * In MODE_REFRESH a successful reply replaces the list's rows; in MODE_LOADMORE the rows are
     * appended.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;


    /**
     * Zero-based page index sent as "page". For load-more it is the list size divided by pageNum,
     * so 30 rows with pageNum 15 asks for page 2, the third page.
     */
    private int pageNo = 0;
    /**
     * Rows requested per page, sent as "num"; it is also the divisor in the test that decides
     * whether another page may exist.
     */
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;

    /**
     * Read by DynamicAdapter to pick both the row type and the layout to inflate: true for record
     * rows, false for the single empty-data row.
     */
    private boolean hasDynamic = false;
    private boolean hasDynamic2 = false;


    /**
     * A passed-in intent is retargeted rather than replaced, so extras such as "userid" reach this
     * screen. A null intent gives an intent without extras, which leaves userid null.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, JiaZuZhuBoZhiBoShouyiJiActivity.class);
        } else {
            intent.setClass(context, JiaZuZhuBoZhiBoShouyiJiActivity.class);
        }
        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so posted beans stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Must run before any query or footer pull, because the HTTP callbacks and onFooting read
     * mShouyiRecords.
     */
    private void initDynamicList() {
        mShouyiRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mShouyiRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }
    private void initDynamicList2() {
        mTixianRecords = new ArrayList<>();
        mDynamicAdapter2 = new DynamicAdapter2(this, mTixianRecords);
        rv_dynamic2.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic2.setAdapter(mDynamicAdapter2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jia_zu_zhu_bo_zhi_bo_shouyi_ji);
    }

    /**
     * The starting text sizes, 16 for tv1 and 14 for tv2, mark the earnings tab as selected, as
     * the tv1 branch of onClick does.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_shichang =(TextView) findViewById(R.id.tv_shichang);
        tv_zongshouyi =(TextView) findViewById(R.id.tv_zongshouyi);
        tv_zongtixian =(TextView) findViewById(R.id.tv_zongtixian);

        tv1 =(TextView) findViewById(R.id.tv1);
        tv2 =(TextView) findViewById(R.id.tv2);

        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);

        pullView = (PullLayout) findViewById(R.id.pullView);

        rv_dynamic2 = (MyRecyclerView) findViewById(R.id.rv_dynamic2);
        pullView2 = (PullLayout) findViewById(R.id.pullView2);

        tv1.setTextSize(16);
        tv2.setTextSize(14);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);


        // Head pull reloads the earnings list from page 0; foot pull asks for the page after the
        // rows already held.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The footer is enabled only when the size is an exact nonzero multiple of
                // pageNum, so this division has no remainder: 15 rows gives page 1 and 45 rows
                // gives page 3.
                pageNo = mShouyiRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
        pullView2.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic2();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Same page arithmetic as the earnings footer, using mTixianRecords.
                pageNo = mTixianRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic2();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // userid must be read before queryDynamic, which sends it. Both lists must exist before
        // any reply arrives. The progress shown here is dismissed by the exception callback or by
        // onDynamicsChange.
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        initDynamicList();
        initDynamicList2();
        showProgress();
        queryDynamic();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Selecting earnings swaps the two labels' colour and size, restarts paging at page 0
            // in refresh mode and shows the earnings pull layout.
            case R.id.tv1:
                tv1.setTextColor(Color.parseColor("#ff322b33"));
                tv2.setTextColor(Color.parseColor("#ffadaaad"));
                tv1.setTextSize(16);
                tv2.setTextSize(14);
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
                pullView.setVisibility(View.VISIBLE);
                break;
            // Selecting withdrawals mirrors the tv1 branch, queries the withdrawal list and hides
            // the earnings pull layout.
            case R.id.tv2:
                tv1.setTextColor(Color.parseColor("#ffadaaad"));
                tv2.setTextColor(Color.parseColor("#ff322b33"));
                tv1.setTextSize(14);
                tv2.setTextSize(16);
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic2();
                pullView.setVisibility(View.GONE);
                break;
        }
    }
    //收益
    private void queryDynamic() {
        // Paging comes from the shared pageNo and pageNum, and the token comes from the logged-in
        // user held by App.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "zb_record");
        param.add("userid", userid);
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("token", App.getApp().getUserInfo().token);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                //拉完了，不可以再拉
                if (mShouyiRecords.size() % pageNum == 0 && mShouyiRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullView.headFinish();
                        pullView.footFinish();
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onHttpSuccess(final String result) {
                // The reply is handled on the main thread, where the adapter reads mShouyiRecords.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.out.println("*******1111*******" + result);
                            Gson gson = new Gson();
                            // A parse failure or any other exception inside this block is caught
                            // and logged below, and the list then keeps its previous rows.
                            shouYiJiLuBean = gson.fromJson(result, ShouYiJiLuBean.class);

                            // Only an api_code of "200" changes the list. Any other code leaves
                            // the old rows in place, even in refresh mode.
                            if (shouYiJiLuBean.getApi_code().equals("200")) {
                                ArrayList<ShouYiJiLuBean.ZbRecordBean> datas = (ArrayList<ShouYiJiLuBean.ZbRecordBean>) shouYiJiLuBean.getZb_record();
                                // Clearing happens before the empty check below, so a refresh that
                                // returns no rows empties the list and leads to the empty-data
                                // row.
                                if (currentMode != MODE_LOADMORE) {//不是加载更多模式，下拉刷新模式，都要清空
                                    mShouyiRecords.clear();
                                }
                                if (datas!=null && datas.size() != 0) {

                                    mShouyiRecords.addAll(datas);
                                }
                            }

                        } catch (Exception e) {
                            Log.i("AbsActivity", "onHttpSuccess: " + e.getMessage());
                        }
                        //拉完了，不可以再拉
                        if (mShouyiRecords.size() % pageNum == 0 && mShouyiRecords.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // Posting the bean hands the view work to onDynamicsChange. If parsing failed,
                        // the bean still holds the previous reply; if it is null an empty bean goes
                        // instead, as EventBus cannot post null.
                        EventBus.getDefault().post(shouYiJiLuBean != null ? shouYiJiLuBean : new ShouYiJiLuBean());
                    }
                });
            }
        });
    }
    /**
     * Runs on the main thread for each posted ShouYiJiLuBean. It updates the three totals and then
     * rebuilds the earnings list display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(ShouYiJiLuBean ts) {
        // The totals are read from the posted bean, which is never null, unlike the field.
        tv_shichang.setText(""+ts.getTotal_times());
        tv_zongshouyi.setText(ts.getTotal_points());
        tv_zongtixian.setText(ts.getTotal_tixian());
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list gets one null row, so the adapter has an item to draw as the empty-data
        // view. hasDynamic must be set before notifyDataSetChanged, because the adapter picks its
        // layout from that flag. A null row from an earlier redraw is dropped first.
        mShouyiRecords.remove(null);
        if (mShouyiRecords == null || mShouyiRecords.size() == 0) {
            hasDynamic = false;
            mShouyiRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        } else {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        }

        mDynamicAdapter.notifyDataSetChanged();
    }

    //收益和提现共用的DynamicHolder
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_status;
        public TextView tv_shell;
        public TextView tv_time;
        ImageView iv;

        public DynamicHolder(View parent) {
            super(parent);
            iv = parent.findViewById(R.id.iv);
            tv_shell = parent.findViewById(R.id.tv_shell);
            tv_status = parent.findViewById(R.id.tv_status);
            tv_time = parent.findViewById(R.id.tv_time);
        }

    }

    //收益DynamicAdapter
    private class DynamicAdapter extends BaseAdapter<DynamicHolder, ShouYiJiLuBean.ZbRecordBean> {

        public DynamicAdapter(Context context, ArrayList<ShouYiJiLuBean.ZbRecordBean> datas) {
            super(context, datas);
        }

        /**
         * Every position gets the same type, taken from hasDynamic. When the flag flips, the type
         * changes, so RecyclerView creates fresh views through createItemView instead of reusing
         * rows of the other layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view;
            if (hasDynamic) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_shouyi, parent, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return view;
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            // The null placeholder row is only bound while hasDynamic is false, so this branch
            // sees real records. The null check still skips any null entry.
            if (hasDynamic) {
                ShouYiJiLuBean.ZbRecordBean dynamic = getItem(position);
                if (dynamic != null) {
                    holder.tv_status.setText(""+dynamic.getTotalpoint());
                    // Start and end times are parsed as seconds and multiplied by 1000 to get
                    // milliseconds, so "60" becomes 60000. A non-numeric string makes
                    // Long.parseLong throw a NumberFormatException.
                    holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(dynamic.getStarttime())*1000, "yyyy-MM-dd HH:mm:ss")+" 到 "+DateUtil.formatDate(Long.parseLong(dynamic.getEndtime())*1000, "yyyy-MM-dd HH:mm:ss"));
                    holder.tv_shell.setText("直播"+dynamic.getHours());

                }
            } else {
                // The empty-data row is stretched to the list's current height and width, so its
                // message fills the list area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }


    //提现
    private void queryDynamic2() {
        // Same request as queryDynamic with action "tx_record", filling mTixianRecords and driving
        // pullView2.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "tx_record");
        param.add("userid", userid);
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("token", App.getApp().getUserInfo().token);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                //拉完了，不可以再拉
                if (mTixianRecords.size() % pageNum == 0 && mTixianRecords.size() != 0) {
                    pullView2.setCanPullFoot(true);
                } else {
                    pullView2.setCanPullFoot(false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullView2.headFinish();
                        pullView2.footFinish();
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onHttpSuccess(final String result) {
                // The reply is handled on the main thread, where the adapter reads mTixianRecords.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.out.println("*******1111*******" + result);
                            Gson gson = new Gson();
                            tiXianJiLuBean = gson.fromJson(result, TiXianJiLuBean.class);

                            // As with earnings, only an api_code of "200" replaces or extends the
                            // withdrawal rows.
                            if (tiXianJiLuBean.getApi_code().equals("200")) {
                                ArrayList<TiXianJiLuBean.ZbRecordBean> datas = (ArrayList<TiXianJiLuBean.ZbRecordBean>) tiXianJiLuBean.getZb_record();
                                if (currentMode != MODE_LOADMORE) {//不是加载更多模式，下拉刷新模式，都要清空
                                    mTixianRecords.clear();
                                }
                                if (datas!=null && datas.size() != 0) {

                                    mTixianRecords.addAll(datas);
                                }
                            }

                        } catch (Exception e) {
                            Log.i("AbsActivity", "onHttpSuccess: " + e.getMessage());
                        }
                        //拉完了，不可以再拉
                        if (mTixianRecords.size() % pageNum == 0 && mTixianRecords.size() != 0) {
                            pullView2.setCanPullFoot(true);
                        } else {
                            pullView2.setCanPullFoot(false);
                        }
                        // This posts the withdrawal bean to the main-thread subscriber. It carries the
                        // same stale-or-empty caveat as the earnings reply.
                        EventBus.getDefault().post(tiXianJiLuBean != null ? tiXianJiLuBean : new TiXianJiLuBean());
                    }
                });
            }
        });
    }
    /**
     * The withdrawal counterpart of the earnings subscriber. It sets no totals and otherwise
     * follows the same placeholder and visibility steps, with hasDynamic2 set before the adapter
     * is notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TiXianJiLuBean ts) {
        pullView2.headFinish();
        pullView2.footFinish();
        dismissProgress();
        // Drops a placeholder left by an earlier empty display before the size test, so the
        // placeholder never counts as a record.
        mTixianRecords.remove(null);
        if (mTixianRecords == null || mTixianRecords.size() == 0) {
            hasDynamic2 = false;
            mTixianRecords.add(null);
            pullView2.setVisibility(View.INVISIBLE);
        } else {
            hasDynamic2 = true;
            pullView2.setVisibility(View.VISIBLE);
        }

        mDynamicAdapter2.notifyDataSetChanged();
    }

    //提现DynamicAdapter
    private class DynamicAdapter2 extends BaseAdapter<DynamicHolder, TiXianJiLuBean.ZbRecordBean> {

        public DynamicAdapter2(Context context, ArrayList<TiXianJiLuBean.ZbRecordBean> datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewType(int position) {
            if (hasDynamic2) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view;
            if (hasDynamic2) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_shouyi, parent, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return view;
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic2) {
                TiXianJiLuBean.ZbRecordBean dynamic = getItem(position);
                if (dynamic != null) {
                    // Money and time (getCurrent) are shown as given. The row label is always the
                    // fixed withdrawal text.
                    holder.tv_status.setText(""+dynamic.getMoney());
                    holder.tv_time.setText(dynamic.getCurrent());
                    holder.tv_shell.setText("提现");
                    // Deal result codes "0", "1", "4" and "5" each pick a status icon. For any
                    // other code the ImageView keeps the icon it already had, which for a recycled
                    // row is the previous record's icon.
                    if (dynamic.getDealresult().equals("0")){
                        holder.iv.setImageResource(R.mipmap.status0);
                    }
                    if (dynamic.getDealresult().equals("1")){
                        holder.iv.setImageResource(R.mipmap.status1);
                    }
                    if (dynamic.getDealresult().equals("5")){
                        holder.iv.setImageResource(R.mipmap.status5);
                    }
                    if (dynamic.getDealresult().equals("4")){
                        holder.iv.setImageResource(R.mipmap.status4);
                    }

                }
            } else {
                // Sizes the empty-data row from rv_dynamic's current height and width.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }


}
