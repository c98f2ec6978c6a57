/*
 * Reads the installed package's version code through the app-wide context.
 */
package unnamed

import com.garrilix.common.app.App

object AppUtils {
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionCode
}
