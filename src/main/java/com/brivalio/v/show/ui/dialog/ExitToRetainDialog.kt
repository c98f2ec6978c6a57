/*
 * Asks the user to confirm leaving through an XPopup confirm dialog with a custom layout, and runs
 * a callback once the user confirms.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

@SuppressLint("ViewConstructor")
class ExitToRetainDialog(
    context: FragmentActivity,
    private val title: String,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    private fun onConfirmClicked(dialog: ExitToRetainDialog) {
        dialog.dismiss()
        confirmCallback()
    }

    /**
     * Builds and shows a separate confirm popup in place of this view. Confirming dismisses this
     * dialog and then calls confirmCallback.
     */
    override fun show(): BasePopupView {
        val builder = XPopup.Builder(context)
        return builder.asConfirm(title, "", "", "", {
            onConfirmClicked(this)
        }, null, false, R.layout.dialog_exit_to_retain).show()
    }
}
