/*
 * Holds the unlock dialog's views and forwards its close and unlock taps to a handler. The handler
 * is set later through setClick, and setShowExtra shows or removes the ad area. Nothing is bound
 * from variables, so each binding hook does nothing.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.DramaUnlockDialog;

/** Binding for R.layout.dialog_unlock_drama: variables click and showExtra. */
public class DialogUnlockDramaBinding extends ViewDataBinding {
    public final TextView tvUnlockCount, tvTip;
    public final ViewGroup flAdContainer;
    public final View btnUnlock, ivClose;
    /**
     * Read each time a view is tapped, so the handler can be set or replaced after construction.
     */
    private DramaUnlockDialog.UnlockClickHandler click;

    public DialogUnlockDramaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvUnlockCount = root.findViewById(R.id.tv_unlock_count);
        tvTip = root.findViewById(R.id.tv_tip);
        flAdContainer = root.findViewById(R.id.fl_ad_container);
        btnUnlock = root.findViewById(R.id.btn_unlock);
        ivClose = root.findViewById(R.id.iv_close);
        // The listeners are attached once here. Until setClick runs, taps on close and unlock do
        // nothing.
        ivClose.setOnClickListener(v -> { if (click != null) click.onClose(); });
        btnUnlock.setOnClickListener(v -> { if (click != null) click.onUnlock(); });
        setRootTag(root);
    }

    public void setClick(DramaUnlockDialog.UnlockClickHandler click) { this.click = click; }

    /** The ad area below the dialog shows only with the extras. */
    public void setShowExtra(boolean show) { flAdContainer.setVisibility(show ? View.VISIBLE : View.GONE); }

    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * The generic variable path is unused; callers have to use setClick and setShowExtra.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
