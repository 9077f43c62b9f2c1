/*
 * Tests DrawVideoAdImpl built from a TTDrawFeedAd: the bound fields, the detail card's slide
 * animation, the scene-dependent countdown and info bar, and the download confirm dialog. Each
 * test wraps the ad in an impl, sets listeners, then calls the listeners the impl left on the ad
 * and lets time pass with idle. The recorded events list and the view's fields are the results
 * checked.
 */
package com.lannevel.union.sdk.banner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TtDrawFeedAdTest extends DrawAdTestBase {

    /**
     * The duration is 15.5 seconds, and the null icon and cover URLs leave both images out.
     */
    private TTDrawFeedAd ad(String buttonText, int interactionType) {
        return new TTDrawFeedAd(app, "应用名", "一段描述", buttonText, interactionType, 15.5, null, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedStyleBindsTheAdThenRenderSlidesTheDetailCardInAndCloseSlidesItOut() {
        TTDrawFeedAd ad = ad(app.getString(R.string.view_detail), 4);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15500), slot);
        impl.setInteractionListener(interaction);
        View view = impl.getDrawView();
        activity.setContentView(view);

        // A native feed ad reports its render at once, with a size of 0x0.
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0"), events);
        assertEquals("应用名", text(view, R.id.user_nick_name));
        assertEquals("应用名", text(view, R.id.tv_app_name));
        CharSequence desc = ((TextView) view.findViewById(R.id.tv_desc)).getText();
        // " ad" is appended to the description and an ImageSpan covers it. The span starts at 5,
        // which is the four-character text plus one space.
        assertEquals("一段描述 ad", desc.toString());
        ImageSpan[] logo = ((Spanned) desc).getSpans(0, desc.length(), ImageSpan.class);
        assertEquals(1, logo.length);
        assertEquals(5, ((Spanned) desc).getSpanStart(logo[0]));
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));
        assertEquals("查看详情 >", text(view, R.id.tv_video_ad_action));
        // The progress bar max is the info's duration in milliseconds, 15500.
        assertEquals(15500, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());
        assertTrue(ad.canInterruptVideoPlay);
        // The ad's own view is placed inside video_layout.
        assertTrue(((View) ad.getAdView().getParent()).getId() == R.id.video_layout);

        // Timeline after render: at 0 ms the card is gone and sits at -1000, and the button is
        // hidden. By 1000 ms the column has slid to -1000 and the card is shown at 0. The button
        // appears by 3000 ms and is selected by 5000 ms.
        impl.render();
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View column = view.findViewById(R.id.ll_ad_detail);
        View button = view.findViewById(R.id.btn_video_ad_action);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(View.GONE, button.getVisibility());
        idle(1000);
        assertEquals(-1000f, column.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(View.GONE, button.getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(!button.isSelected());
        idle(2000);
        assertTrue(button.isSelected());

        // Close reverses the slide within 1000 ms: the card goes back to -1000 and the column to
        // 0.
        view.findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, column.getTranslationX(), 0f);
    }

    @Test
    public void otherButtonTextsStayAsTheyAreAndOnlyType4GetsADownloadListener() {
        // Type 3 keeps its button text unchanged and gets no download listener. The info duration
        // of 0 is accepted.
        TTDrawFeedAd ad = ad("打开", 3);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 0), slot);
        impl.setInteractionListener(interaction);
        assertEquals("打开", text(impl.getDrawView(), R.id.btn_video_ad_action));
        assertNull(ad.downloadListener);
    }

    @Test
    public void scene1ShowsTheRewardTextAndCountsDownFromTheDuration() {
        TTDrawFeedAd ad = ad("打开", 4);
        // The slot's second argument selects scene 1 here, rather than a scene passed to the
        // constructor.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15000), new UnionAdSlot("draw_slot", 1));
        impl.setInteractionListener(interaction);
        impl.setVideoListener(video);
        View view = impl.getDrawView();
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.ad_action));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        // Worked countdown: 15s at start, 12s after 3000 ms, still 12s through 3000 ms of pause,
        // and 9s two seconds after continuing.
        ad.videoAdListener.onVideoAdStartPlay(ad);
        idle(0);
        assertEquals("15s", text(view, R.id.ad_video_time));
        idle(3000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdPaused(ad);
        idle(3000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        idle(2000);
        assertEquals("9s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdPaused(ad);
        assertTrue(lastPlayed() < 10000);
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0", "start", "pause", "continue", "pause"), events);
    }

    @Test
    public void otherScenesShowTheTitleAndScene3HidesTheInfoBarUntilTheAdShows() {
        TTDrawFeedAd ad = ad("打开", 3);
        // Scene 3 with type 3 shows the title twice and the landing label, and hides the timer and
        // the info bar.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15000), new UnionAdSlot("draw_slot", 3));
        impl.setInteractionListener(interaction);
        View view = impl.getDrawView();
        activity.setContentView(view);
        assertEquals("应用名", text(view, R.id.ad_title));
        assertEquals("应用名", text(view, R.id.tv_ad_desc));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
        View bar = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, bar.getVisibility());

        ad.interactionListener.onAdShow(ad);
        // The bar is still hidden 3000 ms after the show and visible by 3600 ms.
        idle(3000);
        assertEquals(View.GONE, bar.getVisibility());
        idle(600);
        assertEquals(View.VISIBLE, bar.getVisibility());
        view.findViewById(R.id.layoutTitle).performClick();
        assertEquals("click 0", events.get(events.size() - 1));
    }

    @Test
    public void aType4TitleClickAsksToConfirmTheDownload() {
        TTDrawFeedAd ad = ad("打开", 4);
        // Type 4 in scene 2 makes a title click open a confirm dialog instead of counting a click.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt", 15000), new UnionAdSlot("draw_slot", 2));
        impl.setCustomItemClickListener(items);
        impl.setInteractionListener(interaction);
        View title = impl.getDrawView().findViewById(R.id.layoutTitle);

        title.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Context context = dialog.getContext();
        // This unwraps any ContextWrapper layers to check that the dialog was built on the
        // activity itself.
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        assertSame(activity, context);
        // Cancelling records "cancel" and counts no click. A second title click confirmed with the
        // positive button gives "click 0" and then "download".
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        title.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("renderSuccess 0.0x0.0", "title 4", "cancel", "title 4", "click 0", "download"),
                events);
    }
}
