/*
 * Abstract binding for the web page layout. It keeps final references to the layout's views and
 * its two included bindings. It also stores three variables: pageModel, webError and
 * titleBarBgIsAlpha. The getters read protected fields, while the subclass implements the setters
 * and decides which of them trigger a rebind.
 */
package com.garrilix.common.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.garrilix.common.network.PageModel;
import com.garrilix.common.webview.CommonWebView;

/** Binding of R.layout.activity_web. */
public abstract class ActivityWebBinding extends ViewDataBinding {
    public final View contentLayout;
    public final View flTranslucent;
    public final WebIncludeStatusBarBinding includeStatusBar;
    public final WebIncludeTitleBarBinding includeTitleBar;
    public final ProgressBar progressBar;
    public final CommonWebView webView;

    /**
     * These fields are protected so the implementation can read them while binding and from its
     * click handler.
     */
    protected PageModel mPageModel;
    protected String mWebError;
    protected boolean mTitleBarBgIsAlpha;

    /**
     * The view arguments are assigned in the order given, so the implementation must pass each
     * slot's view in this position.
     */
    protected ActivityWebBinding(Object component, View root, int localFieldCount, View contentLayout,
            View flTranslucent, WebIncludeStatusBarBinding includeStatusBar, WebIncludeTitleBarBinding includeTitleBar,
            ProgressBar progressBar, CommonWebView webView) {
        super(component, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.flTranslucent = flTranslucent;
        this.includeStatusBar = includeStatusBar;
        this.includeTitleBar = includeTitleBar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public PageModel getPageModel() {
        return mPageModel;
    }

    public abstract void setPageModel(PageModel pageModel);

    public String getWebError() {
        return mWebError;
    }

    public abstract void setWebError(String webError);

    public boolean getTitleBarBgIsAlpha() {
        return mTitleBarBgIsAlpha;
    }

    public abstract void setTitleBarBgIsAlpha(boolean titleBarBgIsAlpha);
}
