/*
 * Current wall-clock time in milliseconds since the epoch.
 */
package unnamed

object TimeHelper {
    fun now() = System.currentTimeMillis()
}
