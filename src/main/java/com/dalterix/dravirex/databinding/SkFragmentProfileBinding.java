/*
 * Typed holder for the sk_fragment_profile views: a toolbar, an ImageView, three counter TextViews
 * and a name TextView, two LinearLayouts, a FrameLayout and a RecyclerView. Callers inflate or
 * bind it, then set text, images and the list adapter through the ten public fields. The binding
 * only stores references, and the inflate overloads without a component forward with the default
 * binding component.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_profile: its views; the layout declares no variables. */
public abstract class SkFragmentProfileBinding extends ViewDataBinding {
  /**
   * No adapter or layout manager is set here, and the caller must attach both for the list to show
   * any items.
   */
  @NonNull
  public final RecyclerView certificateRecyclerview;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final LinearLayout layoutBadges;

  @NonNull
  public final FrameLayout layoutChangePic;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView numOfCardsVisitedTv;

  @NonNull
  public final TextView numOfPerfectScoreTv;

  @NonNull
  public final TextView numOfQuizzesTv;

  /**
   * Toolbar is the AndroidX appcompat widget, not the platform android.widget.Toolbar, so code
   * that takes this field must expect that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProfileName;

  protected SkFragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView certificateRecyclerview, ImageView ivProfilePicture, LinearLayout layoutBadges,
      FrameLayout layoutChangePic, LinearLayout layoutTop, TextView numOfCardsVisitedTv,
      TextView numOfPerfectScoreTv, TextView numOfQuizzesTv, Toolbar toolbar,
      TextView tvProfileName) {
    // The ten views are stored as passed, in name order, and a subclass must supply them in
    // exactly that order.
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateRecyclerview = certificateRecyclerview;
    this.ivProfilePicture = ivProfilePicture;
    this.layoutBadges = layoutBadges;
    this.layoutChangePic = layoutChangePic;
    this.layoutTop = layoutTop;
    this.numOfCardsVisitedTv = numOfCardsVisitedTv;
    this.numOfPerfectScoreTv = numOfPerfectScoreTv;
    this.numOfQuizzesTv = numOfQuizzesTv;
    this.toolbar = toolbar;
    this.tvProfileName = tvProfileName;
  }

  @NonNull
  public static SkFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentProfileBinding>inflateInternal(inflater, R.layout.sk_fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the root comes back detached and without parent layout params.
    return ViewDataBinding.<SkFragmentProfileBinding>inflateInternal(inflater, R.layout.sk_fragment_profile, null, false, component);
  }

  public static SkFragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an sk_fragment_profile tree for the cast to hold.
    return (SkFragmentProfileBinding)bind(component, view, R.layout.sk_fragment_profile);
  }
}
