/*
 * Tests how DrawVideoAdImpl turns a NativeUnifiedADData into a draw view for each scene, and how
 * the ad's callbacks reach the app's listeners and the report lines. Each test builds through
 * bind, which wires the shared video, item and interaction listeners and attaches the view. It
 * then plays the network's part by calling the eventListener and mediaListener that the impl left
 * on the ad. The checks read the inherited events list, the reports() lines and their events(...)
 * names, and use idle to let time pass in the checks.
 */
package com.lannevel.union.sdk.banner;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GdtDrawAdTest extends DrawAdTestBase {

    /**
     * The slot comes from the inherited fields and the scene is passed in. The view is set as the
     * activity's content before it is returned, so later lookups, clicks and dialogs act on an
     * attached view; a second bind replaces the first view.
     */
    private View bind(NativeUnifiedADData ad, DrawAdInfo info, int scene) {
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info, scene, slot);
        impl.setVideoListener(video);
        impl.setCustomItemClickListener(items);
        impl.setInteractionListener(interaction);
        View view = impl.getDrawView();
        activity.setContentView(view);
        return view;
    }

    /**
     * This throws a ClassCastException if the id is not a TextView, and a NullPointerException if
     * the id is not under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scene0ShowsTheDetailCardWithTheAppsNameOrTheDefaultName() {
        DrawAdInfo info = info("gdt", 15000);
        // The unnamed ad below, whose last constructor argument is null, must fall back to this
        // name.
        info.defaultAppName = "默认应用";
        // The third argument decides the action label: true gives the download text and false
        // gives the landing text.
        View named = bind(new NativeUnifiedADData("好游戏", null, true, 2, "游戏盒子"), info, 0);
        assertEquals("游戏盒子", text(named, R.id.tv_app_name));
        assertEquals("好游戏", text(named, R.id.tv_app_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(named, R.id.tv_video_ad_action));
        assertEquals(View.GONE, named.findViewById(R.id.adInfoContainer).getVisibility());
        // The close button hides only the detail card. The unnamed view, which is never closed,
        // keeps its card visible.
        named.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, named.findViewById(R.id.rl_ad_detail_card).getVisibility());

        View unnamed = bind(new NativeUnifiedADData("好游戏", null, false, 2, null), info, 0);
        assertEquals("默认应用", text(unnamed, R.id.tv_app_name));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(unnamed, R.id.tv_video_ad_action));
        assertEquals(View.VISIBLE, unnamed.findViewById(R.id.rl_ad_detail_card).getVisibility());
    }

    @Test
    public void otherScenesShowTheTitleAndAnAppAdsTitleAsksToConfirmTheDownload() {
        DrawAdInfo info = info("gdt", 15000);
        // Scene 2 shows the title in both title and description fields, hides the timer, copies
        // the icon URL into info and puts exactly one child in video_layout.
        NativeUnifiedADData ad = new NativeUnifiedADData("好游戏", "http://127.0.0.1/icon.png", true, 2, null);
        View view = bind(ad, info, 2);
        assertEquals("好游戏", text(view, R.id.ad_title));
        assertEquals("好游戏", text(view, R.id.tv_ad_desc));
        assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals("http://127.0.0.1/icon.png", info.iconUrl);
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.video_layout)).getChildCount());

        // On this app ad the title click first opens a confirm dialog. The positive button then
        // gives "click 0", and idle(0) lets the posted "download" event arrive.
        view.findViewById(R.id.layoutTitle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0", "title 2", "click 0", "download"), events);

        // Unlike the ad above, this non-app ad counts a title click at once with no dialog. The
        // impl leaves it without a media listener.
        NativeUnifiedADData landing = new NativeUnifiedADData("好游戏", null, false, 1, null);
        bind(landing, info("gdt", 15000), 2).findViewById(R.id.layoutTitle).performClick();
        assertEquals("click 0", events.get(events.size() - 1));
        assertNull(landing.mediaListener);
    }

    @Test
    public void statusChangesRelabelBothActions() {
        NativeUnifiedADData ad = new NativeUnifiedADData("好游戏", null, true, 2, null);
        View view = bind(ad, info("gdt", 15000), 2);
        // statuses[i] pairs with labels[i]. With progress set to 42, status 4 reads "下载42%". Both
        // action views must carry each label.
        int[] statuses = {0, 32, 4, 1, 8, 16, 64};
        String[] labels = {app.getString(R.string.feed_ad_action_download), app.getString(R.string.feed_ad_action_download),
                "下载42%", app.getString(R.string.draw_ad_action_open), "安装", "下载失败，重新下载",
                app.getString(R.string.feed_ad_action_landing)};
        ad.progress = 42;
        for (int i = 0; i < statuses.length; i++) {
            ad.appStatus = statuses[i];
            ad.eventListener.onADStatusChanged();
            assertEquals(labels[i], text(view, R.id.ad_action));
            assertEquals(labels[i], text(view, R.id.tv_video_ad_action));
        }

        // On a non-app ad a status change keeps the landing label.
        NativeUnifiedADData web = new NativeUnifiedADData("好网站", null, false, 2, null);
        View webView = bind(web, info("gdt", 15000), 2);
        web.appStatus = 1;
        web.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(webView, R.id.ad_action));
    }

    @Test
    public void exposureClickAndErrorReachTheApp() {
        NativeUnifiedADData ad = new NativeUnifiedADData("好游戏", null, true, 2, null);
        // In scene 3 the info bar stays hidden until exposure and a delay that idle(3600) covers.
        View view = bind(ad, info("gdt", 15000), 3);
        View bar = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, bar.getVisibility());
        ad.eventListener.onADExposed();
        idle(3600);
        assertEquals(View.VISIBLE, bar.getVisibility());
        view.findViewById(R.id.layoutAction).performClick();
        ad.eventListener.onADError(new AdError(5004, "no fill"));
        // The report names put click after error, while the listener events put click before the
        // render failure.
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0", "show 0", "click 0", "renderFail no fill 5004"), events);
        assertEquals(Arrays.asList("show", "expose", "error", "click"), events(reports()));
    }

    @Test
    public void scene1CountsDownPausesAndResumesFromTheTimeLeft() {
        // In scene 1 the description is the reward text and the timer is shown.
        NativeUnifiedADData ad = new NativeUnifiedADData("好游戏", null, true, 2, null);
        View view = bind(ad, info("gdt", 15000), 1);
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        // Worked countdown: a 15000 ms video shows 12s after 3000 ms of play. It stays at 12s
        // through 5000 ms of pause. It shows 11s at resume, 9s two seconds later, and 0s on
        // completion.
        ad.mediaListener.onVideoLoaded(15000);
        ad.mediaListener.onVideoStart();
        idle(3000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoPause();
        idle(5000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoResume();
        idle(0);
        assertEquals("11s", text(view, R.id.ad_video_time));
        idle(2000);
        assertEquals("9s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoPause();
        // The played time recorded at the second pause must stay under 10000.
        assertTrue(lastPlayed() < 10000);
        ad.mediaListener.onVideoCompleted();
        assertEquals("0s", text(view, R.id.ad_video_time));
        ad.mediaListener.onVideoError(new AdError(6001, "decode"));
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0", "load", "start", "pause", "continue", "pause",
                "complete", "error 6001:6001"), events);
        assertEquals(Arrays.asList("video_pause", "video_pause", "video_complete", "error"), events(reports()));
        // The error report carries code 60009 and the decoder's message "6001:decode", while the
        // listener event gets "6001:6001".
        assertEquals("error source=gdt code=60009 msg=6001:decode adInfo={\"id\":1}", reports().get(3));
    }
}
