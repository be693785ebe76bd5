package com.dalterix.dravirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.matching.MatchingHostFragment;
import com.dalterix.dravirex.quiz.swipequiz.SwipeQuizHostFragment;
import com.dalterix.dravirex.quiz.video_quiz.VideoQuizHostFragment;
import com.dalterix.dravirex.view.MatchingButton;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The game-like quiz types (true/false swipe, video, matching), each played from the backend's content. */
public class GameQuizzesTest extends QuizTestBase {

    @Test
    public void trueFalseCardsAreSwipedOrTappedAndTheScoreReachesTheBackend() throws Exception {
        openQuiz(102, 2004, SwipeQuizHostFragment.class);
        int page = pager.getCurrentItem();
        assertNotNull(find(landing.getView(), "Smiling helps a first impression."));
        View deck = landing.getView().findViewById(R.id.swipe_deck);
        int[] xs = {10, 40, deck.getWidth() - 10, deck.getWidth() - 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) deck.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], 50, 0));
        idle(1400);
        assertEquals("People answer warmth with warmth.", continueExplanation());
        tapId(R.id.button_true); // the second statement is false
        idle(1300);
        assertEquals("Listening earns trust.", continueExplanation());
        assertEquals(page + 1, pager.getCurrentItem());
        assertEquals(List.of("correct", "incorrect"), statuses(2004));
        // The quiz end schedules the progress sync, which sends the unit's score within its window.
        idle(10000);
        await(() -> server.getUserRecord("asha.rao").getAsJsonArray("units").size() > 0);
        JsonObject unit = server.getUserRecord("asha.rao").getAsJsonArray("units").get(0).getAsJsonObject();
        assertEquals(2004, unit.get("unit_id").getAsInt());
        assertEquals(1, unit.get("score").getAsInt());
        assertEquals(2, unit.get("total").getAsInt());
    }
}
