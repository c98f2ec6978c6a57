package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Dialog page: the view model from the first type argument, the binding from the second. */
abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    // false when a nested dialog (the pay-bind popup) closed this one
    private var flagFrom = true

    val lifecycleActivity get() = activity

    /** A layout to inflate through the mapper; 0 inflates the binding class itself. */
    open fun layoutId() = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun createObserver() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = inflateBinding(this, layoutId(), inflater, container)
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        mViewModel = createViewModel(this)
        initView(savedInstanceState)
        initData()
        createObserver()
    }

    fun isDetachedOrDestroyed(): Boolean {
        val a = activity
        return !isAdded || a == null || a.isFinishing || a.isDestroyed || view == null
    }

    fun setFlagFrom(from: Boolean) {
        flagFrom = from
    }

    /** Closes the dialog with its result; the opener learns the outcome through its own callback. */
    fun dispatchResult(result: Any) = dismissAllowingStateLoss()
}
