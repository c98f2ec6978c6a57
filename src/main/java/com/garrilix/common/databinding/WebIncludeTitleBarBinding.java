/*
 * Binding for the web title bar include. It extends the status-bar binding and looks up the
 * toolbar and the title text by id once, in the constructor.
 */
package com.garrilix.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.R;

/** Binding of web_include_title_bar: toolbar and centred title, no variables. */
public class WebIncludeTitleBarBinding extends WebIncludeStatusBarBinding {
    public final Toolbar tbTitleBar;
    public final TextView tvTitle;

    public WebIncludeTitleBarBinding(DataBindingComponent component, View root) {
        super(component, root);
        tbTitleBar = root.findViewById(R.id.tb_title_bar);
        tvTitle = root.findViewById(R.id.tv_title);
    }
}
