package com.dalterix.dravirex.quiz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.events.EventSwipeToNextPage;
import com.dalterix.dravirex.sync.SyncHelper;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import org.greenrobot.eventbus.EventBus;

import kotlin.Lazy;

/**
 * Base of every quiz host. It hands the quiz unit from the "quiz" argument to the view model that
 * it shares with its question pages, shows the help on first play, then steps through the
 * questions and ends the quiz: answers are saved by the view model, the quiz is completed, a
 * progress sync is scheduled and the unit pager moves on.
 */
public abstract class BaseQuizHostFragment extends Fragment implements OnFragmentInteractionListener {

    /**
     * Owned by the host; the pages get this same instance through their parent fragment.
     */
    private final Lazy<BaseQuizHostFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(BaseQuizHostFragmentViewModel.class, this);
    /** Posts of the host's own delays; cleared when the host is detached. */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once the quiz ends. It stops a second end and any question end that arrives later.
     */
    private boolean quizEnded;

    protected BaseQuizHostFragmentViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model outlives a re-created fragment, so the unit (and with it the question
        // index) is set only once. Subclasses read the questions from onCreateView on.
        if (getViewModel().getQuizUnit() == null) {
            // Hosts must be built through a newInstance that sets the "quiz" argument; without it
            // the unit stays null.
            getViewModel().setQuizUnit((QuizUnitPojo) getArguments().getSerializable("quiz"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored host gets its pages back from the fragment manager; only a new one starts.
        if (savedInstanceState != null) {
            return;
        }
        // True means the quiz type has help, whether or not it was shown now.
        if (showHelpDialogIfFirstTime() && getParentFragment() instanceof FragmentQuizLanding) {
            ((FragmentQuizLanding) getParentFragment()).showHelpButton();
        }
        // A quiz with no questions ends at once, so it is still completed and the pager still
        // moves on.
        if (getViewModel().getQuestions().isEmpty()) {
            onQuizEnd();
        } else {
            onShowNextQuestion();
        }
    }

    /**
     * Shows the next question, or ends the quiz after the last one. Pages and hosts call it from
     * delayed posts, so a host that has left or already ended ignores it.
     */
    @Override
    public void onCurrentQuestionEnd() {
        if (!isAdded() || quizEnded) {
            return;
        }
        // The index of the question that has just ended.
        int index = getViewModel().getCurrentQuestionIndex();
        // The video quiz's intro ends at index -1, before any question.
        if (index >= 0 && getActivity() instanceof UnitDisplayActivity) {
            ((UnitDisplayActivity) getActivity()).incrementQuestionFinished();
        }
        // The landing recomputes its total, so the score on top follows the saved answers.
        if (getParentFragment() instanceof FragmentQuizLanding) {
            ((FragmentQuizLanding) getParentFragment()).revealShow();
        }
        // For example, with 3 questions the end of index 1 shows index 2, and the end of index 2
        // ends the quiz.
        if (index + 1 < getViewModel().getQuestions().size()) {
            onShowNextQuestion();
        } else {
            onQuizEnd();
        }
    }

    protected void onCurrentQuestionEnd(int delayMillis) {
        // Posted on the host's handler, so detaching drops it. The checks above cover a post that
        // runs after the quiz has ended.
        handler.postDelayed(this::onCurrentQuestionEnd, delayMillis);
    }

    /**
     * Subclasses advance the view model's question index themselves and show that question.
     */
    protected void onShowNextQuestion() {
    }

    /**
     * Ends the quiz at most once per host instance, even when an empty quiz and a late question
     * end both reach it.
     */
    protected void onQuizEnd() {
        if (quizEnded) {
            return;
        }
        quizEnded = true;
        getViewModel().completeQuiz();
        if (getActivity() instanceof UnitDisplayActivity) {
            ((UnitDisplayActivity) getActivity()).incrementQuizFinished();
        }
        SyncHelper.scheduleUserProgressSyncJob(getContext(), false);
        // Both swipe directions are off on a quiz page, so this is the way out of it.
        EventBus.getDefault().post(new EventSwipeToNextPage());
    }

    /**
     * Shows the type's help the first time it is played; returns whether the type has help, which
     * shows the landing's help button.
     */
    public boolean showHelpDialogIfFirstTime() {
        if (getViewModel().shouldShowHelpDialog()) {
            showHelpDialog(null);
            getViewModel().updateShowHelpDialog();
        }
        // Always true here; hosts whose type has no help override this method to return false.
        return true;
    }

    public abstract void showHelpDialog(View view);

    @Override
    public void onDetach() {
        // Drops every pending post of the host, both question ends and subclass delays, so none of
        // them runs while detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
}
