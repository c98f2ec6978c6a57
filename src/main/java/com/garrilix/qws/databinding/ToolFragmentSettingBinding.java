/*
 * Declares the setting screen's binding. It holds six view fields, fixed at construction from the
 * views the subclass resolves. It also holds a view model slot that subclasses write through
 * setViewModel and getViewModel reads back.
 */
package com.garrilix.qws.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.qws.viewmodel.ToolSettingViewModel;

/** Binding of R.layout.tool_fragment_setting; the title bar's id is TitleBar, hence the field name. */
public abstract class ToolFragmentSettingBinding extends ViewDataBinding {
    public final com.hjq.bar.TitleBar TitleBar;
    public final View flTranslucent;
    public final TextView tvCacheSize;
    public final TextView tvTitleClearCache;
    public final TextView tvTitleDestroyAccount;
    public final TextView tvTitleRecallAuth;

    /**
     * Null until setViewModel stores one.
     */
    protected ToolSettingViewModel mViewModel;

    protected ToolFragmentSettingBinding(Object component, View root, int localFieldCount,
            com.hjq.bar.TitleBar titleBar, View flTranslucent, TextView tvCacheSize, TextView tvTitleClearCache,
            TextView tvTitleDestroyAccount, TextView tvTitleRecallAuth) {
        // The shown subclass passes 0 here, so no observable fields are tracked.
        super(component, root, localFieldCount);
        this.TitleBar = titleBar;
        this.flTranslucent = flTranslucent;
        this.tvCacheSize = tvCacheSize;
        this.tvTitleClearCache = tvTitleClearCache;
        this.tvTitleDestroyAccount = tvTitleDestroyAccount;
        this.tvTitleRecallAuth = tvTitleRecallAuth;
    }

    public ToolSettingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations decide how the view model reaches the views; the shown one observes its
     * cache size.
     */
    public abstract void setViewModel(ToolSettingViewModel viewModel);
}
