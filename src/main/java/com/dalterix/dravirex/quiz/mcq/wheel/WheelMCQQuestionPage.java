package com.dalterix.dravirex.quiz.mcq.wheel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkWheelsMcqQuestionBinding;
import com.dalterix.dravirex.quiz.mcq.slideup.QuestionPageBase;

/**
 * A multiple-choice question on the wheel of fortune: the wheel shows its four options, a tap
 * spins it to the pick, and the answer is saved once the wheel has stopped.
 */
public class WheelMCQQuestionPage extends QuestionPageBase implements WheelLayout.OnAnswerDeterminedListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkWheelsMcqQuestionBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_wheels_mcq_question, container, false);
        showQuestion(binding.questionIcon, binding.questionIndicatorText, binding.questionText);
        // Empty strings fill the slots that a question with fewer than four options leaves.
        String[] texts = {"", "", "", ""};
        // Stays -1 when none of the first four choices carries the question's answer index.
        int correctSlot = -1;
        for (int i = 0; i < texts.length && i < choices.size(); i++) {
            texts[i] = choices.get(i).getOption();
            if (choices.get(i).getIndex() == question.getAnswer()) {
                correctSlot = i;
            }
        }
        // The wheel counts its slots from 0 and marks the result itself, after the quiz's
        // answer_result setting.
        binding.wheelOfFortune.setupOptions(texts[0], texts[1], texts[2], texts[3], correctSlot,
                viewModel.getValue().getQuizUnit().getShowCorrect(), this);
        return binding.getRoot();
    }

    @Override
    public void onAnswerClicked() {
    }

    @Override
    public void onAnswerDetermined(boolean correct, int selectedAnswerIndex) {
        // A slot left empty by a question with fewer options saves as no option.
        saveAnswer(selectedAnswerIndex < choices.size() ? choices.get(selectedAnswerIndex).getIndex() : 0);
        // The result of finishQuestion follows the wheel's verdict, not the value saveAnswer
        // returns.
        finishQuestion(correct);
    }
}
