/*
 * Typed view binding for the tool_fragment_brush_idiom layout. It exposes one FrameLayout for
 * direct use and holds two bindable variables, a view model and a click handler, whose setters a
 * concrete subclass implements. Every static inflate and bind overload ends in ViewDataBinding
 * with the same layout id, so callers get instances from those methods rather than from the
 * protected constructor.
 */
package com.garrilix.qws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qws.R;
import com.garrilix.qws.ui.fragment.ToolBrushIdiomFragment;
import com.garrilix.qws.viewmodel.ToolBrushIdiomViewModel;

public abstract class ToolFragmentBrushIdiomBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from a view the subclass located in the layout, so it is
   * non-null for the binding's whole life.
   */
  @NonNull
  public final FrameLayout flTranslucent;

  /**
   * Read at click time rather than at bind time, so it can be replaced or cleared after the first
   * bind.
   */
  @Bindable
  protected ToolBrushIdiomFragment.BrushClickHandler mClick;

  @Bindable
  protected ToolBrushIdiomViewModel mViewModel;

  /**
   * The subclass passes flTranslucent already cast; _localFieldCount is the number of observable
   * fields the binding tracks.
   */
  protected ToolFragmentBrushIdiomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTranslucent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
  }

  /**
   * Returns whatever setViewModel last stored, which may be null.
   */
  public ToolBrushIdiomViewModel getViewModel() { return mViewModel; }

  public ToolBrushIdiomFragment.BrushClickHandler getClickHandler() { return mClick; }

  public abstract void setViewModel(@Nullable ToolBrushIdiomViewModel viewModel);

  public abstract void setClickHandler(@Nullable ToolBrushIdiomFragment.BrushClickHandler clickHandler);

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. root supplies layout parameters,
   * and attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static ToolFragmentBrushIdiomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentBrushIdiomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentBrushIdiomBinding>inflateInternal(inflater, R.layout.tool_fragment_brush_idiom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static ToolFragmentBrushIdiomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentBrushIdiomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentBrushIdiomBinding>inflateInternal(inflater, R.layout.tool_fragment_brush_idiom, null, false, component);
  }

  /**
   * Expects a view that was inflated from tool_fragment_brush_idiom.
   */
  public static ToolFragmentBrushIdiomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentBrushIdiomBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ToolFragmentBrushIdiomBinding)bind(component, view, R.layout.tool_fragment_brush_idiom);
  }
}
