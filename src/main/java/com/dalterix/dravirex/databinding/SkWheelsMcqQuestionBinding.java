/*
 * Gives typed access to the views of the sk_wheels_mcq_question layout: a question icon, indicator
 * and text, a spin title, a WheelLayout, and two relative layouts, one of which is the root.
 * Instances come either from the inflate overloads, which inflate the layout, or from bind, which
 * attaches to a view already inflated from it. The overloads without a component forward to the
 * ones that take DataBindingUtil's default component. The fields are fixed at construction and
 * stay tied to that one view tree.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.mcq.wheel.WheelLayout;

public abstract class SkWheelsMcqQuestionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout invisibleContainer;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionIndicatorText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView spinTitle;

  @NonNull
  public final WheelLayout wheelOfFortune;

  /**
   * The views arrive already located and cast by the subclass; this constructor only stores them
   * in the final fields.
   */
  protected SkWheelsMcqQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout invisibleContainer, RelativeLayout layoutContent, ImageView questionIcon,
      TextView questionIndicatorText, TextView questionText, TextView spinTitle,
      WheelLayout wheelOfFortune) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invisibleContainer = invisibleContainer;
    this.layoutContent = layoutContent;
    this.questionIcon = questionIcon;
    this.questionIndicatorText = questionIndicatorText;
    this.questionText = questionText;
    this.spinTitle = spinTitle;
    this.wheelOfFortune = wheelOfFortune;
  }

  @NonNull
  public static SkWheelsMcqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, and the returned binding still
    // points at the inflated layout's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkWheelsMcqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkWheelsMcqQuestionBinding>inflateInternal(inflater, R.layout.sk_wheels_mcq_question, root, attachToRoot, component);
  }

  @NonNull
  public static SkWheelsMcqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkWheelsMcqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout's root params are not resolved against any
    // container.
    return ViewDataBinding.<SkWheelsMcqQuestionBinding>inflateInternal(inflater, R.layout.sk_wheels_mcq_question, null, false, component);
  }

  @NonNull
  public static SkWheelsMcqQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SkWheelsMcqQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for sk_wheels_mcq_question on view and casts it, so view must be the
    // root of that layout.
    return (SkWheelsMcqQuestionBinding)bind(component, view, R.layout.sk_wheels_mcq_question);
  }
}
