/*
 * Exposes the sk_activity_video_quiz layout's two containers and two text views as final fields.
 * It supplies static factories to inflate the layout or bind an existing view tree of it. All
 * paths reach ViewDataBinding's inflateInternal or bind with R.layout.sk_activity_video_quiz, and
 * overloads lacking a component use DataBindingUtil.getDefaultComponent().
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_video_quiz: its views; the layout declares no variables. */
public abstract class SkActivityVideoQuizBinding extends ViewDataBinding {
  /**
   * Root of the layout, filled from slot 0 by SkActivityVideoQuizBindingImpl; unlike the other
   * fields it is the container itself, not a child.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutPageContent;

  @NonNull
  public final TextView tvQuestionNo;

  @NonNull
  public final TextView tvYoutubeErrText;

  protected SkActivityVideoQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, FrameLayout layoutPageContent, TextView tvQuestionNo,
      TextView tvYoutubeErrText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutPageContent = layoutPageContent;
    this.tvQuestionNo = tvQuestionNo;
    this.tvYoutubeErrText = tvYoutubeErrText;
  }

  @NonNull
  public static SkActivityVideoQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityVideoQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false lets the inflater use that parent's layout params
    // without adding the view; with true the view is also added to it.
    return ViewDataBinding.<SkActivityVideoQuizBinding>inflateInternal(inflater, R.layout.sk_activity_video_quiz, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityVideoQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityVideoQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given here, so layout params declared on the root are not resolved against any
    // container.
    return ViewDataBinding.<SkActivityVideoQuizBinding>inflateInternal(inflater, R.layout.sk_activity_video_quiz, null, false, component);
  }

  public static SkActivityVideoQuizBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityVideoQuizBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkActivityVideoQuizBinding)bind(component, view, R.layout.sk_activity_video_quiz);
  }
}
