package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;

import java.util.Map;

/** Part F's tests: a logged-in user as the app holds one after the home screen (user type, youth-mode state). */
final class Me {

    private Me() {
    }

    static Map<String, Object> login(String nickname) {
        Map<String, Object> u = SocialTestUsers.login(nickname);
        UserInfo me = App.getApp().getUserInfo();
        me.usertype = "0";
        me.balance = "0";
        App.getApp().saveUserInfo(me);
        App.getApp().saveModeCheck(new ModeCheck());
        return u;
    }
}
