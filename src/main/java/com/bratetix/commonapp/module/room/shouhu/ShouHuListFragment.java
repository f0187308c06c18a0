/*
 * Shows a room's guards in a four-column grid below a card image sized to the screen width, with a
 * button that opens KaiShouHuActivity. After creation, the card bitmap is decoded on a background
 * thread and the guard list is fetched over HTTP. Both results come back through the default
 * EventBus as BitmapData and ShouHuListData posts, and main-thread subscribers apply them to the
 * views. The HTTP callback fills mUsers, which is handed to the adapter, and it also works out
 * whether the current user is among the guards, which sets the button text. A host-supplied
 * Listener is asked to close when the button or the background is tapped.
 */
package com.bratetix.commonapp.module.room.shouhu;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.shouhu.kaitong.KaiShouHuActivity;
import com.bratetix.commonapp.pojo.room.RoomUserList;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.roomuser.RoomUser;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouHuListFragment extends BaseFragment {

    /**
     * These values are read from the arguments in onGetBundle. The room number goes into the guard
     * request, the three strings are passed to KaiShouHuActivity, and isAnchor hides the bottom
     * bar.
     */
    private String mRoomNumber;
    private String mNickName;
    private String mUserId;
    private boolean isAnchor;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shouhu_list);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mRoomNumber = bundle.getString("roomnumber");
        mNickName = bundle.getString("nickname");
        mUserId = bundle.getString("userid");
        isAnchor = bundle.getBoolean("isanchor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lets onLoadBitmap and onGuardListChange receive the posts from loadBitmap
        // and getGuardList. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Cached once here as the prefix for each item's guard time in afterBindViewHolder.
        haisheng = getResources().getString(R.string.KaiShouHu_txt_12);
        loadBitmap();
        // initList creates mUsers and mAdapter, which the guard callback and onGuardListChange
        // use, so it must run before getGuardList.
        initList();
        getGuardList();
    }


    private RelativeLayout parentRL;
    private LinearLayout cardLL;
    private ImageView iv_card;
    private TextView tv_kaitong;
    private MyRecyclerView rv_list;
    private RelativeLayout bottomLL;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = findViewById(R.id.parentRL);
        cardLL = findViewById(R.id.cardLL);
        iv_card = findViewById(R.id.iv_card);
        tv_kaitong = findViewById(R.id.tv_kaitong);
        rv_list = findViewById(R.id.rv_list);
        bottomLL = findViewById(R.id.bottomLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The card is 1.07 times the screen width, truncated to whole pixels. For example, a width
        // of 1080 gives 1155.6, so the height is 1155. The container and the image get the same
        // height.
        int width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        float rate = 1.07f;
        float height = width * rate;
        int h = (int) height;
        RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) cardLL.getLayoutParams();
        a.height = h;
        cardLL.setLayoutParams(a);

        RelativeLayout.LayoutParams b = (RelativeLayout.LayoutParams) iv_card.getLayoutParams();
        b.height = h;
        iv_card.setLayoutParams(b);

        // Anchors get no bottom bar, so they have no open-guard button.
        bottomLL.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_kaitong.setOnClickListener(this);
        parentRL.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Opening the purchase screen also asks the host to close this view. Tapping the
        // background only closes it.
        if (viewId == R.id.tv_kaitong) {
            KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
            if (listener != null) {
                listener.onClose();
            }

        }else if(viewId ==R.id.parentRL){
            if (listener != null) {
                listener.onClose();
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The executor exists only if loadBitmap has run.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }


    /**
     * Created lazily in loadBitmap as a cached thread pool.
     */
    private ExecutorService mExecutorService;
    /**
     * One instance is reused for every post, and isGuard is reset on each response.
     */
    private ShouHuListData shouHuListData = new ShouHuListData();
    /**
     * Created on the worker thread and kept, so the drawable is decoded again only when the bitmap
     * is missing or recycled.
     */
    private BitmapData bitmapData;
    private String haisheng;

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // Decoding the large drawable happens off the main thread.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                if (bitmap == null || bitmap.isRecycled()) {
                    Bitmap b = BitmapUtil.resToBitmapHD(getResources(), R.drawable.shouhudialogbg);
                    bitmapData.bitmap = b;
                }
                // The post comes from the worker thread. onLoadBitmap uses MAIN thread mode, so
                // the image is set on the main thread.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        // A missing or recycled bitmap is ignored and the image view keeps what it shows.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        iv_card.setImageBitmap(bitmap);
    }

    private ArrayList<RoomUser> mUsers;
    private Adapter mAdapter;

    private void initList() {
        mUsers = new ArrayList<>();
        mAdapter = new Adapter(getContext(), mUsers);
        // Four columns, which matches the width / 4 set on each item in afterBindViewHolder.
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_list.setAdapter(mAdapter);
    }


    private void getGuardList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("getuserlist");
        param.add("roomnumber", mRoomNumber);
        // Asks only for guards, as one page with a page size of 1000. No further pages are
        // requested.
        param.add("guard", "1");
        param.add("pagesize", "1000");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    RoomUserList roomUserList = gson.fromJson(result, RoomUserList.class);
                    ArrayList<RoomUser> users = roomUserList.user;
                    // A null or empty user list leaves mUsers as it was and only clears the guard
                    // flag.
                    if (users != null && users.size() != 0) {
                        mUsers.clear();
                        mUsers.addAll(users);
                        // The list is scanned for the logged-in user's id and the scan stops at
                        // the first match. For example, id "42" found in the third entry sets
                        // isGuard true. Any exception here or in parsing, such as a null result
                        // from fromJson, falls to the catch and reports not-a-guard.
                        String myUserId = App.getApp().getUserInfo().userid;
                        shouHuListData.isGuard = false;
                        for (RoomUser user : users) {
                            if (myUserId.equals(user.userid)) {
                                //我是守护
                                shouHuListData.isGuard = true;
                                break;
                            }
                        }
                    } else {
                    shouHuListData.isGuard = false;
                    }
                } catch (Exception e) {
                shouHuListData.isGuard = false;
                }
                // This is posted in every branch, so the button text and the list always refresh
                // once per successful response.
                EventBus.getDefault().post(shouHuListData);
            }

            @Override
            public void onException(Throwable exception) {
                // A failed request reports not-a-guard and leaves the list unchanged.
                shouHuListData.isGuard = false;
                EventBus.getDefault().post(shouHuListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListChange(ShouHuListData data) {
        // Guards see the KaiShouHu_txt_11 text, and everyone else sees KaiShouHu_txt_1.
        if(data.isGuard){
            tv_kaitong.setText(getResources().getString(R.string.KaiShouHu_txt_11));
        }else{
            tv_kaitong.setText(getResources().getString(R.string.KaiShouHu_txt_1));
        }
        // Shows whatever the HTTP callback put into mUsers.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the avatar, nickname and guard-time views of one item_shouhu_list row.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView tv_nick;
        public TextView tv_time;

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Binds each RoomUser in mUsers to a grid cell.
     */
    private class Adapter extends BaseAdapter<Holder, RoomUser> {

        public Adapter(Context context, ArrayList<RoomUser> menuItems) {
            super(context, menuItems);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhu_list, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Each cell is a quarter of the screen width, for example 1080 / 4 = 270 pixels.
            int width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
            holder.itemView.getLayoutParams().width = width;

            RoomUser mItem = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(mItem.userid, mItem.update_avatar_time));
            // An empty or "0" viplevel gives a VIP time of "0". Any other level gives a value
            // 10000 above DateUtil.getCurrentMS().
            if(TextUtils.isEmpty(mItem.viplevel)||"0".equals(mItem.viplevel)){
                holder.avatarView.setVipTime("0");
            }else{
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS()+10000L));
            }
            holder.tv_nick.setText(mItem.nickname);
            // Guard time is shown after the cached haisheng prefix.
            holder.tv_time.setText(haisheng + mItem.guard_time);
        }
    }


    /**
     * This may stay null, and onClick checks it before calling onClose.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host, which decides how to dismiss this fragment.
     */
    public interface Listener {
        void onClose();
    }

}
