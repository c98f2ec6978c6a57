// Stand-in for MagicIndicator's IPagerIndicator: a View drawn over the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.graphics.Rect

interface IPagerIndicator {
    /** Bounds of each title in the navigator, in page order; given again after every layout. */
    fun onPositionDataProvide(positions: List<Rect>)
    fun onPageSelected(position: Int)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
