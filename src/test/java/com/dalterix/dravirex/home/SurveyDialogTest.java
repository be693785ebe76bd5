/*
 * Opens a two-question survey through a tapped notification and answers it page by page in the
 * SurveyDialog's child fragments. It checks that a submit without an answer is refused with a
 * toast and keeps the first page, and that answers advance the progress text. It also checks that
 * both answers reach the server record and are marked synced in the user database before the
 * dialog is removed.
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.fragments.SurveyDialog;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A survey sent as a push message: answered one question at a time, saved and sent to the server. */
public class SurveyDialogTest extends ScreenTestBase {

    /**
     * Survey 7 has two mandatory questions with two options each; tap() searches for these option
     * texts.
     */
    private static final String SURVEY = "{\"id\":7,\"name\":\"Pulse\",\"questionsList\":["
            + "{\"questionId\":1,\"question\":\"Was the course useful?\",\"questionType\":1,\"mandatory\":true,"
            + "\"options\":[{\"option\":\"Yes\"},{\"option\":\"No\"}],\"surveyId\":7,\"surveyQuestionId\":71},"
            + "{\"questionId\":2,\"question\":\"Would you recommend it?\",\"questionType\":1,\"mandatory\":true,"
            + "\"options\":[{\"option\":\"Surely\"},{\"option\":\"Never\"}],\"surveyId\":7,\"surveyQuestionId\":72}]}";

    private SurveyDialog survey;

    /**
     * The page for the current question is whatever fragment the dialog's feedback container holds
     * at that moment.
     */
    private View question() {
        return survey.getChildFragmentManager().findFragmentById(R.id.feedback_container).getView();
    }

    private void answer(String option) throws InterruptedException {
        View page = question();
        if (option != null) tap(page, option);
        page.findViewById(R.id.btn_submit).performClick();
        await(() -> true);
    }

    @Test
    public void answersAreSavedAndSyncedAndAnUnansweredQuestionIsRefused() throws Exception {
        // JsonPrimitive turns the survey JSON into a quoted, escaped JSON string, so it can stand
        // as the extra_data value inside the notification payload.
        HomeActivity home = NotificationRoutingTest.tapNotification(app, "\"action_target\":\"survey\",\"extra_data\":" + new JsonPrimitive(SURVEY));
        survey = (SurveyDialog) home.getSupportFragmentManager().findFragmentByTag("task_dialog");
        TextView progress = survey.getView().findViewById(R.id.tv_progress);
        assertEquals("1 of 2", progress.getText().toString());
        answer(null);
        assertEquals(app.getString(R.string.sk_please_attempt_all_questions), ShadowToast.getTextOfLatestToast());
        assertEquals("1 of 2", progress.getText().toString());
        answer("Yes");
        // The next page arrives after a looper pass, so the test waits for the second question's
        // title before checking the progress.
        await(() -> ((TextView) question().findViewById(R.id.feedback_radio_title)).getText().toString().equals("Would you recommend it?"));
        assertEquals("2 of 2", progress.getText().toString());
        View last = question();
        tap(last, "Surely");
        last.findViewById(R.id.btn_submit).performClick();
        last.findViewById(R.id.btn_submit).performClick(); // tapped again while the dialog hides
        // Waits for one server survey entry per answer, and then for both local answer rows of
        // survey 7 to carry sync = 1.
        await(() -> server.getUserRecord("asha.rao").getAsJsonArray("survey").size() == 2);
        await(() -> DatabaseUtils.longForQuery(userDb.getReadableDatabase(),
                "SELECT COUNT(*) FROM user_survey_answers WHERE sync = 1 AND id_survey = 7", null) == 2);
        assertTrue(server.getUserRecord("asha.rao").getAsJsonArray("survey").toString().contains("Surely"));
        await(() -> home.getSupportFragmentManager().findFragmentByTag("task_dialog") == null);
    }

    /** Taps the clickable view holding the text. */
    private static boolean tap(View root, String text) {
        // Searches the view tree depth first: the first TextView whose whole text matches is
        // climbed until an ancestor with a click listener is found and clicked; if that click
        // returns false, the search goes on with the remaining children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            while (!root.hasOnClickListeners()) root = (View) root.getParent();
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
