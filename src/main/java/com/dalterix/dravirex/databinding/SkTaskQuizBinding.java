/*
 * Gives typed access to the views of the sk_task_quiz layout: a question card with an icon, an
 * indicator and text, and four image options that each sit in their own card inside one container.
 * Callers get an instance either by inflating the layout through an inflate overload or by
 * attaching to a view that was already inflated from it with bind. Each overload without a
 * component argument forwards to its sibling, passing the default component from DataBindingUtil.
 * The view fields are set once in the constructor and cannot change, so a binding stays tied to
 * the view tree it was built from.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/**
 * Abstract, so inflate and bind hand back whatever concrete binding the data binding library has
 * registered for this layout. Each public field is a view that carries an id in the layout.
 */
public abstract class SkTaskQuizBinding extends ViewDataBinding {
  @NonNull
  public final ImageView basicQuizImageOption1;

  @NonNull
  public final CardView basicQuizImageOption1Card;

  @NonNull
  public final ImageView basicQuizImageOption2;

  @NonNull
  public final CardView basicQuizImageOption2Card;

  @NonNull
  public final ImageView basicQuizImageOption3;

  @NonNull
  public final CardView basicQuizImageOption3Card;

  @NonNull
  public final ImageView basicQuizImageOption4;

  @NonNull
  public final CardView basicQuizImageOption4Card;

  @NonNull
  public final LinearLayout basicQuizImageOptionContainer;

  @NonNull
  public final LinearLayout invisibleContainer;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final CardView layoutQuestion;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionIndicatorText;

  @NonNull
  public final TextView questionText;

  /**
   * The views arrive already located and cast; this constructor only stores them. _localFieldCount
   * tells the base class how many observable fields it must track.
   */
  protected SkTaskQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView basicQuizImageOption1, CardView basicQuizImageOption1Card,
      ImageView basicQuizImageOption2, CardView basicQuizImageOption2Card,
      ImageView basicQuizImageOption3, CardView basicQuizImageOption3Card,
      ImageView basicQuizImageOption4, CardView basicQuizImageOption4Card,
      LinearLayout basicQuizImageOptionContainer, LinearLayout invisibleContainer,
      RelativeLayout layoutContent, CardView layoutQuestion, ImageView questionIcon,
      TextView questionIndicatorText, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicQuizImageOption1 = basicQuizImageOption1;
    this.basicQuizImageOption1Card = basicQuizImageOption1Card;
    this.basicQuizImageOption2 = basicQuizImageOption2;
    this.basicQuizImageOption2Card = basicQuizImageOption2Card;
    this.basicQuizImageOption3 = basicQuizImageOption3;
    this.basicQuizImageOption3Card = basicQuizImageOption3Card;
    this.basicQuizImageOption4 = basicQuizImageOption4;
    this.basicQuizImageOption4Card = basicQuizImageOption4Card;
    this.basicQuizImageOptionContainer = basicQuizImageOptionContainer;
    this.invisibleContainer = invisibleContainer;
    this.layoutContent = layoutContent;
    this.layoutQuestion = layoutQuestion;
    this.questionIcon = questionIcon;
    this.questionIndicatorText = questionIndicatorText;
    this.questionText = questionText;
  }

  @NonNull
  public static SkTaskQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged. With attachToRoot false, root only
    // supplies layout params for the inflated view and does not receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkTaskQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.sk_task_quiz and returns the binding created for it, cast
    // to this type.
    return ViewDataBinding.<SkTaskQuizBinding>inflateInternal(inflater, R.layout.sk_task_quiz, root, attachToRoot, component);
  }

  @NonNull
  public static SkTaskQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkTaskQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the new view's root layout params are not
    // resolved against any container.
    return ViewDataBinding.<SkTaskQuizBinding>inflateInternal(inflater, R.layout.sk_task_quiz, null, false, component);
  }

  @NonNull
  public static SkTaskQuizBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkTaskQuizBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout inflated from sk_task_quiz, because the
    // binding is looked up by that layout id.
    return (SkTaskQuizBinding)bind(component, view, R.layout.sk_task_quiz);
  }
}
