/*
 * Holds typed references to eight views of the sk_dialog_sync layout. These are a Lottie
 * animation, a cancel button, a content download progress bar with its message, two LinearLayout
 * sections, and text views for the meta sync message and for progress. The inflate overloads build
 * a new tree from the layout and the bind overloads wrap an existing one. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated ones.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalterix.dravirex.R;

public abstract class SkDialogSyncBinding extends ViewDataBinding {
  /**
   * LottieAnimationView from the com.airbnb.lottie library, so playback is controlled through that
   * library's API.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ProgressBar contentDownloadProgressBar;

  @NonNull
  public final LinearLayout layoutContentDownload;

  @NonNull
  public final LinearLayout layoutMetaSync;

  @NonNull
  public final TextView tvContentDownloadMsg;

  @NonNull
  public final TextView tvMetaSyncMsg;

  @NonNull
  public final TextView tvProgress;

  /**
   * Each view is stored once in a final field, so no reference can be swapped after construction.
   */
  protected SkDialogSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, Button btnCancel, ProgressBar contentDownloadProgressBar,
      LinearLayout layoutContentDownload, LinearLayout layoutMetaSync,
      TextView tvContentDownloadMsg, TextView tvMetaSyncMsg, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnCancel = btnCancel;
    this.contentDownloadProgressBar = contentDownloadProgressBar;
    this.layoutContentDownload = layoutContentDownload;
    this.layoutMetaSync = layoutMetaSync;
    this.tvContentDownloadMsg = tvContentDownloadMsg;
    this.tvMetaSyncMsg = tvMetaSyncMsg;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static SkDialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkDialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // new tree.
    return ViewDataBinding.<SkDialogSyncBinding>inflateInternal(inflater, R.layout.sk_dialog_sync, root, attachToRoot, component);
  }

  @NonNull
  public static SkDialogSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkDialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation, with no parent and attachToRoot false.
    return ViewDataBinding.<SkDialogSyncBinding>inflateInternal(inflater, R.layout.sk_dialog_sync, null, false, component);
  }

  public static SkDialogSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkDialogSyncBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for view, and the cast narrows the result
    // to this type.
    return (SkDialogSyncBinding)bind(component, view, R.layout.sk_dialog_sync);
  }
}
