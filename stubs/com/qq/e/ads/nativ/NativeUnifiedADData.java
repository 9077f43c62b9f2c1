// Stand-in for the gdt ad network SDK's native ad. It serves no ad: it is made with its ad's data
// and keeps every listener it is handed, so that the app playing the network's part can call them.
// appStatus and progress are what the app sets for the download.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final int adPatternType;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private View videoView;
    public int appStatus;
    public int progress;
    public boolean destroyed;
    public boolean resumed;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;

    /**
     * A null appName leaves the ad without app info.
     */
    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, int adPatternType, String appName) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.appMiitInfo = appName == null ? null : new NativeUnifiedADAppMiitInfo(appName);
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Every view of both lists calls onADClicked on the event listener set by the time it is
     * clicked.
     */
    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }

    /**
     * Puts the ad's video view into the container and keeps the media listener.
     */
    public void bindMediaView(FrameLayout container, VideoOption option, NativeADMediaListener listener) {
        if (videoView == null) {
            videoView = new View(container.getContext());
        }
        // Unlike the gdt SDK, no video plays here and the media listener is never called.
        container.addView(videoView);
        mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
        resumed = true;
    }

    /**
     * Only marks the ad; the gdt SDK's destroy also frees the ad's resources.
     */
    public void destroy() {
        destroyed = true;
    }
}
