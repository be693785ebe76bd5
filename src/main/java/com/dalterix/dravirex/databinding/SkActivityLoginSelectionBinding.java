/*
 * Base binding for the login selection layout. It exposes the layout's two buttons as public final
 * fields and provides static factories that either inflate the layout or attach to a view that
 * already exists. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those overloads call inflateInternal with the layout id, and bind goes
 * through the base class bind and casts the result to this type.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_login_selection: its views; the layout declares no variables. */
public abstract class SkActivityLoginSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLoginEmail;

  @NonNull
  public final Button btnLoginMobile;

  /**
   * The constructor stores the views exactly as given; the implementation passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected SkActivityLoginSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLoginEmail, Button btnLoginMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginEmail = btnLoginEmail;
    this.btnLoginMobile = btnLoginMobile;
  }

  @NonNull
  public static SkActivityLoginSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component along, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityLoginSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root, if it is
    // given, only supplies layout parameters.
    return ViewDataBinding.<SkActivityLoginSelectionBinding>inflateInternal(inflater, R.layout.sk_activity_login_selection, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityLoginSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityLoginSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the new view stays detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<SkActivityLoginSelectionBinding>inflateInternal(inflater, R.layout.sk_activity_login_selection, null, false, component);
  }

  public static SkActivityLoginSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityLoginSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for a view that is already
    // inflated; the cast narrows that binding to this type.
    return (SkActivityLoginSelectionBinding)bind(component, view, R.layout.sk_activity_login_selection);
  }
}
