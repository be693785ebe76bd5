/*
 * Holds typed references to the etSearch, lvSearchResults and tvNoResults views of the
 * sk_fragment_content_search_dialog layout. It also offers static factories that inflate that
 * layout or wrap a view already inflated from it. All factories go through ViewDataBinding with
 * R.layout.sk_fragment_content_search_dialog, which creates the concrete binding and fills the
 * three final fields through the protected constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;

/** Binding for sk_fragment_content_search_dialog: its views; the layout declares no variables. */
public abstract class SkFragmentContentSearchDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView lvSearchResults;

  @NonNull
  public final TextView tvNoResults;

  /**
   * Parameters are in field-name order; a subclass maps its own slot numbers onto them.
   */
  protected SkFragmentContentSearchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ListView lvSearchResults, TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.lvSearchResults = lvSearchResults;
    this.tvNoResults = tvNoResults;
  }

  /**
   * Default component; root supplies layout params and becomes the parent only when attachToRoot
   * is true.
   */
  @NonNull
  public static SkFragmentContentSearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentContentSearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentContentSearchDialogBinding>inflateInternal(inflater, R.layout.sk_fragment_content_search_dialog, root, attachToRoot, component);
  }

  /**
   * No parent, so the layout params on the XML's top view are dropped.
   */
  @NonNull
  public static SkFragmentContentSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentContentSearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkFragmentContentSearchDialogBinding>inflateInternal(inflater, R.layout.sk_fragment_content_search_dialog, null, false, component);
  }

  /**
   * Wraps a tree already inflated from this layout; the cast in the two-argument form expects this
   * layout's binding.
   */
  public static SkFragmentContentSearchDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentContentSearchDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkFragmentContentSearchDialogBinding)bind(component, view, R.layout.sk_fragment_content_search_dialog);
  }
}
