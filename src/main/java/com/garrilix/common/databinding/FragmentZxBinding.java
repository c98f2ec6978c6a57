/*
 * Abstract binding for fragment_zx. It exposes the web view and keeps the view model and the
 * ZXFragment proxy that the implementation forwards taps to. Subclasses define both setters.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrilix.common.destroy.UserMeSettingModel;
import com.garrilix.common.destroy.ZXFragment;
import com.garrilix.common.webview.CommonWebView;

/** Binding of R.layout.fragment_zx. */
public abstract class FragmentZxBinding extends ViewDataBinding {
    public final CommonWebView webView;

    protected UserMeSettingModel mViewModel;
    protected ZXFragment mProxy;

    protected FragmentZxBinding(Object component, View root, int localFieldCount, CommonWebView webView) {
        super(component, root, localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(UserMeSettingModel viewModel);

    public abstract void setProxy(ZXFragment proxy);
}
