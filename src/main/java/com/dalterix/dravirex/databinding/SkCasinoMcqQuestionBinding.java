/*
 * Exposes typed references to the views of the sk_casino_mcq_question layout, including the nested
 * binding of the sk_casino_mcq_table layout that it includes, so callers can reach them without
 * looking views up by id. The static inflate overloads create a new view tree from the layout
 * resource, and the bind overloads wrap a view that is already inflated. Both paths end in
 * ViewDataBinding helpers that return a concrete subclass built with these fields. The overloads
 * without a component argument pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

public abstract class SkCasinoMcqQuestionBinding extends ViewDataBinding {
  @NonNull
  public final TextView casinoQuestionText;

  @NonNull
  public final ImageView hand;

  @NonNull
  public final RelativeLayout invisibleContainer;

  /**
   * Unlike the other fields, this is a child binding object and not a view; the table's card views
   * are reached through its own fields.
   */
  @NonNull
  public final SkCasinoMcqTableBinding layoutCasinoMcq;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout questionHolder;

  @NonNull
  public final ImageView questionHolderImage;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView questionIndicatorText;

  protected SkCasinoMcqQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView casinoQuestionText, ImageView hand, RelativeLayout invisibleContainer,
      SkCasinoMcqTableBinding layoutCasinoMcq, RelativeLayout layoutContent,
      RelativeLayout questionHolder, ImageView questionHolderImage, ImageView questionIcon,
      TextView questionIndicatorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.casinoQuestionText = casinoQuestionText;
    this.hand = hand;
    this.invisibleContainer = invisibleContainer;
    this.layoutCasinoMcq = layoutCasinoMcq;
    // Registers the included binding as a child of this one, so rebind requests from the table are
    // routed through this parent.
    setContainedBinding(this.layoutCasinoMcq);
    this.layoutContent = layoutContent;
    this.questionHolder = questionHolder;
    this.questionHolderImage = questionHolderImage;
    this.questionIcon = questionIcon;
    this.questionIndicatorText = questionIndicatorText;
  }

  @NonNull
  public static SkCasinoMcqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkCasinoMcqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated tree.
    return ViewDataBinding.<SkCasinoMcqQuestionBinding>inflateInternal(inflater, R.layout.sk_casino_mcq_question, root, attachToRoot, component);
  }

  @NonNull
  public static SkCasinoMcqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkCasinoMcqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must add the
    // returned root view somewhere itself.
    return ViewDataBinding.<SkCasinoMcqQuestionBinding>inflateInternal(inflater, R.layout.sk_casino_mcq_question, null, false, component);
  }

  public static SkCasinoMcqQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkCasinoMcqQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding class to build for view; the cast then narrows
    // the general result to this type.
    return (SkCasinoMcqQuestionBinding)bind(component, view, R.layout.sk_casino_mcq_question);
  }
}
