/*
 * Typed holder for the sk_fragment_matching views: a question TextView, two RecyclerView columns
 * and two buttons. Callers inflate it, with or without a parent and an attach choice, or bind an
 * existing root, then work on the public fields. The overloads without a component forward with
 * the default binding component.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_matching: its views; the layout declares no variables. */
public abstract class SkFragmentMatchingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShowAns;

  @NonNull
  public final Button btnSubmit;

  /**
   * Nothing here sets an adapter or layout manager on either column, so the caller must supply
   * both before the lists show any items.
   */
  @NonNull
  public final RecyclerView layoutColumnA;

  @NonNull
  public final RecyclerView layoutColumnB;

  @NonNull
  public final TextView tvQuestion;

  protected SkFragmentMatchingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShowAns, Button btnSubmit, RecyclerView layoutColumnA, RecyclerView layoutColumnB,
      TextView tvQuestion) {
    // Constructor parameters come in name order rather than layout order, and a subclass must pass
    // its views by that position.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShowAns = btnShowAns;
    this.btnSubmit = btnSubmit;
    this.layoutColumnA = layoutColumnA;
    this.layoutColumnB = layoutColumnB;
    this.tvQuestion = tvQuestion;
  }

  @NonNull
  public static SkFragmentMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, but the returned binding still refers
    // to this layout's own root view.
    return ViewDataBinding.<SkFragmentMatchingBinding>inflateInternal(inflater, R.layout.sk_fragment_matching, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentMatchingBinding>inflateInternal(inflater, R.layout.sk_fragment_matching, null, false, component);
  }

  public static SkFragmentMatchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentMatchingBinding bind(@NonNull View view, @Nullable Object component) {
    // bind expects the root view of an sk_fragment_matching tree, and the result is cast to this
    // type.
    return (SkFragmentMatchingBinding)bind(component, view, R.layout.sk_fragment_matching);
  }
}
