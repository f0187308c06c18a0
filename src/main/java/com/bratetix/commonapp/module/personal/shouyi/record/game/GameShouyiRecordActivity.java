/*
 * Shows a user's game earnings records for a chosen date range as a pull-to-refresh, load-more
 * list. Start and end dates are kept as millisecond fields and as "yyyy-MM-dd" strings. The
 * strings go to the server with a page number and page size. queryDynamic fills or extends
 * mRecords from the HTTP reply, then posts an empty GameShouyiRecordListData through EventBus.
 * onDynamicsChange receives that post on the main thread, ends the pull animations, and redraws
 * the adapter. The adapter shares mRecords and the hasDynamic flag with the activity, so it draws
 * either data rows or a single full-size empty view.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.game;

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
import com.bratetix.commonapp.pojo.record.GameShouyiRecordItem;
import com.bratetix.commonapp.pojo.record.GameShouyiRecordResponse;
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

public class GameShouyiRecordActivity extends BaseActivity {
    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_record;
    private TextView tv_start;
    private TextView tv_end;

    /**
     * Zero-based page sent as "page": a refresh resets it to 0 and load-more derives it from how
     * many records are loaded.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num", also used to decide whether another page may exist.
     */
    private int pageNum = 15;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Read in the success callback to choose between replacing the list (refresh) and appending to
     * it (load-more).
     */
    private int currentMode = MODE_REFRESH;

    /**
     * One shared, empty instance posted as the "list changed" signal; it carries no data.
     */
    private GameShouyiRecordListData recordListData = new GameShouyiRecordListData();
    private ArrayList<GameShouyiRecordItem> mRecords;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Set only in onDynamicsChange; tells the adapter whether to draw data rows or the empty view.
     */
    private boolean hasDynamic = false;
    private DateDialog mDateDialog;
    /**
     * Which date the open dialog edits: 0 for start, 1 for end.
     */
    private int mWitch;
    private long startTime;
    private long endTime;
    private String startString;
    private String endString;

    /**
     * Starts this screen, reusing the caller's Intent (and its extras) when one is given,
     * otherwise a fresh one.
     */
    public static void startFrom(Context context, Intent p) {
        if (p == null) {
            Intent intent = new Intent(context, GameShouyiRecordActivity.class);
            context.startActivity(intent);
        } else {
            p.setClass(context, GameShouyiRecordActivity.class);
            context.startActivity(p);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gameshouyirecord);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Query results reach onDynamicsChange only through EventBus, so the activity must be
        // registered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // startString and endString must be set before queryDynamic reads them as the "start" and
        // "end" parameters.
        startTime = DateUtil.getDateOffCurrent(5, -30);
        selecteStart();

        endTime = DateUtil.getCurrentMS();
        selecteEnd();

        pullView.setDelayDist(150.0F);
        // Must run before queryDynamic, because the HTTP callbacks and onDynamicsChange use
        // mRecords and mDynamicAdapter.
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
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index from the loaded count, e.g. 30 records / 15 per page = page 2
                // (the third page, zero-based).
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
        // Stored in a field so the confirm listener knows which date to update.
        mWitch = watch;
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(this);
        }
        // The dialog opens on the date it is editing.
        long timeStamp = watch == 0 ? startTime : endTime;
        mDateDialog.selecteTime(timeStamp);
        // The single dialog instance is reused, so its listener is replaced each time it opens.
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
                // A new date range starts over from page 0 and replaces the list instead of
                // appending.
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

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game/shouyi_jilu?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Enables load-more only when the list holds a nonzero multiple of pageNum (e.g.
                // 30 with 15 per page), which suggests a full last page; 22 or 0 disables it.
                if (mRecords.size() % pageNum == 0&&mRecords.size()!=0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting even on failure still runs onDynamicsChange, so the pull animations stop
                // and the progress indicator is hidden.
                EventBus.getDefault().post(recordListData);
            }

            @Override
            public void onHttpSuccess(String value) {
                try {
                    Gson gson = new Gson();
                    GameShouyiRecordResponse response = gson.fromJson(value, GameShouyiRecordResponse.class);
                    // Only a "200" api_code touches the list; any other code leaves mRecords as it
                    // was.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<GameShouyiRecordItem> data = response.data;
                        // A refresh discards the old rows here, after a valid reply arrives; a
                        // failed refresh keeps them.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        if (data != null && data.size() != 0) {
                            mRecords.addAll(data);
                        }
                    }
                } catch (Exception e) {
                    // malformed response: keep the current list
                }
                // Recomputed after every reply, including one that failed to parse, e.g. 15
                // records after a full first page keeps load-more on.
                if (mRecords.size() % pageNum == 0&&mRecords.size()!=0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting hands the UI update to onDynamicsChange, which EventBus runs on the main
                // thread.
                EventBus.getDefault().post(recordListData);

            }
        });
    }

    /**
     * Receives every GameShouyiRecordListData posted on the default bus, whichever sender posted
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(GameShouyiRecordListData data) {
        // Both pull animations are ended because either a refresh or a load-more may have
        // triggered the query.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mRecords != null && mRecords.size() != 0) {
            hasDynamic = true;
        } else {
            // With no records, the adapter gets one null item, so it has exactly one row for the
            // empty layout.
            hasDynamic = false;
            // placeholder item so the empty view gets shown
            mRecords.add(null);
        }
        // A full redraw is needed because hasDynamic changes every row's view type.
        mDynamicAdapter.notifyDataSetChanged();
    }


    private class DynamicAdapter extends BaseAdapter<DynamicHolder, GameShouyiRecordItem> {

        public DynamicAdapter(Context context, ArrayList<GameShouyiRecordItem> datas) {
            super(context, datas);
        }

        /**
         * The type depends only on the shared hasDynamic flag, so every row has the same type at
         * any moment.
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
            // Picks the layout from hasDynamic, matching getItemViewType, so data rows and the
            // empty view are not mixed up.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshouyi, parent, false);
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
                GameShouyiRecordItem item = getItem(position);
                // Skips a null entry, such as the empty-view placeholder, instead of reading its
                // fields.
                if (item == null) {
                    return;
                }
                holder.tv_game.setText(item.name);
                // money is set as text directly, so it is shown exactly as the server sent it.
                holder.tv_num.setText(item.money);


            } else {
                // Stretches the single empty-view row to the recycler's size so the empty layout
                // fills the list area.
                holder.itemView.getLayoutParams().height = rv_record.getHeight();
                holder.itemView.getLayoutParams().width = rv_record.getWidth();
            }
        }
    }

    /**
     * Its fields are read only in the data branch of afterBindViewHolder, when the item_gameshouyi
     * layout is in use.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_game;
        public TextView tv_num;


        public DynamicHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_game = (TextView) itemView.findViewById(R.id.tv_game);
        }
    }
}
