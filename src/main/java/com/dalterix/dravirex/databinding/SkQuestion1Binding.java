/*
 * Gives typed access to the question text and the two option containers of sk_question_1, plus
 * static factories for getting a binding. The inflate overloads create the view tree from the
 * layout, under a parent or detached, and bind wraps a tree inflated earlier. Overloads without a
 * component forward to deprecated ones with DataBindingUtil's default component, which in turn
 * call ViewDataBinding with the layout id.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_question_1: its views; the layout declares no variables. */
public abstract class SkQuestion1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout invisibleContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextView questionText;

  /**
   * Parameters come in field-name order, and a subclass must pass views in exactly this order.
   */
  protected SkQuestion1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout invisibleContainer, LinearLayout optionContainer, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invisibleContainer = invisibleContainer;
    this.optionContainer = optionContainer;
    this.questionText = questionText;
  }

  @NonNull
  public static SkQuestion1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false only uses root for layout params.
    return ViewDataBinding.<SkQuestion1Binding>inflateInternal(inflater, R.layout.sk_question_1, root, attachToRoot, component);
  }

  @NonNull
  public static SkQuestion1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkQuestion1Binding>inflateInternal(inflater, R.layout.sk_question_1, null, false, component);
  }

  public static SkQuestion1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkQuestion1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding type built for view, and the result is cast to this class.
    return (SkQuestion1Binding)bind(component, view, R.layout.sk_question_1);
  }
}
