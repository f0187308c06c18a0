/*
 * Shows a monthly ranking of users. The first three entries fill a podium header, and the rest
 * appear as rows of a RecyclerView inside a pull-to-refresh layout. getUserList fetches up to 100
 * entries into mUsers. Every outcome (success, failure or a follow change) is signalled by posting
 * the shared monthListData object on EventBus. onListDataChange receives it on the main thread,
 * redraws the podium, switches the empty state and notifies the adapter. Arguments are read in
 * onGetBundle, the list is built only when the fragment is first visible, and the fragment stays
 * registered on EventBus from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.rank.contribu.monthlist;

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

public class MonthRankFragment extends BaseFragment {

    /**
     * A single instance used only as a redraw signal. Posting it makes onListDataChange run on the
     * main thread, and its contents are never read here. Any other registered MonthListData
     * subscriber also receives each post.
     */
    private MonthListData monthListData = new MonthListData();
    /**
     * Chooses between the normal row layout and the empty-data layout in UserAdapter. It starts
     * true and is recomputed from mUsers in onListDataChange before notifyDataSetChanged.
     */
    private boolean haveListData = true;


    private MyRecyclerView rv_users;
    private PullLayout pullView;
    /**
     * Ranking entries in server order. Indexes 0, 1 and 2 feed podium slots 1, 2 and 3. The list
     * is created in initList, so it is null until the fragment is first visible.
     */
    private ArrayList<RankItem> mUsers;
    private UserAdapter mUserAdapter;
    private SpacesItemDecoration itemDecoration;
    /**
     * Click listeners keyed by user id, so rebinding a recycled row reuses one listener per user.
     * The map is emptied whenever a successful "200" response replaces the list, and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Label shown beside the total in rows from position 3 on; it is replaced by the holdPlaceTxt
     * argument when that is non-empty.
     */
    private String typereceive = "共贡献";
    private TextView tv_nicheng1, tv_nicheng2, tv_nicheng3, tv_num1, tv_num2, tv_num3, tv_unit1, tv_unit2, tv_unit3, iv_status1, iv_status2, iv_status3;
    private CircleImageView iv_touxiang1, iv_touxiang2, iv_touxiang3;
    private InfoView2 info1, info2, info3;
    private String typesend;
    private String pointName;  //多少钻
    private ImageView juewei1, juewei2, juewei3;

    private String holdPlaceTxt;

    /**
     * Ranking owner id sent as the id parameter; when empty, the logged-in user's id is sent
     * instead.
     */
    private String mUserId;

    /**
     * view is the inflated podium header handed to the adapter; view_wihte is shown only when
     * mUsers has more than three entries.
     */
    View view, view_wihte;
    LinearLayout ll1, ll2, ll3;

    /**
     * Each podium slot has an animated SVGA frame and a local placeholder frame. onListDataChange
     * shows the placeholder first and switches to the animated frame only when a matching head
     * entry is found.
     */
    private SVGAImageView ivHeader1, ivHeader2, ivHeader3;
    private ImageView ivLocalHeader1, ivLocalHeader2, ivLocalHeader3;

    /**
     * Optional endpoint path appended after NetConfig.HOST plus "v1/"; when empty, getUserList
     * uses the person ranking path.
     */
    private String mApi;
    /**
     * Comma-separated alternating keys and values that getUserList adds as extra request
     * parameters.
     */
    private String mKeyParams;

    /**
     * Stores the id both in the field and in the arguments Bundle, so it survives re-creation
     * through the no-argument constructor, after which onGetBundle reads it back.
     */
    public MonthRankFragment(String mUserId) {
        this.mUserId = mUserId;
        Bundle bundle = new Bundle();
        bundle.putString("mUserId", mUserId);
        setArguments(bundle);
    }

    /**
     * Used when the fragment is re-created; all state then comes from the arguments through
     * onGetBundle.
     */
    public MonthRankFragment() {
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mKeyParams = bundle.getString("keyVal");

        holdPlaceTxt = bundle.getString("holdPlaceTxt");
        mUserId = bundle.getString("mUserId");
        mApi = bundle.getString("api");
        if (!TextUtils.isEmpty(holdPlaceTxt)) {
            typereceive = holdPlaceTxt;
        }
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registration comes before super.onCreate, so the fragment is a MonthListData and
        // FollowEvent subscriber before the base setup runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Uses pullView and rv_users, so it relies on onFindView having run first. Only head pulls
        // are allowed, and each head pull calls getUserList through the listener set in
        // onSetListener.
        pointName = App.getApp().getAppConfig().money_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading is deferred to first visibility, so a fragment that is built but never shown
        // makes no request. Running initData a second time would throw from addHeaderView, because
        // the header is already set.
        initData();
    }

    @Override
    protected void onFindView(Bundle bundle) {
        view_wihte = findViewById(R.id.view_wihte);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        // The podium layout is inflated without a parent and attached as the adapter's header row
        // in initList. Its slot 1, 2 and 3 views map to list indexes 0, 1 and 2.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_top3, null);

        iv_touxiang2 = view.findViewById(R.id.iv_touxiang2);
        tv_nicheng2 = view.findViewById(R.id.tv_nicheng2);
        info2 = (InfoView2) view.findViewById(R.id.info2);
        tv_num2 = view.findViewById(R.id.tv_num2);
        tv_unit2 = view.findViewById(R.id.tv_unit2);
        iv_status2 = view.findViewById(R.id.iv_status2);
        iv_touxiang1 = view.findViewById(R.id.iv_touxiang1);

        tv_nicheng1 = view.findViewById(R.id.tv_nicheng1);
        info1 = (InfoView2) view.findViewById(R.id.info1);
        tv_num1 = view.findViewById(R.id.tv_num1);
        tv_unit1 = view.findViewById(R.id.tv_unit1);
        iv_status1 = view.findViewById(R.id.iv_status1);
        iv_touxiang3 = view.findViewById(R.id.iv_touxiang3);

        tv_nicheng3 = view.findViewById(R.id.tv_nicheng3);
        info3 = (InfoView2) view.findViewById(R.id.info3);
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
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        // The podium follow buttons and slot containers route to this fragment's onClick, while
        // rows get ItemClickListener instances from addItemListener.
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A head pull reloads the list; onListDataChange later calls headFinish to close
                // the pull.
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
        // Each podium slot checks that mUsers holds enough entries before indexing, so a tap on an
        // empty slot does nothing. Follow buttons toggle by the current is_follow, where only "1"
        // counts as followed.
        switch (v.getId()) {
            case R.id.iv_status1:
                if (mUsers != null && mUsers.size() > 0) {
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
            // Slot containers open the profile screen for that entry's user id.
            case R.id.ll1:
                if (mUsers != null && mUsers.size() > 0) {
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
        // Listeners are dropped and the EventBus subscription removed before super.onDestroy, so
        // no later MonthListData or FollowEvent reaches this fragment.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // Order matters: initList creates mUsers and the adapter that getUserList's callbacks and
        // onListDataChange rely on.
        initList();
        showProgress();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        // The adapter holds the same list object as mUsers, so clearing and refilling mUsers in
        // place is what the adapter shows after notifyDataSetChanged.
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The header is added before setAdapter. addHeaderView stores it in VIEW_HEADER and throws
        // if a header is already present.
        mUserAdapter.addHeaderView(view);

        rv_users.setAdapter(mUserAdapter);
        int space = dp2px(getActivity(), 2);
        if (itemDecoration != null) {
            rv_users.removeItemDecoration(itemDecoration);
        } else {
            itemDecoration = new SpacesItemDecoration(space);
        }
    }

    private void getUserList() {
        // The request URL is NetConfig.HOST + "v1/" + api, with param holding the query parameters
        // built below.
        String api;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();

        // mApi wins when set; otherwise the default person ranking path is used, which already
        // ends in "?".
        if (!TextUtils.isEmpty(mApi)) {
            api = mApi;
        } else {
            api = "rankinglist/person?";
        }

        // mKeyParams is read as alternating key,value pairs. For example, "a,1,b,2" gives len 2
        // and adds a=1 and b=2. An odd count drops the last item: "a,1,b" adds only a=1, and a
        // lone "a" adds nothing.
        if (!TextUtils.isEmpty(mKeyParams)) {//有参数
            String[] s = mKeyParams.split(",");
            for (int i = 0, len = s.length / 2; i < len; i++) {
                param.add(s[i * 2], s[i * 2 + 1]);
            }
        }

        // An explicit mUserId wins; otherwise the logged-in user's id from App is sent.
        if (TextUtils.isEmpty(mUserId)) {
            param.add("id", App.getApp().getUserInfo().userid);//用户id
        } else {
            param.add("id", mUserId);
        }
        // The request always sends type=month for this month fragment. Extra
        // parameters from mKeyParams are added before this line.
        param.add("type", "month");//类型
        // A single request fetches page 0 with up to 100 entries; the pull footer is disabled, so
        // there is no further paging.
        param.add("page", "0");//页数
        param.add("num", "100");//每页条数

        // Both callbacks end by posting monthListData, so the progress view and pull header are
        // always closed through onListDataChange, even after a network error.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure mUsers keeps its previous contents, so the last shown ranking is
                // simply redrawn.
                EventBus.getDefault().post(monthListData);
            }

            @Override
            public void onHttpSuccess(String responseInfo) {
                try {
                    // A parse failure or a null api_code is caught below and leaves mUsers as it
                    // was; only a "200" code replaces the list.
                    RankListResponse rankListResponse = new Gson().fromJson(responseInfo, RankListResponse.class);
                    if (rankListResponse.getApi_code().equals("200")) {
                        ArrayList<RankItem> data = rankListResponse.data;
                        // The list is cleared even when data is null or empty, which leads to the
                        // empty state. Cached listeners are dropped because they hold the old User
                        // objects.
                        mUsers.clear();
                        clearItemListener();
                        // Entries are appended in the order the server returned them; nothing is
                        // sorted here.
                        if (data != null && data.size() != 0) {//有数据
                            mUsers.addAll(data);
                        }
                    }
                } catch (Exception e) {

                }
                // Posted outside the try, so the redraw also happens after a parse failure or a
                // non-200 code.
                EventBus.getDefault().post(monthListData);
            }
        });
    }


    /**
     * Redraws everything from mUsers on the main thread, in this order: podium slot 2, then slot
     * 1, then slot 3, then the pull state, the empty flag and the adapter. It runs after every
     * load attempt and after each follow change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MonthListData data) {
        // Every redraw first resets all three slots to the local placeholder frame, so an animated
        // frame from an earlier entry does not stay. A matching head entry below switches a slot
        // back to its animated frame.
        ivLocalHeader2.setVisibility(View.VISIBLE);
        ivLocalHeader1.setVisibility(View.VISIBLE);
        ivLocalHeader3.setVisibility(View.VISIBLE);
        ivHeader1.setVisibility(View.GONE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);
        // Slot 2 holds list index 1 and needs at least two entries; with fewer, only its info view
        // and badge are hidden.
        if (mUsers.size() > 1) {
            info2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).consumer.id, mUsers.get(1).consumer.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).consumer.nickname);
            info2.setNick(mUsers.get(1).consumer.nickname);
            info2.setGender(mUsers.get(1).consumer.gender);
            info2.setLevel(mUsers.get(1).consumer.rank_id);
            // The followed style is shown only when is_follow equals "1"; any other value,
            // including null, gets the follow button style.
            if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.WHITE);
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            // The total is formatted by ViewNubUtil.setNumWan and paired with the money unit read
            // from the app config.
            tv_num2.setText(ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(pointName);
            // Searches the head entries of propConfigBean for one whose id equals the user's
            // user_head_id. A match ending in ".svga" is parsed asynchronously and shown as an
            // animation. Other images are loaded directly into the same frame. With no match, the
            // placeholder from the reset above stays.
            for (int j = 0; j < propConfigBean.getData().getHead().getData().size(); j++) {
                if (propConfigBean.getData().getHead().getData().get(j).getId().equals(mUsers.get(1).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(j).getImages().endsWith(".svga")) {
                        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(getContext());
                        try {
                            // parse works asynchronously and calls onComplete later. The frame is
                            // switched only then, so the placeholder stays until the animation is
                            // ready, and stays for good if onError fires.
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(j).getImages()),
                                    new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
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
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), ivHeader2, propConfigBean.getData().getHead().getData().get(j).getImages());
                            ivHeader2.setVisibility(View.VISIBLE);
                            ivLocalHeader2.setVisibility(View.GONE);
                        }

                    } else {
                        ImageUtil.showUrl(getContext(), ivHeader2, propConfigBean.getData().getHead().getData().get(j).getImages());
                        ivHeader2.setVisibility(View.VISIBLE);
                        ivLocalHeader2.setVisibility(View.GONE);
                    }
                }
            }

            // A guizhu of "0" or empty hides the badge, and "1" to "6" each select the matching
            // icon_guizu_juewei image. Any other value leaves the badge's visibility and image as
            // the previous redraw left them.
            if ("0".equals(mUsers.get(1).consumer.guizhu) || TextUtils.isEmpty(mUsers.get(1).consumer.guizhu)) {
                juewei2.setVisibility(View.GONE);
            } else {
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
            }
        } else {
            juewei2.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        }

        // Slot 1 holds list index 0 and goes through the same steps as slot 2: avatar, info view,
        // follow style, total, head frame and badge.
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
                iv_status1.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
                iv_status1.setTextColor(Color.WHITE);
            }
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(pointName);
            // Same head-entry lookup as for slot 2, writing to ivHeader1 and ivLocalHeader1.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(0).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()),
                                    new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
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

            if ("0".equals(mUsers.get(0).consumer.guizhu) || TextUtils.isEmpty(mUsers.get(0).consumer.guizhu)) {
                juewei1.setVisibility(View.GONE);
            } else {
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
            }

        } else {
            juewei1.setVisibility(View.GONE);
            info1.setVisibility(View.GONE);
        }

        // Slot 3 holds list index 2 and is filled only when at least three entries exist.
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
                iv_status3.setTextColor(Color.WHITE);
                iv_status3.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            tv_num3.setText(ViewNubUtil.setNumWan(mUsers.get(2).total));
            tv_unit3.setText(pointName);
            for (int k = 0; k < propConfigBean.getData().getHead().getData().size(); k++) {
                if (propConfigBean.getData().getHead().getData().get(k).getId().equals(mUsers.get(2).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(k).getImages().endsWith(".svga")) {
                        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(k).getImages()),
                                    new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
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
                            ImageUtil.showUrl(getContext(), ivHeader3, propConfigBean.getData().getHead().getData().get(k).getImages());
                            ivHeader3.setVisibility(View.VISIBLE);
                            ivLocalHeader3.setVisibility(View.GONE);
                        }

                    } else {
                        ImageUtil.showUrl(getContext(), ivHeader3, propConfigBean.getData().getHead().getData().get(k).getImages());
                        ivHeader3.setVisibility(View.VISIBLE);
                        ivLocalHeader3.setVisibility(View.GONE);
                    }
                }
            }

            if ("0".equals(mUsers.get(2).consumer.guizhu) || TextUtils.isEmpty(mUsers.get(2).consumer.guizhu)) {
                juewei3.setVisibility(View.GONE);
            } else {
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
            }
        } else {
            juewei3.setVisibility(View.GONE);
            info3.setVisibility(View.GONE);
        }
        // Closes both pull directions and the progress view opened in initData. These run on every
        // redraw, including those triggered by follow changes.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData must be set before notifyDataSetChanged, because getItemViewType,
        // createItemView and afterBindViewHolder all read it. With no entries, the whole pull
        // layout is also made invisible.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        mUserAdapter.notifyDataSetChanged();
        // view_wihte appears only when mUsers has a fourth entry, that is, when entries beyond the
        // three podium slots exist.
        if (mUsers.size() > 3) {
            view_wihte.setVisibility(View.VISIBLE);
        } else {
            view_wihte.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels with rounding. At density 3.0, 22 dp gives 22 * 3.0 + 0.5 = 66.5,
     * truncated to 66. At density 2.75 it gives 61.0, so 61.
     */
    private int dp2px(Context mContext, float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Header row given to the adapter. addHeaderView sets it, and its presence makes adapter
     * position 0 the header.
     */
    public View VIEW_HEADER;
    /**
     * View type returned for the header position; it differs from 0 and 1, the row and empty
     * types.
     */
    private int TYPE_HEADER = 1001;

    /**
     * One listener per user, holding that user's User object, so the follow toggle reads the
     * current is_follow at click time. It is attached to both the follow button and the whole row.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User consumer) {
            this.mItem = consumer;
        }

        @Override
        public void onClick(View v) {
            // Only the follow button id and the userRL id are handled; a click on a view with any
            // other id does nothing.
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
     * Styles a row by position. Positions 0 to 2 get a userRL height of 0 and the bg_1, bg_2 or
     * bg_3 backgrounds. Positions from 3 on get a fixed 220-pixel userRL height, a padded rank
     * number, the typereceive label and grey text. The shared part at the end sets the avatar,
     * info view and listeners for every position.
     */
    private void showCommon(Holder holder, int positoin, User mConsumer) {
        if (positoin == 0) {
//itemview的高度
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 0;
            holder.userRL.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(params2);

            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setVisibility(View.VISIBLE);// 背景
            holder.iv_show_bg.setBackgroundResource(R.mipmap.bg_1);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.view_show.setVisibility(View.GONE);
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (positoin == 1) {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 0;
            holder.userRL.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(params2);

            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setVisibility(View.VISIBLE);// 背景
            holder.iv_show_bg.setBackgroundResource(R.mipmap.bg_2);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);

            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (positoin == 2) {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 0;
            holder.userRL.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(params2);

            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_show_bg.setVisibility(View.VISIBLE);// 背景
            holder.iv_show_bg.setBackgroundResource(R.mipmap.bg_3);
            holder.tv_show_num.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);

            holder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_unit.setTextColor(Color.parseColor("#ffffff"));
            holder.infoView.setNickStyle(100, Color.parseColor("#ffffff"));
        } else if (positoin == 3) {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 220; //itemview的高度
            holder.userRL.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(params2);
            holder.iv_icon.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            holder.tv_type.setText(typereceive);
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));

            // The rank number is position + 1, zero-padded below 10: position 3 shows "04" and
            // position 9 shows "10".
            holder.tv_show_num.setText((positoin + 1) < 10 ? "0" + (positoin + 1) : "" + (positoin + 1));
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_bot_bg);

            // The image view starts hidden and is tagged with this user's id before the
            // asynchronous parse, so the callback can check which user the recycled holder now
            // shows.
            holder.iv.setVisibility(View.GONE);
            holder.iv.setTag(R.id.iv, mConsumer.id);
            for (int s = 0; s < propConfigBean.getData().getHead().getData().size(); s++) {
                if (propConfigBean.getData().getHead().getData().get(s).getId().equals(mConsumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(s).getImages().endsWith(".svga")) {
                        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(s).getImages()),
                                    new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                            // The holder may have been rebound to another user
                                            // while parsing. If the tag no longer equals this
                                            // user's id, the result is dropped instead of being
                                            // painted onto the wrong row.
                                            if (!mConsumer.id.equals(holder.iv.getTag(R.id.iv))) {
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
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(s).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(s).getImages());
                        holder.iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            ViewGroup.LayoutParams params = holder.userRL.getLayoutParams();
            params.height = 220; //itemview的高度
            holder.userRL.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(params2);
            holder.iv_icon.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            holder.tv_show_num.setText((positoin + 1) < 10 ? "0" + (positoin + 1) : "" + (positoin + 1));
            holder.tv_type.setText(typereceive);
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));

            holder.iv.setVisibility(View.GONE);
            // Same tagging and head-entry lookup as for position 3, applied to every later row.
            holder.iv.setTag(R.id.iv, mConsumer.id);
            for (int s = 0; s < propConfigBean.getData().getHead().getData().size(); s++) {
                if (propConfigBean.getData().getHead().getData().get(s).getId().equals(mConsumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(s).getImages().endsWith(".svga")) {
                        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(s).getImages()),
                                    new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                            if (!mConsumer.id.equals(holder.iv.getTag(R.id.iv))) {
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
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(s).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(s).getImages());
                        holder.iv.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Position 3 uses the shape_rank_bot_bg background, while later rows use plain white.
            holder.itemView.setBackgroundResource(R.color.white);
        }

        // Applied to every position: the avatar through Glide, the info view fields, then
        // listeners from the shared cache.
        CircleImageView avatarView = holder.avatarView;
        Glide.with(getContext()).load(NetConfig.getAvatar(mConsumer.id, mConsumer.update_avatar_time)).into(avatarView);

        // This 22 dp size replaces the setSize(14) from the branches above, because it runs last.
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(mConsumer.nickname);
        holder.infoView.setGender(mConsumer.gender);
        holder.infoView.setLevel(mConsumer.rank_id);
        // Follow button styling and the badge are set only for positions above 2. At positions 0
        // to 2 they keep whatever the layout or a previous binding gave them.
        if (positoin > 2) {
            if ("1".equals(mConsumer.is_follow)) {
                holder.iv_status.setTextColor(Color.parseColor("#808998"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_f2f3f5_15);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#FA57EC"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);
                holder.iv_status.setText("关注");
            }

            // Same guizhu mapping as the podium: "0" or empty hides the badge, "1" to "6" pick an
            // icon, and anything else leaves the badge unchanged.
            if ("0".equals(mConsumer.guizhu) || TextUtils.isEmpty(mConsumer.guizhu)) {
                holder.juewei.setVisibility(View.GONE);
            } else {
                if ("1".equals(mConsumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei1);
                } else if ("2".equals(mConsumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei2);
                } else if ("3".equals(mConsumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei3);
                } else if ("4".equals(mConsumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei4);

                } else if ("5".equals(mConsumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei5);

                } else if ("6".equals(mConsumer.guizhu)) {
                    holder.juewei.setVisibility(View.VISIBLE);
                    holder.juewei.setImageResource(R.mipmap.icon_guizu_juewei6);

                }
            }
        }

        // Both calls return the same cached listener for this user id, so the button and the row
        // share one ItemClickListener.
        holder.iv_status.setOnClickListener(addItemListener(mConsumer.id, mConsumer));

        holder.itemView.setOnClickListener(addItemListener(mConsumer.id, mConsumer));
    }

    /**
     * Holds row views found by id. The header holder built from VIEW_HEADER uses the same lookups,
     * and any id absent from the layout it wraps is left null.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;//用户头像

        public InfoView infoView;//用户信息
        public TextView iv_status;//关注按钮

        public AutofitTextView tv_sumary;//用户签名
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
        public SVGAImageView iv;
        public ImageView juewei;

        public Holder(View itemView) {
            super(itemView);
            juewei = (ImageView) itemView.findViewById(R.id.juewei);
            iv = (SVGAImageView) itemView.findViewById(R.id.iv);

            avatarView = (CircleImageView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_status = (TextView) itemView.findViewById(R.id.iv_status);

            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);

            iv_show_bg = (ImageView) itemView.findViewById(R.id.iv_show_bg);
            tv_show_num = (TextView) itemView.findViewById(R.id.tv_show_num);
            view_show = itemView.findViewById(R.id.view_show);
            view_show_three = itemView.findViewById(R.id.view_show_three);
            lineBottom = itemView.findViewById(R.id.lineBottom);


        }
    }

    /**
     * Adapter over mUsers with an optional header at position 0. The row layout or empty layout is
     * chosen by haveListData, not by the view type.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {


        public UserAdapter(Context context, ArrayList<RankItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the header type first, then 0 for a data row or 1 for the empty state. The
            // header check depends on VIEW_HEADER being non-null.
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            if (haveListData) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, parent, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return view;
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {

            // For the header type, the inflated convertView is ignored and the holder wraps
            // VIEW_HEADER instead.
            if (viewType == TYPE_HEADER) {
                return new Holder(VIEW_HEADER);
            }
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // With data, each non-null item is bound through showReceiver. In the empty state, the
            // row is stretched to the RecyclerView's current width and height so the empty layout
            // fills it.
            if (haveListData) {
                RankItem t = getItem(position);
                if (t == null) {
                    return;
                }
                showReceiver(holder, position, t);
            } else {
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            // Position 0 counts as the header only once a header has been added.
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Adopts the attached RecyclerView only when rv_users is still null, then adjusts span
            // sizes. Any exception here is printed and not rethrown.
            try {
                if (rv_users == null && rv_users != recyclerView) {
                    rv_users = (MyRecyclerView) recyclerView;
                }

                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         *适配GridLayoutManager
         */
        private void ifGridLayoutManager() {
            // With a GridLayoutManager, the header takes the full span count and every other
            // position takes one span; other layout managers are left as they are.
            if (rv_users == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isHeaderView(position)) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }

        /*
         * 添加头部
         */
        public void addHeaderView(View VIEW_HEADER) {
            // A second call throws IllegalStateException, so a header can be added only once per
            // fragment instance. The view gets full-width, wrap-content params and is announced
            // with notifyItemInserted(0).
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                VIEW_HEADER.setLayoutParams(new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                MonthRankFragment.this.VIEW_HEADER = VIEW_HEADER;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }
    }

    private void showReceiver(Holder holder, int position, RankItem item) {
        // Position 0 is the header row, so nothing is bound there.
        if (position == 0) {
            return;
        }
        showCommon(holder, position, item.consumer);
        holder.tv_unit.setText(pointName);
        // The total uses the same formatting and unit as the podium.
        holder.tv_num.setText(ViewNubUtil.setNumWan(item.total));

        Log.d("rankdebug", "posion==" + position);
    }

    private void showConsumer(Holder holder, int position, RankItem t) {

    }


    /**
     * Returns the cached listener for userId, or creates one around mConsumer. A duplicate id
     * reuses the first listener and its User object until clearItemListener empties the map.
     */
    private ItemClickListener addItemListener(String userId, User mConsumer) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener tListener = mUserInfoListeners.get(userId);
        if (tListener == null) {
            tListener = new ItemClickListener(mConsumer);
            mUserInfoListeners.put(userId, tListener);
        }
        return tListener;
    }

    /**
     * Does nothing when the map was never created.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    private void followUser(User mConsumer) {
        // Following oneself is refused locally with a toast, and no request is sent.
        if (mConsumer.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        // The target id goes in the path; the request carries no parameters.
        String url = NetConfig.HOST + "v1/follow/" + mConsumer.id + "?";

        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable error) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String responseInfo) {

                try {
                    ResponseResult result = new Gson().fromJson(responseInfo, ResponseResult.class);
                    // On a "200" code, the User object is marked followed, a FollowEvent informs
                    // other subscribers, monthListData triggers a redraw, and follow_num is set to
                    // getFavNumInt() plus 1 and posted. For example, if getFavNumInt returns 5,
                    // follow_num becomes "6".
                    if (result.getApi_code().equals("200")) {
                        // Changing the User in place updates both the entry in mUsers and any
                        // cached ItemClickListener holding the same object.
                        mConsumer.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(mConsumer.id, mConsumer.is_follow));
                        EventBus.getDefault().post(monthListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());


                    } else {
                        // A non-200 code shows a toast from getApi_msg, which is passed the
                        // User_tip_1 string.
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a null api_code, ends with the JSON parse toast
                    // and no state change.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Mirrors followUser without the self check. Success sets is_follow to "0" and sets follow_num
     * to getFavNumInt() minus 1, so 5 becomes "4".
     */
    private void unfollowUser(User mConsumer) {
        String url = NetConfig.HOST + "v1/unfollow/" + mConsumer.id + "?";

        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable error) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String responseInfo) {

                try {
                    ResponseResult result = new Gson().fromJson(responseInfo, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        mConsumer.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(mConsumer.id, mConsumer.is_follow));
                        EventBus.getDefault().post(monthListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());

                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Runs on a background thread. It applies the follow state from any FollowEvent, including
     * those this fragment posts itself, to each matching entry, then posts monthListData so the
     * redraw happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        for (RankItem item : mUsers) {
            User mConsumer = item.consumer;
            // Entries without a consumer are skipped, and several entries with the same user id
            // are all updated.
            if (mConsumer != null && mConsumer.id.equals(event.userid)) {
                mConsumer.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(monthListData);
    }

}
