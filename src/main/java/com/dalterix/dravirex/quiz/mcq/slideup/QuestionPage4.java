/*
 * Builds the fourth slide-up page: the "answer1" to "answer3" string arguments fill the three top
 * lines above the question text, and the base class adds one answerable card per choice.
 */
package com.dalterix.dravirex.quiz.mcq.slideup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkQuestion4Binding;

/**
 * Fourth page: the first three answer lines on top, then the question and its options.
 */
public class QuestionPage4 extends QuestionPageBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkQuestion4Binding binding = DataBindingUtil.inflate(inflater, R.layout.sk_question_4, container, false);
        binding.question4Top1Text.setText(getArguments().getString("answer1"));
        binding.question4Top2Text.setText(getArguments().getString("answer2"));
        binding.question4Top3Text.setText(getArguments().getString("answer3"));
        // The icon and indicator are passed as null, so showQuestion skips the question number and
        // the image for this layout.
        showQuestion(null, null, binding.questionText);
        addOptionCards(binding.optionContainer);
        return binding.getRoot();
    }
}
