// Stand-in for the ks ad network SDK's draw ad. It serves no ad: it keeps the listener it is
// handed, so that the app playing the network's part can call it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private View drawView;
    public AdInteractionListener interactionListener;

    /**
     * The ad's one view, made with the first context asked with.
     */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
