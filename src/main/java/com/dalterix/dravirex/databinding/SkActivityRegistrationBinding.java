/*
 * Base binding for the registration layout. It exposes a request button and three EditText inputs
 * (email, message and name) as public final fields. Static factories inflate the layout or bind to
 * a view already inflated from it. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads, which call inflateInternal, or the base bind,
 * with this layout's id and cast the result to this type.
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

/** Binding for sk_activity_registration: its views; the layout declares no variables. */
public abstract class SkActivityRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonRequestAccess;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputMessage;

  @NonNull
  public final EditText inputName;

  /**
   * The parameters are sorted by field name, so their order differs from the order of the views in
   * the layout; the implementation maps slots to them explicitly.
   */
  protected SkActivityRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRequestAccess, EditText inputEmail, EditText inputMessage, EditText inputName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRequestAccess = buttonRequestAccess;
    this.inputEmail = inputEmail;
    this.inputMessage = inputMessage;
    this.inputName = inputName;
  }

  @NonNull
  public static SkActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so the caller only gives the inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<SkActivityRegistrationBinding>inflateInternal(inflater, R.layout.sk_activity_registration, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attaching, the returned view is detached.
    return ViewDataBinding.<SkActivityRegistrationBinding>inflateInternal(inflater, R.layout.sk_activity_registration, null, false, component);
  }

  public static SkActivityRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityRegistrationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class build the matching binding for view, which the cast
    // narrows to this type.
    return (SkActivityRegistrationBinding)bind(component, view, R.layout.sk_activity_registration);
  }
}
