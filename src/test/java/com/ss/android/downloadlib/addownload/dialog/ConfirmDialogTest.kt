/*
 * Tests that ConfirmDialog passes confirm, cancel and back to its listener once each, and drops a
 * repeated tap. choices records the listener calls in order across all three dialogs. button reads
 * the first child of the dialog's content view, where child 1 confirms and child 2 cancels.
 */
package com.ss.android.downloadlib.addownload.dialog

import android.app.Activity
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
    private val choices = mutableListOf<String>()

    private fun open(): ConfirmDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = ConfirmDialog(activity, "下载?", object : ConfirmDialog.Listener {
            override fun onConfirm() { choices += "confirm" }
            override fun onCancel() { choices += "cancel" }
        })
        dialog.show()
        return dialog
    }

    private fun ConfirmDialog.button(index: Int) =
        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(index)

    @Test
    fun tapsAndBackReachTheirHandlersAndARepeatedTapIsDropped() {
        val first = open()
        first.button(1).performClick()
        // This second tap on the dismissed dialog reaches no handler.
        first.button(1).performClick()
        assertEquals(listOf("confirm"), choices)
        assertFalse(first.isShowing)

        // Advances the main looper clock one second, so the next dialog's tap is not taken as a
        // repeat of the last.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val second = open()
        second.button(2).performClick()
        assertEquals(listOf("confirm", "cancel"), choices)
        assertFalse(second.isShowing)

        val third = open()
        third.onBackPressed()
        // Runs the work that back posts before the cancel is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("confirm", "cancel", "cancel"), choices)
        assertFalse(third.isShowing)
    }
}
