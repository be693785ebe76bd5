/*
 * Hosts the bow-and-arrow quiz. The unit is passed under the "quiz" argument, and each
 * next-question step puts a FragmentBowAndArrow, built from the next question held by the shared
 * view model, into the container. It also supplies the archery help text and image for the help
 * dialog and logs a help-click event.
 */
package com.dalterix.dravirex.quiz.bow_and_arrow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

public class BowAndArrowHostFragment extends BaseQuizHostFragment {

    public static BowAndArrowHostFragment newInstance(QuizUnitPojo quiz) {

        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        BowAndArrowHostFragment fragment = new BowAndArrowHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sk_activity_genric_quiz_container, container, false);
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        List<QuizQuestionsPojo> questions = getViewModel().getQuestions();

        // The index is advanced before it is read, so each call shows the following question; it
        // must stay within the question list, or List.get throws.
        Fragment fragment = FragmentBowAndArrow.newInstance(questions.get(getViewModel().incrementAndGetCurrentQuestionIndex()));
        ft.replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        // The view model records that the dialog was shown, so it appears once; the method returns
        // true either way.
        if (getViewModel().shouldShowHelpDialog()) {
            showHelpDialog(null);
            getViewModel().updateShowHelpDialog();
        }
        return true;
    }

    @Override
    public void showHelpDialog(View v) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The dialog is shown through this fragment's child manager under the tag "helpDialog".
        QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play), getString(R.string.sk_help_dialog_archery),
                R.drawable.sk_helpoverlay_arrow)
                .show(ft, "helpDialog");
        getViewModel().sendEvent("sk_clicked_help", "page", "bow_and_arrow");
    }
}
