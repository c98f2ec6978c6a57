package com.garrilix.mvvm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import unnamed.LoadingHelper;

/**
 * Page fragment: the view model from the first type argument, the binding from the second.
 * Java, so that pages may use both {@code lifecycleActivity} and {@code getLifecycleActivity()}.
 */
public abstract class BaseDbFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends Fragment {
    public VM mViewModel;
    public AppCompatActivity mActivity;
    private DB mDatabind;
    private boolean firstResume = true;

    public DB getMDatabind() {
        return mDatabind;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** A layout to inflate through the mapper; 0 inflates the binding class itself. */
    public int layoutId() {
        return 0;
    }

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public void initData() {
    }

    public void createObserver() {
    }

    /** Runs once, when the page first comes to the front. */
    public void lazyLoadData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDatabind = PageTypes.inflateBinding(this, layoutId(), inflater, container);
        return mDatabind.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstResume = true;
        mDatabind.setLifecycleOwner(getViewLifecycleOwner());
        mViewModel = PageTypes.createViewModel(this);
        initView(savedInstanceState);
        initData();
        createObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            lazyLoadData();
        }
    }

    /** True once the page can no longer touch its views or host. */
    public boolean isDetachedOrDestroyed() {
        FragmentActivity a = getActivity();
        return !isAdded() || a == null || a.isFinishing() || a.isDestroyed() || getView() == null;
    }

    public void showLoading(String message) {
        LoadingHelper.show(mActivity, message);
    }

    public void dismissLoading() {
        LoadingHelper.dismissLoading();
    }

    public boolean isLoading() {
        return LoadingHelper.isShowing();
    }

    public void startFragment(Fragment fragment) {
        BaseReplaceFragmentActivity.start(fragment, mActivity);
    }
}
