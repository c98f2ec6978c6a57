package com.garrilix.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.network.IdiomModel;
import com.garrilix.common.network.PageModel;
import com.garrilix.common.network.Status;

import unnamed.CallbackListener;

/** Binding for layout_default_page: shown while loading or after an error, whose retry calls the page model. */
public class LayoutDefaultPageBinding extends ViewDataBinding implements CallbackListener.Callback {
    private final TextView message;
    private final View retry;
    private IdiomModel idiomModel;
    private PageModel pageModel;
    private boolean dirty = true;

    public LayoutDefaultPageBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private LayoutDefaultPageBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        message = (TextView) bindings[1];
        retry = (View) bindings[2];
        retry.setOnClickListener(new CallbackListener(this, 1));
        setRootTag(root);
    }

    public void setIdiomModel(IdiomModel idiomModel) {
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
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        Status status = idiomModel == null ? Status.SUCCESS : idiomModel.getStatus();
        getRoot().setVisibility(status == Status.SUCCESS ? View.GONE : View.VISIBLE);
        message.setText(status == Status.ERROR ? idiomModel.getMessage() : "加载中…");
        retry.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        if (pageModel != null) pageModel.reloadPage();
    }
}
