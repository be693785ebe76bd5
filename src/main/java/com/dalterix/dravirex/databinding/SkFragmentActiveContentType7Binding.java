/*
 * Exposes the card and content frame of the type-7 active content layout and offers static ways to
 * obtain a binding for it. Every inflate overload reaches inflateInternal with the type-7 layout
 * id, while bind wraps a view that was already inflated. Both fields are final and set once in the
 * constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_active_content_type7: its views; the layout declares no variables. */
public abstract class SkFragmentActiveContentType7Binding extends ViewDataBinding {
  @NonNull
  public final CardView contentCardview;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Lets ViewDataBinding record the component, root and local field count before the two view
   * references are stored.
   */
  protected SkFragmentActiveContentType7Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView contentCardview, FrameLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCardview = contentCardview;
    this.layoutContent = layoutContent;
  }

  /**
   * Picks up DataBindingUtil's default component; a non-null root supplies layout parameters and
   * is attached to only when attachToRoot is true.
   */
  @NonNull
  public static SkFragmentActiveContentType7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentActiveContentType7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentActiveContentType7Binding>inflateInternal(inflater, R.layout.sk_fragment_active_content_type7, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is unattached.
   */
  @NonNull
  public static SkFragmentActiveContentType7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentActiveContentType7Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentActiveContentType7Binding>inflateInternal(inflater, R.layout.sk_fragment_active_content_type7, null, false, component);
  }

  /**
   * Casts the result in the two-argument form, so the view must have been inflated from
   * sk_fragment_active_content_type7.
   */
  public static SkFragmentActiveContentType7Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentActiveContentType7Binding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentActiveContentType7Binding)bind(component, view, R.layout.sk_fragment_active_content_type7);
  }
}
