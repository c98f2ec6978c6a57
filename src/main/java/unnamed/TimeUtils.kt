/*
 * Minutes don't wrap at an hour, so 3725 seconds gives 62:05.
 */
package unnamed

import java.util.Locale

object TimeUtils {
    /** 125 -> "02:05" */
    fun formatMmss(seconds: Long): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}
