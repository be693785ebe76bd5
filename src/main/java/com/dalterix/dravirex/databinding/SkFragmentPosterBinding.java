/*
 * Typed holder for sk_fragment_poster, which nests the sk_download_file_layout include as its own
 * binding beside an ImageView, a ProgressBar and an empty-state TextView. The include is exposed
 * as downloadLayout, an SkDownloadFileLayoutBinding, so callers reach its views through that
 * object. Inflate and bind work as for the other layouts, forwarding the default component when
 * none is given.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_poster: its views; the layout declares no variables. */
public abstract class SkFragmentPosterBinding extends ViewDataBinding {
  /**
   * Holds the nested binding rather than a view; the included root is reached through
   * downloadLayout.getRoot().
   */
  @NonNull
  public final SkDownloadFileLayoutBinding downloadLayout;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEmptyState;

  protected SkFragmentPosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SkDownloadFileLayoutBinding downloadLayout, ImageView ivTopImage, ProgressBar progressBar,
      TextView tvEmptyState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadLayout = downloadLayout;
    // Registers this binding as the container of the include, so rebind requests from
    // downloadLayout are routed through this one.
    setContainedBinding(this.downloadLayout);
    this.ivTopImage = ivTopImage;
    this.progressBar = progressBar;
    this.tvEmptyState = tvEmptyState;
  }

  @NonNull
  public static SkFragmentPosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentPosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the outer layout together with its include and returns the outer
    // binding.
    return ViewDataBinding.<SkFragmentPosterBinding>inflateInternal(inflater, R.layout.sk_fragment_poster, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentPosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentPosterBinding>inflateInternal(inflater, R.layout.sk_fragment_poster, null, false, component);
  }

  public static SkFragmentPosterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentPosterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the outer sk_fragment_poster root; the include's root would not map to this
    // type.
    return (SkFragmentPosterBinding)bind(component, view, R.layout.sk_fragment_poster);
  }
}
