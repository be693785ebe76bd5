/*
 * Drives the quiz, feedback and survey view models over real databases and checks the rows they
 * write to the user database. quiz loads a sub-topic's items through UnitDisplayActivityViewModel,
 * waits for them and returns the QuizUnitPojo at the given index. The quiz view model is set up
 * with that unit. Saved answers become history and per-question rows, and completing the quiz
 * writes its unit completion. The feedback view model stores an answer when checkForm accepts the
 * form, and the survey view model sends stored answers through the sync utility.
 */
package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.dravirex.BackendTestBase;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.MatchingOptions;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Quiz scoring and answers, feedback answers and survey answers stored (and sent). */
public class AnswersTest extends BackendTestBase {

    private long count(String sql) {
        return DatabaseUtils.longForQuery(userDb.getReadableDatabase(), sql, null);
    }

    private QuizUnitPojo quiz(int subTopicId, int index) throws InterruptedException {
        UnitDisplayActivityViewModel pages = new UnitDisplayActivityViewModel(contentDb, userDb, new AppConfig(prefs), prefs, null);
        pages.start(1, 0, subTopicId);
        // The items are loaded asynchronously, so the wait ends at the first non-null list.
        await(() -> pages.getAllItemsData().getValue() != null);
        // Index 3 of sub-topic 101's items is its quiz unit. The cast fails if the content's order
        // changes.
        return (QuizUnitPojo) pages.getAllItemsData().getValue().get(index);
    }

    @Test
    public void quizAnswersAreStoredAndCompletingScoresTheQuiz() throws Exception {
        signInWithContent();
        BaseQuizHostFragmentViewModel viewModel = new BaseQuizHostFragmentViewModel(userDb, contentDb, prefs, new AppConfig(prefs),
                new Analytics(app, prefs, new RunTimeAppConfig(server.getBaseUrl(), false, false, 1)));
        viewModel.setQuizUnit(quiz(101, 3));
        // Each call advances the current question, so these two calls walk through the first and
        // then the second question.
        QuizQuestionsPojo first = viewModel.getQuestions().get(viewModel.incrementAndGetCurrentQuestionIndex());
        // The first choice returned by getChoices carries the index of the stored answer.
        assertEquals(first.getAnswer(), viewModel.getChoices(first.getChoices()).get(0).getIndex());
        viewModel.saveAnswers(first.getQuestionId(), first.getAnswer(), "correct", 1, first.getContribution(), first.getSkillId());
        QuizQuestionsPojo second = viewModel.getQuestions().get(viewModel.incrementAndGetCurrentQuestionIndex());
        // The second answer is one past the right one and is scored 0, so the quiz ends at 1 out
        // of 2.
        viewModel.saveAnswers(second.getQuestionId(), second.getAnswer() + 1, "incorrect", 0, second.getContribution(), second.getSkillId());
        viewModel.completeQuiz();
        // The completion is written off the calling thread, so the test waits for its row.
        await(() -> count("SELECT COUNT(*) FROM unit_completion WHERE unit_id = 2001") == 1);
        assertEquals(1, count("SELECT score FROM unit_completion WHERE unit_id = 2001"));
        assertEquals(2, count("SELECT total FROM unit_completion WHERE unit_id = 2001"));
        assertEquals(2, count("SELECT COUNT(*) FROM user_quiz_history WHERE quiz_id = 2001"));
        // The correct first answer is stored with one option correct.
        assertEquals(1, count("SELECT no_of_options_correct FROM user_has_quiz_has_question WHERE question_id = " + first.getQuestionId()));
        viewModel.calculateTotalQuizScore();
        await(() -> viewModel.getTotalQuizSkillScoreData().getValue() != null);
        // The total skill score equals the sum of skill_level values. It is above zero because the
        // quiz's first completion credited its skill.
        assertEquals(count("SELECT SUM(value) FROM skill_level"), (long) viewModel.getTotalQuizSkillScoreData().getValue());
        assertTrue(viewModel.getTotalQuizSkillScoreData().getValue() > 0); // the unit's skill was credited
    }

    @Test
    public void matchingRowsAndExplanationRules() throws Exception {
        signInWithContent();
        BaseQuizHostFragmentViewModel viewModel = new BaseQuizHostFragmentViewModel(userDb, contentDb, prefs, new AppConfig(prefs), null);
        viewModel.setQuizUnit(quiz(101, 3)); // show_explanation 1: always
        assertTrue(viewModel.shouldShowExplanation(true, "why"));
        // With false and an empty explanation, nothing is shown.
        assertFalse(viewModel.shouldShowExplanation(false, ""));
        String choices = "[{\"col_a\": \"a\", \"col_b\": \"z\"}, {\"col_a\": \"b\", \"col_b\": \"y\"}]";
        // Matching choices are parsed from a JSON array of col_a and col_b rows.
        List<MatchingOptions> rows = viewModel.getChoicesForMatching(choices);
        assertEquals("z", rows.get(0).getCol_b());
        assertTrue(rows.get(1).compareTo(rows.get(0)) < 0); // the starting order is not the answer's
        // Each call parses new objects, so rows from one call are never the same objects as those
        // from another.
        assertTrue(rows.get(0) != viewModel.getChoicesForMatching(choices).get(0));
    }

    @Test
    public void feedbackAndSurveyAnswersAreStored() throws Exception {
        signInWithContent();
        FeedbackFragmentViewModel feedback = new FeedbackFragmentViewModel(contentDb, userDb);
        // The form is loaded asynchronously into LiveData, hence the wait below.
        feedback.renderForm(3001);
        await(() -> feedback.getFeedbackFormData().getValue() != null);
        FeedbackFormPojo form = feedback.getFeedbackFormData().getValue();
        assertEquals("Useful", form.getQuestionsList().get(0).getOptions().get(1).getOption());
        // Only the first, mandatory question is answered. The form is accepted, and the answer is
        // stored once with the course, topic, sub-topic and form ids.
        assertTrue(feedback.checkForm(answer(form.getQuestionsList().get(0).getQuestionId(), "2"), 1, 11, 101, 3001));
        await(() -> count("SELECT COUNT(*) FROM feedback") == 1);
        assertEquals("2", DatabaseUtils.stringForQuery(userDb.getReadableDatabase(), "SELECT answer FROM feedback", null));

        SurveyDialogViewModel survey = new SurveyDialogViewModel(userDb, sync);
        // The answer is stored unsynced, and its sync flag becomes 1 once the server has it.
        survey.insertFormData(7, 70, "a,b");
        survey.syncSurveyAnswers();
        await(() -> count("SELECT COUNT(*) FROM user_survey_answers WHERE sync = 1") == 1);
        assertEquals(1, server.getUserRecord("asha.rao").getAsJsonArray("survey").size());
    }

    /** A feedback view's answer, as the feedback views give it. */
    private static BaseFeedback answer(int questionId, String value) {
        // A stub with no layout and no click handling; only the values of getResult and
        // isAttempted are used.
        return new BaseFeedback() {
            public void addToLinearLayout(LinearLayout layout) {
            }

            public Pair getResult() {
                // The result pairs the question id with a one-item list holding the answer.
                return new Pair<>(questionId, Arrays.asList(value));
            }

            public boolean isAttempted() {
                return true;
            }

            public void setOnClickListener(View.OnClickListener listener) {
            }
        };
    }
}
