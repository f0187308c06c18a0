/*
 * Shows who is on the mic in a room. A collapsed strip with up to two small avatars expands on tap
 * into a sliding vertical list of all on-mic users, and tapping a row opens a
 * RoomMicVideoActionView panel next to that row. refreshOnlineView is the entry point for new
 * data: it replaces the shared listData, which the adapter, the avatars and the setVisibility
 * override all read, so the view stays hidden while that list is empty. A separate list of quiet
 * user numbers drives each row's mute icon. Panel taps reach the caller through the wrapper that
 * setBaseAction installs. stopAllPlaying drops every reference, so it must be the last call.
 */
package com.bratetix.commonapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lib.recyclerview.LinearLayoutManager;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;

public class RoomMicControlView extends RelativeLayout {

    private RelativeLayout rlMicOnline;// 当前麦上人员显示布局
    private RelativeLayout rlMicOnlineUser;// 点击后在线连麦人员列表布局
    private RoomMicVideoActionView rmAction;// 点击项目后的操作布局
    private View viNulSpace;// 点击布局后，灰色的空白部分
    private MyRecyclerView lvList;
    private Animation animTransShow;
    private Animation animTransHide;
    private UserAdapter mAdapter;
    /**
     * Shared with the adapter and setVisibility. refreshOnlineView assigns a new list here rather
     * than filling this one, so readers must go through the field and not a saved reference.
     */
    private ArrayList<UserMicOnlineBean> listData = new ArrayList<>();
    private XfermodeImageView ivMicFirst, ivMicSecond;

    /**
     * The two summary avatars in display order. refreshOnlineView fills at most this many, so a
     * list of five users shows only the first two.
     */
    private volatile List<XfermodeImageView> smallAvatarList;
    private ArrayList<String> quietUserList = new ArrayList<>();// 在线麦上连麦人员中已禁声用户的列表
    /**
     * Row whose action panel is open, or -1 for none. Every path that hides the panel resets it,
     * so the next tap on any row opens the panel again.
     */
    private int lastIndex = -1;
    private Animation animShow, animHide;
    /**
     * Read from the role attribute (default 3) and passed on to the action panel, where 1 selects
     * the non-anchor button layout.
     */
    private int itemCount;

    /**
     * Duplicates are kept as extra entries, and removeQuiet drops only the first match. Each
     * change rebinds every row so the mute icons follow.
     */
    public void addQuiet(String userNumber) {
        quietUserList.add(userNumber);
        mAdapter.notifyDataSetChanged();

    }

    public void removeQuiet(String userNumber) {
        quietUserList.remove(userNumber);
        mAdapter.notifyDataSetChanged();

    }

    public boolean isHasQuiet(String useNumber) {
        return quietUserList.contains(useNumber);
    }
    /**
     * Matches by userid, while the quiet list is keyed by usernumber.
     */
    public boolean isHasData(String userid){
        for (UserMicOnlineBean bean : listData) {
            if(bean.getUserid().equals(userid)){
                return true;
            }
        }
        return false;
    }
    /**
     * Wraps the caller's callbacks: each one forwards, then hides the panel and clears lastIndex.
     * The wrapper overrides only four callbacks, so the panel's camera callbacks fall through to
     * the interface's empty defaults.
     */
    public void setBaseAction(RoomMicVideoActionView.BaseAction baseAction) {
        if (rmAction != null) {
            rmAction.setBaseAction(new RoomMicVideoActionView.BaseAction() {
                @Override
                public void removeMic(UserMicOnlineBean mBean) {
                    if (baseAction != null) {
                        baseAction.removeMic(mBean);
                    }
                    rmAction.hide();
                    lastIndex = -1;
                }

                @Override
                public void disableMic(UserMicOnlineBean mBean) {
                    if (baseAction != null) {
                        baseAction.disableMic(mBean);
                    }
                    rmAction.hide();
                    lastIndex = -1;
                }

                @Override
                public void usrProfile(UserMicOnlineBean mBean) {
                    if (baseAction != null) {
                        baseAction.usrProfile(mBean);
                    }
                    // Besides closing the panel, opening a profile collapses the list back to the
                    // avatar strip with no slide-out animation.
                    rlMicOnline.setVisibility(View.VISIBLE);
                    viNulSpace.setVisibility(View.INVISIBLE);
                    rlMicOnlineUser.setVisibility(GONE);
                    rmAction.hide();
                    lastIndex = -1;

                }

                @Override
                public void volumeMic(UserMicOnlineBean mBean) {
                    if (baseAction != null) {
                        baseAction.volumeMic(mBean);
                    }
                    rmAction.hide();
                    lastIndex = -1;

                }
            });
        }
    }


    public RoomMicControlView(Context context) {
        this(context, null);
    }

    public RoomMicControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMicControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomMicControlView);
        // itemCount must be set before init, which hands it to the action panel.
        itemCount = a.getInt(R.styleable.RoomMicControlView_role, 3);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_room_mic_control, null);
        addView(rootView);
        // Starts hidden. The setVisibility override would force GONE anyway while the list is
        // empty.
        setVisibility(GONE);
        rlMicOnline = rootView.findViewById(R.id.rlMicOnline);
        rlMicOnlineUser = rootView.findViewById(R.id.rlMicOnlineUser);
        rmAction = rootView.findViewById(R.id.rmAction);
        viNulSpace = rootView.findViewById(R.id.viNulSpace);
        lvList = rootView.findViewById(R.id.lvList);
        ivMicFirst = rootView.findViewById(R.id.ivMicFirst);
        ivMicSecond = rootView.findViewById(R.id.ivMicSecond);

        smallAvatarList = Arrays.asList(ivMicFirst, ivMicSecond);
        rmAction.setItemCount(itemCount);
        rlMicOnline.setOnClickListener(this::onclick);
        // onTouch returns false, so the touch is not consumed and the click listener still fires.
        rlMicOnline.setOnTouchListener(this::onTouch);
        rlMicOnlineUser.setOnClickListener(this::onclick);
        viNulSpace.setOnClickListener(this::onclick);
        // 1 = 竖直方向
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), 1, false);
        lvList.setLayoutManager(manager);
        mAdapter = new UserAdapter(getContext(), listData);
        lvList.setAdapter(mAdapter);

        initAnim();
    }

    private void initAnim() {
        animHide = new AlphaAnimation(1, 0);
        animHide.setDuration(500);
        animShow = new AlphaAnimation(0, 1);
        animShow.setDuration(500);
        // Slides in from 123 dp to the right to the resting position; the hide animation is the
        // reverse.
        animTransShow = new TranslateAnimation(DisplayUtil.dip2px(123, getContext()), (float) 0, (float) 0, (float) 0);
        animTransHide = new TranslateAnimation((float) 0, DisplayUtil.dip2px(123, getContext()), (float) 0, (float) 0);
        animTransShow.setDuration(500);
        animTransHide.setDuration(500);
        // The list becomes GONE only once the slide-out ends, so it stays visible while it
        // animates away.
        animTransHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlMicOnlineUser.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        return false;
    }

    /**
     * A tap on the strip expands the list. A tap on the list container or the grey space collapses
     * it, closing any open panel and clearing lastIndex.
     */
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.rlMicOnline:
                rlMicOnlineUser.setVisibility(VISIBLE);
                viNulSpace.setVisibility(VISIBLE);
                rlMicOnline.setVisibility(View.GONE);
                rmAction.hide();
                rlMicOnlineUser.startAnimation(animTransShow);
                break;
            case R.id.rlMicOnlineUser:
            case R.id.viNulSpace:
                rlMicOnline.setVisibility(VISIBLE);
                viNulSpace.setVisibility(View.INVISIBLE);
                rmAction.hide();
                lastIndex = -1;

                rlMicOnlineUser.startAnimation(animTransHide);
                break;

        }
    }

    /**
     * 刷新麦上人员数据及头像显示
     *
     * @param listData 麦上人员列表
     */
    public void refreshOnlineView(ArrayList<UserMicOnlineBean> listData) {
        // A null list becomes empty, so the view hides and returns below.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        this.listData = listData;

        // Runs before the rows are redrawn, so users now on the mic lose their quiet mark in the
        // rebind below.
        refreshQuietUserList();

        // The setVisibility override checks this.listData, so the new list must already be
        // assigned above.
        if (listData != null && listData.size() != 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        if (smallAvatarList == null || smallAvatarList.size() == 0) {
            return;
        }
        if (this.listData.size() == 0) {
            smallAvatarList.get(0).setImageResource(R.drawable.default_shape_round);
            smallAvatarList.get(1).setImageResource(R.drawable.default_shape_round);
        }
        // With one user, the first avatar is filled and the second is reset so an earlier picture
        // does not linger. With two or more, min(size, 2) avatars are filled; for example, three
        // users fill both.
        if (this.listData.size() == 1) {
            UserMicOnlineBean micOnlineBean = this.listData.get(0);
            ImageUtil.showUrl(getContext(), smallAvatarList.get(0), NetConfig.getAvatar(micOnlineBean.getUserid(), micOnlineBean.getStarttime() + ""));
            smallAvatarList.get(1).setImageResource(R.drawable.default_shape_round);
        } else if (listData.size() > 0) {
            for (int i = 0; i < (this.listData.size() > smallAvatarList.size() ? smallAvatarList.size() : this.listData.size()); i++) {
                UserMicOnlineBean micOnlineBean = this.listData.get(i);
                ImageUtil.showUrl(getContext(), smallAvatarList.get(i), NetConfig.getAvatar(micOnlineBean.getUserid(), micOnlineBean.getStarttime() + ""));
            }
        }
        // The adapter's count reads this.listData, so the new size takes effect here.
        mAdapter.notifyDataSetChanged();

    }


    /**
     * 清除当前麦上人员的禁声标记
     */
    private void refreshQuietUserList() {
        if (quietUserList != null) {
            // The inner break removes one matching entry per user, so a number added twice keeps
            // one mark.
            for (UserMicOnlineBean bean : listData) {
                for (Iterator<String> iterator = quietUserList.iterator(); iterator.hasNext(); ) {
                    String usernumber = iterator.next();
                    if (usernumber.equals(bean.getUsernumber())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 停止所有拉流播放并释放引用
     */
    public void stopAllPlaying() {
        // Stops each user's stream by usernumber, then clears every field. Any later call that
        // reaches listData, the adapter or the child views will fail.
        for (int i = 0; i < listData.size(); i++) {
            ZGPlayHelper.sharedInstance().stopPlaying(listData.get(i).getUsernumber());
        }
        rlMicOnline = null;
        rlMicOnlineUser = null;
        rmAction = null;
        viNulSpace = null;
        lvList = null;
        animHide = null;
        animShow = null;
        animTransShow = null;
        animTransHide = null;
        mAdapter = null;
        listData = null;
        quietUserList = null;
        ivMicFirst = null;
        ivMicSecond = null;
        smallAvatarList = null;

    }

    @Override
    public void setVisibility(int visibility) {
        // Applies to every caller, the constructor included: while the list is null or empty, the
        // view is forced GONE whatever value was requested.
        if (this.listData == null || this.listData.size() == 0) {
            super.setVisibility(GONE);
            return;
        }
        super.setVisibility(visibility);
    }

    class UserAdapter extends BaseAdapter<UserAdapter.ViewHolder, UserMicOnlineBean> {

        public UserAdapter(Context context, ArrayList<UserMicOnlineBean> data) {
            super(context, data);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mic_online_user, parent, false);
            return new ViewHolder(convertView);
        }


        @Override
        protected void afterBindViewHolder(ViewHolder holder, int position) {
            holder.showData(position);
        }

        @Override
        public int getItemCount() {
            // Counts the outer field, not the list given to the constructor, so the count follows
            // the list that refreshOnlineView assigns.
            return RoomMicControlView.this.listData.size();
        }

        class ViewHolder extends BaseViewHolder {

            XfermodeImageView ivAvatar;
            TextView tvName;
            View ivMute;
            View ivNoPush;

            public ViewHolder(View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                ivMute = itemView.findViewById(R.id.ivMute);

                ivNoPush = itemView.findViewById(R.id.ivNoPush);
            }

            public void showData(int position) {
                int size = RoomMicControlView.this.listData.size();
                // Placeholder row. The empty listener replaces any handler left on a recycled
                // holder.
                if (position >= size) {
                    tvName.setText("等待您来连麦");
                    ivAvatar.setImageResource(R.drawable.default_shape_round);
                    ivNoPush.setVisibility(GONE);
                    ivMute.setVisibility(GONE);
                    itemView.setOnClickListener(v -> {

                    });
                    return;
                }
                UserMicOnlineBean mData = RoomMicControlView.this.listData.get(position);

                ImageUtil.showUrl(UserAdapter.this.getContext(), ivAvatar, NetConfig.getAvatar(mData.getUserid(), mData.getStarttime() + ""));
                tvName.setText(mData.getNickname());
                // The mute icon reflects the local quiet list. The no-push icon shows for any
                // getMute value other than "0".
                ivMute.setVisibility(isHasQuiet(mData.getUsernumber()) ? VISIBLE : GONE);
                ivNoPush.setVisibility(mData.getMute().equals("0") ? GONE : VISIBLE);
                itemView.setOnClickListener(v -> {
                    // Acts only while the list is expanded and a different row is tapped. For
                    // example, a tap on row 2 sets lastIndex to 2 and a second tap there is
                    // ignored; a tap on row 0 then rebinds row 2 and moves the panel to row 0.
                    if (rlMicOnlineUser.getVisibility() == VISIBLE && lastIndex != position) {
                        if (lastIndex != -1) {
                            notifyItemChanged(lastIndex);
                        }

                        rmAction.setLayout(position);
                        rmAction.show(RoomMicControlView.this.listData.get(position), quietUserList.contains(mData.getUsernumber()));
                        lastIndex = position;
                    }
                });

            }
        }
    }
}
