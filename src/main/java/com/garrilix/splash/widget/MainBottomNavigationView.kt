package com.garrilix.splash.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The main screen's bar: the configuration names up to six tabs, one more than BottomNavigationView takes. */
class MainBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {
    override fun getMaxItemCount() = 6
}
