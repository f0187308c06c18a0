/*
 * Shows one user's profile card inside a room and sends its buttons either to its own HTTP calls
 * or to a host-supplied Listener. The arguments bundle says who is shown and what role the viewer
 * has, and onInitViews uses this to choose which action buttons appear. getUserInfo loads the
 * profile into mUserInfo and posts the shared userCardInfoData event; the main-thread subscriber
 * then calls showInfo to fill the views. Follow and unfollow results take the same
 * post-then-redraw path. No profile data is drawn unless the fragment is registered on the default
 * EventBus, which onCreate and onDestroy handle.
 */
package com.bratetix.commonapp.module.room.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.home.YingXiang;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.NumberFixUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView2;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCardFragment2 extends BaseFragment {

    private AvatarView ivFamily;
    private TextView tvFamily;
    private TextView tvGotoSendGift;

    protected RelativeLayout parentRL;
    protected RelativeLayout parentLL;
    private TextView tv_atta;
    private TextView tv_private;
    private TextView tv_jubao;
    private TextView tv_haoma;
    private TextView tv_follow;
    private TextView tv_guanli;
    private AvatarView avatarView;
    private ImageView iv_close;

    private InfoView2 infoView;
    public ImageView iv_huangjin, iv_guibin, iv_juewei;
    private TextView tv_nicheng, tv_fannum, tv_favnum, tv_place, tv_cost, tv_point;

    private TextView tvSign;

    private String yiguanzhu;
    private String guanzhu;

    private String mUserId;
    private String mRoomNumber;
    private String mUserNumber;
    String mute;//是否被禁言
    private User mUserInfo;
    /**
     * One instance is reused for every post. The subscriber here ignores its contents and reads
     * mUserInfo instead.
     */
    private UserCardInfoData userCardInfoData = new UserCardInfoData();
    private Listener listener;
    /**
     * True when the loaded profile has black_level "2". It is only handed on through onGuanLi.
     */
    private boolean isBan;//是否被禁止
    /**
     * True when the loaded profile has is_no_play "1". It picks which branch onJinBo takes and is
     * passed to onGuanLi.
     */
    private boolean isJinBo;
    private boolean isMicUser;//是否是上麦用户
    private boolean mIsAnchor;

    private SVGAImageView iv;

    private TextView tvUpMic;
    /**
     * An empty or null value picks the two-argument onLianMai when the mic button is clicked; any
     * other value is passed on through the three-argument form.
     */
    String seat_id;


    /**
     * User ids from the bundle. If the logged-in user's id is in this list, that user gets admin
     * buttons on cards of non-anchor users.
     */
    private ArrayList<String> mAdmins;
    private boolean isSingleLiving;//当前主播是否是单主播

    /**
     * Only changes the label of tv_atta. The click still goes to onAtTa either way.
     */
    String pk;

    private TextView tv_pointname;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_usercard2);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // Either userid or usernumber identifies the user. getUserInfo falls back to usernumber
        // when userid is empty.
        mUserId = bundle.getString("userid");
        mRoomNumber = bundle.getString("roomnumber");
        mUserNumber = bundle.getString("usernumber");
        mute = bundle.getString("mute");
        seat_id = bundle.getString("seat_id");
        this.isSingleLiving = bundle.getBoolean("isSingleLiving");
        this.mIsAnchor = bundle.getBoolean("isanchor");
        this.isMicUser = bundle.getBoolean("ismicuser");
        this.mAdmins = bundle.getStringArrayList("admins");
        this.pk = bundle.getString("pk");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscription already exists while the base
        // class runs its own setup, so a post made during that setup is not lost.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Cached once so showInfo can swap the follow button label without reading resources on
        // each redraw.
        yiguanzhu = getResources().getString(R.string.UserCard_txt_1);
        guanzhu = getResources().getString(R.string.UserCard_txt_2);

        getUserInfo();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvSign = (TextView) findViewById(R.id.tvSign);
        ivFamily = (AvatarView) findViewById(R.id.ivFamily);
        tvFamily = (TextView) findViewById(R.id.tvFamily);
        tvUpMic = (TextView) findViewById(R.id.tvUpMic);
        tvGotoSendGift = (TextView) findViewById(R.id.tvGotoSendGift);
        iv_huangjin = (ImageView) findViewById(R.id.iv_huangjin);
        iv_guibin = (ImageView) findViewById(R.id.juewei);
        iv_juewei = (ImageView) findViewById(R.id.iv_juewei);
        iv = (SVGAImageView) findViewById(R.id.iv);


        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        parentLL = (RelativeLayout) findViewById(R.id.parentLL);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_atta = (TextView) findViewById(R.id.tv_atta);
        tv_private = (TextView) findViewById(R.id.tv_private);
        tv_guanli = (TextView) findViewById(R.id.tv_guanli);
        tv_jubao = (TextView) findViewById(R.id.tv_jubao);

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        infoView = (InfoView2) findViewById(R.id.infoView);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_haoma = (TextView) findViewById(R.id.tv_haoma);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_cost = (TextView) findViewById(R.id.tv_shell);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_favnum = (TextView) findViewById(R.id.tv_favnum);
        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);
        // Depends on pk already being read from the arguments. An empty or null pk keeps the
        // mention label.
        if(TextUtils.isEmpty(pk)){
            tv_atta.setText("@Ta");
        } else{
            tv_atta.setText("去她直播间");
        }

        // Applies the value taken from the bundle. Hosts can call setSingleLiving again later to
        // change it.
        setSingleLiving(isSingleLiving);


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_pointname.setText(App.getApp().getAppConfig().point_name);

        // Viewing your own card hides management, report and mic actions as well as the follow
        // row.
        if (App.getApp().getUserInfo().userid.equals(mUserId)) {
            tv_guanli.setVisibility(View.GONE);
            tv_jubao.setVisibility(View.GONE);
            tvUpMic.setVisibility(View.GONE);
            ((View) tv_follow.getParent()).setVisibility(View.GONE);


        } else {
            // The logged-in user's number matches the room number, which puts the viewer in the
            // room-owner branch. The manage button then shows unless the viewed user is the
            // anchor, and the mic button shows only for a mic user.
            if (App.getApp().getUserInfo().usernumber.equals(mRoomNumber)) {
                tv_guanli.setVisibility(mIsAnchor ? View.GONE : View.VISIBLE);
                tv_jubao.setVisibility(View.GONE);
                tvUpMic.setVisibility(isMicUser ? View.VISIBLE : View.GONE);
                ((View) tvFamily.getParent()).setVisibility(View.GONE);


            } else {
                // The viewed user is the anchor and the viewer is neither that user nor the room
                // owner, so only the report action stays.
                if (mIsAnchor) {
                    tv_guanli.setVisibility(View.GONE);
                    tvUpMic.setVisibility(View.GONE);
                    tv_jubao.setVisibility(View.VISIBLE);
                } else {
                    // A null mAdmins counts the same as a list that does not contain the viewer.
                    if (mAdmins != null && mAdmins.contains(App.getApp().getUserInfo().userid)) {
                        //当前登录用户是管理员
                        tv_guanli.setVisibility(View.VISIBLE);
                        tv_jubao.setVisibility(View.GONE);
                        tvUpMic.setVisibility(isMicUser ? View.VISIBLE : View.GONE);
                        ((View) tvFamily.getParent()).setVisibility(View.GONE);


                    } else {
                        tv_guanli.setVisibility(View.GONE);
                        tv_jubao.setVisibility(View.VISIBLE);
                        tvUpMic.setVisibility(View.GONE);
                        ((View) tvFamily.getParent()).setVisibility(View.GONE);


                    }
                }
            }
        }

        // Honours a setGuanLiGone call that came before the views existed, since the branches
        // above may have made the button visible again.
        if (isGuanLiGone) {
            tv_guanli.setVisibility(View.GONE);
        }
        // Only the entrance animation is started here. The card's data appears later, when the
        // profile request finishes and the event arrives.
        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_show);
        parentRL.startAnimation(a);
        parentRL.setVisibility(View.VISIBLE);

    }

    /**
     * Kept so that hiding the manage button outlives the view setup in onInitViews.
     */
    boolean isGuanLiGone = false;

    /**
     * Can be called before or after the views are bound. It hides the button now if tv_guanli
     * exists, and the flag re-applies the hiding in onInitViews.
     */
    public void setGuanLiGone() {
        if (tv_guanli != null) {
            tv_guanli.setVisibility(View.GONE);
        }
        isGuanLiGone = true;
    }

    public void setSingleLiving(boolean isSingleLiving) {
        if (isSingleLiving) {//单主播不显示这个按钮
            tvGotoSendGift.setVisibility(View.GONE);
        } else {
            tvGotoSendGift.setVisibility(View.VISIBLE);

        }
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_atta.setOnClickListener(this);
        tv_private.setOnClickListener(this);
        tv_guanli.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        tvGotoSendGift.setOnClickListener(this);

        tvUpMic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the outer layouts or the close icon all only ask the host to close. Nothing
            // happens when no listener is set.
            case R.id.parentLL:
            case R.id.parentRL:
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_follow:
                // Following yourself is refused with a toast before any request is made.
                if (App.getApp().getUserInfo().userid.equals(mUserId)) {
                    showToastShort(getResources().getString(R.string.User_txt_1));
                    return;
                }
                // Clicks made before the profile has loaded do nothing, because the current follow
                // state is not yet known.
                if (mUserInfo != null) {
                    if ("1".equals(mUserInfo.is_follow)) {//取关
                        unfollowUser();
                    } else {
                        // When the viewed user is the anchor, following is left to the host with
                        // no request from here. The card marks itself followed and redraws at
                        // once, but only if a listener is set.
                        if (mIsAnchor) {
                            if (listener != null) {
                                mUserInfo.is_follow = "1";
                                showInfo();
                                listener.onFollowUser(mUserId);
                            }
                        } else {
                            followUser();
                        }
                    }
                }
                break;
            case R.id.tv_guanli:
                // isBan and isJinBo only mean something once the profile has loaded, which the
                // mUserInfo check ensures.
                if (listener != null && mUserInfo != null) {
                    listener.onGuanLi(mUserId, isBan, isJinBo);
                }
                break;
            case R.id.tv_atta:
                if (listener != null && mUserInfo != null) {
                    listener.onAtTa(mUserInfo.haoma, mUserInfo.nickname);
                }
                break;
            case R.id.tv_private:
                if (App.getApp().getUserInfo().userid.equals(mUserId)) {
                    showToastShort(getResources().getString(R.string.User_txt_2));
                    return;
                }

                if (listener != null && mUserInfo != null) {
                    listener.onPrivate(mUserId, mUserInfo.nickname);
                }
                break;
            case R.id.tv_jubao:
                jubaoClick();
                break;
            case R.id.avatarView:
                UserInfoActivity.startFrom(getActivity(), mUserId);
                break;
            case R.id.tvGotoSendGift:
                if (listener != null && mUserInfo != null) {
                    listener.onSendGift(mUserId, mUserInfo.nickname);
                }
                break;
            case R.id.tvUpMic:
                if (listener != null && mUserInfo != null) {
                    // Example: seat_id "3" calls onLianMai(userId, haoma, "3"). That method does
                    // nothing unless the host overrides it.
                    if (TextUtils.isEmpty(seat_id)) {
                        listener.onLianMai(mUserId, mUserInfo.haoma);
                    } else {
                        listener.onLianMai(mUserId, mUserInfo.haoma, seat_id);
                    }

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so a destroyed card is no longer sent later
        // posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void getUserInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        // The room number is sent only when there is one.
        if (!TextUtils.isEmpty(mRoomNumber)) {
            requestParam.add("roomnumber", mRoomNumber);
        }

        String userid = mUserId;
        // With no userid, the request looks the user up by number instead. Example: usernumber
        // "1234" gives the path v1/users/detail/1234 with type=roomnumber.
        if (StringUtil.isEmptyOrNull(userid)) {
            requestParam.add("type", "roomnumber");
            userid = mUserNumber;
        }


        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + userid + "?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    User user = new Gson().fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        mUserInfo = user;
                        // Replaces mUserId with the server's id. Follow, unfollow, report and
                        // avatar calls then use the real id even when the card was opened by
                        // number.
                        mUserId = mUserInfo.id;
                        isBan = "2".equals(mUserInfo.black_level);//被禁止
                        isJinBo = "1".equals(mUserInfo.is_no_play);

                        // Redrawing through an event with ThreadMode.MAIN keeps the view updates
                        // on the main thread, whatever thread this callback runs on.
                        EventBus.getDefault().post(userCardInfoData);
                    } else {
                        showToastShort(user.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });

    }

    /**
     * The only subscriber for UserCardInfoData. Any other instance of this card that is registered
     * at the same time also receives every post and redraws from its own mUserInfo, once that has
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoGet(UserCardInfoData bean) {
        // A post can arrive before this instance has its own profile loaded. Drawing is skipped
        // then, because showInfo reads mUserInfo without a null check at its start.
        if (mUserInfo != null) {
            showInfo();
        }

    }

    private void showInfo() {
        ImageUtil.showUrl(getContext(), iv_huangjin, mUserInfo.duanwei);

        // Maps the rank codes "1" to "6" to a background and an icon. "0" or an empty value hides
        // the icon, and any other value leaves both views as they were.
        if ("0".equals(mUserInfo.guizhu) || TextUtils.isEmpty(mUserInfo.guizhu)){
            //贵族为空
            iv_guibin.setVisibility(View.GONE);
        }else if ("1".equals(mUserInfo.guizhu)){
            //男爵
            iv_juewei.setBackgroundResource(R.mipmap.nan_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei1);
        }else if ("2".equals(mUserInfo.guizhu)){
            //子爵
            iv_juewei.setBackgroundResource(R.mipmap.zi_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei2);
        }else if ("3".equals(mUserInfo.guizhu)){
            //伯爵
            iv_juewei.setBackgroundResource(R.mipmap.bo_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei3);
        }else if ("4".equals(mUserInfo.guizhu)){
            //侯爵
            iv_juewei.setBackgroundResource(R.mipmap.hou_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei4);
        }else if ("5".equals(mUserInfo.guizhu)){
            //公爵
            iv_juewei.setBackgroundResource(R.mipmap.gong_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei5);
        }else if ("6".equals(mUserInfo.guizhu)){
            //皇爵
            iv_juewei.setBackgroundResource(R.mipmap.huang_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei6);
        }
        if (mUserInfo == null) {
            return;
        }
        try {
            // The frame is hidden first, so it only shows when an entry in the head list has an id
            // equal to user_head_id.
            iv.setVisibility(View.GONE);
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(mUserInfo.user_head_id)) {
                    // SVGA files are parsed in the background and shown only in onComplete. If
                    // parsing fails through onError, the frame stays hidden.
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    iv.setVisibility(View.VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                    iv.setImageDrawable(drawable);
                                    iv.startAnimation();
                                }

                                @Override
                                public void onError() {
                                }
                            });
                        } catch (MalformedURLException e) {
                            // When the address cannot be made into a URL, the same string is
                            // handed to the normal image loader instead.
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                            iv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other file type is loaded as a normal image. An exception anywhere
                        // while walking the head list is swallowed by the outer catch, and the
                        // frame then stays hidden.
                        ImageUtil.showUrl(getContext(), iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                        iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
        }
        ArrayList<YingXiang> tags = mUserInfo.yinxiang;
        if (tags != null && tags.size() > 0) {
            final int size = tags.size();


        }


        tv_cost.setText(NumberFixUtil.fixWan(mUserInfo.total_send_gift));
        avatarView.setAvatarUrl(NetConfig.getAvatar(mUserId, mUserInfo.update_avatar_time));
        avatarView.setVipTime(mUserInfo.vip_util);

        infoView.setNickStyle(140, getResources().getColor(R.color.room_usercard_username));
        tv_nicheng.setText(mUserInfo.nickname);
        infoView.setNick(mUserInfo.nickname);
        infoView.setGender(mUserInfo.gender);
        infoView.setLevel(mUserInfo.rank_id);
        infoView.setLevel2(mUserInfo.starlevel);
        tv_haoma.setText("ID:" + mUserInfo.haoma);

        tv_fannum.setText(String.valueOf(mUserInfo.fans_num));
        tv_favnum.setText(String.valueOf(mUserInfo.follow_num));


        // An empty or null hometown shows the default location text.
        tv_place.setText(TextUtils.isEmpty(mUserInfo.hometown_city) ? getResources().getString(R.string.Location_failure_default) : mUserInfo.hometown_city);
        tv_point.setText(NumberFixUtil.fixWan(mUserInfo.total_ticket));


        // Only the exact value "1" counts as followed. Null, "0" and anything else show the follow
        // label.
        if ("1".equals(mUserInfo.is_follow)) {
            tv_follow.setText(yiguanzhu);
        } else {
            tv_follow.setText(guanzhu);
        }
        // The family row shows only when a family object is present and its id is not empty.
        // Otherwise it is hidden, which also resets the row when a redraw follows a change.
        if (mUserInfo.jiazu != null && !TextUtils.isEmpty(mUserInfo.jiazu.id)) {
            ((View) tvFamily.getParent()).setVisibility(View.VISIBLE);
            tvFamily.setText(mUserInfo.jiazu.nickname);
            avatarView.setAvatarUrl(NetConfig.getAvatar(mUserId, mUserInfo.update_avatar_time));
            ivFamily.setAvatarUrl(NetConfig.getAvatar(mUserInfo.jiazu.userid, null));
        } else {
            ((View) tvFamily.getParent()).setVisibility(View.GONE);
        }


        tvSign.setText(mUserInfo.summary);
    }

    /*
     * 请求关注该用户
     */
    private void followUser() {
        // Repeats the self-follow guard from onClick, so callers other than the click handler are
        // also stopped.
        if (mUserId.equals(App.getApp().getUserInfo().userid)) {
            //不能关注自己
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + mUserId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // mUserInfo is not null here because onClick only calls this after
                        // checking it. Posting the event redraws the label on the main thread.
                        mUserInfo.is_follow = "1";
                        EventBus.getDefault().post(userCardInfoData);

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /*
     * 请求取消关注用户
     */
    private void unfollowUser() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + mUserId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Marks the user unfollowed locally only after the server confirms it.
                        mUserInfo.is_follow = "0";
                        EventBus.getDefault().post(userCardInfoData);
                        // Unlike following, unfollowing an anchor goes through this request first,
                        // and only afterwards is the host told.
                        if (mIsAnchor) {//如果是主播取消关注，通知监听者
                            if (listener != null) {
                                listener.onUnFollowUser(mUserId);
                            }
                        }

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Toggles based on the last loaded is_no_play state: if already set, it lifts it; otherwise it
     * applies it.
     */
    public void onJinBo() {
        if (isJinBo) {
            jieJinBo();
        } else {
            jinBo();
        }
    }

    private void jinBo() {
    }

    private void jieJinBo() {
    }

    /*
     *举报用户
     */
    private void jubaoClick() {
        // Reports the user held in mUserId, which is the server id once the profile has loaded.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/person/" + mUserId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // Only code "200" counts as success. Any other code shows the server message,
                    // passing the report-failure string as a fallback.
                    if (responseResult.getApi_code().equals("200")) {//成功
                        showToastShort(getResources().getString(R.string.UserDetail_tip_5));
                    } else {//失败
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * The listener may stay null. Each host call in this class checks for that first.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host implements for actions this card does not handle itself.
     */
    public interface Listener {
        void onAddTag(String userId);

        void onLianMai(String userId, String haoma);

        /**
         * Has an empty default body, so hosts that do not use seats need to implement only the
         * two-argument form.
         */
        default void onLianMai(String userId, String haoma, String seat_id) {

        }

        void onGuanLi(String userId, boolean isBan, boolean isJinBo);

        void onAtTa(String haoma, String nickname);

        void onPrivate(String userId, String nickname);

        void onClose();

        void onSendGift(String userId, String nickname);

        void onFollowUser(String anchorid);

        void onUnFollowUser(String anchorid);

    }
}
