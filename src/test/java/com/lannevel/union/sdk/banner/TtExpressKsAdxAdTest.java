/*
 * Tests DrawVideoAdImpl with a tt express ad, a ks draw ad and an adx ad. For each one it checks
 * the view the impl hands out, the render result, and that each network callback is passed on as a
 * listener event and, for errors, as a report with code 60009.
 */
package com.lannevel.union.sdk.banner;

import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TtExpressKsAdxAdTest extends DrawAdTestBase {

    @Test
    public void expressAdRendersAndHandsItsEventsOn() {
        // The impl renders the express ad on construction, so the first event carries the ad's
        // 360x640 size. The impl also allows the video to be interrupted.
        TTNativeExpressAd ad = new TTNativeExpressAd(app, 4, 360f, 640f);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15000), slot);
        impl.setVideoListener(video);
        impl.setInteractionListener(interaction);
        assertSame(ad.getExpressAdView(), impl.getDrawView());
        assertTrue(ad.canInterruptVideoPlay);

        // Each express callback is forwarded in the order it arrives, with its arguments.
        ad.expressInteractionListener.onRenderFail(ad.getExpressAdView(), "timeout", 7);
        ad.expressInteractionListener.onAdShow(ad.getExpressAdView(), 5);
        ad.expressInteractionListener.onAdClicked(ad.getExpressAdView(), 5);
        TTNativeExpressAd.ExpressVideoAdListener v = ad.videoAdListener;
        v.onVideoLoad();
        v.onVideoAdStartPlay();
        v.onProgressUpdate(1000, 15000);
        v.onVideoAdPaused();
        v.onVideoAdContinuePlay();
        v.onVideoAdPaused();
        assertTrue(lastPlayed() < 10000);
        v.onVideoAdComplete();
        v.onVideoError(3, 4);
        assertEquals(Arrays.asList("renderSuccess 360.0x640.0", "renderFail timeout 7", "show 5", "click 5",
                "load", "start", "progress 1000/15000", "pause", "continue", "pause", "complete", "error 3:4"),
                events);
        assertTrue(reports().get(reports().size() - 1).startsWith("error source=tt code=60009 msg=3:4"));
    }

    @Test
    public void ksAdRendersAtOnceWithTheScreenSizeInDpAndHandsItsEventsOn() {
        KsDrawAd ad = new KsDrawAd();
        // The ks ad reports a render at once. Its size is the screen's pixel size divided by
        // density, so it is in dp.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("ks", 15000), 0, slot);
        impl.setVideoListener(video);
        impl.setInteractionListener(interaction);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals("renderSuccess " + metrics.widthPixels / metrics.density + "x"
                + metrics.heightPixels / metrics.density, events.get(0));
        assertSame(ad.getDrawView(activity), impl.getDrawView());

        ad.interactionListener.onAdShow();
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onVideoPlayStart();
        ad.interactionListener.onVideoPlayPause();
        ad.interactionListener.onVideoPlayResume();
        ad.interactionListener.onVideoPlayPause();
        assertTrue(lastPlayed() < 10000);
        ad.interactionListener.onVideoPlayEnd();
        ad.interactionListener.onVideoPlayError();
        assertEquals(Arrays.asList("show 0", "click 0", "start", "pause", "continue", "pause", "complete",
                "error 403:403"), events.subList(1, events.size()));
        assertEquals(Arrays.asList("show", "expose", "error", "click", "video_pause", "video_pause",
                "video_complete", "error"), events(reports()));
        // Index 7 is the last of the eight report lines, the video error.
        assertTrue(reports().get(7).startsWith("error source=ks code=60009 msg=403:403"));
    }

    @Test
    public void adxAdRendersWithItsSizeAndRenderStartsTheVideoOnTheMainLooper() {
        // The adx ad reports a render at once with its own 720x1280 size, and its later render
        // failures are forwarded too.
        LiquidDrawVideoAd ad = new LiquidDrawVideoAd(app, "adx-9", "推荐", 12.5, 720f, 1280f);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("adx", 15000), slot);
        impl.setInteractionListener(interaction);
        assertEquals(Arrays.asList("renderSuccess 720.0x1280.0"), events);
        ad.interactionListener.onRenderFail(ad.getView(), "timeout", 3);
        assertEquals("renderFail timeout 3", events.get(1));
        assertSame(ad.getView(), impl.getDrawView());
        assertEquals("adx-9", impl.getId());
        assertEquals("推荐", impl.getTitle());
        assertEquals(12.5, impl.getVideoDuration(), 0);

        // render posts the video start to the main looper, so playback begins only once idle(0)
        // runs that task.
        impl.render();
        assertFalse(ad.playing);
        idle(0);
        assertTrue(ad.playing);
    }
}
