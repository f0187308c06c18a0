/*
 * Decides whether private chat is allowed from a nobility level: the current user's in the first
 * method, the other party's in the second. Level 0 sets canChat false and fills reason with a
 * message naming who lacks the level.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.login.User;

public class ChatCheck {
    /**
     * 只有贵族才能使用私信
     */
    public static CheckResult canChat(UserInfo userInfo) {
        CheckResult result = new CheckResult();
        int guizu = userInfo.getGuiZhuLevel();
        if (guizu == 0) { // 非贵族
            result.reason = "您不是贵族，无法使用私信功能";
            result.canChat = false;
        } else {
            result.canChat = true;
        }
        return result;
    }


    public static CheckResult canChat(User guestUserInfo) {
        CheckResult result = new CheckResult();
        // A missing other-party user is refused with the same message as level 0.
        if (guestUserInfo == null) {
            result.reason = "对方不是贵族，无法使用私信功能";
            result.canChat = false;
            return result;
        }
        int guizu = guestUserInfo.getGuiZhuLevel();
        if (guizu == 0) { // 非贵族
            result.reason = "对方不是贵族，无法使用私信功能";
            result.canChat = false;
        } else {
            result.canChat = true;
        }
        return result;
    }

}
