/*
 * Screen base that loads the prop config before the superclass's onCreate and fetches and stores
 * the logged-in user. getSelfUserInfo and the static requestSelfUserInfo send one GET. On an
 * api_code of "200" the reply is saved, through the activity's saveUserInfo when an activity is
 * given and through saveUser otherwise, and the stored user is then posted on the EventBus.
 * saveUser maps the server's User field by field into a new UserInfo and keeps a few values from
 * the stored one.
 */
package com.bratetix.commonapp.application.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bratetix.commonapp.application.abs.AbsActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.login.Oauths;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.HttpListener;

/**
 * Activity base of the app: AbsActivity's lifecycle hooks plus the logged-in user (read from the
 * server, saved through App) and the prop config.
 */
public abstract class BaseActivity extends AbsActivity implements View.OnClickListener {
    /**
     * "1" while a room is kept open in the floating window; the next room or the main screen then
     * closes that window first.
     */
    public static String isforce = "0";

    public PropConfigBean propConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set for any code that runs inside
        // the superclass's onCreate.
        propConfigBean = App.getApp().getPropConfigFromPreference();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Fetches the logged-in user (GET users?) and saves it; on success the new UserInfo is posted
     * on the EventBus.
     */
    public void getSelfUserInfo() {
        // Passing this routes saving through saveUserInfo, so a screen's override decides what is
        // stored.
        requestSelfUserInfo(this);
    }

    static void requestSelfUserInfo() {
        // Without an activity the static saveUser is used; BaseFragment takes this path.
        requestSelfUserInfo(null);
    }

    /** The user is saved through the activity's saveUserInfo when there is one (screens override it). */
    static void requestSelfUserInfo(final BaseActivity activity) {
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.version + NetConfig.selfdetail, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    // A reply that fails to parse, or a null result from Gson, ends in the empty
                    // catch, and a network error ends in the empty onException. In both cases the
                    // stored user stays as it was and nothing is posted.
                    User user = new Gson().fromJson(content, User.class);
                    // The && short-circuits, so a non-"200" code saves nothing and posts nothing.
                    // What is posted is the UserInfo read back from App after saving, not the
                    // parsed User.
                    if ("200".equals(user.getApi_code()) && (activity != null ? activity.saveUserInfo(user) : saveUser(user))) {
                        EventBus.getDefault().post(App.getApp().getUserInfo());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    /**
     * Saves the server's user as the logged-in UserInfo. Tokens the server leaves out are kept
     * from the stored user; so are the settings only this device keeps (isYinshen).
     */
    public boolean saveUserInfo(User user) {
        return saveUser(user);
    }

    static boolean saveUser(User user) {
        // A null user or one without id is refused with false, and the stored UserInfo stays
        // untouched.
        if (user == null || TextUtils.isEmpty(user.id)) {
            return false;
        }
        UserInfo old = App.getApp().getUserInfo();
        // A fresh object is filled, so any field not copied below keeps UserInfo's default unless
        // it is restored from old.
        UserInfo info = new UserInfo();
        info.userid = user.id;
        info.usernumber = user.haoma;
        info.unique_id = user.unique_id;
        info.nickname = user.nickname;
        info.usertype = user.usertype;
        info.gender = user.gender;
        info.update_avatar_time = user.update_avatar_time;
        info.summary = user.summary;
        info.emotion = user.emotion;
        info.job = user.job;
        info.age = user.age;
        info.birthday = user.birthday;
        info.constellation = user.constellation;
        info.hometown_province = user.hometown_province;
        info.hometown_city = user.hometown_city;
        info.follow_num = user.follow_num;
        info.fans_num = user.fans_num;
        info.exp = user.exp;
        info.star_now_exp = user.star_now_exp;
        info.star_min_exp = user.star_min_exp;
        info.star_max_exp = user.star_max_exp;
        info.starlevel = user.starlevel;
        info.rank_id = user.rank_id;
        info.guizhu = user.guizhu;
        info.guizhu_vailddate = user.guizhu_vailddate;
        info.vip_util = user.vip_util;
        info.tuijianren = user.tuijianren;
        info.live_banner = user.live_banner;
        info.balance = user.balance;
        // point and totalpoint come from the ticket fields.
        info.point = user.ticket;
        info.totalpoint = user.total_ticket;
        info.is_chongzhi = user.is_chongzhi;
        info.is_no_play = user.is_no_play;
        info.isrootuser = user.isrootuser;
        info.is_yunying = user.is_yunying;
        info.person_verify = user.person_verify;
        info.beibei_verify = user.beibei_verify;
        info.qr_code = user.qr_code;
        info.qr_link = user.qr_link;
        info.push_video_add = user.push_video_add;
        info.push_video_add2 = user.push_video_add2;
        info.user_photos = user.user_photos;
        info.isotoon = user.isOTOOn();
        info.otoprice = user.onetoone_money;
        // With no switchs block the push flag is false.
        info.ispushon = user.switchs != null && "1".equals(user.switchs.push_on);
        if (user.oauths != null) {
            for (Oauths o : user.oauths) {
                // Only oauth entries of type "1" set bindmobile; if several match, the last one
                // wins.
                if ("1".equals(o.type)) {
                    info.bindmobile = o.external_name;
                }
            }
        }
        info.token = user.token;
        info.openfire_user = user.openfire_user;
        info.openfire_token = user.openfire_token;
        if (old != null) {
            if (TextUtils.isEmpty(info.token)) {
                info.token = old.token;
            }
            // openfire_user and openfire_token are restored as a pair, keyed on the user alone. A
            // server token sent without its user is therefore replaced by the stored one, and the
            // pair stays matched.
            if (TextUtils.isEmpty(info.openfire_user)) {
                info.openfire_user = old.openfire_user;
                info.openfire_token = old.openfire_token;
            }
            // isYinshen always comes from the stored user; with no stored user it keeps the new
            // object's default.
            info.isYinshen = old.isYinshen;
        }
        App.getApp().saveUserInfo(info);
        return true;
    }

    /**
     * Sets the share SDK up for this screen (user info is fetched with the authorisation).
     */
    public void setSharePlatform() {
        UMShareAPI.get(this).setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true));
    }
}
