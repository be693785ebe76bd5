/*
 * Exposes the frame and image views of sk_layout_branding as final fields and offers the standard
 * ways to obtain the binding. inflate builds a fresh tree from the layout, either under a given
 * parent or detached, and bind wraps a tree that already exists. The overloads without a component
 * fill in DataBindingUtil's default component and defer to deprecated versions that call
 * ViewDataBinding with the layout id.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_layout_branding: its views; the layout declares no variables. */
public abstract class SkLayoutBrandingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutBranding;

  @NonNull
  public final ImageView layoutBrandingImage;

  /**
   * The two views arrive already cast and are stored once; they never change for this binding.
   */
  protected SkLayoutBrandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutBranding, ImageView layoutBrandingImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBranding = layoutBranding;
    this.layoutBrandingImage = layoutBrandingImage;
  }

  @NonNull
  public static SkLayoutBrandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkLayoutBrandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkLayoutBrandingBinding>inflateInternal(inflater, R.layout.sk_layout_branding, root, attachToRoot, component);
  }

  @NonNull
  public static SkLayoutBrandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkLayoutBrandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkLayoutBrandingBinding>inflateInternal(inflater, R.layout.sk_layout_branding, null, false, component);
  }

  public static SkLayoutBrandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkLayoutBrandingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the lookup returns for this layout id.
    return (SkLayoutBrandingBinding)bind(component, view, R.layout.sk_layout_branding);
  }
}
