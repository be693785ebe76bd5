/*
 * Declares the view fields of the intro slides layout, namely the next and skip buttons and the
 * pager, and the static ways to get its binding. The inflate overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which inflate
 * R.layout.sk_activity_intro_slides through ViewDataBinding. bind wraps a view already inflated
 * from that layout.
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
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;

/** Binding for sk_activity_intro_slides: its views; the layout declares no variables. */
public abstract class SkActivityIntroSlidesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ViewPager introViewPager;

  /**
   * The subclass passes the views in this parameter order, which differs from their slot numbers
   * in the bindings array.
   */
  protected SkActivityIntroSlidesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, Button btnSkip, ViewPager introViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.introViewPager = introViewPager;
  }

  @NonNull
  public static SkActivityIntroSlidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the component overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityIntroSlidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root is also used for its
    // layout params.
    return ViewDataBinding.<SkActivityIntroSlidesBinding>inflateInternal(inflater, R.layout.sk_activity_intro_slides, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityIntroSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityIntroSlidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the root view itself.
    return ViewDataBinding.<SkActivityIntroSlidesBinding>inflateInternal(inflater, R.layout.sk_activity_intro_slides, null, false, component);
  }

  public static SkActivityIntroSlidesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityIntroSlidesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being of this type.
    return (SkActivityIntroSlidesBinding)bind(component, view, R.layout.sk_activity_intro_slides);
  }
}
