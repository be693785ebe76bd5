/*
 * Plays each multiple-choice variant from the downloaded content through the base class's helpers.
 * A test opens the quiz by sub-topic and quiz id, answers by tapping option text or ids or by
 * swiping an option's thumb, and runs the looper past the feedback before the next answer. Once
 * the pager moves to the next page the quiz has ended, and the statuses stored for it are checked
 * in order. Most tests answer one question right and one wrong; the slide-up quiz has four answers
 * and the task quiz one.
 */
package com.dalterix.dravirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.mcq.basic.MCQPassageQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.bubbles.BubblesMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.casino.CasinoMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.slideup.QuizUpHostFragment;
import com.dalterix.dravirex.quiz.mcq.swipe_option.SwipeMCQQuizHostFragment;
import com.dalterix.dravirex.quiz.mcq.task.TaskHostFragment;
import com.dalterix.dravirex.quiz.mcq.wheel.WheelMCQQuizHostFragment;

import org.junit.Test;

import java.util.List;

/** The multiple-choice quiz types, each played from the backend's content with a right and a wrong answer. */
public class McqQuizzesTest extends QuizTestBase {

    @Test
    public void passageQuizShowsThePassageBesideTheQuestions() throws Exception {
        openQuiz(202, 2017, MCQPassageQuizHostFragment.class);
        // The passage text must be on screen next to the question.
        assertNotNull(find(landing.getView(), "Our starter plan costs 10 a month and can be cancelled at any time. The gold plan adds free delivery."));
        tap("10 a month");
        // Gives the right answer's feedback time to finish before the next question.
        idle(2000);
        tap("A discount");
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2017));
    }

    @Test
    public void slideUpQuizStacksItsFourQuestions() throws Exception {
        openQuiz(102, 2002, QuizUpHostFragment.class);
        // tap climbs from the matching text to its nearest clickable ancestor, so the text alone
        // picks the option.
        tap("What matters most to you?");
        idle(2000);
        tap("How do you feel?");
        idle(2000);
        tap("Listen");
        idle(2000);
        tap("Summing up");
        awaitNextPage();
        // Four answers in the order tapped, only the second of them wrong.
        assertEquals(List.of("correct", "incorrect", "correct", "correct"), statuses(2002));
    }

    @Test
    public void swipeOptionQuizExplainsInABottomSheet() throws Exception {
        openQuiz(104, 2009, SwipeMCQQuizHostFragment.class);
        // swipeOption drags the card's thumb all the way across, which is what picks the option
        // here.
        swipeOption("After a buying signal");
        idle(2000);
        swipeOption("Why?");
        idle(2000);
        // The explanation is found in a bottom sheet too, since the base class searches every
        // nested child fragment.
        assertEquals("Thanks close the sale warmly.", continueExplanation());
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2009));
    }

    /** The page goes while the wrong option still shakes. */
    @Test
    public void swipeOptionQuizLeftDuringTheShake() throws Exception {
        SwipeMCQQuizHostFragment host = openQuiz(104, 2009, SwipeMCQQuizHostFragment.class);
        swipeOption("After a buying signal");
        idle(2000);
        swipeOption("Why?");
        // The host is removed at once after the wrong swipe, before the looper runs the shake.
        landing.getChildFragmentManager().beginTransaction().remove(host).commitNow();
        // Runs whatever the shake had posted after its fragment has gone.
        idle(2000);
        // Both answers were stored before the host was removed.
        assertEquals(List.of("correct", "incorrect"), statuses(2009));
    }

    @Test
    public void bubblesQuiz() throws Exception {
        openQuiz(104, 2010, BubblesMCQQuizHostFragment.class);
        tap("Red or blue?");
        idle(2000);
        tap("Hurry");
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2010));
    }

    @Test
    public void casinoQuizDealsTheOptionsAsCards() throws Exception {
        openQuiz(201, 2016, CasinoMCQQuizHostFragment.class);
        // Lets the options be dealt before the first tap.
        idle(600);
        tap("Basic");
        idle(2000);
        // Together with the wait above, 2.6 s for the feedback and the next deal.
        idle(600);
        // The second question also has a Basic card, which is wrong there.
        tap("Basic");
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2016));
    }

    @Test
    public void taskQuizAnswersWithAPicture() throws Exception {
        openQuiz(202, 2018, TaskHostFragment.class);
        ImageView last = landing.getView().findViewById(R.id.basic_quiz_image_option_4);
        // Waits until the fourth picture has a drawable before tapping.
        await(() -> last.getDrawable() != null);
        // The second option's card is the right answer to the only question.
        tapId(R.id.basic_quiz_image_option_2_card);
        awaitNextPage();
        assertEquals(List.of("correct"), statuses(2018));
    }

    @Test
    public void wheelQuizSpinsToThePick() throws Exception {
        openQuiz(104, 2011, WheelMCQQuizHostFragment.class);
        // Lets the wheel settle before the first pick.
        idle(10000);
        tapId(R.id.wheel_touch1);
        // Thirty seconds in all for the spin, the feedback and the next question.
        idle(20000);
        idle(10000);
        tapId(R.id.wheel_touch2);
        awaitNextPage();
        assertEquals(List.of("correct", "incorrect"), statuses(2011));
    }
}
