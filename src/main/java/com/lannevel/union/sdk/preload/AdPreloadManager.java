package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the next draw ad for a slot while the current one shows, and keeps it, one a slot id,
 * until the app asks for it.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager instance = new AdPreloadManager();
    /**
     * One ad per slot id. Every read and write holds this map's lock.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new HashMap<>();

    private AdPreloadManager() {
    }

    public static AdPreloadManager getInstance() {
        return instance;
    }

    /**
     * Asks the adx SDK for a draw video ad for the slot's id. A loaded ad replaces the one kept for
     * the slot; a failure is reported with its code and message.
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        AdTool.getAdTool().loadDrawVideoAd(slot.getId(), new AdTool.DrawVideoAdListener() {
            @Override
            public void onLoad(LiquidDrawVideoAd ad) {
                // Only id, title and source are set, so cpm and wfSort stay null and reports name
                // them null.
                DrawAdInfo info = new DrawAdInfo();
                info.adId = ad.getId();
                info.title = ad.getTitle();
                info.sourceName = "adx";
                synchronized (drawAds) {
                    drawAds.put(slot.getId(), new DrawVideoAdImpl(ad, info, slot));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // No ad was had, so the error carries a null adInfo.
                AdInfo.reportError(null, "adx", code, msg);
            }
        });
    }

    /**
     * Hands the ad kept for the slot over once. Null where none is kept or it is no longer valid.
     */
    public UnionDrawVideoAd getDrawAd(UnionAdSlot slot) {
        UnionDrawVideoAd ad;
        synchronized (drawAds) {
            // Removed rather than read, so each ad is handed out once. An invalid ad is dropped as
            // well, and the slot stays empty until the next preload loads.
            ad = drawAds.remove(slot.getId());
        }
        // The validity check runs outside the lock, on an ad no other caller can now get.
        if (ad == null || !ad.isValid()) {
            return null;
        }
        return ad;
    }
}
