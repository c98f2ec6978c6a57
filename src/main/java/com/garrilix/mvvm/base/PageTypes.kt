@file:JvmName("PageTypes")

package com.garrilix.mvvm.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type argument [index] a page gives its base class: 0 the view model, 1 the binding. */
private fun typeArgument(page: Any, index: Int): Class<*> {
    var type: Type? = page.javaClass.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    return type.actualTypeArguments[index] as Class<*>
}

@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> createViewModel(page: ViewModelStoreOwner): VM =
    ViewModelProvider(page)[typeArgument(page, 0) as Class<VM>]

/** Through the page's own layout when it names one, else the binding class's static inflate; the parent keeps the root's size. */
@Suppress("UNCHECKED_CAST")
fun <DB : ViewDataBinding> inflateBinding(page: Any, layoutId: Int, inflater: LayoutInflater, parent: ViewGroup?): DB =
    if (layoutId != 0) DataBindingUtil.inflate(inflater, layoutId, parent, false)
    else typeArgument(page, 1).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, inflater, parent, false) as DB
