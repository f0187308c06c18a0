/*
 * Shows a paged list of gifts the current user has sent, loaded from the server on first
 * visibility and again on pull-to-refresh or pull-to-load-more. getSentGifts fetches one page,
 * merges it into mRecords on the main thread, decides whether another page may be pulled, and
 * posts the shared SendListData object on EventBus. onListDataChange receives that event, ends the
 * pull and progress UI, shows the bullet count and refreshes UserAdapter. An empty list is shown
 * by adding one null record and clearing haveListData, so the adapter inflates an empty-state
 * layout sized to fill the list. Row clicks open the receiver's profile through listeners cached
 * per user id.
 */
package com.bratetix.commonapp.module.personal.record.send;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.record.SendDetail;
import com.bratetix.commonapp.pojo.record.SendGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.SendRecordItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendListFragment extends BaseFragment {
    private static final int MODE_REFRESH = 0;// 刷新数据
    private static final int MODE_LOADMORE = 1;// 加载更多
    /**
     * Set by the pull listener before each request and read when the reply arrives, so it decides
     * whether the reply replaces mRecords or extends it.
     */
    private int currentMode = MODE_REFRESH;
    private PullLayout pullView;
    private MyRecyclerView rv_users;
    /**
     * Zero-based page index sent as the page parameter; reset to 0 on refresh and recomputed from
     * the list size on load more.
     */
    private int pageNo = 0;
    /**
     * Sent as num, and also the divisor that decides whether another page may exist.
     */
    private int pageNum = 15;
    private UserAdapter mUserAdapter;
    /**
     * Backing list shared with UserAdapter; null until initList runs, and holds a single null
     * entry while the empty state is shown.
     */
    private ArrayList<SendRecordItem> mRecords;
    /**
     * One instance is reused for every post; it carries nothing, so the subscriber reads the
     * fragment's own fields instead.
     */
    private SendListData sendListData = new SendListData();
    /**
     * Listeners keyed by receiver user id, created lazily by addItemListener and emptied on
     * refresh and on destroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Picks both the view type and the layout for every row; set false by onListDataChange when it
     * found no records.
     */
    private boolean haveListData = true;
    private TextView tv_flymsg;
    /**
     * Bullet count from the latest refresh reply; shown as 0 while it is empty or null.
     */
    private String bulletNum;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sendrecord);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needs pullView and rv_users already set by onFindView.
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps onListDataChange subscribed for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        tv_flymsg = (TextView) findViewById(R.id.tv_flymsg);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {

            @Override
            public void onHeading(PullLayout pullLayout) {
                // A refresh always asks for the first page again.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getSentGifts();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The count of full pages already held gives the next index, e.g. 30 records at 15
                // per page request page 2, the third page counting from 0.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getSentGifts();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        // Drops the cached row listeners so they stop holding User objects.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The list is only built on first visibility, so the pull listener must not fire before then,
     * since mRecords is still null until initList runs.
     */
    private void initData() {
        initList();
        showProgress();
        getSentGifts();
    }

    private void initList() {
        // The adapter keeps this same list object, so later clear and addAll calls on mRecords
        // change what it shows once it is notified.
        mRecords = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mRecords);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    private void getSentGifts() {

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/user/gift/send/list?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(final String result) {
                // The reply is handled on the main thread, where the adapter reads mRecords.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            SendGiftRecordResponse response = gson.fromJson(result,
                                    SendGiftRecordResponse.class);
                            // Only code 200 changes the list; any other code, a null response or a
                            // parse exception falls through to the footing check and the event, so
                            // the pull and progress UI still end.
                            if (response.getApi_code().equals("200")) {
                                ArrayList<SendRecordItem> items = response.items;
                                // On refresh the old rows, their cached listeners and the bullet
                                // count are replaced before the new page goes in; on load more
                                // they are kept and the page is appended.
                                if (currentMode != MODE_LOADMORE) {
                                    bulletNum = response.bullet_count;
                                    mRecords.clear();
                                    clearItemListener();
                                }
                                // An empty or missing page adds nothing; the empty state is chosen
                                // later in onListDataChange.
                                if (items == null || items.size() == 0) {
                                } else {
                                    mRecords.addAll(items);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // 列表不为空且长度是每页条数的整数倍时，允许上拉加载更多

                        if (mRecords.size() % pageNum == 0 && (mRecords.size() != 0)) {
                            // With 15 per page, 15 or 30 records enable footing while 22 or 0
                            // disable it; a null placeholder left from an empty state counts as
                            // one record and keeps it disabled.
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // The event hands the view work to onListDataChange.
                        EventBus.getDefault().post(sendListData);
                    }
                });
            }

            @Override
            public void onException(Throwable t) {
                // A failed request leaves mRecords as it was, applies the same footing rule, and
                // still posts the event so the pull and progress UI end.
                if (mRecords.size() % pageNum == 0 && (mRecords.size() != 0)) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(sendListData);
            }

        });

    }

    /**
     * Delivered on the main thread whichever thread posts the event, which covers both the success
     * path and the failure path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(SendListData cp) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();


        if (TextUtils.isEmpty(bulletNum)) {
            tv_flymsg.setText("0");
        } else {
            tv_flymsg.setText(bulletNum);
        }

        if (mRecords == null || mRecords.size() == 0) {//加一个假的Item，用来显示缺省布局
            haveListData = false;
            // The null entry gives the adapter exactly one row; the next successful refresh clears
            // it, and load more stays off because a size of 1 is not a multiple of the page size.
            mRecords.add(null);
        } else {//否则不加
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Every row gets the same view type, picked by haveListData, so data rows and the empty-state
     * row are never shown together.
     */
    private class UserAdapter extends BaseAdapter<Holder, SendRecordItem> {

        public UserAdapter(Context context, ArrayList<SendRecordItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout follows haveListData rather than viewType; both come from the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_sendrecord, parent,
                        false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }

        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                SendRecordItem item = getItem(position);
                if (item == null)
                    return;

                User user = item.receiver;

                // created_at holds whole seconds as a decimal string; multiplying by 1000 gives
                // milliseconds, e.g. "120" becomes 120000, and a non-numeric value throws
                // NumberFormatException.
                holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));

                SendDetail detail = item.item;
                ImageUtil.showUrl(getContext(), holder.iv_what, 150, 150, NetConfig.getImageUrl(detail.icon));

                // The avatar and VIP time are the current user's, taken from App's user info; only
                // the name shown comes from the receiver.
                String sendAvatar = NetConfig.getAvatar(App.getApp().getUserInfo().userid, App.getApp().getUserInfo().update_avatar_time);

                holder.avatarView.setAvatarUrl(sendAvatar);
                holder.avatarView.setVipTime(App.getApp().getUserInfo().vip_util);


                holder.tv_what.setText(detail.name);
                holder.tv_who.setText(user.nickname);
                // The listener comes from the per-user cache, so rows for the same receiver share
                // one listener.
                holder.itemView.setOnClickListener(addItemListener(user.id, user));
            } else {
                // The empty-state row takes the RecyclerView's current width and height so the
                // empty layout fills the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();

            }
        }
    }

    /**
     * Returns the cached listener for the id or creates one; for a repeated id, the User object
     * given first stays bound.
     */
    private ItemClickListener addItemListener(String myId, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<String, ItemClickListener>();
        }
        ItemClickListener listener = mUserInfoListeners.get(myId);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(myId, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Opens the profile of the stored user by id, whichever view was clicked.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mItem;

        public ItemClickListener(User u) {
            mItem = u;
        }

        @Override
        public void onClick(View v) {
            UserInfoActivity.startFrom(getContext(), mItem.id);
        }
    }

    /**
     * The same holder class also wraps the empty-state layout, whose bind branch touches only
     * itemView.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_who;
        public TextView tv_count;
        public TextView tv_what;
        public AvatarView avatarView;
        public TextView tv_time;
        public ImageView iv_what;

        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            tv_who = itemView.findViewById(R.id.tv_who);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_what = itemView.findViewById(R.id.tv_what);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_what = itemView.findViewById(R.id.iv_what);
        }
    }
}
