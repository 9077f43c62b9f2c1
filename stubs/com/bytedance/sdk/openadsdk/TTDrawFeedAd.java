// Stand-in for the tt ad network SDK's draw feed ad. It serves no ad: it is made with its ad's
// data and keeps every listener it is handed, so that the app playing the network's part can call
// them.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    private final Context context;
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final double videoDuration;
    private final String iconUrl;
    private final String coverUrl;
    private View adView;
    private Bitmap adLogo;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public AdInteractionListener interactionListener;
    public VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    /**
     * videoDuration is in seconds; a null URL leaves that image out.
     */
    public TTDrawFeedAd(Context context, String title, String description, String buttonText,
                        int interactionType, double videoDuration, String iconUrl, String coverUrl) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.videoDuration = videoDuration;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public View getAdView() {
        if (adView == null) {
            // A blank View stands in for the SDK's video view, so nothing plays here.
            adView = new View(context);
        }
        return adView;
    }

    public TTImage getIcon() {
        return iconUrl == null ? null : new TTImage(iconUrl);
    }

    public TTImage getVideoCoverImage() {
        return coverUrl == null ? null : new TTImage(coverUrl);
    }

    public Bitmap getAdLogo() {
        if (adLogo == null) {
            // This is a fixed grey 28x16 bitmap, not the network's own logo.
            adLogo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(Color.GRAY);
        }
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Every view handed in, of either list, calls onAdCreativeClick when clicked.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        interactionListener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        // The real SDK calls onAdClicked for clickViews and onAdCreativeClick only for
        // creativeViews; here both lists call onAdCreativeClick.
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
