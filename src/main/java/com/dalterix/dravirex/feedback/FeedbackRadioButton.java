/*
 * Renders a single-response question as a column of cards and keeps the text of the tapped card as
 * the answer. Construction captures the question, its options and the context; addToLinearLayout
 * must run before setOnClickListener, since only it sets baseView. Each card tap restyles the
 * cards through changeBackground and stores the option text, which isAttempted and getResult then
 * read.
 */
package com.dalterix.dravirex.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.pojo.FeedBackOption;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRadioButton implements BaseFeedback {
    private LayoutInflater layoutInflater;
    private Context context;
    private TextView title;
    private FeedbackQuestionsPojo feedbackQuestion;
    private List<FeedBackOption> options;
    private View baseView;
    private boolean hideTitle;
    /**
     * Last highlighted card and its text, reset when another card is tapped; null until the first
     * tap.
     */
    private CardView previousSelection;
    private TextView previousSelectionText;
    /**
     * Holds the option text, not its position, so two options with the same text give the same
     * answer.
     */
    private String selected;

    /**
     * Runs the two-argument constructor first, then adds the choice to hide the title.
     */
    public FeedbackRadioButton(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo, boolean hideTitle) {
        this(context, feedbackQuestionsPojo);
        this.hideTitle   = hideTitle;
        this.context = context;
    }

    public FeedbackRadioButton(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo) {
        feedbackQuestion = feedbackQuestionsPojo;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        options = feedbackQuestionsPojo.getOptions();
    }

    @Override
    public void addToLinearLayout(LinearLayout linearLayout) {
        if (linearLayout != null) {
            baseView = layoutInflater.inflate(R.layout.sk_feedback_radio_group, linearLayout, false);
            LinearLayout answersLayout = baseView.findViewById(R.id.answers_layout);
            // Clears any children the inflated layout brings, so only the question's options
            // appear.
            answersLayout.removeAllViews();
            title = baseView.findViewById(R.id.feedback_radio_title);
            title.setText(feedbackQuestion.getQuestion());
            if (feedbackQuestion.isMandatory()) {
                baseView.findViewById(R.id.btn_skip).setVisibility(View.GONE);
            }
            if (hideTitle) {
                title.setVisibility(View.GONE);
            }
            for (int i = 0; i < options.size(); i++) {
                FeedBackOption opt = options.get(i);

                // Inflated with no parent, then added to answersLayout below with that layout's
                // default params.
                View optionView = layoutInflater.inflate(R.layout.sk_feedback_radio_btn,
                        null, false);
                final CardView card = optionView.findViewById(R.id.card);
                final TextView optionText = optionView.findViewById(R.id.tv_card_text);
                optionText.setText(opt.getOption());
                // Only a tap sets selected and nothing clears it, so once attempted the question
                // stays attempted.
                card.setOnClickListener(view -> {
                    changeBackground(card, optionText);
                    selected = optionText.getText().toString();
                });
                answersLayout.addView(optionView);
            }

            linearLayout.addView(baseView);
        }
    }

    @Override
    public Pair<Integer, List<String>> getResult() {
        List<String> options = new ArrayList<>();
        // Always a one-element list; with nothing chosen the element is the empty string.
        options.add(getSelectedOption());
        return new Pair<>(feedbackQuestion.getQuestionId(), options);
    }

    @Override
    public boolean isAttempted() {
        // Null and the empty string both count as not attempted.
        return !TextUtils.isEmpty(selected);
    }

    public String getSelectedOption() {
        return TextUtils.isEmpty(selected) ? "" : selected;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        baseView.findViewById(R.id.btn_skip).setOnClickListener(listener);
        baseView.findViewById(R.id.btn_submit).setOnClickListener(listener);
    }


    /**
     * Tapping the same card twice resets it and then highlights it again, leaving it selected.
     */
    private void changeBackground(CardView card, TextView tvOption) {
        if (previousSelection != null) {
            previousSelection.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        }
        if (previousSelectionText != null) {
            previousSelectionText.setTextColor(Color.parseColor("#272727"));
        }

        card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.sk_colorPrimary));
        tvOption.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        previousSelection = card;
        previousSelectionText = tvOption;

    }

}
