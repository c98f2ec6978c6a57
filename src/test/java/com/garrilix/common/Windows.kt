package com.garrilix.common

import android.view.View
import android.view.WindowManagerGlobal

/** A view by id in the topmost window that holds it: popups and dialogs have windows of their own. */
fun <T : View> windowView(id: Int): T? =
    WindowManagerGlobal.getInstance().windowViews.asReversed().firstNotNullOfOrNull { it.findViewById<T>(id) }
