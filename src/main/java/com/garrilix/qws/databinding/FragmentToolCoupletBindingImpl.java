/*
 * Binds the couplet tool layout to a controller, a page model and an idiom model through bits in a
 * dirty flag, so only changed values reach the views. Each setter stores its value, sets one bit
 * and requests a rebind. executeBindings takes and clears the bits under a lock, passes both
 * models to the included default page binding, and attaches the button listeners only on a full
 * rebind. The included binding is handled with this one for invalidation, pending checks,
 * lifecycle owner and binding execution. Clicks on the change and copy buttons reach
 * _internalCallbackOnClick, which calls the controller read at that moment.
 */
package com.garrilix.qws.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.common.R;
import com.garrilix.qws.BR;

import unnamed.CallbackListener;

public class FragmentToolCoupletBindingImpl extends FragmentToolCoupletBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 11 slots: 0 is the root, 1 the content layout, 2 the change button and 3 the
        // copy button; 4 is the included default page nested under slot 1, and 5 to 10 are the
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The name, slot and layout arrays are parallel, and here the bare R is the common
        // module's R imported above.
        sIncludes.setIncludes(1, 
            new String[] {"layout_default_page"},
            new int[] {4},
            new int[] {R.layout.layout_default_page});
        // These ids are qualified with the qws module's R because the bare R in this file refers
        // to the common module.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garrilix.qws.R.id.fl_status_bar, 5);
        sViewsWithIds.put(com.garrilix.qws.R.id.tv_tab_title, 6);
        sViewsWithIds.put(com.garrilix.qws.R.id.nsl_couplet, 7);
        sViewsWithIds.put(com.garrilix.qws.R.id.cl_couplet, 8);
        sViewsWithIds.put(com.garrilix.qws.R.id.tv_first_couplet, 9);
        sViewsWithIds.put(com.garrilix.qws.R.id.tv_second_couplet, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener copyClickListener;
    @Nullable
    private final android.view.View.OnClickListener changeClickListener;

    public FragmentToolCoupletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills all 11 slots in one pass over the view tree and hands the array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentToolCoupletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the superclass parameter order, for example slot 8 to the first
        // layout parameter and slot 1 to contentLayout; the 1 matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The tags used to locate the bound views during mapping are cleared once those views are
        // held in fields.
        this.contentLayout.setTag(null);
        setContainedBinding(this.layoutDefaultPage);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.changeButton.setTag(null);
        this.copyButton.setTag(null);
        setRootTag(root);
        // listeners
        copyClickListener = new CallbackListener(this, 2);
        changeClickListener = new CallbackListener(this, 1);
        // Sets the full-rebind bit, so the first pass pushes both models and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces all bits with 0x10, which each mask in executeBindings (0x14,
                // 0x18, 0x10) contains, so every branch runs.
                mDirtyFlags = 0x10L;
        }
        layoutDefaultPage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutDefaultPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.controller maps to the controller, BR.callback to the page model and BR.resourceId to
        // the idiom model; other ids change nothing and return false.
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.garrilix.qws.ui.fragment.ToolCoupletFragment.Controller) variable);
        }
        else if (BR.callback == variableId) {
            setPageModel((com.garrilix.common.network.PageModel) variable);
        }
        else if (BR.resourceId == variableId) {
            setIdiomModel((com.garrilix.common.network.IdiomModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.garrilix.qws.ui.fragment.ToolCoupletFragment.Controller Controller) {
        this.controller = Controller;
        synchronized(this) {
            // No mask in executeBindings contains 0x2; clicks read this.controller directly, so a
            // new controller applies from the next click on.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setPageModel(@Nullable com.garrilix.common.network.PageModel PageModel) {
        this.pageModel = PageModel;
        synchronized(this) {
            // For example, flags of 0x4 give 0x4 & 0x14 = 0x4 but 0x4 & 0x18 = 0, so only the page
            // model is passed down.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setIdiomModel(@Nullable com.garrilix.common.network.IdiomModel IdiomModel) {
        this.idiomModel = IdiomModel;
        synchronized(this) {
            // Bit 0x8 meets only mask 0x18 and the full-rebind mask does not include it, so only
            // the idiom model branch runs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resourceId);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        layoutDefaultPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDefaultPage((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDefaultPage(com.garrilix.common.databinding.LayoutDefaultPageBinding LayoutDefaultPage, int fieldId) {
        // Only BR._all marks the included layout dirty; a specific property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter racing with this pass leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.common.network.PageModel pageModel = this.pageModel;
        com.garrilix.common.network.IdiomModel idiomModel = this.idiomModel;

        if ((dirtyFlags & 0x14L) != 0) {
            this.layoutDefaultPage.setPageModel(pageModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.layoutDefaultPage.setIdiomModel(idiomModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.changeButton.setOnClickListener(changeClickListener);
            this.copyButton.setOnClickListener(copyClickListener);
        }
        // Runs the included binding's pending work right after its models were updated above.
        executeBindingsOn(layoutDefaultPage);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.garrilix.qws.ui.fragment.ToolCoupletFragment.Controller controller = this.controller;
        // controller != null
        boolean hasController = false;

        // Without a controller, clicks on either button do nothing.
        hasController = (controller) != (null);
        if (hasController) {

            switch(sourceId) {
                case 2: {

                    controller.copyWords();
                    break;
                }
                case 1: {

                    controller.changeOne();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): layoutDefaultPage
        flag 1 (0x2L): controller
        flag 2 (0x4L): pageModel
        flag 3 (0x8L): idiomModel
        flag 4 (0x10L): all, set by invalidateAll
    flag mapping end*/
}
