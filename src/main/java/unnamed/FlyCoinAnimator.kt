/*
 * Flies a copy of a coin image from one view to another. It reads the window positions of the
 * source, the target and the container, and turns them into offsets inside the container. It then
 * slides the copy there while shrinking it to half size, and removes it at the end.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** One coin flies from [from] to [to]: a copy of the coin image moves over [container] and is removed. */
object FlyCoinAnimator {
    @JvmStatic
    fun fly(from: View, to: View, activity: Activity, container: ViewGroup, durationSec: Float) {
        // Only an ImageView source can be copied, because its drawable is reused.
        if (activity.isFinishing || from !is ImageView) return
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        val origin = IntArray(2).also { container.getLocationInWindow(it) }
        val coin = ImageView(activity).apply { setImageDrawable(from.drawable) }
        container.addView(coin, ViewGroup.LayoutParams(from.width, from.height))
        // The copy's x and y are in the container's coordinates. A coin at window x 300 over a
        // container at 100 starts at x 200.
        coin.x = (start[0] - origin[0]).toFloat()
        coin.y = (start[1] - origin[1]).toFloat()
        // With durationSec 0.8 the animation runs 800 ms. The end action removes the copy, so
        // repeated flights leave no views behind.
        coin.animate().x((end[0] - origin[0]).toFloat()).y((end[1] - origin[1]).toFloat())
            .scaleX(0.5f).scaleY(0.5f).setDuration((durationSec * 1000).toLong())
            .withEndAction { container.removeView(coin) }.start()
    }
}
