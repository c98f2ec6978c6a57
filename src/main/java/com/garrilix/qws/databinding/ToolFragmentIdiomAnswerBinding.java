/*
 * Typed view binding for the tool_fragment_idiom_answer layout. It holds two bindable variables, a
 * view model and a ClickProxy, and their setters are left abstract for a concrete subclass. It
 * keeps fourteen views as final fields, all assigned once in the constructor. Unlike the other
 * bindings here, it declares no getters for its variables, so only subclasses read mViewModel and
 * mClick. Every static inflate and bind overload passes this layout id to ViewDataBinding.
 */
package com.garrilix.qws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.qws.R;
import com.garrilix.qws.ui.fragment.ToolIdiomAnswerFragment;
import com.garrilix.qws.viewmodel.ToolIdiomAnswerViewModel;

public abstract class ToolFragmentIdiomAnswerBinding extends ViewDataBinding {
  /**
   * Protected and without a getter, so it is visible only to subclasses and the package.
   */
  @Bindable
  protected ToolIdiomAnswerViewModel mViewModel;

  /**
   * Holds the ClickProxy given to setClick; it may be null.
   */
  @Bindable
  protected ToolIdiomAnswerFragment.ClickProxy mClick;

  /**
   * Like the other AppCompatImageView fields, it shares its type with five constructor arguments,
   * so only argument position tells them apart.
   */
  @NonNull
  public final AppCompatImageView tipsButton;

  @NonNull
  public final AppCompatImageView thirdAppImage;

  @NonNull
  public final AppCompatImageView fourthAppImage;

  @NonNull
  public final AppCompatImageView fifthAppImage;

  /**
   * Two FrameLayouts arrive next to each other in the constructor; boardFrame comes first.
   */
  @NonNull
  public final FrameLayout boardFrame;

  @NonNull
  public final FrameLayout resultFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * First of three RecyclerViews, followed by keyList and resultList in the constructor; passing
   * them in a different order silently swaps their lists.
   */
  @NonNull
  public final RecyclerView idiomGrid;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final RecyclerView keyList;

  @NonNull
  public final RecyclerView resultList;

  /**
   * A plain TextView, so its click handling comes from listeners rather than from a button class.
   */
  @NonNull
  public final TextView nextButton;

  @NonNull
  public final AppCompatImageView sixthAppImage;

  /**
   * Seventeen views follow the local field count, and fourteen are assigned to fields below.
   */
  protected ToolFragmentIdiomAnswerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, AppCompatImageView tipsButton,
      AppCompatImageView thirdAppImage, AppCompatImageView fourthAppImage,
      AppCompatImageView fifthAppImage, FrameLayout boardFrame, FrameLayout resultFrame,
      ImageView firstImage, ImageView secondImage, TextView firstText, ImageView thirdImage,
      RecyclerView idiomGrid, TextView levelText, RecyclerView keyList,
      RecyclerView resultList, TextView nextButton, AppCompatImageView sixthAppImage) {
    // backButton, firstText and thirdImage are accepted but not stored, so those views cannot
    // be reached through this binding. The parameter order must match the order in which the
    // subclass passes the views, or same-typed views end up swapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsButton = tipsButton;
    this.thirdAppImage = thirdAppImage;
    this.fourthAppImage = fourthAppImage;
    this.fifthAppImage = fifthAppImage;
    this.boardFrame = boardFrame;
    this.resultFrame = resultFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.idiomGrid = idiomGrid;
    this.levelText = levelText;
    this.keyList = keyList;
    this.resultList = resultList;
    this.nextButton = nextButton;
    // The last argument, so its position must stay at the end to match the caller.
    this.sixthAppImage = sixthAppImage;
  }

  /**
   * Abstract; the concrete subclass decides whether setting it marks bindings dirty.
   */
  public abstract void setViewModel(@Nullable ToolIdiomAnswerViewModel viewModel);

  public abstract void setClick(@Nullable ToolIdiomAnswerFragment.ClickProxy click);

  /**
   * Uses the default DataBindingComponent. root supplies layout parameters, and attachToRoot
   * decides whether the view is added.
   */
  @NonNull
  public static ToolFragmentIdiomAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentIdiomAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentIdiomAnswerBinding>inflateInternal(inflater, R.layout.tool_fragment_idiom_answer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ToolFragmentIdiomAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentIdiomAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentIdiomAnswerBinding>inflateInternal(inflater, R.layout.tool_fragment_idiom_answer, null, false, component);
  }

  /**
   * The view must come from tool_fragment_idiom_answer.
   */
  public static ToolFragmentIdiomAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentIdiomAnswerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ToolFragmentIdiomAnswerBinding)bind(component, view, R.layout.tool_fragment_idiom_answer);
  }
}
