/*
 * Shows a ranking of the previous day for one user id, with the first three entries drawn in a
 * podium header and the remaining entries as rows in a list. getUserList fetches the ranking,
 * replaces the shared mUsers list on the main thread, and then posts the single dayListData event.
 * onListDataChange receives that event, redraws the podium header, toggles the empty state and
 * refreshes the adapter. Follow and unfollow taps in either the header or a row call the follow
 * endpoints, update the user's flag, and post the same event so that every view redraws. The
 * fragment is subscribed to EventBus from onCreate to onDestroy, and the list is built once, on
 * first visibility.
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

public class ZuoDayRankFragment extends BaseFragment {

    private MyRecyclerView rv_users;
    private PullLayout pullView;
    /**
     * Backing list shared by the adapter and the podium header. It is null until initList runs,
     * and after that only its contents change, on the main thread.
     */
    private ArrayList<RankItem> mUsers;
    /**
     * Cache of click listeners keyed by user id. It is created lazily by addItemListener and
     * emptied whenever the list is reloaded.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private UserAdapter mUserAdapter;
    /**
     * Single instance posted as the refresh signal by every path. Its fields are never read, so
     * posting it only asks onListDataChange to redraw from mUsers.
     */
    private DayListData dayListData = new DayListData();
    private SpacesItemDecoration spacesDecoration;
    /**
     * Starts true, so the adapter inflates the normal row layout before the first reply.
     * onListDataChange sets it to false when the list comes back empty, which switches the adapter
     * to the empty layout.
     */
    private boolean haveListData = true;
    /**
     * Unit label shown next to each total. It is read from the app config in afterOnCreate.
     */
    private String pointName;
    private TextView iv_status2, iv_status1, iv_status3;
    private CircleImageView iv_touxiang2, iv_touxiang1, iv_touxiang3;
    private TextView tv_nicheng2, tv_nicheng1, tv_nicheng3;
    private InfoView2 info2, info1, info3;
    private TextView tv_num2, tv_num1, tv_num3;
    private TextView tv_unit2, tv_unit1, tv_unit3;
    View view;
    View view_wihte;
    private String typesend;
    /**
     * Label placed in each row's type field from position 3 onward.
     */
    private String typereceive = "共贡献";
    /**
     * Whose ranking is requested. When it is empty, getUserList falls back to the logged-in user's
     * id.
     */
    private String mUserId;

    /**
     * The id is also stored in the fragment arguments. When Android recreates the fragment through
     * the no-arg constructor, onGetBundle can then read it back.
     */
    public ZuoDayRankFragment(String mUserId) {
        this.mUserId = mUserId;
        Bundle bundle = new Bundle();
        bundle.putString("mUserId", mUserId);
        setArguments(bundle);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // Restores mUserId from the arguments, which is the only source of the id when the no-arg
        // constructor was used.
        mUserId = bundle.getString("mUserId");
    }

    /**
     * Needed by Android to recreate the fragment. When this constructor is used, mUserId comes
     * only from the arguments.
     */
    public ZuoDayRankFragment() {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contribution_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens here and unregistration in onDestroy, so both onListDataChange and
        // onFollowChanged receive events only while the fragment exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pointName = App.getApp().getAppConfig().money_name;
        typesend = getResources().getString(R.string.Contribu_txt_4);
        // Ties the pull gestures to the list so that pulling the list drives the refresh header.
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150);
        // Footer pulling is off, which fits getUserList: it always asks for page 0 and there is no
        // load-more path.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Data is loaded lazily on first visibility. initData must run only once, because
        // addHeaderView throws if the header is already set.
        initData();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        view_wihte = findViewById(R.id.view_wihte);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The podium header is inflated once with no parent. initList later attaches it to the
        // adapter as position 0, and the views looked up below stay bound to it for the fragment's
        // life.
        view = inflater.inflate(R.layout.rank_top3, null);
        iv_touxiang2 = (CircleImageView) view.findViewById(R.id.iv_touxiang2);
        tv_nicheng2 = (TextView) view.findViewById(R.id.tv_nicheng2);
        info2 = (InfoView2) view.findViewById(R.id.info2);
        tv_num2 = (TextView) view.findViewById(R.id.tv_num2);
        tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
        iv_status2 = (TextView) view.findViewById(R.id.iv_status2);

        iv_touxiang1 = (CircleImageView) view.findViewById(R.id.iv_touxiang1);
        tv_nicheng1 = (TextView)view.findViewById(R.id.tv_nicheng1);
        info1 = (InfoView2)view.findViewById(R.id.info1);
        tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
        tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
        iv_status1 = (TextView)view.findViewById(R.id.iv_status1);

        iv_touxiang3 = (CircleImageView)view.findViewById(R.id.iv_touxiang3);
        tv_nicheng3 = (TextView)view.findViewById(R.id.tv_nicheng3);
        info3 = (InfoView2)view.findViewById(R.id.info3);
        tv_num3 = (TextView) view.findViewById(R.id.tv_num3);
        tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
        iv_status3 = (TextView)view.findViewById(R.id.iv_status3);

        // Whole podium slots that open the profile of the matching top-three user when tapped.
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        ll3 = (LinearLayout) view.findViewById(R.id.ll3);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_status1.setOnClickListener(this);
        iv_status2.setOnClickListener(this);
        iv_status3.setOnClickListener(this);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);

        // A header pull reloads the list. onFooting is left empty because footer pulling is
        // disabled in afterOnCreate.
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
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Podium slot 1 maps to mUsers index 0, slot 2 to index 1, and slot 3 to index 2. Each
            // case first checks that the list is long enough. is_follow "1" means already
            // followed, so the tap unfollows; any other value follows.
            case R.id.iv_status1:
                if (mUsers != null&& mUsers.size()>0){
                    if ("1".equals(mUsers.get(0).consumer.is_follow)) {
                        unfollowUser(mUsers.get(0).consumer);
                    } else {
                        followUser(mUsers.get(0).consumer);
                    }
                }
                break;
            case R.id.iv_status2:
                if (mUsers != null&& mUsers.size()>1){
                            if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                                unfollowUser(mUsers.get(1).consumer);
                            } else {
                                followUser(mUsers.get(1).consumer);
                            }
                        }
                break;
            case R.id.iv_status3:
                if (mUsers != null&& mUsers.size()>2){
                            if ("1".equals(mUsers.get(2).consumer.is_follow)) {
                                unfollowUser(mUsers.get(2).consumer);
                            } else {
                                followUser(mUsers.get(2).consumer);
                            }
                        }
                break;
            // Opens the profile of the first-ranked user. Nothing happens while the list has no
            // entries.
            case R.id.ll1:
                if (mUsers != null&& mUsers.size()>0){
                    UserInfoActivity.startFrom(getContext(), mUsers.get(0).consumer.id);
                }

                break;
            case R.id.ll2:
                if (mUsers != null&& mUsers.size()>1){
                    UserInfoActivity.startFrom(getContext(), mUsers.get(1).consumer.id);
                }
                break;
            case R.id.ll3:
                if (mUsers != null&& mUsers.size()>2){
                    UserInfoActivity.startFrom(getContext(), mUsers.get(2).consumer.id);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, then stops event delivery before the base class tears down.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initData() {
        // Order matters: initList creates mUsers and the adapter before getUserList's reply, and
        // before onListDataChange reads them.
        initList();
        showProgress();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds the header before the adapter is set, so position 0 of the list is always the
        // podium view.
        mUserAdapter.addHeaderView(view);
        rv_users.setAdapter(mUserAdapter);

        int space = dp2px(getActivity(), 2);
        if (spacesDecoration != null) {
            rv_users.removeItemDecoration(spacesDecoration);// 避免叠加
        } else {
            spacesDecoration = new SpacesItemDecoration(space);
        }
    }

    /**
     * Requests the first page of yesterday's ranking with 100 entries for mUserId, or for the
     * logged-in user when mUserId is empty. Every outcome ends by posting dayListData, so the
     * progress indicator and the pull header are always closed.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        if (TextUtils.isEmpty(mUserId)) {
            params.add("id", App.getApp().getUserInfo().userid);
        } else {
            params.add("id", mUserId);
        }
        params.add("type", "yesterday");
        params.add("page", "0");
        params.add("num", "100");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/rankinglist/person?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure the list is left as it was. The event is still posted so
                // that onListDataChange ends the loading state.
                EventBus.getDefault().post(dayListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                RankListResponse parsed = null;
                try {
                    // A body that Gson cannot parse leaves parsed null. The null dereference in
                    // run is then caught, the list stays unchanged, and the refresh event is still
                    // posted.
                    parsed = new Gson().fromJson(result, RankListResponse.class);
                } catch (Exception e) {
                }
                final RankListResponse response = parsed;
                // The reply is applied on the main thread, where the adapter reads mUsers.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only an api_code of "200" replaces the list. Any other code keeps
                            // the previous entries on screen.
                            if (response.getApi_code().equals("200")) {
                                ArrayList<RankItem> list = response.data;
                                System.out.println("ribang++++++++++++" + (list == null ? 0 : list.size()));
                                mUsers.clear();
                                // Cached listeners hold the User objects of the old list. Clearing
                                // them here makes the next bind create listeners for the new
                                // objects, so that follow flags updated later on mUsers are the
                                // ones the listeners read.
                                clearItemListener();
                                // A null or empty data list leaves mUsers empty, which
                                // onListDataChange turns into the empty state.
                                if (list != null && list.size() != 0) {
                                    mUsers.addAll(list);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Posted outside the try block so that it runs on success, on a non-200
                        // code and on a parse failure alike.
                        EventBus.getDefault().post(dayListData);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread because it touches views, even though the event may be posted from
     * an HTTP callback. Every refresh path posts the same dayListData instance, so the event
     * carries no data. The handler always re-reads mUsers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(DayListData data) {


        // Fills podium slot 2 from the second entry. Each slot is written only when the list is
        // long enough for it, so with two users slots 1 and 2 are filled and slot 3 is not
        // touched.
        if (mUsers.size() > 1){
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).consumer.id, mUsers.get(1).consumer.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(dp2px(getActivity(), 22));
            tv_nicheng2.setText(mUsers.get(1).consumer.nickname);
            info2.setNick(mUsers.get(1).consumer.nickname);
            info2.setGender(mUsers.get(1).consumer.gender);
            info2.setLevel(mUsers.get(1).consumer.rank_id);
            // "1" means the current user already follows this user. That shows the followed label
            // in half-transparent white, and anything else shows the follow label in solid white.
            if ("1".equals(mUsers.get(1).consumer.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.parseColor("#ffffff"));
            }
            tv_num2.setText(ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(pointName);
        }
        // Podium slot 1 takes the first entry, which is the top of the ranking.
        if (mUsers.size() > 0){
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(0).consumer.id, mUsers.get(0).consumer.update_avatar_time)).into(iv_touxiang1);
            info1.setSize(dp2px(getActivity(), 22));
            tv_nicheng1.setText(mUsers.get(0).consumer.nickname);
            info1.setNick(mUsers.get(0).consumer.nickname);
            info1.setGender(mUsers.get(0).consumer.gender);
            info1.setLevel(mUsers.get(0).consumer.rank_id);
            if ("1".equals(mUsers.get(0).consumer.is_follow)) {
                iv_status1.setText("已关注");
                iv_status1.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                iv_status1.setText("关注");
                iv_status1.setTextColor(Color.parseColor("#ffffff"));
            }
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(pointName);
        }
        // Podium slot 3 takes the third entry.
        if (mUsers.size() > 2){
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(2).consumer.id, mUsers.get(2).consumer.update_avatar_time)).into(iv_touxiang3);
            info3.setSize(dp2px(getActivity(), 22));
            tv_nicheng3.setText(mUsers.get(2).consumer.nickname);
            info3.setNick(mUsers.get(2).consumer.nickname);
            info3.setGender(mUsers.get(2).consumer.gender);
            info3.setLevel(mUsers.get(2).consumer.rank_id);
            if ("1".equals(mUsers.get(2).consumer.is_follow)) {
                iv_status3.setText("已关注");
                iv_status3.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                iv_status3.setText("关注");
                iv_status3.setTextColor(Color.parseColor("#ffffff"));
            }
            tv_num3.setText(ViewNubUtil.setNumWan(mUsers.get(2).total));
            tv_unit3.setText(pointName);
        }
        // Ends both pull states and the progress indicator that was started by initData or by a
        // pull.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();

        // Sets the flag that the adapter reads for its view type and layout choice before
        // notifyDataSetChanged rebinds the rows.
        if (mUsers == null || mUsers.size() == 0) {

            haveListData = false;
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }

        mUserAdapter.notifyDataSetChanged();
        // The extra view is shown only when rows exist below the podium. For example, three users
        // hide it and four show it.
        if (mUsers.size() > 3){
            view_wihte.setVisibility(View.VISIBLE);
        }else {
            view_wihte.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before truncating.
     * For example, 22 dp at density 2.75 gives 60.5 + 0.5 = 61.
     */
    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Header view held by the fragment rather than the adapter. Once set, it makes position 0 the
     * header, and any further call to addHeaderView throws.
     */
    public View VIEW_HEADER;
    /**
     * View type for the header. It is kept apart from 0 (a data row) and 1 (the empty-state row)
     * returned by getItemViewType.
     */
    private int TYPE_HEADER = 1001;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    /**
     * Holds the row views. For the header position it wraps VIEW_HEADER, whose layout is the
     * podium, so the row fields are not used there.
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
        public ImageView iv;
        public ImageView iv_show_bg;
        public TextView tv_show_num;
        public View view_show;
        public View view_show_three;

        public Holder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_status = (TextView) itemView.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
            iv_show_bg = (ImageView)itemView.findViewById(R.id.iv_show_bg);
            tv_show_num = (TextView)itemView.findViewById(R.id.tv_show_num);
            view_show = itemView.findViewById(R.id.view_show);
            view_show_three = itemView.findViewById(R.id.view_show_three);
        }


    }

    /**
     * One instance per user id, shared by that user's follow button and row. It acts on the User
     * object it was created with.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the clicked view. The follow button toggles follow state
            // from the current flag, the user area opens the profile, and any other id does
            // nothing.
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
     * Positions 0 to 2 collapse the row to zero height, because those users are already drawn in
     * the podium header (position 0 is the header itself and never reaches here). Positions 3 and above get the normal row styling, and the displayed rank
     * is position + 1. For example, position 3 shows "4".
     */
    private void showCommon(Holder holder, int position, User user) {
        if (position == 0) {
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = holder.avatarView.getLayoutParams();
            // Avatar and row sizes here are raw pixels, not dp. The row itself is already
            // collapsed to zero height, so this styling is not visible.
            layoutParams1.height = 150;
            layoutParams1.width = 150;
            holder.avatarView.setLayoutParams(layoutParams1);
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
        } else if (position == 1){
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            layoutParams2.height = 150;
            layoutParams2.width = 150;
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
        }else if (position == 2){
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 0;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = holder.avatarView.getLayoutParams();
            layoutParams2.height = 150;
            layoutParams2.width = 150;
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
        }else if (position == 3){
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            // Row height of 220 pixels restores the row after a holder that was collapsed for
            // positions 0 to 2 is recycled.
            layoutParams.height = 220;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = holder.avatarView.getLayoutParams();
            layoutParams1.width = 100;
            layoutParams1.height = 100;
            holder.avatarView.setLayoutParams(layoutParams1);

            holder.iv_icon.setVisibility(View.GONE);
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
            holder.tv_show_num.setText(String.valueOf(position + 1));
            // Hidden first because the holder may be recycled; shown again only for this user's frame.
            holder.iv.setVisibility(View.GONE);
            // Looks up the user's frame by user_head_id in the configured head list. A match loads
            // its image into the frame view and shows it.
            for (int i = 0; i<propConfigBean.getData().getHead().getData().size(); i++){
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)){
                    ImageUtil.showUrlnew(getActivity(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                    holder.iv.setVisibility(View.VISIBLE);
                }
            }
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_bot_bg);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.userRL.getLayoutParams();
            layoutParams.height = 220;
            holder.userRL.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = holder.avatarView.getLayoutParams();
            layoutParams1.width = 100;
            layoutParams1.height = 100;
            holder.avatarView.setLayoutParams(layoutParams1);
            holder.iv_icon.setVisibility(View.GONE);
            holder.iv_show_bg.setVisibility(View.GONE);
            holder.view_show_three.setVisibility(View.GONE);
            holder.view_show.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_show_num.setVisibility(View.VISIBLE);
            holder.tv_show_num.setText(String.valueOf(position + 1));
            holder.tv_type.setText(typereceive);
            holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
            holder.infoView.setSize(14);
            holder.tv_type.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_num.setTextColor(Color.parseColor("#A39EA8"));
            holder.tv_unit.setTextColor(Color.parseColor("#A39EA8"));
            // Hidden first because the holder may be recycled; shown again only for this user's frame.
            holder.iv.setVisibility(View.GONE);
            for (int i = 0; i<propConfigBean.getData().getHead().getData().size(); i++){
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(user.user_head_id)){
                    ImageUtil.showUrlnew(getActivity(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                    holder.iv.setVisibility(View.VISIBLE);
                }
            }
            // Later rows use a plain white background in place of the drawable used for position
            // 3.
            holder.itemView.setBackgroundResource(R.color.white);
        }
        CircleImageView avatarView = holder.avatarView;
        Glide.with(getContext()).load(NetConfig.getAvatar(user.id, user.update_avatar_time)).into(avatarView);
        // Applied after the branches, so this size replaces the 14 set for positions 3 and above.
        holder.infoView.setSize(dp2px(getActivity(), 22));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // The follow button is restyled only for list rows. Positions 0 to 2 are collapsed, and
        // their podium buttons are styled in onListDataChange.
        if (position > 2){
            if ("1".equals(user.is_follow)) {
                holder.iv_status.setTextColor(Color.parseColor("#ffa39ea8"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu1);
                holder.iv_status.setText("已关注");
            } else {
                holder.iv_status.setTextColor(Color.parseColor("#8040FF"));
                holder.iv_status.setBackgroundResource(R.drawable.shape_rank_guanzhu2);
                holder.iv_status.setText("关注");
            }
        }

        // Both the button and the whole row receive the cached listener for this user id, so
        // rebinding reuses it instead of allocating a new one.
        holder.iv_status.setOnClickListener(addItemListener(user.id, user));
        holder.itemView.setOnClickListener(addItemListener(user.id, user));
    }

    /**
     * Adapter over mUsers with an optional header at position 0. haveListData switches all other
     * positions between the row layout and a single full-size empty-state view.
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
            // Returns 0 for data rows and 1 for the empty state, which gives the two layouts
            // separate recycling pools.
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from haveListData, not from viewType. It therefore follows the
            // flag as it stands at inflation time.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The header type ignores the inflated itemView and wraps the podium header
                // instead.
                return new Holder(VIEW_HEADER);
            }

            return new Holder(itemView);
        }

        /**
         * In the empty state the single row is sized to the list's current width and height, so
         * the empty layout fills the visible area.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, int index) {
            if (haveListData) {
                // A null item ends the bind early and leaves the holder as it was.
                RankItem item = getItem(index);
                if (item == null) {
                    return;
                }
                showReceiver(holder, index, item);
            } else {
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }


        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            // Only position 0 is the header, and only once a header has been added.
            return haveHeaderView() && position == 0;
        }

        /**
         * Catches and prints any exception, so a failure here does not stop the adapter from being
         * attached.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                if (rv_users == null && rv_users != recyclerView) {
                    rv_users = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * For a grid layout it makes the header span every column while other positions take one
         * column each. With a linear layout manager, which initList sets, nothing changes.
         */
        private void ifGridLayoutManager() {
            if (rv_users == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_users.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        return (isHeaderView(i)) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        public void addHeaderView(View headerView) {
            // Throws if VIEW_HEADER is already set. Because that field lives on the fragment, a
            // second call fails even on a fresh adapter.
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {

                // Full width and content height for the header inside the list.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(params);
                VIEW_HEADER = headerView;
                ifGridLayoutManager();
                // Tells the adapter that position 0 now holds the header.
                notifyItemInserted(0);
            }

        }
    }

    private void showConsumer(Holder holder, int position, RankItem item) {

    }

    /**
     * Position 0 is the podium header, whose holder has no row views, so it is skipped.
     */
    private void showReceiver(Holder holder, int position, RankItem item) {
        if (position == 0) {
            return;
        }
        showCommon(holder, position, item.consumer);
        // Fills in the unit and total after showCommon has styled the row. For an item with total
        // 1500, the text is whatever ViewNubUtil.setNumWan returns for it.
        holder.tv_unit.setText(pointName);
        holder.tv_num.setText(ViewNubUtil.setNumWan(item.total));
        Log.d("feixeuqi", "posion==" + position);
    }

    /**
     * Returns the cached listener for this id, or creates and caches one for the given user. Later
     * calls with the same id return the first listener and ignore the user passed in.
     */
    private ItemClickListener addItemListener(String id, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(user);
            mUserInfoListeners.put(id, itemClickListener);
        }
        return itemClickListener;
    }

    private void clearItemListener() {
        // Safe to call before any listener exists, because the map is created lazily.
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Sends a follow request for the user. On api_code "200" it marks the user as followed, posts
     * FollowEvent and the refresh event, raises the local follow count by one and posts the
     * updated user info.
     */
    private void followUser(User user) {
        // Following oneself is refused with a toast before any request is sent.
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + user.id+"?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult message = new Gson().fromJson(result, ResponseResult.class);
                    if (message.getApi_code().equals("200")) {
                        user.is_follow = "1";
                        // FollowEvent is also received by onFollowChanged here. That call updates
                        // every entry with this id in mUsers, including entries other than the one
                        // that was tapped.
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(dayListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        // Adds one to the count returned by getFavNumInt and stores it as a
                        // string. For example, 5 becomes "6".
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        // On a non-200 code the server message is shown, with a local fallback
                        // text passed in. The follow flag is not changed.
                        showToastShort(message.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the reply shows a parse-error toast,
                    // and the flag may be left as it was.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Mirror of followUser for the unfollow endpoint. It clears the flag to "0" and subtracts one
     * from the follow count, for example 6 becomes "5". Unlike followUser, it does not check for
     * the user's own id.
     */
    private void unfollowUser(User user) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + user.id+"?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult message = new Gson().fromJson(result, ResponseResult.class);
                    if (message.getApi_code().equals("200")) {
                        user.is_follow = "0";
                        EventBus.getDefault().post(new FollowEvent(user.id, user.is_follow));
                        EventBus.getDefault().post(dayListData);
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    } else {
                        showToastShort(message.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Runs on the main thread, where mUsers is reloaded, and only updates the follow flags in
     * place. It then posts the refresh event, and that event redraws the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        // Matches by consumer id, skips entries with a null consumer, and updates every match,
        // since the same user may appear more than once.
        for (RankItem item : mUsers) {
            if (item.consumer != null && item.consumer.id.equals(event.userid)) {
                item.consumer.is_follow = event.isfollow;
            }
        }
        EventBus.getDefault().post(dayListData);
    }
}
