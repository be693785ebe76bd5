/*
 * Typed holder for the sk_fragment_pick_5 views: a question text, an indicator text, a pick
 * counter, an option container and a submit button. The root LinearLayout is itself exposed as
 * layoutContent. Callers inflate or bind, then fill optionContainer and update the texts through
 * the fields. The binding holds no state beyond these references.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_pick_5: its views; the layout declares no variables. */
public abstract class SkFragmentPick5Binding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  /**
   * layoutContent is the layout's root view rather than a nested container, so its visibility or
   * padding applies to the whole inflated tree.
   */
  @NonNull
  public final LinearLayout layoutContent;

  /**
   * optionContainer starts as the layout declares it, and any option views are added by callers,
   * not by this binding.
   */
  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextView questionIndicatorText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView tvPickCount;

  protected SkFragmentPick5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, LinearLayout layoutContent, LinearLayout optionContainer,
      TextView questionIndicatorText, TextView questionText, TextView tvPickCount) {
    // Parameters arrive in name order, and the Impl maps each one to its array slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.layoutContent = layoutContent;
    this.optionContainer = optionContainer;
    this.questionIndicatorText = questionIndicatorText;
    this.questionText = questionText;
    this.tvPickCount = tvPickCount;
  }

  @NonNull
  public static SkFragmentPick5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentPick5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaching to root through inflateInternal still returns the binding for this layout's own
    // root, not for root.
    return ViewDataBinding.<SkFragmentPick5Binding>inflateInternal(inflater, R.layout.sk_fragment_pick_5, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentPick5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentPick5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentPick5Binding>inflateInternal(inflater, R.layout.sk_fragment_pick_5, null, false, component);
  }

  public static SkFragmentPick5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentPick5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an sk_fragment_pick_5 tree.
    return (SkFragmentPick5Binding)bind(component, view, R.layout.sk_fragment_pick_5);
  }
}
