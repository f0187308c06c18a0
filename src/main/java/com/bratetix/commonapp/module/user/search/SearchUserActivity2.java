/*
 * Implements a search screen for users and live rooms. On creation it fetches search history, hot
 * terms and recently viewed users from a search endpoint into two flow layouts and a horizontal
 * user strip, and loads one page of live rooms into a two-column grid. Typing hides the suggestion
 * panel and queues a delayed SEARCH message on a handler. When that message fires, the user-list
 * fragment is shown with the current text and both requests run again; clearing the text hides the
 * fragment and shows the panel. Grid cells are bound by showItemGrid, and taps go through
 * listeners cached per anchor id, which open either a live room or a profile.
 */
package com.bratetix.commonapp.module.user.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.cy.cyflowlayoutlibrary.FlowLayoutScrollView;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class SearchUserActivity2 extends BaseActivity {
    private TextView iv_back;
    LinearLayout ll_search;
    ImageView iv_del;

    private String starId;
    private String starName;
    /**
     * Search criteria handed to SearchResultActivity by toResultActivity; afterOnCreate sets the
     * gender and time defaults before any use.
     */
    private SearchParams params = new SearchParams();

    private boolean isVip;

    private String cityId;
    private String cityName;

    private VipNeedDialog mVipConfirmDialog;

    private EditText et_search;

    FlowLayoutScrollView lishi;

    FlowLayoutScrollView remen;

    /**
     * These lists are the same objects the two flow adapters were built with, so getInfo must
     * clear and refill them in place rather than reassign them, or the adapters would keep showing
     * the old lists.
     */
    List<String> listlishi = new ArrayList<>();
    List<String> listremen = new ArrayList<>();

    private FlowLayoutAdapter<String> flowLayoutAdapterlishi;
    private FlowLayoutAdapter<String> flowLayoutAdapterremen;

    /**
     * Shared by reference with mUserAdapter in the same way: getInfo mutates this list and then
     * notifies the adapter.
     */
    ArrayList<SearchBean.ApiDataBean.ViewRecordBean> apiDataBeans;
    UserAdapter mUserAdapter;
    MyRecyclerView rv_zhubo;
    MyRecyclerView rv_livelist;

    /**
     * A caller's intent is reused so its extras reach the new screen, with only its target class
     * replaced; a null intent gets a fresh one with no extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, SearchUserActivity2.class);
        } else {
            intent.setClass(context, SearchUserActivity2.class);
        }
        context.startActivity(intent);
    }


    private FragmentManager mFragmentManager;
    private UserListFragment mUserListFragment;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser2);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Fragments shown or hidden by showSearchResult and hideSearchResult are placed in the
        // R.id.framelayout container.
        mFragmentManager = new FragmentManager(this, R.id.framelayout);
        // These values travel inside params as the "searchkey" extra when the result screen opens.
        params.gender = "-1";
        params.time = "1";
        isVip = App.getApp().getUserInfo().getGuiZhuLevel() > 0;

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        rv_zhubo = (MyRecyclerView) findViewById(R.id.rv_zhubo);
        // The list must exist before UserAdapter is built, because the adapter keeps this
        // reference and getInfo later fills it.
        apiDataBeans = new ArrayList<SearchBean.ApiDataBean.ViewRecordBean>();
        mUserAdapter = new UserAdapter(this, apiDataBeans);
        rv_zhubo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_zhubo.setAdapter(mUserAdapter);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        iv_back = (TextView) findViewById(R.id.iv_back);
        lishi = (FlowLayoutScrollView) findViewById(R.id.lishi);
        remen = (FlowLayoutScrollView) findViewById(R.id.remen);
        et_search = (EditText) findViewById(R.id.et_search);
        // The request completes asynchronously; the adapters created below wrap listlishi and
        // listremen, so the entries the callback adds appear once it calls notifyDataSetChanged.
        getInfo();
        flowLayoutAdapterlishi = new FlowLayoutAdapter<String>(listlishi) {
            @Override
            public void bindDataToView(ViewHolder viewHolder, int index, String data) {
                viewHolder.setText(R.id.tv, data);
            }

            @Override
            public void onItemClick(int index, String data) {
                // Setting the text fires the TextWatcher, so tapping a history chip starts the
                // same delayed search that typing does.
                et_search.setText(data);
            }

            @Override
            public int getItemLayoutID(int index, String str) {
                return R.layout.item_tv;
            }
        };
        lishi.setAdapter(flowLayoutAdapterlishi);
        flowLayoutAdapterremen = new FlowLayoutAdapter<String>(listremen) {
            @Override
            public void bindDataToView(ViewHolder viewHolder, int index, String data) {
                viewHolder.setText(R.id.tv, data);
            }

            @Override
            public void onItemClick(int index, String data) {
                // Hot-term chips behave like history chips: the term goes into the box and the
                // debounced search follows.
                et_search.setText(data);
            }

            @Override
            public int getItemLayoutID(int index, String str) {
                return R.layout.item_tv;
            }
        };
        remen.setAdapter(flowLayoutAdapterremen);
        // initLiveList must run first, because getLiveList1 returns without a request while mLives
        // is still null.
        initLiveList();
        getLiveList1();
    }

    /**
     * Sent as the "page" and "num" query values; the shown code never changes them, so every
     * request asks for page 0 with up to 100 rooms.
     */
    private int pageNo = 0;
    private int pageNum = 100;

    private final int mHotGriSpan = 2;
    /**
     * mCoverSize holds the full screen width in pixels; grid cells and covers are sized as
     * fractions of it in the show* methods.
     */
    private int mCoverSpace;
    private int mCoverSize;
    private LiveAdapter mLiveAdapter;
    private GridLayoutManager mHotGriLayoutM;
    /**
     * Click listeners keyed by anchor user id, filled lazily by addItemListener and emptied by
     * clearItemListener.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private ArrayList<LiveItem> mLives;

    private void initLiveList() {
        mCoverSpace = DisplayUtil.dip2px(5.0f, this);
        // On a screen 1080 px wide this is 1080, so showItemGrid sizes each cover container to
        // 1080 / 2 - 20 = 520 px square.
        mCoverSize = DisplayUtil.getDisplayMetrics(this).widthPixels;

        mLives = new ArrayList<>();
        mHotGriLayoutM = new GridLayoutManager(this, mHotGriSpan);

        mLiveAdapter = new LiveAdapter(this, mLives);

        rv_livelist.setLayoutManager(mHotGriLayoutM);
        rv_livelist.setAdapter(mLiveAdapter);
        // Turning nested scrolling off keeps this grid from dispatching nested scroll events to an
        // enclosing scrolling parent.
        rv_livelist.setNestedScrollingEnabled(false);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_del.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The IME search key shows results at once instead of waiting for the handler. It does not
        // remove a pending SEARCH message, so the queued search can still fire afterwards.
        // Returning false leaves the action unconsumed.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showSearchResult();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change first drops the pending SEARCH message and then queues a new
                // one, which debounces typing. If "abc" is typed quickly, only the message queued
                // after "c" survives, and it fires 1000 ms later.
                mHandler.removeMessages(SEARCH);
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    // Empty text queues nothing, so the removeMessages call above also cancels any
                    // search still pending.
                    hideSearchResult();
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(SEARCH, 1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // iv_del clears the box, and the TextWatcher then hides the results and brings the
        // suggestion panel back. tv_submit opens the result screen with the current params.
        switch (v.getId()) {
            case R.id.tv_submit:
                toResultActivity();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del:
                et_search.setText("");
                break;
        }
    }

    /**
     * Sends a GET with action "record". When api_code is 200, it clears all three lists and
     * refills them from search_record, hot_record and view_record, then notifies the adapters. A
     * reply with any other code changes nothing. A network failure, unparsable JSON, or a reply
     * missing any of those lists shows a toast and closes the screen.
     */
    public void getInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("record");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/search.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // A failed request closes the screen itself, not just the suggestion panel,
                // including when it was triggered by the debounced search in handleMessage.
                finish();
            }

            @Override
            public void onHttpSuccess(String content) {
                super.onHttpSuccess(content);
                dismissProgress();
                try {
                    SearchBean searchBean = new Gson().fromJson(content, SearchBean.class);
                    if (searchBean.getApi_code() == 200) {
                        // All three lists are cleared before refilling, so a term or user dropped
                        // by the server disappears rather than being appended after old entries.
                        listremen.clear();
                        listlishi.clear();
                        apiDataBeans.clear();
                        if (searchBean.getApi_data().getSearch_record().size() > 0) {
                            for (int i = 0; i < searchBean.getApi_data().getSearch_record().size(); i++) {
                                listlishi.add(searchBean.getApi_data().getSearch_record().get(i).getContent());
                            }
                        }
                        if (searchBean.getApi_data().getHot_record().size() > 0) {
                            for (int i = 0; i < searchBean.getApi_data().getHot_record().size(); i++) {
                                listremen.add(searchBean.getApi_data().getHot_record().get(i).getContent());
                            }
                        }
                        if (searchBean.getApi_data().getView_record().size() > 0) {
                            apiDataBeans.addAll(searchBean.getApi_data().getView_record());
                        }
                        // runOnUiThread runs the block at once when already on the main thread and
                        // otherwise posts it there, so the notifications reach the adapters on the
                        // UI thread in either case.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flowLayoutAdapterlishi.notifyDataSetChanged();
                                flowLayoutAdapterremen.notifyDataSetChanged();
                                mUserAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                }
            }


        });

    }

    /**
     * Starts true and is not assigned anywhere in the shown code, so LiveAdapter takes its
     * grid-cell branches; the placeholder branches are used only when this is false.
     */
    private boolean haveListData = true;

    /**
     * Fetches one page of live rooms. On api_code "200" it replaces the contents of mLives on the
     * UI thread. Exceptions and other codes are ignored and leave the grid unchanged. Here
     * api_code is compared as a string, whereas getInfo compares an int.
     */
    private void getLiveList1() {
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/dihuang?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse mainPageResponse = gson.fromJson(content, LiveListResponse.class);
                    if (mainPageResponse.getApi_code().equals("200")) {
                        final ArrayList<LiveItem> list = mainPageResponse.data;
                        // Cleared before the emptiness check, so an empty reply drops the old
                        // items; the adapter is notified either way.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLives.clear();
                                if (list != null && list.size() != 0) {
                                    mLives.addAll(list);
                                }
                                mLiveAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable t) {
            }
        });
    }

    /**
     * The only message type the handler below acts on; sent and removed by the TextWatcher.
     */
    private static final int SEARCH = 0;
    /**
     * Created during field initialisation, so the handler uses the looper of the thread that
     * constructs the activity, which is the main thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity through a WeakReference and forwards each message to its handleMessage;
     * once the reference is cleared, messages are dropped.
     */
    private class MyHandler extends Handler {
        private WeakReference<SearchUserActivity2> mActivity;

        public MyHandler(SearchUserActivity2 activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity != null) {
                SearchUserActivity2 activity = mActivity.get();
                if (activity != null) {
                    activity.handleMessage(msg);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after skipToVipBuy has run, so null here means it was never
        // created.
        if (mVipConfirmDialog != null) {
            mVipConfirmDialog.clearAllField();
        }
        super.onDestroy();
    }

    private void toStarMatchActivity() {
        Intent intent = new Intent();
        // The star id goes under the "starid" key; StarMatchActivity.startFromResult receives this
        // intent without a target set.
        intent.putExtra("starid", starId);

        StarMatchActivity.startFromResult(this, intent);
    }

    private void toResultActivity() {
        Intent intent = new Intent(this, SearchResultActivity.class);
		// putExtra compiles here only because SearchParams is Serializable or Parcelable; the
		// result screen reads it back under "searchkey".
		intent.putExtra("searchkey",params);
        startActivity(intent);
    }

    /**
     * The fragment is created on the first search and reused afterwards. Its key is refreshed from
     * the box on every call before it is shown.
     */
    private void showSearchResult() {
        if (mUserListFragment == null) {
            mUserListFragment = new UserListFragment();
        }
        mUserListFragment.setSearchKey(et_search.getText().toString());

        mFragmentManager.showFragment(mUserListFragment);
    }

    private void hideSearchResult() {
        // mUserListFragment is still null if the text is cleared before any search has run, and
        // that null is what gets passed here.
        mFragmentManager.hideFragment(mUserListFragment);
    }

    /**
     * The dialog is built once and then reused. Confirming closes this screen and posts
     * SearchToVipEvent with SEARCH_TO_HOME on the default EventBus for subscribers outside this
     * class.
     */
    private void skipToVipBuy() {
        if (mVipConfirmDialog == null) {
            mVipConfirmDialog = new VipNeedDialog(this);
            mVipConfirmDialog.setListener(new VipNeedDialog.Listener() {
                @Override
                public void onConfirm() {
                    finish();
                    EventBus.getDefault().post(new SearchToVipEvent(SearchToVipEvent.SEARCH_TO_HOME));
                }
            });
        }
        mVipConfirmDialog.show();
    }

    /**
     * A debounced search does more than update the fragment: it also reloads history, hot terms,
     * viewed users and the live grid, so each settled edit costs two network requests.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH:
                showSearchResult();
                getInfo();
                getLiveList1();
                break;
        }

    }

    /**
     * Each of the four optional images is made square with a side of half the screen width, for
     * example 540 px on a 1080 px screen. An empty URL makes it INVISIBLE, so it still takes up
     * its space in the layout.
     */
    private void showItemGame(SearchUserActivity2.LiveHolder holder, LiveItem entity, User user) {
        if (TextUtils.isEmpty(entity.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img1, entity.img1);
        }
        if (TextUtils.isEmpty(entity.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img2, entity.img2);
        }
        if (TextUtils.isEmpty(entity.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img3, entity.img3);
        }
        if (TextUtils.isEmpty(entity.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(this, holder.iv_img4, entity.img4);
        }
    }


    private void showItemYingXiang(SearchUserActivity2.LiveHolder holder, LiveItem entity, User user) {
        // Passes the room's yinxiang value straight to the tag view.
        holder.bqview.setYingXiang(entity.yinxiang);
    }

    private void showItemLocation(SearchUserActivity2.LiveHolder holder, LiveItem entity, User user) {
        // An empty location falls back to the localized "location failure" string instead of
        // leaving the label blank.
        if (TextUtils.isEmpty(entity.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(entity.location);
        }
    }

    private void showItemUserInfo(SearchUserActivity2.LiveHolder holder, LiveItem entity, User user) {
        // The avatar URL is built from the anchor id and update_avatar_time. The cover, by
        // contrast, is sized to the full screen width both ways.
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(this, holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    /**
     * An empty endtime is what marks a room as live: only then is the viewer count shown.
     * Otherwise numLL is made INVISIBLE, which keeps its space. The cover click is wired in both
     * cases.
     */
    private void showItemStatus(final int position, SearchUserActivity2.LiveHolder holder, LiveItem entity, User user) {
        if (TextUtils.isEmpty(entity.endtime)) {
            holder.tv_num.setText(entity.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (entity.isPayMode() || TextUtils.isEmpty(entity.anchor.pwd)) {

            } else {

            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }
        holder.iv_cover.setOnClickListener(addItemListener(user.id, entity));
    }

    /**
     * Shown as the title by showItemGrid when a room's showtitle is empty.
     */
    private String defaultTitle;


    /*网格模式下的数据展示*/
    private void showItemGrid(final int position, LiveHolder holder, LiveItem entity, User user) {
        // The cast requires coverRL's parent in item_home_hot_grid to be a RelativeLayout. The
        // container is sized to half the screen width minus 20 px on both sides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        layoutParams.width = mCoverSize / 2 - 20;
        layoutParams.height = mCoverSize / 2 - 20;
        holder.coverRL.setLayoutParams(layoutParams);
        //展示标签
        if (TextUtils.isEmpty(entity.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(entity.catename);
        }
        // Only the string "1" selects the boy icon; any other value, including null, selects the
        // girl icon.
        if ("1".equals(user.gender)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        // The title image is shown only for a non-null, non-empty URL; otherwise it is GONE.
        if (!"".equals(entity.chenghao_img) && entity.chenghao_img != null) {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(this, holder.chenghao, entity.chenghao_img);
        } else {
            holder.chenghao.setVisibility(View.GONE);
        }
        holder.levelView.setVisibility(View.GONE);//等级
        // The count is concatenated as text with the "人" suffix, so people_num is not parsed or
        // formatted.
        holder.tv_num.setText(entity.people_num + "人");
        ImageUtil.showUrlnew(this, holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        holder.tv_title.setText(TextUtils.isEmpty(entity.showtitle) ? defaultTitle : entity.showtitle);
        holder.tvname.setText(user.nickname);
        // The cover and the user row get the same cached listener, and ItemClickListener decides
        // what to open from the clicked view's id.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, entity));
        holder.userLL.setOnClickListener(addItemListener(user.id, entity));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        if (TextUtils.isEmpty(entity.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(entity.location);
        }
        // Badge priority is: both is_pk and is_dhtj equal to 1 gives the combined icon, then
        // is_dhtj alone, then is_pk alone; otherwise the badge is GONE. Clearing the background
        // first ensures a recycled cell does not keep the previous drawable.
        if (entity.is_pk == 1 && entity.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
        } else if (entity.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
        } else if (entity.is_pk == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
        }
    }

    /**
     * The first LiveItem passed for a user id is the one stored. Later calls with the same id
     * return that listener unchanged, whatever item they pass, until clearItemListener empties the
     * map.
     */
    private ItemClickListener addItemListener(String userId, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener l = mUserInfoListeners.get(userId);
        if (l == null) {
            l = new ItemClickListener(item);
            mUserInfoListeners.put(userId, l);
        }
        return l;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed at construction, so clicks always act on the item the listener was created with.
         */
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id; the listener is also attached to userLL, which opens the
            // profile as userRL does.
            switch (v.getId()) {
                case R.id.iv_cover:
                    // An empty endtime means the room is live, so the tap opens the player with
                    // the anchor's haoma as "roomnumber". An ended room opens the anchor's profile
                    // instead.
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(SearchUserActivity2.this, intent);
                    } else {
                        UserInfoActivity.startFrom(SearchUserActivity2.this, mItem.anchor.id);
                    }
                    break;
                case R.id.userLL:
                case R.id.userRL:
                    UserInfoActivity.startFrom(SearchUserActivity2.this, mItem.anchor.id);
                    break;
            }
        }
    }

    /**
     * Views are looked up by id. Any id absent from the inflated layout leaves its field null, and
     * header holders are built around VIEW_HEADER rather than a grid cell.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public TextView tv_location;
        public LinearLayout numLL;
        public TextView tv_num;
        public BiaoQianView bqview;
        private LinearLayout userLL;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        private TextView tv_type;
        private RelativeLayout coverRL;
        public AvatarView avatarView;
        private TextView tv_title;
        public InfoView infoView;
        private ImageView iv_gender;
        private ImageView iv_head;//头像
        private BiaoQianView bqview1;
        private LevelView levelView;//等级
        private final TextView tv_location1;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final TextView tv_show_lb;
        private ImageView chenghao;

        public LiveHolder(View itemView) {
            super(itemView);
            coverRL = (RelativeLayout) itemView.findViewById(R.id.coverRL);
            userLL = (LinearLayout) itemView.findViewById(R.id.userLL);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_gender = (ImageView) itemView.findViewById(R.id.iv_gender);
            bqview1 = (BiaoQianView) itemView.findViewById(R.id.bqview1);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);

            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            bqview = (BiaoQianView) itemView.findViewById(R.id.bqview);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            // This uses the same id as tv_location, so tv_location1 and tv_location refer to the
            // same TextView.
            tv_location1 = (TextView) itemView.findViewById(R.id.tv_location);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pk = (ImageView) itemView.findViewById(R.id.iv_pk);
            iv_tuijian = (ImageView) itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = (TextView) itemView.findViewById(R.id.tv_show_lb);
            chenghao = (ImageView) itemView.findViewById(R.id.chenghao);
        }
    }

    /**
     * Grid adapter with an optional single header at position 0 that spans the full row. When a
     * header is present, data positions are shifted down by one.
     */
    private class LiveAdapter extends BaseAdapter<SearchUserActivity2.LiveHolder, LiveItem> {
        public View VIEW_HEADER;
        private int TYPE_HEADER = 1001;

        public LiveAdapter(Context context, ArrayList<LiveItem> mDatas1) {
            super(context, mDatas1);
        }

        /**
         * View types are 1001 for the header, 0 for a grid cell while haveListData is true, and 2
         * for the empty placeholder otherwise.
         */
        @Override
        public int getItemViewType(int position) {
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                return 0;
            }
            return 2;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout depends only on haveListData, not on viewType. For the header type,
            // createViewHolder below replaces the inflated view with VIEW_HEADER.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected SearchUserActivity2.LiveHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new SearchUserActivity2.LiveHolder(VIEW_HEADER);
            }
            return new SearchUserActivity2.LiveHolder(v);
        }

        @Override
        protected void afterBindViewHolder(SearchUserActivity2.LiveHolder holder, int position) {
            // In placeholder mode no data is bound; instead the single cell is stretched to the
            // recycler's current width and height.
            if (haveListData) {
                if (isHeaderView(position)) {

                } else {
                    if (haveHeaderView()) {
                        // With a header present, adapter position 1 maps to item 0, position 2 to
                        // item 1, and so on.
                        position--;
                    }
                    LiveItem entity = null;
                    try {
                        entity = getItem(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (entity != null) {
                        User user = entity.anchor;
                        showItemGrid(position, holder, entity, user);
                    }
                }
            } else {
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }

        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The adapter adopts the attached recycler only while rv_livelist is null, then
            // installs the span lookup. Any exception is printed and swallowed, so attaching never
            // fails.
            try {
                if (rv_livelist == null) {
                    if (rv_livelist != recyclerView) {
                        rv_livelist = (MyRecyclerView) recyclerView;
                    }
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Applies only when the layout manager is the library GridLayoutManager that initLiveList
         * installs. The header then gets the full span count, 2 here, and every other cell gets 1,
         * giving two cells per row.
         */
        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * Only one header is allowed; a second call throws IllegalStateException. After storing
         * the view, the span lookup is reinstalled so the header spans the row, and the insert at
         * 0 shifts the existing cells down.
         */
        public void addHeaderView(View view) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度自适应
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = view;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }
    }


    /**
     * Backs the horizontal strip of recently viewed users with the apiDataBeans list that getInfo
     * fills.
     */
    private class UserAdapter extends BaseAdapter<SearchUserActivity2.UserHolder, SearchBean.ApiDataBean.ViewRecordBean> {

        public UserAdapter(Context context, ArrayList<SearchBean.ApiDataBean.ViewRecordBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_home_userlist, parent, false);
        }

        @Override
        protected SearchUserActivity2.UserHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new SearchUserActivity2.UserHolder(v);
        }

        @Override
        protected void afterBindViewHolder(SearchUserActivity2.UserHolder holder, int position) {
            final SearchBean.ApiDataBean.ViewRecordBean roomUser = getItem(position);
            // Records whose user id is "0" are skipped: no avatar, name or click listener is set
            // for them.
            if (!roomUser.getUserid().equals("0")) {
                // The avatar URL is built with a null update time, unlike the grid, which passes
                // the anchor's update_avatar_time.
                holder.avatarView.setAvatarUrl(NetConfig.getAvatar(roomUser.getUserid(), null));
                holder.tvnum.setText(roomUser.getNickname());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An is_show value of 1 opens the live room using the user's number as
                        // "roomnumber"; any other value opens the profile by user id.
                        if (roomUser.getIs_show() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("roomnumber", roomUser.getUsernumber());
                            WatchLiveActivity.startFrom(getContext(), intent);
                        } else {
                            UserInfoActivity.startFrom(getContext(), roomUser.getUserid());
                        }

                    }
                });
            }
        }
    }

    /**
     * Holder for one user in the horizontal strip; avatarView2 is looked up here but never set by
     * UserAdapter.
     */
    private class UserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public ImageView avatarView2;
        public TextView tvnum;

        public UserHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            avatarView2 = (ImageView) itemView.findViewById(R.id.avatarView2);
            tvnum = (TextView) itemView.findViewById(R.id.tvnum);
        }
    }
}
