package com.dalterix.dravirex.quiz.bow_and_arrow;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkFragmentBowAndArrowBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.quiz.OnFragmentInteractionListener;
import com.dalterix.dravirex.quiz.swipequiz.ExplanationDialog;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.BaseQuizHostFragmentViewModel;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;

import kotlin.Lazy;

/**
 * Bow and Arrow implementation
 */
public class FragmentBowAndArrow extends Fragment implements View.OnTouchListener,
    View.OnClickListener {

  private static final String TAG = "FragmentBowAndArrow";

  // region private variables
  private SkFragmentBowAndArrowBinding binding;
  // endregion

  // region private variables
  private Lazy<BaseQuizHostFragmentViewModel> viewModel = KoinViewModelHelper
      .injectParentFragmentViewModel2(BaseQuizHostFragmentViewModel.class, this);
  private QuizQuestionsPojo question;
  // endregion

  // region private variables
  private Handler handler;
  private float dX;
  private float dY;
  private float pointerX, pointerY;
  private float initialX;
  private boolean isClickDisabled;
  private OnFragmentInteractionListener onDoneListener;
  /**
   * Defaults to bucket 1 and is overwritten only when the arrow lands in bucket 2.
   */
  int selectedBucket = 1;
  // endregion

  public static Fragment newInstance(QuizQuestionsPojo quizQuestionsPojo) {
    Bundle args = new Bundle();
    // The "quiz" key must match the one read back in onCreateView.
    args.putSerializable("quiz", quizQuestionsPojo);
    Fragment fragment = new FragmentBowAndArrow();
    fragment.setArguments(args);
    return fragment;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil
        .inflate(inflater, R.layout.sk_fragment_bow_and_arrow, container, false);
    handler = new Handler();
    binding.ivBucket1.setOnClickListener(this);
    binding.ivBucket2.setOnClickListener(this);
    binding.tvBucket1.setOnClickListener(this);
    binding.tvBucket2.setOnClickListener(this);
    binding.ivPointer.setOnTouchListener(this);

    //Gets the current question from arguments
    question = (QuizQuestionsPojo) getArguments().getSerializable("quiz");
    Utility.getScreenHeight(getActivity());

    //Intializes the views
    Utility.loadImage(this, binding.ivBucket1, R.drawable.sk_target1);
    Utility.loadImage(this, binding.ivBucket1Stand, R.drawable.sk_archery_stand);
    Utility.loadImage(this, binding.tvBucket1, R.drawable.sk_target1_header);
    Utility.loadImage(this, binding.ivBucket2, R.drawable.sk_target2);
    Utility.loadImage(this, binding.ivBucket2Stand, R.drawable.sk_archery_stand);
    Utility.loadImage(this, binding.tvBucket2, R.drawable.sk_target2_header);
    Utility.loadImage(this, binding.ivBow, R.drawable.sk_crossbow);
    Utility.loadImage(this, binding.ivArrow, R.drawable.sk_bowarrow);
    Utility.loadImage(this, binding.layoutQuestion, R.drawable.sk_crossbowbanner);
    Utility.loadImage(this, binding.layoutContent, R.drawable.sk_crossbowbg);

    // The parent fragment must implement OnFragmentInteractionListener, or this cast throws.
    onDoneListener = (OnFragmentInteractionListener) getParentFragment();
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without a question, the labels stay empty, and later answer handling would fail on the null
    // question.
    if (question == null) {
      return;
    }

    //Set data to view
    binding.tvQuestion.setText(question.getQuestion());
    binding.tvBucket1.setText(question.getBucket1Text());
    binding.tvBucket2.setText(question.getBucket2Text());
  }

  /**
   * Shows the feedback, if setting is enabled
   *
   * @param feedback       bucketFeedback ImageView
   * @param viewToAnimate  bucket view to animate
   * @param shouldShowFill whether the answer is correct
   */
  private void showFeedback(final ImageView feedback, final View viewToAnimate, boolean shouldShowFill) {
    //Correct answer
    if (shouldShowFill) {
      Utility.loadImage(this, feedback, R.drawable.sk_targetright);
    }
    //Wrong answer
    else {
      Utility.loadImage(this, feedback, R.drawable.sk_target_wrong);
    }

    //Hide arrow
    handler.postDelayed(()->{
      if (getActivity() == null) {
        return;
      }
      binding.ivArrow.setVisibility(View.INVISIBLE);
      binding.ivPointer.setVisibility(View.INVISIBLE);
    }, 300);

    AnimatorSet scaleAnimator = (AnimatorSet) AnimatorInflater
        .loadAnimator(getContext(), R.animator.sk_archery_target_animator);
    scaleAnimator.setTarget(viewToAnimate);
    scaleAnimator.setDuration(300);
    scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    scaleAnimator.setStartDelay(300);
    scaleAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (getActivity() == null) {
          return;
        }

        // When answer status is disabled, the target stays visible and no right/wrong image is
        // shown, but the answer is still saved through onDone.
        if (viewModel.getValue().getAppConfig().answerStatusEnabled) {
          //Show answer
          feedback.setVisibility(View.VISIBLE);
          feedback.animate().alpha(1f);
          viewToAnimate.setVisibility(View.INVISIBLE);
        }

        if (viewModel.getValue().shouldShowExplanation(shouldShowFill, question.getExplanation())) {
          showExplanationDialog(shouldShowFill);
        } else {
          // Without an explanation, the parent is notified 1000 ms after saving. With the dialog,
          // the parent is notified immediately once the dialog is dismissed.
          onDone(shouldShowFill ? 1 : 0, 1000);
        }
      }
    });
    scaleAnimator.start();
  }

  private void showExplanationDialog(boolean isCorrect){
    ExplanationDialog dialog = ExplanationDialog.newInstance(isCorrect);
    dialog.setExplanation(question.getExplanation());
    dialog.setOnClickListener(view -> {
      dialog.dismiss();
      isClickDisabled = false;
      onDone(isCorrect ? 1 : 0, 0);
    });
    getFragmentManager().beginTransaction().add(dialog, "Explanation Dialog").commitAllowingStateLoss();
  }

  /**
   * Called when the question has been answered
   *
   * @param isCorrect  is user's answer is correct
   * @param delayTime delay time after target is animated
   */
  private void onDone(int isCorrect, int delayTime) {
    // With no parent fragment, the answer is neither saved nor reported.
    if (getParentFragment() == null) {
      return;
    }

    //Stores answers to the question.
    viewModel.getValue()
        .saveAnswers(question.getQuestionId(), selectedBucket,
            isCorrect == 0 ? "incorrect" : "correct", isCorrect, question.getContribution(),
            question.getSkillId());

    handler.postDelayed(() -> {
      if (onDoneListener != null) {
        onDoneListener.onCurrentQuestionEnd();
        // Clearing the listener guarantees onCurrentQuestionEnd fires at most once for this
        // fragment, even if onDone runs again.
        onDoneListener = null;
      }
    }, delayTime);
  }

  /**
   * Animates the arrow as pointer moves, based on default position
   *
   * @param v view
   * @param event motion event
   * @return boolean
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Once an arrow is shot, by a drag or a tap, the pointer takes no more drags.
    if (isClickDisabled) {
      return true;
    }
    // The pointer's home position is captured lazily on the first touch, after layout has placed
    // it. A stored (0,0) means "not captured yet", so a pointer whose real home is exactly (0,0)
    // is re-read on every touch.
    if (pointerX == 0 && pointerY == 0) {
      pointerX = binding.ivPointer.getX();
      pointerY = binding.ivPointer.getY();
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The offset between the view's position and the finger is kept so the pointer follows the
        // finger without jumping its top-left corner to the touch point.
        dX = v.getX() - event.getRawX();
        dY = v.getY() - event.getRawY();
        initialX = v.getX();
        return true;

      case MotionEvent.ACTION_MOVE:
        float x, y;
        x = (event.getRawX() + dX);
        y = event.getRawY() + dY;
        View viewGroup = (View) binding.tvBucket1.getParent();

        // The pointer moves only while its y stays strictly inside the vertical span of the bucket
        // row's container. Outside that span the move is ignored, and the last position and
        // rotation stay as they were.
        if (y > viewGroup.getTop() && y < viewGroup.getBottom()) {
          //Move arrow accordingly
          v.animate().x(x).y(y).setDuration(0).start();

          //Animate the bow according to pointer
          int widthOfBowWithMargin =
              ((View) binding.ivBow.getParent()).getWidth() / 2 + (int) getResources()
                  .getDimension(R.dimen.sk_margin_16) * 2;

          //Multiply initialRotation (42 degree) with move difference
          float moveDiffInDegrees = (x - initialX) * 42 / widthOfBowWithMargin;
          binding.ivBow.setRotation(moveDiffInDegrees);
          binding.ivArrow.setRotation(moveDiffInDegrees);
        }
        break;

      case MotionEvent.ACTION_UP:
        // The hit test runs 300 ms after release, against on-screen rectangles. The pointer must
        // lie fully inside a bucket's rectangle to shoot; anything else resets the bow, the arrow
        // and the pointer to their home state. A tap that shot in the meantime wins, and a shot
        // here locks taps and drags as a tap's shot does.
        handler.postDelayed(() -> {
          if (getActivity() == null || isClickDisabled) {
            return;
          }
          //When user releases the pointer outside the buckets, return to it's initial position. Otherwise, shoot at the target
          RectF bucket1Rect = getViewRect(binding.ivBucket1);
          RectF bucket2Rect = getViewRect(binding.ivBucket2);
          RectF pointerRect = getViewRect(binding.ivPointer);

          if (!bucket1Rect.contains(pointerRect) && !bucket2Rect.contains(pointerRect)) {
            binding.ivBow.setRotation(0);
            binding.ivArrow.setRotation(0);
            binding.ivPointer.setX(pointerX);
            binding.ivPointer.setY(pointerY);
          } else {
            isClickDisabled = true;
            shootArrow();
          }
        }, 300);
        return true;
    }
    return false;
  }

  /**
   * Shoots the arrow at the target
   */
  private void shootArrow() {
    //Shoot the arrow at appropriate position
    RectF rectPointer = getViewRect(binding.ivPointer);
    RectF rectArrow = getViewRect(binding.ivArrow);
    // Positive when the pointer centre is above the arrow's top edge. It is negated below so the
    // arrow travels upward to the pointer; translateX lines up the two centres horizontally.
    final int translateY = (int) (rectArrow.top - rectPointer.centerY());
    final int translateX = (int) ((rectPointer.centerX()) - rectArrow.centerX());
    binding.ivArrow.animate().translationX(translateX).translationY(-translateY)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (getActivity() == null) {
              return;
            }
            RectF bucket1 = getViewRect(binding.ivBucket1);
            RectF bucket2 = getViewRect(binding.ivBucket2);
            RectF pointer = getViewRect(binding.ivPointer);

            // Bucket 1 is tested first, so if the pointer rectangle lies in both buckets, bucket 1
            // wins. If it lies in neither after the flight, nothing further happens and no answer
            // is saved.
            if (bucket1.contains(pointer)) {
              selectedBucket = 1;
              //Change pointer to overlapped drawable
              Utility.loadImage(FragmentBowAndArrow.this, binding.ivPointer, R.drawable.sk_arrow_target_white);

              //Show overlay and change color of view
              showOverlay(binding.ivBucket2);

              //Show feedback
              if (question.getAnswer() == 1) {
                showFeedback(binding.ivBucket1Feedback, binding.ivBucket1, true);
              } else {
                showFeedback(binding.ivBucket1Feedback, binding.ivBucket1, false);
              }
            } else if (bucket2.contains(pointer)) {
              selectedBucket = 2;
              //Change pointer to overlapped drawable
              binding.ivPointer.setImageResource(R.drawable.sk_arrow_target_white);

              //Show overlay and change color of view
              showOverlay(binding.ivBucket1);

              //Show feedback
              if (question.getAnswer() == 2) {
                showFeedback(binding.ivBucket2Feedback, binding.ivBucket2, true);
              } else {
                showFeedback(binding.ivBucket2Feedback, binding.ivBucket2, false);
              }
            }
          }
        });
  }

  /**
   * Shows overlay on the target and sets the background of view
   *
   * @param target view to put overlay
   */
  private void showOverlay(final ImageView target) {
    int color = ContextCompat.getColor(getContext(), R.color.sk_black_transparent);
    binding.bgView.setBackgroundColor(color);
    View viewToMove = (View) target.getParent();
    ViewGroup parentView = (ViewGroup) getView();
    // Re-adding the other bucket's container at index 0 moves it to the bottom of the drawing
    // order. That puts it behind the darkened background view, which makes only the chosen bucket
    // stand out.
    parentView.removeView(viewToMove);
    parentView.addView(viewToMove, 0, viewToMove.getLayoutParams());
  }

  /**
   * Returns the rect area of view
   *
   * @param view view to get max area
   * @return rect area
   */
  private RectF getViewRect(View view) {
    int[] locationRect = new int[2];
    view.getLocationOnScreen(locationRect);
    RectF rect = new RectF(locationRect[0], locationRect[1],
        locationRect[0] + view.getWidth(), locationRect[1] + view.getHeight());

    //If pointer arrow view then shrink the rect area
    if (view == binding.ivPointer) {
      // Padding is removed from the pointer's rectangle so that contains() checks only the drawn
      // arrow tip area. A pointer whose padded bounds stick out past a bucket edge still counts as
      // a hit.
      rect.left += binding.ivPointer.getPaddingLeft();
      rect.right -= binding.ivPointer.getPaddingRight();
      rect.top += binding.ivPointer.getPaddingTop();
      rect.bottom -= binding.ivPointer.getPaddingBottom();
    }
    return rect;
  }

  public void onClick(View v) {
    if (isClickDisabled) {
      return;
    }
    int id = v.getId();
    if (id == R.id.iv_bucket1 || id == R.id.tv_bucket1) {
      // Clicks and drags are blocked before shooting so a second tap cannot launch another arrow.
      // The flag is cleared only from the explanation dialog's button.
      isClickDisabled = true;
      moveTargetPointer(binding.ivBucket1);
      shootArrow();
    } else if (id == R.id.iv_bucket2 || id == R.id.tv_bucket2) {
      isClickDisabled = true;
      moveTargetPointer(binding.ivBucket2);
      shootArrow();
    }
  }

  /**
   * Moves the target pointer to selected bucket position
   *
   * @param targetBucketView selected bucket
   */
  private void moveTargetPointer(View targetBucketView) {
    View viewGroup = (View) targetBucketView.getParent();

    float initialX = binding.ivPointer.getX();
    // The bucket's left is relative to its container, so the container's left is added. This
    // centres the pointer over the bucket in the coordinates the pointer's setX uses. For example,
    // 100 + 20 + 200/2 - 40/2 = 200.
    float x =
        viewGroup.getLeft() + targetBucketView.getLeft() + targetBucketView.getWidth() / 2 - binding.ivPointer
            .getWidth() / 2;
    float y =
        viewGroup.getTop() + targetBucketView.getTop() + targetBucketView.getHeight() / 2 - binding.ivPointer
            .getHeight() / 2;
    binding.ivPointer.setX(x);
    binding.ivPointer.setY(y);

    //Animate the bow according to pointer
    int widthOfBowWithMargin =
        ((View) binding.ivBow.getParent()).getWidth() / 2 + (int) getResources()
            .getDimension(R.dimen.sk_margin_16) * 2;

    //Multiply initialRotation (42 degree) with move difference
    float moveDiffInDegrees = (binding.ivPointer.getX() - initialX) * 42 / widthOfBowWithMargin;
    binding.ivBow.setRotation(moveDiffInDegrees);
    binding.ivArrow.setRotation(moveDiffInDegrees);
  }

  @Override
  public void onDetach() {
    // Pending arrow-hiding, hit-test and question-end callbacks are dropped so they cannot run
    // against a detached fragment.
    handler.removeCallbacksAndMessages(null);
    super.onDetach();
  }
}
