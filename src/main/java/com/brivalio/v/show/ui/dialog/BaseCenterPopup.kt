package com.brivalio.v.show.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

/** The app's centre popups. */
open class BaseCenterPopup(context: Context) : CenterPopupView(context)
