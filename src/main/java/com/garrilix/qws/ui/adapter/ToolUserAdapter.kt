/*
 * Binds each user row through data binding, setting the item variable on ItemUserBinding; when the
 * holder has no binding, nothing is set.
 */
package com.garrilix.qws.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.qws.R
import com.garrilix.qws.databinding.ItemUserBinding

class ToolUserAdapter :
    BaseQuickAdapter<ToolUserBean.AboutListBean, BaseDataBindingHolder<ItemUserBinding>>(R.layout.item_user) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemUserBinding>,
        item: ToolUserBean.AboutListBean
    ) {
        holder.dataBinding?.let {
            it.item = item
        }
        // Running the pending bindings right away updates the row during this bind call, instead
        // of on a later frame, so a recycled row does not briefly show its old item.
        holder.dataBinding?.executePendingBindings()
    }
}
