/*
 * Tests the poster pages of sub-topic 101 in the unit pager. The tests cover opening a poster full
 * screen, downloading the downloadable poster's file through DownloadManager, reading descriptions
 * aloud with TextToSpeech, playing a poster's voice file, and refresh and error handling when an
 * image cannot be fetched. Tests that edit the content database or remote config do so before
 * open, so the unit is built from those values. Page 0 shows poster 1 and page 1 shows poster 2.
 */
package com.dalterix.dravirex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.activity.ActivityPosterFullScreen;
import com.dalterix.dravirex.content.fragments.FragmentPosterTTS;
import com.dalterix.dravirex.util.DescriptionSpeaker;
import com.dravirex.viewmodel.AppConfig;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;

import org.junit.Before;
import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Poster pages: full screen, the downloadable poster's file, and posters read aloud. */
public class PosterTest extends UnitPagerTestBase {

    @Before
    public void resetSpeakerAndDownloads() {
        // This clears the static speaker and the shadow DownloadManager's recorded requests, so
        // getRequest(0) below is this test's own request. The granted storage permission lets the
        // download start when its button is clicked.
        DescriptionSpeaker.release();
        ShadowDownloadManager.reset();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void readAloudOn() {
        // Both flags that read-aloud depends on are set. Callers that then reset the button status
        // to false start with read-aloud available but not switched on, and tapping ttsButton
        // switches it on.
        KoinJavaComponent.get(AppConfig.class).remoteAppConfig.voiceoverEnabled = true;
        prefs.setTTSButtonClickedStatus(true);
    }

    @Test
    public void tapOrExpandOpensThePosterFullScreenWhereCloseEndsIt() throws Exception {
        open(101);
        go(1);
        // The touch is sent only once the image is drawn, so the tap reaches a loaded poster.
        until(() -> poster(1).getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        poster(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        poster(1).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling 500 ms lets the tap be handled and the activity start before the next started
        // activity is read.
        idle(500);
        Intent tapped = shadowOf(unit).getNextStartedActivity();
        assertEquals(ActivityPosterFullScreen.class.getName(), tapped.getComponent().getClassName());
        tapBar(R.id.expand_iv);
        Intent full = shadowOf(unit).getNextStartedActivity();
        // The expand button passes the whole poster as the serialized "data" extra. Id 2 is the
        // poster on page 1.
        assertEquals(2, ((ContentPostersPojo) full.getSerializableExtra("data")).getId());

        // The full-screen activity is built from that same intent, so it renders exactly what the
        // pager sent.
        ActivityPosterFullScreen screen = Robolectric.buildActivity(ActivityPosterFullScreen.class, full).setup().get();
        ImageView image = screen.findViewById(R.id.iv_top_image);
        until(() -> image.getDrawable() != null);
        // The full-screen progress bar is hidden once the image has loaded.
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_poster_progress_bar).getVisibility());
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullScreenWithoutAPosterShowsTheErrorAndCloses() {
        // With no "data" extra the full-screen activity shows the error toast and finishes
        // straight away.
        ActivityPosterFullScreen screen = Robolectric.buildActivity(ActivityPosterFullScreen.class,
                new Intent(app, ActivityPosterFullScreen.class)).setup().get();
        assertEquals(app.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void downloadablePosterOffersItsFileAndTellsWhenItIsDone() throws Exception {
        open(101);
        View download = page(0).getView().findViewById(R.id.downloadLayout);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("Smile", ((TextView) download.findViewById(R.id.tv_fileTitle)).getText().toString());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.voice_parent).getVisibility()); // the poster has a voice
        download.findViewById(R.id.bn_fileDownload).performClick();
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        // The request fetches the poster's image from the server's media path and saves it under
        // the same file name.
        assertEquals(server.getBaseUrl() + "media/poster_1.png", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/poster_1.png"));
        assertEquals(app.getString(R.string.sk_download_started), ShadowToast.getTextOfLatestToast());

        // The completion broadcast is sent by hand. The page answers with a notification and a
        // second toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle(0);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(455));
        assertEquals(app.getString(R.string.sk_download_complete), ShadowToast.getTextOfLatestToast());
        go(1);
        // The voice bar follows the current page, so it is hidden once page 1 is shown.
        assertEquals(View.GONE, unit.findViewById(R.id.voice_parent).getVisibility());
    }

    @Test
    public void downloadablePosterReadAloudIsSpokenOnTapAndItsFileDownloaded() throws Exception {
        readAloudOn();
        prefs.setTTSButtonClickedStatus(false);
        // This gives poster 2 the "$$sec:1" description, so once shown it moves on by itself, as
        // the final wait checks.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_posters SET description = '$$sec:1' WHERE id = 2");
        open(101);
        // Waiting for page 1's image first means the second poster is already drawn when the pager
        // reaches it.
        until(() -> poster(1).getDrawable() != null);
        FragmentPosterTTS first = (FragmentPosterTTS) page(0);
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.downloadLayout).getVisibility());
        // With read-aloud available, page 0 is a FragmentPosterTTS that still offers its download.
        first.getView().findViewById(R.id.bn_fileDownload).performClick();
        assertEquals(server.getBaseUrl() + "media/poster_1.png",
                shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0)).getUri().toString());
        first.getView().findViewById(R.id.ttsButton).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine has started
        until(() -> pager.getCurrentItem() == 1);
        // The first spoken text is page 0's description, spoken before the pager moved on.
        assertEquals("A smile opens doors.", shadowOf(engine).getSpokenTextList().get(0));
        until(() -> pager.getCurrentItem() == 2); // the next poster, already drawn, moves on after its "$$sec:1"
    }

    @Test
    public void downloadablePosterTimedWithSpacesMovesOnWhenTapped() throws Exception {
        readAloudOn();
        prefs.setTTSButtonClickedStatus(false);
        // A space after the colon is accepted: page 0 still moves to page 1 once the read-aloud
        // button is tapped.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_posters SET description = '$$sec: 1' WHERE id = 1");
        open(101);
        page(0).getView().findViewById(R.id.bn_fileDownload).performClick();
        page(0).getView().findViewById(R.id.ttsButton).performClick();
        until(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void readAloudPosterRefreshedOfflineWaitsForTheNetworkOnce() throws Exception {
        KoinJavaComponent.get(AppConfig.class).remoteAppConfig.voiceoverEnabled = true;
        // Poster 2 points to an image the server does not serve, so page 1 ends in its empty
        // state.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_posters SET image_url = ? WHERE id = ?",
                new Object[]{server.getBaseUrl() + "media/missing.png", 2});
        open(101);
        go(1);
        View empty = page(1).getView().findViewById(R.id.tv_empty_state);
        until(() -> empty.getVisibility() == View.VISIBLE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // There are two offline refreshes in a row. The count below shows the page registers for
        // connectivity changes once, not once per tap.
        for (int tap = 0; tap < 2; tap++) {
            page(1).getView().findViewById(R.id.refresh_button).performClick();
            until(() -> empty.getVisibility() == View.VISIBLE);
        }
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")).size());
    }

    @Test
    public void posterVoicePlaysOnTapAndMovesOnWhenItEnds() throws Exception {
        open(101);
        // The voice file is written under files/poster_voice. Only after it exists and the voice
        // progress bar is hidden is the voice bar checked and played.
        File voice = new File(new File(app.getFilesDir(), "poster_voice"), "poster_1_voice.wav");
        until(() -> voice.exists() && unit.findViewById(R.id.voice_progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unit.findViewById(R.id.voice_parent).getVisibility());
        tapBar(R.id.play_voice_iv);
        // Playing the voice to its end turns the pager to page 1.
        until(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void posterThatCannotBeFetchedShowsTheError() throws Exception {
        contentDb.getWritableDatabase().execSQL("UPDATE meta_posters SET image_url = ? WHERE id = ?",
                new Object[]{server.getBaseUrl() + "media/missing.png", 2});
        open(101);
        go(1);
        // A failed image fetch shows the generic error toast, hides the page's progress bar and
        // leaves the ImageView empty.
        until(() -> app.getString(R.string.sk_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page(1).getView().findViewById(R.id.progress_bar).getVisibility());
        assertNull(poster(1).getDrawable());
    }
}
