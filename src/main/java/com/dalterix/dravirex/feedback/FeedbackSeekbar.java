/*
 * Renders a question whose options lie on a scale as a stepped range seek bar, one stop per
 * option, and reports the option under the thumb. addToLinearLayout configures the bar, labels its
 * two ends with the first and last option and keeps selectedIndex in step with the thumb through
 * the range listener. getResult turns that index into the option text; isAttempted is always true,
 * so the bar never reports itself unattempted.
 */
package com.dalterix.dravirex.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.dalterix.dravirex.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.pojo.FeedBackOption;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSeekbar implements BaseFeedback {
    private LayoutInflater layoutInflater;
    private FeedbackQuestionsPojo feedbackQuestion;
    private List<FeedBackOption> options;
    private View baseView;
    private TextView title;
    private RangeSeekBar rangeSeekBar;
    /**
     * Stays -1 until the bar is preset or moved.
     */
    private int selectedIndex = -1;
    private boolean hideTitle;

    public FeedbackSeekbar(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo) {
        feedbackQuestion = feedbackQuestionsPojo;
        layoutInflater = LayoutInflater.from(context);
        options = feedbackQuestionsPojo.getOptions();
    }

    /**
     * Runs the two-argument constructor first, then adds the choice to hide the title.
     */
    public FeedbackSeekbar(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo, boolean hideTitle) {
        this(context, feedbackQuestionsPojo);
        this.hideTitle = hideTitle;
    }

    @Override
    public void addToLinearLayout(LinearLayout linearLayout) {
        if (linearLayout != null) {
            baseView = layoutInflater.inflate(R.layout.sk_feedback_seekbar, linearLayout, false);
            title = baseView.findViewById(R.id.feedback_seekbar_title);
            rangeSeekBar = baseView.findViewById(R.id.feedback_seekbar_seekbar_new);
            TextView leftTicker = baseView.findViewById(R.id.left_ticker_value);
            TextView rightTicker = baseView.findViewById(R.id.right_ticker_value);
            title.setText(feedbackQuestion.getQuestion());
            if(feedbackQuestion.isMandatory()) {
                baseView.findViewById(R.id.btn_skip).setVisibility(View.GONE);
            }
            if (hideTitle) {
                title.setVisibility(View.GONE);
            }
            // A range of 0 to n-1 split into n-1 steps gives one stop per option: five options
            // give stops 0 to 4.
            rangeSeekBar.setRange(0, options.size() - 1);
            rangeSeekBar.setSteps(options.size() - 1);
            // With more than two options the thumb starts at index n/2: five options start on
            // index 2, and four options start on index 2 as well.
            if (options.size() > 2) {
                selectedIndex = options.size() / 2;
                rangeSeekBar.setProgress(selectedIndex);
                rangeSeekBar.getLeftSeekBar().setIndicatorText(options.get(selectedIndex).getOption());
            }
            // At least one option is needed, since the first and last are read for the end labels.
            leftTicker.setText(options.get(0).getOption());
            rightTicker.setText(options.get(options.size() - 1).getOption());
            rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // The float position is truncated to an index; the guard keeps the indicator
                    // lookup inside the list.
                    selectedIndex = (int) leftValue;
                    if (selectedIndex < options.size()) {
                        rangeSeekBar.getLeftSeekBar().setIndicatorText(options.get(selectedIndex).getOption());
                    }
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });
            linearLayout.addView(baseView);
        }

    }

    @Override
    public Pair<Integer, List<String>> getResult() {
        // Returns the option text, not its index, in a one-element list.
        List<String> options = new ArrayList<>();
        // An untouched seekbar with two or fewer options rests on the first one
        options.add(this.options.get(Math.max(selectedIndex, 0)).getOption());
        return new Pair<>(feedbackQuestion.getQuestionId(), options);
    }

    @Override
    public boolean isAttempted() {
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        baseView.findViewById(R.id.btn_skip).setOnClickListener(listener);
        baseView.findViewById(R.id.btn_submit).setOnClickListener(listener);
    }
}
