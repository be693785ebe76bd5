/*
 * Drives the feedback form on page 4 of sub-topic 101 one question fragment at a time. Each test
 * checks the progress label, the rows stored in the user database, and what the server receives.
 * openForm must run first because it sets host. Every helper then reads the current question from
 * host's child fragment container, whose fragment is replaced as each question is submitted or
 * skipped.
 */
package com.dalterix.dravirex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.feedback.FeedbackHostFragment;

import com.google.gson.JsonElement;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The feedback form page of sub-topic 101: one question at a time, answers saved and synced. */
public class FeedbackTest extends ContentTestBase {
    private FeedbackHostFragment host;

    private void openForm() throws InterruptedException {
        open(101, 11, 1);
        host = (FeedbackHostFragment) show(4);
        // The first question is attached as a child fragment after the page shows, so the helpers
        // wait until its view exists rather than read a null question.
        await(() -> question() != null);
    }

    private View question() {
        androidx.fragment.app.Fragment child = host.getChildFragmentManager().findFragmentById(R.id.feedback_container);
        // This is null while the container holds no fragment or the fragment has no view yet.
        return child == null ? null : child.getView();
    }

    private String progress() {
        return ((TextView) host.getView().findViewById(R.id.tv_progress)).getText().toString();
    }

    private void press(int button, String nextQuestion) throws InterruptedException {
        question().findViewById(button).performClick();
        // A null nextQuestion marks the last submit: nothing new is awaited, and the caller checks
        // the outcome itself.
        await(() -> nextQuestion == null || find(question(), nextQuestion) != null);
    }

    private void choose(String option) {
        View view = find(question(), option);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void answersAreSavedSyncedAndTheFormCompletesTheUnit() throws Exception {
        openForm();
        assertEquals("1 of 4", progress());
        choose("Useful");
        press(R.id.btn_submit, "Rate the length");
        ((RangeSeekBar) question().findViewById(R.id.feedback_seekbar_seekbar_new)).setProgress(0);
        press(R.id.btn_submit, "What should we add?");
        ((EditText) question().findViewById(R.id.feedback_text_info)).setText("More role play");
        press(R.id.btn_submit, "Posters"); // the multiple-option question shows no question text
        assertEquals("4 of 4", progress());
        choose("Posters");
        choose("Guide"); // several rows can be chosen
        press(R.id.btn_submit, null);
        // After the last answer the pager moves on to page 5, the item after the form.
        await(() -> pager.getCurrentItem() == 5);
        // The form's unit gets exactly one completion row.
        assertEquals(1, count("SELECT COUNT(*) FROM unit_completion WHERE unit_id = 3001 AND unit_type = 3"));
        // Four synced answers means one per question, each tagged with topic 11 from openForm.
        await(() -> server.getUserRecord("asha.rao").getAsJsonArray("feedback").size() == 4);
        List<String> answers = new ArrayList<>();
        for (JsonElement answer : server.getUserRecord("asha.rao").getAsJsonArray("feedback")) {
            assertEquals(11, answer.getAsJsonObject().get("topic_id").getAsInt());
            answers.add(answer.getAsJsonObject().get("answer").getAsString());
        }
        // The multiple-option question answers with the chosen rows' positions.
        assertEquals(List.of("Useful", "Too short", "More role play", "1,3"), answers);
    }

    @Test
    public void optionalQuestionIsSkippedWithoutAnAnswer() throws Exception {
        openForm();
        choose("Useful");
        press(R.id.btn_submit, "Rate the length");
        // The second question offers skip, so it is left with no value and the label still moves
        // on to 3 of 4.
        press(R.id.btn_skip, "What should we add?");
        assertEquals("3 of 4", progress());
        // Only the answered first question is stored. No row has question_id 2.
        await(() -> count("SELECT COUNT(*) FROM feedback") == 1);
        assertEquals(0, count("SELECT COUNT(*) FROM feedback WHERE question_id = 2"));
        // A view recreated while the page lives on stays on the question shown.
        host.getParentFragmentManager().beginTransaction().detach(host).commitNow();
        host.getParentFragmentManager().beginTransaction().attach(host).commitNow();
        idle(0);
        assertNotNull(find(question(), "What should we add?"));
        assertEquals("3 of 4", progress());
    }

    @Test
    public void unansweredRequiredQuestionIsRefused() throws Exception {
        openForm();
        // The first question is required, so its skip button is hidden.
        assertEquals(View.GONE, question().findViewById(R.id.btn_skip).getVisibility());
        question().findViewById(R.id.btn_submit).performClick();
        idle(0);
        assertEquals(host.getString(R.string.sk_please_attempt_all_questions), ShadowToast.getTextOfLatestToast());
        assertNotNull(find(question(), "How useful was it?"));
        assertEquals("1 of 4", progress());
        // A refused submit stores nothing.
        assertEquals(0, count("SELECT COUNT(*) FROM feedback"));
    }
}
