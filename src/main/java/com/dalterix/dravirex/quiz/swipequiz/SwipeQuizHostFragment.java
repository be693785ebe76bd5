/*
 * Hosts a true/false swipe quiz over the questions held by the view model. A left swipe means
 * false and a right swipe means true, made either by dragging a card or by tapping the two
 * buttons. Each swipe deactivates the deck, scores the answer against getAnswer() == 1, saves it
 * through the view model and blinks the question box green or red. After a one-second delay,
 * either an explanation dialog opens or onCurrentQuestionEnd runs. onShowNextQuestion advances
 * currentQuestionIndex and reactivates the deck, so each question takes one answer, and the
 * delayed steps share one Handler that is cleared on detach.
 */
package com.dalterix.dravirex.quiz.swipequiz;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkSwipeDeckLayoutBinding;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

public class SwipeQuizHostFragment extends BaseQuizHostFragment {
    /**
     * Every delayed feedback step is posted here; onDetach removes them all at once.
     */
    private Handler handler = new Handler();
    private SkSwipeDeckLayoutBinding binding;
    private List<QuizQuestionsPojo> questions;
    /**
     * Points at the question whose explanation is shown. It starts at 0 and changes only in
     * onShowNextQuestion.
     */
    private int currentQuestionIndex;

    public static SwipeQuizHostFragment newInstance(@NonNull QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        SwipeQuizHostFragment fragment = new SwipeQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_swipe_deck_layout, container, false);
        // The list is fetched before initActivityElements because both the adapter and the swipe
        // callbacks index into it.
        questions = getViewModel().getQuestions();
        initActivityElements();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        handler.removeCallbacks(null);
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        // The help dialog opens only when the view model asks for it, and the flag is then updated
        // so it does not open again; the method returns true in both cases.
        if (getViewModel().shouldShowHelpDialog()) {
            showHelpDialog(null);
            getViewModel().updateShowHelpDialog();
        }
        return true;
    }

    @Override
    public void showHelpDialog(View view) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        QuizHelpDialog quizHelpDialog = QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play), getString(R.string.sk_help_dialog_true_false), R.drawable.sk_help_swipe);
        quizHelpDialog.show(ft, "helpDialog");
        getViewModel().sendEvent("sk_clicked_help", "page", "swipe_true_false");
    }

    private void initActivityElements() {
        Utility.loadImage(this, binding.layoutContent, R.drawable.sk_bg_swipe);
        setSwipingCardsLayout();
        binding.swipeDeck.setLeftImage(R.id.false_text);
        binding.swipeDeck.setRightImage(R.id.true_text);
        binding.swipeDeck.setEventCallback(new DalterixSwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int index) {
                // The deck is deactivated at once, so further drags and button taps are ignored
                // until onShowNextQuestion reactivates it.
                binding.swipeDeck.deactivateSwipe();
                // An answer of 1 marks the statement as true, so a left swipe on it is saved as
                // incorrect with 0 values; any other answer makes the left swipe correct.
                if (questions.get(index).getAnswer() == 1) {
                    showWrongAnswerAnimationAndMoveOn();
                    getViewModel().saveAnswers(questions.get(index).getQuestionId(), 0, "incorrect", 0, questions.get(index).getContribution(), questions.get(index).getSkillId());
                } else {
                    showCorrectAnimationAndMoveOn();
                    getViewModel().saveAnswers(questions.get(index).getQuestionId(), 1, "correct", 1, questions.get(index).getContribution(), questions.get(index).getSkillId());
                }

            }

            @Override
            public void cardSwipedRight(int index) {
                binding.swipeDeck.deactivateSwipe();
                // This mirrors the left swipe: with an answer of 1 the right swipe is correct, and
                // with any other answer it is wrong.
                if (questions.get(index).getAnswer() == 1) {
                    showCorrectAnimationAndMoveOn();
                    getViewModel().saveAnswers(questions.get(index).getQuestionId(), 1, "correct", 1, questions.get(index).getContribution(), questions.get(index).getSkillId());
                } else {
                    showWrongAnswerAnimationAndMoveOn();
                    getViewModel().saveAnswers(questions.get(index).getQuestionId(), 0, "incorrect", 0, questions.get(index).getContribution(), questions.get(index).getSkillId());
                }
            }

            @Override
            public void cardActionDown() {

            }

            @Override
            public void cardActionUp() {

            }

            @Override
            public void cardsDepleted() {

            }
        });
        // The buttons swipe the top card in code with an argument of 200, but only while the deck
        // is active, so a tap during feedback cannot answer twice.
        binding.buttonFalse.setOnClickListener(view -> {
            if (!binding.swipeDeck.isDeactivated())
                binding.swipeDeck.swipeTopCardLeft(200);
        });
        binding.buttonTrue.setOnClickListener(view -> {
            if (!binding.swipeDeck.isDeactivated())
                binding.swipeDeck.swipeTopCardRight(200);
        });

    }

    private void setSwipingCardsLayout() {
        binding.swipeQuizLevelText.setText(getViewModel().getQuizUnit().getQuestionTopic());
        // The adapter wraps the same list that the swipe callbacks read with questions.get(index).
        SwipeDeckAdapter adapter = new SwipeDeckAdapter(questions, getContext());
        if (binding.swipeDeck != null) {
            binding.swipeDeck.setAdapter(adapter);
        }
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        // The index comes from the view model's counter, and only after that is the deck
        // re-enabled for the next card.
        currentQuestionIndex = getViewModel().incrementAndGetCurrentQuestionIndex();
        binding.swipeDeck.activateSwipe();
    }

    @Override
    protected void onQuizEnd() {
        // The question box fades to transparent before the base class handles the end of the quiz.
        binding.swipeQuestionContainer.animate().alpha(0f);
        super.onQuizEnd();
    }

    private void showCorrectAnimationAndMoveOn() {
        // Trace for a correct answer: at 0 ms a 400 ms green transition starts; at 500 ms, if
        // answerStatusEnabled, the box is reset to transparent; at 1000 ms it is reset again and
        // the quiz moves on.
        animateBackground(true, false);
        if (getViewModel().getAppConfig().answerStatusEnabled) {
            handler.postDelayed(() -> animateBackground(true, true), 500);
        }
    }

    private void showWrongAnswerAnimationAndMoveOn() {
        // A wrong answer blinks red, and if answerStatusEnabled the box also plays the vibrate
        // animation after 200 ms.
        animateBackground(false, false);
        if (getViewModel().getAppConfig().answerStatusEnabled) {
            handler.postDelayed(() -> {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sk_vibrate);
                binding.swipeQuestionContainer.startAnimation(animation);
            }, 200);
        }
    }

    /**
     * The chosen drawable is cast to TransitionDrawable, so both resources must be transition
     * drawables. With stopAnimation the background is replaced by the transparent color; without
     * it, the transition runs and a callback 1000 ms later stops it and continues the question
     * flow.
     */
    private void animateBackground(boolean isCorrect, boolean stopAnimation) {
        int drawable;
        if (isCorrect) {
            drawable = R.drawable.sk_correct_green_bg_blinking;
        } else {
            drawable = R.drawable.sk_wrong_red_bg_blinking;
        }
        View boxBg = binding.swipeQuestionContainer;
        TransitionDrawable drawableInvoked = (TransitionDrawable) ContextCompat.getDrawable(getContext(), drawable);
        boxBg.setBackground(drawableInvoked);
        if (stopAnimation) {
            int color = ContextCompat.getColor(getContext(), R.color.sk_transparent);
            boxBg.setBackgroundColor(color);
        } else {
            drawableInvoked.startTransition(400);
            handler.postDelayed(() -> {
                animateBackground(isCorrect, true);
                // The explanation check uses the question at currentQuestionIndex, not the swiped
                // index.
                if (getViewModel().shouldShowExplanation(isCorrect, questions.get(currentQuestionIndex).getExplanation())) {
                    showExplanationDialog(isCorrect);
                } else {
                    onCurrentQuestionEnd();
                }
            }, 1000);
        }
    }

    /**
     * When an explanation is shown, the quiz continues only after the dialog is clicked: that
     * click dismisses it and calls onCurrentQuestionEnd.
     */
    private void showExplanationDialog(boolean isCorrect) {
        ExplanationDialog explanationDialog = ExplanationDialog.newInstance(isCorrect);
        explanationDialog.setExplanation(questions.get(currentQuestionIndex).getExplanation());
        explanationDialog.setOnClickListener(view -> {
            explanationDialog.dismiss();
            onCurrentQuestionEnd();
        });
        // commitAllowingStateLoss is used because this can run from a delayed callback after the
        // state has been saved, where a plain commit would throw IllegalStateException.
        getChildFragmentManager().beginTransaction().add(explanationDialog, "Explanation Dialog").commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing every pending callback stops the delayed lambdas from touching the binding or
        // the view model once the fragment is detached.
        handler.removeCallbacksAndMessages(null);
    }
}
