/*
 * Draws a four-option wheel and plays an intro that turns it a quarter turn at a time to reveal
 * the options. It then takes a single tap, spins the wheel to land on the chosen option and
 * reports whether the choice matched the correct index. setupOptions must be called after
 * construction: it stores the texts, the correct index, the reveal mode and the listener, then
 * starts the intro, and the tap handlers are attached only when the intro's last step ends. The
 * first tap removes all handlers, so each setup takes one answer. The reveal mode decides which
 * overlay appears after the spin and whether a wrong pick is followed by a turn to the correct
 * option.
 */
package com.dalterix.dravirex.quiz.mcq.wheel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;

public class WheelLayout extends FrameLayout {
    /**
     * Wheel rotation, in degrees, at which a spin lands for each option; the options are a quarter
     * turn apart, so option N sits at -90 × (N - 1).
     */
    private static final int ANGLE_FOR_ANSWER_1 = 0;
    private static final int ANGLE_FOR_ANSWER_2 = -90;
    private static final int ANGLE_FOR_ANSWER_3 = -180;
    private static final int ANGLE_FOR_ANSWER_4 = -270;
    /**
     * Full turns added to the spin for a correct answer; the spin for a wrong answer uses ten
     * turns instead.
     */
    private static final int ANIMATION_COUNT_MULTIPLIER = 6;
    /**
     * Length in milliseconds of each quarter turn in the intro.
     */
    public static final int TUTORIAL_ANIMATION_DURATION = 1500;


    private View wheel;
    private ImageView background;
    private View wheelForeground;
    private View rays;

    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;

    private View answer1Correct;
    private View answer2Correct;
    private View answer3Correct;
    private View answer4Correct;

    private View answer1Wrong;
    private View answer2Wrong;
    private View answer3Wrong;
    private View answer4Wrong;

    private View answer1Touch;
    private View answer2Touch;
    private View answer3Touch;
    private View answer4Touch;

    private View answer1Clicked;
    private View answer2Clicked;
    private View answer3Clicked;
    private View answer4Clicked;

    /**
     * Set by the answer methods and read later by their animation listeners; an index outside 0..3
     * leaves these at their previous values, which start as 0 and null.
     */
    private View answerOverlayView;
    private View correctAnswerView;
    private int answerAngle = 0;
    /**
     * Target angle and overlay of the correct option, used only by the follow-up turn after a
     * wrong answer in reveal mode 2.
     */
    private int correctAnswerAngle;

    /**
     * Reveal mode: 0 shows no overlay, 1 shows the overlay on the picked option, and 2 also turns
     * a wrong pick on to the correct option and reveals it; for a correct pick any non-zero value
     * shows the overlay, and for a wrong pick values other than 1 and 2 behave like 0.
     */
    private int showCorrectAnswer;

    private OnAnswerDeterminedListener onAnswerDeterminedListener;

    private String text1, text2, text3, text4;
    private int correctAnswer;
    /**
     * Index of the last option picked, kept in a field so the listener for a correct answer can
     * report it after the spin.
     */
    private int indexSelected;

    public WheelLayout(Context context) {
        super(context);
        setup(context);
    }

    public WheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public WheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Shared by all three constructors: inflates the wheel layout into this FrameLayout and caches
     * each child it later animates or toggles, so the later calls rely on the layout defining all
     * these ids, then loads the stand, background, rim and centre images.
     */
    private void setup(Context context) {
        inflate(context, R.layout.sk_layout_wheel, this);

        rays = findViewById(R.id.rays);
        wheel = findViewById(R.id.wheel);

        answer1 = findViewById(R.id.wheel_text1);
        answer2 = findViewById(R.id.wheel_text2);
        answer3 = findViewById(R.id.wheel_text3);
        answer4 = findViewById(R.id.wheel_text4);

        answer1Correct = findViewById(R.id.wheel_correct1);
        answer2Correct = findViewById(R.id.wheel_correct2);
        answer3Correct = findViewById(R.id.wheel_correct3);
        answer4Correct = findViewById(R.id.wheel_correct4);

        answer1Wrong = findViewById(R.id.wheel_wrong1);
        answer2Wrong = findViewById(R.id.wheel_wrong2);
        answer3Wrong = findViewById(R.id.wheel_wrong3);
        answer4Wrong = findViewById(R.id.wheel_wrong4);

        answer1Clicked = findViewById(R.id.wheel_clicked1);
        answer2Clicked = findViewById(R.id.wheel_clicked2);
        answer3Clicked = findViewById(R.id.wheel_clicked3);
        answer4Clicked = findViewById(R.id.wheel_clicked4);

        answer1Touch = findViewById(R.id.wheel_touch1);
        answer2Touch = findViewById(R.id.wheel_touch2);
        answer3Touch = findViewById(R.id.wheel_touch3);
        answer4Touch = findViewById(R.id.wheel_touch4);

        background = findViewById(R.id.wheel_background);
        wheelForeground = findViewById(R.id.wheel_foreground);
        ImageView imageStand = findViewById(R.id.iv_stand);

        Utility.loadImage(getContext(), imageStand, R.drawable.sk_wheelstand);
        Utility.loadImage(getContext(), background, R.drawable.sk_wheel_bg);
        Utility.loadImage(getContext(), findViewById(R.id.iv_wheel_rim), R.drawable.sk_wheel_rim);
        Utility.loadImage(getContext(), findViewById(R.id.iv_wheel_center), R.drawable.sk_wheelcenter);
    }

    /**
     * Stores everything that the tap handlers and spin listeners read later, sets the four labels
     * and starts the intro at once; calling it again starts another intro on the same wheel.
     */
    public void setupOptions(String text1, String text2, String text3, String text4, int correctAnswer, int showCorrectAnswer, OnAnswerDeterminedListener onAnswerDeterminedListener) {
        this.onAnswerDeterminedListener = onAnswerDeterminedListener;
        this.showCorrectAnswer = showCorrectAnswer;
        this.correctAnswer = correctAnswer;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        answer1.setText(text1);
        answer2.setText(text2);
        answer3.setText(text3);
        answer4.setText(text4);
        initialTutorial();
    }

    /**
     * Binds touch area N to option index N - 1; each handler shows its pressed marker, notifies
     * the listener and disarms all four areas, then checks the pick against the correct index
     * captured here.
     */
    private void setupTouchListeners(int correctAnswer, OnAnswerDeterminedListener onAnswerDeterminedListener) {
        answer1Touch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer1Clicked.setVisibility(View.VISIBLE);
                provideClickedCallback(onAnswerDeterminedListener);
                checkAnswerAndProceed(0, correctAnswer);
            }
        });
        answer2Touch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer2Clicked.setVisibility(View.VISIBLE);
                provideClickedCallback(onAnswerDeterminedListener);
                checkAnswerAndProceed(1, correctAnswer);
            }
        });
        answer3Touch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer3Clicked.setVisibility(View.VISIBLE);
                provideClickedCallback(onAnswerDeterminedListener);
                checkAnswerAndProceed(2, correctAnswer);
            }
        });
        answer4Touch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer4Clicked.setVisibility(View.VISIBLE);
                provideClickedCallback(onAnswerDeterminedListener);
                checkAnswerAndProceed(3, correctAnswer);
            }
        });
    }

    // Roughly a third of a second per word of the option text
    private long getDelayFromText(String text) {
        // Null or empty text waits a flat 1000 ms.
        if (text == null || text.isEmpty())
            return 1000L;
        long delay = 0L;
        // Splitting on runs of whitespace counts the words; a leading space adds an empty first
        // token, and text made only of whitespace yields no tokens and a delay of 0 ms.
        String[] texts = text.split("\\s+");
        int count = texts.length;
        // For example, "The capital city" has 3 words and gives 3 × 333 = 999 ms.
        delay = (long) (count * 333.0f);
        return delay;

    }

    /**
     * Chains four quarter turns, each started from the end listener of the one before: 0 to -90
     * with no delay, then -90 to -180, -180 to -270 and -270 to -360, each of these three pausing
     * first for the word count of the label just revealed (options 2, 3 and 4). After each turn
     * one more label becomes visible (2, 3, 4, then 1). For example, options of 3, 2 and 4 words
     * pause 999 + 666 + 1332 ms, so with four 1500 ms turns taps are taken after about 9 s.
     */
    private void initialTutorial() {

        ObjectAnimator tutorialAnimator1 = ObjectAnimator.ofFloat(wheel, "rotation", -90f, -180f);

        tutorialAnimator1.setDuration(TUTORIAL_ANIMATION_DURATION);

        tutorialAnimator1.setStartDelay(getDelayFromText(text2));
        tutorialAnimator1.setInterpolator(new FastOutSlowInInterpolator());


        ObjectAnimator tutorialAnimator2 = ObjectAnimator.ofFloat(wheel, "rotation",
                -180f, -270f);

        tutorialAnimator2.setDuration(TUTORIAL_ANIMATION_DURATION);
        tutorialAnimator2.setStartDelay(getDelayFromText(text3));
        tutorialAnimator2.setInterpolator(new FastOutSlowInInterpolator());

        ObjectAnimator tutorialAnimator3 = ObjectAnimator.ofFloat(wheel, "rotation",
                -270f, -360f);

        tutorialAnimator3.setDuration(TUTORIAL_ANIMATION_DURATION);
        tutorialAnimator3.setStartDelay(getDelayFromText(text4));
        tutorialAnimator3.setInterpolator(new FastOutSlowInInterpolator());

        ObjectAnimator tutorialAnimator4 = ObjectAnimator.ofFloat(wheel, "rotation",
                0f, -90f);

        tutorialAnimator4.setDuration(TUTORIAL_ANIMATION_DURATION);
        tutorialAnimator4.setInterpolator(new FastOutSlowInInterpolator());

        Animator.AnimatorListener tutorialListener1 = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                answer3.setVisibility(VISIBLE);
                tutorialAnimator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        Animator.AnimatorListener tutorialListener2 = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                answer4.setVisibility(VISIBLE);
                tutorialAnimator3.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        Animator.AnimatorListener tutorialListener3 = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                answer1.setVisibility(VISIBLE);
                // The foreground fades over 1 s, and the handlers are armed only here, so a tap
                // during the intro has no click listener to reach.
                ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(wheelForeground, "alpha", 1f, 0f);
                disappearAnimator.setDuration(1000);
                disappearAnimator.start();
                setupTouchListeners(correctAnswer, onAnswerDeterminedListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        Animator.AnimatorListener tutorialListener4 = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                answer2.setVisibility(VISIBLE);
                tutorialAnimator1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        Animator.AnimatorListener wheelStartListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        tutorialAnimator1.addListener(tutorialListener1);
        tutorialAnimator2.addListener(tutorialListener2);
        tutorialAnimator3.addListener(tutorialListener3);
        tutorialAnimator4.addListener(tutorialListener4);
        tutorialAnimator4.start();

    }

    /**
     * Reports the tap before any spin starts, then clears all four click listeners, so further
     * taps do nothing until a new intro arms them again.
     */
    private void provideClickedCallback(OnAnswerDeterminedListener onAnswerDeterminedListener) {
        if (onAnswerDeterminedListener != null) {
            onAnswerDeterminedListener.onAnswerClicked();
        }
        answer1Touch.setOnClickListener(null);
        answer2Touch.setOnClickListener(null);
        answer3Touch.setOnClickListener(null);
        answer4Touch.setOnClickListener(null);
    }

    /**
     * Turns the rays from 360 down to 0 degrees over 3 s while the wheel spins, and sends the pick
     * down the correct or wrong path by comparing the two indices.
     */
    public void checkAnswerAndProceed(int indexOfSelected, int indexOfAnswer) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(rays, "rotation", 360f, 0f);
        rotate.setDuration(3000);
        rotate.setInterpolator(new FastOutSlowInInterpolator());
        rotate.start();
        if (indexOfSelected == indexOfAnswer) {
            rightAnswerSelected(indexOfAnswer);
        } else {
            wrongAnswerSelected(indexOfSelected, indexOfAnswer);
        }
    }


    /**
     * onAnswerClicked fires at the tap, before any animation; onAnswerDetermined fires once the
     * spin has ended and, for a wrong pick in mode 2, once the extra turn has ended too.
     */
    public interface OnAnswerDeterminedListener {
        void onAnswerClicked();

        void onAnswerDetermined(boolean correct, final int selectedAnswerIndex);
    }

    /**
     * The spin always starts from 0 and ends at the option's angle plus six full turns, which
     * leaves the wheel resting at that option's angle; for index 2 it runs from 0 to -180 + 2160 =
     * 1980 degrees, the same position as -180.
     */
    public void rightAnswerSelected(final int indexSelected) {
        this.indexSelected = indexSelected;
        switch (indexSelected) {
            case 0:
                answerAngle = ANGLE_FOR_ANSWER_1;
                answerOverlayView = answer1Correct;
                break;
            case 1:
                answerAngle = ANGLE_FOR_ANSWER_2;
                answerOverlayView = answer2Correct;
                break;
            case 2:
                answerAngle = ANGLE_FOR_ANSWER_3;
                answerOverlayView = answer3Correct;
                break;
            case 3:
                answerAngle = ANGLE_FOR_ANSWER_4;
                answerOverlayView = answer4Correct;
                break;
            default:
                break;
        }

        Animator.AnimatorListener rightListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (showCorrectAnswer != 0) {
                    answerOverlayView.setVisibility(VISIBLE);
                }
                if (onAnswerDeterminedListener != null) {
                    onAnswerDeterminedListener.onAnswerDetermined(true, WheelLayout.this.indexSelected);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        ObjectAnimator animatorRotateTo = ObjectAnimator.ofFloat(wheel, "rotation", 0f, answerAngle + 360 * ANIMATION_COUNT_MULTIPLIER);
        animatorRotateTo.setDuration(3000);
        animatorRotateTo.setInterpolator(new FastOutSlowInInterpolator());
        animatorRotateTo.addListener(rightListener);
        animatorRotateTo.start();
    }

    /**
     * Uses the same spin with ten full turns; for index 1 it runs from 0 to -90 + 3600 = 3510
     * degrees, which rests where -90 does.
     */
    public void wrongAnswerSelected(final int indexSelected, final int indexOfAnswer) {
        this.indexSelected = indexSelected;

        switch (indexSelected) {
            case 0:
                answerAngle = ANGLE_FOR_ANSWER_1;
                answerOverlayView = answer1Wrong;
                break;
            case 1:
                answerAngle = ANGLE_FOR_ANSWER_2;
                answerOverlayView = answer2Wrong;
                break;
            case 2:
                answerAngle = ANGLE_FOR_ANSWER_3;
                answerOverlayView = answer3Wrong;
                break;
            case 3:
                answerAngle = ANGLE_FOR_ANSWER_4;
                answerOverlayView = answer4Wrong;
                break;
            default:
                break;
        }

        // Looks up the correct option's angle and overlay separately, because mode 2 turns on to
        // that option after showing the wrong overlay.
        switch (indexOfAnswer) {
            case 0:
                correctAnswerAngle = ANGLE_FOR_ANSWER_1;
                correctAnswerView = answer1Correct;
                break;
            case 1:
                correctAnswerAngle = ANGLE_FOR_ANSWER_2;
                correctAnswerView = answer2Correct;
                break;
            case 2:
                correctAnswerAngle = ANGLE_FOR_ANSWER_3;
                correctAnswerView = answer3Correct;
                break;
            case 3:
                correctAnswerAngle = ANGLE_FOR_ANSWER_4;
                correctAnswerView = answer4Correct;

                break;
            default:
                break;
        }

        Animator.AnimatorListener correctListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                correctAnswerView.setVisibility(VISIBLE);
                if (onAnswerDeterminedListener != null) {
                    // indexSelected here is the method parameter, which holds the same pick as the
                    // field.
                    onAnswerDeterminedListener.onAnswerDetermined(false, indexSelected);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        Animator.AnimatorListener wrongListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The follow-up turn starts from answerAngle, which differs from the spin's end
                // value by whole turns, so the wheel does not jump; it waits 1.5 s and then turns
                // over 1.5 s, for example from -90 to -270 when option 2 was picked and option 4
                // is correct.
                if (showCorrectAnswer == 2) {
                    answerOverlayView.setVisibility(View.VISIBLE);
                    ObjectAnimator animatorRotateRight = ObjectAnimator.ofFloat(wheel, "rotation", answerAngle, correctAnswerAngle);
                    animatorRotateRight.setDuration(1500);
                    animatorRotateRight.addListener(correctListener);
                    animatorRotateRight.setStartDelay(1500L);
                    animatorRotateRight.start();
                } else {
                    if (showCorrectAnswer == 1) {
                        answerOverlayView.setVisibility(View.VISIBLE);
                    }
                    if (onAnswerDeterminedListener != null) {
                        onAnswerDeterminedListener.onAnswerDetermined(false, indexSelected);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        ObjectAnimator animatorRotateTo = ObjectAnimator.ofFloat(wheel, "rotation", 0f, answerAngle + 360 * 10);
        animatorRotateTo.setDuration(3000);
        animatorRotateTo.setInterpolator(new FastOutSlowInInterpolator());
        animatorRotateTo.addListener(wrongListener);
        animatorRotateTo.start();
    }
}
