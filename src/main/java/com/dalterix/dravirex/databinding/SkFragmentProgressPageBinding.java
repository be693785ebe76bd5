/*
 * Declares the views of the progress page layout as public fields and offers static factories that
 * inflate the layout or attach to an existing view. The overloads without a component fill in the
 * default component and fall through to the deprecated overloads. Those call inflateInternal or
 * bind with this layout's id. A subclass supplies the view instances through the protected
 * constructor, and each field is set once there and never reassigned.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_progress_page: its views; the layout declares no variables. */
public abstract class SkFragmentProgressPageBinding extends ViewDataBinding {
  /**
   * In this layout the coordinator is an inner view; the implementation keeps the root separately
   * as a linear layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView courseProgressRv;

  @NonNull
  public final LinearLayout introTextRv;

  @NonNull
  public final ProgressBar skPbAvgCompletion;

  @NonNull
  public final ProgressBar skPbAvgScore;

  @NonNull
  public final TextView skTvAvgCompletion;

  @NonNull
  public final TextView skTvAvgScore;

  @NonNull
  public final NestedScrollView slideUpNestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The field count is forwarded unchanged to the base class, and the implementation passes 0.
   * Each view argument lands in a NonNull field, so it should come from a view that exists in the
   * layout.
   */
  protected SkFragmentProgressPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, RecyclerView courseProgressRv, LinearLayout introTextRv,
      ProgressBar skPbAvgCompletion, ProgressBar skPbAvgScore, TextView skTvAvgCompletion,
      TextView skTvAvgScore, NestedScrollView slideUpNestedScrollView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.courseProgressRv = courseProgressRv;
    this.introTextRv = introTextRv;
    this.skPbAvgCompletion = skPbAvgCompletion;
    this.skPbAvgScore = skPbAvgScore;
    this.skTvAvgCompletion = skTvAvgCompletion;
    this.skTvAvgScore = skTvAvgScore;
    this.slideUpNestedScrollView = slideUpNestedScrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SkFragmentProgressPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so callers never need the deprecated overload directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentProgressPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only lends
    // layout parameters, following LayoutInflater's contract.
    return ViewDataBinding.<SkFragmentProgressPageBinding>inflateInternal(inflater, R.layout.sk_fragment_progress_page, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentProgressPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentProgressPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false return the tree detached and without parent layout parameters.
    return ViewDataBinding.<SkFragmentProgressPageBinding>inflateInternal(inflater, R.layout.sk_fragment_progress_page, null, false, component);
  }

  public static SkFragmentProgressPageBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentProgressPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the looked-up binding being for sk_fragment_progress_page.
    return (SkFragmentProgressPageBinding)bind(component, view, R.layout.sk_fragment_progress_page);
  }
}
