package unnamed

import android.os.Handler
import android.os.Looper

/** A piece of work run later on the main thread by [TaskScheduler]. */
abstract class DelayedTask : Runnable

object TaskScheduler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: DelayedTask) = postDelayed(task, 0)

    @JvmStatic
    fun postDelayed(task: DelayedTask, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }
}
