/*
 * Shows the guard list of one live room, fetched in a single request, and lets the user drop
 * entries from it. afterOnCreate builds the RecyclerView over mUsers, shows a progress indicator
 * and calls getUserList, which a pull on the header also calls. The HTTP callback rewrites mUsers
 * and then posts the empty AdminListData marker on EventBus. onListDataChange receives the marker
 * on the main thread, ends the progress and pull states, chooses between real rows and one empty
 * placeholder, and redraws. Back and delete taps go out through the Listener that the host sets
 * with setListener.
 */
package com.bratetix.commonapp.module.room.guanli.admin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdminListFragment extends BaseFragment {

    private MyRecyclerView rv_users;
    private PullLayout pullView;
    private UserAdapter mUserAdapter;
    /**
     * Backing list shared with the adapter. getUserList refills it in place, and a single null
     * entry stands for the empty placeholder row.
     */
    private ArrayList<Admin> mUsers;
    /**
     * Row click listeners keyed by guard id. addItemListener creates the map lazily, and it is
     * emptied on each successful load and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private String defaultSumary;
    private Listener listener;
    /**
     * Fieldless marker posted after every load attempt. Only its type matters to the subscriber,
     * so the same instance is reused each time.
     */
    private AdminListData userListData = new AdminListData();
    /**
     * Set by onListDataChange and read by the adapter for every position, so all rows are either
     * real items or the one placeholder, never a mix.
     */
    private boolean haveListData = true;
    private ImageView iv_back;

    private String mRoomNumber;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_admin_list);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // Room number used to build the request URL. If the bundle lacks the key this is null, and
        // string concatenation puts the text "null" into the URL.
        mRoomNumber = bundle.getString("roomnumber");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lets onListDataChange receive the marker that getUserList posts. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setCanPullFoot(false);// 不加载更多
        // Fallback text for rows whose guard has an empty summary.
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        initList();
        // The progress shown here is dismissed in onListDataChange, which runs after the request
        // either succeeds or fails.
        showProgress();
        getUserList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // Pulling the header reloads the whole list. The footer is disabled above, so there is no
        // paging.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                getUserList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the back button is handled here. It asks the host to close the screen and does
        // nothing if no listener is set.
        if (id == R.id.iv_back) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached row listeners, which hold their Admin items, before unregistering from
        // EventBus.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        // Creates the empty backing list and the adapter over it. This must run before any request
        // result touches mUsers.
        mUsers = new ArrayList<Admin>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }


    private void getUserList() {
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        // The values here match the black list's page and num values, so the server gets page 0
        // and num 1000.
        mRequestParam.add("page", 0 + "");
        mRequestParam.add("num", "1000");

        // Requests the guard list for mRoomNumber with the page and num parameters above. The
        // callback runs later, and each of its paths ends by posting userListData.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1//live/" + mRoomNumber + "/guard/list" + "?", mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure the list keeps its previous contents. The marker is still
                // posted so that the progress and the pull header are closed.
                EventBus.getDefault().post(userListData);
            }

            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    AdminListResponse result = new Gson().fromJson(arg0, AdminListResponse.class);
                    // Only api_code "200" replaces the list, and any other code leaves mUsers as
                    // it was. A parse error or a missing code throws inside the try and is
                    // ignored.
                    if (result.getApi_code().equals("200")) {
                        ArrayList<Admin> list = result.data;
                        // Clearing also removes a leftover null placeholder. The listener cache is
                        // emptied because its entries point at the old items.
                        mUsers.clear();
                        clearItemListener();
                        // A null or empty data array leaves mUsers empty, which onListDataChange
                        // turns into the placeholder.
                        if (list != null && list.size() != 0) {
                            mUsers.addAll(list);
                        }

                    }
                } catch (Exception e) {
                }
                // Posted outside the try so the screen finishes loading even when the response
                // cannot be parsed.
                EventBus.getDefault().post(userListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(AdminListData data) {

        // Runs on the main thread after each load attempt. Both pull states are finished even
        // though only the header can be pulled.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // When nothing is loaded, one null item is added so the adapter has exactly one position
        // for the empty layout. For example, zero guards gives a list size of 1 and haveListData
        // false.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            mUsers.add(null);
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Row click handler bound to one Admin. Only a click on the iv_status view removes that item,
     * and clicks from views with any other id are ignored.
     */
    private class ItemClickListener implements View.OnClickListener {

        private Admin mItem;
        private User mUser;

        public ItemClickListener(Admin item) {
            mItem = item;
            mUser = item.guard;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_status) {
                removeBlack(mItem);
            }
        }
    }

    /**
     * Returns the cached listener for userid or creates one for item. A second row with the same
     * guard id gets the first row's listener, which acts on the first row's item.
     */
    private ItemClickListener addItemListener(String userid, Admin item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<String, ItemClickListener>();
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


    private class Holder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_status;
        public AutofitTextView tv_sumary;

        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            tv_sumary = (AutofitTextView) itemView.findViewById(R.id.tv_sumary);
        }
    }

    /**
     * Adapter whose rows follow haveListData: view type 0 shows the guard row layout and type 1
     * shows the empty-data layout.
     */
    private class UserAdapter extends BaseAdapter<Holder, Admin> {

        public UserAdapter(Context context, ArrayList<Admin> mLinkedList) {
            super(context, mLinkedList);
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
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_admin_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder vh, int position) {
            if (haveListData) {
                Admin item = getItem(position);
                // Skips a null placeholder that may still sit in the list while haveListData is
                // true.
                if (item == null) {
                    return;
                }
                User guard = item.guard;
                vh.avatarView.setAvatarUrl(NetConfig.getAvatar(guard.id, guard.update_avatar_time));
                vh.avatarView.setVipTime(guard.vip_util);
                vh.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                vh.infoView.setNick(guard.nickname);
                vh.infoView.setGender(guard.gender);
                vh.infoView.setLevel(guard.rank_id);
                if (TextUtils.isEmpty(guard.summary)) {
                    vh.tv_sumary.setText(defaultSumary);
                } else {
                    vh.tv_sumary.setText(guard.summary);
                }
                vh.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.black_delete));
                // The delete icon and the whole row share one cached listener per guard id, so
                // rebinding a recycled holder does not create new listener objects.
                vh.iv_status.setOnClickListener(addItemListener(guard.id, item));
                vh.itemView.setOnClickListener(addItemListener(guard.id, item));
            } else {
                // Stretches the placeholder to the RecyclerView's current size so the empty-data
                // layout fills the list area.
                vh.itemView.getLayoutParams().height = rv_users.getHeight();
                vh.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }
    }

    /**
     * Tells the host which guard id to remove, then drops the row locally whether or not a
     * listener is set. No request is sent here. If this was the last row, no placeholder is added
     * until the next load.
     */
    private void removeBlack(Admin item) {
        if (listener != null) {
            listener.onRemoveAdmin(item.guard.id);
        }
        mUsers.remove(item);
        mUserAdapter.notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host screen: onClose comes from the back button, and onRemoveAdmin carries
     * the guard id of a deleted row.
     */
    public interface Listener {
        public void onClose();

        public void onRemoveAdmin(String uid);

    }

}
