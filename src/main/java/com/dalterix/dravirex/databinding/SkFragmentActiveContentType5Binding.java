/*
 * Declares ten view handles for sk_fragment_active_content_type5 and static methods that inflate
 * that layout or bind a view already inflated from it. The handles are a CardView, three
 * ImageViews, a LinearLayout, a FrameLayout and four TextViews. Overloads without a component
 * argument forward DataBindingUtil's default component to the overloads that take one. Those call
 * ViewDataBinding with this layout's id. Every view field is final and is set once by the
 * constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_active_content_type5: its views; the layout declares no variables. */
public abstract class SkFragmentActiveContentType5Binding extends ViewDataBinding {
  @NonNull
  public final CardView contentCardview;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBottomImage;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutBullet;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSubHeading;

  /**
   * Parameters are assigned by position, and several share a type (three ImageViews, four
   * TextViews), so a caller passing two of them in swapped order would still compile but fill the
   * wrong fields.
   */
  protected SkFragmentActiveContentType5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView contentCardview, ImageView ivBg, ImageView ivBottomImage, ImageView ivIcon,
      LinearLayout layoutBullet, FrameLayout layoutContent, TextView tvHeading, TextView tvHeadline,
      TextView tvNumber, TextView tvSubHeading) {
    // _localFieldCount sets how many observable fields the binding can watch, and it must be
    // called before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCardview = contentCardview;
    this.ivBg = ivBg;
    this.ivBottomImage = ivBottomImage;
    this.ivIcon = ivIcon;
    this.layoutBullet = layoutBullet;
    this.layoutContent = layoutContent;
    this.tvHeading = tvHeading;
    this.tvHeadline = tvHeadline;
    this.tvNumber = tvNumber;
    this.tvSubHeading = tvSubHeading;
  }

  @NonNull
  public static SkFragmentActiveContentType5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentActiveContentType5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true makes root the parent of the new tree; false uses root only for layout
    // parameters, and inflateInternal returns the binding typed by the type argument.
    return ViewDataBinding.<SkFragmentActiveContentType5Binding>inflateInternal(inflater, R.layout.sk_fragment_active_content_type5, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentActiveContentType5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentActiveContentType5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attaching, the tree comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<SkFragmentActiveContentType5Binding>inflateInternal(inflater, R.layout.sk_fragment_active_content_type5, null, false, component);
  }

  public static SkFragmentActiveContentType5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentActiveContentType5Binding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view inflated from this layout and casts it to this type, so its ten
    // handles can be used directly.
    return (SkFragmentActiveContentType5Binding)bind(component, view, R.layout.sk_fragment_active_content_type5);
  }
}
