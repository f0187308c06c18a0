/*
 * Application base that initialises the HttpUtilsImp singleton with this application right after
 * the parent's onCreate has set its static reference.
 */
package com.bratetix.commonapp.application.abs;

import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.util.HttpUtilsImp;

/**
 * The app's Application base: the crash-report application with its activity stack.
 */
public abstract class AbsBuglyApp extends BuglyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        HttpUtilsImp.getInstance().init(this);
    }
}
