package com.garrilix.common.app

import android.app.Application
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        // The application context, for helpers that have no other one.
        lateinit var context: Context
    }
}
