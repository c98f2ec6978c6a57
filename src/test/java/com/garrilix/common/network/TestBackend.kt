package com.garrilix.common.network

import android.os.Looper
import com.garrilix.common.network.mvvm.ApiRequest
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** JUnit rule: the backend stand-in on a free port for each test, with the app pointed at it. */
class TestBackend : ExternalResource() {
    override fun before() {
        StubServer.start(0)
        ApiRequest.baseUrl = StubServer.url()
    }

    override fun after() {
        // no answer of this test may reach the next one
        awaitIdle()
        StubServer.stop()
        ApiRequest.baseUrl = null
    }

    companion object {
        /** Runs the main looper until [done] holds: responses are posted to it from OkHttp's threads. */
        fun awaitMain(timeoutMs: Long = 5000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "no answer from the backend stand-in" }
                Thread.sleep(5)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** Runs the main looper until the app has no request in flight and has handled every answer. */
        fun awaitIdle() {
            val client = ApiRequest::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient
            awaitMain { client.dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        }
    }
}
