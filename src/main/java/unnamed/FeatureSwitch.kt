package unnamed

import android.os.SystemClock
import com.garrilix.common.app.App

/** Repeated-tap gate: a key passes at most once per interval. */
object FeatureSwitch {
    private val lastPass get() = App.instance.tapTimes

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
