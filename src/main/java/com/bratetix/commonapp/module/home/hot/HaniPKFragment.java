/*
 * Shows a paged vertical list of PK entries fetched over HTTP, with pull-to-refresh and load-more.
 * Fragment arguments can replace the default endpoint, init builds the list and sends the first
 * request, and the refresh layout's listener sets pageNo and currentMode before each call to
 * getLiveList. Every response callback posts its work to the main thread through mHandler, where
 * currentMode decides whether the page replaces or extends mLives. Tapping a row opens the live
 * room for its room number.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.home.dihuang.LivePkResponse;
import com.bratetix.commonapp.module.home.dihuang.PkData;
import com.bratetix.commonapp.module.home.dihuang.PkListActivity;
import com.bratetix.commonapp.module.home.dihuang.PkListAdapter;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

public class HaniPKFragment extends BaseFragment {


    /**
     * Built in init over mLives, so it exists before the first response arrives.
     */
    private PkListAdapter mAdapter;
    /**
     * Rows loaded so far; its size sets the next page index and the no-more-data check on failure.
     */
    private ArrayList<PkData> mLives = new ArrayList<>();
    private RecyclerView lvList;
    private SmartRefreshLayout srlRefresh;
    private LinearLayout ll_empty;
    /**
     * Zero-based page index sent as "page"; refresh resets it to 0.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num"; a page of any other length marks the end of the data.
     */
    private int pageNum = 20;
    /**
     * Set true after a non-empty successful page and false after any failure.
     */
    private boolean haveListData = false;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = MODE_REFRESH + 1;
    /**
     * Set just before each request and read only when a successful page lands, so it follows
     * whichever refresh or load-more came last.
     */
    private int currentMode = MODE_REFRESH;//当前模式
    /**
     * HTTP callbacks post through this handler so that views, mLives and the adapter change only
     * on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String pkUrl = "http://api.livehost.example/iumobile_w/apis/live.php?action=pk_list";

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // HaniRecFragment passes the tag's endpoint under "pkUrl"; without it the default URL
        // stays.
        String topurl = bundle.getString("pkUrl");
        if (topurl != null) {
            pkUrl = topurl;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recom_pk);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        lvList = (RecyclerView) findViewById(R.id.lvList);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srlRefresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//加载更多
                // Integer division gives the next page: with 40 rows loaded and pageNum 20, pageNo
                // is 2, the third page; with 45 rows it is still 2.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新
                // A refresh restarts at page 0, and its response replaces the list instead of
                // appending.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }
        });
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // Header and footer give the refresh layout its pull-down and load-more indicators.
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvList.setLayoutManager(layoutManager);
        mAdapter = new PkListAdapter(getActivity(), mLives);
        mAdapter.setOnItemClickCallback(new PkListAdapter.ItemClickCallback() {
            @Override
            public void jump(String roomnumber) {
                // The room number travels to WatchLiveActivity as the "roomnumber" extra.
                Intent in = new Intent();
                in.putExtra("roomnumber", roomnumber);
                WatchLiveActivity.startFrom(getActivity(),in);

            }
        });
        // A zero change duration turns off the cross-fade RecyclerView plays when an item is
        // rebound.
        lvList.getItemAnimator().setChangeDuration(0);
        lvList.setAdapter(mAdapter);
        // First load uses the initial values: page 0 in refresh mode.
        getLiveList();
    }


    private void getLiveList() {
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));

        // The default pkUrl already ends in a query string, so "&" is appended before the page and
        // num parameters.
        HttpUtils.getInstance().get(pkUrl + "&", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure the empty view shows and both spinners stop, whichever mode
                // started the request.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        haveListData = false;
                        ll_empty.setVisibility(View.VISIBLE);
                        srlRefresh.finishLoadMore(true);
                        srlRefresh.finishRefresh(true);
                        // With 40 rows loaded this is true and load-more is switched off; with 0
                        // or 45 rows it stays on.
                        if (mLives.size() % pageNum == 0 && mLives.size() != 0) {//数据正好加载结束
                            srlRefresh.setNoMoreData(true);
                        } else {
                            srlRefresh.setNoMoreData(false);
                        }
                    }
                });

            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // A malformed body or a missing code throws here and lands in the catch below.
                    LivePkResponse response = new Gson().fromJson(result, LivePkResponse.class);
                    // A response whose code is not "200" only finishes the refresh and
                    // load-more spinners.
                    if (response.getApi_code().equals("200")) {
                        // mLives holds every row shown, so the next page index follows the total
                        // loaded rather than the size of this page.
                        final ArrayList<PkData> data = response.data;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                srlRefresh.finishLoadMore(true);
                                srlRefresh.finishRefresh(true);
                                // A null or empty page leaves the list and the empty view as they
                                // were.
                                if (data != null && data.size() > 0) {
                                    haveListData = true;
                                    ll_empty.setVisibility(View.GONE);
                                    // For example, 12 rows against a pageNum of 20 marks the end,
                                    // so the footer stops offering load-more.
                                    if (data.size() != pageNum) {
                                        srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                    // Refresh makes mLives a copy of the page and hands it to
                                    // notifyAll; load-more appends the page to both mLives and the
                                    // adapter.
                                    if (currentMode != MODE_LOADMORE) {
                                        mLives = new ArrayList<>(data);
                                        mAdapter.notifyAll(data);
                                    } else {
                                        mLives.addAll(data);
                                        mAdapter.appendData(data);
                                    }
                                }
                                // Logs the thread name, under the PkListActivity tag, to show the
                                // update runs on the main thread.
                                String threadString = Thread.currentThread().getName(); //线程名称,在主线程中运行

                                AppLogger.getInstance().e(PkListActivity.class, "当前线程在: " + threadString);
                            }
                        });


                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                srlRefresh.finishLoadMore(true);
                                srlRefresh.finishRefresh(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse and other errors show the empty view and stop the spinners, but unlike
                    // onException they leave the no-more-data flag untouched.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            haveListData = false;
                            ll_empty.setVisibility(View.VISIBLE);
                            srlRefresh.finishLoadMore(true);
                            srlRefresh.finishRefresh(true);

                        }
                    });
                }

            }
        });

    }
}
