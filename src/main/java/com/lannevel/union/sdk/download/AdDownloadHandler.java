package com.lannevel.union.sdk.download;

import android.content.Context;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.DrawAdInfo;

/**
 * Keeps each finished download, the ad's id with its data, in the SDK's preferences, so that it
 * outlives the process.
 */
public final class AdDownloadHandler {
    public static final String PREFS_NAME = "union_sdk_downloads";

    private AdDownloadHandler() {
    }

    /**
     * Needs AdUnionTool.init first, as the context is null before it. Storing the same adId again
     * replaces its data.
     */
    public static void handleDownload(String adData, DrawAdInfo info) {
        AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(info.adId, adData)
                .apply();
    }
}
