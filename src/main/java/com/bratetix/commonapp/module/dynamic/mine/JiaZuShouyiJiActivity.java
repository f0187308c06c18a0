/*
 * Shows a paged list of family earnings records with a total at the top. afterOnCreate builds the
 * list and sends the first query, and pull-down and pull-up gestures set the page and mode and
 * query again. Each response is parsed in the request callback into mRecords, and a parsed bean is
 * posted on EventBus. onDynamicsChange, registered in onCreate and unregistered in onDestroy, then
 * updates the total, finishes the loading indicators and redraws the list on the main thread.
 * hasDynamic, set during that redraw, switches every row between the record layout and a single
 * full-size empty placeholder, while tv1 and tv2 act as two tabs that only change their own text
 * color and size.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuShouyiJiActivity extends BaseActivity {
    private ImageView iv_back;
    TextView tv_shichang, tv_zongshouyi, tv_zongtixian, tv1, tv2;
    private PullLayout pullView;
    MyRecyclerView rv_dynamic;
    String userid;
    JiaZuShouYiJiLuBean shouYiJiLuBean;
    private DynamicAdapter mDynamicAdapter;
    ArrayList<JiaZuShouYiJiLuBean.ApiDataBean> mRecords;
    /**
     * Zero-based page index sent as "page"; refresh resets it to 0 and load-more derives it from
     * the number of rows already held.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num", and also the divisor used to decide whether the rows held fill
     * whole pages, so that another page may exist.
     */
    private int pageNum = 15;
    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOADMORE = 1;
    /**
     * Read in the success callback: refresh replaces mRecords, load-more appends to it.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Set in onDynamicsChange before notifyDataSetChanged; the adapter reads it for all rows at
     * once, not per item.
     */
    private boolean hasDynamic = false;

    /**
     * Reuses the caller's intent so its extras, such as the "userid" read in afterOnCreate, carry
     * over and only its target class changes; a null intent starts the activity with no extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, JiaZuShouyiJiActivity.class);
        } else {
            intent.setClass(context, JiaZuShouyiJiActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no further posted beans are delivered to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initDynamicList() {
        mRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jia_zu_shouyi_ji);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_shichang = findViewById(R.id.tv_shichang);
        tv_zongshouyi = findViewById(R.id.tv_zongshouyi);
        tv_zongtixian = findViewById(R.id.tv_zongtixian);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        rv_dynamic = findViewById(R.id.rv_dynamic);
        pullView = findViewById(R.id.pullView);
        // These starting sizes match the tv1-selected state that onClick sets.
        tv1.setTextSize(16);
        tv2.setTextSize(14);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // With 30 rows held and pageNum 15, pageNo becomes 2, which requests the third
                // page.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        userid = getIntent().getStringExtra("userid");
        initDynamicList();
        // The matching dismissProgress runs in onDynamicsChange after a parsed response, or in the
        // request callback when the request or parsing fails.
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
            case R.id.tv1:
                tv1.setTextColor(Color.parseColor("#ff322b33"));
                tv2.setTextColor(Color.parseColor("#ffadaaad"));
                tv1.setTextSize(16);
                tv2.setTextSize(14);
                break;
            case R.id.tv2:
                tv1.setTextColor(Color.parseColor("#ffadaaad"));
                tv2.setTextColor(Color.parseColor("#ff322b33"));
                tv1.setTextSize(14);
                tv2.setTextSize(16);
                break;
        }
    }

    /**
     * Sends a GET with action, page, num and the logged-in user's token. The callbacks update
     * mRecords and the foot-pull state, then either post the parsed bean or finish the indicators
     * directly.
     */
    private void queryDynamic() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("action", "jz_sy");
        rp.add("page", String.valueOf(pageNo));
        rp.add("num", String.valueOf(pageNum));
        rp.add("token", App.getApp().getUserInfo().token);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", rp, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Load-more stays enabled only when the rows held are non-empty and fill whole
                // pages, e.g. 15 or 30 rows allow it, while 0 or 22 do not.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Wrapped in runOnUiThread so the pull animations are finished on the main thread,
                // whatever thread this callback is called on.
                runOnUiThread(() -> {
                    pullView.headFinish();
                    pullView.footFinish();
                });
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    System.out.println("*******1111*******" + s);
                    Gson gson = new Gson();
                    shouYiJiLuBean = gson.fromJson(s, JiaZuShouYiJiLuBean.class);
                    // A response whose api_code is not "200" leaves mRecords unchanged, but the
                    // bean is still posted below.
                    if (shouYiJiLuBean.getApi_code().equals("200")) {
                        ArrayList<JiaZuShouYiJiLuBean.ApiDataBean> apiDataBeans = (ArrayList<JiaZuShouYiJiLuBean.ApiDataBean>) shouYiJiLuBean.getApi_data();
                        // Refresh clears first so page 0 replaces earlier rows, including any
                        // placeholder null; load-more keeps them and appends.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        // A missing or empty api_data on refresh leaves mRecords empty, which
                        // onDynamicsChange turns into the placeholder row.
                        if (apiDataBeans != null && apiDataBeans.size() != 0) {
                            mRecords.addAll(apiDataBeans);
                        }
                    }
                } catch (Exception e) {
                    Log.i("AbsActivity", "onHttpSuccess: " + e.getMessage());
                    // Nulling the field routes control to the early-return branch below instead of
                    // the post.
                    shouYiJiLuBean = null;
                }

                // Same rule as in onException, applied after the merge, so a page shorter than
                // pageNum turns load-more off.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                // Posting the bean moves UI work to the main thread through onDynamicsChange; if
                // parsing threw, only the loading indicators are finished and nothing is posted.
                if (shouYiJiLuBean == null) {
                    runOnUiThread(() -> {
                        pullView.headFinish();
                        pullView.footFinish();
                    });
                    dismissProgress();
                    return;
                }
                EventBus.getDefault().post(shouYiJiLuBean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(JiaZuShouYiJiLuBean bean) {
        // The total comes from the shouYiJiLuBean field set by the latest parse.
        tv_zongshouyi.setText(shouYiJiLuBean.getTotal_point());
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // mRecords is created in afterOnCreate before any query, so the null check never skips
        // the else branch here.
        mRecords.remove(null);
        // Real rows switch the adapter to the record layout and show the pull layout.
        if (mRecords != null && mRecords.size() != 0) {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        } else {
            hasDynamic = false;
            // A single null row lets the adapter show one empty-data placeholder; it is dropped
            // again above on the next redraw.
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        }
        // A full redraw is needed because hasDynamic changes the view type of every row, not just
        // of changed items.
        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the record row's three text views; the same holder also wraps the placeholder view,
     * where only itemView is used.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_shell, tv_status, tv_time;

        public DynamicHolder(View view) {
            super(view);
            tv_shell = view.findViewById(R.id.tv_shell);
            tv_status = view.findViewById(R.id.tv_status);
            tv_time = view.findViewById(R.id.tv_time);
        }

    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, JiaZuShouYiJiLuBean.ApiDataBean> {

        public DynamicAdapter(Context context, ArrayList<JiaZuShouYiJiLuBean.ApiDataBean> list) {
            super(context, list);
        }

        /**
         * The view type follows the activity-wide flag, so all rows share one type at a time, and
         * RecyclerView will not reuse a record row as the placeholder or the reverse.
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
            // Chooses by hasDynamic rather than viewType; both give the same answer because
            // getItemViewType is derived from the same flag.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new DynamicHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {
                JiaZuShouYiJiLuBean.ApiDataBean apiDataBean = getItem(position);
                // Guards against a null row that reaches binding while hasDynamic is true.
                if (apiDataBean != null) {
                    // Appending "" turns the values into strings for setText; the time field is
                    // cleared and hidden, so each row shows only day and points.
                    holder.tv_status.setText(apiDataBean.getPoint() + "");
                    holder.tv_time.setText("");
                    holder.tv_time.setVisibility(View.GONE);
                    holder.tv_shell.setText(apiDataBean.getDay() + "");
                }
            } else {
                // the empty-data placeholder fills the whole list area
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }

}
