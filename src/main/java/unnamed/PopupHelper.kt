package unnamed

import android.app.Activity
import com.lxj.xpopup.XPopup

/** The app's popup builder: closes only through its own buttons. */
object PopupHelper {
    @JvmStatic
    fun createBuilder(activity: Activity): XPopup.Builder =
        XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true)
}
