/*
 * Holds one typed reference, viewContainer, for the sk_fragment_feedback layout and offers static
 * factories that inflate that layout or wrap a view already inflated from it. Each factory hands
 * R.layout.sk_fragment_feedback to ViewDataBinding, which creates the concrete binding and sets
 * the field through the protected constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_feedback: its views; the layout declares no variables. */
public abstract class SkFragmentFeedbackBinding extends ViewDataBinding {
  /**
   * The LinearLayout found by R.id.view_container under the ScrollView root.
   */
  @NonNull
  public final LinearLayout viewContainer;

  protected SkFragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout viewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewContainer = viewContainer;
  }

  /**
   * Default component; root supplies layout params and becomes the parent only when attachToRoot
   * is true.
   */
  @NonNull
  public static SkFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentFeedbackBinding>inflateInternal(inflater, R.layout.sk_fragment_feedback, root, attachToRoot, component);
  }

  /**
   * No parent, so the layout params on the XML's top view are not applied.
   */
  @NonNull
  public static SkFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentFeedbackBinding>inflateInternal(inflater, R.layout.sk_fragment_feedback, null, false, component);
  }

  /**
   * Wraps a tree already inflated from sk_fragment_feedback.
   */
  public static SkFragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentFeedbackBinding)bind(component, view, R.layout.sk_fragment_feedback);
  }
}
