/*
 * Hosts the bubbles variant of the multiple-choice quiz, placing one BubblesMCQQuestionPage per
 * question into the child quiz_container. onShowNextQuestion advances the view model's index and
 * stores the chosen question in a field. If that entry is null, it shows an error toast instead of
 * a page. The question at index 0 fades in; later ones go through animateToNextQuestion, which
 * adds an AutoTransition with the shared icon and indicator views from parentView and slides
 * bubbles_container in when the transition starts. No help dialog is offered.
 */
package com.dalterix.dravirex.quiz.mcq.bubbles;

import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

import timber.log.Timber;

public class BubblesMCQQuizHostFragment extends BaseQuizHostFragment {

    /**
     * Root view kept from onCreateView; the transition listener and the shared-element lookups
     * search it.
     */
    private View parentView;
    /**
     * Set in onShowNextQuestion before showFirstFragment or moveToNextQuestion runs, and those
     * methods read it instead of taking a parameter.
     */
    private QuizQuestionsPojo question;

    @NonNull
    public static BubblesMCQQuizHostFragment newInstance(QuizUnitPojo pojo) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", pojo);
        BubblesMCQQuizHostFragment fragment = new BubblesMCQQuizHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.sk_activity_quiz, container, false);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utility.getScreenHeight(getActivity());
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        int currentQuestionIndex = getViewModel().incrementAndGetCurrentQuestionIndex();
        final List<QuizQuestionsPojo> questions = getViewModel().getQuestions();
        question = questions.get(currentQuestionIndex);
        // A null entry in the list yields an error toast and no page change, even though the index
        // has already been advanced.
        if (question == null) {
            Utility.showToast(getActivity(), R.string.sk_error, Toast.LENGTH_SHORT);
            return;
        }
        // Index 0 gets a plain fade-in; any later index uses the shared-element transition.
        if (currentQuestionIndex == 0) {
            showFirstFragment();
        } else {
            moveToNextQuestion();
        }
    }

    private void showFirstFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);

        Fragment fragment = Fragment.instantiate(getContext(), BubblesMCQQuestionPage.class.getName(), bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.quiz_container, fragment).commitAllowingStateLoss();
    }

    private void moveToNextQuestion() {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        animateToNextQuestion(bundle);
    }

    private void animateToNextQuestion(Bundle bundle) {
        Fragment next = Fragment.instantiate(getContext(), BubblesMCQQuestionPage.class.getName(), bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Any exception while setting up the transition is logged and swallowed, so the replace
        // below still runs.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Transition mainTransition = new AutoTransition();
                mainTransition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        View view = parentView.findViewById(R.id.bubbles_container);
                        Animation slideDownShow = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                        // A duration of 800 ms replaces the duration declared in the animation
                        // resource.
                        slideDownShow.setDuration(800);
                        view.startAnimation(slideDownShow);
                        // Made visible while the slide animation plays, so bubbles_container
                        // appears as the shared elements move.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });

                // The entering page receives the transition, and the two host views are paired
                // with names that the page's views must share.
                next.setSharedElementEnterTransition(mainTransition);
                ft.addSharedElement(parentView.findViewById(R.id.question_icon), "main_image")
                        .addSharedElement(parentView.findViewById(R.id.question_indicator_text), "question_indicator");
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        // commitAllowingStateLoss avoids an exception if the host state is already saved, at the
        // cost of losing this transaction on restore.
        ft.replace(R.id.quiz_container, next).commitAllowingStateLoss();
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        return false;
    }

    @Override
    public void showHelpDialog(View view) {

    }
}
