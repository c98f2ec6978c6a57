/*
 * A singleton that clears the app's cache folders right away, on the calling thread, through
 * CacheUtils.clearNow.
 */
package unnamed

import com.garrilix.common.app.App

class CacheManager private constructor() {
    fun clear() = CacheUtils.clearNow(App.context)

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
