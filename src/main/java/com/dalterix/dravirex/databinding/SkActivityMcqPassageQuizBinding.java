/*
 * Base binding for the passage quiz layout. It holds two FrameLayout containers and provides
 * static factories that inflate that layout or bind to a view already inflated from it. The
 * component-free overloads supply DataBindingUtil's default component and forward to the
 * deprecated overloads. Those overloads call inflateInternal, or the base bind, with this layout's
 * id and cast the result to this type.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_mcq_passage_quiz: its views; the layout declares no variables. */
public abstract class SkActivityMcqPassageQuizBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout passageContainer;

  @NonNull
  public final FrameLayout quizContainer;

  /**
   * Saves the two containers exactly as handed in by the implementation, which passes 0 local
   * fields.
   */
  protected SkActivityMcqPassageQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout passageContainer, FrameLayout quizContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passageContainer = passageContainer;
    this.quizContainer = quizContainer;
  }

  @NonNull
  public static SkActivityMcqPassageQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so the caller only provides the inflater, the parent and the
    // attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityMcqPassageQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added to root; if it is false, root only lends
    // layout parameters.
    return ViewDataBinding.<SkActivityMcqPassageQuizBinding>inflateInternal(inflater, R.layout.sk_activity_mcq_passage_quiz, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityMcqPassageQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityMcqPassageQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned detached.
    return ViewDataBinding.<SkActivityMcqPassageQuizBinding>inflateInternal(inflater, R.layout.sk_activity_mcq_passage_quiz, null, false, component);
  }

  public static SkActivityMcqPassageQuizBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityMcqPassageQuizBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class builds the binding for view from this layout id, and the cast narrows it to
    // this type.
    return (SkActivityMcqPassageQuizBinding)bind(component, view, R.layout.sk_activity_mcq_passage_quiz);
  }
}
