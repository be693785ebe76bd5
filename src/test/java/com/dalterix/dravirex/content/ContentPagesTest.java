/*
 * Checks the content pages of the unit pager one at a time. ContentTestBase's open starts the unit
 * screen for a sub-topic, and show moves the pager to a page and returns that page's fragment. In
 * sub-topic 101 the PDF is page 2; in sub-topic 102, page 0 is the speciality video and pages 1
 * and 2 are active content of types 5 and 6. Failure cases stop the test server or clear the
 * active network before opening. The full-screen video tests pass the player and the playing flag
 * through static fields on FullScreenVideoActivity, set before the screen starts.
 */
package com.dalterix.dravirex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.FullScreenVideoActivity;
import com.dalterix.dravirex.activity.YoutubeFullScreenActivity;
import com.dalterix.dravirex.content.active_content.BaseActiveContentFragment;
import com.dalterix.dravirex.content.active_content.fragment.FragmentActiveContentType5;
import com.dalterix.dravirex.content.active_content.fragment.FragmentActiveContentType6;
import com.dalterix.dravirex.content.fragments.FragmentPdf;
import com.dalterix.dravirex.content.fragments.FragmentSpeciality;
import com.dalterix.dravirex.databinding.SkFragmentPdfBinding;
import com.dalterix.dravirex.databinding.SkFragmentSpecialityBinding;
import com.dalterix.dravirex.util.Utility;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The content pages of the unit pager: PDF, speciality video (YouTube and inline player full screen), active content. */
public class ContentPagesTest extends ContentTestBase {

    @Test
    public void pdfPageLoadsTheGuideAndSharesIt() throws Exception {
        open(101, 11, 1);
        // The page's private binding field is read directly so the progress bar and the retry
        // button can be checked.
        FragmentPdf page = (FragmentPdf) show(2);
        SkFragmentPdfBinding binding = ReflectionHelpers.getField(page, "binding");
        // The progress bar hides once the download finishes.
        await(() -> binding.progressbar.getVisibility() == View.GONE);
        // The framework's PdfRenderer has no native side here: the page stays blank, with no retry.
        assertEquals(View.GONE, binding.skBtnRetry.getVisibility());
        // A share target that accepts ACTION_SEND for application/pdf is registered, so the
        // chooser can resolve an app.
        ComponentName sharer = new ComponentName("com.example.share", "Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        activity.findViewById(R.id.share_iv).performClick();
        // The chooser's EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared as a content URI, not as a file path.
        assertEquals("content", pdf.getScheme());
        assertTrue(pdf.getLastPathSegment().endsWith(".pdf"));
    }

    @Test
    public void pdfThatCannotBeDownloadedOffersRetry() throws Exception {
        // With the server stopped before the unit opens, the PDF download fails.
        server.stop();
        open(101, 11, 1);
        FragmentPdf page = (FragmentPdf) show(2);
        SkFragmentPdfBinding binding = ReflectionHelpers.getField(page, "binding");
        await(() -> binding.skBtnRetry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.progressbar.getVisibility());
        binding.skBtnRetry.performClick();
        // A retry shows the progress bar at once, then hides the button again.
        assertEquals(View.VISIBLE, binding.progressbar.getVisibility());
        // Since the server is still down, the retry fails too and the button comes back.
        await(() -> binding.skBtnRetry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void specialityPageShowsTheVideoWhichPlaysFullScreenThenMovesOn() throws Exception {
        open(102, 11, 1);
        FragmentSpeciality page = (FragmentSpeciality) show(0);
        SkFragmentSpecialityBinding binding = ReflectionHelpers.getField(page, "binding");
        assertEquals("Asking good questions", binding.tvTitle.getText().toString());
        assertEquals("Open questions", binding.tvSubtitle.getText().toString());
        // The speciality list is built from the parsed JSON into two child views, and the test
        // looks up one of them by its text.
        assertEquals(2, binding.containerSpeciality.getChildCount());
        assertNotNull(find(binding.containerSpeciality, "Listen to the answer"));
        // Tapping the video area starts the full-screen player with the video id in an extra, not
        // a URL.
        binding.layoutYoutube.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeFullScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", play.getStringExtra("video_id"));
        YoutubeFullScreenActivity player = Robolectric.buildActivity(YoutubeFullScreenActivity.class, play).setup().get();
        // idle(0) runs whatever the player screen posted during setup.
        idle(0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_control).getVisibility());
        // The first tap on play_video pauses the playback that had started.
        player.findViewById(R.id.play_video).performClick(); // pauses
        idle(61000);
        // While paused, 61 seconds of clock pass and the screen stays open.
        assertFalse(player.isFinishing());
        player.findViewById(R.id.play_video).performClick();
        idle(61000);
        // After resuming, the same 61 seconds let it finish, and the pager then moves on to the
        // next page.
        assertTrue(player.isFinishing());
        await(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void specialityVideoLinkIsShared() throws Exception {
        open(102, 11, 1);
        show(0);
        activity.findViewById(R.id.share_iv).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a watch link built from the same video id.
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fullScreenVideoShowsTheInlinePlayerAndHandsBackItsState() {
        // The test builds the player itself and releases it at the end.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        FullScreenVideoActivity.setExoPlayer(player);
        FullScreenVideoActivity.isPlaying = true;
        // The static player and the isPlaying flag must be set before the activity starts, because
        // setup reads them.
        FullScreenVideoActivity screen = Robolectric.buildActivity(FullScreenVideoActivity.class).setup().get();
        PlayerView view = screen.findViewById(R.id.exoplayer);
        assertSame(player, view.getPlayer());
        // isPlaying true makes the screen resume playback on the player it was handed.
        assertTrue(player.getPlayWhenReady());
        // The full-screen button closes the screen: it records that the player was playing, pauses
        // it and finishes.
        view.findViewById(R.id.exo_fullscreen_button).performClick();
        assertTrue(FullScreenVideoActivity.isPlaying);
        assertFalse(player.getPlayWhenReady());
        assertTrue(screen.isFinishing());
        player.release();
    }

    @Test
    public void fullScreenVideoWithoutAPlayerShowsTheErrorAndCloses() {
        FullScreenVideoActivity.setExoPlayer(null);
        FullScreenVideoActivity screen = Robolectric.buildActivity(FullScreenVideoActivity.class).setup().get();
        // With no player to show, the screen reports the error toast and closes.
        assertEquals(screen.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void activeContentType5ShowsItsCardAfterItsImagesAndLoadsItsVoice() throws Exception {
        open(102, 11, 1);
        FragmentActiveContentType5 page = (FragmentActiveContentType5) show(1);
        // The card is only shown once the page's image load status reaches 2.
        await(() -> page.getImageLoadStatus().getValue().getImageLoadStatus() == 2);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_content).getVisibility());
        assertEquals("Ask these", ((TextView) page.getView().findViewById(R.id.tv_heading)).getText().toString());
        assertNotNull(find(page.getView(), "Who decides?"));
        assertNotNull(find(page.getView(), "3"));
        // Type 5 has a voiceover, so the activity's voice bar is shown and one media item is
        // loaded into its player.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_parent).getVisibility());
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "exoPlayer");
        await(() -> player.getMediaItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.voice_progress_bar).getVisibility());
        // An image that arrives after the page was left is not loaded into it.
        Utility.loadActiveContentImage(page, page.getImageLoadStatus(), List.of(new BaseActiveContentFragment.ImageData(
                new ImageView(activity), server.getBaseUrl() + "media/ac_1_1.png")), 9);
        open(101, 11, 1);
        // Reopening sub-topic 101 leaves this page's status at 2, so the late image did not change
        // it.
        await(() -> page.getImageLoadStatus().getValue().getImageLoadStatus() == 2);
    }

    @Test
    public void activeContentType6HasNoVoiceAndPlaysInAgainWhenShownAgain() throws Exception {
        open(102, 11, 1);
        FragmentActiveContentType6 page = (FragmentActiveContentType6) show(2);
        await(() -> page.getImageLoadStatus().getValue().getImageLoadStatus() == 2);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_content).getVisibility());
        assertNotNull(find(page.getView(), "Questions about delivery"));
        // Type 6 has no voice, so the voice bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.voice_parent).getVisibility());
        // Going to page 3 makes the card invisible; coming back to page 2 shows it again.
        show(3); // leaving hides the card, coming back plays it in again
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.layout_content).getVisibility());
        show(2);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void activeContentThatCannotBeLoadedShowsItsEmptyStateAndTheVoiceError() throws Exception {
        // With both the server stopped and no active network, the images and the voice both fail
        // to load.
        server.stop();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        open(102, 11, 1);
        BaseActiveContentFragment page = (BaseActiveContentFragment) show(1);
        // Load status 3 comes with the page's empty-state text instead of the card.
        await(() -> page.getImageLoadStatus().getValue().getImageLoadStatus() == 3);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_empty_state).getVisibility());
        // The voice failure shows the generic error toast and hides its progress bar.
        await(() -> activity.getString(R.string.sk_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.voice_progress_bar).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // With the network back, reopening closes the earlier pages, and none of them still has a
        // receiver registered for connectivity changes.
        open(102, 11, 1); // the pages that waited for the network offline have closed
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
    }
}
