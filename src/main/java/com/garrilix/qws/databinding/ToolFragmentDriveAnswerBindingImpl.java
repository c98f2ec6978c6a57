/*
 * Concrete binding for the drive answer layout. Every child view is found by id and passed to the
 * superclass by array position. There are no variables or expressions, so the dirty flags hold at
 * most the full-rebind bit, and a rebind only clears it.
 */
package com.garrilix.qws.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qws.R;

public class ToolFragmentDriveAnswerBindingImpl extends ToolFragmentDriveAnswerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.layoutProgress, 2);
    sViewsWithIds.put(R.id.tv_progress_key, 3);
    sViewsWithIds.put(R.id.tv_progress_value, 4);
    sViewsWithIds.put(R.id.tv_timedown_key, 5);
    sViewsWithIds.put(R.id.tv_timedown_value, 6);
    sViewsWithIds.put(R.id.pb_progress, 7);
    // The eight ids take slots 1 to 8 of the bindings array; slot 0 is the root, giving the size
    // of 9 below.
    sViewsWithIds.put(R.id.vp_answer, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ToolFragmentDriveAnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ToolFragmentDriveAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go by position: slot 2 is layoutProgress, 7 is progressBar, 1 is titleBar, 3 to 6
    // are the four text views, and 8 is the pager.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (android.widget.ProgressBar) bindings[7]
      , (com.hjq.bar.TitleBar) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (androidx.viewpager2.widget.ViewPager2) bindings[8]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Only the root's tag is cleared; then setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and value and ignores both.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so a rebind resets the flags and hasPendingBindings turns
      // false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
