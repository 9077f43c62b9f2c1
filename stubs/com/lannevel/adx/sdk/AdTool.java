// Stand-in for the adx ad SDK. It fetches no ad: a draw ad load is answered from the ads the app
// has handed it, in the order handed, and with an error where none is left.
package com.lannevel.adx.sdk;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Queue;

public final class AdTool {
    public static final int ERROR_NO_AD = 20001;
    private static final AdTool adTool = new AdTool();
    private final Queue<LiquidDrawVideoAd> drawVideoAds = new ArrayDeque<>();
    private Context context;

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Hands the SDK an ad that its next draw ad load serves.
     */
    public synchronized void addDrawVideoAd(LiquidDrawVideoAd ad) {
        drawVideoAds.add(ad);
    }

    public void loadDrawVideoAd(String codeId, DrawVideoAdListener listener) {
        LiquidDrawVideoAd ad;
        synchronized (this) {
            ad = drawVideoAds.poll();
        }
        if (ad == null) {
            listener.onError(ERROR_NO_AD, "no ad for " + codeId);
        } else {
            listener.onLoad(ad);
        }
    }

    public interface DrawVideoAdListener {
        void onLoad(LiquidDrawVideoAd ad);

        void onError(int code, String msg);
    }
}
