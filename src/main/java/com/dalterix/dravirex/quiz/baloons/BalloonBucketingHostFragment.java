/*
 * Binds one question text and two bucket views. Each onShowNextQuestion call from the base class
 * advances the shared view model's index, shows that question and unlocks taps. A tap locks input,
 * saves the answer, may tint the chosen bucket, and after a second either shows an explanation or
 * calls onCurrentQuestionEnd, which lets the base step on or end the quiz. Subclasses play the
 * same game on another layout through bindViews.
 */
package com.dalterix.dravirex.quiz.baloons;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentBalloonBinding;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

/**
 * The balloon bucketing quiz: each question is sorted into one of two balloons, labelled with the
 * question's bucket texts, by tapping it. The answer is 1 or 2, the right balloon.
 */
public class BalloonBucketingHostFragment extends BaseQuizHostFragment {

    private TextView questionText;
    private TextView bucket1;
    private TextView bucket2;
    /**
     * The question on screen; the delayed post in onBucketClick reads it a second after the tap.
     */
    private QuizQuestionsPojo question;
    /**
     * True only between showing a question and its first tap, so double taps save one answer.
     */
    private boolean canClick;

    public static BalloonBucketingHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        // "quiz" is the key BaseQuizHostFragment.onCreate reads the unit from.
        args.putSerializable("quiz", quiz);
        BalloonBucketingHostFragment fragment = new BalloonBucketingHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkFragmentBalloonBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_balloon, container, false);
        return bindViews(binding.getRoot(), binding.questionText, binding.bucket1, binding.bucket2);
    }

    /**
     * Keeps the game's views; subclasses playing the same game on another layout call it too.
     */
    protected View bindViews(View root, TextView questionText, TextView bucket1, TextView bucket2) {
        this.questionText = questionText;
        this.bucket1 = bucket1;
        this.bucket2 = bucket2;
        // The ids 1 and 2 are compared directly with the question's answer.
        bucket1.setOnClickListener(v -> onBucketClick(1));
        bucket2.setOnClickListener(v -> onBucketClick(2));
        return root;
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        // The index is advanced before it is read, so each call shows the question after the last
        // one shown.
        question = getViewModel().getQuestions().get(getViewModel().incrementAndGetCurrentQuestionIndex());
        questionText.setText(question.getQuestion());
        bucket1.setText(question.getBucket1Text());
        bucket2.setText(question.getBucket2Text());
        // Clears the green or red tint that the previous question's answer left behind.
        ViewCompat.setBackgroundTintList(bucket1, null);
        ViewCompat.setBackgroundTintList(bucket2, null);
        canClick = true;
    }

    /**
     * Takes one tap per question; the chosen bucket turns green or red for a second, then the
     * explanation or the next question follows.
     */
    private void onBucketClick(int bucket) {
        if (!canClick) {
            return;
        }
        canClick = false;
        // For example, an answer of 2 and a tap on bucket 1 gives incorrect, saved with score 0.
        boolean correct = question.getAnswer() == bucket;
        getViewModel().saveAnswers(question.getQuestionId(), bucket, correct ? "correct" : "incorrect", correct ? 1 : 0,
                question.getContribution(), question.getSkillId());
        if (getViewModel().getAppConfig().answerStatusEnabled) {
            int color = ContextCompat.getColor(requireContext(), correct ? R.color.sk_correct_green : R.color.sk_red);
            ViewCompat.setBackgroundTintList(bucket == 1 ? bucket1 : bucket2, ColorStateList.valueOf(color));
        }
        // The one-second delay keeps the tint visible; the base clears this handler on detach, so
        // the post does not run on a host that has left.
        handler.postDelayed(() -> {
            if (getViewModel().shouldShowExplanation(correct, question.getExplanation())) {
                ExplanationDialog dialog = ExplanationDialog.newInstance(correct);
                dialog.setExplanation(question.getExplanation());
                dialog.setOnClickListener(v -> {
                    dialog.dismiss();
                    onCurrentQuestionEnd();
                });
                // Allowing state loss lets the dialog be added even if the state was saved during
                // the delay.
                getChildFragmentManager().beginTransaction().add(dialog, "Explanation Dialog").commitAllowingStateLoss();
            } else {
                onCurrentQuestionEnd();
            }
        }, 1000);
    }

    @Override
    public void showHelpDialog(View view) {
        QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play), getString(R.string.sk_help_dialog_balloon_bucketing), 0)
                .show(getChildFragmentManager().beginTransaction(), "helpDialog");
    }
}
