/*
 * Plays the true/false swipe, video and matching quizzes from the downloaded content and checks
 * what they show, store and send. Some tests first rewrite the stored content with SQL, so that a
 * case such as a missing picture or an explanation exists before the quiz opens. The swipe test
 * drives the card deck with raw touch events sent straight to the deck, then runs the looper long
 * enough for the progress sync to reach the test server and reads the user's record there. The
 * matching tests move a reply from one row to another with a touch that starts the drag and
 * synthetic drag events on the reply column, then compare the state of each reply button.
 */
package com.dalterix.dravirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.fragments.FragmentSpeciality;
import com.dalterix.dravirex.quiz.matching.MatchingHostFragment;
import com.dalterix.dravirex.quiz.swipequiz.SwipeQuizHostFragment;
import com.dalterix.dravirex.quiz.video_quiz.VideoQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.dalterix.dravirex.view.MatchingButton;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/** The game-like quiz types (true/false swipe, video, matching), each played from the backend's content. */
public class GameQuizzesTest extends QuizTestBase {

    @Test
    public void trueFalseCardsAreSwipedOrTappedAndTheScoreReachesTheBackend() throws Exception {
        // The first card's picture is not on the server, so the card says that it failed.
        updateContent("UPDATE meta_quiz_questions SET image_url = image_url || '-gone' WHERE quiz_id = 2004 AND image_url != ''");
        // Sub-topic 102 holds quiz 2004.
        openQuiz(102, 2004, SwipeQuizHostFragment.class);
        // Kept so the test can check that the pager moves on by exactly one page.
        int page = pager.getCurrentItem();
        assertNotNull(find(landing.getView(), "Smiling helps a first impression."));
        // A card picture that is a GIF is shown too.
        File gif = new File(landing.getContext().getFilesDir(), "card.gif");
        // Writes the fixed bytes to card.gif in the app's files directory, so the loader reads the
        // picture from a local file.
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        ImageView picture = new ImageView(landing.getContext());
        // Gives the view a 50 by 50 size, since Glide waits for a view to have a size before it
        // loads into it.
        picture.layout(0, 0, 50, 50);
        Utility.loadImage(picture, gif, gif.getPath());
        // GifDrawable is the drawable Glide uses for an animated GIF, so this waits until the file
        // was loaded as one.
        await(() -> picture.getDrawable() instanceof GifDrawable);
        // The error text appears on the card whose picture URL was changed above.
        await(() -> find(landing.getView(), landing.getString(R.string.sk_error)) != null);
        View deck = landing.getView().findViewById(R.id.swipe_deck);
        // A quarter of the deck width counts as a short drag.
        drag(deck, deck.getWidth() / 4); // a short drag puts the card back unanswered
        idle(1400);
        // An empty list shows the short drag stored no answer.
        assertEquals(List.of(), statuses(2004));
        // Ends 10 pixels short of the deck's right edge: the finger goes from x 10 to x 10 + width
        // - 20.
        drag(deck, deck.getWidth() - 20);
        idle(1400);
        // The first statement was answered right by the long drag, and its explanation is shown.
        assertEquals("People answer warmth with warmth.", continueExplanation());
        tapId(R.id.button_true); // the second statement is false
        idle(1300);
        assertEquals("Listening earns trust.", continueExplanation());
        // Continue on the last explanation ends the quiz, so the pager is one page on.
        assertEquals(page + 1, pager.getCurrentItem());
        assertEquals(List.of("correct", "incorrect"), statuses(2004));
        // The quiz end schedules the progress sync, which sends the unit's score within its window.
        idle(10000);
        // The end page completes the content unit 1002 on another thread, so the units come in either order.
        JsonObject[] unit = new JsonObject[1];
        // The unit is kept in a one-element array because the lambda may only capture effectively
        // final locals; each poll rescans every unit sent so far.
        await(() -> {
            for (JsonElement sent : server.getUserRecord("asha.rao").getAsJsonArray("units")) {
                if (sent.getAsJsonObject().get("unit_id").getAsInt() == 2004) unit[0] = sent.getAsJsonObject();
            }
            return unit[0] != null;
        });
        // One right answer out of two questions gives score 1 and total 2.
        assertEquals(1, unit[0].get("score").getAsInt());
        assertEquals(2, unit[0].get("total").getAsInt());
        // One record per question answered, two in all.
        assertEquals(2, server.getUserRecord("asha.rao").getAsJsonArray("quiz_questions").size());
    }

    /**
     * Sent straight to the deck in its own coordinates, all at y 50 and event time 0; x goes from
     * 10 to 40 and then to 10 + distance, so a distance of 100 ends at x 110.
     */
    private static void drag(View deck, int distance) {
        int[] xs = {10, 40, 10 + distance, 10 + distance};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) deck.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], 50, 0));
    }

    @Test
    public void videoQuizCuesTheVideoThenAsksItsQuestions() throws Exception {
        // Gives the first question an explanation, so a right answer can be checked to be
        // explained.
        updateContent("UPDATE meta_quiz_questions SET explanation = 'Agreeing calms the customer.' WHERE question = 'What did the seller do first?'");
        VideoQuizHostFragment host = openQuiz(103, 2005, VideoQuizHostFragment.class);
        int page = pager.getCurrentItem();
        // Lets the player fragment be created and its video cued.
        idle(100);
        // The player fragment is a child of the host, found by its container id.
        androidx.fragment.app.Fragment video = host.getChildFragmentManager().findFragmentById(R.id.youtubeFragment);
        // Here the player fragment's view is a TextView that shows the cued video id.
        assertEquals("M7lc1UVf-VE", ((TextView) video.getView()).getText().toString());
        video.getView().performClick();
        // The player is read from a private field; the click on the player's view started
        // playback.
        assertTrue(((YouTubePlayer) ReflectionHelpers.getField(video, "player")).isPlaying());
        // Before the questions start, the count reads as the number of questions.
        assertEquals("2 Questions", ((TextView) landing.getView().findViewById(R.id.tv_question_no)).getText().toString());
        assertNotNull(find(landing.getView(), "Objections in action"));
        // Next leaves the video for the questions; idle(0) runs the switch.
        tapId(R.id.btn_next);
        idle(0);
        tap("Agreed with the feeling");
        idle(1000);
        assertEquals("Agreeing calms the customer.", continueExplanation()); // a right answer is explained too
        // Formatted with 2 and 2, that is the second question of two.
        assertEquals(host.getString(R.string.sk_question_value_of_value, 2, 2),
                ((TextView) landing.getView().findViewById(R.id.tv_question_no)).getText().toString());
        tap("A joke");
        idle(1000);
        // The first question was answered right and the second wrong.
        assertEquals(List.of("correct", "incorrect"), statuses(2005));
        assertEquals(page + 1, pager.getCurrentItem());
    }

    @Test
    public void videoPlayerThatCannotStartShowsALinkToTheYouTubeApp() throws Exception {
        // A blank API key stops the player from starting; the real key is restored in finally, so
        // later tests keep it even when openQuiz throws.
        String key = FragmentSpeciality.YOUTUBE_API_KEY;
        FragmentSpeciality.YOUTUBE_API_KEY = "";
        try {
            openQuiz(103, 2005, VideoQuizHostFragment.class);
            idle(100);
        } finally {
            FragmentSpeciality.YOUTUBE_API_KEY = key;
        }
        TextView error = landing.getView().findViewById(R.id.tv_youtube_err_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        ((Spanned) error.getText()).getSpans(0, error.length(), ClickableSpan.class)[0].onClick(error);
        // getNextStartedActivity returns the intent the activity started; its data must be the
        // vnd.youtube URI.
        assertEquals(Uri.parse("vnd.youtube"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** The replies start in text order: row 0 holds row 1's reply and row 1 row 0's; row 2 is right. */
    @Test
    public void matchingWithWrongRowsShowsTheAnswer() throws Exception {
        MatchingHostFragment host = openQuiz(103, 2006, MatchingHostFragment.class);
        // Kept so the test can check the pager moves on by one page.
        int page = pager.getCurrentItem();
        // With row 0 holding row 1's reply and row 1 row 0's, swapping rows 0 and 2 leaves row 0
        // with row 2's reply, row 2 with row 1's and row 1 unchanged, so every row is wrong.
        swap(0, 2);
        tapId(R.id.btn_submit);
        // After submit all three reply buttons are in state 3.
        assertEquals(List.of(3, 3, 3), replyStates());
        tap(host.getString(R.string.sk_show_answer));
        idle(500);
        // Showing the answer puts every button into state 4.
        assertEquals(List.of(4, 4, 4), replyStates());
        // After the answer is shown, row 0 holds its right reply's text.
        assertEquals("Look at the value", replyButton(0).getText().toString());
        tap(host.getString(R.string.sk_tap_to_continue));
        idle(600);
        // One incorrect record per row, three in all.
        assertEquals(List.of("incorrect", "incorrect", "incorrect"), statuses(2006));
        assertEquals(page + 1, pager.getCurrentItem());
    }

    @Test
    public void matchingWithAllRowsRightGoesOn() throws Exception {
        MatchingHostFragment host = openQuiz(103, 2006, MatchingHostFragment.class);
        // Swapping rows 0 and 1 puts each row's own reply back; row 2 was already right, so all
        // three are right.
        swap(0, 1);
        tapId(R.id.btn_submit);
        assertEquals(List.of(4, 4, 4), replyStates());
        tap(host.getString(R.string.sk_continue_));
        idle(600);
        assertEquals(List.of("correct", "correct", "correct"), statuses(2006));
        // count returns the first column of the first row, so this is the stored score, not a row
        // count.
        assertEquals(1, count("SELECT score FROM unit_completion WHERE unit_id = 2006"));
    }

    /** On a short screen the last row is below the list's end, and is scored all the same. */
    @Test
    @Config(qualifiers = "h300dp")
    public void matchingScoresRowsOffTheScreen() throws Exception {
        MatchingHostFragment host = openQuiz(103, 2006, MatchingHostFragment.class);
        // Row 2 has no view holder, so it was not laid out on the 300dp screen.
        assertNull(((RecyclerView) landing.getView().findViewById(R.id.layout_column_b)).findViewHolderForAdapterPosition(2));
        // Same swap as the all-right test, so row 2 must be scored right without ever being laid
        // out.
        swap(0, 1);
        tapId(R.id.btn_submit);
        tap(host.getString(R.string.sk_continue_));
        idle(600);
        assertEquals(List.of("correct", "correct", "correct"), statuses(2006));
    }

    /** Drags the reply in one row onto another row: a touch on it starts the drag, the drop lands on the other row. */
    private void swap(int from, int to) {
        MatchingButton dragged = replyButton(from);
        // The down is in the button's own coordinates at event time 0.
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Checks the touch put the button into state 2 before any drag event is sent.
        assertEquals(2, dragged.getButtonState());
        View column = landing.getView().findViewById(R.id.layout_column_b);
        // The row view, not the button, is the target, so its top is its offset within the column.
        View target = (View) replyButton(to).getParent();
        // Only start, drop and end are sent; the drop's y is 5 pixels below the target row's top,
        // so a row at top 120 gets the drop at y 125. The dragged button travels as local state.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            column.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged)
                    .setX(5).setY(target.getTop() + 5).build());
        }
        idle(1000);
        // The dummy option in the dragged button's row is hidden once the drop has been handled.
        assertEquals(View.GONE, ((View) dragged.getParent()).findViewById(R.id.btn_dummy_option).getVisibility());
    }

    private MatchingButton replyButton(int row) {
        RecyclerView column = landing.getView().findViewById(R.id.layout_column_b);
        // Rows are child indexes of the laid-out list, so they match adapter positions only for
        // rows that are on screen.
        return column.getChildAt(row).findViewById(R.id.btn_option);
    }

    private List<Integer> replyStates() {
        return List.of(replyButton(0).getButtonState(), replyButton(1).getButtonState(), replyButton(2).getButtonState());
    }
}
