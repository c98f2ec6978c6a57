/*
 * Binds one entry of the user list. Setting item marks the binding dirty and asks for a rebind,
 * and executeBindings later writes the text and badge from the item and clears the mark.
 */
package com.garrilix.qws.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.qws.R

/** Binding for item_user: the entry's text and its badge. */
class ItemUserBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    private val text: TextView = root.findViewById(R.id.item_user_text)
    private val badge: View = root.findViewById(R.id.item_user_badge)
    private var dirty = false

    var item: ToolUserBean.AboutListBean? = null
        set(value) { field = value; invalidateAll() }

    override fun invalidateAll() { dirty = true; requestRebind() }
    override fun hasPendingBindings() = dirty
    override fun executeBindings() {
        dirty = false
        text.text = item?.text
        // The badge shows only when notice is true. A null item hides it and also empties the
        // text.
        badge.visibility = if (item?.notice == true) View.VISIBLE else View.GONE
    }
}
