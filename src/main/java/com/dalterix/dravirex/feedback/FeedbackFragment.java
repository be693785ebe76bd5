/*
 * Shows one feedback question inside a parent flow and routes its skip and submit buttons back to
 * that parent. newInstance places the question in the arguments; once the view exists it is read
 * back and the matching BaseFeedback widget is built into the bound container. The widget is kept
 * so that a later submit click can hand it, with its answer, to the parent's saveAnswer, while
 * skip only asks the parent for the next question.
 */
package com.dalterix.dravirex.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentFeedbackBinding;
import com.dalterix.dravirex.fragments.SurveyDialog;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    private static final String KEY_QUESTION = "question";
    private SkFragmentFeedbackBinding binding;
    /**
     * The widget built for the current question, handed as a whole to the parent's saveAnswer on
     * submit.
     */
    private BaseFeedback feedback;

    /**
     * The question travels as a Serializable argument, so it is restored with the fragment after
     * recreation instead of living only in a field.
     */
    public static FeedbackFragment newInstance(FeedbackQuestionsPojo feedbackQuestionsPojo) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_QUESTION, feedbackQuestionsPojo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_feedback,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back the question that newInstance placed under KEY_QUESTION.
        FeedbackQuestionsPojo feedbackQuestionsPojo = (FeedbackQuestionsPojo) getArguments().getSerializable(KEY_QUESTION);
        renderMetaFeedbackQuestion(feedbackQuestionsPojo);
    }

    private void renderMetaFeedbackQuestion(FeedbackQuestionsPojo metaQuestion) {
        // Question types: 1 single response, 2 seekbar, 3 text, 4 multiple response
        switch (metaQuestion.getQuestionType()) {
            case 3:
                FeedbackText feedbackText = new FeedbackText(getActivity(), metaQuestion,
                        metaQuestion.getQuestionType() == 4);
                feedbackText.addToLinearLayout(binding.viewContainer);
                feedbackText.setOnClickListener(this);
                feedback = feedbackText;
                break;

            case 2:
                FeedbackSeekbar feedbackSeekbar = new FeedbackSeekbar(getActivity(), metaQuestion);
                feedbackSeekbar.addToLinearLayout(binding.viewContainer);
                feedbackSeekbar.setOnClickListener(this);
                feedback = feedbackSeekbar;
                break;
            // Single-response questions use the two-argument constructor, so the question title
            // stays visible.
            case 1:
                FeedbackRadioButton feedbackRadioButton = new FeedbackRadioButton(getActivity(), metaQuestion);
                feedbackRadioButton.addToLinearLayout(binding.viewContainer);
                feedbackRadioButton.setOnClickListener(this);
                feedback = feedbackRadioButton;
                break;
            // Multiple-response questions pass false for title visibility, so only the options and
            // buttons appear.
            case 4:
                FeedbackMultiOption multiOption = new FeedbackMultiOption(getActivity(), metaQuestion, false,
                        FeedbackMultiOption.CHOICE_TYPE_MULTI);
                multiOption.addToLinearLayout(binding.viewContainer);
                multiOption.setOnClickListener(this);
                feedback = multiOption;
                break;
            // An unknown type adds nothing to the container and leaves feedback null.
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Skip advances the parent without saving; submit hands the widget to the parent, which
        // decides whether to advance. Only FeedbackHostFragment and SurveyDialog parents are
        // served; under any other parent both buttons do nothing.
        if (v.getId() == R.id.btn_skip) {
            if (getParentFragment() instanceof FeedbackHostFragment) {
                ((FeedbackHostFragment) getParentFragment()).showNextQuestion();
            } else if (getParentFragment() instanceof SurveyDialog) {
                ((SurveyDialog) getParentFragment()).showNextQuestion();
            }
        } else if (v.getId() == R.id.btn_submit) {
            if (getParentFragment() instanceof FeedbackHostFragment) {
                ((FeedbackHostFragment) getParentFragment()).saveAnswer(feedback);
            } else if (getParentFragment() instanceof SurveyDialog) {
                ((SurveyDialog) getParentFragment()).saveAnswer(feedback);
            }
        }
    }

}
