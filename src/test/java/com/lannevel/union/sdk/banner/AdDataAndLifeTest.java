package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AdDataAndLifeTest extends DrawAdTestBase {

    /**
     * With info("gdt", 15000) each getter mirrors a field, with duration converted from ms to s;
     * then validTime 1 and a 20 ms wait must turn isValid false. With null info the getters fall
     * back to "", "0", -1 and 0, getSource to "tt", until setAdInfo supplies data.
     */
    @Test
    public void theAdsDataComesFromItsInfo() throws InterruptedException {
        DrawAdInfo info = info("gdt", 15000);
        info.proType = 3;
        DrawVideoAdImpl impl = new DrawVideoAdImpl(new NativeUnifiedADData("好游戏", null, true, 2, null), info, 0, slot);
        assertEquals("gdt-1", impl.getId());
        assertEquals("标题", impl.getTitle());
        assertEquals("12.5", impl.getCpm());
        assertEquals(3, impl.getProType());
        assertEquals("gdt", impl.getSource());
        assertEquals("gdt", impl.source());
        assertEquals("2", impl.getWfSort());
        assertEquals(15.0, impl.getVideoDuration(), 0);
        assertEquals("0", impl.getCacheTime());
        assertTrue(impl.isValid());
        info.validTime = 1;
        Thread.sleep(20);
        assertFalse(impl.isValid());

        DrawVideoAdImpl bare = new DrawVideoAdImpl(new TTNativeExpressAd(app, 3, 1f, 1f), null, slot);
        assertEquals("", bare.getId());
        assertEquals("", bare.getTitle());
        assertEquals("0", bare.getCpm());
        assertEquals(-1, bare.getProType());
        assertEquals("tt", bare.getSource());
        assertNull(bare.source());
        assertEquals("", bare.getWfSort());
        assertEquals(0, bare.getVideoDuration(), 0);
        assertTrue(bare.isValid());
        bare.setAdInfo(info);
        assertSame(info, bare.getAdInfo());
        assertEquals("gdt-1", bare.getId());
    }

    /**
     * Setting the interaction listener on an express ad reports its 360x640 size as a render
     * success at once; a second call, even with null, must not replace the listener already set on
     * the backend ad.
     */
    @Test
    public void onlyTheFirstInteractionListenerIsKept() {
        TTNativeExpressAd ad = new TTNativeExpressAd(app, 3, 360f, 640f);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15000), slot);
        impl.setInteractionListener(interaction);
        TTNativeExpressAd.ExpressAdInteractionListener first = ad.expressInteractionListener;
        impl.setInteractionListener(null);
        assertSame(first, ad.expressInteractionListener);
        ad.expressInteractionListener.onAdClicked(null, 1);
        assertEquals(Arrays.asList("renderSuccess 360.0x640.0", "click 1"), events);
    }

    /**
     * Releasing one impl stops the countdown for all: the gdt ad's label stays at "14s" through 3
     * more seconds. Callbacks fired on the released tt ad no longer reach the app, yet the first
     * report line must still be show. Releasing an adx ad stops its playback and clears its view.
     */
    @Test
    public void releaseDropsTheListenersAndStopsTheSharedCountdown() {
        NativeUnifiedADData counting = new NativeUnifiedADData("好游戏", null, true, 2, null);
        DrawVideoAdImpl countingImpl = new DrawVideoAdImpl(counting, info("gdt", 15000), 1, slot);
        countingImpl.setInteractionListener(interaction);
        TextView time = countingImpl.getDrawView().findViewById(R.id.ad_video_time);
        counting.mediaListener.onVideoStart();
        idle(1000);
        assertEquals("14s", time.getText().toString());

        TTNativeExpressAd ad = new TTNativeExpressAd(app, 3, 360f, 640f);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15000), slot);
        impl.setVideoListener(video);
        impl.setInteractionListener(interaction);
        impl.release();
        idle(3000);
        assertEquals("14s", time.getText().toString());
        assertTrue(ad.destroyed);
        ad.expressInteractionListener.onAdShow(null, 1);
        ad.videoAdListener.onVideoAdStartPlay();
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0", "renderSuccess 360.0x640.0"), events);
        assertEquals("show", events(reports()).get(0));

        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(app, "adx-1", "推荐", 10, 720f, 1280f);
        DrawVideoAdImpl adxImpl = new DrawVideoAdImpl(adx, info("adx", 0), slot);
        adxImpl.render();
        idle(0);
        adxImpl.release();
        assertFalse(adx.playing);
        assertNull(adxImpl.getDrawView());
    }

    /**
     * resume and destroy must reach the gdt backend, and destroy the tt draw feed backend.
     */
    @Test
    public void destroyAndResumeReachTheBackend() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("好游戏", null, true, 2, null);
        DrawVideoAdImpl gdtImpl = new DrawVideoAdImpl(gdt, info("gdt", 0), 0, slot);
        gdtImpl.resume();
        gdtImpl.destroy();
        assertTrue(gdt.resumed);
        assertTrue(gdt.destroyed);

        TTDrawFeedAd tt = new TTDrawFeedAd(app, "应用名", "一段描述", "下载", 3, 15, null, null);
        new DrawVideoAdImpl(tt, info("tt", 0), slot).destroy();
        assertTrue(tt.destroyed);
    }
}
