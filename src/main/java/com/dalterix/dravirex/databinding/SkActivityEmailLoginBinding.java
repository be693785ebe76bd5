/*
 * Declares the view fields of the email login layout and the static ways to get its binding. The
 * inflate overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads, which inflate R.layout.sk_activity_email_login through ViewDataBinding.
 * bind wraps a view already inflated from that layout. The concrete subclass maps the views and
 * hands them to the constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_email_login: its views; the layout declares no variables. */
public abstract class SkActivityEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonEmailLogin;

  @NonNull
  public final EditText loginInputUserId;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the implementation passes
   * 0, as the layout binds no expressions.
   */
  protected SkActivityEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEmailLogin, EditText loginInputUserId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEmailLogin = buttonEmailLogin;
    this.loginInputUserId = loginInputUserId;
  }

  @NonNull
  public static SkActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the component overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root is also used for its
    // layout params.
    return ViewDataBinding.<SkActivityEmailLoginBinding>inflateInternal(inflater, R.layout.sk_activity_email_login, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the root view itself.
    return ViewDataBinding.<SkActivityEmailLoginBinding>inflateInternal(inflater, R.layout.sk_activity_email_login, null, false, component);
  }

  public static SkActivityEmailLoginBinding bind(@NonNull View view) {
    // Binds with the default component; the view must come from sk_activity_email_login for the
    // cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityEmailLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being of this type.
    return (SkActivityEmailLoginBinding)bind(component, view, R.layout.sk_activity_email_login);
  }
}
