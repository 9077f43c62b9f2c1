/*
 * Tests the report lines and the preloading that DrawVideoAdImpl triggers from a tt draw feed ad's
 * callbacks. feedAd wires the impl to a TTDrawFeedAd and returns the ad, so each test can call the
 * listeners the impl registered on it. The tests check the recorded reports() lines, the preload
 * queue for the slot, and the download store in shared preferences.
 */
package com.lannevel.union.sdk.banner;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadHandler;
import com.lannevel.union.sdk.preload.AdPreloadManager;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReportsAndPreloadTest extends DrawAdTestBase {

    /**
     * The ad has interaction type 4 and a 15-second duration, so the impl also sets a download
     * listener on it.
     */
    private TTDrawFeedAd feedAd(DrawAdInfo info) {
        TTDrawFeedAd ad = new TTDrawFeedAd(app, "应用名", "一段描述", "下载", 4, 15, null, null);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info, slot);
        impl.setVideoListener(video);
        impl.setInteractionListener(interaction);
        return ad;
    }

    @Test
    public void exposureReportsAndPreloadsTheNextAdForTheSlotOnce() {
        TTDrawFeedAd ad = feedAd(info("tt", 15000));
        // An adx ad is queued so that exposure has a next ad to preload.
        AdTool.getAdTool().addDrawVideoAd(new LiquidDrawVideoAd(app, "adx-next", "下一个", 9, 720f, 1280f));
        ad.interactionListener.onAdShow(ad);
        assertEquals(Arrays.asList("show source=tt adId=tt-1 wfSort=2 cpm=12.5",
                "expose source=tt adId=tt-1 wfSort=2 cpm=12.5"), reports());

        // The preloaded ad can be taken only once. The next getDrawAd for the slot gives null.
        UnionDrawVideoAd next = AdPreloadManager.getInstance().getDrawAd(slot);
        assertEquals("adx-next", next.getId());
        assertEquals("下一个", next.getTitle());
        assertEquals("adx", next.getSource());
        assertEquals("adx", next.source());
        assertNull(AdPreloadManager.getInstance().getDrawAd(slot));

        // A second exposure finds no ad to preload and writes an error line with code 20001 as the
        // fifth report.
        ad.interactionListener.onAdShow(ad);
        assertEquals("error source=adx code=20001 msg=no ad for draw_slot adInfo=null", reports().get(4));
        assertNull(AdPreloadManager.getInstance().getDrawAd(slot));
    }

    @Test
    public void clicksPausesCompletionAndErrorsWriteTheirLines() throws InterruptedException {
        TTDrawFeedAd ad = feedAd(info("tt", 15000));
        ad.interactionListener.onAdCreativeClick(ad.getAdView(), ad);
        ad.videoAdListener.onVideoAdStartPlay(ad);
        // This sleeps in real time, so the played time at the pause is at least 20 ms.
        Thread.sleep(20);
        ad.videoAdListener.onVideoAdPaused(ad);
        long played = lastPlayed();
        assertTrue(played >= 20 && played < 10000);
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        ad.videoAdListener.onVideoAdPaused(ad);
        assertTrue(lastPlayed() < 10000);
        ad.videoAdListener.onVideoAdComplete(ad);
        ad.videoAdListener.onVideoError(2, 9);
        assertEquals(Arrays.asList("click", "video_pause", "video_pause", "video_complete", "error"),
                events(reports()));
        assertEquals("error source=tt code=60009 msg=2:9 adInfo={\"id\":1}", reports().get(4));
    }

    @Test
    public void aDownloadReportsItsStartAndFinishOnceAndIsKept() {
        // Two progress calls and two finish calls give one start report and one finish report. The
        // ad's id tt-1 is kept with the value "data-tt".
        TTAppDownloadListener download = feedAd(info("tt", 15000)).downloadListener;
        download.onDownloadActive(100, 10, "a.apk", "应用名");
        download.onDownloadActive(100, 50, "a.apk", "应用名");
        download.onDownloadFinished(100, "a.apk", "应用名");
        download.onDownloadFinished(100, "a.apk", "应用名");
        assertEquals(Arrays.asList("download_start", "download_finish"), events(reports()));
        assertEquals("data-tt", app.getSharedPreferences(AdDownloadHandler.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("tt-1", null));
    }

    @Test
    public void aDownloadWithoutInfoIsReportedButNotKept() {
        TTNativeExpressAd ad = new TTNativeExpressAd(app, 4, 360f, 640f);
        // With no info, every field of the report prints as null and nothing is written to the
        // download store.
        new DrawVideoAdImpl(ad, null, slot).setInteractionListener(interaction);
        ad.downloadListener.onDownloadFinished(100, "a.apk", "应用名");
        assertEquals(Arrays.asList("download_finish source=null adId=null wfSort=null cpm=null"), reports());
        assertTrue(app.getSharedPreferences(AdDownloadHandler.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
