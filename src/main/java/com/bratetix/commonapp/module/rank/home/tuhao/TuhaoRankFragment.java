/*
 * Shows a ranking screen with tabs for day, week and total periods, plus a yesterday period that
 * only a separate select method sets. getUserList fetches up to 100 RankItem entries into mUsers,
 * then posts one TuhaoListData object through EventBus, and onListDataChange redraws on the main
 * thread. The first three entries fill a podium layout inflated from rank_top3, which becomes the
 * RecyclerView header; later entries are drawn as rows by UserAdapter through showConsumer and
 * showCommon, with avatar frames looked up in propConfigBean's head list. Follow and unfollow
 * requests change a User's is_follow and post FollowEvent and TuhaoListData, so they also end in a
 * full redraw. Row click listeners are cached per user id and cleared each time a new list
 * arrives.
 */
package com.bratetix.commonapp.module.rank.home.tuhao;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class TuhaoRankFragment extends BaseFragment {

    /**
     * Tab views for the periods; the select methods give the chosen tab the rounded white
     * background and clear it from the other tabs.
     */
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_total;
    private PullLayout pullView;
    /**
     * Podium layout inflated from rank_top3 in onFindView. It becomes the adapter header, so its
     * child views are found on it directly and not through the fragment's findViewById.
     */
    View view;
    private MyRecyclerView rv_users;
    /**
     * Views for podium slot 2, filled from mUsers index 1; slot 1 shows index 0 and slot 3 shows
     * index 2.
     */
    private CircleImageView iv_touxiang2;
    private TextView tv_nicheng2;
    private InfoView2 info2;
    private TextView tv_num2;
    private TextView tv_unit2;
    private TextView iv_status2;
    private CircleImageView iv_touxiang1;
    private TextView tv_nicheng1;
    private InfoView2 info1;
    private TextView tv_num1;
    private TextView tv_unit1;
    private TextView iv_status1;
    private CircleImageView iv_touxiang3;
    private TextView tv_nicheng3;
    private InfoView2 info3;
    private TextView tv_num3;
    private TextView tv_unit3;
    private TextView iv_status3;
    /**
     * Period codes kept in currentTag. getUserList sends DAY, WEEK and TOTAL as the request types
     * day, week and total, and any other value, such as ZUORI, as yesterday.
     */
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int TOTAL = 2;
    /**
     * Starts at 0, which equals DAY; each select method overwrites it before fetching.
     */
    private int currentTag;
    /**
     * One instance posted over and over as a redraw signal. The handler for this type ignores the
     * argument, so only its type matters: every post reaches onListDataChange and any other
     * registered subscriber for TuhaoListData.
     */
    private TuhaoListData tuhaoListData = new TuhaoListData();
    private UserAdapter mUserAdapter;
    /**
     * Ranked entries in server order, with index 0 as first place. It is created in initList, so
     * every reader depends on initData having run.
     */
    private ArrayList<RankItem> mUsers;
    /**
     * Decides between real rows and one empty placeholder in UserAdapter. It is set in
     * onListDataChange before notifyDataSetChanged, so the adapter inflates the matching layout.
     */
    private boolean haveListData = true;
    private String balanceName;
    /**
     * View type for the podium header; 1001 keeps it apart from the 0 and 1 used for rows and for
     * the empty placeholder.
     */
    private int TYPE_HEADER = 1001;
    /**
     * Set once by UserAdapter.addHeaderView; while it is non-null, adapter position 0 is the
     * header.
     */
    public View VIEW_HEADER;
    /**
     * Row click listeners keyed by user id; created lazily in addItemListener and emptied when a
     * fresh list arrives or the fragment is destroyed.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Spacing decoration with a 2 dp gap, built in initList.
     */
    private SpacesItemDecoration ad;
    private String pointName;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    private int txtColorNo;//字体 没选中颜色值
    private int txtColorOn;//字体 选中颜色值
    private TextView tv_zuori;
    private final int ZUORI=3;
    /**
     * Label read from the Rank_txt_7 string and shown in tv_type on every row from position 3
     * onward.
     */
    private String typesend;
    /**
     * Each podium slot has an SVGA view for animated frames and a plain ImageView shown by
     * default; onListDataChange swaps between the two.
     */
    private SVGAImageView ivHeader3;
    private SVGAImageView ivHeader2;
    private SVGAImageView ivHeader1;
    private ImageView ivLocalHeader3;
    private ImageView ivLocalHeader2;
    private ImageView ivLocalHeader1;
    /**
     * Badges for podium slots 1 to 3, chosen from icon_guizu_juewei1 to icon_guizu_juewei6 by the
     * entry's guizhu value.
     */
    private ImageView juewei1;
    private ImageView juewei2;
    private ImageView juewei3;
    /**
     * Visible only when there are more than three entries, that is, when rows exist below the
     * podium.
     */
    View view_wihte;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // The layout must contain the tab views, the pull layout, view_wihte and rv_users that
        // onFindView looks up.
        setContentView(R.layout.fragment_tuhaorank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; until then this instance receives every
        // TuhaoListData and FollowEvent posted in the app, including posts made by other screens.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Names from the app config; balanceName labels every count shown on the podium and in the
        // rows.
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        typesend = getResources().getString(R.string.Rank_txt_7);
        // Uses pullView and rv_users from onFindView, so onFindView must run first; the pull
        // gesture tracks the recycler.
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150);
        // The selected and unselected tab text colours both come from the white resource, so tabs
        // differ only in the background that the select methods set.
        txtColorOn = getResources().getColor(R.color.white);
        txtColorNo = getResources().getColor(R.color.white);
        // The footer pull is off because getUserList always asks for page 0 with 100 entries; only
        // a header pull, which refetches, is possible.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading waits until the fragment is first visible. initData builds the adapter, then
        // selects the day tab, and that selection starts the first request.
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // The tab views, the pull layout and the list come from the fragment layout; everything
        // after the inflate comes from the podium layout.
        view_wihte=findViewById(R.id.view_wihte);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_total = (TextView) findViewById(R.id.tv_total);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        // Inflated with a null parent, so the view has no layout params until addHeaderView gives
        // it match-parent width and wrap-content height.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_top3, null);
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
        juewei3 = view.findViewById(R.id.juewei3);
        juewei2 = view.findViewById(R.id.juewei2);
        juewei1 = view.findViewById(R.id.juewei1);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_total.setOnClickListener(this);
        // The three follow buttons and the three podium blocks all go to onClick, which maps slot
        // N to mUsers index N-1.
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        // A header pull refetches the current period without scrolling to the top or showing
        // progress. The footer callback is empty because footer pulls are disabled.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Podium clicks check the list size first, so tapping a slot with no entry does nothing;
        // with two entries, for example, iv_status3 and ll3 are ignored.
        switch (v.getId()) {
            case R.id.tv_day://日榜
                selectDayList();
                break;
            case R.id.tv_week://周榜
                selectWeekList();
                break;
            case R.id.tv_total://总榜
                selectTotalList();
                break;
            case R.id.iv_status1:
                if (mUsers != null && mUsers.size() > 0) {
                    // An is_follow of "1" means the user is already followed, so the tap
                    // unfollows; any other value, including null, follows.
                    if ("1".equals(mUsers.get(0).consumer.is_follow)) {
                        unfollowUser(mUsers.get(0).consumer);
                    } else {
                        followUser(mUsers.get(0).consumer);
                    }
                }


                break;
            case R.id.iv_status2:
                if (mUsers != null && mUsers.size() > 1) {
                    if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                        unfollowUser(mUsers.get(1).consumer);
                    } else {
                        followUser(mUsers.get(1).consumer);
                    }
                }


                break;
            case R.id.iv_status3:
                if (mUsers != null && mUsers.size() > 2) {
                    if ("1".equals(mUsers.get(2).consumer.is_follow)) {
                        unfollowUser(mUsers.get(2).consumer);
                    } else {
                        followUser(mUsers.get(2).consumer);
                    }
                }


                break;
            case R.id.ll1:
                if (mUsers != null && mUsers.size() > 0) {
                    // Opens the profile of the first-place consumer by id; ll2 and ll3 do the same
                    // for indexes 1 and 2.
                    UserInfoActivity.startFrom(getContext(), mUsers.get(0).consumer.id);
                }

                break;
            case R.id.ll2:
                if (mUsers != null && mUsers.size() > 1) {
                    UserInfoActivity.startFrom(getContext(), mUsers.get(1).consumer.id);
                }

                break;
            case R.id.ll3:
                if (mUsers != null && mUsers.size() > 2) {
                    UserInfoActivity.startFrom(getContext(), mUsers.get(2).consumer.id);
                }

                break;

        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, and the User objects they hold, before the fragment
        // unregisters from EventBus.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //日榜
    private void selectDayList() {
        // Highlights the day tab, clears the other tabs, sets currentTag, jumps the list to the
        // top and shows progress, then fetches. onListDataChange dismisses the progress, and every
        // outcome of getUserList reaches it.
        tv_day.setBackgroundResource(R.drawable.shape_bk_white_radius_5);
        tv_week.setBackground(null);
        tv_total.setBackground(null);
        tv_day.setTextColor(txtColorOn);
        tv_week.setTextColor(txtColorNo);
        tv_total.setTextColor(txtColorNo);
        currentTag = DAY;
        rv_users.scrollToPositionWithOffset(0, 0);
        showProgress();
        getUserList();
    }

    //周榜
    private void selectWeekList() {
        // Same steps as selectDayList, with the week tab highlighted and WEEK as the period.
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
    //总榜
    private void selectTotalList() {
        // Same steps as selectDayList, with the total tab highlighted and TOTAL as the period.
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
    //昨日
    private void selectZuoRiList() {
        // Clears every tab highlight, since no tab stands for this period, and sets ZUORI, which
        // getUserList sends as type yesterday.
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

    private void initData() {
        // Order matters: initList must create mUsers and the adapter before selectDayList starts a
        // fetch whose callback writes into mUsers.
        initList();
        selectDayList();
    }

    private void initList() {
        // Builds a fresh list and adapter with a linear layout manager, so ifGridLayoutManager
        // leaves span sizes alone. The podium is added as header before the adapter is set on the
        // list.
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        // addHeaderView throws if VIEW_HEADER is already set, so initList can succeed only once
        // per fragment instance.
        mUserAdapter.addHeaderView(view);
        rv_users.setAdapter(mUserAdapter);
        // The spacing is 2 dp in pixels. If a decoration already exists it is removed from the
        // list; otherwise one is created.
        int padding = dp2px(getActivity(), 2);
        if (ad != null) {
            rv_users.removeItemDecoration(ad);
        } else {
            ad = new SpacesItemDecoration(padding);
        }
    }

    /**
     * Converts dp to pixels by screen density and rounds to the nearest pixel by adding 0.5 before
     * truncating. At density 3.0, 22 dp gives 66.0 + 0.5 = 66.5, returned as 66; at density 2.75,
     * 2 dp gives 5.5 + 0.5 = 6.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * Fetches the first 100 entries for currentTag and always ends by posting tuhaoListData. That
     * happens on a network error, a parse error and a non-200 code alike, so onListDataChange
     * stops the pull animation and the progress every time.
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
            param.add("type", "yesterday");
        }
        // A fixed first page of up to 100 entries; no other page is ever requested.
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/platform?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure mUsers is left as it was, so the redraw shows whatever list was
                // loaded before, even if it belongs to another period.
                EventBus.getDefault().post(tuhaoListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Any parse problem, or a null api_code, throws here and is caught below; the
                    // list then stays unchanged.
                    RankListResponse responseResult = new Gson().fromJson(result, RankListResponse.class);
                    // Only an api_code of 200 replaces the list. A 200 reply with a null or empty
                    // data list empties mUsers, and onListDataChange shows that as the empty
                    // state.
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<RankItem> list = responseResult.data;
                        mUsers.clear();
                        // The cached listeners hold the old User objects, so they are cleared
                        // along with the list; new ones are created as rows bind.
                        clearItemListener();
                        if (list != null && list.size() != 0) {
                            mUsers.addAll(list);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted whether parsing succeeded or not, so the screen always leaves its loading
                // state.
                EventBus.getDefault().post(tuhaoListData);
            }
        });
    }


    /**
     * Runs on the main thread whichever thread posted, so network callbacks and the background
     * follow handler can all trigger it safely for views. The argument is ignored; all data comes
     * from mUsers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(TuhaoListData listData) {
        // Every podium slot is reset to its plain placeholder before filling. Without this, an
        // animated frame from an earlier list would stay on a slot whose new entry has no frame or
        // whose SVGA load fails.
        ivLocalHeader2.setVisibility(View.VISIBLE);
        ivLocalHeader1.setVisibility(View.VISIBLE);
        ivLocalHeader3.setVisibility(View.VISIBLE);
        ivHeader1.setVisibility(View.GONE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);
        // Slot 2 shows mUsers index 1 and needs at least two entries. When that entry is missing,
        // only info2 and juewei2 are hidden; the avatar, name, count and follow button keep what
        // they showed before.
        if (mUsers.size() > 1) {
            info2.setVisibility(View.VISIBLE);
            // The avatar URL comes from NetConfig.getAvatar with the consumer's id and avatar
            // update time.
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).consumer.id, mUsers.get(1).consumer.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).consumer.nickname);
            info2.setNick(mUsers.get(1).consumer.nickname);
            info2.setGender(mUsers.get(1).consumer.gender);
            info2.setLevel(mUsers.get(1).consumer.rank_id);
            // The followed state shows 已关注 in white with alpha 0x80, about half opacity, on the
            // white99 stroke shape. Otherwise the button shows 关注 in solid white on the white
            // stroke shape.
            if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.parseColor("#ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            tv_num2.setText(ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(balanceName);
            // Scans propConfigBean's head list for every entry whose id equals the consumer's
            // user_head_id. Files ending in .svga are parsed from the URL asynchronously, and the
            // animated view replaces the placeholder only on success. A malformed URL, or a file
            // that is not SVGA, is shown on the same view through ImageUtil.showUrl.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(1).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    ivHeader2.setVisibility(View.VISIBLE);
                                    ivLocalHeader2.setVisibility(View.GONE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
                                    ivHeader2.setImageDrawable(drawable);
                                    ivHeader2.startAnimation();
                                }

                                // When parsing fails, the placeholder set at the top of this
                                // method stays visible.
                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), ivHeader2, propConfigBean.getData().getHead().getData().get(i).getImages());
                            ivHeader2.setVisibility(View.VISIBLE);
                            ivLocalHeader2.setVisibility(View.GONE);
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), ivHeader2, propConfigBean.getData().getHead().getData().get(i).getImages());
                        ivHeader2.setVisibility(View.VISIBLE);
                        ivLocalHeader2.setVisibility(View.GONE);
                    }
                }

            }
            // guizhu values "1" to "6" choose the matching badge and make it visible; "0", null or
            // empty hide it. Any other non-empty value leaves juewei2 as it was.
            if (!"0".equals(mUsers.get(1).consumer.guizhu) && !TextUtils.isEmpty(mUsers.get(1).consumer.guizhu)) {

                if ("1".equals(mUsers.get(1).consumer.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei1);

                } else if ("2".equals(mUsers.get(1).consumer.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei2);

                } else if ("3".equals(mUsers.get(1).consumer.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei3);

                } else if ("4".equals(mUsers.get(1).consumer.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei4);

                } else if ("5".equals(mUsers.get(1).consumer.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei5);

                } else if ("6".equals(mUsers.get(1).consumer.guizhu)) {
                    juewei2.setVisibility(View.VISIBLE);
                    juewei2.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            } else {
                juewei2.setVisibility(View.GONE);
            }

        } else {
            juewei2.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        }

        // Slot 1 shows first place, mUsers index 0, using the same steps as slot 2 and needing at
        // least one entry.
        if (mUsers.size() > 0) {
            info1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(0).consumer.id, mUsers.get(0).consumer.update_avatar_time)).into(iv_touxiang1);
            info1.setSize(dp2px(getActivity(), 22));
            tv_nicheng1.setText(mUsers.get(0).consumer.nickname);
            info1.setNick(mUsers.get(0).consumer.nickname);
            info1.setGender(mUsers.get(0).consumer.gender);
            info1.setLevel(mUsers.get(0).consumer.rank_id);
            if ("1".equals(mUsers.get(0).consumer.is_follow)) {
                iv_status1.setText("已关注");
                iv_status1.setTextColor(Color.parseColor("#80ffffff"));
                iv_status1.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status1.setText("关注");
                iv_status1.setTextColor(Color.parseColor("#ffffff"));
                iv_status1.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(balanceName);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(0).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    ivHeader1.setVisibility(View.VISIBLE);
                                    ivLocalHeader1.setVisibility(View.GONE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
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
            if (!"0".equals(mUsers.get(0).consumer.guizhu) && !TextUtils.isEmpty(mUsers.get(0).consumer.guizhu)) {

                if ("1".equals(mUsers.get(0).consumer.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei1);

                } else if ("2".equals(mUsers.get(0).consumer.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei2);

                } else if ("3".equals(mUsers.get(0).consumer.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei3);

                } else if ("4".equals(mUsers.get(0).consumer.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei4);

                } else if ("5".equals(mUsers.get(0).consumer.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei5);

                } else if ("6".equals(mUsers.get(0).consumer.guizhu)) {
                    juewei1.setVisibility(View.VISIBLE);
                    juewei1.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            } else {
                juewei1.setVisibility(View.GONE);

            }


        } else {
            juewei1.setVisibility(View.GONE);
            info1.setVisibility(View.GONE);
        }
        // Slot 3 shows mUsers index 2 and needs at least three entries; the steps match slot 2.
        if (mUsers.size() > 2) {
            info3.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(2).consumer.id, mUsers.get(2).consumer.update_avatar_time)).into(iv_touxiang3);
            info3.setSize(dp2px(getActivity(), 22));
            tv_nicheng3.setText(mUsers.get(2).consumer.nickname);
            info3.setNick(mUsers.get(2).consumer.nickname);
            info3.setGender(mUsers.get(2).consumer.gender);
            info3.setLevel(mUsers.get(2).consumer.rank_id);
            if ("1".equals(mUsers.get(2).consumer.is_follow)) {
                iv_status3.setText("已关注");
                iv_status3.setTextColor(Color.parseColor("#80ffffff"));
                iv_status3.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status3.setText("关注");
                iv_status3.setTextColor(Color.parseColor("#ffffff"));
                iv_status3.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            tv_num3.setText(ViewNubUtil.setNumWan(mUsers.get(2).total));
            tv_unit3.setText(balanceName);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(2).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    ivHeader3.setVisibility(View.VISIBLE);
                                    ivLocalHeader3.setVisibility(View.GONE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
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
            if (!"0".equals(mUsers.get(2).consumer.guizhu) && !TextUtils.isEmpty(mUsers.get(2).consumer.guizhu)) {

                if ("1".equals(mUsers.get(2).consumer.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei1);

                } else if ("2".equals(mUsers.get(2).consumer.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei2);

                } else if ("3".equals(mUsers.get(2).consumer.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei3);

                } else if ("4".equals(mUsers.get(2).consumer.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei4);

                } else if ("5".equals(mUsers.get(2).consumer.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei5);

                } else if ("6".equals(mUsers.get(2).consumer.guizhu)) {
                    juewei3.setVisibility(View.VISIBLE);
                    juewei3.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            } else {
                juewei3.setVisibility(View.GONE);

            }

        } else {
            juewei3.setVisibility(View.GONE);
            info3.setVisibility(View.GONE);
        }
        // Both pull states are finished and the progress is dismissed whatever caused the redraw,
        // whether a tab change, a pull refresh or a follow change.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData is updated before notifyDataSetChanged because the adapter reads it to pick
        // row layouts. An empty list hides the whole pull layout.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        mUserAdapter.notifyDataSetChanged();
        if(mUsers.size()>3){
            view_wihte.setVisibility(View.VISIBLE);
        }else {
            view_wihte.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the ranking list with the podium as header at position 0. It reads fragment
     * fields such as haveListData, VIEW_HEADER and rv_users instead of keeping its own state, so
     * the fragment sets them before notifying.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {

            // The header is checked first. After it, the type only reflects haveListData, so all
            // rows share type 0 when there is data and type 1 when the list is empty.
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The viewType argument is not consulted; the layout follows haveListData alone.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            // A header holder wraps the single podium view, so any header holder refers to that
            // same view.
            if (viewType == TYPE_HEADER) {
                return new Holder(VIEW_HEADER);
            } else {
                return new Holder(view);
            }
        }


        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // With data, rows are drawn by showConsumer, which returns at once for position 0
            // because the header draws itself. In the empty state the placeholder is stretched to
            // the recycler's current width and height so it fills the list area.
            if (haveListData) {
                RankItem item = getItem(position);
                if (item != null) {//头像，昵称，关注
                    showConsumer(holder, position, item);
                }
            } else {
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            if (haveHeaderView() && position == 0) {
                return true;
            }
            return false;
        }

        /**
         * Adopts the recycler only while rv_users is still null, then adjusts span sizes; any
         * exception is printed and swallowed so attaching never fails.
         */
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {

            try {
                if (rv_users == null) {
                    if (rv_users != recyclerView) {
                        rv_users = (MyRecyclerView) recyclerView;
                    }
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Acts only for a GridLayoutManager: the header spans the whole row and every other item
         * takes one span. With 3 spans, for example, position 0 gets 3 and position 5 gets 1. With
         * the linear manager set in initList it returns without changes.
         */
        private void ifGridLayoutManager() {
            if (rv_users == null) {
                return;
            }
            final RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
                return;
            }
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return isHeaderView(i) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }

        /**
         * Only one header is allowed, and a second call throws IllegalStateException. The header
         * gets match-parent width and wrap-content height, and notifyItemInserted(0) announces it
         * at the top.
         */
        public void addHeaderView(View view) {

            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                VIEW_HEADER = view;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }
    }

    /**
     * Styles a row by its adapter position. Positions 0 to 2 collapse userRL to height 0 and set
     * the bg_1, bg_2 or bg_3 background. Position 3 and later get a 220 pixel userRL, grey text,
     * the two-digit rank number and, when the head id matches, a frame in holder.iv. Avatar,
     * nickname, gender and level are set for every position.
     */
    private void showCommon(Holder holder, int position, User consumer) {
        // Height 0 hides the row body for positions 0 to 2, while the white styling set here still
        // applies to its texts.
        if (position == 0) {//第1名
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);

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


        } else if (position == 1) {//第2名
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);
            holder.iv_icon.setVisibility(View.VISIBLE);


            holder.iv_show_bg.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setBackgroundResource(R.mipmap.bg_2);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (position == 2) {//第3名
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);
            holder.iv_icon.setVisibility(View.VISIBLE);


            holder.iv_show_bg.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setBackgroundResource(R.mipmap.bg_3);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));

        } else {
            // Position 3 differs from later rows only in its shape_white_bot background; later
            // rows use plain white.
            if (position == 3) {//第4名
                ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
                // 220 is in raw pixels, not passed through dp2px, so the row height in dp changes
                // with screen density.
                layoutParams.height = 220;
                holder.userRL.setLayoutParams(layoutParams);
                holder.iv_icon.setVisibility(View.GONE);
                holder.iv_show_bg.setVisibility(View.GONE);

                holder.view_show_three.setVisibility(View.GONE);
                holder.view_show.setVisibility(View.GONE);

                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_show_num.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.GONE);

                holder.tv_type.setText(typesend);
                holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));

                // This size is overwritten by setSize(dp2px(22)) after the branches, so the later
                // call decides the final size.
                holder.infoView.setSize(14);

                holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
                holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
                holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
                // Zero-pads the one-based rank to two digits: position 3 shows "04", position 9
                // shows "10", and position 99 shows "100".
                holder.tv_show_num.setText((position + 1) < 10 ? "0" + (position + 1) : "" + (position + 1));
                holder.iv.setVisibility(View.GONE);
                // Tags the frame view with this user's id before the async parse. onComplete
                // compares the tag, so a recycled holder that now shows another user does not
                // receive this user's animation.
                holder.iv.setTag(R.id.iv, consumer.id);
                for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                    if (propConfigBean.getData().getHead().getData().get(i).getId().equals(consumer.user_head_id)) {
                        if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                            SVGAParser parser = new SVGAParser(getContext());
                            try {
                                parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        // A stale result: the holder has been rebound to someone
                                        // else, so the animation is dropped.
                                        if (!consumer.id.equals(holder.iv.getTag(R.id.iv))) {
                                            return;
                                        }
                                        holder.iv.setVisibility(View.VISIBLE);
                                        SVGADrawable drawable = new SVGADrawable(videoItem);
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
                // Rows change itemView's background, so every branch from position 3 on sets it
                // again for recycled holders.
                holder.itemView.setBackgroundResource(R.drawable.shape_white_bot);
            } else {
                ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
                layoutParams.height = 220;
                holder.userRL.setLayoutParams(layoutParams);
                holder.iv_icon.setVisibility(View.GONE);
                holder.lineBottom.setVisibility(View.GONE);

                holder.iv_show_bg.setVisibility(View.GONE);
                holder.view_show_three.setVisibility(View.GONE);
                holder.view_show.setVisibility(View.GONE);
                holder.tv_type.setVisibility(View.VISIBLE);

                holder.tv_show_num.setVisibility(View.VISIBLE);
                holder.tv_show_num.setText((position + 1) < 10 ? "0" + (position + 1) : "" + (position + 1));
                holder.tv_type.setText(typesend);
                holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
                holder.infoView.setSize(14);

                holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
                holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
                holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
                holder.iv.setVisibility(View.GONE);
                // Same frame lookup and tag check as the position 3 branch, for all later rows.
                holder.iv.setTag(R.id.iv, consumer.id);
                for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                    if (propConfigBean.getData().getHead().getData().get(i).getId().equals(consumer.user_head_id)) {
                        if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                            SVGAParser parser = new SVGAParser(getContext());
                            try {
                                parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        if (!consumer.id.equals(holder.iv.getTag(R.id.iv))) {
                                            return;
                                        }
                                        holder.iv.setVisibility(View.VISIBLE);
                                        SVGADrawable drawable = new SVGADrawable(videoItem);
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
                holder.itemView.setBackgroundResource(R.color.white);
            }

        }
        // Avatar, nickname, gender and level are set for every position, even where the row body
        // is collapsed.
        Glide.with(this.getContext()).load(NetConfig.getAvatar(consumer.id, consumer.update_avatar_time)).into(holder.avatarView);
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(consumer.nickname);
        holder.infoView.setGender(consumer.gender);
        holder.infoView.setLevel(consumer.rank_id);

        // Follow-button styling and the badge apply only from position 3 onward; at lower
        // positions they keep whatever a recycled holder had.
        if (position > 2) {
            // Followed rows show 已关注 in grey on the f2f3f5 shape; others show 关注 in FA57EC on its
            // translucent shape.
            if ("1".equals(consumer.is_follow)) {
                holder.iv_status.setTextColor(Color.parseColor("#808998"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_f2f3f5_15);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#FA57EC"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);
                holder.iv_status.setText("关注");
            }
            // Same guizhu mapping as the podium: "1" to "6" choose a badge, "0" or empty hide it,
            // and other values leave it unchanged.
            if (!"0".equals(consumer.guizhu) && !TextUtils.isEmpty(consumer.guizhu)) {

                if ("1".equals(consumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei1);

                } else if ("2".equals(consumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei2);

                } else if ("3".equals(consumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei3);

                } else if ("4".equals(consumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei4);

                } else if ("5".equals(consumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei5);

                } else if ("6".equals(consumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei6);
                }
            } else {
                holder.juewei.setVisibility(View.GONE);

            }
        }

        // Both calls return the same cached listener for this user, so the button and the whole
        // row share one ItemClickListener that dispatches on the clicked view's id.
        holder.iv_status.setOnClickListener(addItemListener(consumer.id, consumer));
        holder.itemView.setOnClickListener(addItemListener(consumer.id, consumer));

    }


    /**
     * Looks up a row's views once, so binding can reuse them for each recycled row.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public ImageView juewei;

        /**
         * Animated head frame. Its R.id.iv tag stores the id of the user that a pending SVGA load
         * belongs to.
         */
        public SVGAImageView iv;

        public CircleImageView avatarView;
        public InfoView infoView;
        public TextView iv_status;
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


        public Holder(View itemView) {
            super(itemView);
            juewei = itemView.findViewById(R.id.juewei);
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
     * Click handler bound to one User that dispatches on the clicked view's id: iv_status toggles
     * follow, userRL opens the profile, and any other id does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

                case R.id.iv_status:
                    // An is_follow of "1" leads to unfollow; any other value leads to follow.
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

        public ItemClickListener(User item) {
            mItem = item;
        }
    }

    /**
     * Returns the cached listener for userID or creates one for item. The first User seen for an
     * id is kept until clearItemListener runs, so after a reload the cache must be cleared, or
     * clicks would act on the earlier User object.
     */
    private ItemClickListener addItemListener(String userID, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userID);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(userID, listener);
        }
        return listener;
    }

    /**
     * Safe to call before any listener exists, since the map is created lazily.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private void showReceiver(Holder holder, int position, RankItem item) {
    }

    /**
     * Skips position 0, the header. Otherwise it styles the row, then sets the unit label and the
     * count, which passes through ViewNubUtil.setNumWan before display.
     */
    private void showConsumer(Holder holder, int position, RankItem item) {
        if (position == 0) {
            return;
        }
        showCommon(holder, position, item.consumer);
        holder.tv_unit.setText(balanceName);
        holder.tv_num.setText(ViewNubUtil.setNumWan(item.total));
    }


    /**
     * Refuses to follow the signed-in user, comparing ids and showing a toast. On a 200 reply it
     * marks the User followed, posts FollowEvent (which onFollowChanged here also receives), posts
     * tuhaoListData to redraw, raises the local follow count and reposts the user info. A network
     * error, a non-200 code or an unparsable reply only shows a toast.
     */
    private void followUser(final User item) {
        if (item.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        // A GET with no parameters; the target user's id is part of the path.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Changes the same User object held in mUsers, so the redraw shows the new
                        // state even before FollowEvent is handled.
                        item.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(tuhaoListData);
                        //给自己增加一个关注数
                        UserInfo info = App.getApp().getUserInfo();
                        // The count is stored as a string: if getFavNumInt() returns 12,
                        // follow_num becomes "13".
                        info.follow_num = (info.getFavNumInt() + 1) + "";
                        EventBus.getDefault().post(App.getApp().getUserInfo());

                    } else {
                        // On a non-200 code the toast shows the reply's message through
                        // getApi_msg, which is passed User_tip_1.
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }
        });


    }

    /**
     * Works like followUser but has no check against the signed-in user. A 200 reply sets
     * is_follow to "0", posts the same events and lowers the follow count by one.
     */
    private void unfollowUser(final User item) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(tuhaoListData);
                        //给自己对应的减少一个关注数
                        UserInfo info = App.getApp().getUserInfo();
                        // Subtracts one from whatever getFavNumInt() returns; if it returns 12,
                        // for example, follow_num becomes "11".
                        info.follow_num = (info.getFavNumInt() - 1) + "";
                        EventBus.getDefault().post(App.getApp().getUserInfo());

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }
        });
    }

    /**
     * Runs on an EventBus background thread. It copies the new follow state onto every consumer in
     * mUsers whose id matches, skipping entries without a consumer, then posts tuhaoListData so
     * the redraw happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        for (RankItem item : mUsers) {
            User user = item.consumer;
            if (user != null) {
                if (user.id.equals(event.userid)) {
                    user.is_follow = event.isfollow;
                }
            }
        }
        EventBus.getDefault().post(tuhaoListData);
    }

}
