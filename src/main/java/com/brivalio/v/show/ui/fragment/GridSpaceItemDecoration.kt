/*
 * Adds the same margin on every side of each card below the adapter's headers.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import unnamed.DensityUtils

/** Even gaps around the feed's cards; the header row keeps none. */
class GridSpaceItemDecoration(context: Context, private val adapter: DPDramaVideoAdapter) : RecyclerView.ItemDecoration() {
    private val half = DensityUtils.dp2px(context, 4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 4dp per side makes 8dp between neighbouring cards and 4dp at the list's edges.
        if (parent.getChildAdapterPosition(view) >= adapter.headerLayoutCount) outRect.set(half, half, half, half)
    }
}
