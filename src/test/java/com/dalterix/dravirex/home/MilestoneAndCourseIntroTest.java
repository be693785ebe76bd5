/*
 * Checks two dialogs: the milestone popup that DialogUtil shows on a FragmentManager, and the
 * course intro that UnitDisplayActivity shows when its intent carries EXTRA_CAN_SHOW_COURSE_INTRO.
 * The first test shows that an empty badge list adds no dialog, then pages two badges built from
 * the content database and follows the profile button into a new home screen before dismissing the
 * popup. The second writes intro JSON into course 1 and reads each field back from the dialog's
 * views.
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.util.DialogUtil;
import com.dravirex.common.pojo.MileStoneDisplayPojo;
import com.dravirex.data.model.MetaUserMilestone;

import org.junit.Test;

import java.util.ArrayList;

/** The popup of newly earned badges, and the course intro shown when a new course is continued. */
public class MilestoneAndCourseIntroTest extends ScreenTestBase {

    /**
     * Casts the found view to TextView, so id must name one.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void milestonePopupPagesTheNewBadgesAndOpensTheProfile() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        FragmentManager fm = home.getSupportFragmentManager();
        DialogUtil.showMileStoneDialog(fm, new ArrayList<>());
        // Applies any queued show now, so the null check below cannot pass merely because a commit
        // is still pending.
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("milestone_dialog"));

        ArrayList<MileStoneDisplayPojo> earned = new ArrayList<>();
        // Badges come from milestone ids 2 and 4 in the content database; list order is page
        // order.
        earned.add(MetaUserMilestone.getMileStoneDisplayPojo(app, contentDb, 2));
        earned.add(MetaUserMilestone.getMileStoneDisplayPojo(app, contentDb, 4));
        DialogUtil.showMileStoneDialog(fm, earned);
        await(() -> fm.findFragmentByTag("milestone_dialog") != null);
        DialogFragment popup = (DialogFragment) fm.findFragmentByTag("milestone_dialog");
        ViewPager badges = popup.getView().findViewById(R.id.badge_view_pager);
        assertEquals(2, badges.getAdapter().getCount());
        // Child fragment 0 holds the first badge page's views.
        View first = popup.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals(app.getString(R.string.sk_congratulations), text(first, R.id.tv_title));
        assertEquals("First steps", text(first, R.id.tv_badge_name));
        assertEquals("Finished a sub-topic.", text(first, R.id.tv_badge_desc));
        badges.setCurrentItem(1, false);
        // Page 1's fragment is waited for after the move, before its view is read.
        await(() -> popup.getChildFragmentManager().getFragments().size() == 2);
        assertEquals("Quiz whiz", text(popup.getChildFragmentManager().getFragments().get(1).getView(), R.id.tv_badge_name));

        popup.getView().findViewById(R.id.btn_view_milestone).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        // Page 2 is the profile tab; FLAG_ACTIVITY_CLEAR_TASK makes the new home replace the
        // current task.
        assertEquals(2, profile.getIntExtra(HomeActivity.EXTRA_PAGE_TO_SHOW, 0));
        assertTrue((profile.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Starting home with the captured intent must land on tab 2.
        ViewPager tabs = start(HomeActivity.class, profile).findViewById(R.id.viewpager);
        await(() -> tabs.getCurrentItem() == 2);
        // OK dismisses the popup, which then leaves the fragment manager.
        popup.getView().findViewById(R.id.btn_ok).performClick();
        await(() -> fm.findFragmentByTag("milestone_dialog") == null);
    }

    @Test
    public void continuingANewCourseShowsItsIntro() throws Exception {
        // intro_text holds JSON with paragraph, top_line, bullets and bottom_line, each read back
        // into its own view below.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_course SET intro_text = ? WHERE id = 1",
                new Object[]{"{\"paragraph\":\"Sell well.\",\"top_line\":\"You learn to\",\"bullets\":[\"greet\",\"close\"],\"bottom_line\":\"Enjoy.\"}"});
        // The continue button and a sub_topic notification open the unit pager with this extra.
        Intent intent = UnitDisplayActivity.getIntentUnitDisplayActivity(app, 101, 11, 1).putExtra(UnitDisplayActivity.EXTRA_CAN_SHOW_COURSE_INTRO, true);
        // Sub-topic 101 is expected to belong to course 1, whose name Selling Skills heads the
        // dialog.
        UnitDisplayActivity unit = start(UnitDisplayActivity.class, intent);
        await(() -> unit.getSupportFragmentManager().findFragmentByTag("CourseIntroDialog") != null);
        DialogFragment intro = (DialogFragment) unit.getSupportFragmentManager().findFragmentByTag("CourseIntroDialog");
        View view = intro.getView();
        assertEquals("Selling Skills", text(view, R.id.tv_course_name));
        assertEquals("Sell well.", text(view, R.id.tv_paragraph));
        assertEquals("You learn to", text(view, R.id.tv_top_line));
        ViewGroup bullets = view.findViewById(R.id.layout_bullet);
        // Each bullet is its own TextView prefixed with a bullet sign, so the last child holds the
        // last bullet.
        assertEquals("\u2022 close", ((TextView) bullets.getChildAt(bullets.getChildCount() - 1)).getText().toString());
        assertEquals("Enjoy.", text(view, R.id.tv_bottom_line));
        // Start course closes the dialog.
        view.findViewById(R.id.button_start_course).performClick();
        await(() -> unit.getSupportFragmentManager().findFragmentByTag("CourseIntroDialog") == null);
    }
}
