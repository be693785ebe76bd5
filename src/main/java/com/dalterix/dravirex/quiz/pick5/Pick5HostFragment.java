/*
 * Runs each pick-several question in the host itself, with no child page. onShowNextQuestion loads
 * the question into the one binding, resets the picks and builds a tagged card per choice.
 * togglePick and updatePickCount keep the picks within the select count. submit scores, marks and
 * saves the picks, then after a second shows the explanation or ends the question.
 */
package com.dalterix.dravirex.quiz.pick5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentPick5Binding;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dravirex.viewmodel.pojo.ChoicesPojo;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The "pick X" quiz: the user picks as many options as the question's select count, then submits.
 * Each right pick scores one out of that count. The question's answer holds one bit per right
 * option: bit 0 for option 1, bit 1 for option 2, and so on.
 */
public class Pick5HostFragment extends BaseQuizHostFragment {

    /**
     * Holds the choice indices of the picked cards, in pick order. Because they are boxed
     * Integers, remove and contains work by value, not by position.
     */
    private final ArrayList<Integer> picked = new ArrayList<>();
    private SkFragmentPick5Binding binding;
    private QuizQuestionsPojo question;
    /**
     * Set by submit and cleared for each new question; while it is set, taps on cards and on
     * Submit do nothing.
     */
    private boolean submitted;

    public static Pick5HostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        Pick5HostFragment fragment = new Pick5HostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onShowNextQuestion and submit write to it later, so they need
        // the view to exist first.
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_pick_5, container, false);
        binding.btnSubmit.setOnClickListener(v -> submit());
        return binding.getRoot();
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        int index = getViewModel().incrementAndGetCurrentQuestionIndex();
        question = getViewModel().getQuestions().get(index);
        picked.clear();
        submitted = false;
        binding.questionIndicatorText.setText(String.format(getString(R.string.sk_question_value_of_value),
                index + 1, getViewModel().getQuestions().size()));
        binding.questionText.setText(question.getQuestion());
        // Clears the last question's cards, so the tag lookups in submit only find this question's
        // options.
        binding.optionContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ChoicesPojo choice : getViewModel().getChoices(question.getChoices())) {
            View card = inflater.inflate(R.layout.sk_item_option_button, binding.optionContainer, false);
            ((TextView) card.findViewById(R.id.tv_option)).setText(choice.getOption());
            // The tag is the choice index, which togglePick stores, isRightOption tests and submit
            // uses to find cards.
            card.setTag(choice.getIndex());
            card.setOnClickListener(this::togglePick);
            binding.optionContainer.addView(card);
        }
        // With no picks, Submit starts disabled unless the select count is 0.
        updatePickCount();
    }

    /**
     * Picks or drops an option; no more options than the select count can be picked.
     */
    private void togglePick(View card) {
        if (submitted) {
            return;
        }
        Integer option = (Integer) card.getTag();
        // remove returns true for a card already picked, so a second tap drops it. A new pick is
        // added only below the select count: with a count of 2 and two picked, tapping a third
        // card just refreshes the count.
        if (picked.remove(option)) {
            setCardColor(card, R.color.sk_white, R.color.sk_black);
        } else if (picked.size() < question.getSelectCount()) {
            picked.add(option);
            setCardColor(card, R.color.sk_light_gray, R.color.sk_black);
        }
        updatePickCount();
    }

    private void updatePickCount() {
        binding.tvPickCount.setText(String.format(Locale.getDefault(), getString(R.string.sk_value_of_value),
                picked.size(), question.getSelectCount()));
        // Submit is enabled only at exactly the select count, never below it.
        binding.btnSubmit.setEnabled(picked.size() == question.getSelectCount());
    }

    private boolean isRightOption(int option) {
        // Shifts the answer so the option's bit lands at bit 0, taking options as 1-based. With
        // answer 5 (binary 101), option 1 gives 5 & 1 = 1 (right), option 2 gives 2 & 1 = 0
        // (wrong) and option 3 gives 1 & 1 = 1 (right).
        return ((question.getAnswer() >> (option - 1)) & 1) == 1;
    }

    private void submit() {
        if (submitted) {
            return;
        }
        // The flag is set and the button disabled before anything else, so a second tap cannot
        // save the answer twice.
        submitted = true;
        binding.btnSubmit.setEnabled(false);
        boolean showStatus = getViewModel().getAppConfig().answerStatusEnabled;
        ArrayList<String> statuses = new ArrayList<>();
        int score = 0;
        for (Integer option : picked) {
            boolean right = isRightOption(option);
            score += right ? 1 : 0;
            statuses.add(right ? "correct" : "incorrect");
            if (showStatus) {
                setCardColor(binding.optionContainer.findViewWithTag(option), right ? R.color.sk_correct_green : R.color.sk_red, R.color.sk_white);
            }
        }
        // An answer_result of 2 also shows the right options that were not picked.
        if (getViewModel().getQuizUnit().getShowCorrect() == 2) {
            for (int i = 0; i < binding.optionContainer.getChildCount(); i++) {
                View card = binding.optionContainer.getChildAt(i);
                if (!picked.contains(card.getTag()) && isRightOption((Integer) card.getTag())) {
                    setCardColor(card, R.color.sk_correct_green, R.color.sk_white);
                }
            }
        }
        // A copy is handed over, so clearing picked for the next question cannot change what was
        // passed. The score counts the right picks out of the select count.
        getViewModel().saveAnswers(question.getQuestionId(), new ArrayList<>(picked), statuses, score,
                question.getContribution(), question.getSkillId(), question.getSelectCount());
        // Picks never exceed the select count and submit needs that exact count, so this holds
        // only when every pick is right. With a count of 3 and two right picks, the score is 2 and
        // allRight is false.
        boolean allRight = score == question.getSelectCount();
        // The marks stay on screen for a second, then the explanation or the next question follows.
        handler.postDelayed(() -> {
            if (getViewModel().shouldShowExplanation(allRight, question.getExplanation())) {
                ExplanationDialog dialog = ExplanationDialog.newInstance(allRight);
                dialog.setExplanation(question.getExplanation());
                dialog.setOnClickListener(v -> {
                    dialog.dismiss();
                    onCurrentQuestionEnd();
                });
                getChildFragmentManager().beginTransaction().add(dialog, "Explanation Dialog").commitAllowingStateLoss();
            } else {
                onCurrentQuestionEnd();
            }
        }, 1000);
    }

    /**
     * Expects a card from sk_item_option_button: a CardView root with a tv_option text inside.
     */
    private void setCardColor(View card, @ColorRes int color, @ColorRes int textColor) {
        ((CardView) card).setCardBackgroundColor(ContextCompat.getColor(requireContext(), color));
        ((TextView) card.findViewById(R.id.tv_option)).setTextColor(ContextCompat.getColor(requireContext(), textColor));
    }

    @Override
    public void showHelpDialog(View view) {
        QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play), getString(R.string.sk_help_dialog_pick_x), 0)
                .show(getChildFragmentManager().beginTransaction(), "helpDialog");
    }
}
