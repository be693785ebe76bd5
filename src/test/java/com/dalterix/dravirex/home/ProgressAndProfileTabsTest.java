/*
 * Exercises HomeActivity's skill and profile tabs and the profile picture flow under Robolectric,
 * on the content and server that ScreenTestBase sets up. Tests write completion or milestone rows
 * straight into the user database. They then open a tab with tab(), which clicks a bottom-menu
 * item and waits for the ViewPager to reach it, and read texts, progress values and drawables from
 * rows that row() lays out. The picture test also drives ProfileImageCropActivity through its
 * picker dialog and a gallery result. The home field is filled only by tab().
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.ProfileImageCropActivity;
import com.dalterix.dravirex.adapter.CourseProgressAdapter;
import com.dalterix.dravirex.adapter.HomeTabsViewpagerAdapter;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.HomeUtil;
import com.dalterix.dravirex.view.EditPictureBottomDialog;
import com.dravirex.common.Constants;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserMileStones;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/** The performance and profile tabs: progress per course, profile details, badges and the picture. */
public class ProgressAndProfileTabsTest extends ScreenTestBase {

    /**
     * Set by each tab() call; the picture test reads its fragment manager to find the bottom sheet
     * the tab opens.
     */
    private HomeActivity home;

    /**
     * Returns the view of the fragment the pager adapter keeps at the position; these tests pair
     * the skill menu with 1 and the profile menu with 2.
     */
    private View tab(int menu, int position) throws InterruptedException {
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.onClick(home.findViewById(menu));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The page change may land on a later looper pass, so the fragment map is read only once
        // the pager reports the position.
        await(() -> pager.getCurrentItem() == position);
        Fragment tab = ((HomeTabsViewpagerAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(position);
        return tab.getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the list out so its rows exist, and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // The exact 1080 by 5000 box lets the layout manager bind every row asked for;
        // findViewByPosition returns null for a row outside the laid-out area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void performanceShowsEachCoursesScoreAndAveragesOverUnlockedCourses() throws Exception {
        long now = System.currentTimeMillis();
        // Only topic 11 is complete, one of the three counted topics.
        OverallCompletion.updateItemComplete(userDb, 11, Constants.TYPE_TOPIC, now, false);
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, now, false, 2, 2);
        // SQLite stores the comparison as 1 for the course with id 2 and as 0 for every other
        // course, so only that course is locked and any earlier locks are cleared.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_course SET locked = (id = ?)", new Object[]{2});
        HomeUtil.sendRefreshHomeEvent(); // left over from a unit, reaches the tab before its view exists
        View tab = tab(R.id.bottom_menu_skill, 1);
        // The refresh posted before the tab existed must leave no EventBus error log; each log's
        // text serves as the failure message.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) assertNotEquals(log.msg, Log.ERROR, log.type);
        RecyclerView courses = tab.findViewById(R.id.course_progress_rv);
        await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 3);
        // Selling Skills (topics 11 and 12, 22 questions) and Leadership (one topic) count, locked Product Knowledge not.
        assertEquals("33%", text(tab, R.id.sk_tv_avg_completion));
        assertEquals(33, ((ProgressBar) tab.findViewById(R.id.sk_pb_avg_completion)).getProgress());
        // The score bar reads 9, which is 2 of the 22 questions as a whole percent (2 / 22 is
        // about 0.09).
        assertEquals("2", text(tab, R.id.sk_tv_avg_score));
        assertEquals(9, ((ProgressBar) tab.findViewById(R.id.sk_pb_avg_score)).getProgress());

        View selling = row(courses, 0);
        assertEquals("Selling Skills", text(selling, R.id.course_name_tv));
        assertEquals("2", text(selling, R.id.obtained_score_tv));
        assertEquals("Out of 22", text(selling, R.id.total_score_tv));
        assertEquals(View.GONE, selling.findViewById(R.id.no_score_tv).getVisibility());
        View locked = row(courses, 1);
        assertEquals("Product Knowledge", text(locked, R.id.course_name_tv));
        assertEquals(app.getString(R.string.sk_course_locked_info), text(locked, R.id.no_score_tv));
        View noQuiz = row(courses, 2);
        assertEquals(app.getString(R.string.sk_there_are_no_scores_in_this_course), text(noQuiz, R.id.no_score_tv));
        assertEquals(View.GONE, noQuiz.findViewById(R.id.total_score_tv).getVisibility());
        CourseProgressAdapter adapter = (CourseProgressAdapter) courses.getAdapter();
        // One holder is bound to the scored course and then to the locked one, which shows that a
        // reused row drops the score views the first bind made visible.
        CourseProgressAdapter.ListViewHolder recycled = adapter.createViewHolder(courses, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1); // the locked course shows no scores of Selling Skills
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.total_score_tv).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.obtained_score_tv).getVisibility());

        // Leaving a unit refreshes the open tab.
        OverallCompletion.updateItemComplete(userDb, 12, Constants.TYPE_TOPIC, now, false);
        // Topic 12 is now complete too, and the refresh must update the tab that is already open.
        HomeUtil.sendRefreshHomeEvent();
        // Two of three topics is 66.7 percent, so the expected 66% is the value cut down, not
        // rounded to 67.
        await(() -> "66%".equals(text(tab, R.id.sk_tv_avg_completion)));
    }

    @Test
    public void profileShowsDetailsAndEarnedBadges() throws Exception {
        long now = System.currentTimeMillis();
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, now, false);
        // One earned milestone; the checks below expect First steps without the lock image and
        // Course champion with it.
        UserMileStones.setUserMileStone(userDb, 2, now);
        View tab = tab(R.id.bottom_menu_profile, 2);
        // The name and the count of 1, which comes from the sub-topic completed above, arrive
        // after the tab opens.
        await(() -> "Asha Rao".equals(text(tab, R.id.tv_profile_name)) && "1".equals(text(tab, R.id.num_of_cards_visited_tv)));
        RecyclerView groups = tab.findViewById(R.id.certificate_recyclerview);
        await(() -> groups.getAdapter().getItemCount() == 2);
        View learning = row(groups, 0);
        assertEquals("Learning", text(learning, R.id.header_text));
        assertEquals("Quizzes", text(row(groups, 1), R.id.header_text));
        RecyclerView badges = learning.findViewById(R.id.recycler_view);
        assertEquals(3, badges.getAdapter().getItemCount());
        View firstSteps = row(badges, 1);
        assertEquals("First steps", text(firstSteps, R.id.tv_course_name));
        assertNotEquals(R.drawable.sk_locked, lockId(firstSteps));
        View champion = row(badges, 2);
        assertEquals("Course champion", text(champion, R.id.tv_course_name));
        assertEquals(R.drawable.sk_locked, lockId(champion));
    }

    @Test
    public void cropScreenClosesWhenNoPictureIsPicked() throws Exception {
        // The crop screen shows its picker dialog at once; cancelling it without a choice must
        // finish the screen.
        ProfileImageCropActivity dismissed = start(ProfileImageCropActivity.class, new Intent(app, ProfileImageCropActivity.class));
        ShadowDialog.getLatestDialog().cancel();
        await(dismissed::isFinishing);

        ProfileImageCropActivity cropper = start(ProfileImageCropActivity.class, new Intent(app, ProfileImageCropActivity.class));
        // The second run picks the gallery and then gets a cancelled result with no data.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_picker_dialog_gallery).performClick();
        Intent gallery = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        await(cropper::isFinishing);
        assertEquals(app.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives the resource id the badge image was created from, read through Robolectric's drawable
     * shadow, or 0 when there is no drawable; resource ids are never 0.
     */
    private static int lockId(View badge) {
        ImageView image = badge.findViewById(R.id.iv_certificate);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pictureIsCroppedSavedAndUploadedThenDeleted() throws Exception {
        File picture = CoreUtil.getProfileImageFile(app);
        // The picture file must exist first, so the delete and length checks below start from a
        // present file.
        await(picture::exists);
        View tab = tab(R.id.bottom_menu_profile, 2);
        tab.findViewById(R.id.layout_change_pic).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("BOTTOM SHEET") != null);
        EditPictureBottomDialog sheet = (EditPictureBottomDialog) home.getSupportFragmentManager().findFragmentByTag("BOTTOM SHEET");
        sheet.getView().findViewById(R.id.btn_change_photo).performClick();
        // Robolectric records the started crop screen rather than starting it, so the test takes
        // its intent and starts it itself.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ProfileImageCropActivity.class.getName(), crop.getComponent().getClassName());

        ProfileImageCropActivity cropper = start(ProfileImageCropActivity.class, crop);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.image_picker_dialog_gallery).performClick();
        Intent gallery = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri chosen = Uri.parse("content://media/picture/1");
        // The chosen URI is backed by a PNG on disk through the shadow content resolver, so the
        // crop screen reads a real image from it.
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new FileInputStream("stubs/backend/media/placeholder.png"));
        shadowOf(cropper).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        ImageView photo = cropper.findViewById(R.id.iv_photo);
        await(() -> photo.getDrawable() != null);
        // With the old file gone, the length check below proves the Done tap wrote a new one.
        picture.delete();
        ArrayList<View> done = new ArrayList<>();
        cropper.getWindow().getDecorView().findViewsWithText(done, app.getString(R.string.sk_done), View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertTrue(cropper.isFinishing());
        assertTrue(picture.length() > 0);
        // The upload shows as the server recording a size equal to the saved file's length.
        await(() -> server.getUserRecord("asha.rao").get("profile_image_size").getAsLong() == picture.length());

        await(prefs::isProfilePictureUploaded);
        // Clearing the flag makes the next wait pass only once the removal has been uploaded.
        prefs.setProfilePictureUploaded(false);
        tab.findViewById(R.id.layout_change_pic).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("BOTTOM SHEET") != null);
        sheet = (EditPictureBottomDialog) home.getSupportFragmentManager().findFragmentByTag("BOTTOM SHEET");
        sheet.getView().findViewById(R.id.btn_remove_photo).performClick();
        assertFalse(picture.exists());
        // The server takes the upload without a picture as its removal.
        await(prefs::isProfilePictureUploaded);
        assertEquals(0, server.getUserRecord("asha.rao").get("profile_image_size").getAsLong());
    }
}
