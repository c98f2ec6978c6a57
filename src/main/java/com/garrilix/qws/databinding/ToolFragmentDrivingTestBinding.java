/*
 * Typed view binding for the tool_fragment_driving_test layout. It exposes a MagicIndicator, the
 * title text, an action button and a ViewPager. It holds one bindable variable, the fragment,
 * which the subclass uses to route action-button clicks. The static inflate and bind overloads all
 * pass this layout id to ViewDataBinding.
 */
package com.garrilix.qws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garrilix.qws.R;
import com.garrilix.qws.ui.fragment.ToolDrivingTestFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ToolFragmentDrivingTestBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView titleText;

  /**
   * The concrete subclass attaches the click listener to this view.
   */
  @NonNull
  public final com.hjq.shape.view.ShapeTextView actionButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setFragment is called. It is read when the action button is clicked, so it can
   * change after binding.
   */
  @Bindable
  protected ToolDrivingTestFragment mFragment;

  /**
   * Seven views arrive. bgDriveType, layoutDriveTop and tvDriveTypeKey are not stored, and
   * tvDriveTitle is kept under the name titleText. Two ShapeTextViews and two TextViews share
   * types, so argument order decides which view each field gets.
   */
  protected ToolFragmentDrivingTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.hjq.shape.view.ShapeTextView bgDriveType, MagicIndicator indicator,
      ConstraintLayout layoutDriveTop, TextView tvDriveTitle,
      com.hjq.shape.view.ShapeTextView actionButton, TextView tvDriveTypeKey, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.titleText = tvDriveTitle;
    this.actionButton = actionButton;
    this.viewPager = viewPager;
  }

  public abstract void setFragment(@Nullable ToolDrivingTestFragment fragment);

  /**
   * Returns the last value given to setFragment, or null.
   */
  @Nullable
  public ToolDrivingTestFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default DataBindingComponent. root supplies layout parameters, and attachToRoot
   * decides whether the view is added.
   */
  @NonNull
  public static ToolFragmentDrivingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentDrivingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentDrivingTestBinding>inflateInternal(inflater, R.layout.tool_fragment_driving_test, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ToolFragmentDrivingTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentDrivingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentDrivingTestBinding>inflateInternal(inflater, R.layout.tool_fragment_driving_test, null, false, component);
  }

  /**
   * The view must have been inflated from tool_fragment_driving_test.
   */
  public static ToolFragmentDrivingTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentDrivingTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ToolFragmentDrivingTestBinding)bind(component, view, R.layout.tool_fragment_driving_test);
  }
}
