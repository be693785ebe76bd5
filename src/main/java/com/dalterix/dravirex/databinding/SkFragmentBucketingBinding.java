/*
 * Exposes the two bucket labels, the BucketingSwipeDeck and the root RelativeLayout of the
 * bucketing fragment layout. All inflate overloads reach inflateInternal with the bucketing layout
 * id, and bind wraps a view already inflated from it. The four final fields are set once in the
 * constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.bucketing.BucketingSwipeDeck;

/** Binding for sk_fragment_bucketing: its views; the layout declares no variables. */
public abstract class SkFragmentBucketingBinding extends ViewDataBinding {
  @NonNull
  public final TextView bucket1;

  @NonNull
  public final TextView bucket2;

  /**
   * A BucketingSwipeDeck from the quiz bucketing package, so the layout must declare that class
   * for the bucket_deck view.
   */
  @NonNull
  public final BucketingSwipeDeck bucketDeck;

  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * ViewDataBinding records the component, root and local field count before the views are stored
   * in field order.
   */
  protected SkFragmentBucketingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bucket1, TextView bucket2, BucketingSwipeDeck bucketDeck,
      RelativeLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bucket1 = bucket1;
    this.bucket2 = bucket2;
    this.bucketDeck = bucketDeck;
    this.layoutContent = layoutContent;
  }

  /**
   * Uses the default component; root supplies layout parameters and becomes the parent only if
   * attachToRoot is true.
   */
  @NonNull
  public static SkFragmentBucketingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentBucketingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentBucketingBinding>inflateInternal(inflater, R.layout.sk_fragment_bucketing, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller adds the root.
   */
  @NonNull
  public static SkFragmentBucketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentBucketingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentBucketingBinding>inflateInternal(inflater, R.layout.sk_fragment_bucketing, null, false, component);
  }

  /**
   * The two-argument form casts, so the view must come from sk_fragment_bucketing.
   */
  public static SkFragmentBucketingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentBucketingBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentBucketingBinding)bind(component, view, R.layout.sk_fragment_bucketing);
  }
}
