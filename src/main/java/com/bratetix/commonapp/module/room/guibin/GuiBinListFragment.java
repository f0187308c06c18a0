/*
 * Fragment that shows two count labels and a paged list of room users, requested from the server
 * with guibin=1 for the room number passed in its arguments. Startup fills the labels, builds the
 * adapter over mUsers and asks for page 0. A pull-down starts again from page 0, and a pull-up
 * derives the next page from how many users are already loaded. Each HTTP callback updates mUsers
 * and then posts a GuiBinListData event, whose main-thread handler stops the pull animations,
 * shows a single empty-state row when nothing was loaded and redraws the list. Row taps and taps
 * on parentRL are passed to the host through Listener.
 */
package com.bratetix.commonapp.module.room.guibin;

import android.content.Context;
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

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.room.GuiBinListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.roomuser.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuiBinListFragment extends BaseFragment {

    private RelativeLayout parentRL;
    private LinearLayout parentLL;
    private TextView tv_kaitong;
    private TextView tv_pop;
    private TextView tv_guibin;
    /**
     * One shared instance is posted each time; it carries no data, because the subscriber reads
     * mPop and mGuibin directly.
     */
    private CountChangeData countChangeData = new CountChangeData();//观众人数变化
    private String mRoomNumber;
    private PullLayout pullView;
    /**
     * Zero-based page index sent as "page"; it is recomputed before every pull request.
     */
    private int pageNo = 0;
    /**
     * Sent as "pagesize", and also the divisor that decides whether a further page may exist.
     */
    private int pageNum = 15;
    /**
     * Read in the success callback to decide whether mUsers is cleared before the new page is
     * added.
     */
    private int currentMode = MODE_REFRESH;
    private MyRecyclerView rv_list;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Shared by reference with mUserAdapter, so changes here show after notifyDataSetChanged; when
     * the load yields nothing it holds one null placeholder.
     */
    private ArrayList<RoomUser> mUsers;
    private UserAdapter mUserAdapter;
    /**
     * Created lazily and keyed by userid, so rebinding the same user's row reuses one listener
     * instead of allocating another.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private Listener listener;
    private String mPop;
    private String mGuibin;
    /**
     * One shared event instance, posted at the end of every request whether it succeeded or
     * failed.
     */
    private GuiBinListData userListData = new GuiBinListData();//列表
    /**
     * Switches every row between the user layout and the full-size empty layout; it starts true
     * and is reset after each load.
     */
    private boolean haveListData=true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guibin_list);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // A key missing from the arguments gives null; null counts become "0" in showUserCount,
        // while a null room number goes as is to param.add and KaiGuiZuActivity.startFrom.
        mRoomNumber = bundle.getString("roomnumber");
        mPop = bundle.getString("pop_num");
        mGuibin = bundle.getString("guibin_num");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Paired with unregister in onDestroy, so both @Subscribe methods receive events for the
        // fragment's whole life; EventBus rejects registration of a class that has no @Subscribe
        // method.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // initList must run before getUserList, because both HTTP callbacks dereference mUsers and
        // the list event handler uses mUserAdapter.
        showUserCount();
        initList();
        getUserList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        tv_kaitong = (TextView) findViewById(R.id.tv_kaitong);
        tv_pop = (TextView) findViewById(R.id.tv_pop);
        tv_guibin = (TextView) findViewById(R.id.tv_guibin);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_kaitong.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Refresh mode makes the success callback clear the old rows and cached listeners
                // before adding page 0.
                pageNo=0;
                currentMode = MODE_REFRESH;
                getUserList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Integer division gives the next zero-based page: with 30 users loaded and
                // pageNum 15 it requests page 2. The footer is enabled only when the size is a
                // non-zero multiple of pageNum, so the null placeholder (size 1) never reaches
                // here.
                pageNo = mUsers.size()/pageNum;
                currentMode = MODE_LOADMORE;
                getUserList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // parentLL has a listener but no case here, so a tap on it does nothing and does not
        // trigger the close branch.
        switch (v.getId()) {
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_kaitong:
                KaiGuiZuActivity.startFrom(getActivity(), mRoomNumber);
                break;
        }
    }

    /**
     * Only stores the values and posts an event; the labels are updated in onCountChange, which
     * EventBus runs on the main thread whatever thread posts the event.
     */
    public void setPopAndGuiBin(String pop,String guibin) {
        mPop = pop;
        mGuibin = guibin;
        EventBus.getDefault().post(countChangeData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountChange(CountChangeData cd) {
        showUserCount();
    }

    /**
     * The views are null-checked because the count event can arrive at any time while this
     * instance is registered; an empty or null count is shown as "0".
     */
    private void showUserCount() {
        if (TextUtils.isEmpty(mPop)) {
            mPop = "0";
        }

        if (TextUtils.isEmpty(mGuibin)) {
            mGuibin = "0";
        }
        if (tv_guibin != null) {
            tv_guibin.setText(mGuibin);
        }

        if (tv_pop != null) {
            tv_pop.setText(mPop);
        }

    }

    @Override
    public void onDestroy() {
        // The cached listeners and the six badge bitmaps are released before the fragment
        // unregisters from the bus.
        clearItemListener();
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mUserAdapter);
    }

    /**
     * Sends a GET with action getuserlist, guibin=1, the room number, pageNum and pageNo. Both
     * callbacks end by posting userListData, so the UI wrap-up always runs in onListDataChange.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("getuserlist");
        param.add("guibin", "1");
        param.add("roomnumber", mRoomNumber);
        param.add("pagesize", String.valueOf(pageNum));
        param.add("page", String.valueOf(pageNo));
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure the list keeps its rows; the footer stays pullable only for a
                // non-empty list whose size is a multiple of pageNum, for example 30 items with
                // pageNum 15, but not 7 or 0.
                if (mUsers.size()%pageNum == 0 && mUsers.size()!=0){
                    pullView.setCanPullFoot(true);
                }else{
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(userListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    GuiBinListResponse response = new Gson().fromJson(json, GuiBinListResponse.class);
                    // Only api code "200" changes the list; a parse error, or a null code making
                    // equals throw, is absorbed by the empty catch and leaves mUsers unchanged.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<RoomUser> recUsers = response.user;
                        // Outside load-more the old rows and their cached listeners are dropped,
                        // so listeners for users no longer listed do not pile up.
                        if (currentMode != MODE_LOADMORE) {
                            mUsers.clear();
                            clearItemListener();
                        }
                        // A null or empty page adds nothing; after a refresh this leaves the list
                        // empty, and onListDataChange then adds the placeholder.
                        if (recUsers != null && recUsers.size() != 0) {
                            mUsers.addAll(recUsers);
                        }
                    }
                } catch (Exception e) {
                }
                // Same footer rule as in onException, applied to the updated list: 15 loaded rows
                // enable it, while a short last page of 8 disables it.
                if (mUsers.size()%pageNum == 0 && mUsers.size()!=0){
                    pullView.setCanPullFoot(true);
                }else{
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(userListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(GuiBinListData ld) {
        // Both the head and foot animations are finished, because this handler does not know which
        // pull started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mUsers != null && mUsers.size() != 0) {
            haveListData=true;
        }else{
            haveListData=false;
            mUsers.add(null);
        }
        mUserAdapter.notifyDataSetChanged();
    }


    /**
     * 清除bitmap
     */
    private void clearBitmap() {
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei1);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei2);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei3);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei4);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei5);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei6);
    }

    /**
     * For an id already in the map, the existing listener is returned even if u is a different
     * object, so the click reports the user first cached for that id until the map is cleared.
     */
    private ItemClickListener addItemListener(String id, RoomUser u) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener ul = mUserInfoListeners.get(id);
        if (ul == null) {
            ul = new ItemClickListener(u);
            mUserInfoListeners.put(id, ul);
        }
        return ul;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class ItemClickListener implements View.OnClickListener {
        private RoomUser mUser;

        public ItemClickListener(RoomUser mUser) {
            this.mUser = mUser;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports only the userid; taps are ignored while no host listener is set.
                listener.onClickUser(mUser.userid);
            }
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_guibin;

        public Holder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_guibin = (ImageView) itemView.findViewById(R.id.iv_guibin);
        }


    }


    private class UserAdapter extends BaseAdapter<Holder, RoomUser> {

        public UserAdapter(Context context, ArrayList<RoomUser> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on the shared flag and not on the position, so every row has the
            // same type at any one time.
            if (haveListData){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view;
            // Chooses the layout from haveListData rather than viewType; both come from the same
            // flag, so they agree.
            if (haveListData) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_guibin_list, parent, false);
            }else{
                view= LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return view;
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                RoomUser item = getItem(position);
                // Null only for the placeholder, which is not bound through this branch, but the
                // check also covers null entries from the server.
                if (item != null) {
                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.userid, item.update_avatar_time));
                    // A non-empty viplevel other than "0" sets the VIP time to now plus 10000 ms,
                    // so 1000000 becomes "1010000"; otherwise "0" is passed.
                    if (!TextUtils.isEmpty(item.viplevel) && !"0".equals(item.viplevel)) {
                        holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
                    } else {
                        holder.avatarView.setVipTime("0");
                    }
                    holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(item.nickname);
                    holder.infoView.setGender(null);
                    holder.infoView.setLevel(item.richlevel);
                    holder.itemView.setOnClickListener(addItemListener(item.userid, item));
                }

                // guizhu "1" to "6" shows the matching cached badge, and null, empty or "0" hides
                // it. Any other value, such as "7", changes neither visibility nor image, so a
                // recycled row keeps its previous badge.
                if (item != null && !"0".equals(item.guizhu) && !TextUtils.isEmpty(item.guizhu)) {
                    if ("1".equals(item.guizhu)) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei1));
                    } else if ("2".equals(item.guizhu)) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei2));
                    } else if ("3".equals(item.guizhu)) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei3));
                    } else if ("4".equals(item.guizhu)) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei4));
                    } else if ("5".equals(item.guizhu)) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei5));
                    } else if ("6".equals(item.guizhu)) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei6));
                    }
                } else {
                    holder.iv_guibin.setVisibility(View.GONE);
                }
            }else{
                // The empty-state row is sized to the list's current width and height, so it fills
                // the visible area.
                holder.itemView.getLayoutParams().height=rv_list.getHeight();
                holder.itemView.getLayoutParams().width=rv_list.getWidth();
            }
        }
    }

    /**
     * Host callbacks: onClickUser receives the tapped row's userid, and onClose fires on a
     * parentRL tap.
     */
    public interface Listener {
        void onClickUser(String userId);

        void onClose();
    }

}
