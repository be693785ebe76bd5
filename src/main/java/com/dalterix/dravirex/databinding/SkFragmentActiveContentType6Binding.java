/*
 * Holds typed handles to the views of the type-6 active content layout, plus static factories that
 * produce a binding for it. Every inflate overload ends in inflateInternal with the type-6 layout
 * id, and bind wraps a view that was already inflated. The seven final fields are set once in the
 * constructor, so each one names the same view for the life of the binding.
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

/** Binding for sk_fragment_active_content_type6: its views; the layout declares no variables. */
public abstract class SkFragmentActiveContentType6Binding extends ViewDataBinding {
  @NonNull
  public final CardView contentCardview;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBottomImage;

  @NonNull
  public final LinearLayout layoutBullet;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubHeading;

  /**
   * Hands the component, root and local field count to ViewDataBinding first; the views arrive in
   * field-name order and are then stored.
   */
  protected SkFragmentActiveContentType6Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView contentCardview, ImageView ivBg, ImageView ivBottomImage, LinearLayout layoutBullet,
      FrameLayout layoutContent, TextView tvHeading, TextView tvSubHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCardview = contentCardview;
    this.ivBg = ivBg;
    this.ivBottomImage = ivBottomImage;
    this.layoutBullet = layoutBullet;
    this.layoutContent = layoutContent;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot act as in LayoutInflater,
   * where a non-null root also supplies layout parameters.
   */
  @NonNull
  public static SkFragmentActiveContentType6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentActiveContentType6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentActiveContentType6Binding>inflateInternal(inflater, R.layout.sk_fragment_active_content_type6, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
   * to a container itself.
   */
  @NonNull
  public static SkFragmentActiveContentType6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentActiveContentType6Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentActiveContentType6Binding>inflateInternal(inflater, R.layout.sk_fragment_active_content_type6, null, false, component);
  }

  /**
   * Uses the default component; the two-argument form casts the result, so the view must carry the
   * type-6 layout.
   */
  public static SkFragmentActiveContentType6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentActiveContentType6Binding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentActiveContentType6Binding)bind(component, view, R.layout.sk_fragment_active_content_type6);
  }
}
