/*
 * Looks up screen routers by key, with registered overrides taking priority over built-in
 * defaults. Callers register replacements through setActivity and later resolve one through
 * getActivityRouter. Both methods create the shared static map lazily, so neither has to be called
 * first.
 */
package com.bratetix.commonapp.router.manager;

import com.bratetix.commonapp.router.defaultrouter.DefaultIdentityRouter;
import com.bratetix.commonapp.router.defaultrouter.DefaultLoginRouter;
import com.bratetix.commonapp.router.imp.ActivityRouterImp;

import java.util.HashMap;

public class RouterManager {

    /**
     * Shared by all callers; a later put with the same key replaces the earlier router.
     */
    public static HashMap<String, ActivityRouterImp> mActivityRouters;

    public static final String LOGINACTIVITY = "LOGINACTIVITY";

    public static final String IDENTITYACTIVITY = "IDENTITYACTIVITY";

    public static void setActivity(String key, ActivityRouterImp activityImp) {
        if (mActivityRouters == null) {
            mActivityRouters = new HashMap<>();
        }
        mActivityRouters.put(key, activityImp);
    }

    public static ActivityRouterImp getActivityRouter(String key) {
        if (mActivityRouters == null) {
            mActivityRouters = new HashMap<>();
        }
        ActivityRouterImp activityRouterImp = mActivityRouters.get(key);
        if (activityRouterImp != null) {
            return activityRouterImp;
        }
        // The default routers are built fresh on each call and never stored in the map. An unknown
        // key yields null, and a null key throws here because a switch on a null String fails.
        switch (key) {
            case LOGINACTIVITY:
                return new DefaultLoginRouter();
            case IDENTITYACTIVITY:
                return new DefaultIdentityRouter();
            default:
                return null;
        }
    }
}
