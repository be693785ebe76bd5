/*
 * Holds the RecyclerView, the Toolbar and the nested binding of the included sk_layout_branding
 * for the sk_activity_topics layout, plus factory methods that inflate or bind it. Inflate and
 * bind overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones. Those pass R.layout.sk_activity_topics to inflateInternal or bind. The
 * constructor links the branding binding to this one so the two are rebound together.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_topics: its views; the layout declares no variables. */
public abstract class SkActivityTopicsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityTopicsRecyclerView;

  /**
   * A binding for the included branding layout rather than a view; its root view sits inside this
   * layout's tree.
   */
  @NonNull
  public final SkLayoutBrandingBinding branding;

  @NonNull
  public final Toolbar toolbar;

  protected SkActivityTopicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityTopicsRecyclerView, SkLayoutBrandingBinding branding, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTopicsRecyclerView = activityTopicsRecyclerView;
    this.branding = branding;
    // Marks this binding as the container of branding, so a rebind that branding requests is
    // routed through this binding.
    setContainedBinding(this.branding);
    this.toolbar = toolbar;
  }

  @NonNull
  public static SkActivityTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkActivityTopicsBinding>inflateInternal(inflater, R.layout.sk_activity_topics, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must place the returned
    // root.
    return ViewDataBinding.<SkActivityTopicsBinding>inflateInternal(inflater, R.layout.sk_activity_topics, null, false, component);
  }

  public static SkActivityTopicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityTopicsBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkActivityTopicsBinding)bind(component, view, R.layout.sk_activity_topics);
  }
}
