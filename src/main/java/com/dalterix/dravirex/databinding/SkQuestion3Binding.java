/*
 * Exposes the seven views of sk_question_3 that code uses: the question text, two top frames each
 * with a text view, and the invisible and option containers. The static factories either inflate a
 * new tree from the layout, with a parent that may or may not receive it, or bind to a tree that
 * already exists. Each overload without a component forwards DataBindingUtil's default component
 * to a deprecated version that calls ViewDataBinding with the layout id.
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

/** Binding for sk_question_3: its views; the layout declares no variables. */
public abstract class SkQuestion3Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout invisibleContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final FrameLayout question3Top1;

  @NonNull
  public final TextView question3Top1Text;

  @NonNull
  public final FrameLayout question3Top2;

  @NonNull
  public final TextView question3Top2Text;

  @NonNull
  public final TextView questionText;

  /**
   * All seven views come in field-name order and are assigned once; a subclass passing them in
   * another order would put views in the wrong fields or fail a cast.
   */
  protected SkQuestion3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout invisibleContainer, LinearLayout optionContainer, FrameLayout question3Top1,
      TextView question3Top1Text, FrameLayout question3Top2, TextView question3Top2Text,
      TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invisibleContainer = invisibleContainer;
    this.optionContainer = optionContainer;
    this.question3Top1 = question3Top1;
    this.question3Top1Text = question3Top1Text;
    this.question3Top2 = question3Top2;
    this.question3Top2Text = question3Top2Text;
    this.questionText = questionText;
  }

  @NonNull
  public static SkQuestion3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; otherwise root only lends layout params.
    return ViewDataBinding.<SkQuestion3Binding>inflateInternal(inflater, R.layout.sk_question_3, root, attachToRoot, component);
  }

  @NonNull
  public static SkQuestion3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<SkQuestion3Binding>inflateInternal(inflater, R.layout.sk_question_3, null, false, component);
  }

  public static SkQuestion3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkQuestion3Binding bind(@NonNull View view, @Nullable Object component) {
    return (SkQuestion3Binding)bind(component, view, R.layout.sk_question_3);
  }
}
