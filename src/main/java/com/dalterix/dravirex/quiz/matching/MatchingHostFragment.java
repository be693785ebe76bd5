/*
 * Hosts a matching quiz. Each time the next question is requested, it advances the view model's
 * question index, builds a FragmentMatching page for that question and swaps the page into the
 * child container. On first use it also shows a help dialog and records in the view model that the
 * dialog was shown.
 */
package com.dalterix.dravirex.quiz.matching;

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

public class MatchingHostFragment extends BaseQuizHostFragment {

    /**
     * Arguments go in a Bundle so they are restored when the system recreates the fragment, which
     * a constructor parameter would not be.
     */
    @NonNull
    public static MatchingHostFragment newInstance(QuizUnitPojo pojo) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", pojo);
        MatchingHostFragment fragment = new MatchingHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sk_activity_matching, container, false);
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        // The index is advanced before the lookup, and questions.get throws if the index passes
        // the end of the list.
        int index = getViewModel().incrementAndGetCurrentQuestionIndex();
        List<QuizQuestionsPojo> questions = getViewModel().getQuestions();
        QuizQuestionsPojo question = questions.get(index);
        Fragment quizQuestionPage = FragmentMatching.newInstance(question);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, quizQuestionPage)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        // Returns true whether or not the dialog was shown, and updateShowHelpDialog runs only
        // after the dialog has been shown.
        if (getViewModel().shouldShowHelpDialog()) {
            showHelpDialog(null);
            getViewModel().updateShowHelpDialog();
            return true;
        }
        return true;
    }

    @Override
    public void showHelpDialog(View view) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play),
                getString(R.string.sk_help_dialog_match_the_following),
                R.drawable.sk_help_match_the_following).show(ft, "helpDialog");
    }
}
