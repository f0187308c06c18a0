/*
 * Shows a daily ranking. It fetches up to 100 ranked users for one user id, draws the first three
 * in a header view built from rank_top3, and shows the rest as rows of a RecyclerView, where the
 * viewer can follow, unfollow or open a profile. Data flows from getUserList into the shared list
 * mUsers. Each header refresh goes one way: the dayListData object is posted on the default
 * EventBus, and onListDataChange then redraws from mUsers on the main thread. Follow and unfollow
 * change the is_follow flag of the User passed in (taken from mUsers), then post a FollowEvent and
 * dayListData, so the header, the rows and other subscribers all see the new state. Setup runs in
 * order: onFindView finds the views, afterOnCreate wires the pull layout, and the list, header and
 * first request start on first visibility; the EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.rank.contribu.daylist;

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
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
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

public class DayRankFragment extends BaseFragment {
    /**
     * Header view inflated from rank_top3 in onFindView; the top-three fields below are looked up
     * inside it rather than in the fragment layout, and initList hands it to the adapter as its
     * header.
     */
    View view;
    /**
     * Made visible only when mUsers holds more than three entries, that is when rows exist below
     * the header; see the end of onListDataChange.
     */
    View view_wihte;
    /**
     * Ranked entries in server order; indexes 0, 1 and 2 feed header slots 1, 2 and 3. Created in
     * initList, so it is null until the fragment first becomes visible; getUserList clears and
     * refills this same list instead of replacing it, and the same reference is handed to the
     * adapter.
     */
    private ArrayList<RankItem> mUsers;
    /**
     * Signal object with no content of its own: posting it makes onListDataChange redraw from
     * mUsers. EventBus delivers by event type, so every registered DayListData subscriber receives
     * each post, not only this instance.
     */
    private DayListData dayListData = new DayListData();
    /**
     * The ivLocalHeader views are the static frames shown by default; the ivHeader SVGA views
     * replace them only when a head-frame entry in propConfigBean matches the user, and the juewei
     * views show the title badge. Suffixes 1, 2 and 3 follow the rank.
     */
    private ImageView ivLocalHeader2;
    private ImageView ivLocalHeader1;
    private ImageView ivLocalHeader3;
    private SVGAImageView ivHeader3;
    private SVGAImageView ivHeader2;
    private SVGAImageView ivHeader1;
    private ImageView juewei3;
    private ImageView juewei2;
    private ImageView juewei1;
    /**
     * Label written into tv_type of each row from position 3 on; onGetBundle replaces this default
     * when holdPlaceTxt is non-empty.
     */
    private String typereceive = "共贡献";
    private String typesend;
    /**
     * Currency name from the app config, shown as the unit after each total; read in
     * afterOnCreate, so it is null before that.
     */
    private String pointName;

    /**
     * Switches the adapter between data rows and a single empty-state view. Starts true, and
     * onListDataChange sets it from whether mUsers is empty just before notifyDataSetChanged, so
     * rebuilt views pick the matching layout.
     */
    private boolean haveListData = true;
    /**
     * Pull-to-refresh container driven by rv_users; only pulling at the head is enabled, and it
     * reloads the whole list.
     */
    private PullLayout pullView;
    /**
     * Clickable containers of the three header slots; a tap opens the profile of the entry at
     * index 0, 1 or 2.
     */
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    /**
     * Views of header slot 1; the groups for slots 2 and 3 below mirror it field for field.
     */
    private CircleImageView iv_touxiang1;
    private TextView tv_nicheng1;
    private InfoView2 info1;
    private TextView tv_num1;
    private TextView tv_unit1;
    private TextView iv_status1;
    private CircleImageView iv_touxiang2;
    private TextView tv_nicheng2;
    private InfoView2 info2;
    private TextView tv_num2;
    private TextView tv_unit2;
    private TextView iv_status2;
    private CircleImageView iv_touxiang3;
    private TextView tv_nicheng3;
    private InfoView2 info3;
    private TextView tv_num3;
    private TextView tv_unit3;
    private TextView iv_status3;
    private UserAdapter mUserAdapter;
    /**
     * Click listeners cached by consumer id, created on demand by addItemListener and emptied by
     * clearItemListener on each load answered with code 200 and in onDestroy, so the cache does
     * not hand out listeners holding User objects from an earlier response.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Extra query pairs from the "keyVal" argument, written as a comma list key,value,key,value;
     * getUserList splits them.
     */
    private String mKeyParams;
    /**
     * Header registered through UserAdapter.addHeaderView; once it is non-null, adapter position 0
     * is the header and another addHeaderView call throws.
     */
    public View VIEW_HEADER;
    private MyRecyclerView rv_users;

    private SpacesItemDecoration spacesDecoration;
    private String holdPlaceTxt;
    /**
     * Optional endpoint path from the "api" argument; when non-empty it replaces the default
     * ranking path.
     */
    private String mApi;
    /**
     * User whose ranking is requested; when empty, getUserList sends the logged-in user's id
     * instead.
     */
    private String mUserId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The bundle is read without a null check, so arguments must be set. Every field is
        // assigned from it, so a missing key leaves that field null; typereceive alone keeps its
        // default when holdPlaceTxt is empty.
        super.onGetBundle(bundle);
        mKeyParams = bundle.getString("keyVal");
        holdPlaceTxt = bundle.getString("holdPlaceTxt");
        mUserId = bundle.getString("mUserId");
        mApi = bundle.getString("api");
        if (!TextUtils.isEmpty(holdPlaceTxt)) {
            typereceive = holdPlaceTxt;
        }
    }

    /**
     * The id is also kept in the arguments under "mUserId", so onGetBundle reads it back when the
     * system recreates the fragment. Arguments set later replace it, even with a null value.
     */
    public DayRankFragment(String mUserId) {
        this.mUserId = mUserId;
        Bundle bundle = new Bundle();
        bundle.putString("mUserId", mUserId);
        setArguments(bundle);
    }

    /**
     * The system needs this public no-argument constructor to recreate the fragment; mUserId then
     * comes back from the arguments through onGetBundle.
     */
    public DayRankFragment() {

    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here and removal in onDestroy cover the whole life of the fragment, so
        // DayListData and FollowEvent posts reach it even while its view is off screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Uses pullView and rv_users, so it must run after onFindView has set them.
        pointName = App.getApp().getAppConfig().money_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        pullView.setPullableView(rv_users);
        // Footer pulling is off because a single request asks for page 0 with up to 100 entries
        // and onFooting does nothing.
        pullView.setDelayDist(150);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        // The list, header and first request wait until first visibility, so a fragment that is
        // never shown makes no network call.
        super.afterOnCreateAndFirstVisible();
        initData();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {

        view_wihte = findViewById(R.id.view_wihte);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        // Inflated without a parent, so the root's XML layout params are not applied;
        // addHeaderView later sets match-parent width and wrap-content height.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.rank_top3, null);
        //头像
        iv_touxiang2 = (CircleImageView) view.findViewById(R.id.iv_touxiang2);
        //昵称
        tv_nicheng2 = (TextView) view.findViewById(R.id.tv_nicheng2);
        //等级
        info2 = (InfoView2) view.findViewById(R.id.info2);
        //数值
        tv_num2 = (TextView) view.findViewById(R.id.tv_num2);
        //单位
        tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
        //状态
        iv_status2 = (TextView) view.findViewById(R.id.iv_status2);


        //头像
        iv_touxiang1 = (CircleImageView) view.findViewById(R.id.iv_touxiang1);
        //昵称
        tv_nicheng1 = (TextView) view.findViewById(R.id.tv_nicheng1);
        //等级
        info1 = (InfoView2) view.findViewById(R.id.info1);
        //数值
        tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
        //单位
        tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
        //状态
        iv_status1 = (TextView) view.findViewById(R.id.iv_status1);


        //头像
        iv_touxiang3 = (CircleImageView) view.findViewById(R.id.iv_touxiang3);
        //昵称
        tv_nicheng3 = (TextView) view.findViewById(R.id.tv_nicheng3);
        //等级
        info3 = (InfoView2) view.findViewById(R.id.info3);
        //数值
        tv_num3 = (TextView) view.findViewById(R.id.tv_num3);
        //单位
        tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
        //状态
        iv_status3 = (TextView) view.findViewById(R.id.iv_status3);

        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        ll3 = (LinearLayout) view.findViewById(R.id.ll3);

        // SVGA and static frame views plus badge views of each slot; onListDataChange toggles
        // between the two frame kinds.
        ivHeader3 = (SVGAImageView) view.findViewById(R.id.ivHeader3);
        ivHeader2 = (SVGAImageView) view.findViewById(R.id.ivHeader2);
        ivHeader1 = (SVGAImageView) view.findViewById(R.id.ivHeader1);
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

        // The six header views share this fragment as click listener; onClick tells them apart by
        // view id.
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);


        // A head pull refetches the list; onListDataChange calls headFinish when the answer, or a
        // failure, arrives.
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
        // Each branch checks the list size before indexing, so tapping an empty slot does nothing;
        // a slot's index is its rank minus one. Follow buttons choose by the current is_follow,
        // where only "1" counts as followed.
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
        // Cached listeners are dropped and the subscription removed before the base class tears
        // down.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // showProgress here is closed by dismissProgress in onListDataChange, which runs on
        // success and on failure because getUserList posts dayListData either way.
        initList();
        showProgress();
        getUserList();
    }

    private void initList() {
        // Run at most once per fragment: VIEW_HEADER is only ever set, never reset, so a second
        // addHeaderView below would throw IllegalStateException.
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);


        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is registered before setAdapter, so the adapter already counts it at position
        // 0 when first attached.
        mUserAdapter.addHeaderView(view);
        rv_users.setAdapter(mUserAdapter);

        int px = dp2px(getActivity(), 2);
        if (spacesDecoration != null) {
           rv_users.removeItemDecoration(spacesDecoration);
        } else {
            spacesDecoration = new SpacesItemDecoration(px);
        }
    }


    /**********获取列表***********/
    private void getUserList() {
        // Builds the query and fetches the ranking asynchronously. No view is touched in the
        // callbacks; both of them end with a dayListData post, including on a non-200 code or
        // unreadable JSON, so the progress and pull indicators are closed in every case.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();

        // A non-empty mApi replaces this whole path; the final URL is NetConfig.HOST plus "v1/"
        // plus that path.
        String api = "rankinglist/person?";

        if (!TextUtils.isEmpty(mApi)) {
            api = mApi;
        }
        if (!TextUtils.isEmpty(mKeyParams)) {
            // Items are read two at a time and an odd trailing item is dropped: "sex,1,area"
            // splits into 3 items, cont is 1, and only sex=1 is added. Inner empty items keep
            // their place, so "a,,b,c" gives a as empty and b=c.
            String[] key_val = mKeyParams.split(",");
            int cont = key_val.length / 2;
            for (int i = 0; i < cont; i++) {

                String key = key_val[i * 2];
                String val = key_val[i * 2 + 1];
                param.add(key, val);

            }
        }
        // An explicit mUserId takes precedence; otherwise the logged-in user's id is used.
        if (TextUtils.isEmpty(mUserId)) {
            param.add("id", App.getApp().getUserInfo().userid);
        } else {
            param.add("id", mUserId);
        }


        // Fixed request: the day ranking, first page, at most 100 entries.
        param.add("type", "day");
        param.add("page", "0");
        param.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // On network failure mUsers is left untouched, so the redraw shows the previous
                // data or the empty state.
                EventBus.getDefault().post(dayListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Gson returns null for empty input and a missing api_code is null; both then
                    // throw here and land in the empty catch, leaving mUsers unchanged.
                    RankListResponse t = new Gson().fromJson(result, RankListResponse.class);
                    if (t.getApi_code().equals("200")) {
                        ArrayList<RankItem> users = t.data;
                        System.out.println("ribang++++++++++++" + (users == null ? 0 : users.size()));
                        // Listeners are cleared together with the list because addItemListener
                        // caches by id and would otherwise return listeners holding the previous
                        // response's User objects.
                        mUsers.clear();
                        clearItemListener();
                        // A missing or empty data array leaves mUsers empty, which
                        // onListDataChange turns into the empty state.
                        if (users == null || users.size() == 0) {

                        } else {
                            mUsers.addAll(users);
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(dayListData);
            }
        });
    }


    /**
     * Expects initList to have run, since mUsers and mUserAdapter are used without checks. The
     * event object carries nothing; all data comes from mUsers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(DayListData dayListData) {
        // Each redraw starts from the static frames; an SVGA frame appears again only once its
        // parse completes, so a slow or failed parse leaves the static frame showing.
        ivLocalHeader2.setVisibility(View.VISIBLE);
        ivLocalHeader1.setVisibility(View.VISIBLE);
        ivLocalHeader3.setVisibility(View.VISIBLE);
        ivHeader1.setVisibility(View.GONE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);
        // Slots are filled in the order 2, 1, 3; each needs the list to reach its index (size
        // above 1, above 0, above 2).
        if (mUsers.size() > 1) {
            info2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).consumer.id, mUsers.get(1).consumer.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).consumer.nickname);
            info2.setNick(mUsers.get(1).consumer.nickname);
            info2.setGender(mUsers.get(1).consumer.gender);
            info2.setLevel(mUsers.get(1).consumer.rank_id);
            // Only "1" counts as followed; any other value, null included, shows the follow label
            // and the brighter style.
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
            tv_unit2.setText(pointName);
            // Scans every head-frame entry in propConfigBean and applies each one whose id equals
            // user_head_id; the scan does not stop at the first match. A ".svga" image is parsed
            // asynchronously and then animated; any other image is loaded at once as a still
            // picture.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(1).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity entity) {
                                    // Runs when the parse finishes: the animated frame replaces
                                    // the static one for slot 2.
                                    ivHeader2.setVisibility(View.VISIBLE);
                                    ivLocalHeader2.setVisibility(View.GONE);
                                    ivHeader2.setImageDrawable(new SVGADrawable(entity));
                                    ivHeader2.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            // A string that java.net.URL rejects is still passed to
                            // ImageUtil.showUrl as a still image.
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
            // Title badge: empty or "0" hides it, "1" to "6" pick the icon of the same number, and
            // any other value leaves the badge as the previous redraw set it.
            if ("0".equals(mUsers.get(1).consumer.guizhu) || TextUtils.isEmpty(mUsers.get(1).consumer.guizhu)) {
                juewei2.setVisibility(View.GONE);
            } else if ("1".equals(mUsers.get(1).consumer.guizhu)) {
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
            // With fewer than two entries only the badge and info row of slot 2 are hidden here.
            juewei2.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        }
        // Slot 1 repeats the slot 2 steps for index 0.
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
            tv_unit1.setText(pointName);
            // Same head-frame lookup as for slot 2, driving ivHeader1 and ivLocalHeader1.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(0).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity entity) {
                                    ivHeader1.setVisibility(View.VISIBLE);
                                    ivLocalHeader1.setVisibility(View.GONE);
                                    ivHeader1.setImageDrawable(new SVGADrawable(entity));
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
            } else if ("1".equals(mUsers.get(0).consumer.guizhu)) {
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
        // Slot 3 repeats the same steps for index 2.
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
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity entity) {
                                    ivHeader3.setVisibility(View.VISIBLE);
                                    ivLocalHeader3.setVisibility(View.GONE);
                                    ivHeader3.setImageDrawable(new SVGADrawable(entity));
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
            if ("0".equals(mUsers.get(2).consumer.guizhu) || TextUtils.isEmpty(mUsers.get(2).consumer.guizhu)) {
                juewei3.setVisibility(View.GONE);
            } else if ("1".equals(mUsers.get(2).consumer.guizhu)) {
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
        // Both pull indicators and the progress dialog are closed on every redraw, including those
        // caused by follow changes.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list hides pullView and turns haveListData off so the adapter's rebuilt item
        // uses the empty-state layout.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        // Called after haveListData is updated so getItemViewType and createItemView read the new
        // value.
        mUserAdapter.notifyDataSetChanged();
        // More than three entries means at least one row exists below the header.
        if (mUsers.size() > 3) {
            view_wihte.setVisibility(View.VISIBLE);
        } else {
            view_wihte.setVisibility(View.GONE);
        }
    }

    private int dp2px(Context context, float value) {
        // Converts dp to pixels, rounding to the nearest whole pixel for positive input: density
        // 2.75 with 22 dp gives 60.5 + 0.5 = 61.0, cast to 61.
        float v = context.getResources().getDisplayMetrics().density;
        return (int) ((value * v) + 0.5f);
    }


    private void showCommon(Holder holder, int posion, User consumer) {
        // Styles one list row by its adapter position and binds its user. Positions 0 to 2
        // collapse the row block to zero height because those ranks are shown in the header;
        // positions from 3 get a 220-pixel row, a two-digit rank number, grey text and an optional
        // head frame. Follow-button styling and the title badge are applied only after position 2,
        // and every row gets listeners from the per-id cache.
        if (posion == 0) {
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            // Height 0 hides the user block of this row while the holder stays in the list.
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams2);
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
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams2);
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
        } else if (posion == 2) {
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams2);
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

        } else if (posion == 3) {
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            // LayoutParams height is in pixels, so this row is 220 px tall at any screen density.
            layoutParams.height = 220;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams2);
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
            // Rank number padded to two digits: position 3 shows "04", position 9 shows "10",
            // position 12 shows "13".
            holder.tv_show_num.setText((posion + 1) < 10 ? "0" + (posion + 1) : "" + (posion + 1));
            // Hidden first so a recycled holder does not keep a frame from its previous user; only
            // a matching head entry shows it again.
            holder.iv.setVisibility(View.GONE);
            // Tagging the view with this user's id lets the parse callback check that the holder
            // still shows the same user before drawing.
            holder.iv.setTag(R.id.iv, consumer.id);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity entity) {
                                    // If the holder was rebound to another user while the file was
                                    // parsed, drawing now would put this frame on the wrong row,
                                    // so the result is dropped.
                                    if (!consumer.id.equals(holder.iv.getTag(R.id.iv))) {
                                        return;
                                    }
                                    holder.iv.setVisibility(View.VISIBLE);
                                    holder.iv.setImageDrawable(new SVGADrawable(entity));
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
            // Only position 3 gets the shape_rank_bot_bg background; every later row gets plain
            // white.
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_bot_bg);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 220;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            holder.avatarView.setLayoutParams(layoutParams2);
            holder.iv_icon.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            // Same two-digit rank format as position 3: position 20 shows "21".
            holder.tv_show_num.setText((posion + 1) < 10 ? "0" + (posion + 1) : "" + (posion + 1));
            holder.tv_type.setText(typereceive);
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
            holder.iv.setVisibility(View.GONE);
            holder.iv.setTag(R.id.iv, consumer.id);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity entity) {
                                    // Same stale-holder check as for position 3.
                                    if (!consumer.id.equals(holder.iv.getTag(R.id.iv))) {
                                        return;
                                    }
                                    holder.iv.setVisibility(View.VISIBLE);
                                    holder.iv.setImageDrawable(new SVGADrawable(entity));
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
        // Avatar and info row are bound for every position, the collapsed rows included.
        CircleImageView avatarView = holder.avatarView;
        Glide.with(getContext()).load(NetConfig.getAvatar(consumer.id, consumer.update_avatar_time)).into(avatarView);
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(consumer.nickname);
        holder.infoView.setGender(consumer.gender);
        holder.infoView.setLevel(consumer.rank_id);
        // For positions 0 to 2 the follow button and badge keep whatever state the holder had
        // before.
        if (posion > 2) {
            // Only "1" counts as followed; the followed style is grey, the other a pink tint.
            if ("1".equals(consumer.is_follow)) {
                holder.iv_status.setTextColor(Color.parseColor("#808998"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_f2f3f5_15);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#FA57EC"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);
                holder.iv_status.setText("关注");
            }
            // Badge rule as in the header: empty or "0" hides it, "1" to "6" pick an icon, other
            // values leave it unchanged.
            if ("0".equals(consumer.guizhu) || TextUtils.isEmpty(consumer.guizhu)) {
                holder.juewei.setVisibility(View.GONE);
            } else if ("1".equals(consumer.guizhu)) {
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
        }
        // The same cached listener serves the follow button and the whole row; ItemClickListener
        // decides by the clicked view's id.
        holder.iv_status.setOnClickListener(addItemListener(consumer.id, consumer));
        holder.itemView.setOnClickListener(addItemListener(consumer.id, consumer));
    }


    private void showReceiver(Holder holder, int posion, RankItem userInfo) {
        // Position 0 is left untouched; every other position is styled by showCommon and then gets
        // its total and the currency unit.
        if (posion == 0) {
            return;
        }
        showCommon(holder, posion, userInfo.consumer);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(ViewNubUtil.setNumWan(userInfo.total));
        Log.d("rank_debug", "posion==" + posion);
    }

    private void showConsumer(Holder holder, int posion, RankItem userInfo) {
    }

    /**
     * One holder type wraps both the row layout and, through createViewHolder, the header view;
     * each field is looked up by id inside the view it wraps.
     */
    private class Holder extends RecyclerView.ViewHolder {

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
     * Adapter over the ranked entries with one optional header view at position 0. Both the view
     * type and the inflated layout follow haveListData: data rows use item_userlist_rank_new, and
     * the empty state uses layout_emptydata stretched to the list's size.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {

        @Override
        public int getItemViewType(int position) {
            // Type values: 1001 for the header, 0 for a data row, 1 for the empty state.
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        /**
         * Instance field set when the adapter is constructed, so it already holds 1001 when
         * getItemViewType first runs, even though it is declared below.
         */
        private int TYPE_HEADER = 1001;

        public UserAdapter(Context context, ArrayList<RankItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from haveListData when the view is created, not from viewType.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {

            // The header type gets a holder around VIEW_HEADER instead of the inflated itemView.
            if (viewType == TYPE_HEADER) {
                return new Holder(VIEW_HEADER);
            }
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RankItem userInfo = getItem(position);
                // A null entry from getItem is skipped and the holder keeps its previous content.
                if (userInfo != null) {
                    showReceiver(holder, position, userInfo);
                }
            } else {
                // With no data the empty-state view is sized to the RecyclerView's current width
                // and height so it fills the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }

        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            // Position 0 counts as the header only once VIEW_HEADER is set.
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {

                // The attached RecyclerView is adopted only when rv_users is still null; any
                // exception from this or the span setup is printed and ignored.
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
         * 当我们使用GridLayoutView时，设置的headview也会占一个1的span size，所以这里需要额外设置
         */
        private void ifGridLayoutManager() {

            // With the LinearLayoutManager set in initList the instanceof check fails and nothing
            // changes.
            if (rv_users == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header gets the full span count, so it takes a whole grid row; every
                        // other item takes one span.
                        return isHeaderView(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }

        public void addHeaderView(View view) {
            // Only one header is allowed; a second call throws IllegalStateException before
            // anything changes.
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = view;
                ifGridLayoutManager();
                // Reports an insertion at position 0 so a list already showing items shifts down
                // by one.
                notifyItemInserted(0);
            }


        }
    }


    private ItemClickListener addItemListener(String mtag, User mItem) {
        // Returns the cached listener for mtag, creating and caching one for mItem if absent. A
        // later call with the same id but another User object gets the old listener, which still
        // holds the first object; clearItemListener resets the cache on reload for that reason.
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener onligeListener = mUserInfoListeners.get(mtag);
        if (onligeListener == null) {
            onligeListener = new ItemClickListener(mItem);
            mUserInfoListeners.put(mtag, onligeListener);
        }
        return onligeListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Reacts to the follow button and the userRL container by id; a click on a view with any other
     * id does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_status:
                    // Toggles on the captured User's current flag, which followUser and
                    // unfollowUser update after a successful request.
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


    private void followUser(final User mt) {
        // Following oneself is refused by comparing ids with the logged-in user; only a toast is
        // shown and no request is made.
        if (mt.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        // GET to v1/follow/ with the user's id; on code 200 the flag becomes "1", a FollowEvent
        // reaches every subscriber, the ranking is redrawn and the logged-in user's follow count
        // is raised by one and posted.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + mt.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult t = new Gson().fromJson(result, ResponseResult.class);
                    if (t.getApi_code().equals("200")) {
                        // Set before any post, so the redraws that follow already see the new
                        // state.
                        mt.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(mt.id, mt.is_follow));
                        EventBus.getDefault().post(dayListData);

                        UserInfo u = App.getApp().getUserInfo();
                        // New count is getFavNumInt() plus one, stored back as text.
                        u.follow_num = String.valueOf(u.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());

                    } else {
                        // Non-200 code: toast the server's message, with User_tip_1 passed as the
                        // fallback text.
                        showToastShort(t.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    // Parse failures, a null result or a null api_code end here with a parse-error
                    // toast; the flag stays unchanged.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }
        });
    }

    private void unfollowUser(final User mt) {
        // Mirrors followUser without the self check: GET v1/unfollow/ with the id, flag set to
        // "0", follow count lowered by one.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + mt.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult t = new Gson().fromJson(result, ResponseResult.class);
                    if (t.getApi_code().equals("200")) {
                        mt.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(mt.id, mt.is_follow));
                        EventBus.getDefault().post(dayListData);
                        UserInfo u = App.getApp().getUserInfo();
                        // New count is getFavNumInt() minus one, stored back as text.
                        u.follow_num = String.valueOf(u.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(t.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent fe) {
        // Runs off the main thread (EventBus BACKGROUND mode) for any FollowEvent, including those
        // this fragment posts. Every entry whose consumer id matches takes the new flag; entries
        // without a consumer are skipped.
        for (RankItem us : mUsers) {
            User u = us.consumer;
            if (u != null) {
                if (u.id.equals(fe.userid)) {
                    u.is_follow = fe.isfollow;
                }
            }
        }
        // The redraw is posted rather than done here so it runs on the main thread; a follow made
        // from this screen therefore redraws twice, once from followUser's own post and once from
        // here.
        EventBus.getDefault().post(dayListData);

    }

}
