/*
 * Holds the title, paragraph and next-button views of sk_fragment_video_quiz_intro as final fields
 * and supplies static factories for getting a binding. The inflate overloads build a new view tree
 * from the layout, while bind wraps a view already inflated from it. Each overload without a
 * component forwards to its deprecated twin with DataBindingUtil's default component, and the
 * twins call ViewDataBinding with the layout id.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_video_quiz_intro: its views; the layout declares no variables. */
public abstract class SkFragmentVideoQuizIntroBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvParagraph;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each field is assigned exactly once here, from views a subclass has already found in the tree.
   */
  protected SkFragmentVideoQuizIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, TextView tvParagraph, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.tvParagraph = tvParagraph;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SkFragmentVideoQuizIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, root supplies layout params and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentVideoQuizIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentVideoQuizIntroBinding>inflateInternal(inflater, R.layout.sk_fragment_video_quiz_intro, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentVideoQuizIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentVideoQuizIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentVideoQuizIntroBinding>inflateInternal(inflater, R.layout.sk_fragment_video_quiz_intro, null, false, component);
  }

  public static SkFragmentVideoQuizIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentVideoQuizIntroBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentVideoQuizIntroBinding)bind(component, view, R.layout.sk_fragment_video_quiz_intro);
  }
}
