/*
 * Turns room socket events into styled chat lines (RoomMsgItem holding a SpannableString) and
 * hands each one to the main thread through the MAIN Handler. There onMsgListChange appends it to
 * mList, which holds at most MAX_ITEMS rows, and scrolls to the newest row. onMsgListChange is
 * also an EventBus subscriber, so a MsgListChangeData posted on the bus takes the same path once
 * registerEventBus has run. welcomUser fills mNames and byeUser drains it, so a leave line needs
 * an earlier join line. The view also reports through Listener how far the list reaches up from
 * its bottom edge, so callers can place other content above it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.WelcomInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The room's message list: chat, gifts, joins, likes, red packs and notices, newest at the
 * bottom. Socket callbacks may come on any thread; each line goes through the event bus
 * (MsgListChangeData) and is added on the main thread.
 */
public class RoomMsgRL extends RelativeLayout {
    /**
     * Socket and HTTP answers come on other threads; they are shown on the main thread, also when
     * they come before the view registers on the event bus.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Chat text sizes (sp) for the size picker's entries 小, 中, 大, 特大.
     */
    private static final int[] TXT_SIZES = {12, 14, 16, 18};
    /**
     * Adding the 201st line drops the oldest, so mList never holds more than 200 rows.
     */
    private static final int MAX_ITEMS = 200;
    /**
     * Colors only the sender prefix ("name: ") that userLine builds.
     */
    private static final int NAME_COLOR = Color.parseColor("#FFD86E");
    /**
     * Color of notices built by plainLine, and of alerts whose own color cannot be parsed.
     */
    private static final int SYS_COLOR = Color.parseColor("#7CE3FF");

    private RecyclerView rv_msg;
    private final ArrayList<RoomMsgItem> mList = new ArrayList<>();
    private MsgAdapter mAdapter;
    /**
     * Maps userid to nickname from welcome lines; byeUser removes the entry and shows a line only
     * if one was there, so a leave with no join seen in this view stays silent.
     */
    private final HashMap<String, String> mNames = new HashMap<>();
    /**
     * Lines whose userid equals this get the room_msg_anchor text after the name; while it is null
     * no line is marked.
     */
    private String mRoomUserId;
    /**
     * Text size in sp, applied at every bind rather than once per holder.
     */
    private int mTxtSize;
    /**
     * Copy of the list's bottom margin, used by the height sums in getMsgTop and animateRVY.
     */
    private int mMarginBottom;
    private Listener listener;

    public RoomMsgRL(Context context) {
        super(context);
        init();
    }

    public RoomMsgRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomMsgRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating against this view with attachToRoot false gives the root its XML layout params
        // before addView attaches it.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_msg, this, false);
        addView(parent);
        rv_msg = (RecyclerView) parent.findViewById(R.id.rv_msg);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // stackFromEnd keeps a short list against the bottom edge, like a chat.
        manager.setStackFromEnd(true);
        rv_msg.setLayoutManager(manager);
        mAdapter = new MsgAdapter();
        rv_msg.setAdapter(mAdapter);
        int index = App.getApp().getAppConfig().chatTxtSize;
        // A stored index outside 0..3 falls back to entry 1: index 2 gives 16sp, while 5 or -1
        // give 14sp.
        mTxtSize = TXT_SIZES[index >= 0 && index < TXT_SIZES.length ? index : 1];
        MarginLayoutParams lp = (MarginLayoutParams) rv_msg.getLayoutParams();
        // Read after inflation, so getMsgTop starts from the XML margin until setMarginBottom
        // changes it.
        mMarginBottom = lp.bottomMargin;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRoomUerId(String roomUserId) {
        mRoomUserId = roomUserId;
    }

    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void release() {
        // Clears the data only; onclear is the path that also redraws the list.
        mList.clear();
        mNames.clear();
    }

    // ---- the messages ----

    public void pubMsg(PublicMsg msg) {
        // A private target becomes a mention: toname "Bob" with content "hi" gives "@Bob hi",
        // while an empty toname or "ALL" gives just "hi".
        RoomMsgItem item = userLine(RoomMsgItem.PUB, msg.getFromid(), msg.getFromname(),
                TextUtils.isEmpty(msg.getToname()) || "ALL".equals(msg.getToname()) ? msg.getContent() : "@" + msg.getToname() + " " + msg.getContent());
        item.level = msg.getFromlevel();
        item.usercate = msg.getUsercate();
        item.emoji_url = msg.getEmoji_url();
        item.user_chat_bubbles_id = msg.getUser_chat_bubbles_id();
        item.bgcolor = msg.getBgcolor();
        item.bkcolor = msg.getBkcolor();
        item.costumImg = msg.getImg();
        // Without a love_group, the group fields of the item stay unset.
        if (msg.love_group != null) {
            item.group_img = msg.love_group.img;
            item.group_name = msg.love_group.name;
            item.group_level = msg.love_group.level;
        }
        post(item);
    }

    public void welcomUser(WelcomInfo info) {
        WelcomInfo.UserInfo user = info.getUserinfo();
        // No user, or a car that hides its user, means no line and no name recorded, so the
        // matching leave is silent too.
        if (user == null || (info.getCar() != null && info.getCar().isHideUser())) {
            return;
        }
        // Recorded before posting; a second welcome for the same userid only overwrites the
        // nickname.
        mNames.put(user.getUserid(), user.getNickname());
        RoomMsgItem item = userLine(RoomMsgItem.WELCOME, user.getUserid(), user.getNickname(),
                getResources().getString(R.string.room_msg_welcome));
        item.usercate = user.getUsercate();
        post(item);
    }

    public void byeUser(ByeInfo info) {
        // remove, not get, so each recorded join yields at most one leave line.
        String name = mNames.remove(info.getUserid());
        if (TextUtils.isEmpty(name)) {
            return;
        }
        post(userLine(RoomMsgItem.BYE, info.getUserid(), name, getResources().getString(R.string.room_msg_bye)));
    }

    public void getGift(SGGInfo info) {
        // The format gets the recipient name, the count as the socket sent it and the resolved
        // gift name, in that order.
        String text = getResources().getString(R.string.room_msg_gift, info.getToname(), info.getGiftcount(), giftName(info));
        RoomMsgItem item = userLine(RoomMsgItem.SGG, info.getFromid(), info.getFromname(), text);
        item.toid = info.getToid();
        item.giftid = info.getGiftid();
        item.giftTypeId = info.getGiftTypeId();
        item.level = info.getFromlevel();
        post(item);
    }

    /**
     * The gift record of the socket carries the gift's id: its name comes from the app's gift list.
     */
    public static String giftName(SGGInfo info) {
        // A name carried by the socket wins. Otherwise the stored gift list is searched for a
        // matching id, and no list or no match gives "". ShowingGiftRL uses this too.
        if (!TextUtils.isEmpty(info.getGiftname())) {
            return info.getGiftname();
        }
        ArrayList<Gift> gifts = App.getApp().getGiftListFromPreference();
        if (gifts != null) {
            for (Gift gift : gifts) {
                if (gift.id != null && gift.id.equals(info.getGiftid())) {
                    return gift.name;
                }
            }
        }
        return "";
    }

    public void flyMsg(SFMInfo info) {
        post(userLine(RoomMsgItem.SFM, info.getFromid(), info.getFromname(), info.getMsg()));
    }

    public void flyMsg(SANInfo info) {
        post(userLine(RoomMsgItem.SAN, info.getFromid(), info.getFromname(), info.getMsg()));
    }

    public void onHBFInfo(HBFInfo info) {
        // Typed SYS, but built with userLine, so unlike other SYS lines it carries the sender's
        // name prefix.
        String text = getResources().getString(R.string.room_msg_redpack, info.getWord());
        post(userLine(RoomMsgItem.SYS, info.getFromid(), info.getFromname(), text));
    }

    public void dianZan(SKKInfo info) {
        RoomMsgItem item = userLine(RoomMsgItem.SKK, info.getUserid(), info.getName(), getResources().getString(R.string.room_msg_like));
        item.level = info.getLevel();
        post(item);
    }

    public void sysInfo(SYSInfo info) {
        RoomMsgItem item = plainLine(RoomMsgItem.SYS, info.getMsg(), SYS_COLOR);
        item.link = info.link;
        // A notice is clickable only when it carries a link; plainLine leaves it unclickable
        // otherwise.
        item.canclick = !TextUtils.isEmpty(info.link);
        post(item);
    }

    public void alertInfo(AlertInfo info) {
        int color = SYS_COLOR;
        // Any parse exception, whether from a malformed or a missing color, leaves SYS_COLOR.
        try {
            color = Color.parseColor(info.color);
        } catch (Exception e) {
        }
        post(plainLine(RoomMsgItem.ALERT, info.getMsg(), color));
    }

    public void addAdmin() {
        post(plainLine(RoomMsgItem.SYS, getResources().getString(R.string.room_msg_add_admin), SYS_COLOR));
    }

    public void delAdmin() {
        post(plainLine(RoomMsgItem.SYS, getResources().getString(R.string.room_msg_del_admin), SYS_COLOR));
    }

    public void onclear() {
        // mNames is kept, so users who joined before the clear still get a leave line.
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * index into the size picker's entries; kept in the app config for the next room.
     */
    public void onChangeTxtSize(int index) {
        // Out-of-range indexes are ignored and the stored config is left untouched.
        if (index < 0 || index >= TXT_SIZES.length) {
            return;
        }
        App.getApp().getAppConfig().chatTxtSize = index;
        mTxtSize = TXT_SIZES[index];
        // Redraws every row because the size is applied in onBindViewHolder.
        mAdapter.notifyDataSetChanged();
    }

    private RoomMsgItem userLine(int type, String userid, String name, String text) {
        RoomMsgItem item = new RoomMsgItem();
        item.type = type;
        item.userid = userid;
        // Builds the prefix: name "Ann" sent by someone other than mRoomUserId gives "Ann: ", and
        // a null name still gives ": ".
        String head = (name == null ? "" : name) + (mRoomUserId != null && mRoomUserId.equals(userid)
                ? getResources().getString(R.string.room_msg_anchor) : "") + ": ";
        SpannableString str = new SpannableString(head + (text == null ? "" : text));
        // The span covers only the prefix: for "Ann: hi" it spans characters 0 to 5.
        str.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.content = str;
        return item;
    }

    private RoomMsgItem plainLine(int type, String text, int color) {
        RoomMsgItem item = new RoomMsgItem();
        item.type = type;
        item.canclick = false;
        SpannableString str = new SpannableString(text == null ? "" : text);
        // Colors the whole text; empty text gets a zero-length span.
        str.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.content = str;
        return item;
    }

    private void post(RoomMsgItem item) {
        MsgListChangeData data = new MsgListChangeData();
        data.roomMsgItem = item;
        // The Handler runs the append even when the view is not registered on the bus, and it
        // keeps the order in which lines were posted.
        MAIN.post(() -> onMsgListChange(data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgListChange(MsgListChangeData data) {
        mList.add(data.roomMsgItem);
        if (mList.size() > MAX_ITEMS) {
            // At the cap the oldest row goes first: with 200 rows, row 0 is removed and the new
            // one is inserted at 199.
            mList.remove(0);
            mAdapter.notifyItemRemoved(0);
        }
        mAdapter.notifyItemInserted(mList.size() - 1);
        // Always jumps to the newest row, even if the user had scrolled up.
        rv_msg.scrollToPosition(mList.size() - 1);
    }

    // ---- position ----

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
        // Sets the real margin as well as the copy, then reports the new top to the listener.
        MarginLayoutParams lp = (MarginLayoutParams) rv_msg.getLayoutParams();
        lp.bottomMargin = marginBottom;
        rv_msg.setLayoutParams(lp);
        notifyHeight();
    }

    /**
     * Distance from the bottom of this view up to the top of the list: fly messages run above it.
     */
    public int getMsgTop() {
        // Uses the height from the layout params, not the measured height: margin 20, height 300
        // and translationY -50 give 370.
        return mMarginBottom + rv_msg.getLayoutParams().height - (int) rv_msg.getTranslationY();
    }

    public void transRVY(float y) {
        rv_msg.setTranslationY(y);
        notifyHeight();
    }

    public void animateRVY(float y, long time) {
        rv_msg.animate().translationY(y).setDuration(time);
        if (listener != null) {
            // Same sum as getMsgTop, but with the target y, so the listener learns the end
            // position when the animation starts.
            listener.onMsgHeightChange(mMarginBottom + rv_msg.getLayoutParams().height - (int) y);
        }
    }

    /**
     * Horizontal moves leave the height unchanged, so neither X method calls the listener.
     */
    public void transRVX(float x) {
        rv_msg.setTranslationX(x);
    }

    public void animateRVX(float x, long time) {
        rv_msg.animate().translationX(x).setDuration(time);
    }

    private void notifyHeight() {
        if (listener != null) {
            listener.onMsgHeightChange(getMsgTop());
        }
    }

    private class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {

        @Override
        public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MsgHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(MsgHolder holder, int position) {
            final RoomMsgItem item = mList.get(position);
            // Set on every bind so that onChangeTxtSize reaches recycled holders.
            holder.tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTxtSize);
            holder.tv_msg.setText(item.content);
            holder.tv_msg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click needs a listener and canclick; a link takes precedence over the
                    // sender's userid.
                    if (listener == null || !item.canclick) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.link)) {
                        listener.onClicklink(item.link);
                    } else if (!TextUtils.isEmpty(item.userid)) {
                        listener.onClickMsg(item.userid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private static class MsgHolder extends RecyclerView.ViewHolder {
        TextView tv_msg;

        MsgHolder(View itemView) {
            super(itemView);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    public interface Listener {
        void onClicklink(String url);

        void onClickMsg(String userid);

        /**
         * Despite its parameter name, it receives the distance computed by getMsgTop or
         * animateRVY, not a translation.
         */
        void onMsgHeightChange(int translationY);
    }
}
