/*
 * Holds the views and variables of the idiom info dialog layout, and builds that binding either by
 * inflating the layout or from an already inflated View. Public final fields give direct access to
 * the two groups, the three content text views, the collect button and the two included layout
 * bindings, and the constructor sets each of them once. The three variables live in protected
 * fields that the getters read. Their setters are abstract, so a subclass can record the change
 * and schedule a rebind. Every inflate and bind entry point ends in a call that names
 * R.layout.dialog_idiom_info, so the binding always matches that layout.
 */
package com.garrilix.qws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.PageModel;
import com.garrilix.common.network.IdiomModel;
import com.garrilix.qws.R;
import com.garrilix.qws.ui.dialog.ToolIdiomInfoDialog;

public abstract class DialogIdiomInfoBinding extends ViewDataBinding {
  @NonNull
  public final Group antonymGroup;

  @NonNull
  public final Group synonymGroup;

  @NonNull
  public final LayoutDefaultPageBinding layoutDefaultPage;

  @NonNull
  public final LayoutNewSingleIdiomBinding layoutNewSingleIdiom;

  @NonNull
  public final ImageView collectButton;

  @NonNull
  public final AppCompatTextView antonymContent;

  @NonNull
  public final AppCompatTextView statementContent;

  @NonNull
  public final AppCompatTextView synonymContent;

  @Bindable
  protected ToolIdiomInfoDialog.ClickHandler listener;

  @Bindable
  protected PageModel pageModel;

  @Bindable
  protected IdiomModel idiomModel;

  protected DialogIdiomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group antonymGroup, Group synonymGroup, LayoutDefaultPageBinding layoutDefaultPage,
      LayoutNewSingleIdiomBinding layoutNewSingleIdiom, ImageView collectButton,
      AppCompatTextView antonymContent, AppCompatTextView antonymTitle,
      AppCompatTextView statementContent, AppCompatTextView statementTitle,
      AppCompatTextView synonymContent, AppCompatTextView synonymTitle) {
    // _localFieldCount is the number of observed slots the base class tracks; the shown subclass
    // passes 2, one for each included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.antonymGroup = antonymGroup;
    this.synonymGroup = synonymGroup;
    this.layoutDefaultPage = layoutDefaultPage;
    this.layoutNewSingleIdiom = layoutNewSingleIdiom;
    this.collectButton = collectButton;
    this.antonymContent = antonymContent;
    this.statementContent = statementContent;
    this.synonymContent = synonymContent;
  }

  /**
   * Each getter returns the value last stored by its setter, or null before any setter call.
   */
  public ToolIdiomInfoDialog.ClickHandler getListener() { return listener; }

  public PageModel getPageModel() { return pageModel; }

  public IdiomModel getIdiomModel() { return idiomModel; }

  /**
   * Implementations store the value, set a dirty bit and request a rebind instead of updating
   * views at once.
   */
  public abstract void setListener(@Nullable ToolIdiomInfoDialog.ClickHandler listener);

  public abstract void setPageModel(@Nullable PageModel pageModel);

  public abstract void setIdiomModel(@Nullable IdiomModel idiomModel);

  /**
   * Shortcut that fills in DataBindingUtil.getDefaultComponent() as the component.
   */
  @NonNull
  public static DialogIdiomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIdiomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<DialogIdiomInfoBinding>inflateInternal(inflater, R.layout.dialog_idiom_info, null, false, component);
  }

  @NonNull
  public static DialogIdiomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIdiomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogIdiomInfoBinding>inflateInternal(inflater, R.layout.dialog_idiom_info, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated, instead of creating a new one; the view must come from
   * dialog_idiom_info.
   */
  public static DialogIdiomInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIdiomInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding for the given layout id, and the cast assumes the view was
    // inflated from that layout.
    return (DialogIdiomInfoBinding)bind(component, view, R.layout.dialog_idiom_info);
  }
}
