package unnamed

import android.app.Activity
import com.garrilix.common.bean.LoginBean
import com.google.gson.Gson

/** Finishes a sign-in: keeps the session's token and user for the requests that need them. */
class Navigator {
    fun loginWithToken(login: LoginBean?, activity: Activity?) {
        SpUtils.putString(KEY_TOKEN, login?.token ?: return)
        SpUtils.putString(KEY_USER, Gson().toJson(login.user))
    }

    companion object {
        val instance = Navigator()
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user"
    }
}
