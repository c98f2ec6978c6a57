/*
 * Concrete binding for the driving test layout. The constructor maps the views and builds one
 * click listener whose callback is this binding. Setting the fragment sets a dirty bit and
 * requests a rebind. executeBindings clears the bits under the lock and attaches the listener to
 * the action button only on a full rebind. _internalCallbackOnClick reads the current fragment and
 * calls showDriveTypePopup when one is set.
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
import com.garrilix.qws.ui.fragment.ToolDrivingTestFragment;

import unnamed.CallbackListener;

public class ToolFragmentDrivingTestBindingImpl extends ToolFragmentDrivingTestBinding implements CallbackListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_drive_top, 2);
    sViewsWithIds.put(R.id.tv_drive_title, 3);
    sViewsWithIds.put(R.id.bg_drive_type, 4);
    sViewsWithIds.put(R.id.tv_drive_type_key, 5);
    sViewsWithIds.put(R.id.indicator, 6);
    // The six ids take slots 2 to 7. Slot 0 is the root and slot 1 the action button, hence the
    // array size of 8 below.
    sViewsWithIds.put(R.id.vp_drive, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ToolFragmentDrivingTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ToolFragmentDrivingTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go by position. For example, slot 4 becomes bgDriveType and slot 1 becomes
    // actionButton.
    super(bindingComponent, root, 0
      , (com.hjq.shape.view.ShapeTextView) bindings[4]
      , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (com.hjq.shape.view.ShapeTextView) bindings[1]
      , (android.widget.TextView) bindings[5]
      , (androidx.viewpager.widget.ViewPager) bindings[7]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // actionButton is the superclass field taken from slot 1, so its tag is cleared here like the
    // root's.
    this.actionButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new CallbackListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // In this binding, 0x2 is the full-rebind bit and 0x1 is the fragment bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, including the all-ones initial value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The id compared is BR.click, and a match goes to setFragment. Any other id returns false.
    if (BR.click == variableId) {
      setFragment((com.garrilix.qws.ui.fragment.ToolDrivingTestFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable ToolDrivingTestFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Example: after the first bind, setFragment leaves 0x1. Because 0x1 & 0x2 is 0, the
      // listener is not attached again, and the next click picks up the new fragment from
      // mFragment.
      mDirtyFlags |= 0x1L;
    }
    // Notifies under BR.click, the same id setVariable accepts.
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
      // Snapshot and clear happen together, so bits set during the rebind wait for the next pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // One listener instance serves every click; the fragment it reaches is read anew on each
      // click.
      this.actionButton.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.garrilix.qws.ui.fragment.ToolDrivingTestFragment fragment = mFragment;
    // fragment != null
    boolean hasFragment = false;



    // With no fragment set, the click does nothing instead of throwing.
    hasFragment = (fragment) != (null);
    if (hasFragment) {




      fragment.showDriveTypePopup();
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): fragment
      flag 1 (0x2L): full rebind
    flag mapping end*/
}
