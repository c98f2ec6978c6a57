package com.garrilix.splash.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.AdConfig
import unnamed.RouterHelper
import unnamed.SpUtils

/** The start: loads the app configuration, then the login page the first time and the main screen after. */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdConfig.load {
            // the main screen also while the login page has no route yet
            if (SpUtils.getBoolean("KEY_IS_JUMP_LOGIN_PAGE") || RouterHelper.instance.navigate(LOGIN) == null) {
                RouterHelper.navigation("/library_mvvm/MainActivity")
            }
            finish()
        }
    }

    companion object {
        const val LOGIN = "/app/LoginActivity"
    }
}
