/*
 * Shows PK live rooms in pages of 15 inside a SmartRefreshLayout: the first page loads when the
 * screen is created, pull-down reloads page 0 and pull-up requests the next page. The refresh
 * listener sets currentMode and pageNo just before each request, and they are read again when the
 * response arrives. Responses are parsed with Gson, and every outcome is posted to the main
 * looper. There, both refresh indicators are finished and, for a non-empty page, the rows go to
 * the adapter. Tapping a row opens its room, the search bar opens user search and back finishes
 * the screen.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.search.SearchUserActivity2;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

public class PkListActivity extends BaseActivity {
    private View ivBack;
    private RecyclerView lvList;
    private PkListAdapter mAdapter;
    private SmartRefreshLayout srlRefresh;
    private ArrayList<PkData> mLives = new ArrayList<>();
    private int pageNo = 0;
    private int pageNum = 15;
    private RelativeLayout searchRL;
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * Main-looper handler used to run every view update coming from the HTTP callbacks on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, PkListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_pk2);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.ivBack);
        lvList = findViewById(R.id.lvList);
        srlRefresh = findViewById(R.id.srlRefresh);
        searchRL = findViewById(R.id.searchRL);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        init();
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        searchRL.setOnClickListener((v) -> {
            SearchUserActivity2.startFrom(this,null);
        });
        ivBack.setOnClickListener((v) -> {
            finish();
        });
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page index comes from the rows the adapter holds, since each success replaces
                // mLives with only the latest page.
                pageNo = mAdapter.getItemCount() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }
        });
    }

    private void init () {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        lvList.setLayoutManager(linearLayoutManager);

        // The adapter is built over the initial mLives; later pages reach it through notifyAll and
        // appendData rather than through this list.
        mAdapter = new PkListAdapter(this, mLives);
        mAdapter.setOnItemClickCallback(new PkListAdapter.ItemClickCallback() {
            @Override
            public void jump(String roomnumber) {
                Intent intent = new Intent();
                intent.putExtra("roomnumber", roomnumber);
                WatchLiveActivity.startFrom(PkListActivity.this, intent);
            }
        });
        // A zero change duration makes row-change animations instant when the adapter is notified.
        lvList.getItemAnimator().setChangeDuration(0);
        lvList.setAdapter(mAdapter);
        // The first load uses the field defaults, page 0 in refresh mode.
        getLiveList();

    }

    /**
     * 获取PK直播列表
     */
    private void getLiveList() {
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("page", pageNo + "");
        params.add("num", pageNum + ""); // 每页 15 条记录
        // The action is already part of the query string, so params only adds page and num.
        HttpUtils.getInstance().get("http://wapp.example/iumobile_w/apis/live.php?action=pk_list&", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    LivePkResponse dataResponse = gson.fromJson(result, LivePkResponse.class);
                    if (dataResponse.getApi_code().equals("200")) {
                        // A missing data array becomes an empty list, so the size checks below see
                        // a list rather than null.
                        mLives = dataResponse.data != null ? dataResponse.data : new ArrayList<PkData>();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                srlRefresh.finishLoadMore(true);
                                srlRefresh.finishRefresh(true);
                                if (null != mLives && mLives.size() > 0) {
                                    // A page shorter than pageNum ends paging: 15 rows leave
                                    // load-more open, while 9 rows mark that there is no more
                                    // data.
                                    if (mLives.size() != pageNum) {
                                        srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                    // Refresh mode passes the page to notifyAll and load-more
                                    // passes it to appendData; an empty page changes neither the
                                    // adapter nor the no-more-data state.
                                    if (currentMode != MODE_LOADMORE) {
                                        mAdapter.notifyAll(mLives);
                                    } else {
                                        mAdapter.appendData(mLives);
                                    }
                                }
                                AppLogger.getInstance().e(PkListActivity.class, "当前线程在: " + Thread.currentThread().getName());
                            }
                        });
                    } else {
                        // A code other than "200", or a parse failure below, only stops the
                        // indicators and leaves the adapter's rows as they were.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                srlRefresh.finishLoadMore(true);
                                srlRefresh.finishRefresh(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            srlRefresh.finishLoadMore(true);
                            srlRefresh.finishRefresh(true);
                        }
                    });
                }
            }

            @Override
            public void onException(Throwable e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        srlRefresh.finishLoadMore(true);
                        srlRefresh.finishRefresh(true);
                        // If the last page held a positive multiple of 15 rows, for example 15,
                        // no-more-data is set; 9 or 0 rows clear the flag and allow another
                        // load-more.
                        if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                            srlRefresh.setNoMoreData(true);
                        } else {
                            srlRefresh.setNoMoreData(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
