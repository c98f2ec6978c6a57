package unnamed

import android.os.SystemClock

/** Repeated-tap gate: a key passes at most once per interval. */
object FeatureSwitch {
    private val lastPass = HashMap<String, Long>()

    @JvmStatic
    @JvmOverloads
    fun isAllowed(key: String = "default", intervalMs: Long = 500): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastPass[key]
        if (last != null && now - last < intervalMs) return false
        lastPass[key] = now
        return true
    }
}
