/*
 * Concrete binding for the brush idiom layout. The constructor maps the inflated views into an
 * array, keeps the root and a ShapeTextView, and builds one click listener with this binding as
 * its callback. Setters set bits in mDirtyFlags and request a rebind. executeBindings reads and
 * clears those bits under the object lock, and acts only on the full-rebind bit, by attaching the
 * listener to the text view. _internalCallbackOnClick, the Callback method, reads the current
 * click handler and calls openAnswer on it when one is set.
 */
package com.garrilix.qws.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qws.BR;
import com.garrilix.qws.R;
import com.garrilix.qws.ui.fragment.ToolBrushIdiomFragment;
import com.garrilix.qws.viewmodel.ToolBrushIdiomViewModel;

import unnamed.CallbackListener;

public class ToolFragmentBrushIdiomBindingImpl extends ToolFragmentBrushIdiomBinding implements CallbackListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only flTranslucent is found by id, and it goes into slot 2. Slots 0 and 1 hold the root and
    // the text view.
    sViewsWithIds.put(R.id.flTranslucent, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final com.hjq.shape.view.ShapeTextView mboundView1;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ToolFragmentBrushIdiomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the size of the bindings array; indexes 0, 1 and 2 are the only ones read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ToolFragmentBrushIdiomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.hjq.shape.view.ShapeTextView) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
    // listeners
    mCallback1 = new CallbackListener(this, 1);
    // Sets the full-rebind bit so the first executeBindings attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending click bit is replaced; executeBindings checks
        // only 0x4, so nothing is lost.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, including the all-ones initial value before the constructor
        // calls invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id leaves variableSet false, so the caller learns that this binding has no such
    // variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.garrilix.qws.viewmodel.ToolBrushIdiomViewModel) variable);
    }
    else if (BR.click == variableId) {
      setClickHandler((com.garrilix.qws.ui.fragment.ToolBrushIdiomFragment.BrushClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ToolBrushIdiomViewModel ViewModel) {
    // Only stores the field. executeBindings reads nothing from the view model, and no dirty bit
    // is set here.
    this.mViewModel = ViewModel;
  }
  @Override
  public void setClickHandler(@Nullable ToolBrushIdiomFragment.BrushClickHandler ClickHandler) {
    this.mClick = ClickHandler;
    synchronized(this) {
      // Example: after the first bind, setting a handler leaves mDirtyFlags at 0x2. Because 0x2 &
      // 0x4 is 0, the listener is not attached again, yet the new handler takes effect because the
      // callback reads mClick on each click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The snapshot and clear happen together under the lock, so a bit set by a setter during the
      // rebind survives for the next pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // One listener instance serves every click; the handler it reaches is looked up anew each
      // time.
      this.mboundView1.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.garrilix.qws.ui.fragment.ToolBrushIdiomFragment.BrushClickHandler clickHandler = mClick;
    // clickHandler != null
    boolean hasClickHandler = false;



    // With no handler set, a click does nothing instead of throwing.
    hasClickHandler = (clickHandler) != (null);
    if (hasClickHandler) {




      clickHandler.openAnswer();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): click
      flag 2 (0x4L): full rebind
    flag mapping end*/
}
