/*
 * Shows short or long toasts through the app-wide context, so callers need no activity.
 */
package unnamed

import android.widget.Toast
import com.garrilix.common.app.App

object ToastUtils {
    @JvmStatic
    fun showShort(msg: CharSequence?) = Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showLong(msg: CharSequence?) = Toast.makeText(App.context, msg, Toast.LENGTH_LONG).show()
}
