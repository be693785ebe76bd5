/*
 * Holds typed handles to the bow-and-arrow fragment layout: a background view, bow, arrow and
 * pointer images, two buckets each with an image, feedback image, stand and label, a question
 * frame with its text, and the root frame. All inflate overloads end in inflateInternal with the
 * bow-and-arrow layout id, and bind wraps a view already inflated from it. The fifteen final
 * fields are set once in the constructor, so they keep naming the same views for the life of the
 * binding.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_bow_and_arrow: its views; the layout declares no variables. */
public abstract class SkFragmentBowAndArrowBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBow;

  @NonNull
  public final ImageView ivBucket1;

  @NonNull
  public final ImageView ivBucket1Feedback;

  @NonNull
  public final ImageView ivBucket1Stand;

  @NonNull
  public final ImageView ivBucket2;

  @NonNull
  public final ImageView ivBucket2Feedback;

  @NonNull
  public final ImageView ivBucket2Stand;

  @NonNull
  public final ImageView ivPointer;

  /**
   * The root view of the layout, taken from slot 0 of the bindings array.
   */
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final FrameLayout layoutQuestion;

  @NonNull
  public final TextView tvBucket1;

  @NonNull
  public final TextView tvBucket2;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Parameters follow field-name order, which is not the order the views sit in the layout;
   * ViewDataBinding records the component, root and local field count first.
   */
  protected SkFragmentBowAndArrowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, ImageView ivArrow, ImageView ivBow, ImageView ivBucket1,
      ImageView ivBucket1Feedback, ImageView ivBucket1Stand, ImageView ivBucket2,
      ImageView ivBucket2Feedback, ImageView ivBucket2Stand, ImageView ivPointer,
      FrameLayout layoutContent, FrameLayout layoutQuestion, TextView tvBucket1, TextView tvBucket2,
      TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.ivArrow = ivArrow;
    this.ivBow = ivBow;
    this.ivBucket1 = ivBucket1;
    this.ivBucket1Feedback = ivBucket1Feedback;
    this.ivBucket1Stand = ivBucket1Stand;
    this.ivBucket2 = ivBucket2;
    this.ivBucket2Feedback = ivBucket2Feedback;
    this.ivBucket2Stand = ivBucket2Stand;
    this.ivPointer = ivPointer;
    this.layoutContent = layoutContent;
    this.layoutQuestion = layoutQuestion;
    this.tvBucket1 = tvBucket1;
    this.tvBucket2 = tvBucket2;
    this.tvQuestion = tvQuestion;
  }

  /**
   * Uses DataBindingUtil's default component; a non-null root supplies layout parameters and is
   * the parent only when attachToRoot is true.
   */
  @NonNull
  public static SkFragmentBowAndArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentBowAndArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentBowAndArrowBinding>inflateInternal(inflater, R.layout.sk_fragment_bow_and_arrow, root, attachToRoot, component);
  }

  /**
   * Null parent and attachToRoot false, so the result still has to be added to a container.
   */
  @NonNull
  public static SkFragmentBowAndArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentBowAndArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentBowAndArrowBinding>inflateInternal(inflater, R.layout.sk_fragment_bow_and_arrow, null, false, component);
  }

  /**
   * The component form casts the result, so the view must have been inflated from
   * sk_fragment_bow_and_arrow.
   */
  public static SkFragmentBowAndArrowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentBowAndArrowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentBowAndArrowBinding)bind(component, view, R.layout.sk_fragment_bow_and_arrow);
  }
}
