/*
 * Holds the ListView and ProgressBar of the sk_activity_select_language layout and offers factory
 * methods that create or attach a binding for it. The inflate overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and pass it to the overload that takes one, which calls
 * inflateInternal with this layout's id. The bind pair works the same way on a view that is
 * already inflated. Both view fields are final and set once in the constructor, which a subclass
 * calls with views it has already found.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_select_language: its views; the layout declares no variables. */
public abstract class SkActivitySelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ListView languageList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the implementation
   * in this package passes 0.
   */
  protected SkActivitySelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView languageList, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageList = languageList;
    this.progressBar = progressBar;
  }

  @NonNull
  public static SkActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkActivitySelectLanguageBinding>inflateInternal(inflater, R.layout.sk_activity_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not attached to
    // any container.
    return ViewDataBinding.<SkActivitySelectLanguageBinding>inflateInternal(inflater, R.layout.sk_activity_select_language, null, false, component);
  }

  public static SkActivitySelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivitySelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkActivitySelectLanguageBinding)bind(component, view, R.layout.sk_activity_select_language);
  }
}
