/*
 * Shows an anchored XPopup that only inflates the idiom tips layout.
 */
package com.garrilix.qws.ui.dialog

import android.content.Context
import com.garrilix.qws.R
import com.lxj.xpopup.core.AttachPopupView

class ToolIdiomPopDialog(context: Context): AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.tool_pop_idiom_tips
    }

}
