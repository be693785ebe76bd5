/*
 * Binding type for sk_fragment_web_link that exposes no view fields, so callers reach the layout
 * only through the root view kept by ViewDataBinding. Its static factories either inflate the
 * layout, with or without a parent, or wrap a view already inflated from it. The shorter overloads
 * pass DataBindingUtil's default component to the deprecated ones.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_web_link: its views; the layout declares no variables. */
public abstract class SkFragmentWebLinkBinding extends ViewDataBinding {
  /**
   * Takes only the root; there are no views to store.
   */
  protected SkFragmentWebLinkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SkFragmentWebLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentWebLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentWebLinkBinding>inflateInternal(inflater, R.layout.sk_fragment_web_link, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentWebLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back unattached.
    return ViewDataBinding.<SkFragmentWebLinkBinding>inflateInternal(inflater, R.layout.sk_fragment_web_link, null, false, component);
  }

  public static SkFragmentWebLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentWebLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to produce for view, and the cast relies
    // on view coming from this layout.
    return (SkFragmentWebLinkBinding)bind(component, view, R.layout.sk_fragment_web_link);
  }
}
