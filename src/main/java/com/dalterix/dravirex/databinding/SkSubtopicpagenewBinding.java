/*
 * Holds typed references to the views of sk_subtopicpagenew. branding is the binding of an
 * included layout rather than a plain view. The static inflate and bind entry points without a
 * component look up DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass R.layout.sk_subtopicpagenew to ViewDataBinding. The concrete subclass maps the views
 * and passes them to the constructor, which stores each in a final field and links branding to
 * this binding.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_subtopicpagenew: its views; the layout declares no variables. */
public abstract class SkSubtopicpagenewBinding extends ViewDataBinding {
  /**
   * A whole binding for the included layout, so its views are reached through it, and its pending
   * bindings are executed during this binding's pass.
   */
  @NonNull
  public final SkLayoutBrandingBinding branding;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final CardView cardviewPage2;

  @NonNull
  public final ImageView ivPage1Mascot;

  @NonNull
  public final ImageView ivPage2Mascot;

  @NonNull
  public final ImageView ivPage2SubTopicImage;

  @NonNull
  public final LinearLayout layoutPage1;

  @NonNull
  public final LinearLayout layoutPage2;

  @NonNull
  public final TextView tvPage1Msg;

  @NonNull
  public final TextView tvPage2Duration;

  @NonNull
  public final TextView tvPage2SubTopicName;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 1, the slot through
   * which it observes branding.
   */
  protected SkSubtopicpagenewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SkLayoutBrandingBinding branding, Button btnHome, CardView cardviewPage2,
      ImageView ivPage1Mascot, ImageView ivPage2Mascot, ImageView ivPage2SubTopicImage,
      LinearLayout layoutPage1, LinearLayout layoutPage2, TextView tvPage1Msg,
      TextView tvPage2Duration, TextView tvPage2SubTopicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.branding = branding;
    // Registers branding as contained in this binding, so a rebind that branding requests is
    // routed through this one. It runs after the assignment because it is handed the stored field.
    setContainedBinding(this.branding);
    this.btnHome = btnHome;
    this.cardviewPage2 = cardviewPage2;
    this.ivPage1Mascot = ivPage1Mascot;
    this.ivPage2Mascot = ivPage2Mascot;
    this.ivPage2SubTopicImage = ivPage2SubTopicImage;
    this.layoutPage1 = layoutPage1;
    this.layoutPage2 = layoutPage2;
    this.tvPage1Msg = tvPage1Msg;
    this.tvPage2Duration = tvPage2Duration;
    this.tvPage2SubTopicName = tvPage2SubTopicName;
  }

  @NonNull
  public static SkSubtopicpagenewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same result as inflating this layout through DataBindingUtil with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkSubtopicpagenewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkSubtopicpagenewBinding>inflateInternal(inflater, R.layout.sk_subtopicpagenew, root, attachToRoot, component);
  }

  @NonNull
  public static SkSubtopicpagenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkSubtopicpagenewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<SkSubtopicpagenewBinding>inflateInternal(inflater, R.layout.sk_subtopicpagenew, null, false, component);
  }

  public static SkSubtopicpagenewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkSubtopicpagenewBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.sk_subtopicpagenew, and the result is cast back to this
    // type.
    return (SkSubtopicpagenewBinding)bind(component, view, R.layout.sk_subtopicpagenew);
  }
}
