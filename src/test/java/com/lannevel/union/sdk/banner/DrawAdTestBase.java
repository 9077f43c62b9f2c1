/*
 * Common setup for the banner tests: each test starts with the SDK inited, a resumed Activity and
 * an empty log. Events reach the test through the listeners, which add one short string per
 * callback to a shared list, and through the report lines, which the helpers read back from the
 * log.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.report.AdInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An app's part: the SDK inited with the application, a resumed Activity, and listeners that
 * write down what they receive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DrawAdTestBase {
    protected Application app;
    protected Activity activity;
    /**
     * Scene 0.
     */
    protected final UnionAdSlot slot = new UnionAdSlot("draw_slot", 0);
    /**
     * Filled by all three listeners in the order callbacks arrive, so a test compares the whole
     * sequence with one assertEquals.
     */
    protected final List<String> events = new ArrayList<>();

    /**
     * Each callback adds its name and values, e.g. "renderSuccess 360.0x640.0" or "click 1".
     */
    protected final UnionDrawVideoAd.InteractionListener interaction = new UnionDrawVideoAd.InteractionListener() {
        public void onAdClick(View view, int type) { events.add("click " + type); }
        public void onAdShow(View view, int type) { events.add("show " + type); }
        public void onRenderFail(View view, String msg, int code) { events.add("renderFail " + msg + " " + code); }
        public void onRenderSuccess(View view, float width, float height) { events.add("renderSuccess " + width + "x" + height); }
    };

    protected final UnionDrawVideoAd.VideoListener video = new UnionDrawVideoAd.VideoListener() {
        public void onVideoLoad() { events.add("load"); }
        public void onVideoError(int errorCode, int extraCode) { events.add("error " + errorCode + ":" + extraCode); }
        public void onVideoAdStartPlay() { events.add("start"); }
        public void onVideoAdPaused() { events.add("pause"); }
        public void onVideoAdContinuePlay() { events.add("continue"); }
        public void onProgressUpdate(long current, long duration) { events.add("progress " + current + "/" + duration); }
        public void onVideoAdComplete() { events.add("complete"); }
    };

    protected final UnionDrawVideoAd.CustomItemClickListener items = new UnionDrawVideoAd.CustomItemClickListener() {
        public void onTitleClick(int type) { events.add("title " + type); }
        public void onCancel() { events.add("cancel"); }
        public void onDownload() { events.add("download"); }
    };

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app);
        // Built after init so that its resume makes it the current activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared last, so the log holds only the test's own report lines, not those from setup.
        ShadowLog.clear();
    }

    /**
     * info("gdt", 15000) gives adId "gdt-1", cpm "12.5", wfSort "2", adData "data-gdt" and a 15000
     * ms video; an duration of 0 suits tests that don't count down.
     */
    protected static DrawAdInfo info(String sourceName, double videoDuration) {
        DrawAdInfo info = new DrawAdInfo();
        info.adId = sourceName + "-1";
        info.title = "标题";
        info.cpm = "12.5";
        info.wfSort = "2";
        info.sourceName = sourceName;
        info.videoDuration = videoDuration;
        info.adInfo = "{\"id\":1}";
        info.adData = "data-" + sourceName;
        return info;
    }

    /** The report lines written so far. */
    protected static List<String> reports() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdInfo.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The event word that starts each report line. */
    protected static List<String> events(List<String> reports) {
        List<String> words = new ArrayList<>();
        for (String line : reports) {
            // A line "show source=tt adId=tt-1 ..." gives "show".
            words.add(line.split(" ")[0]);
        }
        return words;
    }

    /** The played time in ms that the last video_pause report line carries. */
    protected static long lastPlayed() {
        long played = -1;
        for (String line : reports()) {
            if (line.startsWith("video_pause ")) {
                // The last matching line wins; from "... played=7500ms" it takes 7500. A pause
                // line not ending that way is left whole and makes parseLong throw; with no pause
                // line the result stays -1.
                played = Long.parseLong(line.replaceAll(".*played=(\\d+)ms$", "$1"));
            }
        }
        return played;
    }

    protected static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due; idle(0) runs
        // only those already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
