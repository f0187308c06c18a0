/*
 * Shows a ranked list of users, taken from each entry's receiver, for the period held in
 * currentTag, with the first three entries drawn in a header view and the rest as rows of a
 * recycler list. A tab click or a pull on the header calls getUserList, which refills mUsers on
 * the main thread and posts the shared ZhuboListData event; onListDataChange then redraws the
 * header and notifies UserAdapter, which binds each row through showReceiver and showCommon.
 * Follow buttons in the header and the rows call followUser or unfollowUser, whose successes flip
 * is_follow, post a FollowEvent that onFollowChanged applies to mUsers, and post the list event
 * again. Row click listeners are cached per user id in mUserInfoListeners and dropped whenever a
 * reload with code 200 replaces the list. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, and both subscriber methods run on the main thread.
 */
package com.bratetix.commonapp.module.rank.home.zhubo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.user.FollowEvent;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.rank.RankItem;
import com.bratetix.commonapp.pojo.rank.RankListResponse;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ViewNubUtil;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.InfoView2;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yaohuo.hanizhibo.widget.view.SpacesItemDecoration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns mUsers as the single source for the header and the adapter rows, and keeps it in step with
 * follow changes reported over EventBus.
 */
public class ZhuboRankFragment extends BaseFragment {
    /**
     * Period tags compared against currentTag in getUserList; DAY, WEEK and TOTAL map to their own
     * type parameter and any other value, ZUORI included, maps to "yesterday".
     */
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int TOTAL = 2;
    private final int ZUORI = 3;
    /**
     * Starts at DAY, and initData selects the day tab again before the first request, so the first
     * load is always the day list.
     */
    private int currentTag = DAY;
    /**
     * The top-three header, inflated in onFindView and handed to the adapter in initList as its
     * header view.
     */
    View view;
    LinearLayout ll_top3;
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    private UserAdapter mUserAdapter;
    /**
     * Created once in initList and passed to the adapter, so getUserList must clear and refill
     * this same instance rather than replace it, or the adapter would keep showing the old list.
     */
    private ArrayList<RankItem> mUsers;
    /**
     * Created lazily by addItemListener; keys are user ids, values the click listener built for
     * the first User object seen with that id since the last clear.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Shown by onListDataChange only when mUsers holds more than three entries, that is when the
     * list has rows beyond the header.
     */
    View view_wihte;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_total;
    private TextView tv_zuori;
    /**
     * Text colours for the selected and unselected tabs, read from resources in afterOnCreate and
     * applied by the select methods.
     */
    private int txtColorOn;
    private int txtColorNo;

    private CircleImageView iv_touxiang1;
    private CircleImageView iv_touxiang2;
    private CircleImageView iv_touxiang3;
    private TextView tv_nicheng1;
    private TextView tv_nicheng2;
    private TextView tv_nicheng3;
    private TextView tv_num1;
    private TextView tv_num2;
    private TextView tv_num3;
    private ImageView iv_zhibozhong1;
    private ImageView iv_zhibozhong2;
    private ImageView iv_zhibozhong3;
    private TextView iv_status1;
    private TextView iv_status2;
    private TextView iv_status3;
    private TextView tv_unit1;
    private TextView tv_unit2;
    private TextView tv_unit3;
    /**
     * Read from the app config in afterOnCreate; the header and rows show pointName as the unit
     * next to each total.
     */
    private String balanceName;
    private String pointName;
    /**
     * Prefix that showCommon writes, followed by a space, into the tv_type label of every row from
     * index 3 on.
     */
    private String typereceive;
    /**
     * Rank badges in the header; onListDataChange picks one of six icons from the receiver's
     * guizhu value.
     */
    private ImageView juewei1;
    private ImageView juewei2;
    private ImageView juewei3;

    /**
     * Supplies the layout whose views onFindView then looks up.
     */
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zhuborank);
    }

    /**
     * Registration happens before super.onCreate so events posted during the base class setup
     * already reach this fragment; onDestroy undoes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Relies on onFindView having already assigned pullView and rv_users, and on the app config
     * being loaded, since it reads point_name and balance_name from it.
     */
    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typereceive = "落后";
        pullView.setPullableView(rv_users);
        // The pull distance passed to the layout is 150; refreshing from the top calls getUserList
        // through the listener set in onSetListener.
        pullView.setDelayDist(150);
        txtColorOn = getResources().getColor(R.color.white);
        txtColorNo = getResources().getColor(R.color.white);
        // Only the head can be pulled; onFooting is left empty because one request already asks
        // for up to 100 entries.
        pullView.setCanPullFoot(false);
    }

    /**
     * The first load waits until the fragment is first visible, so a page that is never shown
     * makes no request.
     */
    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initData builds the adapter and then selects the day tab, which shows the progress
        // indicator and starts the first request.
        initData();
    }

    /**
     * Looks up the tab and list views from the fragment layout and every top-three widget from the
     * separately inflated header, whose fields onListDataChange fills later.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        view_wihte = findViewById(R.id.view_wihte);
        tv_day = findViewById(R.id.tv_day);
        tv_week = findViewById(R.id.tv_week);
        tv_total = findViewById(R.id.tv_total);
        pullView = findViewById(R.id.pullView);
        rv_users = findViewById(R.id.rv_users);

        // Inflated with a null parent, so it has no layout params until addHeaderView gives it
        // full width and wrapped height.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_top3, null);
        iv_zhibozhong1 = view.findViewById(R.id.iv_zhibozhong1);
        iv_zhibozhong2 = view.findViewById(R.id.iv_zhibozhong2);
        iv_zhibozhong3 = view.findViewById(R.id.iv_zhibozhong3);
        iv_touxiang2 = view.findViewById(R.id.iv_touxiang2);
        tv_nicheng2 = view.findViewById(R.id.tv_nicheng2);
        info2 = view.findViewById(R.id.info2);
        tv_num2 = view.findViewById(R.id.tv_num2);
        tv_unit2 = view.findViewById(R.id.tv_unit2);
        iv_status2 = view.findViewById(R.id.iv_status2);
        iv_touxiang1 = view.findViewById(R.id.iv_touxiang1);
        tv_nicheng1 = view.findViewById(R.id.tv_nicheng1);
        info1 = view.findViewById(R.id.info1);
        tv_num1 = view.findViewById(R.id.tv_num1);
        tv_unit1 = view.findViewById(R.id.tv_unit1);
        iv_status1 = view.findViewById(R.id.iv_status1);
        iv_touxiang3 = view.findViewById(R.id.iv_touxiang3);
        tv_nicheng3 = view.findViewById(R.id.tv_nicheng3);
        info3 = view.findViewById(R.id.info3);
        tv_num3 = view.findViewById(R.id.tv_num3);
        tv_unit3 = view.findViewById(R.id.tv_unit3);
        iv_status3 = view.findViewById(R.id.iv_status3);
        ll1 = view.findViewById(R.id.ll1);
        ll2 = view.findViewById(R.id.ll2);
        ll3 = view.findViewById(R.id.ll3);
        ivHeader3 = view.findViewById(R.id.ivHeader3);
        ivHeader2 = view.findViewById(R.id.ivHeader2);
        ivHeader1 = view.findViewById(R.id.ivHeader1);
        ivLocalHeader3 = view.findViewById(R.id.ivLocalHeader3);
        ivLocalHeader1 = view.findViewById(R.id.ivLocalHeader1);
        ivLocalHeader2 = view.findViewById(R.id.ivLocalHeader2);
        ll_top3 = view.findViewById(R.id.ll_top3);
        juewei3 = view.findViewById(R.id.juewei3);
        juewei2 = view.findViewById(R.id.juewei2);
        juewei1 = view.findViewById(R.id.juewei1);
    }

    /**
     * Clickable containers of the three header entries; onClick opens the profile of mUsers entry
     * 0, 1 or 2.
     */
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    /**
     * Default frame images of the header avatars; onListDataChange shows them first and hides one
     * only when a head frame for that user is found.
     */
    private ImageView ivLocalHeader1;
    private ImageView ivLocalHeader2;
    private ImageView ivLocalHeader3;
    /**
     * Animated or remote head frames of the header avatars, hidden at the start of each redraw and
     * shown once a frame loads.
     */
    private SVGAImageView ivHeader3;
    private SVGAImageView ivHeader1;
    private SVGAImageView ivHeader2;
    /**
     * Nickname, gender and level widgets of the header entries, hidden when the list has too few
     * entries for that place.
     */
    private InfoView2 info2;
    private InfoView2 info1;
    private InfoView2 info3;

    /**
     * Tabs, header follow buttons and header containers all go to this fragment's onClick; only
     * the pull listener is separate.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_total.setOnClickListener(this);
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullView) {
                // A pull refreshes the period currently selected, since currentTag is left
                // unchanged here.
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullView) {
            }
        });
    }

    /**
     * Header follow buttons and containers act on fixed indexes 0, 1 and 2 of mUsers, each guarded
     * by a size check so a short list ignores the click on an empty place.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_week:
                selectWeekList();
                break;
            case R.id.tv_day:
                selectDayList();
                break;
            case R.id.tv_total:
                selectTotalList();
                break;
            case R.id.tv_zuori:
                selectZuoRiList();
                break;
            case R.id.iv_status1:
                if (mUsers != null && mUsers.size() > 0) {
                    // The current flag decides the action: "1" means followed and leads to
                    // unfollowUser, any other value, null included, leads to followUser.
                    if ("1".equals(mUsers.get(0).receiver.is_follow)) {
                        unfollowUser(mUsers.get(0).receiver);
                    } else {
                        followUser(mUsers.get(0).receiver);
                    }
                }
                break;
            case R.id.iv_status2:
                if (mUsers != null && mUsers.size() > 1) {
                    if ("1".equals(mUsers.get(1).receiver.is_follow)) {
                        unfollowUser(mUsers.get(1).receiver);
                    } else {
                        followUser(mUsers.get(1).receiver);
                    }
                }
                break;
            case R.id.iv_status3:
                if (mUsers != null && mUsers.size() > 2) {
                    if ("1".equals(mUsers.get(2).receiver.is_follow)) {
                        unfollowUser(mUsers.get(2).receiver);
                    } else {
                        followUser(mUsers.get(2).receiver);
                    }
                }
                break;
            // Opens the profile of the first-place receiver by its id.
            case R.id.ll1:
                if (mUsers != null && mUsers.size() > 0) {
                    UserInfoActivity.startFrom(getContext(), mUsers.get(0).receiver.id);
                }
                break;
            case R.id.ll2:
                if (mUsers != null && mUsers.size() > 1) {
                    UserInfoActivity.startFrom(getContext(), mUsers.get(1).receiver.id);
                }
                break;
            case R.id.ll3:
                if (mUsers != null && mUsers.size() > 2) {
                    UserInfoActivity.startFrom(getContext(), mUsers.get(2).receiver.id);
                }
                break;
        }
    }

    /**
     * Listeners are cleared before unregistering so none of the cached ones keeps a User after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Highlights the day tab, clears the other two, stores the tag, scrolls the list to the top,
     * shows progress and requests the list; the week, total and yesterday variants follow the same
     * order.
     */
    private void selectDayList() {
        tv_day.setBackgroundResource(R.drawable.shape_bk_white_radius_5);
        tv_week.setBackground(null);
        tv_total.setBackground(null);
        tv_day.setTextColor(txtColorOn);
        tv_week.setTextColor(txtColorNo);
        tv_total.setTextColor(txtColorNo);
        currentTag = DAY;
        // Scrolling before the request keeps the new period from opening at the scroll position of
        // the previous one.
        rv_users.scrollToPositionWithOffset(0, 0);
        // The progress shown here is dismissed in onListDataChange, which runs after both a
        // success and an exception of the request.
        showProgress();
        getUserList();
    }

    private void selectWeekList() {
        tv_day.setBackground(null);
        tv_week.setBackgroundResource(R.drawable.shape_bk_white_radius_5);
        tv_total.setBackground(null);
        tv_day.setTextColor(txtColorNo);
        tv_week.setTextColor(txtColorOn);
        tv_total.setTextColor(txtColorNo);
        currentTag = WEEK;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    private void selectTotalList() {

        tv_day.setBackground(null);
        tv_week.setBackground(null);
        tv_total.setBackgroundResource(R.drawable.shape_bk_white_radius_5);
        tv_day.setTextColor(txtColorNo);
        tv_week.setTextColor(txtColorNo);
        tv_total.setTextColor(txtColorOn);
        currentTag = TOTAL;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    /**
     * No tab view is highlighted for the yesterday period; all three known tabs are reset to the
     * unselected look.
     */
    private void selectZuoRiList() {
        tv_day.setBackground(null);
        tv_week.setBackground(null);
        tv_total.setBackground(null);
        tv_day.setTextColor(txtColorNo);
        tv_week.setTextColor(txtColorNo);
        tv_total.setTextColor(txtColorNo);
        currentTag = ZUORI;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    /**
     * The adapter must exist before selectDayList, because the request's result ends in
     * notifyDataSetChanged on mUserAdapter.
     */
    private void initData() {
        initList();
        selectDayList();
    }

    /**
     * Spacing decoration kept across calls of initList; a second call removes the old one from the
     * list before reuse.
     */
    private SpacesItemDecoration ad;

    /**
     * Must run once per fragment: VIEW_HEADER is a fragment field, so a second call would give a
     * new adapter whose addHeaderView finds the header already set and throws
     * IllegalStateException.
     */
    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is added before the adapter is attached, so position 0 is the header from the
        // first layout pass.
        mUserAdapter.addHeaderView(view);
        rv_users.setAdapter(mUserAdapter);
        // 2 dp in pixels; on a screen with density 3.0 this gives 2 × 3.0 + 0.5 = 6.5, truncated
        // to 6.
        int divider_padding = dp2px(getActivity(), 2);
        if (ad != null) {
            rv_users.removeItemDecoration(ad);
        } else {
            ad = new SpacesItemDecoration(divider_padding);
        }
    }

    /**
     * Converts dp to whole pixels by scaling with the screen density and rounding half up; for 22
     * dp at density 2.75 it gives 22 × 2.75 + 0.5 = 61.0, so 61.
     */
    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values, since the cast
        // alone truncates.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * One shared instance posted by the fetch, by both follow callbacks and by onFollowChanged;
     * onListDataChange ignores its contents.
     */
    private ZhuboListData zhuboListData = new ZhuboListData();

    /**
     * Builds the query from currentTag, asks for the first page of up to 100 entries, and on every
     * outcome posts the list event so onListDataChange can stop the progress and pull indicators.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        if (currentTag == DAY) {
            param.add("type", "day");
        } else if (currentTag == WEEK) {
            param.add("type", "week");
        } else if (currentTag == TOTAL) {
            param.add("type", "total");
        } else {
            // Reached for ZUORI and for any tag other than DAY, WEEK and TOTAL.
            param.add("type", "yesterday");
        }
        param.add("page", "0");
        // The server is asked for at most 100 entries and no later page is ever requested, so this
        // is the longest list the fragment can show.
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/plateformreceive?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure mUsers stays as it was; posting the event still ends the
                // pull and progress indicators, and EventBus moves the call to the main thread
                // because the subscriber asks for it.
                EventBus.getDefault().post(zhuboListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                // Gson errors are swallowed, so a body that does not parse leaves response as
                // null.
                RankListResponse response = null;
                try {
                    response = new Gson().fromJson(result, RankListResponse.class);
                } catch (Exception e) {
                }
                // Copied into a final local so the Runnable posted below can read it.
                final RankListResponse rankListResponse = response;
                // The response arrives off the main thread, so the list is changed on the main
                // thread, where the adapter and onFollowChanged read mUsers.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The list is cleared only when the server answers with code 200; any
                            // other code, or a parse failure, keeps the previous entries on screen.
                            if (rankListResponse.getApi_code().equals("200")) {
                                // The server's entries are copied into the existing mUsers rather
                                // than assigned, since the adapter holds mUsers itself.
                                ArrayList<RankItem> users = rankListResponse.data;
                                mUsers.clear();
                                // Cached listeners hold the User objects of the previous list;
                                // dropping them makes the next bind create listeners for the new
                                // objects, so follow flags change on the entries being shown.
                                clearItemListener();
                                // An empty or missing data list leaves mUsers empty, which makes
                                // onListDataChange hide the list and show the empty state.
                                if (users == null || users.size() == 0) {
                                } else {
                                    mUsers.addAll(users);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The empty marker event is posted and onListDataChange redraws from mUsers.
                        EventBus.getDefault().post(zhuboListData);
                    }
                });
            }

        });
    }

    /**
     * Redraws everything from mUsers: the three header places, the pull and progress state, the
     * empty or list mode, and the adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZhuboListData event) {
        // Every redraw starts from the default frames; a head frame found further down replaces
        // the default for that place again.
        ivLocalHeader2.setVisibility(View.VISIBLE);
        ivLocalHeader1.setVisibility(View.VISIBLE);
        ivLocalHeader3.setVisibility(View.VISIBLE);
        ivHeader1.setVisibility(View.GONE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);

        // Animated image resource loaded into the live badge of any header entry whose is_live is
        // "1".
        Integer id = R.drawable.zhibozhong;
        // Second place is filled first and needs at least two entries; with fewer, its badge and
        // info widget are hidden.
        if (mUsers.size() > 1) {
            info2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).receiver.id, mUsers.get(1).receiver.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).receiver.nickname);
            info2.setNick(mUsers.get(1).receiver.nickname);
            info2.setGender(mUsers.get(1).receiver.gender);
            info2.setLevel(mUsers.get(1).receiver.rank_id);
            // Same two looks as the row follow button but in the header's white style: a faded
            // label on the followed flag, a solid one otherwise.
            if ("1".equals(mUsers.get(1).receiver.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.parseColor("#ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            // The second and third places carry the typereceive text as a prefix before the
            // formatted total; the first place shows the total alone.
            tv_num2.setText("落后" + ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(pointName);
            // An empty or null is_live leaves the live badge in whatever state the previous redraw
            // left it; "1" shows it and any other value hides it while keeping its space.
            if (!TextUtils.isEmpty(mUsers.get(1).receiver.is_live)) {
                if (mUsers.get(1).receiver.is_live.equals("1")) {
                    iv_zhibozhong2.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(id).into(iv_zhibozhong2);
                } else {
                    iv_zhibozhong2.setVisibility(View.INVISIBLE);
                }
            }
            // Looks up the receiver's head frame in the head data of propConfigBean by matching
            // its id against user_head_id; when nothing matches the default frame stays.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(1).receiver.user_head_id)) {
                    // Frames whose URL ends in ".svga" are parsed as animations; any other URL is
                    // shown as a plain image through ImageUtil.
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            // Parsing is asynchronous; the animated frame replaces the default one
                            // only when onComplete runs, and on a parse error the default stays.
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    ivHeader2.setVisibility(View.VISIBLE);
                                    ivLocalHeader2.setVisibility(View.GONE);
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                    ivHeader2.setImageDrawable(drawable);
                                    ivHeader2.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            // A URL Java cannot parse is still handed to ImageUtil, so the frame
                            // is tried once more as a plain image.
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), ivHeader2, propConfigBean.getData().getHead().getData().get(i).getImages());
                            ivHeader2.setVisibility(View.VISIBLE);
                            ivLocalHeader2.setVisibility(View.GONE);
                        }
                    } else {
                        // Non-animated frames are shown at once and hide the default frame.
                        ImageUtil.showUrl(getContext(), ivHeader2, propConfigBean.getData().getHead().getData().get(i).getImages());
                        ivHeader2.setVisibility(View.VISIBLE);
                        ivLocalHeader2.setVisibility(View.GONE);
                    }
                }
            }
            // "0" or an empty value hides the badge; "1" to "6" choose the matching icon; any
            // other value leaves the badge as the previous redraw left it.
            if ("0".equals(mUsers.get(1).receiver.guizhu) || TextUtils.isEmpty(mUsers.get(1).receiver.guizhu)) {
                juewei2.setVisibility(View.GONE);
            } else {
                if ("1".equals(mUsers.get(1).receiver.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei1);
                } else if ("2".equals(mUsers.get(1).receiver.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei2);
                } else if ("3".equals(mUsers.get(1).receiver.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei3);
                } else if ("4".equals(mUsers.get(1).receiver.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei4);
                } else if ("5".equals(mUsers.get(1).receiver.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei5);
                } else if ("6".equals(mUsers.get(1).receiver.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            }
        } else {
            // With fewer than two entries the second place hides its badge and info widget; its
            // avatar, nickname and totals keep their previous content.
            juewei2.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        }
        // First place needs only one entry and is filled with the same steps as the second place.
        if (mUsers.size() > 0) {
            info1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(0).receiver.id, mUsers.get(0).receiver.update_avatar_time)).into(iv_touxiang1);
            info1.setSize(dp2px(getActivity(), 22));
            tv_nicheng1.setText(mUsers.get(0).receiver.nickname);
            info1.setNick(mUsers.get(0).receiver.nickname);
            info1.setGender(mUsers.get(0).receiver.gender);
            info1.setLevel(mUsers.get(0).receiver.rank_id);
            if ("1".equals(mUsers.get(0).receiver.is_follow)) {
                iv_status1.setText("已关注");
                iv_status1.setTextColor(Color.parseColor("#80ffffff"));
                iv_status1.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status1.setText("关注");
                iv_status1.setTextColor(Color.parseColor("#ffffff"));
                iv_status1.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            // Unlike the other two places, the first place total has no prefix text.
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(pointName);

            if (!TextUtils.isEmpty(mUsers.get(0).receiver.is_live)) {
                if (mUsers.get(0).receiver.is_live.equals("1")) {
                    iv_zhibozhong1.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(id).into(iv_zhibozhong1);
                } else {
                    iv_zhibozhong1.setVisibility(View.INVISIBLE);
                }
            }
            // Same head frame lookup as for the second place, writing to the first place's frame
            // views.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(0).receiver.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    ivHeader1.setVisibility(View.VISIBLE);
                                    ivLocalHeader1.setVisibility(View.GONE);
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                    ivHeader1.setImageDrawable(drawable);
                                    ivHeader1.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), ivHeader1, propConfigBean.getData().getHead().getData().get(i).getImages());
                            ivHeader1.setVisibility(View.VISIBLE);
                            ivLocalHeader1.setVisibility(View.GONE);
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), ivHeader1, propConfigBean.getData().getHead().getData().get(i).getImages());
                        ivHeader1.setVisibility(View.VISIBLE);
                        ivLocalHeader1.setVisibility(View.GONE);
                    }
                }
            }

            // Same badge mapping as above for the first place.
            if ("0".equals(mUsers.get(0).receiver.guizhu) || TextUtils.isEmpty(mUsers.get(0).receiver.guizhu)) {
                juewei1.setVisibility(View.GONE);
            } else {
                if ("1".equals(mUsers.get(0).receiver.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei1);
                } else if ("2".equals(mUsers.get(0).receiver.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei2);
                } else if ("3".equals(mUsers.get(0).receiver.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei3);
                } else if ("4".equals(mUsers.get(0).receiver.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei4);
                } else if ("5".equals(mUsers.get(0).receiver.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei5);
                } else if ("6".equals(mUsers.get(0).receiver.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            }
        } else {
            juewei1.setVisibility(View.GONE);
            info1.setVisibility(View.GONE);
        }
        // Third place needs at least three entries and is filled with the same steps.
        if (mUsers.size() > 2) {
            info3.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(2).receiver.id, mUsers.get(2).receiver.update_avatar_time)).into(iv_touxiang3);
            info3.setSize(dp2px(getActivity(), 22));
            tv_nicheng3.setText(mUsers.get(2).receiver.nickname);
            info3.setNick(mUsers.get(2).receiver.nickname);
            info3.setGender(mUsers.get(2).receiver.gender);
            info3.setLevel(mUsers.get(2).receiver.rank_id);
            if ("1".equals(mUsers.get(2).receiver.is_follow)) {
                iv_status3.setText("已关注");
                iv_status3.setTextColor(Color.parseColor("#80ffffff"));
                iv_status3.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status3.setText("关注");
                iv_status3.setTextColor(Color.parseColor("#ffffff"));
                iv_status3.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            // Shows the typereceive text before the formatted total of the third entry.
            tv_num3.setText("落后" + ViewNubUtil.setNumWan(mUsers.get(2).total));
            tv_unit3.setText(pointName);

            if (!TextUtils.isEmpty(mUsers.get(2).receiver.is_live)) {
                if (mUsers.get(2).receiver.is_live.equals("1")) {
                    iv_zhibozhong3.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(id).into(iv_zhibozhong3);
                } else {
                    iv_zhibozhong3.setVisibility(View.INVISIBLE);
                }
            }

            // Same head frame lookup, writing to the third place's frame views.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(2).receiver.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    ivHeader3.setVisibility(View.VISIBLE);
                                    ivLocalHeader3.setVisibility(View.GONE);
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                    ivHeader3.setImageDrawable(drawable);
                                    ivHeader3.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), ivHeader3, propConfigBean.getData().getHead().getData().get(i).getImages());
                            ivHeader3.setVisibility(View.VISIBLE);
                            ivLocalHeader3.setVisibility(View.GONE);
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), ivHeader3, propConfigBean.getData().getHead().getData().get(i).getImages());
                        ivHeader3.setVisibility(View.VISIBLE);
                        ivLocalHeader3.setVisibility(View.GONE);
                    }
                }
            }

            // Same badge mapping for the third place.
            if ("0".equals(mUsers.get(2).receiver.guizhu) || TextUtils.isEmpty(mUsers.get(2).receiver.guizhu)) {
                juewei3.setVisibility(View.GONE);
            } else {
                if ("1".equals(mUsers.get(2).receiver.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei1);
                } else if ("2".equals(mUsers.get(2).receiver.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei2);
                } else if ("3".equals(mUsers.get(2).receiver.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei3);
                } else if ("4".equals(mUsers.get(2).receiver.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei4);
                } else if ("5".equals(mUsers.get(2).receiver.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei5);
                } else if ("6".equals(mUsers.get(2).receiver.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            }
        } else {
            juewei3.setVisibility(View.GONE);
            info3.setVisibility(View.GONE);
        }

        // Ends both pull indicators and the progress dialog on every redraw, including those
        // caused by a failed request or a follow change.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        // haveListData also decides which layout the adapter inflates for rows, so it must be set
        // before notifyDataSetChanged below.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        // Rebinds the rows from mUsers, including after a follow change that altered only one
        // flag.
        mUserAdapter.notifyDataSetChanged();
        // More than three entries means rows exist beyond the header, so the extra view is shown;
        // for 3 or fewer it is hidden.
        if (mUsers.size() > 3) {
            view_wihte.setVisibility(View.VISIBLE);
        } else {
            view_wihte.setVisibility(View.GONE);
        }
    }

    private void showConsumer(Holder holder, int position, RankItem rankItem) {
    }

    /**
     * Styles one row by its index posion and fills it from user; indexes 1 and 2 get a zero-height
     * row, index 3 a ranked row with its own background and every later index a ranked row on
     * white. The avatar, nickname, level, live badge and click listeners are set for every index.
     */
    private void showCommon(Holder holder, int posion, User user) {
        // A zero height collapses the row for the first three indexes; the header built in
        // onListDataChange shows mUsers entries 0 to 2.
        if (posion == 0) {
            // Layout params are changed and set back on the view so the new height is applied.
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 0;
            holder.userRL.setLayoutParams(params);
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setBackgroundResource(R.mipmap.bg_1);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.view_show.setVisibility(View.GONE);
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (posion == 1) {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 0;
            holder.userRL.setLayoutParams(params);
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (posion == 2) {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 0;
            holder.userRL.setLayoutParams(params);
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (posion == 3) {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            // 220 is in pixels, since LayoutParams heights are pixel values, so the row's physical
            // size changes with screen density.
            params.height = 220;
            holder.userRL.setLayoutParams(params);
            holder.iv_icon.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            // Rank label built from typereceive and a trailing space, shown in the grey tone set
            // just below.
            holder.tv_type.setText(typereceive + " ");
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
            // Shows the one-based rank padded to two digits: index 3 gives "04", index 8 gives
            // "09" and index 12 gives "13".
            holder.tv_show_num.setText((posion + 1 < 10 ? "0" : "") + (posion + 1));
            holder.iv.setVisibility(View.GONE);
            // Marks which user this holder's frame belongs to before the asynchronous parse
            // starts, so a late result for a recycled holder can be recognised and dropped.
            holder.headUser = user;
            // Looks up the user's head frame among propConfigBean's head entries by user_head_id;
            // with no match the frame view stays hidden.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // A holder recycled for another user meanwhile keeps its own frame.
                                    if (holder.headUser != user) {
                                        return;
                                    }
                                    holder.iv.setVisibility(View.VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                    holder.iv.setImageDrawable(drawable);
                                    holder.iv.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                        holder.iv.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Index 3 gets its own background; later rows use white below.
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_bot_bg);
        } else {
            // Rows from index 4 on share this styling, so their rank number, label and colours
            // match index 3 except for the background.
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 220;
            holder.userRL.setLayoutParams(params);
            holder.iv_icon.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);

            holder.lineBottom.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            // Same two-digit rank as for index 3, for example index 9 gives "10".
            holder.tv_show_num.setText((posion + 1 < 10 ? "0" : "") + (posion + 1));
            holder.tv_type.setText(typereceive + " ");
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
            holder.iv.setVisibility(View.GONE);
            holder.headUser = user;
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // A holder recycled for another user meanwhile keeps its own frame.
                                    if (holder.headUser != user) {
                                        return;
                                    }
                                    holder.iv.setVisibility(View.VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                    holder.iv.setImageDrawable(drawable);
                                    holder.iv.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                        holder.iv.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A recycled holder may come from index 3, so the white background is set every time
            // to replace shape_rank_bot_bg.
            holder.itemView.setBackgroundResource(R.color.white);
        }

        // The avatar URL includes the user's update_avatar_time together with the id.
        Glide.with(getContext()).load(NetConfig.getAvatar(user.id, user.update_avatar_time)).into(holder.avatarView);
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(user.nickname);
        // Long nicknames are cut with an ellipsis at the end.
        holder.infoView.setEllipsize(TextUtils.TruncateAt.END);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        // An empty is_live leaves the recycled holder's live badge as it was; "1" shows the
        // animated badge and other values hide it while keeping its space.
        if (!TextUtils.isEmpty(user.is_live)) {
            if (user.is_live.equals("1")) {
                holder.iv_zhibozhong.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.zhibozhong).into(holder.iv_zhibozhong);
            } else {
                holder.iv_zhibozhong.setVisibility(View.INVISIBLE);
            }
        }
        // Indexes up to 2 skip the follow button and badge setup, since their rows are collapsed
        // to zero height.
        if (posion <= 2) {
        } else {
            // Followed users get the grey label and background, others the pink follow look.
            if ("1".equals(user.is_follow)) {
                holder.iv_status.setTextColor(Color.parseColor("#808998"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_f2f3f5_15);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#FA57EC"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);
                holder.iv_status.setText("关注");
            }

            // Same badge mapping as the header: "0" or empty hides it, "1" to "6" pick an icon,
            // other values leave the holder's badge as it was.
            if ("0".equals(user.guizhu) || TextUtils.isEmpty(user.guizhu)) {
                holder.juewei.setVisibility(View.GONE);
            } else {
                if ("1".equals(user.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei1);
                } else if ("2".equals(user.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei2);
                } else if ("3".equals(user.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei3);
                } else if ("4".equals(user.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei4);
                } else if ("5".equals(user.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei5);
                } else if ("6".equals(user.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            }
        }

        // The button and the whole row share one cached listener per user id, which tells them
        // apart by the clicked view's id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }

    /**
     * Binds a row from the entry's receiver and its total; index 0 is skipped because the top
     * three are drawn in the header.
     */
    private void showReceiver(Holder holder, int posion, RankItem rankItem) {
        if (posion == 0) {
            return;
        }
        showCommon(holder, posion, rankItem.receiver);
        // The unit gets a leading space so it is not glued to the number in tv_num.
        holder.tv_unit.setText(" " + pointName);
        String s = ViewNubUtil.setNumWan(rankItem.total);
        holder.tv_num.setText(ViewNubUtil.setNumWan(rankItem.total));
        // Logs the index and the formatted total under the "ranklog" tag for each bound row.
        Log.d("ranklog", "posion==" + posion + " ==" + s);
    }

    /**
     * Returns the cached listener for uid or creates and stores one, so rebinding the same user
     * does not allocate a new listener; the listener keeps the User it was first created with
     * until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String uid, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        // A null uid is accepted as a key by HashMap, so all such users would share one listener.
        ItemClickListener listener = mUserInfoListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(uid, listener);
        }
        return listener;
    }

    /**
     * Drops all cached listeners; called on every reload answered with code 200 and in onDestroy.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Click handler for a row, bound to one User; it either toggles the follow state or opens that
     * user's profile.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Acts only on the two ids it knows; a click on a view with any other id does nothing.
            switch (v.getId()) {
                case R.id.iv_status:
                    if ("1".equals(mItem.is_follow)) {
                        unfollowUser(mItem);
                    } else {
                        followUser(mItem);
                    }
                    break;
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.id);
                    break;
            }
        }
    }

    /**
     * Asks the server to unfollow data.id; on code 200 it flips the flag, tells every subscriber
     * through FollowEvent, redraws this list and lowers the current user's follow count by one,
     * and otherwise shows the server's message or a default.
     */
    private void unfollowUser(User data) {
        // The target id is part of the path and no query parameters are sent.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + data.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // A body that does not parse, or has no api code, throws inside this try and
                    // leads to the parse-error toast.
                    ResponseResult res = new Gson().fromJson(result, ResponseResult.class);
                    if (res.getApi_code().equals("200")) {
                        // The flag is changed on the same User object the list holds, so the
                        // redraw posted below already shows the new state.
                        data.is_follow = "0";
                        // Other screens listening for FollowEvent update their own copy; this
                        // fragment receives it too in onFollowChanged.
                        EventBus.getDefault().post(new FollowEvent(data.id, data.is_follow));
                        EventBus.getDefault().post(zhuboListData);
                        UserInfo mUserInfo = App.getApp().getUserInfo();
                        // getFavNumInt gives the count as a number; for "5" the stored value
                        // becomes "4".
                        mUserInfo.follow_num = String.valueOf(mUserInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(res.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Same flow as unfollowUser with the opposite flag and count change, but first refuses to
     * follow the current user's own id with a toast and no request.
     */
    private void followUser(User data) {
        // Compares against the logged-in user's id from App; data.id must not be null here since
        // equals is called on it.
        if (data.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        // The follow request also puts the target id in the path and sends no parameters.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + data.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult res = new Gson().fromJson(result, ResponseResult.class);
                    if (res.getApi_code().equals("200")) {
                        data.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(data.id, data.is_follow));
                        EventBus.getDefault().post(zhuboListData);
                        UserInfo mUserInfo = App.getApp().getUserInfo();
                        // Raises the stored count by one, so "5" becomes "6", before posting the
                        // user info for other listeners.
                        mUserInfo.follow_num = String.valueOf(mUserInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(res.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Runs on the main thread, where mUsers is reloaded, and only edits the follow flags in
     * mUsers, then posts the list event for the redraw. It also receives the FollowEvent this
     * fragment posts itself, so a follow here is applied twice, and the second pass is harmless.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        for (RankItem item : mUsers) {
            // Entries without a receiver are skipped; a receiver with a null id would throw on
            // equals.
            if (item.receiver != null) {
                if (item.receiver.id.equals(event.userid)) {
                    item.receiver.is_follow = event.isfollow;
                }
            }
        }

        EventBus.getDefault().post(zhuboListData);
    }

    /**
     * Row views looked up once per holder; the holder built for the header skips the lookup, so
     * all its fields stay null.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView iv_status;
        public InfoView infoView;
        public AutofitTextView tv_sumary;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;
        public RelativeLayout userRL;
        public ImageView iv_show_bg;
        public TextView tv_show_num;
        public View view_show;
        public View view_show_three;
        public View lineBottom;
        public ImageView juewei;
        public ImageView iv_zhibozhong;
        public SVGAImageView iv;
        /** The user whose head frame iv is for; a frame parsed for an earlier user is dropped. */
        public User headUser;

        /**
         * Views missing from the inflated layout, such as in the empty-data layout, come back as
         * null fields.
         */
        public Holder(View itemView) {
            super(itemView);
            // The header holder wraps VIEW_HEADER and returns before any lookup, since the
            // header's views are held by the fragment fields.
            if (itemView == VIEW_HEADER) {
                return;
            }
            juewei = itemView.findViewById(R.id.juewei);
            iv_zhibozhong = itemView.findViewById(R.id.iv_zhibozhong);
            iv = itemView.findViewById(R.id.iv);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            userRL = itemView.findViewById(R.id.userRL);
            iv_show_bg = itemView.findViewById(R.id.iv_show_bg);
            tv_show_num = itemView.findViewById(R.id.tv_show_num);
            view_show = itemView.findViewById(R.id.view_show);
            view_show_three = itemView.findViewById(R.id.view_show_three);
            lineBottom = itemView.findViewById(R.id.lineBottom);

        }

    }

    /**
     * Adapter over mUsers that puts the header at position 0 and draws either ranked rows or a
     * single empty-state view, chosen by haveListData.
     */
    public class UserAdapter extends BaseAdapter<Holder, RankItem> {
        public UserAdapter(Context context, ArrayList<RankItem> data) {
            super(context, data);
        }

        /**
         * The header gets TYPE_HEADER; rows get 0 when data exists and 1 for the empty state, so a
         * change of haveListData makes the list create new holders instead of reusing ones of the
         * other kind.
         */
        @Override
        public int getItemViewType(int position) {
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            // The type follows haveListData, which onListDataChange sets before calling
            // notifyDataSetChanged.
            return haveListData ? 0 : 1;
        }

        /**
         * The layout is chosen from haveListData at the moment of creation, matching the type
         * returned by getItemViewType for the same state.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The ranked row layout when entries exist, otherwise the empty-data layout.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        /**
         * The header type reuses the view given to addHeaderView instead of the one from
         * createItemView.
         */
        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new Holder(VIEW_HEADER);
            }
            return new Holder(itemView);
        }

        /**
         * The header needs no binding, so it returns after the base class has run.
         */
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (isHeaderView(position)) {
                return;
            }
        }

        /**
         * In the empty state the single view is sized to fill the list; otherwise the entry at
         * posion is bound through showReceiver, and a null entry leaves the row unbound.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, int posion) {
            // Setting both sizes to those of rv_users makes the empty-data view cover the whole
            // visible list area.
            if (!haveListData) {
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            } else {
                RankItem listItemBeanData = getItem(posion);
                if (listItemBeanData != null) {
                    showReceiver(holder, posion, listItemBeanData);
                }
            }
        }

        /**
         * The header exists once addHeaderView has stored a view in VIEW_HEADER.
         */
        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        //返回是否是头部item布局
        private boolean isHeaderView(int position) {
            return haveHeaderView() && position == 0;
        }

        /**
         * Keeps rv_users if already set, then applies the full-width header rule for grid layouts;
         * any exception is printed and ignored.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                if (rv_users == null && rv_users != recyclerView) {
                    rv_users = (MyRecyclerView) recyclerView;
                }
                // Runs again here because the layout manager may be set after addHeaderView was
                // called.
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only a grid layout manager needs this: the header spans all columns and every other
         * position one column; the linear manager used in initList is left alone.
         */
        private void ifGridLayoutManager() {
            if (rv_users == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // For a grid with 3 columns, position 0 returns 3 while the header exists
                        // and every other position returns 1.
                        return isHeaderView(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * Accepts a single header for the life of the fragment, since VIEW_HEADER is a fragment
         * field; a second call throws.
         */
        public void addHeaderView(View headerView) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度自适应
                headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Stored on the fragment, where the Holder constructor and the adapter both
                // compare against it.
                VIEW_HEADER = headerView;
                ifGridLayoutManager();
                // Tells the list that position 0 is now the header.
                notifyItemInserted(0);
            }
        }

    }

    /**
     * The single header view of the list, null until addHeaderView stores it.
     */
    public View VIEW_HEADER;
    /**
     * View type of the header, set to 1001 in the initializer below so it cannot clash with the
     * row types 0 and 1.
     */
    private int TYPE_HEADER;

    {
        TYPE_HEADER = 1001;
    }

    /**
     * Starts true, so the adapter inflates ranked rows until onListDataChange finds mUsers empty
     * and switches to the empty-data layout.
     */
    private boolean haveListData = true;
    int sign = 0;

}
