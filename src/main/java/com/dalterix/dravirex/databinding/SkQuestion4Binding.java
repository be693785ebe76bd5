/*
 * Holds typed references to the views of the sk_question_4 layout and gives static entry points
 * that return an instance, either by inflating the layout or by binding a view already inflated
 * from it. The inflate and bind overloads without a component fetch DataBindingUtil's default
 * component and delegate to the overloads that take one. Those pass R.layout.sk_question_4 to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete subclass finds the views
 * and hands them to the constructor, which stores each in a final field that callers read
 * directly.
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

/** Binding for sk_question_4: its views; the layout declares no variables. */
public abstract class SkQuestion4Binding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and, being final, never changes for the
   * life of the binding.
   */
  @NonNull
  public final LinearLayout invisibleContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final FrameLayout question4Top1;

  @NonNull
  public final TextView question4Top1Text;

  @NonNull
  public final FrameLayout question4Top2;

  @NonNull
  public final TextView question4Top2Text;

  @NonNull
  public final FrameLayout question4Top3;

  @NonNull
  public final TextView question4Top3Text;

  @NonNull
  public final TextView questionText;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observed local fields; the
   * subclass passes zero because this layout observes nothing.
   */
  protected SkQuestion4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout invisibleContainer, LinearLayout optionContainer, FrameLayout question4Top1,
      TextView question4Top1Text, FrameLayout question4Top2, TextView question4Top2Text,
      FrameLayout question4Top3, TextView question4Top3Text, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invisibleContainer = invisibleContainer;
    this.optionContainer = optionContainer;
    this.question4Top1 = question4Top1;
    this.question4Top1Text = question4Top1Text;
    this.question4Top2 = question4Top2;
    this.question4Top2Text = question4Top2Text;
    this.question4Top3 = question4Top3;
    this.question4Top3Text = question4Top3Text;
    this.questionText = questionText;
  }

  @NonNull
  public static SkQuestion4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so the result is the same as inflating this layout through
    // DataBindingUtil without naming a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkQuestion4Binding>inflateInternal(inflater, R.layout.sk_question_4, root, attachToRoot, component);
  }

  @NonNull
  public static SkQuestion4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkQuestion4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is not in any container;
    // the caller adds it.
    return ViewDataBinding.<SkQuestion4Binding>inflateInternal(inflater, R.layout.sk_question_4, null, false, component);
  }

  public static SkQuestion4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkQuestion4Binding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.sk_question_4, and the result is cast back to this type.
    return (SkQuestion4Binding)bind(component, view, R.layout.sk_question_4);
  }
}
