/*
 * Shows watched dramas with a BaseQuickAdapter that binds each card through
 * DPDramaVideoAdapter.bindDrama, along with the episode reached. It starts with a horizontal
 * LinearLayoutManager, and callers may set another one after construction. Taps go to the single
 * listener set by setOnDpdrameItemPlayListener, with the drama and its position.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.DensityUtils

/** Watched dramas as cards, a horizontal strip unless given another layout manager. */
class DramaHistoryRecycerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    fun interface OnDpdrameItemPlayListener {
        fun onItemPlay(item: DPDrama, position: Int)
    }

    private var playListener: OnDpdrameItemPlayListener? = null
    private val cardWidth = DensityUtils.dp2px(context, 100f)

    private val historyAdapter = object : BaseQuickAdapter<DPDrama, BaseViewHolder>(R.layout.item_dpdrama_video) {
        override fun convert(holder: BaseViewHolder, item: DPDrama) {
            // GridLayoutManager extends LinearLayoutManager, so only a grid is tested. In a grid
            // the cell width is left to the layout; otherwise each card is 100dp wide.
            if (layoutManager !is androidx.recyclerview.widget.GridLayoutManager) holder.itemView.layoutParams.width = cardWidth
            DPDramaVideoAdapter.bindDrama(holder, item, "看到第${item.current}集")
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = historyAdapter
        // With no listener set, taps do nothing.
        historyAdapter.setOnItemClickListener { _, _, position -> playListener?.onItemPlay(historyAdapter.getItem(position), position) }
    }

    /**
     * Replaces the shown items.
     */
    fun setList(list: MutableList<DPDrama>) = historyAdapter.setList(list)

    fun setOnDpdrameItemPlayListener(listener: OnDpdrameItemPlayListener) {
        playListener = listener
    }
}
