/*
 * Holds typed references to the views of the sk_fragment_home layout, plus the binding of an
 * included sk_layout_branding layout. It also offers static factories that inflate the home layout
 * or wrap a view already inflated from it. The constructor stores each view and registers the
 * included binding as contained in this one, so the two bindings are refreshed together. Every
 * factory passes R.layout.sk_fragment_home to ViewDataBinding, which creates the concrete binding
 * and supplies all seventeen constructor arguments.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_home: its views; the layout declares no variables. */
public abstract class SkFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageButton ibSearch;

  /**
   * Not a view but the included layout's own binding object; its views are reached through it.
   */
  @NonNull
  public final SkLayoutBrandingBinding layoutBottomBar;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final CheckBox skCbDoNotShowLiveStream;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View skFabBackground;

  @NonNull
  public final ImageButton skFabLiveStream;

  @NonNull
  public final LinearLayout skLiveStreamHintLayout;

  @NonNull
  public final FrameLayout skLiveStreamLayout;

  @NonNull
  public final LinearLayout skLiveStreamList;

  @NonNull
  public final LinearLayout spotlightDots;

  @NonNull
  public final ViewPager spotlightViewPager;

  /**
   * This is the androidx appcompat Toolbar rather than the platform one, as the import shows.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSpotlight;

  @NonNull
  public final TextView tvSuggestedCourseText;

  @NonNull
  public final TextView tvWelcomeHeading;

  @NonNull
  public final LinearLayout type1CourseContainer;

  /**
   * Parameters are in field-name order; the subclass passes the included binding in the third
   * position.
   */
  protected SkFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, ImageButton ibSearch, SkLayoutBrandingBinding layoutBottomBar,
      LinearLayout layoutHeader, CheckBox skCbDoNotShowLiveStream, View skFabBackground,
      ImageButton skFabLiveStream, LinearLayout skLiveStreamHintLayout,
      FrameLayout skLiveStreamLayout, LinearLayout skLiveStreamList, LinearLayout spotlightDots,
      ViewPager spotlightViewPager, Toolbar toolbar, TextView tvSpotlight,
      TextView tvSuggestedCourseText, TextView tvWelcomeHeading, LinearLayout type1CourseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.ibSearch = ibSearch;
    this.layoutBottomBar = layoutBottomBar;
    // Marks this binding as the container of the included one, so the included binding's rebind
    // requests are handled through this binding. It must run after the field is assigned, since it
    // reads layoutBottomBar.
    setContainedBinding(this.layoutBottomBar);
    this.layoutHeader = layoutHeader;
    this.skCbDoNotShowLiveStream = skCbDoNotShowLiveStream;
    this.skFabBackground = skFabBackground;
    this.skFabLiveStream = skFabLiveStream;
    this.skLiveStreamHintLayout = skLiveStreamHintLayout;
    this.skLiveStreamLayout = skLiveStreamLayout;
    this.skLiveStreamList = skLiveStreamList;
    this.spotlightDots = spotlightDots;
    this.spotlightViewPager = spotlightViewPager;
    this.toolbar = toolbar;
    this.tvSpotlight = tvSpotlight;
    this.tvSuggestedCourseText = tvSuggestedCourseText;
    this.tvWelcomeHeading = tvWelcomeHeading;
    this.type1CourseContainer = type1CourseContainer;
  }

  /**
   * Default component; root supplies layout params and becomes the parent only when attachToRoot
   * is true.
   */
  @NonNull
  public static SkFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentHomeBinding>inflateInternal(inflater, R.layout.sk_fragment_home, root, attachToRoot, component);
  }

  /**
   * No parent, so the layout params on the XML's top view are not applied.
   */
  @NonNull
  public static SkFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentHomeBinding>inflateInternal(inflater, R.layout.sk_fragment_home, null, false, component);
  }

  /**
   * Wraps a tree already inflated from sk_fragment_home.
   */
  public static SkFragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentHomeBinding)bind(component, view, R.layout.sk_fragment_home);
  }
}
