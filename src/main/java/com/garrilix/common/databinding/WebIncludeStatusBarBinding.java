package com.garrilix.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of web_include_status_bar: the strip behind the status bar, no variables. */
public class WebIncludeStatusBarBinding extends ViewDataBinding {
    public WebIncludeStatusBarBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }
}
