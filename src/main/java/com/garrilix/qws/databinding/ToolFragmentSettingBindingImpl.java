/*
 * Implements the setting binding. A static id-to-slot table lets mapBindings gather the six views
 * from the root into a seven-entry array. The private constructor casts slots 1 to 6 into the base
 * fields. setViewModel hooks the view model's cache size LiveData to the cache size label.
 */
package com.garrilix.qws.databinding;

import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.qws.R;
import com.garrilix.qws.viewmodel.ToolSettingViewModel;

public class ToolFragmentSettingBindingImpl extends ToolFragmentSettingBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.TitleBar, 1);
        sViewsWithIds.put(R.id.fl_translucent, 2);
        sViewsWithIds.put(R.id.tv_cache_size, 3);
        sViewsWithIds.put(R.id.tv_title_clear_cache, 4);
        sViewsWithIds.put(R.id.tv_title_destroy_account, 5);
        sViewsWithIds.put(R.id.tv_title_recall_auth, 6);
    }

    public ToolFragmentSettingBindingImpl(DataBindingComponent component, View root) {
        // Seven entries, slots 0 to 6, with the table using 1 to 6.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private ToolFragmentSettingBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (com.hjq.bar.TitleBar) bindings[1], (View) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // Clears whatever tag the inflated root carries before setRootTag stores this binding
        // there.
        root.setTag(null);
        setRootTag(root);
    }

    /** The cache size text follows viewModel.cacheSize (bytes). */
    @Override
    public void setViewModel(ToolSettingViewModel viewModel) {
        mViewModel = viewModel;
        // Formatter.formatShortFileSize turns the byte count into a short size string with a unit.
        // A null view model is only stored, and the label keeps its last text.
        if (viewModel != null) viewModel.getCacheSize().observe(getLifecycleOwner(),
                size -> tvCacheSize.setText(Formatter.formatShortFileSize(tvCacheSize.getContext(), size)));
    }
}
