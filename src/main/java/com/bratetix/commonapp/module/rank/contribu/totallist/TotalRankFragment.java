/*
 * Shows a total contribution ranking: the first three entries of mUsers fill a podium header view,
 * and the rest appear as numbered rows in a RecyclerView under it. Loading starts on first
 * visibility. getUserList fetches up to 100 entries and posts the shared totalListData event
 * whether it succeeds or fails. That event's main-thread handler, onListDataChange, redraws the
 * podium, switches the empty state and refreshes the adapter. Follow and unfollow requests, and
 * FollowEvent posts from anywhere, update the User objects in place and post the same event, while
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.rank.contribu.totallist;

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

public class TotalRankFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    private CircleImageView iv_touxiang3;
    private CircleImageView iv_touxiang1;
    private TextView tv_nicheng1;
    private TextView tv_nicheng2;
    private TextView tv_nicheng3;
    private TextView iv_status1;
    private TextView iv_status2;
    private TextView iv_status3;
    private TextView tv_num1;
    private TextView tv_num2;
    private TextView tv_unit1;
    private TextView tv_unit2;
    private TextView tv_unit3;
    private TextView tv_num3;
    private CircleImageView iv_touxiang2;
    private InfoView2 info1;
    private InfoView2 info2;
    private InfoView2 info3;
    View view;
    View view_wihte;
    /**
     * Index 0, 1 and 2 feed the podium slots, and the adapter renders the same list. getUserList
     * clears and refills it in place rather than reassigning it, and the follow handlers change
     * its User objects directly.
     */
    private ArrayList<RankItem> mUsers;
    private UserAdapter mUserAdapter;
    /**
     * Holds one click listener per user id. It is emptied when a 200 response replaces the list
     * and in onDestroy, so cached listeners do not keep User objects from an earlier load.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Caption shown next to the total on rows from position 3 on. onGetBundle replaces it with the
     * holdPlaceTxt argument when that argument is non-empty.
     */
    private String typereceive = "共贡献";
    private String typesend;
    private String pointName;
    private String holdPlaceTxt;

    /**
     * Set once by addHeaderView. While it is non-null, adapter position 0 is the header, gets view
     * type TYPE_HEADER and is bound to the podium view.
     */
    public View VIEW_HEADER;
    private SpacesItemDecoration itemDecoration;
    private int TYPE_HEADER = 1001;//头部
    /**
     * Path appended to NetConfig.HOST + "v1/" by getUserList. When it is empty, the built-in
     * person ranking path is used instead.
     */
    private String mApi;
    /**
     * Comma-separated alternating keys and values sent as extra query parameters. For example
     * "a,1,b,2" adds a=1 and b=2.
     */
    private String mKeyParams;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    private SVGAImageView ivHeader3;
    private SVGAImageView ivHeader2;
    private SVGAImageView ivHeader1;

    private ImageView ivLocalHeader3;
    private ImageView ivLocalHeader1;
    private ImageView juewei1;
    private ImageView juewei3;
    private ImageView juewei2;
    private ImageView ivLocalHeader2;

    /**
     * Id whose ranking is requested. When it is empty, getUserList sends the logged-in user's id
     * instead.
     */
    private String mUserId;

    public TotalRankFragment() {
    }

    /**
     * The id is also kept in the arguments under "mUserId", so onGetBundle reads it back when the
     * system recreates the fragment.
     */
    public TotalRankFragment(String userId) {
        this.mUserId = userId;
        Bundle bundle = new Bundle();
        bundle.putString("mUserId", userId);
        setArguments(bundle);
    }

    /**
     * Reads the launch arguments. Bundle.getString returns null for missing keys, and getUserList
     * treats null mApi, mKeyParams or mUserId as empty and falls back to its defaults.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mKeyParams = bundle.getString("keyVal");
        holdPlaceTxt = bundle.getString("holdPlaceTxt");
        mUserId = bundle.getString("mUserId");
        mApi = bundle.getString("api");//API
        if (!TextUtils.isEmpty(holdPlaceTxt)) {
            typereceive = holdPlaceTxt;
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens here, before the base creation steps, and unregistration in
        // onDestroy. So both Subscribe handlers receive events for the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // pointName is the unit text placed next to every total, on the podium and in the rows.
        pointName = App.getApp().getAppConfig().money_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        pullView.setPullableView(rv_users);
        // Only pull-down refresh is used. Foot pulling is disabled, which is why onFooting below
        // is empty and only onHeading reloads the list.
        pullView.setDelayDist(150);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initData runs from this first-visible callback, so mUsers and the adapter exist only
        // from here on. onListDataChange reads both without null checks, so it relies on this
        // having happened.
        initData();//初始化数据
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        view_wihte = findViewById(R.id.view_wihte);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        // The podium header is inflated with a null parent, so it has no layout params until
        // addHeaderView gives it a MATCH_PARENT width. All podium widgets below are looked up
        // inside this view, not in the fragment layout.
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
        // The three follow buttons and the three podium blocks send their clicks to this
        // fragment's onClick.
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A pull-down reloads the whole list. The result arrives through onListDataChange,
                // which also calls headFinish to end the pull animation.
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
        // Podium ids map to fixed list indexes: slot 1 is index 0, slot 2 is index 1 and slot 3 is
        // index 2. Each case checks the size first, so with two entries a tap on slot 3 does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_status1:
                if (mUsers != null && mUsers.size() > 0) {
                    // is_follow "1" sends an unfollow. Any other value, including null, sends a
                    // follow request.
                    if ("1".equals(mUsers.get(0).consumer.is_follow)) {// 已关注
                        unfollowUser(mUsers.get(0).consumer);
                    } else {
                        followUser(mUsers.get(0).consumer);
                    }
                }
                break;
            case R.id.iv_status2:
                if (mUsers != null && mUsers.size() > 1) {
                    if ("1".equals(mUsers.get(1).consumer.is_follow)) {// 已关注
                        unfollowUser(mUsers.get(1).consumer);
                    } else {
                        followUser(mUsers.get(1).consumer);
                    }
                }
                break;
            case R.id.iv_status3:
                if (mUsers != null && mUsers.size() > 2) {
                    if ("1".equals(mUsers.get(2).consumer.is_follow)) {// 已关注
                        unfollowUser(mUsers.get(2).consumer);
                    } else {
                        followUser(mUsers.get(2).consumer);
                    }
                }
                break;
            case R.id.ll1:
                if (mUsers != null && mUsers.size() > 0) {
                    // Opens the tapped user's profile by consumer id, using the same index mapping
                    // as the follow buttons.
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
        // Both steps run before super.onDestroy, so a totalListData posted by a late network
        // callback no longer reaches this fragment's views.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // Order matters: initList must create mUsers and the adapter before getUserList runs,
        // because its callbacks write into mUsers and lead to notifyDataSetChanged on the adapter.
        initList();
        showProgress();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));

        // addHeaderView throws IllegalStateException once VIEW_HEADER is set, and VIEW_HEADER is a
        // fragment field. So initList can run only once per fragment instance.
        mUserAdapter.addHeaderView(view);

        rv_users.setAdapter(mUserAdapter);
        //设置间隔

        int space = dp2px(getActivity(), 2);
        // An existing decoration is removed from the list. The first call instead builds one from
        // space, which is 2 dp in pixels, for example 6 px at density 2.75.
        if (itemDecoration != null) {
            rv_users.removeItemDecoration(itemDecoration);
        } else {
            itemDecoration = new SpacesItemDecoration(space);
        }
    }

    /**
     * Adapter over RankItem entries with an optional header at position 0. Both the view type and
     * the inflated layout follow the fragment's haveListData flag, so an empty list gives a single
     * empty-state placeholder instead of rows.
     */
    private class UserAdapter extends BaseAdapter<Holder, RankItem> {


        public UserAdapter(Context context, ArrayList<RankItem> items) {
            super(context, items);
        }

        @Override
        public int getItemViewType(int position) {
            // The header test comes first, so position 0 keeps TYPE_HEADER even when the list is
            // empty.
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
            // The layout is chosen by haveListData, not by viewType. For the header type the
            // inflated view is ignored by createViewHolder, which wraps VIEW_HEADER instead.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View root, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The holder wraps the podium view. Row-only ids that the podium layout lacks
                // leave the matching Holder fields null.
                return new Holder(VIEW_HEADER);
            } else {
                return new Holder(root);
            }
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Rows are bound only while haveListData is true. If getItem returns null, the reused
            // row keeps whatever it showed before.
            if (haveListData) {
                RankItem item = getItem(position);
                if (item != null) {
                    showReceiver(holder, position, item);
                }
            } else {
                // In the empty state the placeholder takes the RecyclerView's current width and
                // height, so it covers the whole list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();//空数据视图铺满列表
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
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
            try {
                // The attached RecyclerView is adopted only while rv_users is still null. The grid
                // span rule is then applied, and any exception is printed rather than thrown.
                if (rv_users == null && rv_users != recyclerView) {
                    rv_users = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void ifGridLayoutManager() {
            // With a GridLayoutManager the header spans every column and all other positions take
            // one column; with 3 spans, the header takes 3 and each row 1. With the
            // LinearLayoutManager set in initList, this method changes nothing.
            if (rv_users == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();

                gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isHeaderView(position)) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }

        public void addHeaderView(View v) {
            // Only one header is allowed; a second call throws instead of replacing the first one.
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度自适应
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // LinearLayout params are created because the header has none of its own after
                // being inflated without a parent.
                v.setLayoutParams(params);
                VIEW_HEADER = v;
                ifGridLayoutManager();
                // The span rule is reapplied, and position 0 is reported as inserted so an
                // already-attached list shifts its rows down by one.
                notifyItemInserted(0);
            }
        }

    }

    /**
     * Rounds half up by adding 0.5 before the int cast. For 22 dp, density 3 gives 66.5 and so 66,
     * and density 2.75 gives 61.0 and so 61.
     */
    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * One holder class serves both the header and the rank rows. Each field is looked up by id in
     * the given itemView, and ids missing from that layout leave the field null.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public InfoView infoView;
        public CircleImageView avatarView;
        public TextView iv_status;
        public ImageView iv_icon;
        public AutofitTextView tv_sumary;
        public TextView tv_type;//共贡献（赠送/收到）
        public TextView tv_num;//收入点数
        public TextView tv_unit;//点的单位
        public RelativeLayout userRL;//整体（控制高度）
        public ImageView iv_show_bg;//排行背景
        public TextView tv_show_num;//排行数字
        public View view_show;
        public View view_show_three;
        public View lineBottom;
        public SVGAImageView iv;
        public ImageView juewei;

        public Holder(View itemView) {
            super(itemView);
            iv = (SVGAImageView) itemView.findViewById(R.id.iv);
            juewei = (ImageView) itemView.findViewById(R.id.juewei);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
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
     * Builds the ranking query and posts totalListData when the request ends, after failures as
     * well as successes. So the pull and progress indicators are stopped in every outcome shown
     * below.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam requestParams = new HttpUtilsImp.RequestParam();
        String api = "rankinglist/person?";
        if (!TextUtils.isEmpty(mApi)) {
            api = mApi;
        }
        if (!TextUtils.isEmpty(mKeyParams)) {
            // mKeyParams holds key,value pairs. count = length / 2 drops an unpaired last element,
            // so "a,1,b" adds only a=1.
            String[] arr = mKeyParams.split(",");
            int count = arr.length / 2;
            for (int i = 0; i < count; i++) {
                requestParams.add(arr[i * 2], arr[i * 2 + 1]);
            }
        }
        // Without a target id, the logged-in user's ranking is requested.
        if (TextUtils.isEmpty(mUserId)) {
            requestParams.add("id", App.getApp().getUserInfo().userid);
        } else {
            requestParams.add("id", mUserId);
        }
        // Fixed query values: the total ranking, page 0, and at most 100 entries.
        requestParams.add("type", "total");
        requestParams.add("page", "0");
        requestParams.add("num", "100");
        // The request URL is NetConfig.HOST + "v1/" + the api path. The parameters built above are
        // handed to HttpUtils separately.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + api, requestParams, new HttpListener() {
            @Override
            public void onException(Throwable arg0) {
                // On a network failure mUsers is untouched and the event is still posted. The
                // previous ranking stays on screen while the indicators end.
                EventBus.getDefault().post(totalListData);
            }

            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    RankListResponse response = new Gson().fromJson(arg0, RankListResponse.class);
                    // Only api_code "200" replaces the list. Any other code, or an exception while
                    // parsing such as a null response, leaves the old entries in place.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<RankItem> list = response.data;
                        // The list is cleared before the null or empty check, so a 200 response
                        // without data empties the ranking. The listener cache is cleared at the
                        // same time because its listeners hold the old User objects.
                        mUsers.clear();
                        clearItemListener();
                        if (list != null && list.size() != 0) {
                            mUsers.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }
                // This post follows the try block, so even a parse failure leads to
                // onListDataChange on the main thread.
                EventBus.getDefault().post(totalListData);
            }
        });
    }

    /**
     * A single instance posted as a signal. Its contents are never read here, because
     * onListDataChange redraws everything from mUsers.
     */
    private TotalListData totalListData = new TotalListData();

    /**
     * Starts true and is set by onListDataChange just before notifyDataSetChanged. The adapter
     * reads it for view types, layout choice and binding.
     */
    private boolean haveListData = true;

    /**
     * Runs on the main thread after every post of totalListData: after a load, after a follow
     * change, or after a FollowEvent. It fills the three podium slots from mUsers, ends the pull
     * and progress indicators, sets the empty state and refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(TotalListData data) {
        // Each redraw starts with the static frame placeholders shown and the animated frames
        // hidden. A matching head frame found below swaps them for that slot.
        ivLocalHeader2.setVisibility(View.VISIBLE);
        ivLocalHeader1.setVisibility(View.VISIBLE);
        ivLocalHeader3.setVisibility(View.VISIBLE);
        ivHeader2.setVisibility(View.GONE);
        ivHeader1.setVisibility(View.GONE);
        ivHeader3.setVisibility(View.GONE);
        // Index 1 (second place) is filled first. Each slot is filled only when the list is long
        // enough, and otherwise its info view and badge are hidden.
        if (mUsers.size() > 1) {
            info2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).consumer.id, mUsers.get(1).consumer.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).consumer.nickname);
            info2.setNick(mUsers.get(1).consumer.nickname);
            info2.setGender(mUsers.get(1).consumer.gender);
            info2.setLevel(mUsers.get(1).consumer.rank_id);
            // is_follow "1" gets the dimmed followed style; anything else gets the white follow
            // style.
            if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white99_radius_14_stroke_05);
            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.WHITE);
                iv_status2.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            // The total is formatted by ViewNubUtil.setNumWan and labelled with pointName.
            tv_num2.setText(ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(pointName);
            // Scans the head list in propConfigBean for the entry whose id equals this user's
            // user_head_id. A match ending in ".svga" is parsed asynchronously, and any other
            // match is loaded as a plain image.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(1).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // The animation replaces the placeholder only when parsing
                                    // completes. onError leaves the static placeholder visible.
                                    ivHeader2.setVisibility(View.VISIBLE);
                                    ivLocalHeader2.setVisibility(View.GONE);
                                    ivHeader2.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                                    ivHeader2.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            // If the string is not a valid URL, it is loaded through
                            // ImageUtil.showUrl instead, and the placeholder is hidden all the
                            // same.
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
            // Badge rule: null, empty or "0" hides the badge, and "1" to "6" choose the matching
            // icon. Any other value leaves the badge as the previous redraw left it.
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
            // With fewer than two entries, the second slot's badge and info view are hidden. Its
            // avatar, nickname, number and follow button keep their earlier content.
            juewei2.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        }
        // Same steps for index 0 (first place), targeting the slot-1 views.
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
                iv_status1.setTextColor(Color.WHITE);
                iv_status1.setBackgroundResource(R.drawable.shape_bk_white_radius_14_stroke_05);
            }
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(pointName);
            // Head frame lookup as for second place, drawing into ivHeader1 and hiding
            // ivLocalHeader1.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(0).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    ivHeader1.setVisibility(View.VISIBLE);
                                    ivLocalHeader1.setVisibility(View.GONE);
                                    ivHeader1.setImageDrawable(new SVGADrawable(svgaVideoEntity));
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
            // Same badge rule as the second slot, applied to juewei1.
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
        // Same steps for index 2 (third place), targeting the slot-3 views.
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
            // Head frame lookup as above, drawing into ivHeader3 and hiding ivLocalHeader3.
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUsers.get(2).consumer.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    ivHeader3.setVisibility(View.VISIBLE);
                                    ivLocalHeader3.setVisibility(View.GONE);
                                    ivHeader3.setImageDrawable(new SVGADrawable(svgaVideoEntity));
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

        // Both pull directions are finished and the progress dialog is dismissed here. This is
        // where a load ends after success and failure alike.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list sets haveListData to false and makes the pull layout INVISIBLE, which
        // keeps its space in the layout.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        // haveListData is set before this call, so the rebuilt items use the matching view type
        // and layout.
        mUserAdapter.notifyDataSetChanged();
        // view_wihte is shown only with more than three entries, that is, when rows exist below
        // the podium.
        if (mUsers.size() > 3) {
            view_wihte.setVisibility(View.VISIBLE);
        } else {
            view_wihte.setVisibility(View.GONE);
        }
    }

    /**
     * Styles one row by its adapter position. Positions 0 to 2 collapse to zero height because
     * those users are on the podium. From position 3 on, rows get a height of 220, a rank number,
     * the caption and grey text. Avatar, nickname, gender and level are set for every position.
     */
    private void showCommon(Holder holder, int position, User user) {
        if (position == 0) {
            ViewGroup.LayoutParams userRL_params = holder.userRL.getLayoutParams();//设置高度
            // Zero height hides the row without removing it from the adapter.
            userRL_params.height = 0;
            holder.userRL.setLayoutParams(userRL_params);//设置整体高度
            ViewGroup.LayoutParams lp = holder.avatarView.getLayoutParams();//设置头像
            holder.avatarView.setLayoutParams(lp);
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
            ViewGroup.LayoutParams userRL_params = holder.userRL.getLayoutParams();//设置高度
            userRL_params.height = 0;
            holder.userRL.setLayoutParams(userRL_params);//设置整体高度
            ViewGroup.LayoutParams lp = holder.avatarView.getLayoutParams();//设置头像
            holder.avatarView.setLayoutParams(lp);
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
            ViewGroup.LayoutParams userRL_params = holder.userRL.getLayoutParams();//设置高度
            userRL_params.height = 0;
            holder.userRL.setLayoutParams(userRL_params);//设置整体高度
            ViewGroup.LayoutParams lp = holder.avatarView.getLayoutParams();//设置头像
            holder.avatarView.setLayoutParams(lp);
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
            ViewGroup.LayoutParams userRL_params = holder.userRL.getLayoutParams();//设置高度
            // This height is in pixels, as LayoutParams heights are, so it is not scaled by screen
            // density.
            userRL_params.height = 220;
            holder.userRL.setLayoutParams(userRL_params);//设置整体高度
            ViewGroup.LayoutParams lp = holder.avatarView.getLayoutParams();//设置头像
            holder.avatarView.setLayoutParams(lp);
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
            // The rank number is position + 1, padded to two digits: position 3 shows "04" and
            // position 12 shows "13".
            holder.tv_show_num.setText((position + 1) < 10 ? "0" + (position + 1) : (position + 1) + "");
            // The frame view is hidden and tagged with this user's id before the async parse. A
            // result that arrives after the holder has been rebound to another user is therefore
            // dropped in onComplete.
            holder.iv.setVisibility(View.GONE);
            holder.iv.setTag(R.id.iv, user.id);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // Stale-result check: once the holder shows someone else, the
                                    // tag holds a different id.
                                    if (!user.id.equals(holder.iv.getTag(R.id.iv))) {
                                        return;
                                    }
                                    holder.iv.setVisibility(View.VISIBLE);
                                    holder.iv.setImageDrawable(new SVGADrawable(svgaVideoEntity));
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
            // Position 3, the first row under the podium, gets the shape_rank_bot_bg background;
            // later rows get plain white.
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_bot_bg);
        } else {
            // Same styling, rank number and frame lookup as position 3. Only the background
            // differs.
            ViewGroup.LayoutParams userRL_params = holder.userRL.getLayoutParams();//设置高度
            userRL_params.height = 220;
            holder.userRL.setLayoutParams(userRL_params);//设置整体高度
            ViewGroup.LayoutParams lp = holder.avatarView.getLayoutParams();//设置头像
            holder.avatarView.setLayoutParams(lp);
            holder.iv_icon.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            holder.tv_show_num.setText((position + 1) < 10 ? "0" + (position + 1) : (position + 1) + "");
            holder.tv_type.setText(typereceive);
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
            holder.iv.setVisibility(View.GONE);
            holder.iv.setTag(R.id.iv, user.id);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)) {
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    if (!user.id.equals(holder.iv.getTag(R.id.iv))) {
                                        return;
                                    }
                                    holder.iv.setVisibility(View.VISIBLE);
                                    holder.iv.setImageDrawable(new SVGADrawable(svgaVideoEntity));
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
        /** 头像 */
        CircleImageView avatarView = holder.avatarView;
        // The avatar URL comes from NetConfig.getAvatar with the user's id and update_avatar_time.
        Glide.with(getContext()).load(NetConfig.getAvatar(user.id, user.update_avatar_time)).into(avatarView);
        // This call runs after the setSize(14) above, so rows from position 3 end with 22 dp in
        // pixels.
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // Follow-button styling and the badge apply only from position 3. Podium rows skip them
        // because they are collapsed.
        if (position > 2) {
            if ("1".equals(user.is_follow)) {// 已关注
                holder.iv_status.setTextColor(Color.parseColor("#808998"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_f2f3f5_15);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#FA57EC"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);
                holder.iv_status.setText("关注");
            }
            // Same badge rule as the podium: null, empty or "0" hides it, "1" to "6" pick the
            // icon, and other values keep the badge's previous state.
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
        // The follow button and the whole row share the cached listener for this user id, so
        // rebinding reuses one listener object per id.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }


    /**
     * Position 0 is the header and is skipped. Every other position gets the common styling plus
     * the formatted total with its pointName unit.
     */
    private void showReceiver(Holder holder, int position, RankItem user) {
        if (position == 0) {
            return;
        }
        showCommon(holder, position, user.consumer);
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(ViewNubUtil.setNumWan(user.total));
        Log.d("rankdev", "posion==" + position);
    }

    private void showConsumer(Holder holder, int position, RankItem user) {

    }

    /**
     * Returns the cached listener for the id, creating the map and the listener on first use. Each
     * listener keeps the User it was created with, so entries with a duplicate id share the first
     * entry's object until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String id, User u) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(id);
        if (listener == null) {
            listener = new ItemClickListener(u);
            mUserInfoListeners.put(id, listener);
        }
        return listener;
    }

    /**
     * Called on reload and in onDestroy. It empties the map but keeps the map object.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Handles clicks by the clicked view's id: iv_status toggles the follow state and userRL opens
     * the profile. A click from a view with any other id does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User user) {
            mItem = user;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_status:
                    // mItem.is_follow is the same field that followUser, unfollowUser and
                    // onFollowChanged update in place, so the next tap sends the opposite request.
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
     * Refuses to follow the logged-in user, showing a toast. Otherwise it sends GET
     * v1/follow/{id}; on api_code "200" it marks the user followed, posts a FollowEvent and a
     * redraw, adds one to the local follow_num and posts the updated UserInfo. Other codes show
     * api_msg with a fallback text.
     */
    private void followUser(User item2) {
        if (item2.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + item2.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    ResponseResult result = new Gson().fromJson(arg0, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        // The flag is set before the posts so the redraw sees the new state.
                        // Because this fragment also subscribes to FollowEvent, onFollowChanged
                        // then posts a second redraw.
                        item2.is_follow = "1";
                        EventBus.getDefault().post(new FollowEvent(item2.id, item2.is_follow));
                        EventBus.getDefault().post(totalListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // The count changes only locally: getFavNumInt() + 1 is stored as a
                        // string, so 5 becomes "6" without asking the server.
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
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
     * Mirrors followUser against v1/unfollow/{id}, without the self check. On api_code "200"
     * is_follow becomes "0", the same events are posted and the local follow count drops by one.
     */
    private void unfollowUser(User item) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + item.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    ResponseResult result = new Gson().fromJson(arg0, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        item.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(item.id, item.is_follow));
                        EventBus.getDefault().post(totalListData);

                        UserInfo userInfo = App.getApp().getUserInfo();
                        // getFavNumInt() - 1 is stored as a string, so 6 becomes "5".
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
     * Runs on a background thread for follow changes posted anywhere, including this fragment's
     * own requests. It copies event.isfollow onto each entry whose consumer id equals
     * event.userid, skipping entries without a consumer, and then posts totalListData so the
     * redraw runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFollowChanged(FollowEvent event) {
        for (RankItem item : mUsers
        ) {
            if (item.consumer != null) {
                if (item.consumer.id.equals(event.userid)) {
                    item.consumer.is_follow = event.isfollow;
                }
            }
        }
        EventBus.getDefault().post(totalListData);
    }
}
