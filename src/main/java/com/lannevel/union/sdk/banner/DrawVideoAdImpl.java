/*
 * Wraps one loaded draw-style video ad from one of several networks (TT native draw feed, TT
 * express, KS, GDT unified native, or the adx draw ad) behind the UnionDrawVideoAd interface. Each
 * constructor stores exactly one network object, and the source tag either keeps its "tt" default
 * or is set by the constructor. Most methods branch on that tag together with a null check of the
 * matching field. setInteractionListener does the view building and rendering, and it forwards
 * network callbacks to the caller's InteractionListener and VideoListener while sending show,
 * click, video and download reports through AdInfo. getDrawView and render depend on the adView
 * and feedViewHolder it builds, so it must run first. In scene 1 a static CountDownTimer shows the
 * remaining video seconds and survives pause and resume through remainingTime, and release clears
 * views, listeners and that timer.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadHandler;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdInfo;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance wraps one loaded ad: every constructor stamps createTime, which getCacheTime and
 * isValid measure from, and only the network field matching source is ever non-null.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Metadata passed to every AdInfo report. It is also read for cpm, id, title, wfSort,
     * validity, the default app name and videoDuration, which the code treats as milliseconds.
     * setAdInfo can replace it, and callbacks read it when they fire, not when they were
     * registered.
     */
    DrawAdInfo adInfo;
    /**
     * Holder for the TT native layout used when scene is 1, 2 or 3. It is created in
     * setInteractionListener and read later by the scene-1 countdown and the scene-3 entrance
     * animation.
     */
    TTDrawVideoAdViewHolder ttDrawViewHolder;
    /**
     * Receives onCancel, onDownload and onTitleClick from the download confirmation dialog that
     * the TT and GDT title-click paths build for app-download ads.
     */
    CustomItemClickListener customItemClickListener;
    /**
     * Layout selector read only by the TT native and GDT paths. TT native uses one layout for 1, 2
     * and 3 and the feed layout with detail card for any other value. GDT treats 0, 1 and 3
     * specially, and the countdown runs only for 1. The TT express and adx constructors never set
     * it, so it stays 0 for them.
     */
    int scene;
    /**
     * Slot this ad was loaded for; each exposure callback hands it to
     * AdPreloadManager.preloadDrawAdWf.
     */
    UnionAdSlot adSlot;
    KSDrawVideoAdViewHolder ksViewHolder;

    /**
     * Holder for the TT native feed layout used when scene is not 1, 2 or 3. render() animates its
     * views and dereferences it without a check, so setInteractionListener must have built it
     * before render runs.
     */
    DrawVideoAdViewHolder feedViewHolder;
    /**
     * Created by createGdtView and kept because the GDT status, video and exposure callbacks
     * update these views after that method has returned; release sets it to null.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    //ks
    private KsDrawAd ksDrawAd;
    //adx
    private LiquidDrawVideoAd adxDrawAd;

    /**
     * Each of these network fields is set by its own constructor only. Methods therefore test both
     * the source tag and the field, because "tt" alone does not tell native from express.
     */
    private NativeUnifiedADData gdtAd;
    private TTDrawFeedAd ttDrawAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * View built by setInteractionListener for TT native and GDT. getDrawView returns it for those
     * sources, so it is null before rendering and again after release.
     */
    private View adView;
    /**
     * Network tag. Both TT constructors keep this default, and getSource returns it. source()
     * instead returns adInfo.sourceName, which may differ.
     */
    private String source = "tt";
    /**
     * Entrance animator for the TT native detail panel. render cancels the previous one before
     * loading a new one, and release cancels it as well.
     */
    private Animator detailAnimator;
    /**
     * Wall-clock milliseconds at construction; getCacheTime and isValid subtract it from the
     * current time.
     */
    private long createTime = 0;
    /**
     * Set on video start and resume and read on pause to report how many milliseconds played since
     * then; it is reset to 0 after each pause report.
     */
    long playStartTime = 0;
    /**
     * Static, so one slot is shared by every instance. Starting or resuming a countdown in any
     * instance cancels whatever timer is stored there, and release of any instance cancels it too.
     */
    static CountDownTimer adTimer;
    /**
     * Milliseconds the scene-1 countdown still has to run; each tick lowers it by 1000 so a resume
     * can start a fresh timer from it. Example: videoDuration 15000, five ticks, then a pause
     * leaves 10000, and the resume builds a 10000 ms timer.
     */
    long remainingTime;

    /**
     * Set once per render cycle by setInteractionListener, whose guard returns early while this is
     * non-null; cleared by release.
     */
    InteractionListener interactionListener;
    /**
     * Read at event time by every video callback, so it may be set before or after rendering;
     * cleared by release.
     */
    VideoListener videoListener;
    /**
     * The only constructor that takes scene from the slot; source keeps its default "tt".
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, DrawAdInfo adInfo, UnionAdSlot adSlot) {
        ttDrawAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }
    /**
     * TT express ad: scene is never assigned and stays 0, and source stays "tt", so the express
     * branches are told apart by ttExpressAd being non-null.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, DrawAdInfo adInfo, UnionAdSlot adSlot) {
        ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * KS ad with an explicit scene; source becomes "ks".
     */
    public DrawVideoAdImpl(KsDrawAd ad, DrawAdInfo adInfo, int scene, UnionAdSlot adSlot) {
        ksDrawAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        source = "ks";
    }

    /**
     * GDT ad with an explicit scene; source becomes "gdt".
     */
    public DrawVideoAdImpl(NativeUnifiedADData ad, DrawAdInfo adInfo, int scene, UnionAdSlot adSlot) {
        gdtAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
        source = "gdt";
    }
    /**
     * adx ad: scene stays 0, and no adx path reads it.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd ad, DrawAdInfo adInfo, UnionAdSlot adSlot) {
        adxDrawAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        source = "adx";
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; with density 2.75, 28 dp gives
     * 77.5 and becomes 77, and 16 dp gives 44.5 and becomes 44.
     */
    private static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inflates the GDT layout and fills it according to scene, then registers click and creative
     * views with the SDK. For pattern type 2 it binds the video, and it then installs the event
     * listener that reports exposure, status and clicks. It returns null only when ad is null.
     * Exceptions during text and click-view setup are swallowed, so a partly filled view can still
     * be returned and bound.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad==null)return null;
        Context context = AdUnionTool.getAdTool().getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        // Kept in the field because the callbacks below update these views long after this method
        // returns.
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // Scene 3 starts with the info container hidden; the exposure callback slides it in
            // 3.5 s after exposure.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the reward description, and the time label is shown only when a
            // duration is known, since onVideoStart drives that label only under the same
            // condition.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                }else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            }else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            // Both lists go to bindAdToView, which makes the SDK handle taps on these views; views
            // added to neither list get no SDK click handling.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 shows the detail card instead of the info container. The app name comes from
            // the MIIT info, and adInfo.defaultAppName is used when that info is missing or its
            // name is empty.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo()!=null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.defaultAppName;
                    }
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                // Action label depends only on whether the ad is an app ad; onADStatusChanged
                // later replaces it with download-state text.
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd()? R.string.feed_ad_action_download: R.string.feed_ad_action_landing);
                // Here the icon is a creative view and only the action label is a click view.
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Closing only hides the card; nothing in this class shows it again.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            }else {
                // Non-zero scenes use the info container's title and action label instead of the
                // detail card.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd()? R.string.feed_ad_action_download: R.string.feed_ad_action_landing);
                // Stores the icon URL into adInfo, which is then passed to the download
                // confirmation dialog below.
                adInfo.iconUrl = ad.getIconUrl();
                // Non-app ads let the SDK handle title taps as creative clicks. App ads instead
                // route title taps through a confirmation dialog and keep the title out of both
                // lists.
                if (!ad.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                }else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is built on every title tap. Its download button calls
                            // performClick on layoutAction, which is registered as a click view,
                            // so the SDK handles the actual download click.
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                   if (customItemClickListener != null) {
                                       customItemClickListener.onCancel();
                                   }
                                }

                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // The title click is reported before the dialog is shown, whether or
                            // not the dialog then appears.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is only shown while a current activity exists and is
                            // neither destroyed nor finishing; otherwise it is built and dropped.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // layoutAction is always a click view in this branch, and the dialog's download
                // path depends on that registration.
                clickViews.add(gdtViewHolder.layoutAction);
            }
            // Registration runs after all views are set up so the two lists are complete when the
            // SDK receives them.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);

        }catch (Exception e) {
        }
        // Only pattern type 2 gets a media view and video listener. For other pattern types none
        // of the video callbacks, reports or countdowns below run.
        if (ad.getAdPatternType() == 2) {
            // Options: autoplay policy 1, sound on in the feed, muted on the detail page, and no
            // SDK progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout,
                    builder.build(), new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoStart() {
                            // Start time for the later pause-duration report.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // Countdown only in scene 1 with a known duration. Any stored timer,
                            // possibly one started by another instance because adTimer is static,
                            // is cancelled first.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (adTimer != null) {
                                    adTimer.cancel();
                                    adTimer = null;
                                }
                                // videoDuration is used as milliseconds here; 15000 gives a
                                // 15-second timer that ticks once a second.
                                remainingTime = (long) adInfo.videoDuration;
                                adTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            // Kept in step with the ticks so onVideoResume can
                                            // restart from what is left.
                                            remainingTime -= 1000;
                                            if (millisUntilFinished < 0) {
                                                gdtViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                // Integer division gives whole seconds; 9980 ms left
                                                // shows "9s".
                                                gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    // Nothing happens on finish; onVideoCompleted sets the label
                                    // to "0s".
                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                adTimer.start();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            // Reports the milliseconds played since the last start or resume; a
                            // start at 1000 and a pause at 6000 report 5000.
                            AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // Cancelled but left in adTimer; remainingTime holds what is left for
                            // the resume path.
                            if (adTimer != null) {
                                adTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            if (adTimer != null) {
                                adTimer.cancel();
                                adTimer = null;
                            }
                            // remainingTime becomes positive only in the scene-1 start path, so
                            // other scenes skip this restart.
                            if (remainingTime > 0) {
                                adTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime -= 1000;
                                            if (millisUntilFinished < 0) {
                                                gdtViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                adTimer.start();
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            // Completion is reported and forwarded before the label is forced to
                            // "0s", which covers a final tick that never showed zero.
                            AdInfo.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                            if (gdtViewHolder.ad_video_time != null) {
                                gdtViewHolder.ad_video_time.setText("0s");
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            if (videoListener != null) {
                                // GDT supplies a single code here, so it is passed as both the
                                // error code and the extra code.
                                videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                            }
                            // Reported with the fixed code 60009 and the GDT code and message
                            // joined by a colon, for example "5001:msg".
                            AdInfo.reportError(adInfo.adInfo, "gdt", 60009, adError.getErrorCode() + ":" +adError.getErrorMsg());
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoClicked() {
                        }
                    });
        }

        // Installed after binding, and independent of pattern type, so exposure, status and click
        // events arrive for every GDT ad built here.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure tells the caller, sends the show and expose reports, and hands adSlot
                // to the preloader.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdInfo.reportShow(adInfo);
                AdInfo.reportExpose(adInfo);
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout adLayout = null;
                if (gdtViewHolder != null) {
                    adLayout = gdtViewHolder.adInfoContainer;
                }
                if (adLayout != null) {
                    try {
                        // Scene 3 only: 3000 ms after exposure, and then another 500 ms, the info
                        // container becomes visible and slides up over 400 ms from one height
                        // below its place.
                        if (scene == 3) {
                            final RelativeLayout finalAdLayout = adLayout;
                            adLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalAdLayout != null) {
                                        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f);
                                        animation.setDuration(400);
                                        finalAdLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finalAdLayout.setVisibility(View.VISIBLE);
                                                finalAdLayout.startAnimation(animation);
                                            }
                                        }, 500);

                                    }
                                }
                            }, 3000);
                        }
                   }catch (Exception e) {

                    }
                }

            }

            @Override
            public void onADStatusChanged() {
                // Both labels are updated because either the info container's ad_action or the
                // detail card's tv_video_ad_action is on screen, depending on scene. Non-app ads
                // always show the landing label. Exceptions are swallowed, for example after
                // release has cleared gdtViewHolder.
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // Maps the GDT app status to label text. Statuses 0 and 32 use the download
                    // string, 1 the open string, 8 and 16 fixed texts, and any other value the
                    // landing string.
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 4:
                            // Status 4 shows the current progress appended as a percentage, for
                            // example progress 42 gives text ending in "42%".
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdInfo.reportClick(adInfo);
            }
        });
        return view;
    }
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime)/1000;
    }

    @Override
    public String getCpm() {
        if (adInfo !=null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
           return adView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return adView;
        }
        return null;
    }

    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        long validTime = 20 * 60 * 1000;
        if(adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        feedViewHolder = null;
        gdtViewHolder = null;
        adView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Posted to the main looper so startVideo runs on the UI thread whatever thread render
            // is called from.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Only the feed layout, scenes other than 1, 2 and 3, has the detail panel and card
            // this animation drives.
            if (scene != 1 && scene != 2 && scene != 3) {
                // reset the detail card and replay its entrance animation
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Hides the action button and parks the card 1000 px to the left, and
                // clearAnimation drops view animations left from an earlier run, so every render
                // starts from the same state.
                feedViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                feedViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                feedViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                feedViewHolder.rl_ad_detail_card.clearAnimation();
                feedViewHolder.ll_ad_detail.setTranslationX(0);
                feedViewHolder.ll_ad_detail.clearAnimation();
                feedViewHolder.btn_video_ad_action.setSelected(false);
                // Loaded from the draw_video_detail_anim resource and aimed at ll_ad_detail; kept
                // in the field so the next render or release can cancel it.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(feedViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // These Handlers use the calling thread's looper. The button appears 3000
                        // ms after the animation starts and is marked selected at 5000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                feedViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                feedViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the detail animation ends, the card becomes visible and slides from
                        // -1000 to 0 over 300 ms.
                        feedViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        feedViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(DrawAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public void setInteractionListener(final InteractionListener l) {
        if (interactionListener != null) {
            return;
        }
        interactionListener = l;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Only render success and failure are forwarded from adx; its click and show callbacks
            // are left empty, and render() starts its video.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    l.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int errCode) {
                    l.onRenderFail(view, msg, errCode);
                }
            });
            // Render is requested after the listener is attached so its result reaches l.
            adxDrawAd.render();
        }
        else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            View view;
            // Scenes other than 1, 2 and 3 get the feed layout with detail card and animations.
            // Scenes 1 to 3 get the TT layout in the else branch.
            if (scene != 1 && scene != 2 && scene != 3) {
                Context context = AdUnionTool.getAdTool().getContext();
                // setCanInterruptVideoPlay(true) is set again after getAdView below, matching the
                // order in the other TT branch.
                ttDrawAd.setCanInterruptVideoPlay(true);
                view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                feedViewHolder = new DrawVideoAdViewHolder(view);
                feedViewHolder.video_layout.setVisibility(View.VISIBLE);
                final View videoView = ttDrawAd.getAdView();
                ttDrawAd.setCanInterruptVideoPlay(true);
                // The icon URL is loaded with Glide into both image views. Without an icon URL,
                // both views show the ad logo bitmap.
                if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(feedViewHolder.iv_head_icon);
                    Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(feedViewHolder.iv_app_icon);
                }else {
                    feedViewHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    feedViewHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                }
                if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(feedViewHolder.img_thumb);
                }
                feedViewHolder.user_nick_name.setText(ttDrawAd.getTitle());
                feedViewHolder.tv_app_name.setText(ttDrawAd.getTitle());
                feedViewHolder.tv_desc.setText(ttDrawAd.getDescription());
                feedViewHolder.tv_app_desc.setText(ttDrawAd.getDescription());
                // The logo is sized to 28 by 16 dp; at density 3 that is 84 by 48 pixels.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                drawable.setBounds(0, 0, dpToPx(context, 28f), dpToPx(context, 16f));
                // 创建一个ImageSpan，用于替换文本中的图片占位符
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers indexes 1 to 3, so "ad" is drawn as the logo image, and the
                // leading space separates it from the description it is appended to.
                SpannableString spannableString = new SpannableString(" ad");
                spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                feedViewHolder.tv_desc.append(spannableString);
                // Cleared first so the TT video view is the only child.
                feedViewHolder.video_layout.removeAllViews();
                feedViewHolder.video_layout.addView(videoView);
                // The progress bar counts milliseconds while getVideoDuration is in seconds; 15.2
                // gives a max of 15200.
                int duration = (int) (ttDrawAd.getVideoDuration() * 1000);
                feedViewHolder.pb_ad.setMax(duration);
                // Close slides the card out to -1000 over 300 ms; when that ends, ll_ad_detail
                // slides back to 0.
                feedViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        feedViewHolder.rl_ad_detail_card.animate()
                                .translationX(-1000)
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The second slide runs only when the card really finished
                                        // at -1000, so the detail panel returns only once the card
                                        // is fully out.
                                        if (feedViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            feedViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }
                });
                // tv_video_ad_action is selected immediately, while btn_video_ad_action is
                // selected by render's 5000 ms delay.
                feedViewHolder.tv_video_ad_action.setSelected(true);
                // When the button text equals the view_detail string, " >" is appended to both
                // action labels.
                if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
                    feedViewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                    feedViewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                }else {
                    feedViewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                    feedViewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                }
                // The container, button and text label are click views, and the creative list
                // stays empty.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(feedViewHolder.layout_container_ad);
                ArrayList<View> creativeViews = new ArrayList<>();
                clickViews.add(feedViewHolder.btn_video_ad_action);
                clickViews.add(feedViewHolder.tv_video_ad_action);
                ttDrawAd.registerViewForInteraction(feedViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        AdInfo.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                         if (interactionListener != null) {
                             interactionListener.onAdShow(null, 0);
                         }
                        AdInfo.reportShow(adInfo);
                        AdInfo.reportExpose(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }
                });
                // This layout has no countdown label, so these callbacks only forward events and
                // send the pause and complete reports.
                ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdInfo.reportError(adInfo.adInfo, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        AdInfo.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                // Download tracking applies only for interaction type 4. Each listener instance
                // has its own flags, so start and finish are reported at most once per listener
                // even though onDownloadActive repeats with progress.
                if (ttDrawAd.getInteractionType() == 4) {
                    ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean activeReported, finishedReported;
                        @Override
                        public void onIdle() {

                        }
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // The first active callback reports the start, and later progress
                            // callbacks skip it.
                            if (!activeReported) {
                                AdInfo.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // On the first finish, the ad data also goes to
                            // AdDownloadHandler.handleDownload when adInfo is present.
                            if (!finishedReported) {
                                AdInfo.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    AdDownloadHandler.handleDownload(adInfo.adData, adInfo);
                                }
                                finishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            } else  {
                // Scenes 1, 2 and 3 use the TT layout with title bar and info container instead of
                // the detail card.
                Context context = AdUnionTool.getAdTool().getContext();
                ttDrawAd.setCanInterruptVideoPlay(true);
                view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttDrawViewHolder = new TTDrawVideoAdViewHolder(view);
                // Scene 3 starts with the info container hidden, and the exposure callback slides
                // it in later.
                if (scene == 3) {
                    ttDrawViewHolder.adInfoContainer.setVisibility(View.GONE);
                }else {
                    ttDrawViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }


                ttDrawViewHolder.video_layout.setVisibility(View.VISIBLE);
                final View videoView = ttDrawAd.getAdView();
                ttDrawAd.setCanInterruptVideoPlay(true);
                if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(ttDrawViewHolder.img_thumb);
                }
                ttDrawViewHolder.ad_title.setText(ttDrawAd.getTitle());
                // The action label shows the download string for interaction type 4 and the
                // landing string otherwise.
                ttDrawViewHolder.ad_action.setText(ttDrawAd.getInteractionType() == 4? R.string.feed_ad_action_download: R.string.feed_ad_action_landing);
                // Scene 1 shows the reward description, and the countdown label only when a
                // duration is known. Scenes 2 and 3 show the title instead.
                if (scene == 1) {
                    if (adInfo != null && adInfo.videoDuration > 0) {
                        ttDrawViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                    }else {
                        ttDrawViewHolder.ad_video_time.setVisibility(View.GONE);
                    }

                    ttDrawViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                }else {
                    ttDrawViewHolder.ad_video_time.setVisibility(View.GONE);
                    ttDrawViewHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                }
                List<View> clickViews = new ArrayList<>();
                clickViews.add(ttDrawViewHolder.layout_container_ad);
                ArrayList<View> creativeViews = new ArrayList<>();
                // Non-download ads register the title as a click view. Download ads instead open a
                // confirmation dialog on title taps.
                if (ttDrawAd.getInteractionType() != 4) {
                    clickViews.add(ttDrawViewHolder.layoutTitle);
                }else {
                    // Captured final so the click listener reports the interaction type of the ad
                    // bound at this point.
                    final TTDrawFeedAd clickedAd = ttDrawAd;
                    ttDrawViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // The download button clicks layoutAction, which is registered
                                    // below as a click view, so the SDK starts the download.
                                    ttDrawViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(clickedAd.getInteractionType());
                            }
                            // The dialog is shown only while a current activity exists and is
                            // neither destroyed nor finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // layoutAction is registered for every interaction type, and the dialog path
                // depends on it.
                clickViews.add(ttDrawViewHolder.layoutAction);
                ttDrawAd.registerViewForInteraction(ttDrawViewHolder.layout_container_ad,clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        AdInfo.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdInfo.reportShow(adInfo);
                        AdInfo.reportExpose(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                        // Same scene-3 entrance as GDT: 3000 ms plus 500 ms after exposure, the
                        // container appears and slides up over 400 ms.
                        RelativeLayout adLayout = null;
                        if (ttDrawViewHolder != null) {
                            adLayout = ttDrawViewHolder.adInfoContainer;
                        }
                        if (adLayout != null) {
                            try {
                                if (scene == 3) {
                                    final RelativeLayout finalAdLayout = adLayout;
                                    adLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalAdLayout != null) {
                                                final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                        Animation.RELATIVE_TO_SELF, 0.0f,
                                                        Animation.RELATIVE_TO_SELF, 1.0f,
                                                        Animation.RELATIVE_TO_SELF, 0.0f);
                                                animation.setDuration(400);
                                                finalAdLayout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finalAdLayout.setVisibility(View.VISIBLE);
                                                        finalAdLayout.startAnimation(animation);
                                                    }
                                                }, 500);

                                            }
                                        }
                                    }, 3000);
                                }
                            }catch (Exception e) {

                            }
                        }
                    }
                });
                ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdInfo.reportError(adInfo.adInfo, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // Scene-1 countdown as in the GDT path, updating this layout's time label.
                        if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                            if (adTimer != null) {
                                adTimer.cancel();
                                adTimer = null;
                            }
                            remainingTime = (long) adInfo.videoDuration;
                            adTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime -= 1000;
                                        if (millisUntilFinished < 0) {
                                            ttDrawViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttDrawViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            adTimer.start();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        // Reports the milliseconds since the last start or resume, then resets the
                        // mark.
                        AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        // The timer is cancelled but kept; remainingTime carries the rest to the
                        // resume callback.
                        if (adTimer != null) {
                            adTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // As for gdt, the paused countdown restarts from remainingTime.
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                        // Only scene 1 ever sets remainingTime above zero, so other scenes start
                        // nothing here.
                        if (remainingTime > 0) {
                            adTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime -= 1000;
                                        if (millisUntilFinished < 0) {
                                            ttDrawViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttDrawViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            adTimer.start();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdInfo.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                // Same once-only download start and finish reporting as the feed-layout branch.
                if (ttDrawAd.getInteractionType() == 4) {
                    ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean activeReported, finishedReported;
                        @Override
                        public void onIdle() {

                        }
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                AdInfo.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finishedReported) {
                                AdInfo.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    AdDownloadHandler.handleDownload(adInfo.adData, adInfo);
                                }
                                finishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                // Cleared first so only the TT video view remains in the container.
                ttDrawViewHolder.video_layout.removeAllViews();
                ttDrawViewHolder.video_layout.addView(videoView);
            }
            // Stored for getDrawView and reported to l synchronously, with width and height 0, for
            // both TT native layouts.
            adView = view;
            l.onRenderSuccess(adView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // GDT builds its view synchronously and reports success with size 0 by 0, even when
            // createGdtView returned null.
            adView = createGdtView(gdtAd);
            l.onRenderSuccess(adView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Listeners are attached before render() at the end of this branch, so the express
            // render result arrives through them.
            ttExpressAd.setCanInterruptVideoPlay(true);
            // These callbacks read the interactionListener field rather than l, so they stop
            // reaching the caller once release clears it.
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExpose(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int errCode) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, errCode);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // Express video events are forwarded and reported, but no countdown runs for express
            // ads.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Reported with the fixed code 60009 and both codes joined by a colon.
                    AdInfo.reportError(adInfo.adInfo, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });

            // Download tracking only for interaction type 4, with once-only start and finish
            // reports per listener.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    boolean activeReported, finishedReported;
                    @Override
                    public void onIdle() {

                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdInfo.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishedReported) {
                            AdInfo.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdDownloadHandler.handleDownload(adInfo.adData, adInfo);
                            }
                            finishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // Asynchronous: success or failure comes back through the express interaction listener
            // set above.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // KS reports success at once with a draw view for the current activity, the screen
            // width in dp and the height from UIUtils. getDrawView later asks the SDK for a view
            // again in the same way.
            if (l != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                l.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }

            // The listener is attached after success has been reported. Its callbacks read the
            // fields, so they stop forwarding after release.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExpose(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Scene-1 countdown with the same cancel-then-restart handling of the static
                    // timer as the other networks.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        adTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        adTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (adTimer != null) {
                        adTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the GDT and TT resume paths, this one checks scene and adInfo as well
                    // as remainingTime before restarting.
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                        adTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        adTimer.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // The KS callback carries no error code, so 403 is passed for both codes
                        // and reported as "403:403" under the fixed code 60009.
                        videoListener.onVideoError(403, 403);
                    }
                    AdInfo.reportError(adInfo.adInfo, "ks", 60009, "403:403");
                }
            });
        }
    }

    @Override
    public void setVideoListener(VideoListener l) {
        this.videoListener = l;
    }


    @Override
    public String source() {
        // Returns adInfo's source name, which can differ from the network tag that getSource
        // returns; null without adInfo.
        if (adInfo != null) {
            return adInfo.sourceName;
        }
        return null;
    }
}
