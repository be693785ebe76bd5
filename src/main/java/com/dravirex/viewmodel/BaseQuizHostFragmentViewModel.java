package com.dravirex.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.Constants;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserHasQuizHasQuestion;
import com.dravirex.data.model.UserQuizHistory;
import com.dravirex.data.model.UserSkills;
import com.dravirex.viewmodel.pojo.ChoicesPojo;
import com.dravirex.viewmodel.pojo.MatchingOptions;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One running quiz: its questions, the current question, and the answers, which are stored as the
 * quiz history and the question's score. Completing the quiz stores the number of questions
 * answered right as the unit's score, which adds the unit's skill contributions.
 */
public class BaseQuizHostFragmentViewModel extends ViewModel {

    private UserSpecificDbHandler userSpecificDbHandler;
    private ContentDbHandler contentDbHandler;
    private DraviRexSharedPreferencesNew sharedPref;
    private AppConfig appConfig;
    private Analytics analytics;
    private MutableLiveData<Integer> totalQuizSkillScoreData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private QuizUnitPojo quizUnit;
    private List<QuizQuestionsPojo> questions = new ArrayList<>();
    /**
     * -1 means before the first question; the first incrementAndGetCurrentQuestionIndex returns 0.
     */
    private int currentQuestionIndex = -1;
    /**
     * Counts the right answers in this run, in memory only; completeQuiz stores it as the score.
     */
    private int correct;

    public BaseQuizHostFragmentViewModel(UserSpecificDbHandler userSpecificDbHandler, ContentDbHandler contentDbHandler,
                                         DraviRexSharedPreferencesNew sharedPref, AppConfig appConfig, Analytics analytics) {
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.contentDbHandler = contentDbHandler;
        this.sharedPref = sharedPref;
        this.appConfig = appConfig;
        this.analytics = analytics;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes only the skill-score query. Answer and completion writes are not added here, so
        // they still finish.
        compositeDisposable.dispose();
    }

    /**
     * Starts the quiz of the given unit before its first question.
     */
    public void setQuizUnit(QuizUnitPojo quizUnit) {
        this.quizUnit = quizUnit;
        questions = quizUnit.getQuestionList();
        // Reset so a reused view model starts before the first question with no right answers.
        currentQuestionIndex = -1;
        correct = 0;
    }

    /**
     * Stores one answer; score is 1 for a right answer and 0 for a wrong one.
     */
    public void saveAnswers(int questionId, int selectedOption, String status, int score, int contribution, int skillId) {
        List<Integer> selected = new ArrayList<>();
        selected.add(selectedOption);
        List<String> statuses = new ArrayList<>();
        statuses.add(status);
        // A total of 1 means a single part, so the answer is right when score is 1.
        saveAnswers(questionId, selected, statuses, score, contribution, skillId, 1);
    }

    /**
     * Stores the answer to a question with several parts (a row each in matching); the question is
     * right when all its total parts are. The skills are credited once, when the quiz unit is
     * completed, so the question's contribution and skill add nothing here.
     */
    public void saveAnswers(int questionId, List<Integer> selectedOptions, List<String> statuses, int score, int contribution, int skillId, int total) {
        int quizId = quizUnit.getId();
        // Example: 3 of 3 matching rows right gives score 3 and counts; 2 of 3 does not.
        boolean right = score >= total;
        // Counted at once on the calling thread, before the write runs.
        if (right) correct++;
        // One timestamp for every part, so all rows of this answer share attempted_at.
        long now = System.currentTimeMillis();
        // Not tied to this view model: an answer is stored even when the quiz page goes away.
        Completable.fromAction(() -> {
            // statuses must be at least as long as selectedOptions, and selectedOptions needs at
            // least one entry for the score row below.
            for (int i = 0; i < selectedOptions.size(); i++) {
                UserQuizHistory.insert(userSpecificDbHandler, quizId, questionId, selectedOptions.get(i), statuses.get(i), now);
            }
            // The question's score row keeps only the first selected option.
            UserHasQuizHasQuestion.saveQuestionWiseScore(userSpecificDbHandler,
                    new UserHasQuizHasQuestion(quizId, questionId, score, selectedOptions.get(0)));
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * Completes the quiz unit with the questions answered right out of all; it is stored after the
     * answers already queued.
     */
    public void completeQuiz() {
        int quizId = quizUnit.getId();
        int score = correct;
        // Counts every question, answered or not. For example, 4 right of 5 questions gives score
        // 4, total 5.
        int total = questions.size();
        Completable.fromAction(() -> UnitCompletion.setUnitComplete(userSpecificDbHandler, contentDbHandler, quizId,
                Constants.UNIT_TYPE_QUIZ, System.currentTimeMillis(), false, score, total))
                .subscribeOn(Schedulers.single()).subscribe();
    }

    /**
     * The total quiz-skill score is the sum of the user's skill values; it runs after the answers
     * already queued are stored.
     */
    public void calculateTotalQuizScore() {
        // Runs on the same single thread, so it sums after the queued writes; the result is posted
        // on the main thread.
        compositeDisposable.add(io.reactivex.Single.fromCallable(() -> {
            int total = 0;
            for (UserSkills skill : UserSkills.getAllUserSkills(userSpecificDbHandler)) {
                total += skill.getValue();
            }
            return total;
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(totalQuizSkillScoreData::setValue));
    }

    /**
     * The choices are a JSON array of {"index", "option"} objects, index being 1-based.
     */
    public List<ChoicesPojo> getChoices(String choicesJson) {
        // Gson gives null for an empty string. Malformed JSON throws JsonSyntaxException, which is
        // not caught here.
        List<ChoicesPojo> choices = new Gson().fromJson(choicesJson, new TypeToken<List<ChoicesPojo>>() {
        }.getType());
        return choices == null ? new ArrayList<>() : choices;
    }

    /**
     * The choices of a matching question are a JSON array of {"col_a", "col_b"} rows in the right
     * order; every call returns new rows.
     */
    public List<MatchingOptions> getChoicesForMatching(String choicesJson) {
        // Parsed afresh on each call, so changing the rows leaves later calls unaffected.
        List<MatchingOptions> options = new Gson().fromJson(choicesJson, new TypeToken<List<MatchingOptions>>() {
        }.getType());
        return options == null ? new ArrayList<>() : options;
    }

    /**
     * The unit's setting decides: 1 shows every explanation, 2 only those of wrong answers.
     */
    public boolean shouldShowExplanation(boolean answeredCorrectly, String explanation) {
        // No explanation text or no unit shows nothing, and any setting other than 1 or 2 shows
        // none.
        if (TextUtils.isEmpty(explanation) || quizUnit == null) return false;
        int setting = quizUnit.getShowExplanation();
        // Example: setting 2 gives false for a right answer and true for a wrong one.
        return setting == 1 || (setting == 2 && !answeredCorrectly);
    }

    public boolean shouldShowHelpDialog() {
        // Needs setQuizUnit first, because quizUnit is read without a null check.
        return sharedPref.shouldShowHelpDialog(quizUnit.getQuiz_type());
    }

    public void updateShowHelpDialog() {
        sharedPref.updateShowHelpDialog(quizUnit.getQuiz_type());
    }

    public void sendEvent(String event, String key, String value) {
        analytics.sendEvent(event, key, value);
    }

    public int incrementAndGetCurrentQuestionIndex() {
        return ++currentQuestionIndex;
    }

    public int getCurrentQuestionIndex() {
        return currentQuestionIndex;
    }

    public List<QuizQuestionsPojo> getQuestions() {
        return questions;
    }

    public QuizUnitPojo getQuizUnit() {
        return quizUnit;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Like the sub-topic end page, the quiz shows no branding bar.
     */
    public boolean isBrandingBarEnabled() {
        return false;
    }

    public MutableLiveData<Integer> getTotalQuizSkillScoreData() {
        return totalQuizSkillScoreData;
    }
}
