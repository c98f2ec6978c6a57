package unnamed

import android.app.Activity
import android.content.Intent
import com.garrilix.common.bean.LoginBean
import com.google.gson.Gson

/** Finishes a sign-in: keeps the session's token and user for the requests that need them. */
class Navigator {
    fun loginWithToken(login: LoginBean?, activity: Activity?) {
        SpUtils.putString(KEY_TOKEN, login?.token ?: return)
        SpUtils.putString(KEY_USER, Gson().toJson(login.user))
    }

    /** Opens a page of the app's backend in the in-app browser. */
    fun openUrl(url: String, activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent().setClassName(activity, "com.garrilix.common.webview.WebActivity").putExtra("web_url", url))
    }

    companion object {
        val instance = Navigator()
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user"
    }
}
