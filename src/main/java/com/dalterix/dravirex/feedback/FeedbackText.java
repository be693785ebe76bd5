/*
 * Renders a free-text question as a titled edit field and reports what was typed.
 * addToLinearLayout builds the view and must run before any other instance method, since it sets
 * the field and baseView; getResult and isAttempted read the field's current text.
 */
package com.dalterix.dravirex.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackText implements BaseFeedback {

    private LayoutInflater layoutInflater;
    private FeedbackQuestionsPojo feedbackQuestion;
    private View baseView;
    private TextView title;
    private EditText info;
    private boolean hideTitle;
    private boolean multiLine;

    /**
     * Runs the three-argument constructor first, then adds the choice to hide the title.
     */
    public FeedbackText(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo, boolean multiLine, boolean hideTitle) {
        this(context, feedbackQuestionsPojo, multiLine);
        this.hideTitle = hideTitle;
    }

    public FeedbackText(Context context, FeedbackQuestionsPojo feedbackQuestionsPojo, boolean multiLine) {
        feedbackQuestion = feedbackQuestionsPojo;
        layoutInflater = LayoutInflater.from(context);
        this.multiLine = multiLine;
    }

    @Override
    public void addToLinearLayout(LinearLayout linearLayout) {
        if (linearLayout != null) {
            baseView = layoutInflater.inflate(R.layout.sk_feedback_text, linearLayout, false);
            title = baseView.findViewById(R.id.feedback_text_title);
            info = baseView.findViewById(R.id.feedback_text_info);
            title.setText(feedbackQuestion.getQuestion());
            if(feedbackQuestion.isMandatory()) {
                baseView.findViewById(R.id.btn_skip).setVisibility(View.GONE);
            }
            if (hideTitle) {
                title.setVisibility(View.GONE);
            }
            if (multiLine) {
                // Multi-line mode fixes the field at three lines; otherwise the line count is left
                // as inflated.
                info.setLines(3);
            }

            linearLayout.addView(baseView);
        }
    }

    @Override
    public Pair<Integer, List<String>> getResult() {
        List<String> list = new ArrayList<>();
        // Always one element; an empty field gives the empty string.
        list.add(getEnteredText());
       return new Pair<>(feedbackQuestion.getQuestionId(), list);
    }

    @Override
    public boolean isAttempted() {
        // Any character counts, so a field holding only spaces is attempted.
        return !TextUtils.isEmpty(info.getText());
    }

    public String getEnteredText(){
        // Null text reads as the empty string.
        return info.getText()!=null ? info.getText().toString():"";
    }

    /**
     * Skip and submit share the listener, which tells them apart by view id.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        baseView.findViewById(R.id.btn_skip).setOnClickListener(listener);
        baseView.findViewById(R.id.btn_submit).setOnClickListener(listener);
    }
}
