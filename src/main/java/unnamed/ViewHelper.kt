/*
 * The height is written back through layoutParams so the view lays out again.
 */
package unnamed

import android.view.View

object ViewHelper {
    fun setHeight(view: View, height: Int) {
        // A view without layout params is left unchanged.
        val lp = view.layoutParams ?: return
        lp.height = height
        view.layoutParams = lp
    }
}
