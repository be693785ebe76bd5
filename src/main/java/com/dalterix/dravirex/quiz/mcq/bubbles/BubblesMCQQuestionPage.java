/*
 * Shows the question's icon, number and text through the base page, and gives the base four bubble
 * views as the option views.
 */
package com.dalterix.dravirex.quiz.mcq.bubbles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkBubblesMcqQuestionBinding;
import com.dalterix.dravirex.quiz.mcq.slideup.QuestionPageBase;

/**
 * A multiple-choice question whose options are up to four bubbles; a tap on a bubble answers.
 */
public class BubblesMCQQuestionPage extends QuestionPageBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkBubblesMcqQuestionBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_bubbles_mcq_question, container, false);
        showQuestion(binding.questionIcon, binding.questionIndicatorText, binding.questionText);
        // The bubbles are passed in this order, so the first bubble stands for the first option.
        setOptions(binding.bubbleOption1, binding.bubbleOption2, binding.bubbleOption3, binding.bubbleOption4);
        return binding.getRoot();
    }
}
