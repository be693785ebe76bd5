/*
 * Typed holder for the sk_fragment_pdf views: a PDFView from the barteksc pdfviewer library, a
 * ProgressBar, a retry Button and a page-number TextView. Callers inflate it or bind an existing
 * root and drive the views through the public fields. Nothing in the binding loads a document or
 * changes visibility.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.github.barteksc.pdfviewer.PDFView;

/** Binding for sk_fragment_pdf: its views; the layout declares no variables. */
public abstract class SkFragmentPdfBinding extends ViewDataBinding {
  /**
   * PDFView comes from an external library, so inflating this layout needs that library on the
   * classpath.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Button skBtnRetry;

  @NonNull
  public final TextView tvPageno;

  protected SkFragmentPdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFView pdfView, ProgressBar progressbar, Button skBtnRetry, TextView tvPageno) {
    // Each reference is stored as given, in parameter order by name, which the Impl follows when
    // it picks array slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfView = pdfView;
    this.progressbar = progressbar;
    this.skBtnRetry = skBtnRetry;
    this.tvPageno = tvPageno;
  }

  @NonNull
  public static SkFragmentPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentPdfBinding>inflateInternal(inflater, R.layout.sk_fragment_pdf, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root that has no parent layout
    // params.
    return ViewDataBinding.<SkFragmentPdfBinding>inflateInternal(inflater, R.layout.sk_fragment_pdf, null, false, component);
  }

  public static SkFragmentPdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentPdfBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an sk_fragment_pdf tree for the cast to succeed.
    return (SkFragmentPdfBinding)bind(component, view, R.layout.sk_fragment_pdf);
  }
}
