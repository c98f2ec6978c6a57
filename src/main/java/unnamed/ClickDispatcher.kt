package unnamed

import android.os.SystemClock
import org.aspectj.lang.ProceedingJoinPoint

/** The click aspect: runs the click body unless the same listener was tapped too recently. */
class ClickDispatcher private constructor() {
    private var lastTarget: Any? = null
    private var lastTime = 0L

    fun dispatch(joinPoint: ProceedingJoinPoint) {
        val now = SystemClock.uptimeMillis()
        if (joinPoint.target === lastTarget && now - lastTime < INTERVAL_MS) return
        lastTarget = joinPoint.target
        lastTime = now
        joinPoint.proceed()
    }

    companion object {
        private const val INTERVAL_MS = 500L
        private val instance = ClickDispatcher()

        @JvmStatic
        fun getInstance() = instance
    }
}
