/*
 * Gives typed reads and writes over one private preferences file, sp_utils. A read returns the
 * caller's default when the key is missing. Writes are applied asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.App

/** The app's one SharedPreferences store. */
object SpUtils {
    /**
     * Fetched from App.context on every access, so App.context must be set before the first call.
     */
    private val sp: SharedPreferences
        get() = App.context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)

    @JvmStatic
    fun getInt(key: String, def: Int = 0) = sp.getInt(key, def)

    /**
     * Never returns null: a missing key or a stored null yields def, which is empty by default.
     */
    @JvmStatic
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun clear() = sp.edit().clear().apply()
}
