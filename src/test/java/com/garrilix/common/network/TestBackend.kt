package com.garrilix.common.network

import android.os.Looper
import com.garrilix.common.network.mvvm.ApiRequest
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
    }
}
