/*
 * Static shorthand for android.util.Log at debug and info level.
 */
package unnamed

import android.util.Log

object LogUtils2 {
    @JvmStatic
    fun d(tag: String, msg: String) = Log.d(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = Log.i(tag, msg)
}
