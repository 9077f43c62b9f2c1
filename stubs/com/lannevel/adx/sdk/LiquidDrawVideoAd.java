// Stand-in for the adx ad SDK's draw video ad. It plays no video: it is made with its ad's data
// and keeps the listener it is handed, so that the app playing the network's part can call it.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public class LiquidDrawVideoAd {
    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private final float width;
    private final float height;
    private View view;
    public boolean playing;
    public InteractionListener interactionListener;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration, float width, float height) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Answers the interaction listener with the ad's view and the size it was made with.
     */
    public void render() {
        interactionListener.onRenderSuccess(getView(), width, height);
    }

    public void startVideo() {
        playing = true;
    }

    public void destroy() {
        playing = false;
        interactionListener = null;
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
