package com.lannevel.union.sdk.report;

import android.util.Log;

import com.lannevel.union.sdk.banner.DrawAdInfo;

/**
 * Writes one report line to the log for each thing an ad does. The line names the event and the
 * ad (source, id, waterfall place and cpm); an ad without info is named by nulls.
 */
public final class AdInfo {
    public static final String TAG = "UnionAdReport";

    private AdInfo() {
    }

    public static void reportShow(DrawAdInfo info) {
        report("show", info, "");
    }

    public static void reportExpose(DrawAdInfo info) {
        report("expose", info, "");
    }

    public static void reportClick(DrawAdInfo info) {
        report("click", info, "");
    }

    public static void reportVideoComplete(DrawAdInfo info) {
        report("video_complete", info, "");
    }

    /**
     * played is the time in ms that the video played before this pause.
     */
    public static void reportVideoPause(DrawAdInfo info, long played) {
        // played goes last, as " played=7500ms", because DrawAdTestBase.lastPlayed parses it from
        // the end of the line.
        report("video_pause", info, " played=" + played + "ms");
    }

    public static void reportDownloadStart(DrawAdInfo info) {
        report("download_start", info, "");
    }

    public static void reportDownloadFinish(DrawAdInfo info) {
        report("download_finish", info, "");
    }

    /**
     * adInfo is the ad's info as its server gave it, or null where no ad was had.
     */
    public static void reportError(String adInfo, String source, int code, String msg) {
        // Not built by report, so the line names no wfSort or cpm and ends with adInfo.
        Log.i(TAG, "error source=" + source + " code=" + code + " msg=" + msg + " adInfo=" + adInfo);
    }

    /**
     * A line reads, e.g., "show source=tt adId=tt-draw-001 wfSort=1 cpm=35.2". Tests take the
     * event word from before the first space, so it must stay first. extra is empty or starts with
     * a space and is appended last.
     */
    private static void report(String event, DrawAdInfo info, String extra) {
        if (info == null) {
            Log.i(TAG, event + " source=null adId=null wfSort=null cpm=null" + extra);
            return;
        }
        Log.i(TAG, event + " source=" + info.sourceName + " adId=" + info.adId + " wfSort=" + info.wfSort
                + " cpm=" + info.cpm + extra);
    }
}
