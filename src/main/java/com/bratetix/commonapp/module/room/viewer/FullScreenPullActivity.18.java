package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomuser.RoomUser;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import lib.util.CountDownTimer;
import lib.util.DisplayUtil;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    private String mRoomNumber;
    private TimeTask mTimeTask;
    FlyMsgItem item;
    PropConfigBean propConfigBean;
    int i;

    /**
     * Moves the shared play position on by stepTime and broadcasts progressData on the default
     * EventBus. Both fields are read at run time, so they must be set before the task is posted.
     */
    private class PlayTimeTask implements Runnable {

        @Override
        public void run() {
            // advance the playback time by one step and notify listeners
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }

    private int currentTime;
    private int stepTime;
    private ProgressData progressData;


    private class ProgressData implements Serializable {

    }

    LinearLayout tv_likai2;
    ImageView iv_gif;
    String sign_weight;
    float weight;
    float weight2;

    /**
     * Countdown that animates the split between the video view mT and tv_likai2 by changing their
     * LinearLayout weights on each tick. sign_weight chooses the direction: "2" grows, "1"
     * shrinks, "0" steps toward 1.
     */
    private class TimeTask extends CountDownTimer {
        TextureView mT;

        public TimeTask(long millisInFuture, long countDownInterval, TextureView t) {
            super(millisInFuture, countDownInterval);
            mT = t;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A null sign_weight throws here on every tick. A value other than "0", "1" or "2"
            // leaves weight2 unchanged, and only the sibling view below is updated.
            if (sign_weight.equals("2")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Grows this view's weight from its value at the start of the run: the first term
                // adds the elapsed fraction of a 500 ms span, the second adds one thirtieth of (1
                // - weight) on every tick. With weight 1 and 250 ms left, the result is 1 + 0.5 +
                // 0 = 1.5.
                layoutParams2.weight = weight + (500.0f - millisUntilFinished) / 500.0f + (1 - weight) / 30;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                // Places the image at the boundary between this view (weight w) and its sibling
                // (weight 1), which sits at widthPixels * w / (w + 1), then moves it left by 50
                // dp. With w = 2 on a 1080 px screen, the boundary is at 720 px.
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            if (sign_weight.equals("1")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Shrinks the weight at half the rate of the "2" branch and subtracts the per-tick
                // step. With weight 1 and 250 ms left, the result is 1 - 0.25 - 0 = 0.75.
                layoutParams2.weight = weight - (500.0f - millisUntilFinished) / 500.0f / 2 - (1 - weight) / 30;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));

            }
            if (sign_weight.equals("0")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Builds on weight2, the value from the previous tick, not on weight. Each tick
                // therefore adds (1 - weight) / 30, which moves the weight toward 1 when the
                // starting weight differs from 1.
                layoutParams2.weight = weight2 + (1 - weight) / 30;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            // Gives the sibling view the same weight as this view, so the two stay in step. This
            // runs after the branches so it picks up the weight2 just set.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.weight = weight2;
            tv_likai2.setLayoutParams(layoutParams2);

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            System.out.println("layoutParams2.weight   onFinish  weight" + weight + "**weight2**" + weight2);
            // Snaps this view to its final weight regardless of how many ticks ran: 2 for "2", 0.5
            // for "1", 1 for "0". The image then lands at 2/3, 1/3 or 1/2 of the screen width,
            // less 50 dp.
            if (sign_weight.equals("2")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 2;
                weight2 = layoutParams2.weight;
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            if (sign_weight.equals("1")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 0.5f;
                weight2 = layoutParams2.weight;
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            if (sign_weight.equals("0")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 1;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.weight = weight2;
            tv_likai2.setLayoutParams(layoutParams2);
            // Saves the final weight2 as the new base so the next animation starts from here.
            // Clearing mTimeTask lets the next run create a fresh timer. If mTimeTask is already
            // null, weight keeps its old value.
            if (mTimeTask != null) {
                weight = weight2;
                mTimeTask.stop();
                mTimeTask = null;
            }
        }
    }

    /**
     * Switches rooms when an avatar is tapped. Tapping the current room's number only shows a
     * toast; any other number disconnects first and then loads the new room.
     */
    private class AvatarClick implements View.OnClickListener {

        public String mUserId;

        public AvatarClick(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            // mRoomNumber must be set before any tap, or this throws.
            if (mRoomNumber.equals(mUserId)) {
                showToastShort("您已经在该直播间！");
            } else {
                b = false;
                // The new number is stored before getRoomInfo runs, so the room lookup uses the
                // tapped room.
                mRoomNumber = mUserId;
                disconnectFromService();
                getRoomInfo();
            }

        }
    }


    public interface Listener {
        void onClickUser(String id);

        void onClickGuiBin();
    }


    boolean b;


    private class PointAndPaiMingHolder extends ViewHolder {

        public ImageView iv;
        public TextView tv_name;
        public TextView tv_num;

        public PointAndPaiMingHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }

    private class PointAndPaiMingAdapter extends BaseBannerAdapter<PointAndPaiMingHolder, String> {

        public PointAndPaiMingAdapter(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_point_and_paiming, parent, false);
        }

        @Override
        public PointAndPaiMingHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new PointAndPaiMingHolder(view);
        }

        @Override
        public void onBindViewHolder(PointAndPaiMingHolder holder, int position) {
            String item = (String) getItem(position);
            // The first page always shows the diamond count and every later page shows the daily
            // rank, so the list order has to match.
            if (position == 0) {
                ImageUtil.showRes(getContext(), holder.iv, R.mipmap.piao_icon);
                holder.tv_name.setText("钻石");
            } else {
                ImageUtil.showRes(getContext(), holder.iv, R.mipmap.paiming_icon);
                holder.tv_name.setText("日榜");
            }
            holder.tv_num.setText(item);
        }
    }

    private class XinYuanHolder extends ViewHolder {
        public ImageView iv;
        public TextView tv_name;
        public TextView tv_num;

        public XinYuanHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }

    private class XinYuanAdapter extends BaseBannerAdapter<XinYuanHolder, GiftInfo> {

        public XinYuanAdapter(Context context, ArrayList<GiftInfo> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_xinyuan, parent, false);
        }

        @Override
        public XinYuanHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new XinYuanHolder(view);
        }

        @Override
        public void onBindViewHolder(XinYuanHolder holder, int position) {
            GiftInfo item = (GiftInfo) getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv, item.giftimage);
            holder.tv_name.setText(item.giftname);
            // Shown as received/target, for example 3/10.
            holder.tv_num.setText(item.recive_nums + "/" + item.nums);
        }
    }

    private class UserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public ImageView avatarView2;
        public ImageView avatarView3;
        public TextView tv_nicheng;

        public UserHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.avatarView);
            avatarView2 = view.findViewById(R.id.avatarView2);
            avatarView3 = view.findViewById(R.id.avatarView3);
            tv_nicheng = view.findViewById(R.id.tv_nicheng);

        }
    }

    private class UserAdapter extends BaseAdapter<UserHolder, JiaZuBean.DataBean> {

        public UserAdapter(Context context, ArrayList<JiaZuBean.DataBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist2, parent, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new UserHolder(view);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            JiaZuBean.DataBean item = (JiaZuBean.DataBean) getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.getUserid(), "0"));
            // show the avatar frame whose id matches the user's head prop
            for (int index = 0; index < propConfigBean.getData().getHead().getData().size(); index++) {
                PropConfigBean.DataBeanXX.HeadBean.DataBean head =
                        (PropConfigBean.DataBeanXX.HeadBean.DataBean) propConfigBean.getData().getHead().getData().get(index);
                if (head.getId() == item.getUser_head_id()) {
                    ImageUtil.showUrlnew(FullScreenPullActivity.this, holder.avatarView2, head.getImages());
                }
            }
            holder.tv_nicheng.setText(item.getNickname());
            // Tapping a row switches to that user's room, keyed by usernumber.
            holder.itemView.setOnClickListener(addAvatarClick(item.getUsernumber()));
        }
    }

    private class UserListComparator implements Comparator<RoomUser> {

        // 排列规则
        @Override
        public int compare(RoomUser arg0, RoomUser arg1) {
            String v1 = arg0.getSortvalue();
            String v2 = arg1.getSortvalue();
            // The split pattern matches a comma followed by "|", not either character alone.
            String[] values1 = v1.split(",\\|");
            String[] values2 = v2.split(",\\|");
            int i = 0;
            // Only the first value's length is checked, so a second value with fewer parts throws
            // ArrayIndexOutOfBoundsException.
            int max = values1.length;
            for (i = 0; i < max; i++) {
                String value1 = values1[i];
                String value2 = values2[i];
                if (!TextUtils.isEmpty(value1)) {
                    "null".equals(value1);
                }

                if (TextUtils.isEmpty(value2)) {
                    value2 = "0";
                }

                // The left side is always 0, so the order comes only from arg1's value: any
                // positive value puts arg0 later, and a negative value puts it earlier. An empty
                // part counts as 0, and text that is not a number throws NumberFormatException.
                Long l1 = Long.parseLong("0");
                Long l2 = Long.parseLong(value2);
                if (l1 > l2) {
                    return -1;
                }
                if (l1 < l2) {
                    return 1;
                }

            }
            return 0;
        }
    }

}
