/*
 * Exposes the views of the speciality layout, including a YouTube thumbnail view, and static
 * factories for it. The three-argument and one-argument inflate forms fill in the default
 * component and call the deprecated forms. Those hand R.layout.sk_fragment_speciality to
 * inflateInternal, and bind casts the binding found for an existing view. The implementation
 * assigns all eight fields once in the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

/** Binding for sk_fragment_speciality: its views; the layout declares no variables. */
public abstract class SkFragmentSpecialityBinding extends ViewDataBinding {
  /**
   * A linear layout, separate from the root, which the implementation holds as a scroll view.
   */
  @NonNull
  public final LinearLayout containerSpeciality;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final FrameLayout layoutYoutube;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYoutubeErrText;

  /**
   * View type from the YouTube Android player library.
   */
  @NonNull
  public final YouTubeThumbnailView youtubeThumbnailView;

  /**
   * The field count is forwarded to ViewDataBinding, and the implementation passes 0, so no
   * observables are tracked.
   */
  protected SkFragmentSpecialityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerSpeciality, ImageView ivTopImage, FrameLayout layoutYoutube,
      TextView tvDisclaimer, TextView tvSubtitle, TextView tvTitle, TextView tvYoutubeErrText,
      YouTubeThumbnailView youtubeThumbnailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerSpeciality = containerSpeciality;
    this.ivTopImage = ivTopImage;
    this.layoutYoutube = layoutYoutube;
    this.tvDisclaimer = tvDisclaimer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvYoutubeErrText = tvYoutubeErrText;
    this.youtubeThumbnailView = youtubeThumbnailView;
  }

  @NonNull
  public static SkFragmentSpecialityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSpecialityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the tree is returned
    // unattached.
    return ViewDataBinding.<SkFragmentSpecialityBinding>inflateInternal(inflater, R.layout.sk_fragment_speciality, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentSpecialityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSpecialityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false return a detached tree.
    return ViewDataBinding.<SkFragmentSpecialityBinding>inflateInternal(inflater, R.layout.sk_fragment_speciality, null, false, component);
  }

  public static SkFragmentSpecialityBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentSpecialityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from the speciality layout.
    return (SkFragmentSpecialityBinding)bind(component, view, R.layout.sk_fragment_speciality);
  }
}
