// Stand-in for MagicIndicator's CommonNavigator: a row of title views with the indicator drawn over it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context?) : FrameLayout(context) {
    var adapter: CommonNavigatorAdapter? = null
    /** Titles share the width evenly instead of taking their own widths. */
    var isAdjustMode = false
    private val titles = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var selected = 0

    /** Called by MagicIndicator once the navigator is set up. */
    fun build() {
        removeAllViews()
        titles.removeAllViews()
        val adapter = adapter ?: return
        // Titles sit in a plain LinearLayout, so titles wider than the navigator are clipped; the
        // library's CommonNavigator puts them in a HorizontalScrollView unless adjust mode is on.
        addView(titles, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (i in 0 until adapter.getCount()) {
            val lp = if (isAdjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            titles.addView(adapter.getTitleView(context, i) as View, lp)
        }
        indicator = adapter.getIndicator(context)
        (indicator as View?)?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        onPageSelected(selected)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val positions = (0 until titles.childCount).map {
            val v = titles.getChildAt(it)
            Rect(titles.left + v.left, titles.top + v.top, titles.left + v.right, titles.top + v.bottom)
        }
        indicator?.onPositionDataProvide(positions)
    }

    fun onPageSelected(position: Int) {
        selected = position
        val count = titles.childCount
        for (i in 0 until count) {
            val title = titles.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeSelected(i, count)
        }
        indicator?.onPageSelected(position)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }
}
