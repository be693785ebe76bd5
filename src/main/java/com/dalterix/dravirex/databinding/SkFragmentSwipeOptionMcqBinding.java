/*
 * Exposes the views of the swipe-option multiple-choice layout, namely four option cards, a
 * question icon and a question text, along with static factories. The inflate forms without a
 * component pass the default component to the deprecated forms. Those call inflateInternal with
 * R.layout.sk_fragment_swipe_option_mcq. bind casts the binding that ViewDataBinding finds for an
 * existing view. A subclass supplies all six views once through the protected constructor.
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

/** Binding for sk_fragment_swipe_option_mcq: its views; the layout declares no variables. */
public abstract class SkFragmentSwipeOptionMcqBinding extends ViewDataBinding {
  /**
   * Each of the four option cards has its own field, and the fields are independent of each other.
   */
  @NonNull
  public final CardView question1Option1Card;

  @NonNull
  public final CardView question1Option2Card;

  @NonNull
  public final CardView question1Option3Card;

  @NonNull
  public final CardView question1Option4Card;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionText;

  /**
   * The local field count goes unchanged to ViewDataBinding. Each view lands in a final NonNull
   * field, so the caller should pass a view that exists in the layout.
   */
  protected SkFragmentSwipeOptionMcqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView question1Option1Card, CardView question1Option2Card, CardView question1Option3Card,
      CardView question1Option4Card, ImageView questionIcon, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.question1Option1Card = question1Option1Card;
    this.question1Option2Card = question1Option2Card;
    this.question1Option3Card = question1Option3Card;
    this.question1Option4Card = question1Option4Card;
    this.questionIcon = questionIcon;
    this.questionText = questionText;
  }

  @NonNull
  public static SkFragmentSwipeOptionMcqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSwipeOptionMcqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the tree stays detached and root only lends layout parameters.
    return ViewDataBinding.<SkFragmentSwipeOptionMcqBinding>inflateInternal(inflater, R.layout.sk_fragment_swipe_option_mcq, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentSwipeOptionMcqBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSwipeOptionMcqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false return an unattached tree.
    return ViewDataBinding.<SkFragmentSwipeOptionMcqBinding>inflateInternal(inflater, R.layout.sk_fragment_swipe_option_mcq, null, false, component);
  }

  public static SkFragmentSwipeOptionMcqBinding bind(@NonNull View view) {
    // Binds an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentSwipeOptionMcqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (SkFragmentSwipeOptionMcqBinding)bind(component, view, R.layout.sk_fragment_swipe_option_mcq);
  }
}
