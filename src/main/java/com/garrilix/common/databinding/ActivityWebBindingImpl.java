/*
 * Concrete binding for the web page layout. The constructor maps eight slots: the root, two
 * included layouts, four views found by id and the error text. It makes the error text reload
 * through the page model and requests a first bind. Setting webError or titleBarBgIsAlpha marks
 * everything dirty and rebinds. executeBindings then shows the error text only when it is
 * non-empty, and hides the status-bar strip for an alpha title bar.
 */
package com.garrilix.common.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.common.R;
import com.garrilix.common.network.PageModel;
import com.garrilix.common.webview.CommonWebView;

public class ActivityWebBindingImpl extends ActivityWebBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, and slots 1 and 2 hold the included status-bar and title-bar
        // bindings that the super constructor receives.
        sIncludes.setIncludes(0, new String[] {"web_include_status_bar", "web_include_title_bar"},
                new int[] {1, 2}, new int[] {R.layout.web_include_status_bar, R.layout.web_include_title_bar});
        sViewsWithIds.put(R.id.fl_translucent, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    // the error text (slot 7): shown while webError is set, a tap reloads through pageModel
    private final TextView mboundView7;
    /**
     * Starts at -1, so hasPendingBindings is already true before the constructor's invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityWebBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (View) bindings[4], (View) bindings[3], (WebIncludeStatusBarBinding) bindings[1],
                (WebIncludeTitleBarBinding) bindings[2], (ProgressBar) bindings[6], (CommonWebView) bindings[5]);
        mboundView7 = (TextView) bindings[7];
        mboundView7.setTag(null);
        // The listener reads mPageModel only when tapped, so setPageModel needs no rebind, and a
        // tap before any model is set does nothing.
        mboundView7.setOnClickListener(v -> {
            if (mPageModel != null) mPageModel.reloadPage();
        });
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single non-zero flag marks the whole layout dirty, because executeBindings redoes
            // every bound value in one pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public void setPageModel(PageModel pageModel) {
        mPageModel = pageModel;
    }

    @Override
    public void setWebError(String webError) {
        mWebError = webError;
        invalidateAll();
    }

    @Override
    public void setTitleBarBgIsAlpha(boolean titleBarBgIsAlpha) {
        mTitleBarBgIsAlpha = titleBarBgIsAlpha;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared first, under the same lock as invalidateAll, so a setter called
            // during this pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        mboundView7.setText(mWebError);
        // A null or empty webError hides the text; for example, "" gives GONE, and "timeout" shows
        // it.
        mboundView7.setVisibility(TextUtils.isEmpty(mWebError) ? View.GONE : View.VISIBLE);
        // an alpha title bar lets the page show under the status bar
        includeStatusBar.getRoot().setVisibility(mTitleBarBgIsAlpha ? View.GONE : View.VISIBLE);
    }
}
