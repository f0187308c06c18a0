/*
 * Keeps the viewer strip's rows in mUsers and fills them from one HTTP page of up to 100 viewers,
 * from socket top lists, and from single joins and leaves. The VIP-guest count is shown in
 * tv_guibin. Every update reaches the main thread through the MAIN Handler and lands in
 * onUserList, onOperateUser or onGuiBinCountChange, which are also EventBus subscribers once
 * registerEventBus has run. Whole lists and joins re-sort mUsers by sortvalue and redraw every
 * row, while a leave removes one row. setRoomNumber must run before firstGetUserList, which sends
 * that value as roomnumber.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.room.RoomUserList;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.live.WelcomeBean;
import com.bratetix.live.entity.WelcomInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;

/**
 * The room's viewer strip (top right): avatars of the top viewers, highest sort value first, and
 * the VIP-guest count. Socket and HTTP answers come on other threads and reach the strip through
 * the event bus.
 */
public class RoomUserListRL extends RelativeLayout implements View.OnClickListener {
    /**
     * Socket and HTTP answers come on other threads; they are shown on the main thread, also when
     * they come before the view registers on the event bus.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Comparing o2 to o1 reverses the natural order of the sort values, so the highest comes
     * first.
     */
    private static final Comparator<RoomUser> BY_SORTVALUE = new Comparator<RoomUser>() {
        @Override
        public int compare(RoomUser o1, RoomUser o2) {
            return o2.getSortvalue().compareTo(o1.getSortvalue());
        }
    };

    private RecyclerView rv_user;
    private TextView tv_guibin;
    private final ArrayList<RoomUser> mUsers = new ArrayList<>();
    private UserAdapter mAdapter;
    /**
     * Sent as the roomnumber parameter; it stays null until setRoomNumber is called.
     */
    private String mRoomNumber;
    private Listener listener;

    public RoomUserListRL(Context context) {
        super(context);
        init();
    }

    public RoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_userlist, this, false);
        addView(parent);
        rv_user = (RecyclerView) parent.findViewById(R.id.rv_user);
        tv_guibin = (TextView) parent.findViewById(R.id.tv_guibin);
        // A horizontal, left-to-right row of avatars.
        rv_user.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new UserAdapter();
        rv_user.setAdapter(mAdapter);
        tv_guibin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the count text is wired to this handler; avatar clicks use their own listeners in
        // UserAdapter.
        if (v.getId() == R.id.tv_guibin && listener != null) {
            listener.onClickGuiBin();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public void registerEventBus() {
        // The check avoids the exception EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void release() {
        // Clears the row data only.
        mUsers.clear();
    }

    /**
     * Loads the first page of viewers of the room set by setRoomNumber.
     */
    public void firstGetUserList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("getuserlist");
        param.add("roomnumber", mRoomNumber);
        // The current time in ms, so each request URL differs.
        param.add("rand", String.valueOf(DateUtil.getCurrentMS()));
        // Asks for a single page of up to 100 viewers; no later page is requested here.
        param.add("pagesize", "100");
        param.add("page", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    // Parses on the callback's thread; a parse failure is swallowed and the strip
                    // keeps its rows.
                    RoomUserList list = new Gson().fromJson(result, RoomUserList.class);
                    // onUserList calls addAll on list.user, so only a list with users is posted.
                    if (list != null && list.user != null) {
                        MAIN.post(() -> onUserList(list));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * A join or leave: the socket's top list replaces the strip; without one the joining user
     * is added.
     */
    public void welcomUser(WelcomInfo welcomInfo, WelcomeBean welcomeBean) {
        // A socket top list replaces the whole strip and takes its count from getGuibin_num.
        if (welcomeBean != null && welcomeBean.userids_arr != null) {
            RoomUserList list = new RoomUserList();
            list.user = welcomeBean.userids_arr;
            list.num = welcomeBean.getGuibin_num();
            MAIN.post(() -> onUserList(list));
        } else if (welcomInfo != null && welcomInfo.getUserinfo() != null) {
            OperateUser op = new OperateUser(welcomInfo);
            MAIN.post(() -> onOperateUser(op));
        }
    }

    public void removeUser(String userid) {
        OperateUser op = new OperateUser(userid);
        MAIN.post(() -> onOperateUser(op));
    }

    public void notifyViewerCount(String count) {
        // A null or empty count is shown as "0".
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        GuiBinCountChangeData data = new GuiBinCountChangeData();
        data.count = count;
        MAIN.post(() -> onGuiBinCountChange(data));
    }

    /**
     * Highest sort value first; a row whose number is not numeric (no sort value) keeps the
     * server's order.
     */
    private void sort() {
        try {
            // A comparison that throws, for example when a getSortvalue returns null, is
            // swallowed, and the strip shows whatever order mUsers then holds.
            Collections.sort(mUsers, BY_SORTVALUE);
        } catch (RuntimeException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserList(RoomUserList list) {
        mUsers.clear();
        // Precondition: list.user is not null; both posting paths check it.
        mUsers.addAll(list.user);
        sort();
        mAdapter.notifyDataSetChanged();
        // An empty count keeps the previous text.
        if (!TextUtils.isEmpty(list.num)) {
            tv_guibin.setText(list.num);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperateUser(OperateUser operateUser) {
        if (operateUser.byeUserId != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                if (operateUser.byeUserId.equals(mUsers.get(i).userid)) {
                    mUsers.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    // Only the first row with that userid is removed; an unknown userid changes
                    // nothing.
                    return;
                }
            }
            return;
        }
        WelcomInfo.UserInfo info = operateUser.welcomInfo.getUserinfo();
        for (RoomUser user : mUsers) {
            // A user already in the strip is not added a second time.
            if (info.getUserid().equals(user.userid)) {
                return;
            }
        }
        RoomUser user = new RoomUser();
        user.userid = info.getUserid();
        user.nickname = info.getNickname();
        user.usernumber = info.getUsernumber();
        user.viplevel = info.getViplevel();
        // richlevel arrives as a number from the welcome and is stored as text.
        user.richlevel = String.valueOf(info.getRichlevel());
        user.totalcost = info.getTotalcost();
        user.update_avatar_time = info.getUpdate_avatar_time();
        user.user_head_id = info.user_head_id;
        user.guizhu = info.guizhu;
        mUsers.add(user);
        sort();
        // After sorting, the new row's position is unknown, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiBinCountChange(GuiBinCountChangeData data) {
        tv_guibin.setText(data.count);
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_room_user, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            final RoomUser user = mUsers.get(position);
            // The avatar URL is built from userid and update_avatar_time.
            ImageUtil.showUrl(getContext(), holder.iv_avatar, NetConfig.getAvatar(user.userid, user.update_avatar_time));
            holder.iv_avatar.setContentDescription(user.nickname);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the tapped row's userid to the listener.
                        listener.onClickUser(user.userid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;

        UserHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }

    public interface Listener {
        void onClickGuiBin();

        void onClickUser(String userid);
    }
}
