/*
 * Tests how ApiRequest and IdiomApi report through RequestManagerFailKT: a parsed bean on the main
 * thread on success, a RequestFailModel carrying the server's code and message on an error answer,
 * and serverError false when no server answers. Callbacks arrive on the main looper after OkHttp's
 * threads finish, so each test waits with awaitMain.
 */
package com.garrilix.common.network

import android.os.Looper
import com.garrilix.common.bean.ToolCoupletBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {
    @get:Rule
    val backend = TestBackend()
    private var fail: RequestFailModel? = null

    @Test
    fun successDeliversTheParsedBeanOnTheMainThread() {
        var bean: ToolCoupletBean? = null
        var thread: Thread? = null
        // Records the callback's thread, which must be the main looper's, not an OkHttp worker.
        ApiRequest().requestCouplet(RequestManagerFailKT({ bean = it; thread = Thread.currentThread() }))
        TestBackend.awaitMain { bean != null }
        assertEquals(2, bean!!.dui_lian!!.size)
        assertSame(Looper.getMainLooper().thread, thread)
    }

    @Test
    fun serverErrorReachesOnFailedWithItsCodeAndMessage() {
        // The server has no question 999, so it answers with its 404 error.
        IdiomApi.create(BaseViewModel()).requestAnswer("999", RequestManagerFailKT({}, { fail = it }))
        TestBackend.awaitMain { fail != null }
        assertEquals(RequestFailModel(true, 404, "题目不存在"), fail)
    }

    @Test
    fun networkErrorReachesOnFailed() {
        // With the server stopped, the call fails to connect instead of getting an error answer.
        StubServer.stop()
        ApiRequest().requestCouplet(RequestManagerFailKT({}, { fail = it }))
        TestBackend.awaitMain { fail != null }
        assertFalse(fail!!.serverError)
    }
}
