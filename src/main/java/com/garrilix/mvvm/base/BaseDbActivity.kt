package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Page activity: the view model from the first type argument, the binding from the second. */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    /** A layout to inflate through the mapper; 0 inflates the binding class itself. */
    open fun layoutId() = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun createObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = inflateBinding(this, layoutId(), layoutInflater, null)
        setContentView(mDatabind.root)
        mDatabind.lifecycleOwner = this
        mViewModel = createViewModel(this)
        initView(savedInstanceState)
        initData()
        createObserver()
    }

    fun isDetachedOrDestroyed() = isFinishing || isDestroyed
}
