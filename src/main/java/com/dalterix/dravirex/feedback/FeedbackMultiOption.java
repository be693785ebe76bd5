/*
 * Renders a question as a column of tappable option views and reads the answer back from their
 * selected state. The constructor captures the question and its options; addToLinearLayout builds
 * the views and must run before any other instance method, since it sets baseView and the options
 * container. Selection behaves like radio buttons or like checkboxes depending on the choice type,
 * and the result reports the 1-based positions of the selected options rather than their texts.
 */
package com.dalterix.dravirex.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.pojo.FeedBackOption;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FeedbackMultiOption implements BaseFeedback {
    private LayoutInflater layoutInflater;
    private LinearLayout optionsContainer;
    private FeedbackQuestionsPojo feedbackQuestion;
    private List<FeedBackOption> options;
    private View baseView;
    private boolean isQuestionVisible;
    private TextView title;
    private int choiceType = CHOICE_TYPE_SINGLE;

    public static final int CHOICE_TYPE_SINGLE = 1;
    public static final int CHOICE_TYPE_MULTI = 2;

    public FeedbackMultiOption(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo,
                               boolean isQuestionVisible, int choiceType) {
        feedbackQuestion = feedbackQuestionsPojo;
        this.isQuestionVisible = isQuestionVisible;
        layoutInflater = LayoutInflater.from(context);
        options = feedbackQuestionsPojo.getOptions();
        this.choiceType = choiceType;
    }

    @Override
    public void addToLinearLayout(LinearLayout linearLayout) {
        if (linearLayout != null) {
            // Inflated without attaching, so it is added to the given layout only after every
            // option has been built.
            baseView = layoutInflater.inflate(R.layout.sk_feedback_multiple_option, linearLayout, false);
            optionsContainer = baseView.findViewById(R.id.feedback_multioptions);
            title = baseView.findViewById(R.id.feedback_text_title);
            title.setText(feedbackQuestion.getQuestion());
            if (!isQuestionVisible) {
                title.setVisibility(View.GONE);
            }
            if(feedbackQuestion.isMandatory()) {
                baseView.findViewById(R.id.btn_skip).setVisibility(View.GONE);
            }
            for (int i = 0; i < options.size(); i++) {
                FeedBackOption option = options.get(i);
                TextView textView = (TextView) layoutInflater.inflate(R.layout.sk_feedback_multiple_option_button, optionsContainer, false);
                textView.setText(option.getOption());
                // The listener reads choiceType at tap time, not when the option is built.
                textView.setOnClickListener(v -> {
                    if (choiceType == CHOICE_TYPE_SINGLE) {
                        selectTypeSingleOption(v);
                    } else {
                        selectTypeMultiOption(v);
                    }
                });
                // Each option fills the width at its own height, spaced by sk_margin_8 above and
                // below.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int) linearLayout.getContext().getResources().getDimension(R.dimen.sk_margin_8);
                lp.bottomMargin = (int) linearLayout.getContext().getResources().getDimension(R.dimen.sk_margin_8);
                optionsContainer.addView(textView, lp);
            }
            linearLayout.addView(baseView);
        }

    }

    /**
     * Radio-style: walks every option and leaves only the tapped one selected, so a second tap on
     * it keeps it selected.
     */
    private void selectTypeSingleOption(View v) {
        ViewGroup parent = optionsContainer;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == v) {
                v.setSelected(true);
            } else {
                parent.getChildAt(i).setSelected(false);
            }
        }

    }

    /**
     * Checkbox-style: each tap flips only the tapped option, so any number of options, including
     * none, can be selected.
     */
    private void selectTypeMultiOption(View v) {
        v.setSelected(!v.isSelected());
    }

    @Override
    public Pair<Integer,List<String>> getResult() {
        return new Pair<>(feedbackQuestion.getQuestionId(), getSelectedOption());
    }

    /**
     * True as soon as one option is selected; the views' selected flags are the only record of the
     * answer.
     */
    @Override
    public boolean isAttempted() {
        ViewGroup parent = optionsContainer;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).isSelected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Skip and submit both go to the same listener, which tells them apart by view id.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        baseView.findViewById(R.id.btn_skip).setOnClickListener(listener);
        baseView.findViewById(R.id.btn_submit).setOnClickListener(listener);
    }

    /**
     * Positions are 1-based in view order: selecting the first and third of four options gives "1"
     * and "3". Nothing selected gives an empty list.
     */
    private List<String> getSelectedOption() {
        List<String> options = new ArrayList<>();
        ViewGroup parent = optionsContainer;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).isSelected()) {
                options.add(String.valueOf(i + 1));
            }
        }

        Timber.d("MultiOption selection %s", options.toString());
        return options;
    }
}
