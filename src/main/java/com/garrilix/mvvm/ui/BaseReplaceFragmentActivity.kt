package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Hosts one fragment full screen. */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // after a re-creation the fragment manager restores the fragment itself
        if (savedInstanceState != null) return
        val fragment = pending.remove(intent.getIntExtra(KEY_ID, -1)) ?: return finish()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val KEY_ID = "fragment_id"
        // a fragment instance can't travel in an Intent: it waits here until its host starts
        private val pending = HashMap<Int, Fragment>()
        private var nextId = 0

        @JvmStatic
        @JvmOverloads
        fun start(
            fragment: Fragment,
            activity: Activity?,
            bundle: Bundle? = null,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            if (activity == null) return
            if (bundle != null) fragment.arguments = bundle
            val id = nextId++
            pending[id] = fragment
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java).putExtra(KEY_ID, id)
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }
    }
}
