/*
 * Holds the update button and the two password EditText fields of the sk_activity_update_password
 * layout and provides the factory methods that inflate or bind it. Overloads without a component
 * look up DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those pass
 * R.layout.sk_activity_update_password to inflateInternal or bind. The three view fields are final
 * and set once by the constructor, from views a subclass has already located.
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

/** Binding for sk_activity_update_password: its views; the layout declares no variables. */
public abstract class SkActivityUpdatePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonUpdatePassword;

  @NonNull
  public final EditText loginUpdatePassword;

  /**
   * The second password input; the implementation fills it from the view with id
   * login_update_password2.
   */
  @NonNull
  public final EditText loginUpdatePassword2;

  /**
   * The two EditText parameters share a type, so swapping them still compiles but ties
   * loginUpdatePassword to the wrong input.
   */
  protected SkActivityUpdatePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonUpdatePassword, EditText loginUpdatePassword, EditText loginUpdatePassword2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpdatePassword = buttonUpdatePassword;
    this.loginUpdatePassword = loginUpdatePassword;
    this.loginUpdatePassword2 = loginUpdatePassword2;
  }

  @NonNull
  public static SkActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkActivityUpdatePasswordBinding>inflateInternal(inflater, R.layout.sk_activity_update_password, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.<SkActivityUpdatePasswordBinding>inflateInternal(inflater, R.layout.sk_activity_update_password, null, false, component);
  }

  public static SkActivityUpdatePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityUpdatePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkActivityUpdatePasswordBinding)bind(component, view, R.layout.sk_activity_update_password);
  }
}
