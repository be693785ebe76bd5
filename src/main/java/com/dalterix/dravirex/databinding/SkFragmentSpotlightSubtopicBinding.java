/*
 * Holds a spotlight card with its image and title and supplies factories that inflate or bind
 * sk_fragment_spotlight_subtopic. Component-free overloads add the default component and defer to
 * the deprecated forms, which call inflateInternal or bind with the layout id. The implementation
 * sets the three fields once through the protected constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_spotlight_subtopic: its views; the layout declares no variables. */
public abstract class SkFragmentSpotlightSubtopicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSpotlightImage;

  /**
   * The implementation passes the layout root here, so this card is the top-level view.
   */
  @NonNull
  public final CardView spotlightCard;

  @NonNull
  public final TextView tvSpotlightTitle;

  /**
   * Receives 0 local fields from the implementation, so nothing observable is tracked.
   */
  protected SkFragmentSpotlightSubtopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSpotlightImage, CardView spotlightCard, TextView tvSpotlightTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSpotlightImage = ivSpotlightImage;
    this.spotlightCard = spotlightCard;
    this.tvSpotlightTitle = tvSpotlightTitle;
  }

  @NonNull
  public static SkFragmentSpotlightSubtopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSpotlightSubtopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only borrows root's layout parameters.
    return ViewDataBinding.<SkFragmentSpotlightSubtopicBinding>inflateInternal(inflater, R.layout.sk_fragment_spotlight_subtopic, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentSpotlightSubtopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSpotlightSubtopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached tree with no parent.
    return ViewDataBinding.<SkFragmentSpotlightSubtopicBinding>inflateInternal(inflater, R.layout.sk_fragment_spotlight_subtopic, null, false, component);
  }

  public static SkFragmentSpotlightSubtopicBinding bind(@NonNull View view) {
    // Wraps an existing view rather than inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentSpotlightSubtopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a binding made for this layout id.
    return (SkFragmentSpotlightSubtopicBinding)bind(component, view, R.layout.sk_fragment_spotlight_subtopic);
  }
}
