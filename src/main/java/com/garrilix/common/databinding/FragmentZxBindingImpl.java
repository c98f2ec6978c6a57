/*
 * Concrete binding for fragment_zx. The constructor maps five slots and takes the title bar's left
 * view as the back button. It forwards taps on back, the checkbox and confirm to the proxy's
 * finishActivity, toggleSwitch and deleteAccount. setViewModel keeps the checkbox's checked state
 * following the model's switchState.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.garrilix.common.R;
import com.garrilix.common.destroy.UserMeSettingModel;
import com.garrilix.common.destroy.ZXFragment;
import com.garrilix.common.webview.CommonWebView;
import com.hjq.bar.TitleBar;

public class FragmentZxBindingImpl extends FragmentZxBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.web_view, 2);
    }
    // slot 3: the agreement switch, checked from viewModel.switchState
    private final CheckBox mboundView3;

    public FragmentZxBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentZxBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (CommonWebView) bindings[2]);
        mboundView3 = (CheckBox) bindings[3];
        // Back is the TitleBar's left child rather than a slot of its own, so the listener goes on
        // that child.
        View back = ((TitleBar) bindings[1]).getLeftView();
        View confirm = (View) bindings[4];
        // Each listener reads mProxy on tap, so taps before setProxy are ignored.
        back.setOnClickListener(v -> {
            if (mProxy != null) mProxy.finishActivity();
        });
        mboundView3.setOnClickListener(v -> {
            if (mProxy != null) mProxy.toggleSwitch();
        });
        confirm.setOnClickListener(v -> {
            if (mProxy != null) mProxy.deleteAccount();
        });
        root.setTag(null);
        mboundView3.setTag(null);
        confirm.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(UserMeSettingModel viewModel) {
        mViewModel = viewModel;
        // The observer is tied to the binding's lifecycle owner, so that owner must be set before
        // this call. A null view model leaves the checkbox untouched.
        if (viewModel != null) viewModel.getSwitchState().observe(getLifecycleOwner(), mboundView3::setChecked);
    }

    @Override
    public void setProxy(ZXFragment proxy) {
        mProxy = proxy;
    }
}
