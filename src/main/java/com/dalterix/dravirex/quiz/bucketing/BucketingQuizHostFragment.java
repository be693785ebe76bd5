/*
 * Runs a two-bucket sorting quiz in which questions from the view model fill a swipe deck, a left
 * swipe answers 1 (bucket1) and a right swipe answers 2 (bucket2). Each swipe saves the answer
 * and, if enabled, flashes that planet green or red. It then either shows an explanation dialog
 * after 750 ms or ends the question after 100 ms. Bucket labels follow the card below the one just
 * swiped, through lastSwipedPosition. All delayed work goes through one Handler, which is cleared
 * in onDetach.
 */
package com.dalterix.dravirex.quiz.bucketing;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentBucketingBinding;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

public class BucketingQuizHostFragment extends BaseQuizHostFragment {
    private SkFragmentBucketingBinding binding;
    private List<QuizQuestionsPojo> questionList;
    private Handler handler;
    /**
     * Read only by initActivityElements, to label the buckets for the first card.
     */
    private int currentQuestionIndex;
    /**
     * Position of the card most recently swiped in either direction; onNewCardTop labels the
     * buckets for this position plus one.
     */
    private int lastSwipedPosition;


    /**
     * The quiz is stored with putSerializable under the "quiz" key, so QuizUnitPojo has to stay
     * Serializable.
     */
    public static BucketingQuizHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("quiz", quiz);
        BucketingQuizHostFragment fragment = new BucketingQuizHostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_bucketing, container, false);
        handler = new Handler();
        questionList = getViewModel().getQuestions();
        // With a null list the deck, buckets and swipe callbacks are never set up, and only the
        // inflated root is returned.
        if (questionList != null) {
            Utility.getScreenHeight(getActivity());
            Utility.loadImage(this, binding.layoutContent, R.drawable.sk_bg_bucketing);

            initActivityElements();
        }
        return binding.getRoot();
    }

    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        // Keeps the local index in step with the view model, which owns the counter.
        currentQuestionIndex = getViewModel().incrementAndGetCurrentQuestionIndex();

    }

    private void initActivityElements() {
        setSwipingCardsLayout();
        Utility.loadImage(this, binding.bucket2, R.drawable.sk_planet2);
        Utility.loadImage(this, binding.bucket1, R.drawable.sk_planet1);
        // Labels the buckets for the first card before any swipe happens.
        setBucketText(currentQuestionIndex);
        binding.bucketDeck.setLeftImage(binding.bucket1);
        binding.bucketDeck.setRightImage(binding.bucket2);
        binding.bucketDeck.setEventCallback(new BucketingSwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
                lastSwipedPosition = position;
                // A left swipe means bucket 1, so only answer 1 counts as correct; for example, a
                // question with answer 2 swiped left is saved with "incorrect" and 0 instead of
                // "correct" and 1.
                if (questionList.get(position).getAnswer() == 1) {
                    onCorrect(1, position);
                    // The question id, contribution and skill id all come from the swiped
                    // position, which may be ahead of currentQuestionIndex.
                    getViewModel().saveAnswers(questionList.get(position).getQuestionId(), 1, "correct", 1, questionList.get(position).getContribution(), questionList.get(position).getSkillId());
                } else {
                    onWrong(1, position);
                    getViewModel().saveAnswers(questionList.get(position).getQuestionId(), 1, "incorrect", 0, questionList.get(position).getContribution(), questionList.get(position).getSkillId());
                }
            }

            @Override
            public void cardSwipedRight(int position) {
                lastSwipedPosition = position;
                // Mirror of the left case: a right swipe is bucket 2 and matches only answer 2.
                if (questionList.get(position).getAnswer() == 2) {
                    onCorrect(2, position);
                    getViewModel().saveAnswers(questionList.get(position).getQuestionId(), 2, "correct", 1, questionList.get(position).getContribution(), questionList.get(position).getSkillId());
                } else {
                    onWrong(2, position);
                    getViewModel().saveAnswers(questionList.get(position).getQuestionId(), 2, "incorrect", 0, questionList.get(position).getContribution(), questionList.get(position).getSkillId());
                }
            }

            @Override
            public void cardsDepleted() {
            }

            @Override
            public void onNewCardTop() {
                // On the last card, for example position 9 of 10, 9 + 1 is not below 10, so the
                // labels stay on the last question instead of indexing past the list.
                if (lastSwipedPosition + 1 < questionList.size()) {
                    setBucketText(lastSwipedPosition + 1);
                }
            }

            @Override
            public void cardActionDown() {
            }
        });

    }

    public void setBucketText(int pos) {
        binding.bucket1.setText(questionList.get(pos).getBucket1Text());
        binding.bucket2.setText(questionList.get(pos).getBucket2Text());
    }

    private void onCorrect(int bucket, int position) {
        // On a correct answer the flash starts at once, while onWrong delays it by 100 ms.
        if (getViewModel().getAppConfig().answerStatusEnabled)
            animatePlanetColor(bucket, true);

        // The explanation waits 750 ms, the same as the planet flash, and is dropped if the
        // activity is gone by then; without an explanation the question ends after 100.
        if (getViewModel().shouldShowExplanation(true, questionList.get(position).getExplanation())) {
            handler.postDelayed(() -> {
                if (getActivity() != null)
                    showExplanationDialog(position, true);
            }, 750);
        } else {
            onCurrentQuestionEnd(100);
        }
    }

    private void onWrong(int bucket, int position) {
        if (getViewModel().getAppConfig().answerStatusEnabled)
            handler.postDelayed(() -> animatePlanetColor(bucket, false), 100);

        if (getViewModel().shouldShowExplanation(false, questionList.get(position).getExplanation())) {
            handler.postDelayed(() -> {
                if (getActivity() != null)
                    showExplanationDialog(position, false);
            }, 750);
        } else {
            onCurrentQuestionEnd(100);
        }
    }

    private void animatePlanetColor(int bucket, boolean isCorrect) {
        // Avoids loading images into views whose fragment has already left its activity.
        if (getActivity() == null) return;

        if (isCorrect) {
            if (bucket == 1) {
                Utility.loadImage(this, binding.bucket1, R.drawable.sk_planet1green);
            } else {
                Utility.loadImage(this, binding.bucket2, R.drawable.sk_planet2green);
            }
        } else {
            if (bucket == 1) {
                Utility.loadImage(this, binding.bucket1, R.drawable.sk_planet1red);
            } else {
                Utility.loadImage(this, binding.bucket2, R.drawable.sk_planet2red);
            }
        }

        // Restores the plain planet after 750 ms, checking the activity again because the fragment
        // may have left during the wait.
        handler.postDelayed(() -> {
            if (getActivity() == null) return;

            if (bucket == 1) {
                Utility.loadImage(this, binding.bucket1, R.drawable.sk_planet1);
            } else {
                Utility.loadImage(this, binding.bucket2, R.drawable.sk_planet2);
            }
        }, 750);
    }

    private void setSwipingCardsLayout() {
        // The adapter gets the same list, so the positions the deck reports in its callbacks index
        // questionList directly.
        BucketDeckAdapter cardAdapter = new BucketDeckAdapter(questionList, getContext());
        if (binding.bucketDeck != null) {
            binding.bucketDeck.setAdapter(cardAdapter);
        }
    }

    private void showExplanationDialog(int position, boolean isCorrect) {
        ExplanationDialog explanation = ExplanationDialog.newInstance(isCorrect);
        explanation.setExplanation(questionList.get(position).getExplanation());
        // On this path the question ends only when the dialog is tapped, so the quiz waits for the
        // user.
        explanation.setOnClickListener(v -> {
            explanation.dismiss();
            onCurrentQuestionEnd(100);
        });
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, which
        // can happen because this runs from a delayed post.
        getFragmentManager().beginTransaction().add(explanation, "Explanation Dialog").commitAllowingStateLoss();
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        // Shows help only while the view model says so, then records that it was shown; the method
        // returns true either way.
        if (getViewModel().shouldShowHelpDialog()) {
            showHelpDialog(null);
            getViewModel().updateShowHelpDialog();
        }
        return true;
    }

    @Override
    public void showHelpDialog(View view) {
        // The child fragment manager ties the help dialog to this fragment, while the explanation
        // dialog goes through getFragmentManager.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        QuizHelpDialog quizHelpDialog = QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play),
                getString(R.string.sk_help_dialog_bucketing), R.drawable.sk_help_bucketing);
        quizHelpDialog.show(transaction, "helpDialog");
        getViewModel().sendEvent("sk_clicked_help", "page", "bucketing");
    }

    @Override
    public void onDetach() {
        // The delayed explanation and planet-restore posts are dropped with the fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
}
