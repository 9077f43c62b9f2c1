/*
 * Looks up once the views of the tt layout used in scenes 1, 2 and 3: the video frame, a
 * thumbnail, and title, description, countdown and action rows. It has no app detail card or close
 * icon.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_tt_ad_draw_video: a tt draw feed ad in scenes 1, 2 and 3.
 */
public class TTDrawVideoAdViewHolder {
    public RelativeLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public TextView ad_video_time;
    public LinearLayout layoutAction;
    public TextView ad_action;

    /**
     * The view must be the inflated listitem_tt_ad_draw_video; an absent id leaves a null field.
     */
    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
    }
}
