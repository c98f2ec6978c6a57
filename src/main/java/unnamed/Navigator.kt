package unnamed

import android.app.Activity
import android.content.Intent

class Navigator {
    /** Opens a page of the app's backend in the in-app browser. */
    fun openUrl(url: String, activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent().setClassName(activity, "com.garrilix.common.webview.WebActivity").putExtra("web_url", url))
    }

    companion object {
        val instance = Navigator()
    }
}
