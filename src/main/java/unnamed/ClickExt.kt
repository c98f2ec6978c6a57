package unnamed

import android.os.SystemClock
import android.view.View

/** Click listener that ignores taps within [interval] ms of the last one it ran. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        if (last != 0L && now - last < interval) return@setOnClickListener
        last = now
        action(it)
    }
}
