/*
 * Reports the display width and height in pixels.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

object ScreenUtils {
    /**
     * A null context falls back to the system-wide Resources' display metrics.
     */
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun getScreenWidth(context: Context?) = metrics(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?) = metrics(context).heightPixels
}
