/*
 * Puts the passage in passage_container once, then lets the base class drive the questions. Each
 * onShowNextQuestion call advances the index and replaces the page in quiz_container with a fade.
 * The pages are the ones that report back through onCurrentQuestionEnd, and this host shows no
 * help.
 */
package com.dalterix.dravirex.quiz.mcq.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

/**
 * Hosts a multiple-choice quiz on a passage: the unit's passage stays on top while one
 * MCQQuestionPage per question fades in below it.
 */
public class MCQPassageQuizHostFragment extends BaseQuizHostFragment {

    public static MCQPassageQuizHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        MCQPassageQuizHostFragment fragment = new MCQPassageQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sk_activity_mcq_passage_quiz, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Added before super, which shows the first question, so the passage transaction is queued
        // first; a restored host gets the passage back from the fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.passage_container, PassageFragment.newInstance(getViewModel().getQuizUnit().getPassage()))
                    .commitAllowingStateLoss();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        Bundle args = new Bundle();
        // The index is advanced before it is read, and the question goes to the page as its
        // "question" argument.
        args.putSerializable("question", getViewModel().getQuestions().get(getViewModel().incrementAndGetCurrentQuestionIndex()));
        Fragment page = new MCQQuestionPage();
        page.setArguments(args);
        // Replace removes the previous question's page, so only one page is in the container at a
        // time.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.quiz_container, page)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        // False keeps the landing's help button hidden and never shows help.
        return false;
    }

    @Override
    public void showHelpDialog(View view) {
    }
}
