/*
 * Exposes the fourteen views of the sk_activity_unit_display layout as final fields and provides
 * the inflate and bind factories for that layout. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those hand
 * R.layout.sk_activity_unit_display to inflateInternal or bind. A subclass constructor locates the
 * views and passes them in once, and nothing here changes them afterwards.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.view.CustomSwipeViewPager;

/** Binding for sk_activity_unit_display: its views; the layout declares no variables. */
public abstract class SkActivityUnitDisplayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNavigationView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView expandIv;

  @NonNull
  public final ImageView goLeftIv;

  @NonNull
  public final ImageView goRightIv;

  @NonNull
  public final ImageView playVoiceIv;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final ImageView shareIv;

  /**
   * The implementation in this package fills this field from slot 0, the root view of the layout,
   * rather than from a child.
   */
  @NonNull
  public final RelativeLayout unitDisplayActivityContainer;

  @NonNull
  public final ProgressBar unitDisplayProgressBar;

  /**
   * Typed as CustomSwipeViewPager, so the view with id viewpager in the layout must be that class,
   * or the cast in the implementation fails.
   */
  @NonNull
  public final CustomSwipeViewPager viewpager;

  @NonNull
  public final FrameLayout voiceParent;

  @NonNull
  public final ProgressBar voiceProgressBar;

  /**
   * Arguments are positional and seven of them are ImageView, so passing two ImageViews in swapped
   * order still compiles but ties each field to the wrong view. The order here is alphabetical by
   * field name, not the order of the views in the layout.
   */
  protected SkActivityUnitDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigationView, ImageView closeIv, ImageView expandIv, ImageView goLeftIv,
      ImageView goRightIv, ImageView playVoiceIv, LinearLayout progressLayout, ImageView refreshIv,
      ImageView shareIv, RelativeLayout unitDisplayActivityContainer,
      ProgressBar unitDisplayProgressBar, CustomSwipeViewPager viewpager, FrameLayout voiceParent,
      ProgressBar voiceProgressBar) {
    // _localFieldCount is the number of observable fields the base class tracks; the
    // implementation in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.closeIv = closeIv;
    this.expandIv = expandIv;
    this.goLeftIv = goLeftIv;
    this.goRightIv = goRightIv;
    this.playVoiceIv = playVoiceIv;
    this.progressLayout = progressLayout;
    this.refreshIv = refreshIv;
    this.shareIv = shareIv;
    this.unitDisplayActivityContainer = unitDisplayActivityContainer;
    this.unitDisplayProgressBar = unitDisplayProgressBar;
    this.viewpager = viewpager;
    this.voiceParent = voiceParent;
    this.voiceProgressBar = voiceProgressBar;
  }

  @NonNull
  public static SkActivityUnitDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityUnitDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Uses the given component and parent; with attachToRoot true the root is added to that
    // parent.
    return ViewDataBinding.<SkActivityUnitDisplayBinding>inflateInternal(inflater, R.layout.sk_activity_unit_display, root, attachToRoot, component);
  }

  @NonNull
  public static SkActivityUnitDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkActivityUnitDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root is returned detached.
    return ViewDataBinding.<SkActivityUnitDisplayBinding>inflateInternal(inflater, R.layout.sk_activity_unit_display, null, false, component);
  }

  public static SkActivityUnitDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkActivityUnitDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for R.layout.sk_activity_unit_display on this view and casts
    // it to this type.
    return (SkActivityUnitDisplayBinding)bind(component, view, R.layout.sk_activity_unit_display);
  }
}
