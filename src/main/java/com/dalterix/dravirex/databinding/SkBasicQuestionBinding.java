/*
 * Gives typed access to the five views of sk_basic_question: two LinearLayout containers, an
 * ImageView and two TextViews. Static entry points inflate the layout or bind an already inflated
 * tree. Each entry point resolves to inflateInternal or bind on ViewDataBinding with
 * R.layout.sk_basic_question, substituting DataBindingUtil.getDefaultComponent() when no component
 * is passed.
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

/** Binding for sk_basic_question: its views; the layout declares no variables. */
public abstract class SkBasicQuestionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout invisibleContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionIndicatorText;

  @NonNull
  public final TextView questionText;

  /**
   * Views arrive in field-name order; the subclass decides which mapped slot feeds each parameter.
   */
  protected SkBasicQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout invisibleContainer, LinearLayout optionContainer, ImageView questionIcon,
      TextView questionIndicatorText, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invisibleContainer = invisibleContainer;
    this.optionContainer = optionContainer;
    this.questionIcon = questionIcon;
    this.questionIndicatorText = questionIndicatorText;
    this.questionText = questionText;
  }

  @NonNull
  public static SkBasicQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkBasicQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkBasicQuestionBinding>inflateInternal(inflater, R.layout.sk_basic_question, root, attachToRoot, component);
  }

  @NonNull
  public static SkBasicQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkBasicQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent view, so the caller attaches the root to a container
    // itself.
    return ViewDataBinding.<SkBasicQuestionBinding>inflateInternal(inflater, R.layout.sk_basic_question, null, false, component);
  }

  /**
   * Uses the default component set on DataBindingUtil.
   */
  public static SkBasicQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkBasicQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by this layout's id, so the view passed in is expected to be the root of an inflated
    // sk_basic_question; the result is cast to this type.
    return (SkBasicQuestionBinding)bind(component, view, R.layout.sk_basic_question);
  }
}
