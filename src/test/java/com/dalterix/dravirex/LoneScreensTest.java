/*
 * Drives the screens that are opened directly by intent, along with a few fragments that are added
 * to a bare AppCompat host. Each test works the real views and the Robolectric shadows, then
 * checks what is shown, what was started or what was sent. The fields app, server, contentDb and
 * prefs, and the helpers start and await, come from ScreenTestBase. The intent checks read
 * shadowOf(host).getNextStartedActivity(), which returns each started intent once, in order.
 * Network loss is simulated by setting the active NetworkInfo to null.
 */
package com.dalterix.dravirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.activity.ActivitySkill;
import com.dalterix.dravirex.activity.FeedbackActivity;
import com.dalterix.dravirex.activity.FullScreenVideoActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.adapter.SkillListViewAdapter;
import com.dalterix.dravirex.content.activity.ActivityWebLink;
import com.dalterix.dravirex.content.fragments.FragmentCertificate;
import com.dalterix.dravirex.content.fragments.VideoPlayerFragment;
import com.dalterix.dravirex.fragments.FragmentProgress;
import com.dalterix.dravirex.fragments.FragmentSkill;
import com.dalterix.dravirex.glossary.GlossaryActivity;
import com.dalterix.dravirex.glossary.GlossaryAdapter;
import com.dalterix.dravirex.home.ScreenTestBase;
import com.dravirex.common.events.MetaDataDownloadEvent;
import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.WebLinkPojo;
import com.google.android.exoplayer2.Player;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/** The screens no code opens, each started by its intent (fragments in a plain host). */
public class LoneScreensTest extends ScreenTestBase {

    @Test
    public void glossaryListsTheBackendWordsWithAnAToZIndexAndSearch() throws Exception {
        // The glossary reads its words from the content database, and the adapter is filled
        // asynchronously, so the test waits until all four rows are there.
        GlossaryActivity glossary = start(GlossaryActivity.class, new Intent(app, GlossaryActivity.class));
        RecyclerView list = glossary.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // The setup sync's success, handed over on start, came before the words were read.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) assertTrue(log.msg, log.type < Log.ERROR);
        // Posting another sticky download event must not reload or change the list; the count and
        // the first word are checked again right after.
        EventBus.getDefault().postSticky(new MetaDataDownloadEvent(true, false)); // a later download
        GlossaryAdapter adapter = (GlossaryAdapter) list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals("Buying signal", adapter.getMetaGlossaryEntityList().get(0).getWord());
        // The index has one key per letter from A to Z; each letter maps to the position of its
        // first word, or to -1 when no word starts with it.
        Map<String, Integer> index = adapter.getMapIndex();
        assertEquals(26, index.size());
        // No word starts with A, so A maps to -1, while B maps to 0 because "Buying signal" is
        // first.
        assertEquals(-1, (int) index.get("A"));
        assertEquals(Integer.valueOf(0), index.get("B"));
        // "Objection" sits at position 2, so O maps to 2, and the single U word comes last at
        // position 3.
        assertEquals(Integer.valueOf(2), index.get("O"));
        assertEquals(Integer.valueOf(3), index.get("U"));

        // The search box is the action view of the toolbar's search menu item, and it must be
        // expanded before a query is typed.
        SearchView search = (SearchView) ((Toolbar) glossary.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // The filter's worker part (run alone here) leaves the shown list to the main thread.
        ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "ject"));
        assertEquals(4, adapter.getItemCount());
        // A real query runs the whole filter and publishes its results on the main thread, so the
        // list shrinks to the one matching word.
        search.setQuery("ject", false);
        await(() -> adapter.getItemCount() == 1);
        TextView word = list.getChildAt(0).findViewById(R.id.word_tv);
        assertEquals("Objection", word.getText().toString());
        StyleSpan bold = ((Spanned) word.getText()).getSpans(0, 9, StyleSpan.class)[0];
        // The match is bolded from where "ject" begins inside "Objection": O is at 0 and b at 1,
        // so the span starts at 2.
        assertEquals(2, ((Spanned) word.getText()).getSpanStart(bold));
        search.setQuery("zzz", false);
        TextView none = glossary.findViewById(R.id.no_results_found_tv);
        // A query that matches nothing swaps the list for the "no results" text, so the list is
        // hidden and the text is shown.
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // With a query typed, the first back press only clears the search and leaves the screen
        // open.
        glossary.onBackPressed();
        assertEquals("", search.getQuery().toString());
        assertFalse(glossary.isFinishing());
    }

    @Test
    public void glossaryIndexBarScrollsToTheFirstWordOfATouchedLetter() throws Exception {
        // A word starting with an accented letter is listed last, under no letter of the index.
        contentDb.getWritableDatabase().execSQL("INSERT INTO meta_glossary (id, word, meaning) VALUES (99, 'Écoute', 'Listening')");
        GlossaryActivity glossary = start(GlossaryActivity.class, new Intent(app, GlossaryActivity.class));
        RecyclerView list = glossary.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Making the list two rows tall means not every word fits, so a jump to a later letter
        // changes the first visible row.
        list.getLayoutParams().height = list.getChildAt(0).getHeight() * 2;
        list.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One full draw into an off-screen bitmap runs the list's drawing before any touch is
        // sent.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // A has no words (index -1), so the list stays at the top.
        touchIndex(list, "A");
        assertEquals(0, layout.findFirstVisibleItemPosition());
        touchIndex(list, "U");
        assertEquals(3, layout.findFirstVisibleItemPosition());
        // Touching B after U scrolls back up to the first word.
        touchIndex(list, "B");
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    private static void touchIndex(RecyclerView list, String letter) {
        // The index is treated as 26 equal bands down the list's height, and the touch lands in
        // the middle of the letter's band; for U, (20 + 0.5) / 26 puts it at about 79% of the
        // height.
        float y = list.getHeight() * (letter.charAt(0) - 'A' + 0.5f) / 26;
        // The x position is 5 pixels in from the right edge, where the index bar is touched.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, list.getWidth() - 5, y, 0));
        // Idling the main looper lets the scroll that follows the touch finish before the test
        // reads the position.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void webLinkPageLoadsTheLinkStepsBackAndIsRefusedOffline() throws Exception {
        String link;
        // The link comes from row 1 of meta_web_link, the same value a caller would put in
        // WebLinkPojo.
        try (Cursor c = contentDb.getReadableDatabase().rawQuery("SELECT link FROM meta_web_link WHERE id = ?", new String[]{"1"})) {
            c.moveToFirst();
            link = c.getString(0);
        }
        Intent intent = new Intent(app, ActivityWebLink.class).putExtra("data", new WebLinkPojo(link));
        ActivityWebLink page = start(ActivityWebLink.class, intent);
        WebView web = page.findViewById(R.id.webview);
        // The stored link is expected to resolve to the sales blog page on the test server.
        assertEquals(server.getBaseUrl() + "media/sales_blog.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Loading a second entry gives the web view history, so the back key has something to step
        // back to.
        web.loadUrl(link + "#more");
        // Back is consumed by the page (true) and goes back one web entry, after which there is
        // nowhere left to go back to, yet the activity stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(web.canGoBack());

        // With no active network, a second start of the same intent shows the internet error toast
        // and loads no URL at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WebView offline = start(ActivityWebLink.class, intent).findViewById(R.id.webview);
        assertEquals(app.getString(R.string.sk_internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(offline).getLastLoadedUrl());
    }

    @Test
    public void feedbackPageShowsTheFormAndDoneCloses() {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        WebView web = feedback.findViewById(R.id.feedback_webview);
        // Only checks that some form URL was loaded; the exact address is not checked here.
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        feedback.findViewById(R.id.button_done).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void skillScreenHostsThePerformancePage() throws Exception {
        // The skill screen puts a FragmentProgress into its container, and the course list inside
        // it fills asynchronously.
        ActivitySkill skill = start(ActivitySkill.class, new Intent(app, ActivitySkill.class));
        Fragment page = skill.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof FragmentProgress);
        RecyclerView courses = page.getView().findViewById(R.id.course_progress_rv);
        await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 3);
        // With no progress recorded, the average completion reads 0%.
        assertEquals("0%", ((TextView) page.getView().findViewById(R.id.sk_tv_avg_completion)).getText().toString());
    }

    @Test
    public void certificateShowsTheCourseAndSharesItsPictureOnceStorageIsAllowed() throws Exception {
        CoursePOJO course;
        try (Cursor c = contentDb.getReadableDatabase().rawQuery(
                "SELECT *, '' AS course_type_text FROM meta_course WHERE id = ?", new String[]{"1"})) {
            c.moveToFirst();
            course = new CoursePOJO(c, new CourseProgress(4, 4), 0, 0);
        }
        FragmentCertificate certificate = FragmentCertificate.newInstance(course, false);
        // Adding the fragment through host runs its view creation, so the view can be read
        // straight away.
        AppCompatActivity host = host(certificate);
        View view = certificate.getView();
        assertEquals("Selling Skills", ((TextView) view.findViewById(R.id.tv_course_name)).getText().toString());
        // The name on the certificate is the signed-in user's name from prefs.
        assertEquals(prefs.getUserName(), ((TextView) view.findViewById(R.id.tv_name)).getText().toString());

        // A share target that accepts ACTION_SEND with an image type is registered, so the share
        // chooser has an app it can resolve to.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        view.findViewById(R.id.btn_share).performClick();
        // Without storage permission, the first share click starts the permission request, not the
        // chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered with request code 1, the code under which the permission was
        // asked for; only after this is the chooser started.
        certificate.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(host).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's file provider authority, not as a raw file path.
        assertEquals("com.lanvobex.virtualoffice.dravirex.provider", image.getAuthority());
        File png = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment());
        // The saved PNG lies under the external Pictures folder, named by the URI's last segment,
        // and is as wide as the certificate layout it was drawn from.
        assertEquals(view.findViewById(R.id.layout_certificate).getWidth(), BitmapFactory.decodeFile(png.getPath()).getWidth());
        view.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Going home marks the course as completed through a boolean extra.
        assertTrue(home.getBooleanExtra("course_completed", false));
    }

    @Test
    public void videoPlayerPlaysTheUrlAndHandsThePlayerToFullScreen() throws Exception {
        VideoPlayerFragment player = VideoPlayerFragment.newInstance();
        AppCompatActivity host = host(player);
        TextView error = player.getView().findViewById(R.id.tv_empty_state);
        // An empty URL shows the error text and starts no playback.
        player.loadVideo("");
        assertEquals(View.VISIBLE, error.getVisibility());
        player.loadVideo(server.getBaseUrl() + "media/poster_1_voice.wav");
        assertEquals(View.GONE, error.getVisibility());
        // The ExoPlayer instance is read from the fragment's private player field.
        Player exo = ReflectionHelpers.getField(player, "player");
        // The player's thread waits on the clock that the main looper moves on.
        for (int i = 0; i < 100 && exo.getPlaybackState() != Player.STATE_READY; i++) {
            // Each pass moves the main looper's clock 100 ms and sleeps 10 ms of real time for the
            // player thread, so at most 10 simulated seconds pass before the state is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        assertEquals(View.GONE, player.getView().findViewById(R.id.progressbar).getVisibility());
        // The full-screen button starts FullScreenVideoActivity and hands over this same player
        // through its static weak reference, not a new one.
        player.getView().findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(FullScreenVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(exo, FullScreenVideoActivity.exoPlayerWeakReference.get());
    }

    @Test
    public void videoPlayerOfflineWaitsForTheNetworkThenLoads() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoPlayerFragment player = VideoPlayerFragment.newInstance();
        host(player);
        player.loadVideo(server.getBaseUrl() + "media/poster_1_voice.wav");
        // Loading twice while offline still creates no player and leaves only the error text
        // showing.
        player.loadVideo(server.getBaseUrl() + "media/poster_1_voice.wav");
        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.tv_empty_state).getVisibility());
        assertNull(ReflectionHelpers.getField(player, "player"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A connectivity broadcast, once idled on the main looper, makes the fragment create the
        // player and load the pending URL.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Player exo = ReflectionHelpers.getField(player, "player");
        assertNotNull(exo);
        assertEquals(View.GONE, player.getView().findViewById(R.id.tv_empty_state).getVisibility());
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE")); // a later change loads nothing again
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(exo, ReflectionHelpers.getField(player, "player"));
        player.loadVideo(server.getBaseUrl() + "media/poster_1_voice.wav"); // the next item
        // Loading a new URL releases the earlier player, which then reports STATE_IDLE.
        assertEquals(Player.STATE_IDLE, exo.getPlaybackState()); // the earlier player is released
    }

    @Test
    public void leaderboardRowsMarkTheSignedInUser() throws Exception {
        FragmentSkill skills = new FragmentSkill();
        host(skills);
        ListView rows = skills.getView().findViewById(R.id.lv_leaderboard);
        // The leaderboard adapter is set asynchronously, so the test waits for its type rather
        // than for a count.
        await(() -> rows.getAdapter() instanceof SkillListViewAdapter);
        SkillListViewAdapter adapter = (SkillListViewAdapter) rows.getAdapter();
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from getView with no view to recycle, so its text and
            // background come from this row's item alone.
            View row = adapter.getView(i, null, rows);
            // Positions are 1-based, so row 0 shows "1".
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tv_position)).getText().toString());
            assertEquals(adapter.getItem(i).userName, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Only the row whose name matches the signed-in test user has sameUser set to 1 and
            // the light gray background; every other row is white.
            boolean own = "Asha Rao".equals(adapter.getItem(i).userName);
            assertEquals(own ? 1 : 0, adapter.getItem(i).sameUser);
            assertEquals(app.getColor(own ? R.color.sk_very_light_gray : R.color.sk_white), ((ColorDrawable) row.getBackground()).getColor());
        }
    }

    /** A plain AppCompat screen holding the fragment, as a host would add it. */
    private static AppCompatActivity host(Fragment fragment) {
        // The theme is set before setup for the same reason as elsewhere: setup runs onCreate, and
        // AppCompat needs an AppCompat theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        // commitNow adds the fragment and creates its view at once, and the idle that follows runs
        // any work the fragment posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }
}
