/*
 * Binds the fragment_red_paper layout to typed view references and two bindable variables: a
 * RedPaperViewModel and a RedPaperFragment.WithdrawActions click handler. Callers get an instance
 * through inflate or bind. Each overload without a component argument forwards DataBindingUtil's
 * default component to an overload that takes one, and that overload calls ViewDataBinding's
 * inflateInternal or bind with the layout id. Concrete subclasses implement the two setters that
 * store the variables.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/**
 * The class is abstract because the two setters must be supplied by a concrete subclass, which
 * pushes variable changes into the views.
 */
public abstract class FragmentRedPaperBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ShapeTextView actionButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @Bindable
  protected RedPaperViewModel mViewModel;

  @Bindable
  protected RedPaperFragment.WithdrawActions mClickHandler;

  /**
   * Every view in the layout is passed in, but only twelve are kept as public final fields.
   */
  protected FragmentRedPaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ShapeConstraintLayout withdrawEntranceLayout,
      ConstraintLayout bottomLayout, ImageView backgroundImage, ImageView headerImage, ImageView image,
      ImageView backImage, ImageView closeImage, LinearLayout loadingCard,
      NestedScrollView scrollView, ProgressBar loadingProgress, RecyclerView recyclerView,
      TextView summaryLabel, TextView helpText, TextView loadingText, TextView titleText,
      TextView subtitleText, ShapeTextView actionButton, TextView amountText, TextView countText,
      TextView statusText, TextView toolbarTitle) {
    // The base class receives the binding component, the root view and the number of local
    // observable fields it has to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.amountText = amountText;
    this.countText = countText;
    this.statusText = statusText;
  }

  /**
   * The nullable annotation permits passing null.
   */
  public abstract void setViewModel(@Nullable RedPaperViewModel viewModel);

  public abstract void setClickHandler(
      @Nullable RedPaperFragment.WithdrawActions clickHandler);

  /**
   * With attachToRoot true, the inflated root is added to root; root may be null.
   */
  @NonNull
  public static FragmentRedPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRedPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static FragmentRedPaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedPaperBinding>inflateInternal(inflater, com.brivalio.v.show.R.layout.fragment_red_paper, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRedPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRedPaperBinding>inflateInternal(inflater, com.brivalio.v.show.R.layout.fragment_red_paper, null, false, component);
  }

  @Deprecated
  public static FragmentRedPaperBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from fragment_red_paper, the layout id passed to bind.
    return (FragmentRedPaperBinding)bind(component, view, com.brivalio.v.show.R.layout.fragment_red_paper);
  }
}
