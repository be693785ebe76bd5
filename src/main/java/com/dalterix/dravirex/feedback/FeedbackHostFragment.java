/*
 * Steps through a feedback form one child question fragment at a time and tracks progress.
 * Arguments carry the form and context ids; the view model is asked to render the form, and its
 * live data starts the first question once a form arrives. Children call showNextQuestion to skip
 * and saveAnswer to submit, which advances only when the view model's check passes. Passing the
 * last question completes the unit, schedules a progress sync and posts an event to swipe to the
 * next page.
 */
package com.dalterix.dravirex.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.events.EventSwipeToNextPage;
import com.dalterix.dravirex.sync.SyncHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.BaseFeedback;
import com.dravirex.viewmodel.FeedbackFragmentViewModel;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.FeedbackQuestionsPojo;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;

public class FeedbackHostFragment extends Fragment {
    private static final String KEY_FEEDBACK_FORM_ID = "feedback_form_id";
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_SUBTOPIC_ID = "subtopic_id";
    private TextView tvProgress;
    private FeedbackFormPojo feedbackFormPojo;
    private Lazy<FeedbackFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(FeedbackFragmentViewModel.class, this);

    /**
     * Starts one before the first question so that the first showNextQuestion call lands on index
     * 0.
     */
    private int curQuestionIndex = -1;
    private int formId;
    private int courseId;
    private int topicId;
    private int subtopicId;

    public static FeedbackHostFragment newInstance(int formId, int courseId, int topicId, int subtopicId) {
        FeedbackHostFragment fragment = new FeedbackHostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FEEDBACK_FORM_ID, formId);
        bundle.putInt(KEY_COURSE_ID, courseId);
        bundle.putInt(KEY_TOPIC_ID, topicId);
        bundle.putInt(KEY_SUBTOPIC_ID, subtopicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.sk_feedback_host_fragment, container, false);
        tvProgress = mainView.findViewById(R.id.tv_progress);

        if (getArguments() != null) {
            // Each id falls back to -1 when its key is absent from the arguments.
            formId = getArguments().getInt(KEY_FEEDBACK_FORM_ID, -1);
            courseId = getArguments().getInt(KEY_COURSE_ID, -1);
            topicId = getArguments().getInt(KEY_TOPIC_ID, -1);
            subtopicId = getArguments().getInt(KEY_SUBTOPIC_ID, -1);
            // The form arrives asynchronously; a null result only shows an error and leaves the
            // fragment on its empty state. A recreated view is handed the form again, which must
            // not move past the question being shown.
            viewModel.getValue().getFeedbackFormData().observe(getViewLifecycleOwner(), loadedForm -> {
                if (loadedForm != null) {
                    if (feedbackFormPojo == null) {
                        feedbackFormPojo = loadedForm;
                        showNextQuestion();
                    }
                } else {
                    Utility.showToast(getActivity(), R.string.sk_error,
                            Toast.LENGTH_LONG);
                }
            });
            viewModel.getValue().renderForm(formId);
        }
        return mainView;
    }

    /**
     * Requires feedbackFormPojo to be set, which happens in the form observer before the first
     * call. Progress is formatted with the 1-based position and the total, so with three questions
     * the first call passes 1 and 3.
     */
    public void showNextQuestion() {
        curQuestionIndex++;
        tvProgress.setText(String.format(getString(R.string.sk_value_of_value),
                curQuestionIndex + 1, feedbackFormPojo.getQuestionsList().size()));

        // An index equal to the question count means the last question was passed: with three
        // questions, the fourth call reaches index 3 and ends the form.
        if (curQuestionIndex >= feedbackFormPojo.getQuestionsList().size()) {
            viewModel.getValue().completeUnit(formId);
            SyncHelper.scheduleUserProgressSyncJob(getContext(), false);
            EventBus.getDefault().post(new EventSwipeToNextPage());
        } else {
            Fragment feedbackFragment = FeedbackFragment.newInstance(feedbackFormPojo.getQuestionsList().get(curQuestionIndex));
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.sk_exit_anim_with_easing,
                    R.anim.sk_enter_with_easing);
            // Replacing rather than adding keeps one question child in the container; allowing
            // state loss lets the commit run even after state is saved, in which case the change
            // may not survive recreation.
            transaction.replace(R.id.feedback_container, feedbackFragment).commitAllowingStateLoss();
        }
    }

    public void saveAnswer(BaseFeedback feedback) {
        // checkForm receives the widget together with the course, topic, subtopic and form ids; a
        // false result keeps the current question on screen and shows a toast.
        if (viewModel.getValue().checkForm(feedback, courseId, topicId, subtopicId, formId)) {
            showNextQuestion();
        } else {
            Utility.showToast(getContext(), R.string.sk_please_attempt_all_questions, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment is marked not visible while attached to an activity, a progress
        // sync is scheduled.
        if(getActivity() != null && !isVisibleToUser) {
            SyncHelper.scheduleUserProgressSyncJob(getContext(), false);
        }
    }
}
