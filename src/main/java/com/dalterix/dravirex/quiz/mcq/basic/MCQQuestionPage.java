package com.dalterix.dravirex.quiz.mcq.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkBasicQuestionBinding;
import com.dalterix.dravirex.quiz.mcq.slideup.QuestionPageBase;

/**
 * One basic multiple-choice question: image, number, text and a card per option. Used by the MCQ
 * host and, beside the passage, by the passage host.
 */
public class MCQQuestionPage extends QuestionPageBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkBasicQuestionBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_basic_question, container, false);
        showQuestion(binding.questionIcon, binding.questionIndicatorText, binding.questionText);
        // The cards go into a container rather than into fixed views, so the number of cards
        // follows the question's options.
        addOptionCards(binding.optionContainer);
        return binding.getRoot();
    }
}
