/*
 * Holds typed references to the 40 views of the sk_casino_mcq_table layout so code can drive the
 * card table without looking views up by id. The four cards share one naming pattern. Each card
 * has an EasyFlipView, a flipped-text TextView, a FrameLayout, four post views (image, text,
 * correct marker and wrong marker), and one play and one close ImageView. The table adds the poker
 * table image, two sheet views and the root RelativeLayout. The fields are final and set once in
 * the constructor, in the order of its parameters, and instances come from the inflate overloads
 * for a new tree or the bind overloads for an existing view.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public abstract class SkCasinoMcqTableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView card1FlippedCorrectPost;

  @NonNull
  public final ImageView card1FlippedImagePost;

  /**
   * This TextView without the Post suffix is a separate view with its own id, distinct from
   * card1FlippedTextPost below.
   */
  @NonNull
  public final TextView card1FlippedText;

  @NonNull
  public final TextView card1FlippedTextPost;

  @NonNull
  public final ImageView card1FlippedWrongPost;

  /**
   * Card 1's flip view, from the EasyFlipView library; card2Layout to card4Layout use the same
   * type for the other cards.
   */
  @NonNull
  public final EasyFlipView card1Layout;

  /**
   * FrameLayout for card 1; the four fields ending in Post for the same card are held as separate
   * references rather than reached through this container.
   */
  @NonNull
  public final FrameLayout card1Post;

  @NonNull
  public final ImageView card2FlippedCorrectPost;

  @NonNull
  public final ImageView card2FlippedImagePost;

  @NonNull
  public final TextView card2FlippedText;

  @NonNull
  public final TextView card2FlippedTextPost;

  @NonNull
  public final ImageView card2FlippedWrongPost;

  @NonNull
  public final EasyFlipView card2Layout;

  @NonNull
  public final FrameLayout card2Post;

  @NonNull
  public final ImageView card3FlippedCorrectPost;

  @NonNull
  public final ImageView card3FlippedImagePost;

  @NonNull
  public final TextView card3FlippedText;

  @NonNull
  public final TextView card3FlippedTextPost;

  @NonNull
  public final ImageView card3FlippedWrongPost;

  @NonNull
  public final EasyFlipView card3Layout;

  @NonNull
  public final FrameLayout card3Post;

  @NonNull
  public final ImageView card4FlippedCorrectPost;

  @NonNull
  public final ImageView card4FlippedImagePost;

  @NonNull
  public final TextView card4FlippedText;

  @NonNull
  public final TextView card4FlippedTextPost;

  @NonNull
  public final ImageView card4FlippedWrongPost;

  @NonNull
  public final EasyFlipView card4Layout;

  @NonNull
  public final FrameLayout card4Post;

  /**
   * Close images, one for each card and numbered like the cards.
   */
  @NonNull
  public final ImageView ivClosecard1;

  @NonNull
  public final ImageView ivClosecard2;

  @NonNull
  public final ImageView ivClosecard3;

  @NonNull
  public final ImageView ivClosecard4;

  /**
   * Play images, one for each card and numbered like the cards.
   */
  @NonNull
  public final ImageView ivPlaycard1;

  @NonNull
  public final ImageView ivPlaycard2;

  @NonNull
  public final ImageView ivPlaycard3;

  @NonNull
  public final ImageView ivPlaycard4;

  /**
   * ImageView named for the poker table; it sits at slot 1, directly under the root.
   */
  @NonNull
  public final ImageView pokertable;

  /**
   * Declared as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View sheetRight;

  @NonNull
  public final View sheetWrong;

  /**
   * Root of the layout and therefore the binding's root view.
   */
  @NonNull
  public final RelativeLayout table;

  protected SkCasinoMcqTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView card1FlippedCorrectPost, ImageView card1FlippedImagePost,
      TextView card1FlippedText, TextView card1FlippedTextPost, ImageView card1FlippedWrongPost,
      EasyFlipView card1Layout, FrameLayout card1Post, ImageView card2FlippedCorrectPost,
      ImageView card2FlippedImagePost, TextView card2FlippedText, TextView card2FlippedTextPost,
      ImageView card2FlippedWrongPost, EasyFlipView card2Layout, FrameLayout card2Post,
      ImageView card3FlippedCorrectPost, ImageView card3FlippedImagePost,
      TextView card3FlippedText, TextView card3FlippedTextPost, ImageView card3FlippedWrongPost,
      EasyFlipView card3Layout, FrameLayout card3Post, ImageView card4FlippedCorrectPost,
      ImageView card4FlippedImagePost, TextView card4FlippedText, TextView card4FlippedTextPost,
      ImageView card4FlippedWrongPost, EasyFlipView card4Layout, FrameLayout card4Post,
      ImageView ivClosecard1, ImageView ivClosecard2, ImageView ivClosecard3,
      ImageView ivClosecard4, ImageView ivPlaycard1, ImageView ivPlaycard2, ImageView ivPlaycard3,
      ImageView ivPlaycard4, ImageView pokertable, View sheetRight, View sheetWrong,
      RelativeLayout table) {
    // The local field count comes from the subclass; the concrete table binding passes 0 because
    // it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.card1FlippedCorrectPost = card1FlippedCorrectPost;
    this.card1FlippedImagePost = card1FlippedImagePost;
    this.card1FlippedText = card1FlippedText;
    this.card1FlippedTextPost = card1FlippedTextPost;
    this.card1FlippedWrongPost = card1FlippedWrongPost;
    this.card1Layout = card1Layout;
    this.card1Post = card1Post;
    this.card2FlippedCorrectPost = card2FlippedCorrectPost;
    this.card2FlippedImagePost = card2FlippedImagePost;
    this.card2FlippedText = card2FlippedText;
    this.card2FlippedTextPost = card2FlippedTextPost;
    this.card2FlippedWrongPost = card2FlippedWrongPost;
    this.card2Layout = card2Layout;
    this.card2Post = card2Post;
    this.card3FlippedCorrectPost = card3FlippedCorrectPost;
    this.card3FlippedImagePost = card3FlippedImagePost;
    this.card3FlippedText = card3FlippedText;
    this.card3FlippedTextPost = card3FlippedTextPost;
    this.card3FlippedWrongPost = card3FlippedWrongPost;
    this.card3Layout = card3Layout;
    this.card3Post = card3Post;
    this.card4FlippedCorrectPost = card4FlippedCorrectPost;
    this.card4FlippedImagePost = card4FlippedImagePost;
    this.card4FlippedText = card4FlippedText;
    this.card4FlippedTextPost = card4FlippedTextPost;
    this.card4FlippedWrongPost = card4FlippedWrongPost;
    this.card4Layout = card4Layout;
    this.card4Post = card4Post;
    this.ivClosecard1 = ivClosecard1;
    this.ivClosecard2 = ivClosecard2;
    this.ivClosecard3 = ivClosecard3;
    this.ivClosecard4 = ivClosecard4;
    this.ivPlaycard1 = ivPlaycard1;
    this.ivPlaycard2 = ivPlaycard2;
    this.ivPlaycard3 = ivPlaycard3;
    this.ivPlaycard4 = ivPlaycard4;
    this.pokertable = pokertable;
    this.sheetRight = sheetRight;
    this.sheetWrong = sheetWrong;
    this.table = table;
  }

  @NonNull
  public static SkCasinoMcqTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkCasinoMcqTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also adopts the inflated
    // tree as a child.
    return ViewDataBinding.<SkCasinoMcqTableBinding>inflateInternal(inflater, R.layout.sk_casino_mcq_table, root, attachToRoot, component);
  }

  @NonNull
  public static SkCasinoMcqTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkCasinoMcqTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<SkCasinoMcqTableBinding>inflateInternal(inflater, R.layout.sk_casino_mcq_table, null, false, component);
  }

  public static SkCasinoMcqTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkCasinoMcqTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for view, and the cast narrows the
    // general result to this type.
    return (SkCasinoMcqTableBinding)bind(component, view, R.layout.sk_casino_mcq_table);
  }
}
