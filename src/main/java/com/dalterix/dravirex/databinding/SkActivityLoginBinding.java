/*
 * Declares the view fields of the phone login layout, namely the send-code button, the country
 * code and mobile inputs and a progress bar, together with the static ways to get its binding. The
 * inflate overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads, which inflate R.layout.sk_activity_login through ViewDataBinding. bind
 * wraps a view already inflated from that layout.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_login: its views; the layout declares no variables. */
public abstract class SkActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSendOtp;

  @NonNull
  public final EditText loginInputCountryCode;

  @NonNull
  public final EditText loginInputMobile;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the views arrive in this
   * parameter order from the subclass's mapped array.
   */
  protected SkActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSendOtp, EditText loginInputCountryCode, EditText loginInputMobile,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSendOtp = buttonSendOtp;
    this.loginInputCountryCode = loginInputCountryCode;
    this.loginInputMobile = loginInputMobile;
    this.progressBar = progressBar;
  }

  @NonNull
  public static SkActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the component overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root is also used for its
    // layout params.
    return ViewDataBinding.<SkActivityLoginBinding>inflateInternal(inflater, R.layout.sk_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the root view itself.
    return ViewDataBinding.<SkActivityLoginBinding>inflateInternal(inflater, R.layout.sk_activity_login, null, false, component);
  }

  public static SkActivityLoginBinding bind(@NonNull View view) {
    // Binds with the default component; the view must come from sk_activity_login for the cast
    // below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being of this type.
    return (SkActivityLoginBinding)bind(component, view, R.layout.sk_activity_login);
  }
}
