/*
 * Typed holder for the views of the sk_fragment_island layout. A caller either inflates the layout
 * through an inflate overload or wraps an already inflated tree with bind, then reads the four
 * public view fields directly. The overloads without a component argument fetch the default
 * binding component and forward to the ones that take it, and both of those end in inflateInternal
 * with the same layout resource.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_island: its views; the layout declares no variables. */
public abstract class SkFragmentIslandBinding extends ViewDataBinding {
  @NonNull
  public final TextView bucket1;

  @NonNull
  public final TextView bucket2;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TextView questionText;

  protected SkFragmentIslandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bucket1, TextView bucket2, RelativeLayout layoutContent, TextView questionText) {
    // The base class keeps the root and the number of observed local fields; the matching Impl
    // passes 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.bucket1 = bucket1;
    this.bucket2 = bucket2;
    this.layoutContent = layoutContent;
    this.questionText = questionText;
  }

  @NonNull
  public static SkFragmentIslandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the app-wide default component, which stays null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentIslandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentIslandBinding>inflateInternal(inflater, R.layout.sk_fragment_island, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentIslandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentIslandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached and without parent layout
    // params, for the caller to add later.
    return ViewDataBinding.<SkFragmentIslandBinding>inflateInternal(inflater, R.layout.sk_fragment_island, null, false, component);
  }

  public static SkFragmentIslandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentIslandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an sk_fragment_island tree; the lookup is
    // keyed by that layout id.
    return (SkFragmentIslandBinding)bind(component, view, R.layout.sk_fragment_island);
  }
}
