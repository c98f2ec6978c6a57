/*
 * Calls onFailed and onSuccess of both callback types directly, with no network. RequestCallback
 * toasts a server error but not 等待处理 with code 1. RequestManagerFailKT passes data and failures on
 * with no toast. In every case the failure reaches the second lambda as a RequestFailModel.
 */
package com.garrilix.common.network.mvvm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestCallbackTest {
    private val failures = mutableListOf<RequestFailModel>()

    @Test
    fun failureIsToastedAndHandedOn() {
        RequestCallback<String>({}, { failures += it }).onFailed(true, 500, "服务器错误")
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(RequestFailModel(true, 500, "服务器错误")), failures)
    }

    @Test
    fun waitingMessageIsNotToasted() {
        RequestCallback<String>({}, { failures += it }).onFailed(false, 1, "等待处理")
        // No toast, yet the failure is still recorded exactly once.
        assertNull(ShadowToast.getLatestToast())
        assertEquals("等待处理", failures.single().errMsg)
    }

    @Test
    fun silentCallbackHandsOnWithoutToast() {
        var data: String? = null
        val callback = RequestManagerFailKT<String>({ data = it }, { failures += it })
        callback.onSuccess("ok", 0, null)
        callback.onFailed(false, 404, "not found")
        assertEquals("ok", data)
        // Neither the success nor the failure raised a toast.
        assertNull(ShadowToast.getLatestToast())
        assertEquals(404, failures.single().errCode)
    }
}
