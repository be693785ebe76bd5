/*
 * Holds typed references to the views of sk_swipe_deck_layout. Among them are swipeDeck, a
 * DalterixSwipeDeck view, and layoutContent, which the concrete subclass fills from the root slot.
 * The static inflate and bind entry points without a component fetch DataBindingUtil's default
 * component and delegate to the deprecated overloads, which pass R.layout.sk_swipe_deck_layout to
 * ViewDataBinding. The constructor only stores the views it is given in final fields.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.quiz.swipequiz.DalterixSwipeDeck;

/** Binding for sk_swipe_deck_layout: its views; the layout declares no variables. */
public abstract class SkSwipeDeckLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonFalse;

  @NonNull
  public final Button buttonTrue;

  /**
   * Filled from slot 0 of the mapped array, so this is the layout's root, the same view getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Typed as DalterixSwipeDeck, so callers reach its own methods without a cast.
   */
  @NonNull
  public final DalterixSwipeDeck swipeDeck;

  @NonNull
  public final FrameLayout swipeQuestionContainer;

  @NonNull
  public final TextView swipeQuizLevelText;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes zero because nothing is
   * observed.
   */
  protected SkSwipeDeckLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonFalse, Button buttonTrue, LinearLayout layoutContent,
      DalterixSwipeDeck swipeDeck, FrameLayout swipeQuestionContainer, TextView swipeQuizLevelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFalse = buttonFalse;
    this.buttonTrue = buttonTrue;
    this.layoutContent = layoutContent;
    this.swipeDeck = swipeDeck;
    this.swipeQuestionContainer = swipeQuestionContainer;
    this.swipeQuizLevelText = swipeQuizLevelText;
  }

  @NonNull
  public static SkSwipeDeckLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so this matches inflating the layout through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkSwipeDeckLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkSwipeDeckLayoutBinding>inflateInternal(inflater, R.layout.sk_swipe_deck_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SkSwipeDeckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkSwipeDeckLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must place the returned root in
    // a container.
    return ViewDataBinding.<SkSwipeDeckLayoutBinding>inflateInternal(inflater, R.layout.sk_swipe_deck_layout, null, false, component);
  }

  public static SkSwipeDeckLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkSwipeDeckLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.sk_swipe_deck_layout, and the result is cast back to this
    // type.
    return (SkSwipeDeckLayoutBinding)bind(component, view, R.layout.sk_swipe_deck_layout);
  }
}
