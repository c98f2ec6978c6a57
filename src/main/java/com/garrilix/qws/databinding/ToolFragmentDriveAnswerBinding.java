/*
 * Typed view binding for the tool_fragment_drive_answer layout. It has no bindable variables and
 * exposes the answer pager, the progress bar and its container, the title bar, and two value text
 * views. Every static inflate and bind overload reaches ViewDataBinding with this layout id, so an
 * instance comes only from them.
 */
package com.garrilix.qws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.garrilix.qws.R;

public abstract class ToolFragmentDriveAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 answerPager;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Container of the progress widgets, so the whole progress row can be shown or hidden through
   * one view.
   */
  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Value text for progress; its label view is passed to the constructor but not kept.
   */
  @NonNull
  public final TextView tvProgressValue;

  /**
   * Value text for the countdown; its label view is likewise not stored.
   */
  @NonNull
  public final TextView tvTimedownValue;

  /**
   * Eight views arrive, and tvProgressKey and tvTimedownKey are dropped, so six are reachable as
   * fields. Four arguments share the TextView type, so the caller must keep this exact order,
   * because a swap still compiles.
   */
  protected ToolFragmentDriveAnswerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutProgress, ProgressBar progressBar, TitleBar titleBar,
      TextView tvProgressKey, TextView tvProgressValue, TextView tvTimedownKey,
      TextView tvTimedownValue, ViewPager2 answerPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.tvProgressValue = tvProgressValue;
    this.tvTimedownValue = tvTimedownValue;
    this.answerPager = answerPager;
  }

  /**
   * Falls back to the default DataBindingComponent. root supplies layout parameters, and
   * attachToRoot decides whether the view is added to it.
   */
  @NonNull
  public static ToolFragmentDriveAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentDriveAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentDriveAnswerBinding>inflateInternal(inflater, R.layout.tool_fragment_drive_answer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ToolFragmentDriveAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentDriveAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentDriveAnswerBinding>inflateInternal(inflater, R.layout.tool_fragment_drive_answer, null, false, component);
  }

  /**
   * The view must come from tool_fragment_drive_answer.
   */
  public static ToolFragmentDriveAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentDriveAnswerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ToolFragmentDriveAnswerBinding)bind(component, view, R.layout.tool_fragment_drive_answer);
  }
}
