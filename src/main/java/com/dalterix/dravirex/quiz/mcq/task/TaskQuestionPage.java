/*
 * Fills the task layout through the base class: showQuestion sets the icon, the "n of total" line
 * and the text, and setOptions tags the four cards with the choices in order and hides any card
 * past the choice count. Each card still in use then gets its image fetched from its option text.
 */
package com.dalterix.dravirex.quiz.mcq.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkTaskQuizBinding;
import com.dalterix.dravirex.quiz.mcq.slideup.QuestionPageBase;

/**
 * A task question: up to four image cards, each option's text being the address of its image; a
 * tap on a card answers.
 */
public class TaskQuestionPage extends QuestionPageBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkTaskQuizBinding binding = DataBindingUtil.inflate(inflater, R.layout.sk_task_quiz, container, false);
        showQuestion(binding.questionIcon, binding.questionIndicatorText, binding.questionText);
        setOptions(binding.basicQuizImageOption1Card, binding.basicQuizImageOption2Card,
                binding.basicQuizImageOption3Card, binding.basicQuizImageOption4Card);
        ImageView[] images = {binding.basicQuizImageOption1, binding.basicQuizImageOption2,
                binding.basicQuizImageOption3, binding.basicQuizImageOption4};
        // The loop is bounded by both counts: with three choices only three images load, and the
        // fourth card is already hidden.
        for (int i = 0; i < images.length && i < choices.size(); i++) {
            loadImage(choices.get(i).getOption(), images[i]);
        }
        return binding.getRoot();
    }
}
