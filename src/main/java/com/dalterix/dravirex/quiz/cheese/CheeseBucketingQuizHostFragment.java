/*
 * A two-choice quiz screen in which the player taps one of two cheese buckets, a mouse runs to it,
 * the answer is saved, and then result visuals, an explanation dialog or the next question follow.
 * Each question starts in onShowNextQuestion, which restarts the blinking background, undoes the
 * previous answer's visuals, fills the bucket labels and slides the question poster in. A tap
 * passes the canClick gate, then handler posts run the mouse (goToCheese), which saves the answer
 * and may start the result animations, and later the explanation or onCurrentQuestionEnd. Animator
 * fields ending in Reverse are built during an answer and started once at the next question to put
 * the views back.
 */
package com.dalterix.dravirex.quiz.cheese;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentCheeseBinding;
import com.dalterix.dravirex.quiz.BaseQuizHostFragment;
import com.dalterix.dravirex.quiz.QuizHelpDialog;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import java.util.List;

public class CheeseBucketingQuizHostFragment extends BaseQuizHostFragment {
    /**
     * Set in onCreateView; every method here reads views through it, so none may run before the
     * view exists.
     */
    private SkFragmentCheeseBinding binding;
    /**
     * Carries the delayed answer, explanation and end-of-question posts; onDetach clears it.
     */
    private Handler handler;
    /**
     * Indexed by the view model's current question index throughout.
     */
    private List<QuizQuestionsPojo> questionsList;

    /**
     * Only the first tap per question gets through; initActivityElements reopens it after the next
     * question is set up.
     */
    private boolean canClick = true;
    /**
     * Null whenever no blink loop is running; blinkMouseEyes and removeMouseEyesBlinking rely on
     * that.
     */
    private Handler backgroundChangeHandler;

    /**
     * Eye phase timings used by blinkMouseEyes.
     */
    private long mouseEyeDelayInPhase = 400;
    private long mouseEyeDelayBetweenPhases = 1500;

    /**
     * Kept in a field so the listener lambda can remove itself after its first call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener posterLayoutListener;
    private FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    /**
     * Undo animators for the mouse run and result scene; null means there is nothing to undo for
     * that group.
     */
    private ObjectAnimator mouseCheeseAnimatorReverse;
    private ObjectAnimator mouseYAnimatorReverse;
    private ObjectAnimator mouseXAnimatorReverse;
    private ObjectAnimator mouseRotationAnimatorReverse;

    private ObjectAnimator mouseCheeseAlphaAnimatorReverse;
    private ObjectAnimator alphaAnimationFilterReverse;
    private ObjectAnimator alphaAnimatorCheeseReverse;
    private ObjectAnimator alphaAnimatorCheeseTextReverse;

    private ObjectAnimator alphaAnimatorCheeseOldReverse;
    private ObjectAnimator alphaAnimatorCheeseOldTextReverse;

    /**
     * Set by animateStars for the chosen bucket, so they stay null until the first correct answer
     * with result visuals.
     */
    private View hearts;
    private View star1;
    private View star2;
    private View star3;

    /**
     * Zero-duration fades that snap the stars back to invisible.
     */
    private ObjectAnimator star1AlphaReverse;
    private ObjectAnimator star2AlphaReverse;
    private ObjectAnimator star3AlphaReverse;

    /**
     * Built by animateStars together with the stars' undo fades.
     */
    private ObjectAnimator heartsAlphaAnimatorReverse;
    private ObjectAnimator heartsScaleXAnimatorReverse;
    private ObjectAnimator heartsScaleYAnimatorReverse;

    /**
     * The quiz travels in the fragment arguments under the key "quiz", so it outlives fragment
     * re-creation.
     */
    public static CheeseBucketingQuizHostFragment newInstance(QuizUnitPojo quiz) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("quiz", quiz);
        CheeseBucketingQuizHostFragment fragment = new CheeseBucketingQuizHostFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_cheese, container, false);
        // Binds to the calling thread's looper; onCreateView runs on the main thread, so posts run
        // there too.
        handler = new Handler();
        // The numbers 1 and 2 are compared directly with the question's getAnswer value.
        binding.cheese1.setOnClickListener((v) -> handleBucketClick(1));
        binding.cheese2.setOnClickListener((v) -> handleBucketClick(2));

        questionsList = getViewModel().getQuestions();

        Utility.getScreenHeight(getActivity());

        // Starting frames: closed-eye background, and the post-answer cheeses loaded as right for
        // bucket 1 and wrong for bucket 2 until handleCheeseUIToBeShown reloads the pair for the
        // real answer.
        Utility.loadImage(this, binding.background, R.drawable.sk_bg_mouse_eyeclosed);
        Utility.loadImage(this, binding.ivBookShelf, R.drawable.sk_bookshelf);
        Utility.loadImage(this, binding.poster, R.drawable.sk_pictureframe);
        Utility.loadImage(this, binding.mouseMoving, R.drawable.sk_mouse2);
        Utility.loadImage(this, binding.cheese1, R.drawable.sk_cheesea);
        Utility.loadImage(this, binding.cheese2, R.drawable.sk_cheeseb);
        Utility.loadImage(this, binding.mouseCheese1Post, R.drawable.sk_happy_mouse);
        Utility.loadImage(this, binding.mouseCheese2Post, R.drawable.sk_dying_mouse);
        Utility.loadImage(this, binding.hearts1, R.drawable.sk_hearts);
        Utility.loadImage(this, binding.hearts2, R.drawable.sk_hearts);
        Utility.loadImage(this, binding.cheese1Post, R.drawable.sk_cheesea_right);
        Utility.loadImage(this, binding.cheese2Post, R.drawable.sk_cheeseb_wrong);

        return binding.getRoot();
    }

    /**
     * Both flags change together, so during the poster slide the buckets neither look enabled nor
     * take taps.
     */
    private void enableAnswerClicks(boolean enabled) {
        binding.cheese1.setEnabled(enabled);
        binding.cheese1.setClickable(enabled);

        binding.cheese2.setEnabled(enabled);
        binding.cheese2.setClickable(enabled);
    }

    /**
     * The base class step runs first; the screen is then set up for the question the index step
     * below selects.
     */
    @Override
    protected void onShowNextQuestion() {
        super.onShowNextQuestion();
        initActivityElements();
    }

    /**
     * The index must advance before animateQuestion, which reads the current index to choose
     * between waiting for layout and the slide-out-then-in path. Undoing the previous answer comes
     * before the new text so the reset visuals show the new labels.
     */
    private void initActivityElements() {
        blinkMouseEyes();
        initiateReverseAnimations();
        setBucketText(getViewModel().incrementAndGetCurrentQuestionIndex());

        animateQuestion();

        canClick = true;

    }

    /**
     * Both the tappable labels and the post-answer labels get the same text, so the result scene
     * shows what was tapped.
     */
    public void setBucketText(int questionNumber) {
        binding.cheese1text.setText(questionsList.get(questionNumber).getBucket1Text());
        binding.cheese2text.setText(questionsList.get(questionNumber).getBucket2Text());
        binding.cheese1textPost.setText(questionsList.get(questionNumber).getBucket1Text());
        binding.cheese2textPost.setText(questionsList.get(questionNumber).getBucket2Text());
    }

    /**
     * Example: a correct tap with an explanation starts the mouse at 0 ms and shows the dialog at
     * 3000 ms; a wrong one starts at 100 ms and shows it at 4000 ms. Without an explanation the
     * question ends at 3000 ms either way.
     */
    private void handleBucketClick(int bucketNumber) {
        int currentQuestionPosition = getViewModel().getCurrentQuestionIndex();

        // A second tap while the first is being handled is dropped here.
        if (!canClick) {
            return;
        }
        canClick = false;

        // Computed once and captured by both posts, so the run and the dialog agree on
        // correctness.
        boolean isAnswerCorrect = questionsList.get(currentQuestionPosition).getAnswer() == bucketNumber;

        handler.postDelayed(() -> handleUserAnswer(bucketNumber, isAnswerCorrect), isAnswerCorrect ? 0 : 100);

        if (getViewModel().shouldShowExplanation(isAnswerCorrect, questionsList.get(currentQuestionPosition).getExplanation())) {
            handler.postDelayed(() -> showExplanationDialog(bucketNumber, isAnswerCorrect), isAnswerCorrect ? 3000 : 4000);
        } else {
            handler.postDelayed(this::onCurrentQuestionEnd, 3000);
        }
    }

    /**
     * The dialog's look is chosen from isAnswerCorrect; its button both dismisses it and ends the
     * question, so the quiz only moves on from that click.
     */
    private void showExplanationDialog(int bucketNumber, boolean isAnswerCorrect) {
        ExplanationDialog explanationDialog = ExplanationDialog.newInstance(isAnswerCorrect);
        explanationDialog.setExplanation(questionsList.get(getViewModel().getCurrentQuestionIndex()).getExplanation());
        explanationDialog.setOnClickListener(v -> {
            explanationDialog.dismiss();
            onCurrentQuestionEnd();
        });
        // The delay can end after the app went to the background, when only a commit that allows
        // state loss may add the dialog; it shows when the app is back.
        getFragmentManager().beginTransaction().add(explanationDialog, "Explanation Dialog").commitAllowingStateLoss();
    }

    /**
     * The mouse leaves the background before the run starts, so only the moving mouse is seen.
     */
    private void handleUserAnswer(int bucketNumber, boolean isAnswerCorrect) {
        makeMouseGoneInHole();

        // This runs from a delayed post; goToCheese needs a context for dp conversion, so a
        // detached fragment stops here.
        if (getActivity() == null) {
            return;
        }
        goToCheese(bucketNumber, isAnswerCorrect);
    }

    @Override
    public boolean showHelpDialogIfFirstTime() {
        if (getViewModel().shouldShowHelpDialog()) {
            showHelpDialog(null);
            getViewModel().updateShowHelpDialog();
        }
        return true;
    }

    @Override
    public void showHelpDialog(View view) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        QuizHelpDialog.newInstance(getString(R.string.sk_how_to_play), getString(R.string.sk_help_dialog_cheese_bucketing), R.drawable.sk_helpoverlay_mouseandcheese)
                .show(ft, "helpDialog");
    }

    /**
     * Pending answer and transition callbacks and the blink loop are dropped, so none of them runs
     * against a detached fragment.
     */
    @Override
    public void onDetach() {
        handler.removeCallbacksAndMessages(null);
        removeMouseEyesBlinking();
        super.onDetach();
    }

    /**
     * Any earlier blink loop is cancelled first, so repeated calls never run two loops against the
     * same background. One cycle is open 400 ms, closed 400 ms, open 400 ms, then closed for 1500
     * ms: 2700 ms per double blink. The loop continues until removeMouseEyesBlinking clears the
     * handler, at the answer or when the fragment detaches.
     */
    public void blinkMouseEyes() {
        removeMouseEyesBlinking();

        // Cycles open/closed twice, then pauses before the next double blink
        backgroundChangeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each case schedules exactly the next one, so only one message is pending at a
                // time and clearing the handler stops the loop.
                switch (msg.what) {
                    case 0:
                        Utility.loadImage(CheeseBucketingQuizHostFragment.this, binding.background, R.drawable.sk_bg_mouse_eyesopen);
                        backgroundChangeHandler.sendEmptyMessageDelayed(1, mouseEyeDelayInPhase);
                        break;

                    case 1:
                        Utility.loadImage(CheeseBucketingQuizHostFragment.this, binding.background, R.drawable.sk_bg_mouse_eyeclosed);
                        backgroundChangeHandler.sendEmptyMessageDelayed(2, mouseEyeDelayInPhase);
                        break;

                    case 2:
                        Utility.loadImage(CheeseBucketingQuizHostFragment.this, binding.background, R.drawable.sk_bg_mouse_eyesopen);
                        backgroundChangeHandler.sendEmptyMessageDelayed(3, mouseEyeDelayInPhase);
                        break;

                    case 3:
                        Utility.loadImage(CheeseBucketingQuizHostFragment.this, binding.background, R.drawable.sk_bg_mouse_eyeclosed);
                        backgroundChangeHandler.sendEmptyMessageDelayed(0, mouseEyeDelayBetweenPhases);
                        break;
                }
            }
        };
        // Zero delay makes the first frame eyes-open at once.
        backgroundChangeHandler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * Nulling the field makes repeated calls harmless and lets blinkMouseEyes start fresh.
     */
    public void removeMouseEyesBlinking() {
        if (backgroundChangeHandler != null) {
            backgroundChangeHandler.removeCallbacksAndMessages(null);
            backgroundChangeHandler = null;
        }
    }

    /**
     * Two groups: the mouse-run undo built by goToCheese and the result-scene undo built by
     * handleCheeseUIToBeShown, which exists only when answer status is enabled. Each animator is
     * nulled after it starts, so it plays once; the first question has nothing to undo.
     */
    private void initiateReverseAnimations() {
        if (mouseXAnimatorReverse != null) {
            // These have zero duration, so the running mouse snaps back to its start position and
            // angle.
            mouseXAnimatorReverse.start();
            mouseYAnimatorReverse.start();
            mouseRotationAnimatorReverse.start();

            mouseXAnimatorReverse = null;
            mouseYAnimatorReverse = null;
            mouseRotationAnimatorReverse = null;
        }

        if (mouseCheeseAnimatorReverse != null) {
            // The old cheeses were set INVISIBLE when they faded out; without this their fade back
            // to alpha 1 would not be seen.
            binding.cheese1.setVisibility(View.VISIBLE);
            binding.cheese2.setVisibility(View.VISIBLE);

            mouseCheeseAnimatorReverse.start();
            mouseCheeseAlphaAnimatorReverse.start();
            alphaAnimationFilterReverse.start();
            alphaAnimatorCheeseReverse.start();
            alphaAnimatorCheeseTextReverse.start();
            alphaAnimatorCheeseOldReverse.start();
            alphaAnimatorCheeseOldTextReverse.start();

            // Star and heart undo animators exist only after a correct answer, since animateStars
            // runs only then.
            if (star1AlphaReverse != null) {
                star1AlphaReverse.start();
                star1AlphaReverse=null;
            }

            if (star2AlphaReverse != null) {
                star2AlphaReverse.start();
                star2AlphaReverse=null;
            }

            if (star3AlphaReverse != null) {
                star3AlphaReverse.start();
                star3AlphaReverse=null;
            }

            if (heartsAlphaAnimatorReverse != null) {
                heartsAlphaAnimatorReverse.start();
                heartsAlphaAnimatorReverse = null;
            }

            mouseCheeseAnimatorReverse = null;
            mouseCheeseAlphaAnimatorReverse = null;
            alphaAnimationFilterReverse = null;
            alphaAnimatorCheeseReverse = null;
            alphaAnimatorCheeseTextReverse = null;
            alphaAnimatorCheeseOldReverse = null;
            alphaAnimatorCheeseOldTextReverse = null;
        }
    }

    /**
     * On the first question the poster may not be laid out yet, so getX and getWidth could be
     * zero; waiting for one global layout gives real positions. Later questions reuse the existing
     * layout and animate at once.
     */
    private void animateQuestion() {
        posterLayoutListener = () -> {
            binding.poster.getViewTreeObserver().removeOnGlobalLayoutListener(posterLayoutListener);
            animateQuestionAfterLayout();
        };


        if (getViewModel().getCurrentQuestionIndex() == 0) {
            binding.poster.getViewTreeObserver().addOnGlobalLayoutListener(posterLayoutListener);
        } else {
            animateQuestionAfterLayout();
        }
    }

    /**
     * Start and end positions are read now, so the poster must be at rest. Example with a 1080 px
     * wide screen: the poster enters from x 1180 and glides to its current x over 800 ms.
     */
    private void animateQuestionAfterLayout() {
        int currentQuestionPosition = getViewModel().getCurrentQuestionIndex();

        ObjectAnimator posterAnimatorIn = ObjectAnimator.ofFloat(binding.poster, "x", (float) Utility.getScreenWidth(getActivity()) + 100, binding.poster.getX()).setDuration(800);
        posterAnimatorIn.setInterpolator(fastOutSlowInInterpolator);
        ObjectAnimator questionAnimatorIn = ObjectAnimator.ofFloat(binding.question, "x", (float) Utility.getScreenWidth(getActivity()) + 100, binding.question.getX()).setDuration(800);
        questionAnimatorIn.setInterpolator(fastOutSlowInInterpolator);

        // The new question text goes in as the poster starts entering, so on later questions the
        // old text leaves with the outgoing poster.
        posterAnimatorIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.question.setText(questionsList.get(currentQuestionPosition).getQuestion());
            }
        });

        // Both the poster and the question leave by the poster's width past the left edge.
        ObjectAnimator posterAnimatorOut = ObjectAnimator.ofFloat(binding.poster, "x", binding.poster.getX(), -binding.poster.getWidth()).setDuration(800);
        posterAnimatorOut.setInterpolator(fastOutSlowInInterpolator);
        ObjectAnimator questionAnimatorOut = ObjectAnimator.ofFloat(binding.question, "x", binding.question.getX(), -binding.poster.getWidth()).setDuration(800);
        questionAnimatorOut.setInterpolator(fastOutSlowInInterpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(posterAnimatorIn).with(questionAnimatorIn);


        // After the first question the old poster leaves before the new one enters, 1600 ms in
        // total; the first question only slides in.
        if (currentQuestionPosition != 0) {
            animatorSet.play(posterAnimatorOut).with(questionAnimatorOut);
            animatorSet.play(posterAnimatorIn).after(posterAnimatorOut);
        }

        // Taps stay disabled for the whole set, so no answer can be given while the question is
        // moving.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                enableAnswerClicks(true);
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                enableAnswerClicks(false);
            }
        });

        animatorSet.start();
    }

    /**
     * The blink loop stops first; otherwise a pending blink message would reload an eyes-open
     * frame over the empty hole.
     */
    public void makeMouseGoneInHole() {
        removeMouseEyesBlinking();
        Utility.loadImage(this, binding.background, R.drawable.sk_bg_mouse_no_mouse);
    }

    /**
     * Result scene for the tapped bucket: over 500 ms the result cheese, its label and the filter
     * fade in while the old cheese and label fade out, then the result mouse rises and fades in
     * over 1000 ms. Each forward animator has a stored opposite that initiateReverseAnimations
     * plays at the next question.
     */
    private void handleCheeseUIToBeShown(int bucketNumber, boolean isAnswerCorrect) {
        ImageView cheesePost = bucketNumber == 1 ? binding.cheese1Post : binding.cheese2Post;
        View cheeseTextPost = bucketNumber == 1 ? binding.cheese1textPost : binding.cheese2textPost;
        View cheeseOld = bucketNumber == 1 ? binding.cheese1 : binding.cheese2;
        View cheeseOldText = bucketNumber == 1 ? binding.cheese1text : binding.cheese2text;
        ImageView mouseCheesePost = bucketNumber == 1 ? binding.mouseCheese1Post : binding.mouseCheese2Post;
        int mouseImage = isAnswerCorrect ? R.drawable.sk_happy_mouse : R.drawable.sk_dying_mouse;
        int cheeseImage;
        if (bucketNumber == 1) {
            cheeseImage = isAnswerCorrect ? R.drawable.sk_cheesea_right : R.drawable.sk_cheesea_wrong;
        } else {
            cheeseImage = isAnswerCorrect ? R.drawable.sk_cheeseb_right : R.drawable.sk_cheeseb_wrong;
        }

        // Rise in dp: 72 for a right answer, 68 for a wrong one.
        int movementDistance = isAnswerCorrect ? 72 : 68;

        Utility.loadImage(this, cheesePost, cheeseImage);
        cheesePost.setVisibility(View.VISIBLE);
        cheeseTextPost.setVisibility(View.VISIBLE);
        Utility.loadImage(this, mouseCheesePost, mouseImage);

        binding.filter.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimationCheese1 = ObjectAnimator.ofFloat(cheesePost, "alpha", 0, 1).setDuration(500);
        alphaAnimatorCheeseReverse = ObjectAnimator.ofFloat(cheesePost, "alpha", 1, 0).setDuration(500);
        ObjectAnimator alphaAnimationFilter = ObjectAnimator.ofFloat(binding.filter, "alpha", 0, 1).setDuration(500);
        alphaAnimationFilterReverse = ObjectAnimator.ofFloat(binding.filter, "alpha", 1, 0).setDuration(500);
        ObjectAnimator alphaAnimatorCheeseText = ObjectAnimator.ofFloat(cheeseTextPost, "alpha", 0, 1).setDuration(500);
        alphaAnimatorCheeseTextReverse = ObjectAnimator.ofFloat(cheeseTextPost, "alpha", 1, 0).setDuration(500);

        ObjectAnimator alphaAnimatorCheeseOld = ObjectAnimator.ofFloat(cheeseOld, "alpha", 1, 0).setDuration(500);
        alphaAnimatorCheeseOldReverse = ObjectAnimator.ofFloat(cheeseOld, "alpha", 0, 1).setDuration(500);
        ObjectAnimator alphaAnimatorCheeseOldText = ObjectAnimator.ofFloat(cheeseOldText, "alpha", 1, 0).setDuration(500);
        alphaAnimatorCheeseOldTextReverse = ObjectAnimator.ofFloat(cheeseOldText, "alpha", 0, 1).setDuration(500);

        ObjectAnimator mouseAlphaAnimationCheese1 = ObjectAnimator.ofFloat(mouseCheesePost, "alpha", 0, 1).setDuration(500);
        mouseCheeseAlphaAnimatorReverse = ObjectAnimator.ofFloat(mouseCheesePost, "alpha", 1, 0).setDuration(500);
        // The y start is read now, so the stored undo returns the mouse to exactly this position.
        ObjectAnimator mouseYAnimation = ObjectAnimator.ofFloat(mouseCheesePost, "y", mouseCheesePost.getY(), mouseCheesePost.getY() - Utility.dpToPx(getContext(), movementDistance)).setDuration(1000);
        mouseCheeseAnimatorReverse = ObjectAnimator.ofFloat(mouseCheesePost, "y", mouseCheesePost.getY() - Utility.dpToPx(getContext(), movementDistance), mouseCheesePost.getY()).setDuration(1000);
        alphaAnimatorCheeseReverse = ObjectAnimator.ofFloat(cheesePost, "alpha", 1, 0).setDuration(500);

        // A wrong answer adds a shake: 120 ms swings repeated 10 times in reverse mode make 11
        // runs, 1320 ms, played together with the rise.
        if (!isAnswerCorrect) {
            ObjectAnimator mouseAnimation = ObjectAnimator.ofFloat(mouseCheesePost, "rotation", -5f, 0f).setDuration(120);
            mouseAnimation.setRepeatMode(ValueAnimator.REVERSE);
            mouseAnimation.setRepeatCount(10);
            mouseAlphaAnimationCheese1.setInterpolator(fastOutSlowInInterpolator);
            animatorSet.play(mouseAnimation).with(mouseYAnimation);
        }

        // After the undo drop the result mouse and any stars are hidden, ready for the next
        // answer.
        mouseCheeseAnimatorReverse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mouseCheesePost.setVisibility(View.INVISIBLE);
                if (star1 != null) {
                    star1.setVisibility(View.GONE);
                }
                if (star2 != null) {
                    star2.setVisibility(View.GONE);
                }
                if (star3 != null) {
                    star3.setVisibility(View.GONE);
                }
            }
        });

        mouseYAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mouseCheeseAnimatorReverse.setInterpolator(new FastOutSlowInInterpolator());

        // The old cheese becomes INVISIBLE, so it takes no taps, and the result mouse is shown at
        // alpha 0 just before its fade-in begins.
        alphaAnimatorCheeseOld.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cheeseOld.setVisibility(View.INVISIBLE);
                mouseCheesePost.setVisibility(View.VISIBLE);
            }
        });

        // Stars start together with the rise, only for correct answers.
        mouseYAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isAnswerCorrect) {
                    animateStars(bucketNumber);
                }
            }
        });

        // Order: all fades together, then rise and mouse fade after the old-cheese fade. A correct
        // answer ends about 1500 ms after the run; a wrong one ends after 500 plus 1320 ms.
        animatorSet.play(alphaAnimationCheese1).with(alphaAnimatorCheeseOld).with(alphaAnimationFilter).with(alphaAnimatorCheeseText).with(alphaAnimatorCheeseOldText);
        animatorSet.play(mouseYAnimation).after(alphaAnimatorCheeseOld);
        animatorSet.play(mouseAlphaAnimationCheese1).with(mouseYAnimation);
        animatorSet.start();
    }

    /**
     * Views are kept in fields so the next question's undo and the reverse listener reach the
     * right bucket's stars and hearts.
     */
    private void animateStars(int bucketNumber) {
        star1 = bucketNumber == 1 ? binding.cheese1star1 : binding.cheese2star1;
        star2 = bucketNumber == 1 ? binding.cheese1star2 : binding.cheese2star2;
        star3 = bucketNumber == 1 ? binding.cheese1star3 : binding.cheese2star3;
        hearts = bucketNumber == 1 ? binding.hearts1 : binding.hearts2;

        star1.setVisibility(View.VISIBLE);
        star2.setVisibility(View.VISIBLE);
        star3.setVisibility(View.VISIBLE);
        hearts.setVisibility(View.VISIBLE);

        // Forward fades take 1000 ms, while the stored undo fades take 0 ms and snap the stars
        // away.
        ObjectAnimator alphaAnimatorStar1 = ObjectAnimator.ofFloat(star1, "alpha", 0, 1).setDuration(1000L);
        alphaAnimatorStar1.setInterpolator(new FastOutSlowInInterpolator());
        star1AlphaReverse = ObjectAnimator.ofFloat(star1, "alpha", 1, 0).setDuration(0L);

        ObjectAnimator alphaAnimatorStar2 = ObjectAnimator.ofFloat(star2, "alpha", 0, 1).setDuration(1000L);
        alphaAnimatorStar2.setInterpolator(new FastOutSlowInInterpolator());
        star2AlphaReverse = ObjectAnimator.ofFloat(star2, "alpha", 1, 0).setDuration(0L);

        ObjectAnimator alphaAnimatorStar3 = ObjectAnimator.ofFloat(star3, "alpha", 0, 1).setDuration(1000L);
        alphaAnimatorStar3.setInterpolator(new FastOutSlowInInterpolator());
        star3AlphaReverse = ObjectAnimator.ofFloat(star3, "alpha", 1, 0).setDuration(0L);

        ObjectAnimator heartsAlphaAnimator = ObjectAnimator.ofFloat(hearts, "alpha", 0, 1).setDuration(1000L);
        heartsAlphaAnimatorReverse = ObjectAnimator.ofFloat(hearts, "alpha", 1, 0).setDuration(1000L);

        // Hearts grow to 1.3 times over 2500 ms while fading in over the first 1000 ms.
        ObjectAnimator heartsScaleXAnimator = ObjectAnimator.ofFloat(hearts, "scaleX", 1f, 1.3f).setDuration(2500L);
        heartsScaleXAnimatorReverse = ObjectAnimator.ofFloat(hearts, "scaleX", 1.3f, 1f).setDuration(0L);

        ObjectAnimator heartsScaleYAnimator = ObjectAnimator.ofFloat(hearts, "scaleY", 1f, 1.3f).setDuration(2500L);
        heartsScaleYAnimatorReverse = ObjectAnimator.ofFloat(hearts, "scaleY", 1.3f, 1f).setDuration(0L);

        heartsScaleXAnimatorReverse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hearts != null) {
                    hearts.setVisibility(View.GONE);
                    hearts.setAlpha(0f);
                    hearts = null;
                }

                if (heartsScaleXAnimatorReverse != null) {
                    heartsScaleXAnimatorReverse.start();
                    heartsScaleYAnimatorReverse.start();
                    heartsScaleXAnimatorReverse = null;
                    heartsScaleYAnimatorReverse = null;
                }
            }
        });

        // A repeat count of 5 gives six full turns, 9000 ms of linear spin.
        ObjectAnimator star1RotationAnimator = ObjectAnimator.ofFloat(star1, "rotation", 0f, 360f).setDuration(1500);
        star1RotationAnimator.setInterpolator(new LinearInterpolator());
        star1RotationAnimator.setRepeatCount(5);

        ObjectAnimator star2RotationAnimator = ObjectAnimator.ofFloat(star2, "rotation", 0f, 360f).setDuration(1500);
        star2RotationAnimator.setInterpolator(new LinearInterpolator());
        star2RotationAnimator.setRepeatCount(5);

        ObjectAnimator star3RotationAnimator = ObjectAnimator.ofFloat(star3, "rotation", 0f, 360f).setDuration(1500);
        star3RotationAnimator.setInterpolator(new LinearInterpolator());
        star3RotationAnimator.setRepeatCount(5);

        AnimatorSet starAnimatorSet = new AnimatorSet();
        starAnimatorSet.play(alphaAnimatorStar1).with(alphaAnimatorStar2).with(alphaAnimatorStar3)
                .with(star1RotationAnimator)
                .with(star2RotationAnimator)
                .with(star3RotationAnimator)
                .with(heartsAlphaAnimator)
                .with(heartsScaleXAnimator)
                .with(heartsScaleYAnimator);

        starAnimatorSet.start();
    }

    /**
     * The moving mouse heads for the centre of the tapped bucket's result mouse, raised by 20 dp
     * for bucket 1 or 24 dp for bucket 2, turning 15 or -45 degrees over 1200 ms. Example: a
     * result mouse at x 300 with width 200 gives an x target of 400.
     */
    public void goToCheese(int bucketNumber, boolean isAnswerCorrect) {
        float mouseXEndLocation = bucketNumber == 1 ? binding.mouseCheese1Post.getX() + binding.mouseCheese1Post.getWidth() / 2 : binding.mouseCheese2Post.getX() + binding.mouseCheese2Post.getWidth() / 2;
        float mouseYEndLocation = bucketNumber == 1 ?
                binding.mouseCheese1Post.getY() + binding.mouseCheese1Post.getHeight() / 2 - Utility.dpToPx(getContext(), 20) : binding.mouseCheese2Post.getY() + binding.mouseCheese2Post.getHeight() / 2 - Utility.dpToPx(getContext(), 24);
        int rotateDirection = bucketNumber == 1 ? 15 : -45;
        AnimatorSet animatorSet = new AnimatorSet();
        binding.mouseMoving.setVisibility(View.VISIBLE);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(binding.mouseMoving, "x", binding.mouseMoving.getX(), mouseXEndLocation).setDuration(1200);
        xAnimator.setInterpolator(fastOutSlowInInterpolator);
        // The current position is captured now, so the zero-duration undo snaps the mouse back
        // here at the next question.
        mouseXAnimatorReverse = ObjectAnimator.ofFloat(binding.mouseMoving, "x", mouseXEndLocation, binding.mouseMoving.getX()).setDuration(0);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(binding.mouseMoving, "y", binding.mouseMoving.getY(), mouseYEndLocation).setDuration(1200);
        yAnimator.setInterpolator(fastOutSlowInInterpolator);
        mouseYAnimatorReverse = ObjectAnimator.ofFloat(binding.mouseMoving, "y", mouseYEndLocation, binding.mouseMoving.getY()).setDuration(0);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(binding.mouseMoving, "rotation", 0, rotateDirection).setDuration(1200);
        mouseRotationAnimatorReverse = ObjectAnimator.ofFloat(binding.mouseMoving, "rotation", rotateDirection, 0).setDuration(0);
        rotationAnimator.setInterpolator(new FastOutSlowInInterpolator());


        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The moving mouse hides as it arrives, so the result mouse can take its place.
                binding.mouseMoving.setVisibility(View.INVISIBLE);

                int currentQuestionPosition = getViewModel().getCurrentQuestionIndex();
                // The answer is stored only after the run ends, as "correct" with score 1 or
                // "incorrect" with 0, plus the question's contribution and skill id.
                getViewModel().saveAnswers(
                        questionsList.get(currentQuestionPosition).getQuestionId(),
                        bucketNumber, isAnswerCorrect ? "correct" : "incorrect",
                        isAnswerCorrect ? 1 : 0,
                        questionsList.get(currentQuestionPosition).getContribution(),
                        questionsList.get(currentQuestionPosition).getSkillId()
                );

                // With answer status turned off in the app config no result scene is built, so the
                // next question has only the run to undo.
                if (getViewModel().getAppConfig().answerStatusEnabled) {
                    handleCheeseUIToBeShown(bucketNumber, isAnswerCorrect);
                }
            }
        });

        animatorSet.play(xAnimator).with(yAnimator).with(rotationAnimator);
        animatorSet.start();
    }
}
