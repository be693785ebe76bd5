/*
 * Checks the landing page that wraps each quiz rather than the quiz itself: a full play-through to
 * the stored completion, the score shown again on a recreated view, the help dialog on first play
 * and from the help button, and an unknown quiz type. Every test opens its page through the base
 * class; the last one first changes the page's item by reflection, so the landing sees a type it
 * does not know.
 */
package com.dalterix.dravirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.matching.MatchingHostFragment;
import com.dalterix.dravirex.quiz.mcq.basic.MCQQuizHostFragment;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The quiz landing page as the unit pager shows it, and the end of a quiz. */
public class QuizLandingTest extends QuizTestBase {

    @Test
    public void mcqQuizIsPlayedToTheEndAndTheNextPageIsShown() throws Exception {
        openQuiz(101, 2001, MCQQuizHostFragment.class);
        assertEquals(View.GONE, landing.helpBtn.getVisibility()); // type 1 has no help
        tap("Greet them");
        // Waits for the explanation of the first answer to show.
        idle(1100);
        assertEquals("A greeting opens the conversation.", continueExplanation());
        tap("Ten minutes");
        awaitNextPage();
        // The completion row can be written after the pager has moved, so the test waits for it.
        await(() -> count("SELECT COUNT(*) FROM unit_completion WHERE unit_id = 2001") == 1);
        assertEquals(List.of("correct", "incorrect"), statuses(2001));
        // count reads the first column of the first row, so these two are the stored score and
        // total: one right of two.
        assertEquals(1, count("SELECT score FROM unit_completion WHERE unit_id = 2001"));
        assertEquals(2, count("SELECT total FROM unit_completion WHERE unit_id = 2001"));
    }

    /** The landing's view is recreated while the fragment stays, as when it is detached and attached again. */
    @Test
    public void scoreIsShownAgainOnARecreatedView() throws Exception {
        openQuiz(101, 2001, MCQQuizHostFragment.class);
        // The score is filled in asynchronously, so the test waits for it.
        await(() -> landing.tvScore.getText().length() > 0);
        // Detaching and attaching again destroys the landing's view and builds a new one while the
        // fragment object stays; tvScore then refers to the new view.
        activity.getSupportFragmentManager().beginTransaction().detach(landing).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(landing).commitNow();
        await(() -> landing.tvScore.getText().length() > 0);
    }

    @Test
    public void helpIsShownOnFirstPlayAndFromTheHelpButton() throws Exception {
        MatchingHostFragment host = openQuiz(103, 2006, MatchingHostFragment.class);
        // The help dialog is shown under the helpDialog tag on the first play of this quiz.
        assertTrue(host.getChildFragmentManager().findFragmentByTag("helpDialog") instanceof QuizHelpDialog);
        ((QuizHelpDialog) host.getChildFragmentManager().findFragmentByTag("helpDialog")).dismiss();
        // Runs the dismissal, so the later lookup does not find the first dialog still there.
        idle(0);
        assertEquals(View.VISIBLE, landing.helpBtn.getVisibility());
        landing.helpBtn.performClick();
        idle(0);
        assertTrue(host.getChildFragmentManager().findFragmentByTag("helpDialog") instanceof QuizHelpDialog);
    }

    @Test
    public void unknownQuizTypeShowsTheError() throws Exception {
        List<Object> items = openSubTopic(101);
        int page = quizPage(items, 2001);
        // Type 3 is set on the page's item before the page is shown, so the landing reads the
        // changed type.
        ReflectionHelpers.setField(items.get(page), "quiz_type", 3);
        showPage(page);
        // No host fragment is added for the unknown type; a toast shows the error instead.
        assertNull(landing.getChildFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(landing.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
    }
}
