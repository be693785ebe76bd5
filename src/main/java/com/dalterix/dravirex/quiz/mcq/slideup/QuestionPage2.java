package com.dalterix.dravirex.quiz.mcq.slideup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkQuestion2Binding;

/**
 * Second page: the first answer line on top (shown by the host once its view has moved in),
 * then the question and its options.
 */
public class QuestionPage2 extends QuestionPageBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkQuestion2Binding binding = DataBindingUtil.inflate(inflater, R.layout.sk_question_2, container, false);
        // The top line takes the "answer1" argument. A missing key gives null, which leaves the
        // line empty. The question itself comes from the "question" argument read in onCreate.
        binding.question2Top1Text.setText(getArguments().getString("answer1"));
        showQuestion(null, null, binding.questionText);
        addOptionCards(binding.optionContainer);
        return binding.getRoot();
    }
}
