package unnamed

import android.app.Activity
import android.app.ProgressDialog

/** The one plain loading dialog of the app. */
@Suppress("DEPRECATION")
object LoadingHelper {
    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun show(activity: Activity?, msg: String) {
        if (activity == null || activity.isFinishing) return
        dismissLoading()
        dialog = ProgressDialog.show(activity, null, msg, true, false)
    }

    @JvmStatic
    fun dismissLoading() {
        // its activity may be gone already; nothing is left to close then
        runCatching { dialog?.dismiss() }
        dialog = null
    }

    @JvmStatic
    fun isShowing() = dialog?.isShowing == true
}
