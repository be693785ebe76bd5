/*
 * Runs a task-style multiple-choice quiz. Each call to onShowNextQuestion advances the view
 * model's question index, hands the question at that index to a new TaskQuestionPage as an
 * argument and swaps the page into the quiz container with a fade. From the second question on, on
 * Lollipop and later, the swap also carries the question icon and indicator text across as shared
 * elements and slides up a hidden container when the transition starts. The root view kept from
 * onCreateView is the view that those lookups search.
 */
package com.dalterix.dravirex.quiz.mcq.task;

import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

public class TaskHostFragment extends BaseQuizHostFragment {
    /**
     * Root of the inflated layout; animate() finds the shared-element views and the hidden
     * container here, so it can only run after onCreateView.
     */
    private View mView;

    public static TaskHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle args = new Bundle();
        args.putSerializable("quiz", quiz);
        TaskHostFragment fragment = new TaskHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sk_activity_quiz, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs before super.onActivityCreated, so it happens ahead of whatever the base class does
        // there.
        Utility.getScreenHeight(getActivity());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        return false;
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        Bundle bundle = new Bundle();
        // The index is advanced first and then used for get(), so the list must hold an element at
        // the new index or get() throws.
        bundle.putSerializable("question", getViewModel().getQuestions().get(getViewModel().incrementAndGetCurrentQuestionIndex()));
        // Fragment.instantiate creates the page through its no-argument constructor and sets the
        // bundle as its arguments, so the page finds its question under the "question" key.
        Fragment fragment = TaskQuestionPage.instantiate(getContext(), TaskQuestionPage.class.getName(), bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The fade applies to every question, including the first, on all API levels.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The index has already been advanced, so the page at index 0 gets only the fade and each
        // later page also gets the shared-element transition; for example, the second question, at
        // index 1, is animated.
        if (getViewModel().getCurrentQuestionIndex() >= 1) {
            animate(fragmentTransaction, fragment);
        }
        fragmentTransaction.replace(R.id.quiz_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Sets the incoming page's shared-element enter transition and registers the current layout's
     * icon and indicator text under "main_image" and "question_indicator"; below Lollipop it does
     * nothing, which leaves the plain fade.
     */
    private void animate(FragmentTransaction ft, Fragment frgTo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = new AutoTransition();
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // The current layout must contain the hidden container; the 800 ms set below
                    // overrides the duration from the animation resource.
                    View invisibleContainer = mView.findViewById(R.id.invisible_container);
                    Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.sk_slide_up_show);
                    slideUp.setDuration(800);
                    invisibleContainer.startAnimation(slideUp);
                    invisibleContainer.setVisibility(View.VISIBLE);
                }
            });

            frgTo.setSharedElementEnterTransition(transition);

            View mainImage = mView.findViewById(R.id.question_icon);
            View questionIndicator = mView.findViewById(R.id.question_indicator_text);
            // Both views are registered without checks, so each must exist in the current layout
            // and carry a transition name.
            ft.addSharedElement(mainImage, "main_image");
            ft.addSharedElement(questionIndicator, "question_indicator");
        }
    }

    @Override
    public void showHelpDialog(View view) {// No Implementation
    }

    /**
     * Gives every TransitionListener callback an empty body, so a listener can override only the
     * callbacks it needs, as animate() does with onTransitionStart.
     */
    public abstract class TransitionListenerAdapter implements Transition.TransitionListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onTransitionStart(Transition transition) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onTransitionEnd(Transition transition) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onTransitionCancel(Transition transition) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onTransitionPause(Transition transition) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onTransitionResume(Transition transition) {
        }

    }
}
