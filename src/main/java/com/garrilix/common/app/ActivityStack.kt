/*
 * Keeps one process-wide instance that finishes a given activity, skipping null and any activity
 * already finishing.
 */
package com.garrilix.common.app

import android.app.Activity

class ActivityStack private constructor() {
    fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) activity.finish()
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }
}
