/*
 * Builds the first slide-up page from sk_question_1: the question and choices that the base class
 * reads in onCreate fill the question text and one answerable card per choice.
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
import com.dalterix.dravirex.databinding.SkQuestion1Binding;

/**
 * First page of the slide-up quiz: the question and its options.
 */
public class QuestionPage1 extends QuestionPageBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        SkQuestion1Binding binding = DataBindingUtil.inflate(inflater, R.layout.sk_question_1, container, false);
        showQuestion(null, null, binding.questionText);
        addOptionCards(binding.optionContainer);
        return binding.getRoot();
    }
}
