/*
 * Base binding for the password check layout. It exposes five views as public final fields: a
 * button, a LinearLayout, two EditText inputs and a TextView. Its static factories inflate that
 * layout or bind to a view already inflated from it. The overloads without a component supply
 * DataBindingUtil's default component and delegate to the deprecated ones, which call
 * inflateInternal, or the base bind, with this layout's id and cast the result to this type.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_password_check: its views; the layout declares no variables. */
public abstract class SkActivityPasswordCheckBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCheckPassword;

  /**
   * A container view, separate from the two inputs, that holds the security key section of the
   * layout.
   */
  @NonNull
  public final LinearLayout layoutSecurityKey;

  @NonNull
  public final EditText loginInputPassword;

  @NonNull
  public final EditText loginInputSecurityKey;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * The parameters are ordered by field name, not by view position, so the implementation reorders
   * its mapped slots to match.
   */
  protected SkActivityPasswordCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCheckPassword, LinearLayout layoutSecurityKey, EditText loginInputPassword,
      EditText loginInputSecurityKey, TextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCheckPassword = buttonCheckPassword;
    this.layoutSecurityKey = layoutSecurityKey;
    this.loginInputPassword = loginInputPassword;
    this.loginInputSecurityKey = loginInputSecurityKey;
    this.tvForgotPassword = tvForgotPassword;
  }

  @NonNull
  public static SkActivityPasswordCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so this form needs only the inflater, parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityPasswordCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view joins root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SkActivityPasswordCheckBinding>inflateInternal(inflater, R.layout.sk_activity_password_check, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityPasswordCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityPasswordCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Leaves the inflated view detached, because it is given no parent.
    return ViewDataBinding.<SkActivityPasswordCheckBinding>inflateInternal(inflater, R.layout.sk_activity_password_check, null, false, component);
  }

  public static SkActivityPasswordCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityPasswordCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already-inflated view through this layout id and narrows the
    // result by cast.
    return (SkActivityPasswordCheckBinding)bind(component, view, R.layout.sk_activity_password_check);
  }
}
