package com.garrilix.common.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/** A plain centred dialog around a page's own view. */
class CommonDialog(activity: Activity, cancelable: Boolean) : Dialog(activity) {
    init {
        setCancelable(cancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** The window takes the view's own width (its layout root's, kept by inflating with a parent). */
    fun setCustomView(view: View) {
        val width = view.layoutParams.width
        setContentView(view)
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
