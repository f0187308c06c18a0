/*
 * Shows a weekly ranking of up to 100 users fetched from the server. The first three entries are
 * drawn in a separate header view, and the rest appear as rows of a RecyclerView inside a
 * pull-to-refresh layout. getUserList fills the shared mUsers list and then posts the single
 * weekListData object on EventBus; onListDataChange runs on the main thread, redraws the header
 * slots and refreshes the adapter, so every data change reaches the screen through that event.
 * Follow and unfollow calls, and FollowEvent posts, change is_follow in place and post the same
 * event again. Row click listeners are cached per user id and dropped on each successful reload
 * and on destroy.
 */
package com.bratetix.commonapp.module.rank.contribu.weeklist;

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
import com.yaohuo.hanizhibo.widget.view.SpacesItemDecoration;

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
 * Subscribes itself to EventBus from onCreate until onDestroy. Fields the constructors leave null
 * make getUserList fall back to the default ranking endpoint and the logged-in user's id.
 */
public class WeekRankFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    private SpacesItemDecoration ad;

    /**
     * Id whose ranking is requested; null or empty means the logged-in user's id is sent instead.
     */
    private String mUserId;
    /**
     * Click listeners keyed by user id, created lazily by addItemListener and emptied by
     * clearItemListener.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    private UserAdapter mUserAdapter;
    /**
     * Backing list shared with mUserAdapter; it is cleared and refilled in place after initList,
     * so the adapter keeps seeing the same instance. Indexes 0 to 2 also feed the three header
     * slots.
     */
    private ArrayList<RankItem> mUsers;

    /**
     * Endpoint path appended after the version prefix; empty means the default person ranking
     * path.
     */
    private String mApi;
    /**
     * Extra query parameters as alternating keys and values separated by commas.
     */
    private String mKeyParams;

    /**
     * One event object reused for every redraw; onListDataChange ignores its contents and redraws
     * from mUsers.
     */
    private WeekListData weekListData = new WeekListData();

    /**
     * Chooses between ranking rows and the empty-state layout in the adapter; onListDataChange
     * sets it from the size of mUsers.
     */
    private boolean haveListData = true;
    /**
     * Unit label shown beside every total, read from the app config in afterOnCreate.
     */
    private String pointName;
    /**
     * Ranking of the given user with the default endpoint and no extra parameters.
     */
    public WeekRankFragment(String userId) {
        this.mUserId = userId;
    }

    /**
     * mKeyParams must follow the comma-separated key,value form that getUserList parses.
     */
    public WeekRankFragment(String userId, String mApi, String mKeyParams) {
        this.mUserId = userId;
        this.mApi = mApi;
        this.mKeyParams = mKeyParams;
    }

    /**
     * Label put in each row's tv_type from rank four on.
     */
    private String typereceive = "共贡献";
    private String typesend;
    LinearLayout ll1, ll2, ll3;
    private TextView iv_status2, iv_status1, iv_status3;
    private CircleImageView iv_touxiang1, iv_touxiang2, iv_touxiang3;
    private TextView tv_num1, tv_num2, tv_num3;
    private TextView tv_unit1, tv_unit2, tv_unit3;
    private TextView tv_nicheng1, tv_nicheng2, tv_nicheng3;
    private ImageView juewei1, juewei2, juewei3;

    View view_wihte;
    private ImageView ivHeader3;
    private ImageView ivHeader2;
    private ImageView ivHeader1;
    View view;
    private InfoView2 info1, info2, info3;
    /**
     * Header view set once by UserAdapter.addHeaderView; while it is set, adapter position 0 has
     * the header type.
     */
    public View VIEW_HEADER;
    /**
     * View type for the header row; data rows use 0 and the empty state uses 1.
     */
    private int TYPE_HEADER = 1001;
private ImageView ivLocalHeader1,ivLocalHeader2,ivLocalHeader3;
    /**
     * Leaves mUserId null, so the logged-in user's ranking is loaded.
     */
    public WeekRankFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // Provides pullView, rv_users and view_wihte, which onFindView looks up.
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so subscriptions exist before any base-class setup.
        // EventBus throws if the same instance registers twice; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Uses pullView and rv_users found in onFindView, so it relies on that step having run
        // first.
        pointName = App.getApp().getAppConfig().point_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        // Pull gestures are tracked on rv_users; a pull from the top reaches onHeading and
        // reloads.
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150);    //设置额外下拉距离
        pullView.setCanPullFoot(false);  //设置不可加载更多
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading waits until the fragment is first visible, so no request is made before then.
        initData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        view_wihte = findViewById(R.id.view_wihte);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);

        // rank_top3 is inflated with no parent and becomes the adapter header in initList. Every
        // top-three widget below is looked up inside it, not in the fragment layout.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_top3, null);
        iv_touxiang2 = (CircleImageView) view.findViewById(R.id.iv_touxiang2);
        tv_nicheng2 = (TextView) view.findViewById(R.id.tv_nicheng2);
        info2 = (InfoView2) view.findViewById(R.id.info2);
        tv_num2 = (TextView) view.findViewById(R.id.tv_num2);
        tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
        iv_status2 = (TextView) view.findViewById(R.id.iv_status2);
        iv_touxiang1 = (CircleImageView) view.findViewById(R.id.iv_touxiang1);
        tv_nicheng1 = (TextView) view.findViewById(R.id.tv_nicheng1);
        info1 = (InfoView2) view.findViewById(R.id.info1);
        tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
        tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
        iv_status1 = (TextView) view.findViewById(R.id.iv_status1);
        iv_touxiang3 = (CircleImageView) view.findViewById(R.id.iv_touxiang3);
        tv_nicheng3 = (TextView) view.findViewById(R.id.tv_nicheng3);
        info3 = (InfoView2) view.findViewById(R.id.info3);
        tv_num3 = (TextView) view.findViewById(R.id.tv_num3);
        tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
        iv_status3 = (TextView) view.findViewById(R.id.iv_status3);
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        ll3 = (LinearLayout) view.findViewById(R.id.ll3);
        ivHeader3 = (ImageView) view.findViewById(R.id.ivHeader3);
        ivHeader2 = (ImageView) view.findViewById(R.id.ivHeader2);
        ivHeader1 = (ImageView) view.findViewById(R.id.ivHeader1);
        ivLocalHeader3 = (ImageView) view.findViewById(R.id.ivLocalHeader3);
        ivLocalHeader1 = (ImageView) view.findViewById(R.id.ivLocalHeader1);
        ivLocalHeader2 = (ImageView) view.findViewById(R.id.ivLocalHeader2);
        juewei3 = (ImageView) view.findViewById(R.id.juewei3);
        juewei2 = (ImageView) view.findViewById(R.id.juewei2);
        juewei1 = (ImageView) view.findViewById(R.id.juewei1);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The fragment itself receives these clicks in onClick.
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A pull reruns the full request; onListDataChange later calls headFinish to end
                // the pull state.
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
        // Suffix 1 maps to mUsers[0], 2 to mUsers[1] and 3 to mUsers[2]. Each branch checks the
        // size first, so taps on empty slots of a short list are ignored.
        switch (v.getId()) {
            case R.id.iv_status1:
                if (mUsers != null && mUsers.size() > 0) {
                    // "1" means followed and leads to an unfollow; any other value, null included,
                    // leads to a follow.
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
                    // Opens the profile of the first-ranked user.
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

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears cached row listeners and stops event delivery before the base class tears down.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * initList must come first, because the request callback fills the mUsers that initList
     * creates.
     */
    private void initData() {
        initList();
        showProgress();
        getUserList();
    }

    private void initList() {
        // Creates a fresh list and adapter on each call. addHeaderView throws once VIEW_HEADER is
        // set and nothing resets it, so this method can succeed only once per fragment instance.
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserAdapter.addHeaderView(view);
        rv_users.setAdapter(mUserAdapter);
        // 2 dp in pixels, for example 6 at a density of 2.75, used as the spacing of the item
        // decoration.
        int dp2px = dp2px(getActivity(), 2);
        if (ad != null) {
            rv_users.removeItemDecoration(ad);
        } else {
            ad = new SpacesItemDecoration(dp2px);
        }
    }


    /**
     * Requests page 0 of the week ranking with up to 100 entries. The callback replaces mUsers on
     * an api_code of "200". It posts weekListData in every outcome, including exceptions and parse
     * failures, so onListDataChange always runs and ends the progress and pull state.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        String api;
        if (!TextUtils.isEmpty(mApi)) {
            api = mApi;
        } else {
            api = "rankinglist/person?";
        }
        // mKeyParams holds comma-separated key,value pairs
        if (!TextUtils.isEmpty(mKeyParams)) {
            String[] split = mKeyParams.split(",");
            // Only whole pairs are used. For "a,1,b", length 3 gives one pair, a=1, and the
            // trailing b is dropped.
            int a = split.length / 2;
            for (int i = 0; i < a; i++) {
                param.add(split[i * 2], split[i * 2 + 1]);
            }
        }
        // Falls back to the logged-in user's id when no id was given.
        if (TextUtils.isEmpty(mUserId)) {
            param.add("id", App.getApp().getUserInfo().userid);
        } else {
            param.add("id", mUserId);
        }
        param.add("type", "week");
        param.add("page", "0");
        param.add("num", "100");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(weekListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // A parse failure or a code other than "200" leaves mUsers untouched, so the
                    // previous ranking stays on screen.
                    RankListResponse data = new Gson().fromJson(result, RankListResponse.class);
                    if (data.getApi_code().equals("200")) {
                        ArrayList<RankItem> typedata = data.data;

                        // The list is emptied even when the new data is null or empty, which leads
                        // to the empty state. Listeners are cleared because the cached ones hold
                        // User objects from the previous response.
                        mUsers.clear();
                        clearItemListener();
                        if (typedata != null && typedata.size() != 0) {
                            mUsers.addAll(typedata);
                        }

                    }

                } catch (Exception e) {

                }
                // Posted from the HTTP callback; the subscriber's MAIN thread mode moves the
                // drawing onto the UI thread.
                EventBus.getDefault().post(weekListData);
            }
        });
    }

    /**
     * Redraws the three header slots from mUsers[0..2], ends the pull and progress states, toggles
     * the empty state and refreshes the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(WeekListData p) {
        // Skips events that arrive before initList has created the list and adapter, for example a
        // FollowEvent.
        if (mUsers == null || mUserAdapter == null) {
            return;
        }
        // Shows the default frames and hides the server frames first. The loops below swap them
        // for a user whose user_head_id matches a configured entry.
        ivLocalHeader2.setVisibility(View.VISIBLE);
        ivLocalHeader1.setVisibility(View.VISIBLE);
        ivLocalHeader3.setVisibility(View.VISIBLE);
        ivHeader1.setVisibility(View.GONE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);
        // Slot 2 shows the second-ranked user and needs at least two users; with fewer, its info
        // and badge are hidden.
        if (mUsers.size() > 1) {
            info2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).consumer.id, mUsers.get(1).consumer.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).consumer.nickname);
            info2.setNick(mUsers.get(1).consumer.nickname);
            info2.setGender(mUsers.get(1).consumer.gender);
            info2.setLevel(mUsers.get(1).consumer.rank_id);
            // Followed users get the dimmed text colour and the white99 outlined background; other
            // users get bright text.
            if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);

            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.parseColor("#ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);

            }
            // The raw total is formatted by ViewNubUtil.setNumWan and shown with pointName as its
            // unit.
            tv_num2.setText(ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(pointName);

            // Linear search of propConfigBean's head list by id, where each match loads that
            // frame's image. With no match the default frame stays visible.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(1).consumer.user_head_id)) {
                    ivHeader2.setVisibility(View.VISIBLE);
                    ivLocalHeader2.setVisibility(View.GONE);
                    ImageUtil.showUrlnew(getActivity(), ivHeader2, propConfigBean.getData().getHead().getData().get(i).getImages());
                }
            }
            // guizhu "0" or empty hides the badge, and "1" to "6" pick the matching icon. Any
            // other value leaves juewei2 as it was.
            if ("0".equals(mUsers.get(1).consumer.guizhu)|| TextUtils.isEmpty(mUsers.get(1).consumer.guizhu)){
                juewei2.setVisibility(View.GONE);

            }else if ("1".equals(mUsers.get(1).consumer.guizhu)) {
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
            info2.setVisibility(View.GONE);
        }


        // Slot 1 holds the first-ranked user and is filled the same way as slot 2.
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
                iv_status1.setTextColor(Color.parseColor("#ffffff"));
            }
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(pointName);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(0).consumer.user_head_id)) {
                    ivHeader1.setVisibility(View.VISIBLE);
                    ivLocalHeader1.setVisibility(View.GONE);
                    ImageUtil.showUrlnew(getActivity(), ivHeader1, propConfigBean.getData().getHead().getData().get(i).getImages());
                }
            }
            if ("0".equals(mUsers.get(0).consumer.guizhu)|| TextUtils.isEmpty(mUsers.get(0).consumer.guizhu)){
                juewei1.setVisibility(View.GONE);

            }else if ("1".equals(mUsers.get(0).consumer.guizhu)) {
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
            info1.setVisibility(View.GONE);
        }
        // Slot 3 holds the third-ranked user and needs at least three users.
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
            tv_unit3.setText(pointName);

            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(2).consumer.user_head_id)) {
                    ivHeader3.setVisibility(View.VISIBLE);
                    ivLocalHeader3.setVisibility(View.GONE);
                    ImageUtil.showUrlnew(getActivity(), ivHeader3, propConfigBean.getData().getHead().getData().get(i).getImages());
                }
            }

            if ("0".equals(mUsers.get(2).consumer.guizhu)|| TextUtils.isEmpty(mUsers.get(2).consumer.guizhu)){
                juewei3.setVisibility(View.GONE);

            }else  if ("1".equals(mUsers.get(2).consumer.guizhu)) {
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
            info3.setVisibility(View.GONE);
        }
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        // The empty flag is set before notifyDataSetChanged, so the rebuilt rows get the matching
        // view type and layout.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        mUserAdapter.notifyDataSetChanged();
        // view_wihte shows only when rows exist beyond the top three, for example with four users.
        if (mUsers.size() > 3) {
            view_wihte.setVisibility(View.VISIBLE);
        } else {
            view_wihte.setVisibility(View.GONE);
        }
    }


    /**
     * Rounds to the nearest pixel: 22 dp at density 3 gives 66 + 0.5 = 66.5, truncated to 66.
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Holds the views of item_userlist_rank_new. The same class also wraps VIEW_HEADER for the
     * header type and the empty layout when haveListData is false.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public InfoView infoView;
        public TextView iv_status;
        public View lineBottom;
        public AutofitTextView tv_sumary;
        public ImageView juewei;
        public ImageView iv;
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_num;
        public TextView tv_unit;
        public RelativeLayout userRL;
        public ImageView iv_show_bg;
        public TextView tv_show_num;
        public View view_show;
        public View view_show_three;

        public Holder(View view) {
            super(view);
            juewei = (ImageView) view.findViewById(R.id.juewei);
            iv = (ImageView) view.findViewById(R.id.iv);
            avatarView = (CircleImageView) view.findViewById(R.id.avatarView);
            infoView = (InfoView) view.findViewById(R.id.infoView);
            iv_status = (TextView) view.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) view.findViewById(R.id.tv_sumary);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            userRL = (RelativeLayout) view.findViewById(R.id.userRL);
            iv_show_bg = (ImageView) view.findViewById(R.id.iv_show_bg);
            tv_show_num = (TextView) view.findViewById(R.id.tv_show_num);
            view_show = view.findViewById(R.id.view_show);
            view_show_three = view.findViewById(R.id.view_show_three);
            lineBottom = view.findViewById(R.id.lineBottom);
        }
    }


    /**
     * Styles a row by its position, then binds avatar, info and click listeners. Positions 0 to 2
     * collapse userRL to zero height, while those users are drawn in the header. From position 3
     * on, the row is 220 pixels high and shows a rank number.
     */
    private void showCommon(Holder holder, int position, User user) {
        // Empty prefix, so numbers of 10 and above print without padding.
        String pstring = "";
        if (position == 0) {
            ViewGroup.LayoutParams layoutParams1 = holder.userRL.getLayoutParams();
            layoutParams1.height = 0;
            holder.userRL.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams);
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
        } else if (position == 1) {
            ViewGroup.LayoutParams layoutParams1 = holder.userRL.getLayoutParams();
            layoutParams1.height = 0;
            holder.userRL.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams);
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
        } else if (position == 2) {
            ViewGroup.LayoutParams layoutParams1 = holder.userRL.getLayoutParams();
            layoutParams1.height = 0;
            holder.userRL.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams);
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
        } else if (position == 3) {
            ViewGroup.LayoutParams layoutParams1 = holder.userRL.getLayoutParams();
            // Raw pixels, not dp.
            layoutParams1.height = 220;
            holder.userRL.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams);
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
            // Position p shows rank p+1, padded to two digits below 10: position 3 gives "04" and
            // position 12 gives "13".
            holder.tv_show_num.setText((position + 1) < 10 ? "0" + (position + 1) : pstring + (position + 1));


            // Hidden first because the holder may be recycled; shown again only for this user's frame.
            holder.iv.setVisibility(View.GONE);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                    ImageUtil.showUrlnew(getActivity(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                    holder.iv.setVisibility(View.VISIBLE);
                }
            }
            // Only position 3 gets shape_rank_bot_bg; later rows use white.
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_bot_bg);
        } else {
            ViewGroup.LayoutParams layoutParams1 = holder.userRL.getLayoutParams();
            layoutParams1.height = 220;
            holder.userRL.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams);
            holder.iv_icon.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            holder.tv_show_num.setText((position + 1) < 10 ? "0" + (position + 1) : pstring + (position + 1));
            holder.tv_type.setText(typereceive);
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));

            // Hidden first because the holder may be recycled; shown again only for this user's frame.
            holder.iv.setVisibility(View.GONE);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                    ImageUtil.showUrlnew(getActivity(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                    holder.iv.setVisibility(View.VISIBLE);
                }
            }
            holder.itemView.setBackgroundResource(R.color.white);
        }

        CircleImageView avatarView = holder.avatarView;
        Glide.with(getContext()).load(NetConfig.getAvatar(user.id, user.update_avatar_time)).into(avatarView);
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // Follow button colours and the badge are set only for rows from position 3 on.
        if (position > 2) {
            if ("1".equals(user.is_follow)) {
                holder.iv_status.setTextColor(Color.parseColor("#808998"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_f2f3f5_15);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#FA57EC"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);
                holder.iv_status.setText("关注");
            }
            // Same guizhu mapping as the header slots; other values leave the badge unchanged.
            if ("0".equals(user.guizhu) || TextUtils.isEmpty(user.guizhu)) {
                holder.juewei.setVisibility(View.GONE);

            } else if ("1".equals(user.guizhu)) {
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
        // Both views share the listener cached for this user id; ItemClickListener branches on the
        // clicked view's id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }

    /**
     * Position 0 is skipped, as the adapter reports it as the header while VIEW_HEADER is set.
     */
    private void showReceiver(Holder holder, int position, RankItem receiver) {
        if (position == 0) {
            return;
        }
        showCommon(holder, position, receiver.consumer);

        // Unit and total are set after showCommon, so they apply at every position.
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(ViewNubUtil.setNumWan(receiver.total));
        Log.d("feixeuqi", "posion==" + position);
    }


    /**
     * Keeps the User given at creation. Because addItemListener caches by id, that User stays
     * attached until the cache is cleared.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Only views with id userRL or iv_status act; clicks on any other id do nothing.
            switch (v.getId()) {
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.id);
                    break;
                case R.id.iv_status:
                    if ("1".equals(mItem.is_follow)) {
                        unfollowUser(mItem);
                    } else {
                        followUser(mItem);
                    }
                    break;
            }
        }

    }

    /**
     * Returns the cached listener for userid, or creates and stores one. A later call with a
     * different User object for the same id still returns the first listener.
     */
    private ItemClickListener addItemListener(String userid, User item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Rejects following oneself with a toast. On code "200" it marks the User followed in place,
     * posts a FollowEvent, redraws the list, then raises the user's follow count by one and posts
     * the user info.
     */
    private void followUser(User userDataBean) {
        if (userDataBean.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        String api = "follow/" + userDataBean.id + "?";
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult result1 = new Gson().fromJson(result, ResponseResult.class);
                    if (result1.getApi_code().equals("200")) {
                        // Changing the shared User object updates both the header slot and any
                        // cached listener that holds it.
                        userDataBean.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(userDataBean.id, userDataBean.is_follow));

                        EventBus.getDefault().post(weekListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        // follow_num is stored as a string; the count is read through
                        // getFavNumInt, incremented and written back.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(result1.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Mirrors followUser without the self check: on code "200" is_follow becomes "0" and the
     * follow count drops by one.
     */
    private void unfollowUser(User consumer) {
        String api = "unfollow/" + consumer.id + "?";
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {

                    ResponseResult result1 = new Gson().fromJson(result, ResponseResult.class);
                    if (result1.getApi_code().equals("200")) {
                        consumer.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(consumer.id, consumer.is_follow));
                        EventBus.getDefault().post(weekListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(result1.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Applies follow changes to every entry with the event's user id, including changes from this
     * fragment's own FollowEvent. It then posts weekListData so the main-thread subscriber
     * redraws.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        if (mUsers == null) {
            return;
        }
        for (RankItem receiver : mUsers) {
            // Entries with a null consumer are skipped.
            if (receiver.consumer != null && receiver.consumer.id.equals(event.userid)) {
                receiver.consumer.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(weekListData);

    }


    private void showConsumer(Holder holder, int position, RankItem consumer) {
    }

    /**
     * Adapter over mUsers with an optional header at position 0. haveListData, not the list's
     * content, chooses between rows and the empty state.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {


        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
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
        public View createItemView(ViewGroup viewGroup, int typ) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, viewGroup, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, viewGroup, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup p, View convertView, int typ) {
            // The header type reuses the single VIEW_HEADER instead of inflating a new view.
            if (typ == TYPE_HEADER) {
                return new Holder(VIEW_HEADER);
            }
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // In the empty state, the placeholder row is sized to fill rv_users.
            if (haveListData) {
                RankItem receiver = getItem(position);
                // A null item binds nothing.
                if (receiver == null) {
                    return;
                }
                showReceiver(holder, position, receiver);
            } else {
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int i) {

            return haveHeaderView() && i == 0;


        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                // Adopts the given RecyclerView only when rv_users is still null, then applies the
                // span rule. Exceptions, such as a failed cast, are printed and ignored.
                if (rv_users == null && rv_users != recyclerView) {
                    rv_users = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * With a GridLayoutManager, the header spans the whole row and each other item takes one
         * span; other managers are left alone.
         */
        private void ifGridLayoutManager() {//判断用户是否设置了GridLayoutManager,若设置了就将Header单独占一行
            if (rv_users == null) return;
            RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

                gridLayoutManager.getSpanSizeLookup();

                gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        // For example, with 3 spans position 0 gets 3 and every later position
                        // gets 1.
                        return isHeaderView(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;

                    }
                });
            }
        }

        /**
         * Accepts one header only. It is given full width and wrap-content height, and its
         * insertion at position 0 is announced to the adapter.
         */
        public void addHeaderView(View headerView) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(params);
                VIEW_HEADER = headerView;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }
    }
}
