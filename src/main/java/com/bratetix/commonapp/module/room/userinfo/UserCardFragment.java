/*
 * Shows a user's profile card inside a live room, with follow, mention, mic, private message,
 * manage, report and mute actions that depend on who is looking. The bundle arguments name the
 * target and the viewer's role, onInitViews picks which buttons show from them, and getUserInfo
 * fetches the profile over HTTP. Each HTTP success updates mUserInfo, or only its is_follow, and
 * then posts userCardInfoData on EventBus. The main-thread subscriber onUserInfoGet then redraws
 * the card through showInfo. Room actions go to the Listener set by the host, or are posted as
 * MuteUserEvent and XiaMaiUserEvent, after which the card asks the listener to close it.
 */
package com.bratetix.commonapp.module.room.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.extra.MuteUserEvent;
import com.bratetix.commonapp.module.room.extra.XiaMaiUserEvent;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.home.YingXiang;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.NumberFixUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView2;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCardFragment extends BaseFragment {

    private RelativeLayout parentRL;
    private RelativeLayout parentLL;
    private AvatarView avatarView;// 顶部头像，加按钮
    private InfoView2 infoView;// 显示昵称等
    private BiaoQianView bqview;// 印象视图
    private ImageView iv_close;// 关闭按钮
    private ImageView iv_addtag;// 加印象按钮

    String isAudioLiving;
    private LinearLayout tagsLL;// 印象栏容器
    private TextView tv_nicheng;// 昵称，可省略
    private TextView tv_follow;
    private TextView tv_atta;
    private TextView tv_gift;
    private TextView tv_contact;
    private TextView tv_mute;
    private TextView tv_private;
    private TextView tv_guanli;
    private TextView tv_jubao;
    /**
     * Only its emptiness is read, in onFindView, to choose the mention button's label.
     */
    String pk;


    private View contactv;
    private View sendgiftv;
    private View xiamaiv;
    private View mutev;
    private TextView tv_xiamai;
    private TextView tv_haoma;// 号码
    private TextView tv_numbertype;
    private TextView tv_place;// 地区
    private TextView tv_favnum;
    private TextView tv_fannum;
    /**
     * Seat the target occupies; it is sent with MuteUserEvent and, when non-empty, passed to the
     * three-argument onLianMai.
     */
    String  seat_id;
    private TextView tv_pointname;
    private TextView tv_point;
    private TextView tv_cost;
    /**
     * Starts from the bundle and may be empty; a successful detail fetch replaces it with the
     * server's id, so later follow, unfollow and report requests use that value.
     */
    private String mUserId;// 用户信息id
    private String mRoomNumber;// 用户所在的房间id
    /**
     * Lookup key when no user id was given, and the key sent in MuteUserEvent and XiaMaiUserEvent.
     */
    private String mUserNumber;
    /**
     * Null until the detail request succeeds; click handlers that need it return or do nothing
     * while it is null.
     */
    private User mUserInfo;// 用户信息
    private String guanzhu;// 关注文字
    private String yiguanzhu;// 已关注文字
    /**
     * From the "isanchor" argument; it moves following to the listener, shows impressions and the
     * add-tag button, and picks the report branch in onInitViews.
     */
    private boolean mIsAnchor;// 是否是主播
    private boolean isMicUser;//是否是上麦用户
    /**
     * Set in getUserInfo when black_level is "2"; isJinBo is set when is_no_play is "1". Both are
     * passed to onGuanLi.
     */
    private boolean isBan;// 是否被禁言
    private boolean isJinBo;// 是否被禁播
    /**
     * Remembers a setGuanLiGone call made before the views exist, so onInitViews can apply it
     * after its role checks.
     */
    boolean isGuanLiGone = false;

    /**
     * May be null when the argument is absent; it is checked for the viewer's userid.
     */
    private ArrayList<String> mAdmins; // 所有管理员
    private Listener listener;
    /**
     * Posted unchanged as a redraw signal; the subscriber reads mUserInfo, not this object.
     */
    private UserCardInfoData userCardInfoData = new UserCardInfoData();

    public ImageView iv_huangjin;//黄金爵位
    public ImageView iv_guibin;//贵族爵位
    public ImageView iv_juewei;
    private ImageView iv;
    /**
     * "0" or "1" picks the mute button label in showInfo; null or any other value hides the
     * button.
     */
    String mute;
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_usercard);
    }

    @Override
    protected void onGetBundle(Bundle bd) {
        // Each key is optional: a missing string or list comes back null and a missing boolean
        // comes back false.
        super.onGetBundle(bd);
        mUserId = bd.getString("userid");
        mRoomNumber = bd.getString("roomnumber");
        mUserNumber = bd.getString("usernumber");
        mute = bd.getString("mute");
        seat_id=bd.getString("seat_id");
        isAudioLiving=bd.getString("isAudioLiving");
        mIsAnchor = bd.getBoolean("isanchor");
        isMicUser = bd.getBoolean("ismicuser");
        mAdmins = bd.getStringArrayList("admins");
        pk=bd.getString("pk");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without it, posts from the HTTP callbacks never
        // reach onUserInfoGet and the card is never filled in.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle bd) {
        // The two follow labels are cached here so that showInfo can pick between them.
        yiguanzhu = getResources().getString(R.string.UserCard_txt_1);
        guanzhu = getResources().getString(R.string.UserCard_txt_2);
        getUserInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_huangjin=(ImageView) findViewById(R.id.iv_huangjin);
        iv_guibin = (ImageView) findViewById(R.id.juewei);
        iv_juewei = (ImageView) findViewById(R.id.iv_juewei);
        iv=(ImageView) findViewById(R.id.iv);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        parentLL = (RelativeLayout) findViewById(R.id.parentLL);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_atta = (TextView) findViewById(R.id.tv_atta);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_mute = (TextView) findViewById(R.id.tv_mute);
        tv_xiamai = (TextView) findViewById(R.id.tv_xiamai);
        sendgiftv = findViewById(R.id.sendgiftv);
        contactv = findViewById(R.id.contactv);
        xiamaiv = findViewById(R.id.xiamaiv);
        mutev = findViewById(R.id.mutev);

        tv_private = (TextView) findViewById(R.id.tv_private);
        tv_guanli = (TextView) findViewById(R.id.tv_guanli);
        tv_jubao = (TextView) findViewById(R.id.tv_jubao);

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        iv_addtag = (ImageView) findViewById(R.id.iv_addtag);
        bqview = (BiaoQianView) findViewById(R.id.bqview);
        infoView = (InfoView2) findViewById(R.id.infoView);

        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_haoma = (TextView) findViewById(R.id.tv_haoma);
        tv_numbertype = (TextView) findViewById(R.id.tv_numbertype);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_cost = (TextView) findViewById(R.id.tv_shell);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_favnum = (TextView) findViewById(R.id.tv_favnum);
        tagsLL = (LinearLayout) findViewById(R.id.tagsLL);
        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);

        // pk is read here, so onGetBundle must already have run for the label to reflect it.
        if(TextUtils.isEmpty(pk)){
            tv_atta.setText("@Ta");
        }else {
            tv_atta.setText("去她直播间");
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_pointname.setText(App.getApp().getAppConfig().point_name);
        // Every optional action starts hidden, and the role checks below reveal only what this
        // viewer may use.
        tv_gift.setVisibility(View.GONE);
        sendgiftv.setVisibility(View.GONE);
        iv_addtag.setVisibility(View.GONE);
        tagsLL.setVisibility(View.VISIBLE);
        xiamaiv.setVisibility(View.GONE);
        mutev.setVisibility(View.GONE);
        tv_xiamai.setVisibility(View.GONE);
        tv_mute.setVisibility(View.GONE);
        tv_contact.setText("抱麦");

        // Roles are checked in order and the first match wins: the viewer is the target, the
        // viewer owns the room (usernumber equals mRoomNumber), the target is the anchor, the
        // viewer is an admin, or anyone else. A room admin viewing the anchor falls into the third
        // branch and sees report, not manage.
        if (App.getApp().getUserInfo().userid
                .equals(mUserId)) {
            // 自己
            tv_guanli.setVisibility(View.GONE);
            tv_jubao.setVisibility(View.GONE);
            contactv.setVisibility(View.GONE);
            tv_contact.setVisibility(View.GONE);

            // Hides the whole row that holds the follow button, not just the button.
            View view = (View) tv_follow.getParent();
            view.setVisibility(View.GONE);
        } else if (App.getApp().getUserInfo().usernumber
                .equals(mRoomNumber)) {
            // 主播
            tv_guanli.setVisibility(View.VISIBLE);
            tv_jubao.setVisibility(View.GONE);
            // For a target on the mic the owner gets off-mic and mute, and not the contact button
            // that triggers onLianMai; otherwise only that contact button is shown.
            if(isMicUser) {
                xiamaiv.setVisibility(View.VISIBLE);
                mutev.setVisibility(View.VISIBLE);
                tv_xiamai.setVisibility(View.VISIBLE);
                tv_mute.setVisibility(View.VISIBLE);
                contactv.setVisibility(View.GONE);
                tv_contact.setVisibility(View.GONE);
            }else {
                contactv.setVisibility(View.VISIBLE);
                tv_contact.setVisibility(View.VISIBLE);
            }
        } else if (mIsAnchor) {
            tv_guanli.setVisibility(View.GONE);
            tv_jubao.setVisibility(View.VISIBLE);
            contactv.setVisibility(View.GONE);
            tv_contact.setVisibility(View.GONE);
        } else {
            if (mAdmins != null && mAdmins.contains(App.getApp().getUserInfo().userid)) {// 房管
                tv_guanli.setVisibility(View.VISIBLE);
                tv_jubao.setVisibility(View.GONE);
                contactv.setVisibility(View.GONE);
                tv_contact.setVisibility(View.GONE);
            } else {
                tv_guanli.setVisibility(View.GONE);
                tv_jubao.setVisibility(View.VISIBLE);
                contactv.setVisibility(View.GONE);
                tv_contact.setVisibility(View.GONE);
            }
        }

        // Runs after the role branches so that an earlier setGuanLiGone overrides them.
        if (isGuanLiGone) {
            tv_guanli.setVisibility(View.GONE);
        }
    }

    /**
     * Works whether or not the views have been found: it hides the button now if it exists and
     * sets the flag for onInitViews either way.
     */
    public void setGuanLiGone() {
        if(tv_guanli!=null){
            tv_guanli.setVisibility(View.GONE);
        }
        isGuanLiGone = true;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Taps on either container close the card, the same as iv_close.
        parentRL.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_atta.setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_private.setOnClickListener(this);
        tv_guanli.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);

        avatarView.setOnClickListener(this);

        iv_addtag.setOnClickListener(this);

        tv_mute.setOnClickListener(this);
        tv_xiamai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.parentLL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_follow:
                if (App.getApp().getUserInfo().userid
                        .equals(mUserId)) {
                    showToastShort(getResources().getString(R.string.User_txt_1));
                    return;
                }
                if (mUserInfo == null) {
                    return;
                }
                // If already following, the card always unfollows over HTTP. If not and the target
                // is the anchor, the state flips locally and the host follows through
                // onFollowUser, with no request made here; without a listener nothing happens.
                // Otherwise followUser sends the request.
                if ("1".equals(mUserInfo.is_follow)) {
                    unfollowUser();
                } else {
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
                break;
            case R.id.tv_atta:
                if (listener != null&&mUserInfo !=null) {
                    listener.onAtTa(mUserInfo.haoma,mUserInfo.nickname);
                }
                break;
            case R.id.tv_gift:
                if (listener != null&&mUserInfo !=null) {
                    listener.onSendGift(mUserId,mUserInfo.nickname);
                }
                break;
            case R.id.tv_contact:
                //连麦
                if (listener != null && mUserInfo != null) {
                    // With no seat id the two-argument callback is used, otherwise the
                    // three-argument one, which does nothing unless the host overrides it.
                    if (TextUtils.isEmpty(seat_id)){
                        listener.onLianMai(mUserId, mUserInfo.haoma);
                    }else {
                        listener.onLianMai(mUserId, mUserInfo.haoma ,seat_id);
                    }

                }
                break;
            case R.id.tv_private:
                if (App.getApp().getUserInfo().userid
                        .equals(mUserId)) {
                    showToastShort(getResources().getString(R.string.User_txt_2));
                    return;
                }
                if (listener != null&&mUserInfo !=null) {
                    listener.onPrivate(mUserId,mUserInfo.nickname);
                }
                break;
            case R.id.tv_guanli:
                if (listener != null&&mUserInfo!=null) {
                    listener.onGuanLi(mUserId, isBan, isJinBo);
                }
                break;
            case R.id.tv_jubao:
                jubaoClick();
                break;
            case R.id.avatarView:
                // Uses whatever mUserId holds now, which before the fetch is the bundle value.
                UserInfoActivity.startFrom(getActivity(), mUserId);
                break;
            case R.id.iv_addtag:// 加印象
                if (listener != null) {
                    listener.onAddTag(mUserId);
                }
                break;
            case R.id.tv_mute:
                //禁麦/解麦
                EventBus.getDefault().post(new MuteUserEvent(mUserNumber,seat_id));
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_xiamai:
                EventBus.getDefault().post(new XiaMaiUserEvent(mUserNumber));
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus subscription started in onCreate, so later redraw posts no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Looks the target up by id, or by user number when the id is empty, and adds roomnumber when
     * it is known. With no userid and usernumber 1234, for example, the path ends in detail/1234?
     * and carries type=roomnumber.
     */
    public void getUserInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        if (!TextUtils.isEmpty(mRoomNumber)) {
            requestParam.add("roomnumber", mRoomNumber);
        }
        String userId = mUserId;
        // 没有用户id时按房间号查询
        if (StringUtil.isEmptyOrNull(userId)) {
            requestParam.add("type", "roomnumber");
            userId = mUserNumber;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/"
                + userId + "?", requestParam, new HttpListener() {

            @Override
            public void onHttpSuccess(String result) {
                try {

                    Gson gson = new Gson();
                    User mUserModel = gson
                            .fromJson(result, User.class);
                    // On code 200 the card stores the profile, adopts the server id, derives isBan
                    // and isJinBo and posts the redraw signal; any other code toasts the server
                    // message, with a fallback text.
                    if (mUserModel.getApi_code().equals("200")) {
                        mUserInfo = mUserModel;
                        mUserId = mUserInfo.id;
                        isBan = "2".equals(mUserInfo.black_level);
                        isJinBo = "1".equals(mUserInfo.is_no_play);
                        EventBus.getDefault().post(userCardInfoData);
                    } else {
                        showToastShort(mUserModel.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling, a null api_code included, ends here
                    // with a parse-error toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    /**
     * Runs on the main thread whatever thread posted, so the views are only touched there. Because
     * EventBus subscribes by type, a post from any registered card redraws every registered card,
     * each from its own mUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoGet(UserCardInfoData event) {
        showInfo();
    }

    private void showInfo() {
        // There is nothing to draw until the fetch succeeds; the anchor follow path in onClick
        // also calls this directly.
        if (mUserInfo == null) {
            return;
        }
        ImageUtil.showUrl(getContext(), iv_huangjin, mUserInfo.duanwei);
        // "0" or empty hides the rank icon, and "1" to "6" each set a matching background and
        // icon. Any other value leaves both views as they were. The numbered branches never set
        // visibility, so they rely on iv_guibin's visibility from the layout.
        if ("0".equals(mUserInfo.guizhu)||TextUtils.isEmpty(mUserInfo.guizhu)) {
            iv_guibin.setVisibility(View.GONE);
        } else if ("1".equals(mUserInfo.guizhu)) {
            iv_juewei.setBackgroundResource(R.mipmap.nan_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei1);
        } else if ("2".equals(mUserInfo.guizhu)) {
            iv_juewei.setBackgroundResource(R.mipmap.zi_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei2);
        } else if ("3".equals(mUserInfo.guizhu)) {
            iv_juewei.setBackgroundResource(R.mipmap.bo_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei3);
        } else if ("4".equals(mUserInfo.guizhu)) {
            iv_juewei.setBackgroundResource(R.mipmap.hou_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei4);
        } else if ("5".equals(mUserInfo.guizhu)) {
            iv_juewei.setBackgroundResource(R.mipmap.gong_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei5);
        } else if ("6".equals(mUserInfo.guizhu)) {
            iv_juewei.setBackgroundResource(R.mipmap.huang_bg);
            iv_guibin.setImageResource(R.mipmap.icon_guizu_juewei6);
        }
        if (mUserInfo == null) {
            return;
        }
        // 头像框
        try {
            for(int i =0;i<propConfigBean.getData().getHead().getData().size();i++){
                if(propConfigBean.getData().getHead().getData().get(i).getId().equals(mUserInfo.user_head_id)){
                    avatarView.setBackground(null);
                    ImageUtil.showUrl(getActivity(),iv,propConfigBean.getData().getHead().getData().get(i).getImages());
                }
            }

        }catch(Exception e){

        }
        ArrayList<YingXiang> yinxiang = mUserInfo.yinxiang;
        // False for a null or empty list, and bqview then keeps whatever it showed before.
        boolean hasYinxiang = !(yinxiang == null || yinxiang
                .size() == 0);


        // Impressions and the add-tag button appear only when the target is the anchor, and
        // add-tag is also withheld when the viewer is the target.
        if (mIsAnchor) { // 主播
            if (hasYinxiang) {
                bqview.setYingXiang(yinxiang);
                tagsLL.setVisibility(View.VISIBLE);
            }
            if (!App.getApp()
                    .getUserInfo().userid
                    .equals(mUserId)) {
                iv_addtag.setVisibility(View.VISIBLE);
            }
        }
        // The gift and ticket totals are formatted by NumberFixUtil.fixWan before they are shown.
        tv_cost.setText(NumberFixUtil.fixWan(mUserInfo.total_send_gift));
        // The avatar URL is built from the id and the avatar update time, so a changed time gives
        // a new URL.
        avatarView.setAvatarUrl(NetConfig.getAvatar(mUserId, mUserInfo.update_avatar_time));
        avatarView.setVipTime(mUserInfo.vip_util);
        infoView.setNickStyle(140, getResources().getColor(R.color.room_usercard_username));
        tv_nicheng.setText(mUserInfo.nickname);
        infoView.setNick(mUserInfo.nickname);
        infoView.setGender(mUserInfo.gender);

        infoView.setLevel(mUserInfo.rank_id);
        infoView.setLevel2(mUserInfo.starlevel);
        tv_haoma.setText(mUserInfo.haoma);
        tv_fannum.setText(String.valueOf(mUserInfo.fans_num));
        tv_favnum.setText(String.valueOf(mUserInfo.follow_num));
        // An empty hometown falls back to the default location-failure text.
        tv_place.setText(TextUtils.isEmpty(mUserInfo.hometown_city) ? getResources().getString(
                R.string.Location_failure_default)
                : mUserInfo.hometown_city);
        tv_point.setText(NumberFixUtil.fixWan(mUserInfo.total_ticket));

        // Only "1" counts as followed; any other value, null included, shows the follow label.
        if ("1".equals(mUserInfo.is_follow)) {
            tv_follow.setText(yiguanzhu);
        } else {
            tv_follow.setText(guanzhu);
        }

        // Visibility here depends only on mute, so "0" or "1" shows the button after the fetch
        // even where onInitViews hid it.
        if (mute == null) {
            tv_mute.setVisibility(View.GONE);
        } else {
            if (mute.equals("0")) {
                tv_mute.setText("禁麦");
                tv_mute.setVisibility(View.VISIBLE);
            } else if (mute.equals("1")) {
                tv_mute.setText("解禁");
                tv_mute.setVisibility(View.VISIBLE);
            } else {
                tv_mute.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Repeats the self check that onClick also makes. Success sets is_follow to "1" and posts the
     * redraw signal; a failure only toasts and leaves the label as it was.
     */
    private void followUser() {
        if (!mUserId.equals(App.getApp().getUserInfo().userid)) {
            HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + mUserId
                    + "?", null, new HttpListener() {

                @Override
                public void onHttpSuccess(String arg0) {
                    try {
                        Gson gson = new Gson();
                        ResponseResult mResult = gson.fromJson(arg0,
                                ResponseResult.class);
                        if (mResult.getApi_code().equals("200")) {
                            mUserInfo.is_follow = "1";
                            EventBus.getDefault().post(userCardInfoData);
                        } else {
                            showToastShort(mResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                        }
                    } catch (Exception e) {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                }

                @Override
                public void onException(Throwable arg0) {
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }
            });
        } else {
            showToastShort(getResources().getString(R.string.User_txt_1));
        }
    }

    /**
     * No self check here, since onClick's check runs first. On success the state becomes "0" and
     * the card redraws; for the anchor, the host is also told through onUnFollowUser, mirroring
     * the local follow path in onClick.
     */
    private void unfollowUser() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + mUserId
                + "?", null, new HttpListener() {

            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    Gson gson = new Gson();
                    ResponseResult mResult = gson.fromJson(arg0,
                            ResponseResult.class);
                    if (mResult.getApi_code().equals("200")) {
                        mUserInfo.is_follow = "0";
                        EventBus.getDefault().post(userCardInfoData);
                        if (mIsAnchor) {
                            if (listener != null) {
                                listener.onUnFollowUser(mUserId);
                            }
                        }
                    } else {
                        showToastShort(mResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    public void onJinBo() {
        // Chooses by the isJinBo flag from the last successful fetch.
        if (isJinBo) {
            jieJinBo();
        } else {
            jinBo();
        }
    }

    private void jieJinBo() {

    }

    private void jinBo() {

    }

    /**
     * Reports mUserId with a single GET; the outcome only shows as a toast, and no state changes.
     */
    private void jubaoClick() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/person/" + mUserId
                + "?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String arg0) {
                try {
                    Gson gson = new Gson();
                    ResponseResult mResult = gson.fromJson(arg0, ResponseResult.class);
                    if (mResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.UserDetail_tip_5));
                    } else {
                        showToastShort(mResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable arg0) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    /**
     * Every listener call is null-checked, so without a listener only the EventBus posts, the
     * avatar, report, follow and unfollow actions still work.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host implements to act on the room and to dismiss the card.
     */
    public interface Listener {
        void onClose();

        void onFollowUser(String userid);

        void onUnFollowUser(String userid);

        void onAddTag(String userid);

        void onSendGift(String userid,String nickname);

        void onLianMai(String userid, String haoma);

        /**
         * The default does nothing, so a host that does not override it ignores contact clicks
         * whenever seat_id is set.
         */
        default void onLianMai(String userid, String haoma ,String seat_id){

        }

        void onPrivate(String userid,String nickname);

        void onGuanLi(String userid, boolean isBan, boolean isJinBo);

        void onAtTa(String haoma,String nickname);
    }


}
