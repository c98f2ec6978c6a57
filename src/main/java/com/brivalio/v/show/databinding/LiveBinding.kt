package com.brivalio.v.show.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

/** The withdraw pages' bindings: views follow the view model's LiveData for the page's view lifetime. */
abstract class LiveBinding(root: View) : ViewDataBinding(null, root, 0) {
    protected fun <T> bind(data: LiveData<T>, apply: (T) -> Unit) = data.observe(lifecycleOwner!!) { apply(it) }

    protected fun text(id: Int, data: LiveData<String>) = bind(data) { root.findViewById<TextView>(id).text = it }

    protected fun click(id: Int, action: () -> Unit) = root.findViewById<View>(id).setOnClickListener { action() }

    /** The payway pair: the chosen one is marked. */
    protected fun payway(wechat: Boolean) {
        root.findViewById<View>(com.brivalio.v.show.R.id.tv_pay_wechat).isSelected = wechat
        root.findViewById<View>(com.brivalio.v.show.R.id.tv_pay_alipay).isSelected = !wechat
    }
}
