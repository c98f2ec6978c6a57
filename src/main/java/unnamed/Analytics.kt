package unnamed

import android.content.Context
import android.util.Log

/** Page and event names, recorded through the log (the analytics service is not rebuilt). */
class Analytics private constructor() {
    fun onEvent(context: Context?, eventId: String) = Log.i(TAG, "event $eventId")

    fun onPageStart(context: Context?, page: String) = Log.i(TAG, "page start $page")

    fun onPageEnd(context: Context?, page: String) = Log.i(TAG, "page end $page")

    companion object {
        private const val TAG = "Analytics"
        private val instance = Analytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
