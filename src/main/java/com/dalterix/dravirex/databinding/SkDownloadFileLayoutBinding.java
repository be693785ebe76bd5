/*
 * Exposes the sk_download_file_layout views (a download button, the LinearLayout that contains
 * them and a title text view) as final fields. Static factories inflate that layout or bind an
 * existing instance of it. Each factory ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.sk_download_file_layout, supplying DataBindingUtil.getDefaultComponent() when no
 * component is passed.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_download_file_layout: its views; the layout declares no variables. */
public abstract class SkDownloadFileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button bnFileDownload;

  /**
   * The layout's root view, filled from slot 0 by the subclass, so it is also what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutFileDownload;

  @NonNull
  public final TextView tvFileTitle;

  protected SkDownloadFileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bnFileDownload, LinearLayout layoutFileDownload, TextView tvFileTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnFileDownload = bnFileDownload;
    this.layoutFileDownload = layoutFileDownload;
    this.tvFileTitle = tvFileTitle;
  }

  @NonNull
  public static SkDownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; the parent only contributes layout params unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkDownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkDownloadFileLayoutBinding>inflateInternal(inflater, R.layout.sk_download_file_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SkDownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkDownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkDownloadFileLayoutBinding>inflateInternal(inflater, R.layout.sk_download_file_layout, null, false, component);
  }

  public static SkDownloadFileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkDownloadFileLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated sk_download_file_layout for the cast to this type
    // to hold.
    return (SkDownloadFileLayoutBinding)bind(component, view, R.layout.sk_download_file_layout);
  }
}
