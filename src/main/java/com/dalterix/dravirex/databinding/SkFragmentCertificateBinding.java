/*
 * Holds typed references to the six id-bearing views of the sk_fragment_certificate layout and
 * offers static factories that either inflate that layout or wrap a view already inflated from it.
 * Every factory ends in a ViewDataBinding helper keyed by R.layout.sk_fragment_certificate. That
 * helper builds the concrete subclass and hands the views to the protected constructor, so each
 * field is set once and stays final.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_certificate: its views; the layout declares no variables. */
public abstract class SkFragmentCertificateBinding extends ViewDataBinding {
  /**
   * Filled by the constructor before any factory returns, so callers can read these without null
   * checks.
   */
  @NonNull
  public final Button btnHome;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivCertificate;

  @NonNull
  public final FrameLayout layoutCertificate;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only through a subclass; _localFieldCount tells the base class how many observed
   * fields to track, and each view arrives already cast to its widget type.
   */
  protected SkFragmentCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnHome, Button btnShare, ImageView ivCertificate, FrameLayout layoutCertificate,
      TextView tvCourseName, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHome = btnHome;
    this.btnShare = btnShare;
    this.ivCertificate = ivCertificate;
    this.layoutCertificate = layoutCertificate;
    this.tvCourseName = tvCourseName;
    this.tvName = tvName;
  }

  /**
   * Uses the default component; a root passed with attachToRoot false still lets the inflater
   * build the top view's layout params for that parent.
   */
  @NonNull
  public static SkFragmentCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentCertificateBinding>inflateInternal(inflater, R.layout.sk_fragment_certificate, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params declared on the XML's top view are not applied.
   */
  @NonNull
  public static SkFragmentCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentCertificateBinding>inflateInternal(inflater, R.layout.sk_fragment_certificate, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating one; the view is expected to come from
   * sk_fragment_certificate.
   */
  public static SkFragmentCertificateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentCertificateBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentCertificateBinding)bind(component, view, R.layout.sk_fragment_certificate);
  }
}
