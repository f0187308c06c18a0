/*
 * Shows a user's promotion earnings records for a chosen date range as a pull-to-refresh,
 * load-more list. Each row shows the referred user's nickname, amounts, date and user number, plus
 * a point name from the app config. Paging, the date dialog and the list update flow work as in
 * the game records screen. It also posts GameShouyiRecordListData as its list-changed event, so
 * any registered subscriber for that type, including a live game records screen, is also
 * triggered.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.tuiguang;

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
import com.bratetix.commonapp.module.personal.shouyi.record.game.GameShouyiRecordListData;
import com.bratetix.commonapp.pojo.record.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.record.TuiGuangShouyiRecordResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.DateDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuiGuangShouyiRecordActivity extends BaseActivity {
    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_record;
    private TextView tv_start;
    private TextView tv_end;

    private int pageNo = 0;
    /**
     * Rows requested per page; also the divisor that decides whether another page may exist.
     */
    private int pageNum = 15;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Chooses between replacing mRecords (refresh) and appending to it (load-more) when a reply
     * arrives.
     */
    private int currentMode = MODE_REFRESH;

    /**
     * Uses the game module's event type, so onDynamicsChange here also receives posts made by
     * GameShouyiRecordActivity while both are registered.
     */
    private GameShouyiRecordListData recordListData = new GameShouyiRecordListData();
    private ArrayList<TuiGuangShouyiRecordItem> mRecords;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Shared with the adapter; true only when onDynamicsChange found at least one record.
     */
    private boolean hasDynamic = false;
    private DateDialog mDateDialog;
    /**
     * 0 while the dialog edits the start date, 1 while it edits the end date.
     */
    private int mWitch;
    private long startTime;
    private long endTime;
    private String startString;
    private String endString;
    /**
     * Read once at startup and printed on every data row.
     */
    private String mPointName;

    /**
     * A caller-supplied Intent keeps its extras; only its target class is overwritten.
     */
    public static void startFrom(Context context, Intent p) {
        if (p == null) {
            Intent intent = new Intent(context, TuiGuangShouyiRecordActivity.class);
            context.startActivity(intent);
        } else {
            p.setClass(context, TuiGuangShouyiRecordActivity.class);
            context.startActivity(p);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguangshouyirecord);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without this registration, posts made after queries would never reach onDynamicsChange;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Read from the app config before the first query, so rows can show it as soon as they are
        // bound.
        mPointName= App.getApp().getAppConfig().point_name;
        // The initial range is stored both as milliseconds (for the dialog) and as a formatted
        // string (for the request).
        startTime = DateUtil.getDateOffCurrent(5, -30);
        selecteStart();

        endTime = DateUtil.getCurrentMS();
        selecteEnd();

        pullView.setDelayDist(150.0F);
        // Must precede queryDynamic, since the reply handlers touch mRecords and the adapter.
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_record = (MyRecyclerView) findViewById(R.id.rv_record);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pulling the header restarts from the first page and later replaces the list.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // E.g. 45 loaded / 15 = page 3. Integer division rounds down, so a partial last
                // page would be requested again.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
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
            case R.id.tv_start:
                showStart();
                break;
            case R.id.tv_end:
                showEnd();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showDateDialog(int watch) {
        // The confirm callback reads this field, not the argument, to know which date changed.
        mWitch = watch;
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(this);
        }
        long timeStamp = watch == 0 ? startTime : endTime;
        mDateDialog.selecteTime(timeStamp);
        // Replacing the listener on the reused dialog keeps confirm bound to the current activity
        // state.
        mDateDialog.setListener(new DateDialog.Listener() {
            @Override
            public void onConfirm(long mills, String formaString) {
                if (mWitch == 0) {
                    startTime = mills;
                    selecteStart();
                } else if (mWitch == 1) {
                    endTime = mills;
                    selecteEnd();
                }
                // Any date change reloads from page 0 in refresh mode.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }
        });
        mDateDialog.show();

    }

    private void showStart() {
        showDateDialog(0);
    }

    private void showEnd() {
        showDateDialog(1);
    }

    private void selecteStart() {
        startString = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        tv_start.setText(startString);
    }

    private void selecteEnd() {
        endString = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        tv_end.setText(endString);
    }

    private void initDynamicList() {
        mRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mRecords);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rv_record.setAdapter(mDynamicAdapter);

    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        params.add("userid", App.getApp().getUserInfo().userid);
        params.add("start", startString);
        params.add("end", endString);

        // Same parameters as the game screen, sent to the promotion endpoint.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/xingtan/tuiguang?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure, load-more stays enabled only when the count is a nonzero multiple of
                // 15, e.g. 15 or 30; 0 or 7 turn it off.
                if (mRecords.size() % pageNum == 0&&mRecords.size()!=0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Even a failed request must post so the spinner and pull animations are cleared.
                EventBus.getDefault().post(recordListData);
            }

            @Override
            public void onHttpSuccess(String value) {
                try {
                    Gson gson = new Gson();
                    TuiGuangShouyiRecordResponse response = gson.fromJson(value, TuiGuangShouyiRecordResponse.class);
                    // A parse error or a non-"200" code leaves the current rows as they are.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<TuiGuangShouyiRecordItem> data = response.data;
                        // In refresh mode, old rows are removed only once a valid reply is in
                        // hand.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        // An empty page in load-more mode adds nothing; in refresh mode it leaves
                        // the list empty.
                        if (data != null && data.size() != 0) {
                            mRecords.addAll(data);
                        }
                    }
                } catch (Exception e) {
                    // malformed response: keep the current list
                }
                // E.g. after 15 more rows the total of 30 keeps load-more open; a total of 22
                // closes it.
                if (mRecords.size() % pageNum == 0&&mRecords.size()!=0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Hands the redraw to onDynamicsChange on the main thread.
                EventBus.getDefault().post(recordListData);

            }
        });
    }

    /**
     * Triggered by any post of this type, including one from the game records screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(GameShouyiRecordListData data) {
        // Ends whichever pull gesture started the query.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mRecords != null && mRecords.size() != 0) {
            hasDynamic = true;
        } else {
            // A null placeholder is added so the adapter reports one row and draws the empty
            // layout.
            hasDynamic = false;
            // placeholder item so the empty view gets shown
            mRecords.add(null);
        }
        // The whole list is redrawn because the view type of every row follows hasDynamic.
        mDynamicAdapter.notifyDataSetChanged();
    }


    private class DynamicAdapter extends BaseAdapter<DynamicHolder, TuiGuangShouyiRecordItem> {

        public DynamicAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> datas) {
            super(context, datas);
        }

        /**
         * Position is ignored: all rows are data rows or all show the empty layout, following
         * hasDynamic.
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
            // Layout choice must agree with getItemViewType, both reading the same flag.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }

        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
            return new DynamicHolder(contentView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {
                TuiGuangShouyiRecordItem item = getItem(position);
                // A null entry, such as the empty placeholder, is not bound.
                if (item == null) {
                    return;
                }
                // Text fields are shown as the server sent them; tv_long shows money and tv_num
                // shows shouyi.
                holder.tv_nick.setText(item.nickname);
                holder.tv_long.setText(item.money);
                holder.tv_num.setText(item.shouyi);
                holder.tv_time.setText(item.date);
                holder.tv_usernumber.setText(item.usernumber);
                // The same config value on every row, not a per-record field.
                holder.tv_pointname.setText(mPointName);



            } else {
                // The lone empty row takes the recycler's full size so the empty layout covers the
                // list.
                holder.itemView.getLayoutParams().height = rv_record.getHeight();
                holder.itemView.getLayoutParams().width = rv_record.getWidth();
            }
        }
    }

    /**
     * Looks up all six text views once per inflated row; they are read only while data rows are
     * shown.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_nick;
        public TextView tv_num;
        public TextView tv_long;
        public TextView tv_time;
        public TextView tv_usernumber;
        public TextView tv_pointname;

        public DynamicHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tv_long = (TextView) itemView.findViewById(R.id.tv_long);
            tv_usernumber = (TextView) itemView.findViewById(R.id.tv_usernumber);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_pointname = (TextView) itemView.findViewById(R.id.tv_pointname);
        }
    }
}
