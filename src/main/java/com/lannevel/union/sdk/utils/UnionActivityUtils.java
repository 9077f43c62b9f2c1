/*
 * Keeps a single app-wide record of the current activity for the SDK. Only onActivityResumed and
 * onActivityDestroyed change it; the other callbacks are required by the interface and do nothing.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the app's activities through the application's lifecycle callbacks. The current activity
 * is the one most recently resumed, held weakly, and null once it is destroyed.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils instance = new UnionActivityUtils();
    /**
     * Weak, so a finished activity can be collected even if no destroy callback clears this.
     */
    private WeakReference<Activity> currentActivity;

    private UnionActivityUtils() {
    }

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    /**
     * Activities resumed before this call go unseen, so init must run before the app shows the
     * ad's activity.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed background activity leaves the current one in place; only the current one is
        // cleared.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
