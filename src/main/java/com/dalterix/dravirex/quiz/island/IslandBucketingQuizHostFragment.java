/*
 * Plays the balloon game by passing the island layout's views to bindViews, so the tap, answer and
 * timing logic is shared. Help is turned off: showHelpDialogIfFirstTime returns false, which keeps
 * the landing's help button hidden, and showHelpDialog does nothing.
 */
package com.dalterix.dravirex.quiz.island;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentIslandBinding;
import com.dalterix.dravirex.quiz.baloons.BalloonBucketingHostFragment;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

/**
 * The island bucketing quiz: the balloon game played on two islands. Type 14 has no help.
 */
public class IslandBucketingQuizHostFragment extends BalloonBucketingHostFragment {

    public static IslandBucketingQuizHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        IslandBucketingQuizHostFragment fragment = new IslandBucketingQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkFragmentIslandBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_island, container, false);
        return bindViews(binding.getRoot(), binding.questionText, binding.bucket1, binding.bucket2);
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        // Returning false also skips the view model's first-time check, so its help flag is never
        // read or updated for this quiz.
        return false;
    }

    @Override
    public void showHelpDialog(View view) {
    }
}
