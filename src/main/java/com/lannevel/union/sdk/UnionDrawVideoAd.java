/*
 * A single contract for a draw video ad from any network: the app reads the ad's data through the
 * getters, hands in listeners, puts getDrawView into its layout and calls render. As
 * AdDataAndLifeTest shows, getters fall back to defaults where no DrawAdInfo is set.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.DrawAdInfo;

/**
 * One draw video ad, whichever network it comes from.
 */
public interface UnionDrawVideoAd {
    void destroy();

    DrawAdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    /**
     * In seconds: a DrawAdInfo videoDuration of 15000 ms gives 15.0.
     */
    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(DrawAdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener l);

    void setVideoListener(VideoListener l);

    /**
     * Unlike getSource, this is null with no DrawAdInfo set, where getSource still names the
     * backend, such as "tt".
     */
    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }
}
