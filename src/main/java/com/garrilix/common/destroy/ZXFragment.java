/*
 * Shows a web page whose URL is read from SpUtils and runs the account-deletion flow on top of it.
 * deleteAccount asks the view model to delete the account. The view model's logout event then
 * drives handleLogout, which notifies the optional CancelListener, updates the shared login state,
 * wipes stored preferences, caches and cache directories, and finishes the host activity. initView
 * must run before the status bar setup and the final finish, because it captures the activity both
 * of them use. A finished page load is reported to the view model, and every other WebView
 * callback is left empty.
 */
package com.garrilix.common.destroy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CleanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.R;
import com.garrilix.common.app.AppKTKt;
import com.garrilix.common.app.ActivityStack;
import com.garrilix.common.databinding.FragmentZxBinding;
import com.garrilix.mvvm.base.BaseDbFragment;

import java.util.Objects;

import unnamed.CacheManager;
import unnamed.SpUtils;
import unnamed.WebViewListener;

public class ZXFragment extends BaseDbFragment<UserMeSettingModel, FragmentZxBinding> implements WebViewListener {

    /**
     * Captured in initView and used for the status bar, finishActivity and handleLogout; it stays
     * null until initView runs.
     */
    private Activity activity;
    /**
     * Optional; installed through setListener and called before any data is wiped.
     */
    private CancelListener listener;

    @Override
    public int layoutId() {
        return R.layout.fragment_zx;
    }

    public interface CancelListener{
        void onCancel();
    }

    @Override
    public void createObserver() {
        super.createObserver();
        // Bound to the view lifecycle owner, so logout events stop arriving once the fragment's
        // view is destroyed.
        mViewModel.getLogoutEvent().observe(getViewLifecycleOwner(), objects -> {
            handleLogout(objects);
        });
    }

    // Account cancelled: notify the listener, reset login state and clear local data
    private void handleLogout(Objects objects) {
        // Does none of the cleanup when isDetachedOrDestroyed reports true.
        if (isDetachedOrDestroyed()){
            return;
        }
        // The listener runs first, while preferences and caches still hold their data.
        if (listener != null){
            listener.onCancel();
        }

        AppKTKt.getAppViewModel().loginState().setValue(Boolean.TRUE);
        SpUtils.clear();
        CacheManager.getInstance().clear();

        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();

        // Goes through ActivityStack rather than finishActivity below, using the activity captured
        // in initView.
        ActivityStack.getInstance().finishActivity(activity);
    }
    @Override
    public void initData() {
        super.initData();
        getMDatabind().webView.loadUrl(SpUtils.getString("注销", ""));
        // The loading listener is registered only after loadUrl has been called.
        getMDatabind().webView.setWebLoadingListener(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Must come before initStatusBar, which passes this field to ImmersionBar.
        activity=getLifecycleActivity();

        getMDatabind().setViewModel(mViewModel);
        getMDatabind().setProxy(this);
        initStatusBar();
    }

    protected void initStatusBar() {
        ImmersionBar.with(activity)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor("#000000")
                .navigationBarColor("#000000")
                .statusBarDarkFont(true, 0.5f)
                .init();
    }



    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The only WebView callback that acts: it marks the page as finished in the view model.
        mViewModel.getPageFinished().setValue(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }
    public void finishActivity() {
        // Guards against a call made before initView has captured the activity.
        if (null == activity) return;
        activity.finish();
    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }
    public void toggleSwitch(){
        // Flips the current switch value by setting its negation.
        mViewModel.getSwitchState().setValue(!mViewModel.getSwitchState().getValue());
    }
    public void deleteAccount(){
        // Returns quietly if the view model is not available yet.
        if (mViewModel == null)return;
        mViewModel.deleteAccount();

    }
}
