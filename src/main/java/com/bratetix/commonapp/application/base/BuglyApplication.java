/*
 * Application base that records itself in a static field on creation. It keeps a thread-safe deque
 * of open activities, which exitApplication walks to finish them all.
 */
package com.bratetix.commonapp.application.base;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Application that keeps every open activity (AbsActivity adds and removes itself), so that the
 * whole app can be closed at once.
 */
public class BuglyApplication extends Application {
    public static BuglyApplication buglyApplication;

    private final LinkedBlockingDeque<Activity> mActivityStack = new LinkedBlockingDeque<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate has run.
        buglyApplication = this;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public LinkedBlockingDeque<Activity> getActivityStack() {
        return mActivityStack;
    }

    /**
     * Finishes every open activity; the process stays.
     */
    public void exitApplication() {
        exitApplication(false);
    }

    /**
     * Finishes every open activity and, when killProcess is set, ends the process too.
     */
    public void exitApplication(boolean killProcess) {
        // The deque's iterator does not fail when activities remove themselves during the loop.
        for (Activity activity : mActivityStack) {
            activity.finish();
        }
        // Cleared at once, because finish only requests the close.
        mActivityStack.clear();
        if (killProcess) {
            // killProcess ends the process, so System.exit is reached only if that call returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
