/*
 * Holds the four views of the sk_activity_verify_otp layout (a button, a text input, a progress
 * bar and a text line) as final fields. It also offers static factories that either inflate that
 * layout or attach to an already inflated copy of it. Every factory ends in ViewDataBinding's
 * inflateInternal or bind with this layout's resource id. The overloads without a component
 * argument fill it in from DataBindingUtil.getDefaultComponent().
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_verify_otp: its views; the layout declares no variables. */
public abstract class SkActivityVerifyOtpBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonVerifyOtp;

  @NonNull
  public final EditText loginInputOtp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvOtpSentInfo;

  /**
   * Receives views already looked up by a subclass and stores them once the base class is set up;
   * the local field count tells the base class how many observable fields the binding tracks.
   */
  protected SkActivityVerifyOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonVerifyOtp, EditText loginInputOtp, ProgressBar progressBar,
      TextView tvOtpSentInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonVerifyOtp = buttonVerifyOtp;
    this.loginInputOtp = loginInputOtp;
    this.progressBar = progressBar;
    this.tvOtpSentInfo = tvOtpSentInfo;
  }

  @NonNull
  public static SkActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkActivityVerifyOtpBinding>inflateInternal(inflater, R.layout.sk_activity_verify_otp, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a view group itself.
    return ViewDataBinding.<SkActivityVerifyOtpBinding>inflateInternal(inflater, R.layout.sk_activity_verify_otp, null, false, component);
  }

  public static SkActivityVerifyOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityVerifyOtpBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkActivityVerifyOtpBinding)bind(component, view, R.layout.sk_activity_verify_otp);
  }
}
