/*
 * Base binding for the security key layout. It exposes the key input, a progress bar and two
 * TextViews as public final fields. Static factories inflate that layout or bind to a view already
 * inflated from it. The overloads without a component supply DataBindingUtil's default component
 * and forward to the deprecated overloads, which pass this layout's id to inflateInternal, or to
 * the base bind, and cast the result to this type.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_security_key: its views; the layout declares no variables. */
public abstract class SkActivitySecurityKeyBinding extends ViewDataBinding {
  @NonNull
  public final EditText loginInputSecurityKey;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView skTvSecurityVerifyInfo;

  @NonNull
  public final TextView tvResendCode;

  /**
   * The fields are assigned once, in the order of the parameters, which is sorted by field name
   * rather than by position in the layout.
   */
  protected SkActivitySecurityKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText loginInputSecurityKey, ProgressBar progressBar, TextView skTvSecurityVerifyInfo,
      TextView tvResendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginInputSecurityKey = loginInputSecurityKey;
    this.progressBar = progressBar;
    this.skTvSecurityVerifyInfo = skTvSecurityVerifyInfo;
    this.tvResendCode = tvResendCode;
  }

  @NonNull
  public static SkActivitySecurityKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, so callers give only the inflater, parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivitySecurityKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true places the inflated view inside root; false uses root, if present, only
    // for layout parameters.
    return ViewDataBinding.<SkActivitySecurityKeyBinding>inflateInternal(inflater, R.layout.sk_activity_security_key, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivitySecurityKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivitySecurityKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the new view stays detached until the caller places
    // it.
    return ViewDataBinding.<SkActivitySecurityKeyBinding>inflateInternal(inflater, R.layout.sk_activity_security_key, null, false, component);
  }

  public static SkActivitySecurityKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivitySecurityKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or finds the binding for a view already inflated from this layout, using its id, and
    // narrows the result by cast.
    return (SkActivitySecurityKeyBinding)bind(component, view, R.layout.sk_activity_security_key);
  }
}
