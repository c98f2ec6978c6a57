/*
 * Measures and empties the internal and external cache folders. The suspend functions move the
 * file work onto the IO dispatcher, while clearNow does the same deletion on the caller's thread.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Size and clearing of the app's cache folders (internal and external cache). */
object CacheUtils {
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /**
     * Recurses into folders; a folder whose listing fails counts as 0 bytes.
     */
    private fun size(f: File): Long = if (f.isDirectory) f.listFiles().orEmpty().sumOf(::size) else f.length()

    /** Total in bytes. */
    suspend fun getTotalCacheSize(context: Context): Int = withContext(Dispatchers.IO) {
        // Caps the total at Int.MAX_VALUE, so a cache of 3 GB reports that cap instead of wrapping
        // to a negative number.
        dirs(context).sumOf(::size).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }

    suspend fun clearCache(context: Context) = withContext(Dispatchers.IO) { clearNow(context) }

    /**
     * Deletes each folder's contents but keeps the folder itself.
     */
    fun clearNow(context: Context) = dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}
