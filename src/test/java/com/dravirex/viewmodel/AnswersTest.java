package com.dravirex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.dravirex.BackendTestBase;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;

import org.junit.Test;

import java.util.Arrays;

/** Feedback answers and survey answers stored (and sent). */
public class AnswersTest extends BackendTestBase {

    private long count(String sql) {
        return DatabaseUtils.longForQuery(userDb.getReadableDatabase(), sql, null);
    }

    @Test
    public void feedbackAndSurveyAnswersAreStored() throws Exception {
        signInWithContent();
        FeedbackFragmentViewModel feedback = new FeedbackFragmentViewModel(contentDb, userDb);
        feedback.renderForm(3001);
        await(() -> feedback.getFeedbackFormData().getValue() != null);
        FeedbackFormPojo form = feedback.getFeedbackFormData().getValue();
        assertEquals("Useful", form.getQuestionsList().get(0).getOptions().get(1).getOption());
        assertTrue(feedback.checkForm(answer(form.getQuestionsList().get(0).getQuestionId(), "2"), 1, 11, 101, 3001));
        await(() -> count("SELECT COUNT(*) FROM feedback") == 1);
        assertEquals("2", DatabaseUtils.stringForQuery(userDb.getReadableDatabase(), "SELECT answer FROM feedback", null));

        SurveyDialogViewModel survey = new SurveyDialogViewModel(userDb, sync);
        survey.insertFormData(7, 70, "a,b");
        survey.syncSurveyAnswers();
        await(() -> count("SELECT COUNT(*) FROM user_survey_answers WHERE sync = 1") == 1);
        assertEquals(1, server.getUserRecord("asha.rao").getAsJsonArray("survey").size());
    }

    /** A feedback view's answer, as the feedback views give it. */
    private static BaseFeedback answer(int questionId, String value) {
        return new BaseFeedback() {
            public void addToLinearLayout(LinearLayout layout) {
            }

            public Pair getResult() {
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
