/*
 * Holds the skill screen's leaderboard list and circular score view and provides factories that
 * inflate or bind sk_fragment_skill. The component-free overloads add the default component and
 * delegate to the deprecated forms, which pass the layout id to inflateInternal or bind. The
 * implementation fills both fields once through the protected constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.view.CircularProgressBarLayout;

/** Binding for sk_fragment_skill: its views; the layout declares no variables. */
public abstract class SkFragmentSkillBinding extends ViewDataBinding {
  @NonNull
  public final ListView lvLeaderboard;

  /**
   * Custom view type from the app's view package.
   */
  @NonNull
  public final CircularProgressBarLayout skillScoreProgress;

  /**
   * The field count passes straight to ViewDataBinding; the implementation uses 0.
   */
  protected SkFragmentSkillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lvLeaderboard, CircularProgressBarLayout skillScoreProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvLeaderboard = lvLeaderboard;
    this.skillScoreProgress = skillScoreProgress;
  }

  @NonNull
  public static SkFragmentSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component, then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree joins root or only takes its layout parameters.
    return ViewDataBinding.<SkFragmentSkillBinding>inflateInternal(inflater, R.layout.sk_fragment_skill, root, attachToRoot, component);
  }

  @NonNull
  public static SkFragmentSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkFragmentSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<SkFragmentSkillBinding>inflateInternal(inflater, R.layout.sk_fragment_skill, null, false, component);
  }

  public static SkFragmentSkillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkFragmentSkillBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from sk_fragment_skill.
    return (SkFragmentSkillBinding)bind(component, view, R.layout.sk_fragment_skill);
  }
}
