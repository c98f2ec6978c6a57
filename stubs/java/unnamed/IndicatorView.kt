// Stand-in for MagicIndicator's IPagerIndicator (called IndicatorView here): a View drawn over the titles.
package unnamed

import android.graphics.Rect

interface IndicatorView {
    /** Bounds of each title in the navigator, in page order; given again after every layout. */
    fun onPositionDataProvide(positions: List<Rect>)
    fun onPageSelected(position: Int)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
