/*
 * Holds the views and variables of the couplet tool layout, and builds that binding either by
 * inflating the layout or from an already inflated View. Public final fields give access to the
 * content and status bar containers, the scroll view, the two couplet text views, the change and
 * copy buttons and the included default page binding, and the constructor sets each of them once.
 * The page model, idiom model and controller live in protected fields that the getters read. Their
 * setters are abstract, so a subclass can record the change and schedule a rebind. Each inflate
 * and bind entry point ends in a call naming R.layout.fragment_tool_couplet.
 */
package com.garrilix.qws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.PageModel;
import com.garrilix.common.network.IdiomModel;
import com.garrilix.qws.R;
import com.garrilix.qws.ui.fragment.ToolCoupletFragment;

public abstract class FragmentToolCoupletBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout statusBarLayout;

  @NonNull
  public final LayoutDefaultPageBinding layoutDefaultPage;

  @NonNull
  public final NestedScrollView coupletScrollView;

  @NonNull
  public final ShapeTextView changeButton;

  @NonNull
  public final ShapeTextView copyButton;

  @NonNull
  public final AppCompatTextView firstCoupletText;

  @NonNull
  public final AppCompatTextView secondCoupletText;

  @Bindable
  protected PageModel pageModel;

  @Bindable
  protected IdiomModel idiomModel;

  @Bindable
  protected ToolCoupletFragment.Controller controller;

  /**
   * The shown subclass passes 1 as _localFieldCount, the one observed slot for the included
   * default page binding.
   */
  protected FragmentToolCoupletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout coupletLayout, ConstraintLayout contentLayout, FrameLayout statusBarLayout,
      LayoutDefaultPageBinding layoutDefaultPage, NestedScrollView coupletScrollView,
      ShapeTextView changeButton, ShapeTextView copyButton,
      AppCompatTextView firstCoupletText, AppCompatTextView secondCoupletText,
      AppCompatTextView tabTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.statusBarLayout = statusBarLayout;
    this.layoutDefaultPage = layoutDefaultPage;
    this.coupletScrollView = coupletScrollView;
    this.changeButton = changeButton;
    this.copyButton = copyButton;
    this.firstCoupletText = firstCoupletText;
    this.secondCoupletText = secondCoupletText;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind rather than updating
   * views right away.
   */
  public abstract void setPageModel(@Nullable PageModel pageModel);

  public abstract void setIdiomModel(@Nullable IdiomModel idiomModel);

  public abstract void setController(@Nullable ToolCoupletFragment.Controller controller);

  /**
   * Each getter returns the value last set, or null before any setter call.
   */
  public PageModel getPageModel() { return pageModel; }

  public IdiomModel getIdiomModel() { return idiomModel; }

  public ToolCoupletFragment.Controller getController() { return controller; }

  /**
   * Shortcut that uses the default binding component.
   */
  @NonNull
  public static FragmentToolCoupletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToolCoupletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<FragmentToolCoupletBinding>inflateInternal(inflater, R.layout.fragment_tool_couplet, null, false, component);
  }

  @NonNull
  public static FragmentToolCoupletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToolCoupletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToolCoupletBinding>inflateInternal(inflater, R.layout.fragment_tool_couplet, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from fragment_tool_couplet instead of inflating a new one.
   */
  public static FragmentToolCoupletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolCoupletBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_tool_couplet.
    return (FragmentToolCoupletBinding)bind(component, view, R.layout.fragment_tool_couplet);
  }
}
