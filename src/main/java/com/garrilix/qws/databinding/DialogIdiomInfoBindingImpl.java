/*
 * Binds the idiom info dialog layout to a listener, a page model and an idiom model, and uses bits
 * in a dirty flag so that only changed values are pushed to views. Each setter stores its value,
 * sets one bit and requests a rebind. executeBindings later takes and clears all bits under a
 * lock, passes both models to the included default page binding, and attaches the click listeners
 * only when the full-rebind bit is set. The two included bindings are handled with this one for
 * invalidation, pending checks, lifecycle owner and binding execution. Clicks on the close and
 * collect buttons come back through _internalCallbackOnClick, which reads the listener at the
 * moment of the click.
 */
package com.garrilix.qws.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.qws.BR;
import com.garrilix.qws.R;

import unnamed.CallbackListener;

public class DialogIdiomInfoBindingImpl extends DialogIdiomInfoBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 14 slots. Slot 0 is the root, 1 the content layout, 2 the collect button and 3
        // the close button. Slots 4 and 5 are the included layouts nested under slot 1, and 6 to 13
        // are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Slot 1 hosts both includes, and the three arrays are parallel: the first name pairs with
        // slot 4 and the first layout, the second with slot 5, so reordering one array without the
        // others would mismatch them.
        sIncludes.setIncludes(1, 
            new String[] {"layout_new_single_idiom", "layout_default_page"},
            new int[] {4, 5},
            new int[] {R.layout.layout_new_single_idiom,
                com.garrilix.common.R.layout.layout_default_page});
        // mapBindings uses these ids to place the found views in slots 6 to 13, which the private
        // constructor then casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_statement_title, 6);
        sViewsWithIds.put(R.id.tv_statement_content, 7);
        sViewsWithIds.put(R.id.tv_synonym_title, 8);
        sViewsWithIds.put(R.id.tv_synonym_content, 9);
        sViewsWithIds.put(R.id.gp_synonym, 10);
        sViewsWithIds.put(R.id.tv_antonym_title, 11);
        sViewsWithIds.put(R.id.tv_antonym_content, 12);
        sViewsWithIds.put(R.id.gp_antonym, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView closeButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener closeButtonClickListener;
    @Nullable
    private final android.view.View.OnClickListener collectButtonClickListener;

    /**
     * Walks the view tree once to fill all 14 slots, then hands the array to the private
     * constructor.
     */
    public DialogIdiomInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogIdiomInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the superclass parameter order, so slot 13 becomes antonymGroup
        // and slot 10 synonymGroup; the 2 matches the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[5]
            , (com.garrilix.qws.databinding.LayoutNewSingleIdiomBinding) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Marks each included binding as contained in this one; executeBindings runs them through
        // executeBindingsOn.
        setContainedBinding(this.layoutDefaultPage);
        setContainedBinding(this.layoutNewSingleIdiom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker used to find each view during mapping, so the tag is
        // free afterwards.
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.closeButton = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.closeButton.setTag(null);
        this.collectButton.setTag(null);
        // Stores this binding on the root view so that the same view can later lead back to it.
        setRootTag(root);
        // listeners
        closeButtonClickListener = new CallbackListener(this, 2);
        collectButtonClickListener = new CallbackListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings attaches both listeners and
        // passes both models down.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so every earlier bit is replaced by 0x20;
                // every mask in executeBindings (0x30, 0x28, 0x20) contains 0x20, so each branch
                // runs.
                mDirtyFlags = 0x20L;
        }
        // The included bindings are invalidated as well, so their own views refresh on the same
        // pass.
        layoutNewSingleIdiom.invalidateAll();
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
        // Pending work in either included binding also counts as pending for this one.
        if (layoutNewSingleIdiom.hasPendingBindings()) {
            return true;
        }
        if (layoutDefaultPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.controller sets the listener, BR.callback the page model and BR.resourceId the idiom
        // model; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setListener((com.garrilix.qws.ui.dialog.ToolIdiomInfoDialog.ClickHandler) variable);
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
    public void setListener(@Nullable com.garrilix.qws.ui.dialog.ToolIdiomInfoDialog.ClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            // No mask in executeBindings contains 0x4; a new listener still takes effect because
            // the click handler reads this.listener when each click happens.
            mDirtyFlags |= 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it immediately, so several
        // setter calls in a row fold into one pass.
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setPageModel(@Nullable com.garrilix.common.network.PageModel PageModel) {
        this.pageModel = PageModel;
        synchronized(this) {
            // Bit 0x8 meets mask 0x28, so the next pass resends the page model to the included
            // layout.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setIdiomModel(@Nullable com.garrilix.common.network.IdiomModel IdiomModel) {
        this.idiomModel = IdiomModel;
        synchronized(this) {
            // For example, if only this setter ran, the flags are 0x10; 0x10 & 0x30 is nonzero
            // while 0x10 & 0x28 and 0x10 & 0x20 are zero, so only the idiom model is passed down.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.resourceId);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so that the included layouts follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutNewSingleIdiom.setLifecycleOwner(lifecycleOwner);
        layoutDefaultPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the default page binding and 1 the single idiom binding; returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDefaultPage((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
            case 1 :
                return onChangeLayoutNewSingleIdiom((com.garrilix.qws.databinding.LayoutNewSingleIdiomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDefaultPage(com.garrilix.common.databinding.LayoutDefaultPageBinding LayoutDefaultPage, int fieldId) {
        // Only a change reported as BR._all sets the bit; a change reported for a specific
        // property returns false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNewSingleIdiom(com.garrilix.qws.databinding.LayoutNewSingleIdiomBinding LayoutNewSingleIdiom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so both branches use the same values even if a
        // setter runs meanwhile.
        com.garrilix.common.network.PageModel pageModel = this.pageModel;
        com.garrilix.common.network.IdiomModel idiomModel = this.idiomModel;

        if ((dirtyFlags & 0x30L) != 0) {
            this.layoutDefaultPage.setIdiomModel(idiomModel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.layoutDefaultPage.setPageModel(pageModel);
        }
        // The listeners are final, so they need attaching only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.closeButton.setOnClickListener(closeButtonClickListener);
            this.collectButton.setOnClickListener(collectButtonClickListener);
        }
        // The included bindings run after the models were passed to them above, so they bind the
        // new values in this same pass.
        executeBindingsOn(layoutNewSingleIdiom);
        executeBindingsOn(layoutDefaultPage);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.garrilix.qws.ui.dialog.ToolIdiomInfoDialog.ClickHandler listener = this.listener;
        // listener != null
        boolean hasListener = false;

        // With no listener set, clicks on either button do nothing.
        hasListener = (listener) != (null);
        if (hasListener) {

            // The cases match the ids given to the CallbackListener instances in the constructor;
            // any other id does nothing.
            switch(sourceId) {
                case 2: {

                    listener.onCloseClick();
                    break;
                }
                case 1: {

                    listener.onCollectClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): layoutDefaultPage
        flag 1 (0x2L): layoutNewSingleIdiom
        flag 2 (0x4L): listener
        flag 3 (0x8L): pageModel
        flag 4 (0x10L): idiomModel
        flag 5 (0x20L): all, set by invalidateAll
    flag mapping end*/
}
