/*
 * Holds the views of sk_question_2 that the code needs: the question text, a top frame with its
 * own text, and the invisible and option containers. Static inflate methods create the tree from
 * the layout, either attached to a parent, using the parent only for its layout params, or fully
 * detached, and bind wraps an existing tree. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms that call ViewDataBinding.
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

/** Binding for sk_question_2: its views; the layout declares no variables. */
public abstract class SkQuestion2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout invisibleContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final FrameLayout question2Top1;

  @NonNull
  public final TextView question2Top1Text;

  @NonNull
  public final TextView questionText;

  /**
   * A subclass must pass the five views in this parameter order, which follows the field names
   * alphabetically.
   */
  protected SkQuestion2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout invisibleContainer, LinearLayout optionContainer, FrameLayout question2Top1,
      TextView question2Top1Text, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invisibleContainer = invisibleContainer;
    this.optionContainer = optionContainer;
    this.question2Top1 = question2Top1;
    this.question2Top1Text = question2Top1Text;
    this.questionText = questionText;
  }

  @NonNull
  public static SkQuestion2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkQuestion2Binding>inflateInternal(inflater, R.layout.sk_question_2, root, attachToRoot, component);
  }

  @NonNull
  public static SkQuestion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the parented form with a null parent and attachToRoot false.
    return ViewDataBinding.<SkQuestion2Binding>inflateInternal(inflater, R.layout.sk_question_2, null, false, component);
  }

  public static SkQuestion2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkQuestion2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for view, and the result is then
    // cast to this type.
    return (SkQuestion2Binding)bind(component, view, R.layout.sk_question_2);
  }
}
