// Stands in for BaseRecyclerViewAdapterHelper 3.x's BaseMultiItemQuickAdapter: a layout per MultiItemEntity.itemType.
package com.chad.library.adapter.base

import android.util.SparseIntArray
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(0, data) {

    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    /**
     * An unregistered type gives 0, so inflating fails; the library throws
     * IllegalArgumentException naming the type first.
     */
    override fun getLayoutId(viewType: Int): Int = layouts.get(viewType)
}
