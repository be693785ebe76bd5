/*
 * Plays each sorting and aiming quiz from the downloaded content and checks the answer statuses
 * stored for it. Each test opens the quiz by sub-topic and quiz id through the base class, gives
 * it input, and runs the main looper past the animations before the next input. Input comes as
 * taps by text or id through the base class, or as real gestures built here: drag sends a
 * finger-down, five evenly spaced moves and a finger-up to the window's decor view, so the touch
 * reaches whatever view lies under each point. touch is a drag that starts and ends at one centre,
 * which makes it a tap given as touch events.
 */
package com.dalterix.dravirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.baloons.BalloonBucketingHostFragment;
import com.dalterix.dravirex.quiz.bow_and_arrow.BowAndArrowHostFragment;
import com.dalterix.dravirex.quiz.bucketing.BucketingQuizHostFragment;
import com.dalterix.dravirex.quiz.cheese.CheeseBucketingQuizHostFragment;
import com.dalterix.dravirex.quiz.island.IslandBucketingQuizHostFragment;
import com.dalterix.dravirex.quiz.pick5.Pick5HostFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The bucketing games, bow and arrow and pick X, each played from the backend's content with a right and a wrong answer. */
public class BucketingQuizzesTest extends QuizTestBase {

    @Test
    public void bucketingQuizSortsCardsBySwipingThem() throws Exception {
        // openQuiz also asserts the exact host class, so a wrong quiz type for quiz 2008 fails
        // here.
        openQuiz(103, 2008, BucketingQuizHostFragment.class);
        View deck = landing.getView().findViewById(R.id.bucket_deck);
        // centre gives screen coordinates, which is what drag sends to the decor view.
        int[] at = centre(deck);
        // Ending one deck width left of the centre puts the finger half a width past the deck's
        // left edge: a deck at left 0 and 400 wide is dragged from x 200 to x -200.
        drag(deck, at[0] - deck.getWidth(), at[1]); // "Can I pay monthly?" into "Buying signal"
        // Lets the first card leave the deck before the second drag starts.
        idle(1000);
        drag(deck, at[0] - deck.getWidth(), at[1]); // "I need to think about it." is an objection
        idle(1500);
        // continueExplanation also taps Continue, which is what lets the quiz go on to its end.
        assertEquals("A wish to wait is an objection to answer.", continueExplanation());
        awaitNextPage();
        // Statuses come back in insertion order, so the first entry belongs to the first card.
        assertEquals(List.of("correct", "incorrect"), statuses(2008));
    }

    @Test
    public void cheeseQuizFeedsTheMouseTheTappedCheese() throws Exception {
        openQuiz(201, 2015, CheeseBucketingQuizHostFragment.class);
        View cheese1 = landing.getView().findViewById(R.id.cheese1);
        // Runs the quiz's delayed start-up posts before the first touch.
        idle(1000);
        touch(cheese1);
        // This touch comes before any looper time passes, and the stored list below has two
        // entries, so it must not record a second answer.
        touch(landing.getView().findViewById(R.id.cheese2)); // one cheese a question
        idle(3000);
        // cheese1 was looked up before the question changed, so this touch uses the same view in
        // the second question and answers it wrong.
        touch(cheese1);
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2015));
    }

    /** Leaving the quiz ends the mouse's blinking with it. */
    @Test
    public void cheeseQuizLeftStopsTheBlinking() throws Exception {
        CheeseBucketingQuizHostFragment host = openQuiz(201, 2015, CheeseBucketingQuizHostFragment.class);
        // The handler is read by reflection before the host goes, so the test still holds it after
        // the fragment is removed.
        Handler blink = ReflectionHelpers.getField(host, "backgroundChangeHandler");
        // commitNow removes the host at once, before the looper runs again.
        landing.getChildFragmentManager().beginTransaction().remove(host).commitNow();
        // Runs the looper on, so any blink message posted late would now be queued.
        idle(3000);
        // Any message code from 0 to 3 still queued on the handler would mean the blinking
        // outlived the fragment.
        for (int what = 0; what < 4; what++) assertFalse(blink.hasMessages(what));
    }

    @Test
    public void balloonQuiz() throws Exception {
        openQuiz(201, 2013, BalloonBucketingHostFragment.class);
        tap("Product");
        // Tapped before any looper time passes; the two stored statuses show it was not taken as
        // an answer.
        tap("Service"); // one balloon a question
        idle(1000);
        // The second question shows a balloon with the same label, which is the wrong answer
        // there.
        tap("Product");
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2013));
    }

    @Test
    public void islandQuiz() throws Exception {
        openQuiz(201, 2014, IslandBucketingQuizHostFragment.class);
        tap("Premium");
        idle(1000);
        // The same label is tapped for both questions: right in the first, wrong in the second.
        tap("Premium");
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2014));
    }

    @Test
    public void bowAndArrowShootsAtTheTargetThePointerIsDraggedTo() throws Exception {
        openQuiz(104, 2012, BowAndArrowHostFragment.class);
        View pointer = landing.getView().findViewById(R.id.iv_pointer);
        // The pointer's resting x is taken before any touch, so the return can be compared with
        // it.
        float homeX = pointer.getX();
        // The stand is beside the second target but not on it, so the drop there hits no target.
        int[] beside = centre(landing.getView().findViewById(R.id.iv_bucket2_stand));
        drag(pointer, beside[0], beside[1]); // let go off the targets: the pointer goes back, nothing is shot
        idle(100);
        // A delta of 0 means an exact comparison; after 100 ms the pointer is still on its way
        // back.
        assertNotEquals(homeX, pointer.getX(), 0);
        idle(1000);
        // After another second the pointer is back exactly where it started.
        assertEquals(homeX, pointer.getX(), 0);
        // An empty list shows that the drop beside the targets stored nothing.
        assertEquals(List.of(), statuses(2012));
        int[] to = centre(landing.getView().findViewById(R.id.iv_bucket2));
        drag(pointer, to[0], to[1]);
        // Gives the arrow time to fly and the next question time to show.
        idle(3000);
        touch(landing.getView().findViewById(R.id.tv_bucket2)); // a tap on a target shoots too
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2012));
    }

    /** A tap on the other target before the dragged shot leaves takes its place: one arrow, one answer. */
    @Test
    public void bowAndArrowShootsOneArrowAQuestion() throws Exception {
        // Sub-topic 104 holds quiz 2012, the same quiz as in the test above.
        openQuiz(104, 2012, BowAndArrowHostFragment.class);
        int[] to = centre(landing.getView().findViewById(R.id.iv_bucket2));
        drag(landing.getView().findViewById(R.id.iv_pointer), to[0], to[1]);
        // Sent straight after the drag, with no looper time in between, so the dragged shot has
        // not left yet.
        touch(landing.getView().findViewById(R.id.tv_bucket1));
        idle(3000);
        // One status only, and it is the tapped target's answer rather than the dragged one's.
        assertEquals(List.of("incorrect"), statuses(2012));
    }

    @Test
    public void pickQuizTakesTheQuestionsCountOfAnswers() throws Exception {
        openQuiz(103, 2007, Pick5HostFragment.class);
        View submit = landing.getView().findViewById(R.id.btn_submit);
        tap("Ask why");
        // With one pick the submit button is still disabled.
        assertFalse(submit.isEnabled());
        tap("Ignore it");
        // Only two statuses are stored below, so the extra pick does not count as a third answer.
        tap("Argue"); // a third pick is more than the question asks for
        touch(submit);
        // Runs the posts due now, so the marks on the options are drawn before they are read.
        idle(0);
        // The option text sits directly in its card, so the text view's parent is the CardView
        // that gets coloured.
        CardView missed = (CardView) find(landing.getView(), "Listen").getParent();
        // The right answer that was not picked is marked in the correct green; a null theme is
        // passed to getColor.
        assertEquals(landing.getResources().getColor(R.color.sk_correct_green, null), missed.getCardBackgroundColor().getDefaultColor());
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2007));
    }

    /**
     * Down, five moves and up all fall on the view's centre, so the gesture is a tap that goes
     * through the window.
     */
    private void touch(View view) {
        int[] at = centre(view);
        drag(view, at[0], at[1]);
    }

    /**
     * Halves are integer divisions, so a view 101 pixels wide at x 0 has its centre at x 50.
     */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** Drags a finger from the view's centre to the given point on the screen, through the window. */
    private void drag(View from, int toX, int toY) {
        int[] at = centre(from);
        // Sent to the decor view and not to the view, so the window routes the touch by position
        // and a drop can land on a view other than the one dragged.
        View window = activity.getWindow().getDecorView();
        // All events share this down time, which makes them one gesture.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Each move is 20 ms after the last and a fifth further on; from x 200 to x -200 the moves
        // fall at 120, 40, -40, -120 and -200. Dividing by 5f keeps the fractions.
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    at[0] + (toX - at[0]) * step / 5f, at[1] + (toY - at[1]) * step / 5f, 0));
        }
        // The finger lifts 120 ms after the down, exactly on the target point.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
