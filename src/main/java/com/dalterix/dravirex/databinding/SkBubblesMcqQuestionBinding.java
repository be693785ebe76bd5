/*
 * Holds the eight views of sk_bubbles_mcq_question as final fields: four option text views, the
 * LinearLayout around them, a question icon and two question text views. Static inflate overloads
 * create the layout, and bind overloads wrap an existing tree. Each ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.sk_bubbles_mcq_question, and the overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_bubbles_mcq_question: its views; the layout declares no variables. */
public abstract class SkBubblesMcqQuestionBinding extends ViewDataBinding {
  /**
   * The four option views are separate fields rather than an array, so code handling options by
   * position must pick the field itself.
   */
  @NonNull
  public final TextView bubbleOption1;

  @NonNull
  public final TextView bubbleOption2;

  @NonNull
  public final TextView bubbleOption3;

  @NonNull
  public final TextView bubbleOption4;

  @NonNull
  public final LinearLayout bubblesContainer;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionIndicatorText;

  @NonNull
  public final TextView questionText;

  /**
   * Parameter order is field-name order; the subclass supplies each view from its mapped slot.
   */
  protected SkBubblesMcqQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bubbleOption1, TextView bubbleOption2, TextView bubbleOption3,
      TextView bubbleOption4, LinearLayout bubblesContainer, ImageView questionIcon,
      TextView questionIndicatorText, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleOption1 = bubbleOption1;
    this.bubbleOption2 = bubbleOption2;
    this.bubbleOption3 = bubbleOption3;
    this.bubbleOption4 = bubbleOption4;
    this.bubblesContainer = bubblesContainer;
    this.questionIcon = questionIcon;
    this.questionIndicatorText = questionIndicatorText;
    this.questionText = questionText;
  }

  @NonNull
  public static SkBubblesMcqQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkBubblesMcqQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<SkBubblesMcqQuestionBinding>inflateInternal(inflater, R.layout.sk_bubbles_mcq_question, root, attachToRoot, component);
  }

  @NonNull
  public static SkBubblesMcqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkBubblesMcqQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the inflated view is detached and its root layout params are not
    // resolved.
    return ViewDataBinding.<SkBubblesMcqQuestionBinding>inflateInternal(inflater, R.layout.sk_bubbles_mcq_question, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static SkBubblesMcqQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkBubblesMcqQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkBubblesMcqQuestionBinding)bind(component, view, R.layout.sk_bubbles_mcq_question);
  }
}
