/*
 * Shows the default page from an IdiomModel's status. Setting the model marks the binding dirty
 * and requests a rebind. executeBindings then shows the root for any status but SUCCESS, with a
 * loading view for LOADING, or a message and retry button for ERROR. Retry calls the page model's
 * reloadPage, which is read at tap time, so setting the page model needs no rebind.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.network.IdiomModel;
import com.garrilix.common.network.PageModel;
import com.garrilix.common.network.Status;

/** Binding for layout_default_page: loading, error + retry, or hidden (no state yet, or success). */
public class LayoutDefaultPageBinding extends ViewDataBinding {
    private IdiomModel<?> idiomModel;
    private PageModel pageModel;
    private boolean dirty = true;

    public LayoutDefaultPageBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
        root.findViewById(R.id.default_page_retry).setOnClickListener(v -> {
            if (pageModel != null) pageModel.reloadPage();
        });
    }

    public void setIdiomModel(IdiomModel<?> idiomModel) {
        this.idiomModel = idiomModel;
        invalidateAll();
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the model is read, so a setIdiomModel during this pass leaves
        // the binding dirty for another pass.
        dirty = false;
        // A null model counts as SUCCESS and hides the whole page; for example, the root stays
        // GONE until setIdiomModel is called.
        Status status = idiomModel == null ? Status.SUCCESS : idiomModel.getStatus();
        View root = getRoot();
        root.setVisibility(status == Status.SUCCESS ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.default_page_loading).setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.default_page_retry).setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        android.widget.TextView error = root.findViewById(R.id.default_page_error);
        // idiomModel is non-null whenever status is ERROR, since null maps to SUCCESS; every other
        // status clears the text.
        error.setText(status == Status.ERROR ? idiomModel.getMessage() : null);
    }
}
