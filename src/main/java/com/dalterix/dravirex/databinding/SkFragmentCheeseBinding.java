/*
 * Holds typed references to twenty-four views of the sk_fragment_cheese layout and offers static
 * factories that inflate that layout or wrap a view already inflated from it. Six fields cover
 * shared views, and two parallel groups of nine fields cover the numbered items. Every factory
 * passes R.layout.sk_fragment_cheese to ViewDataBinding, which creates the concrete binding and
 * fills each field once through the protected constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_cheese: its views; the layout declares no variables. */
public abstract class SkFragmentCheeseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  /**
   * The cheese1 and cheese2 groups mirror each other field for field. Each has an image, a text, a
   * Post image and Post text, a mouse Post image, three star images and a hearts image.
   */
  @NonNull
  public final ImageView cheese1;

  @NonNull
  public final ImageView cheese1Post;

  @NonNull
  public final ImageView cheese1star1;

  @NonNull
  public final ImageView cheese1star2;

  @NonNull
  public final ImageView cheese1star3;

  @NonNull
  public final TextView cheese1text;

  @NonNull
  public final TextView cheese1textPost;

  @NonNull
  public final ImageView cheese2;

  @NonNull
  public final ImageView cheese2Post;

  @NonNull
  public final ImageView cheese2star1;

  @NonNull
  public final ImageView cheese2star2;

  @NonNull
  public final ImageView cheese2star3;

  @NonNull
  public final TextView cheese2text;

  @NonNull
  public final TextView cheese2textPost;

  /**
   * Typed as a plain View, the only field here that is not an ImageView or TextView, so callers
   * get no widget-specific methods on it.
   */
  @NonNull
  public final View filter;

  @NonNull
  public final ImageView hearts1;

  @NonNull
  public final ImageView hearts2;

  @NonNull
  public final ImageView ivBookShelf;

  @NonNull
  public final ImageView mouseCheese1Post;

  @NonNull
  public final ImageView mouseCheese2Post;

  @NonNull
  public final ImageView mouseMoving;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView question;

  /**
   * Parameters are sorted by field name rather than by slot. Several neighbours share a type, so a
   * swapped argument from a subclass would still compile and would put the wrong view in a field.
   */
  protected SkFragmentCheeseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ImageView cheese1, ImageView cheese1Post, ImageView cheese1star1,
      ImageView cheese1star2, ImageView cheese1star3, TextView cheese1text,
      TextView cheese1textPost, ImageView cheese2, ImageView cheese2Post, ImageView cheese2star1,
      ImageView cheese2star2, ImageView cheese2star3, TextView cheese2text,
      TextView cheese2textPost, View filter, ImageView hearts1, ImageView hearts2,
      ImageView ivBookShelf, ImageView mouseCheese1Post, ImageView mouseCheese2Post,
      ImageView mouseMoving, ImageView poster, TextView question) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.cheese1 = cheese1;
    this.cheese1Post = cheese1Post;
    this.cheese1star1 = cheese1star1;
    this.cheese1star2 = cheese1star2;
    this.cheese1star3 = cheese1star3;
    this.cheese1text = cheese1text;
    this.cheese1textPost = cheese1textPost;
    this.cheese2 = cheese2;
    this.cheese2Post = cheese2Post;
    this.cheese2star1 = cheese2star1;
    this.cheese2star2 = cheese2star2;
    this.cheese2star3 = cheese2star3;
    this.cheese2text = cheese2text;
    this.cheese2textPost = cheese2textPost;
    this.filter = filter;
    this.hearts1 = hearts1;
    this.hearts2 = hearts2;
    this.ivBookShelf = ivBookShelf;
    this.mouseCheese1Post = mouseCheese1Post;
    this.mouseCheese2Post = mouseCheese2Post;
    this.mouseMoving = mouseMoving;
    this.poster = poster;
    this.question = question;
  }

  /**
   * Uses the default component and a parent for layout params; the result is attached to root only
   * when attachToRoot is true.
   */
  @NonNull
  public static SkFragmentCheeseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentCheeseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentCheeseBinding>inflateInternal(inflater, R.layout.sk_fragment_cheese, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the layout params on the XML's top view are not applied.
   */
  @NonNull
  public static SkFragmentCheeseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentCheeseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentCheeseBinding>inflateInternal(inflater, R.layout.sk_fragment_cheese, null, false, component);
  }

  /**
   * Wraps a tree already inflated from sk_fragment_cheese instead of inflating a new one.
   */
  public static SkFragmentCheeseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentCheeseBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentCheeseBinding)bind(component, view, R.layout.sk_fragment_cheese);
  }
}
