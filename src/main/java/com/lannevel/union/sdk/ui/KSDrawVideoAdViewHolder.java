package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The countdown label of a ks ad.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;

    /**
     * Any layout with an R.id.ad_video_time TextView fits. No other id is looked up.
     */
    public KSDrawVideoAdViewHolder(View view) {
        ad_video_time = view.findViewById(R.id.ad_video_time);
    }
}
