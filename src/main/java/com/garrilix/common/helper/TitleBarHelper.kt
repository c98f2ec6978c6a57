package com.garrilix.common.helper

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.garrilix.common.R

object TitleBarHelper {
    /** Back arrow that closes the page; the bar shows only when [showTopBar]. */
    fun initTitleBar(activity: AppCompatActivity, toolbar: Toolbar, showTopBar: Boolean) {
        toolbar.setNavigationIcon(R.mipmap.ic_back_arrow)
        toolbar.setNavigationOnClickListener { activity.finish() }
        toolbar.visibility = if (showTopBar) View.VISIBLE else View.GONE
    }
}
