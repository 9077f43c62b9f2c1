/*
 * Drives one tt draw feed ad through the SDK as an app would and prints each step. The SDK is
 * inited first, so the activity built next is tracked as current. The ad's data and a slot are
 * wrapped in a DrawVideoAdImpl, listeners are set, its view becomes the activity's content and
 * render is called. The ad's own listeners are then fired by hand, the button is clicked and the
 * logged reports are printed.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * An app's part, run under Robolectric by the README's example command (it is not part of the
 * test run): it shows one tt draw feed ad in an Activity, plays the network's part for one show,
 * clicks the ad's action button and prints what its listeners received and the SDK's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdExample {

    @Test
    public void showOneDrawVideoAd() {
        // Must come before the Activity is built: init registers the lifecycle callbacks, and only
        // an activity resumed after that becomes UnionActivityUtils' current activity, on which
        // the download dialog is built.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication());
        // setup() takes the Activity through create, start and resume, so it is the current
        // activity once this returns.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TTDrawFeedAd ttAd = new TTDrawFeedAd(activity, "星空消除", "三消闯关，每天都有新关卡", "立即下载", 4, 15.0, null, null);
        DrawAdInfo info = new DrawAdInfo();
        info.adId = "tt-draw-001";
        info.title = ttAd.getTitle();
        info.cpm = "35.2";
        info.wfSort = "1";
        info.sourceName = "tt";
        // In ms; getVideoDuration gives seconds, so the printed line reads 15.0s, as
        // AdDataAndLifeTest expects for the same 15000.
        info.videoDuration = 15000;
        // Scene 0; the button looked up below, btn_video_ad_action, is bound by
        // DrawVideoAdViewHolder and not by TTDrawVideoAdViewHolder.
        DrawVideoAdImpl drawAd = new DrawVideoAdImpl(ttAd, info, new UnionAdSlot("home_draw", 0));

        drawAd.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("app: onAdClick type=" + type);
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("app: onAdShow type=" + type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("app: onRenderFail " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("app: onRenderSuccess " + width + "x" + height);
            }
        });
        drawAd.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
                System.out.println("app: onVideoLoad");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                System.out.println("app: onVideoError " + errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay() {
                System.out.println("app: onVideoAdStartPlay");
            }

            @Override
            public void onVideoAdPaused() {
                System.out.println("app: onVideoAdPaused");
            }

            @Override
            public void onVideoAdContinuePlay() {
                System.out.println("app: onVideoAdContinuePlay");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                System.out.println("app: onProgressUpdate " + current + "/" + duration);
            }

            @Override
            public void onVideoAdComplete() {
                System.out.println("app: onVideoAdComplete");
            }
        });
        // The ad's view must be the content before the button is looked up below, and isShown is
        // true only for a view attached to a visible window.
        activity.setContentView(drawAd.getDrawView());
        drawAd.render();
        System.out.println("ad: " + drawAd.getSource() + " " + drawAd.getId() + " \"" + drawAd.getTitle() + "\" "
                + drawAd.getVideoDuration() + "s cpm " + drawAd.getCpm());

        // The network's part for one show: the ad shows and its video plays through.
        ttAd.interactionListener.onAdShow(ttAd);
        // Fired in a real play's order: load, start, the halfway mark of 7500 of 15000 ms, then
        // complete.
        ttAd.videoAdListener.onVideoLoad(ttAd);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ttAd.videoAdListener.onProgressUpdate(7500, 15000);
        // Runs the main looper tasks due within 6 s of clock time before completion is signalled.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        ttAd.videoAdListener.onVideoAdComplete(ttAd);

        TextView action = activity.findViewById(R.id.btn_video_ad_action);
        System.out.println("user: clicks \"" + action.getText() + "\" (shown: " + action.isShown()
                + ", selected: " + action.isSelected() + ")");
        // performClick calls the button's click listener at once, so its callbacks and report
        // lines exist before the loop below prints them.
        action.performClick();

        // ShadowLog keeps each Log call in memory; only lines tagged AdInfo.TAG, one per reported
        // event, are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdInfo.TAG)) {
            System.out.println("report: " + item.msg);
        }
    }
}
