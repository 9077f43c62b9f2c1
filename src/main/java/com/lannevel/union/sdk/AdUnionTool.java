package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's entry. The app calls init once with its Application; every part of the SDK reads the
 * context kept here.
 */
public final class AdUnionTool {
    /**
     * Built eagerly, so getContext returns null until init has run.
     */
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * Keeps the application context, starts tracking the app's activities and inits the adx SDK
     * with the same context.
     */
    public void init(Context context) {
        // The application context is kept, never the one passed in, so an Activity given to init
        // is not held for the life of the process.
        this.context = context.getApplicationContext();
        UnionActivityUtils.getInstance().init((Application) this.context);
        AdTool.getAdTool().init(this.context);
    }

    public Context getContext() {
        return context;
    }
}
