/*
 * Shows the gifts the user has received as a paged list with load-more, though head pulling is
 * turned off. The first page is requested right after creation. Every response, whether it
 * succeeds or fails, updates mRecords, sets whether footer pulling is allowed and posts a
 * ReceiveListData event. onListDataChange handles that event on the main thread: it ends the pull
 * indicators, hides progress, shows or hides the pull layout and refreshes the adapter. Row clicks
 * open the sender's profile through listeners cached per user id, and the cache is cleared on
 * refresh and on destroy.
 */
package com.bratetix.commonapp.module.personal.record.receive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.record.ReceiveDetail;
import com.bratetix.commonapp.pojo.record.ReceiveGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.ReceiveRecordItem;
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

public class ReceiveListFragment extends BaseFragment {
    /**
     * MODE_REFRESH makes the next successful response replace rows and cached listeners;
     * MODE_LOADMORE makes it append.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    private PullLayout pullView;

    private MyRecyclerView rv_users;
    private UserAdapter mUserAdapter;
    private ArrayList<ReceiveRecordItem> mRecords;

    /**
     * Set by the pull listener before each request and read in the response callback.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Zero-based page index sent as "page"; pageNum is sent as "num" and drives the footer rule.
     */
    private int pageNo = 0;
    private int pageNum = 15;

    /**
     * One reused instance with no content; only its type routes it to onListDataChange.
     */
    private ReceiveListData receiveListData = new ReceiveListData();

    /**
     * Read by the adapter for every row to pick between the record and empty-data layouts.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_receiverecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // From here until onDestroy, posted ReceiveListData events reach onListDataChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loads immediately after creation, so pullView and rv_users must already be found.
        initData();

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        // Turns off head pulling for this list; getReceivedGifts toggles footer pulling after each
        // response.
        pullView.setCanPullHead(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout who) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getReceivedGifts();
            }

            @Override
            public void onFooting(PullLayout who) {
                // The next page index comes from the row count; for example, 45 rows / 15 gives
                // page 3.
                pageNo = (mRecords.size() / pageNum);
                currentMode = MODE_LOADMORE;
                getReceivedGifts();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onDestroy() {
        // Drops the cached listeners before the subscriber is removed.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The list and adapter must exist before the request, because the callback fills mRecords;
     * progress is dismissed in onListDataChange.
     */
    private void initData() {
        initList();
        showProgress();
        getReceivedGifts();
    }


    private void initList() {
        mRecords = new ArrayList<>();
        // The adapter shares this list instance, so later edits show after notifyDataSetChanged.
        mUserAdapter = new UserAdapter(getActivity(), mRecords);

        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * 收到的礼物记录
     */
    private void getReceivedGifts() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/user/gift/receive/list?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    ReceiveGiftRecordResponse response = new Gson().fromJson(result, ReceiveGiftRecordResponse.class);
                    // Only api_code "200" changes the list; other codes or parse exceptions leave
                    // mRecords unchanged.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<ReceiveRecordItem> data = response.items;
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                            // A refresh also drops the cached click listeners along with the old
                            // rows.
                            clearItemListener();
                        }
                        if (data == null || data.size() == 0) {

                        } else {
                            mRecords.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Footer pulling is allowed only for a nonzero multiple of pageNum. For example,
                // 30 rows allow it, while 0 or 17 rows do not.
                if (mRecords.size() % pageNum != 0 || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                // The MAIN-thread subscriber performs the UI update, whatever thread this callback
                // runs on.
                EventBus.getDefault().post(receiveListData);
            }

            @Override
            public void onException(Throwable exception) {
                // A failure keeps the current rows and applies the same footer rule.
                if (mRecords.size() % pageNum != 0 || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(receiveListData);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ReceiveListData event) {
        // Both indicators are ended, since either pull may have started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mRecords == null || mRecords.size() == 0) {
            haveListData = false;
            mRecords.add(null);
            // With no data the pull layout is hidden; it becomes visible again once rows arrive.
            pullView.setVisibility(View.INVISIBLE);
        } else {
            haveListData = true;
            pullView.setVisibility(View.VISIBLE);
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Binds ReceiveRecordItem rows; the flag, not the item, decides the layout.
     */
    private class UserAdapter extends BaseAdapter<Holder, ReceiveRecordItem> {


        public UserAdapter(Context context, ArrayList<ReceiveRecordItem> list) {
            super(context, list);
        }


        @Override
        public int getItemViewType(int position) {
            // All rows share the flag's type, so data rows and the empty row never recycle each
            // other's holders.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Reads the flag again, which agrees with getItemViewType.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_receiverecord, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }


        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int type) {
            // Used for both layouts; the empty layout's lookups find nothing, and binding leaves
            // those fields alone.
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                ReceiveRecordItem item = getItem(position);
                // Skips the null placeholder that onListDataChange adds.
                if (item != null) {
                    // consumer, item and created_at may be missing; each is checked before use.
                    User user = item.consumer;
                    holder.tv_time.setText(item.created_at == null ? "" : DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));

                    ReceiveDetail detail = item.item;
                    if (detail != null) {
                        // Loads the gift icon at 150 by 150 from the URL that NetConfig builds out
                        // of detail.icon.
                        ImageUtil.showUrl(getContext(), holder.iv_what, 150, 150, NetConfig.getImageUrl(detail.icon));
                    }
                    holder.tv_what.setText(detail == null ? "" : detail.name);
                    if (user != null) {
                        // The avatar URL is built from the user id and avatar update time.
                        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
                        holder.avatarView.setVipTime(user.vip_util);
                        holder.tv_who.setText(user.nickname);
                        // The listener is shared by all rows with the same user id, through
                        // addItemListener.
                        holder.itemView.setOnClickListener(addItemListener(user.id, user));
                    } else {
                        holder.tv_who.setText("");
                        // Clears the click listener on a row with no user.
                        holder.itemView.setOnClickListener(null);
                    }
                }
            } else {
                // Stretches the empty-data row to the RecyclerView's size so it fills the list
                // area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }

        }
    }

    /**
     * Looks up the views of a received-gift row; in the empty layout these lookups find none.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView tv_time;
        public ImageView iv_what;
        public TextView tv_who;
        public TextView tv_count;
        public TextView tv_what;

        public Holder(View rootView) {
            super(rootView);
            avatarView = rootView.findViewById(R.id.avatarView);
            tv_who = rootView.findViewById(R.id.tv_who);
            tv_count = rootView.findViewById(R.id.tv_count);
            tv_what = rootView.findViewById(R.id.tv_what);
            tv_time = rootView.findViewById(R.id.tv_time);
            iv_what = rootView.findViewById(R.id.iv_what);
        }
    }

    /**
     * Created lazily by addItemListener, keyed by user id, and emptied on refresh and destroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Returns the cached listener for a user id, or creates and caches one. The first User seen
     * for an id stays bound, so two rows from user "7" share one listener.
     */
    private ItemClickListener addItemListener(String userid, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    /**
     * Opens the profile screen for the stored user's id.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User mItem;

        public ItemClickListener(User item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            UserInfoActivity.startFrom(getContext(), mItem.id);
        }
    }


    /**
     * Guards for null because the map exists only after the first row with a user is bound.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

}
