/*
 * Runs the wheel quiz as a host: newInstance stores the quiz under the "quiz" argument, and
 * onCreateView gives the plain sk_activity_quiz frame. Each onShowNextQuestion call advances the
 * view model's question index and fades a fresh WheelMCQQuestionPage into quiz_container. The page
 * reads its question from the "question" argument set here.
 */
package com.dalterix.dravirex.quiz.mcq.wheel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

/**
 * Hosts the wheel-of-fortune quiz, fading in one WheelMCQQuestionPage per question.
 */
public class WheelMCQQuizHostFragment extends BaseQuizHostFragment {

    public static WheelMCQQuizHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        WheelMCQQuizHostFragment fragment = new WheelMCQQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sk_activity_quiz, container, false);
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        Bundle args = new Bundle();
        // Each call moves the shared index on by one, and the page reads that same index for its
        // "n of total" line.
        args.putSerializable("question", getViewModel().getQuestions().get(getViewModel().incrementAndGetCurrentQuestionIndex()));
        Fragment page = new WheelMCQQuestionPage();
        page.setArguments(args);
        // replace removes the previous page, and commitAllowingStateLoss lets the change go
        // through even after the host's state has been saved.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.quiz_container, page)
                .commitAllowingStateLoss();
    }

    @Override
    public void showHelpDialog(View view) {
        QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play), getString(R.string.sk_help_dialog_fortune_wheel), 0)
                .show(getChildFragmentManager().beginTransaction(), "helpDialog");
    }
}
