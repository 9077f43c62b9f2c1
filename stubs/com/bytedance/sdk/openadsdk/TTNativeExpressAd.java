// Stand-in for the tt ad network SDK's express ad. It serves no ad: it is made with its ad's data
// and keeps every listener it is handed, so that the app playing the network's part can call them.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final int interactionType;
    private final float width;
    private final float height;
    private View expressAdView;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ExpressAdInteractionListener expressInteractionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, int interactionType, float width, float height) {
        this.context = context;
        this.interactionType = interactionType;
        this.width = width;
        this.height = height;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressInteractionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = new View(context);
        }
        return expressAdView;
    }

    /**
     * Answers the interaction listener with the ad's view and the size it was made with.
     */
    public void render() {
        expressInteractionListener.onRenderSuccess(getExpressAdView(), width, height);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
