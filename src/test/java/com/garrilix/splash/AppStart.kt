package com.garrilix.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.garrilix.common.network.TestBackend
import com.garrilix.splash.activity.LauncherActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.SpUtils
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): the backend stand-in, then the launcher under
 * Robolectric up to the screen it opens; prints that screen's texts and draws it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun start() {
        // as after the first start, when the login page has been seen
        SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        TestBackend.awaitMain { launcher.isFinishing }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // let the first page's requests answer
        val end = System.currentTimeMillis() + 1500
        TestBackend.awaitMain { System.currentTimeMillis() > end }
        // the screen and the popups over it, each in its window, bottom first
        val root = screen.window.decorView
        val windows = WindowManagerGlobal.getInstance().windowViews.let { it.drop(it.indexOf(root)) }
        println("== ${screen.javaClass.simpleName}")
        windows.flatMap(::texts).forEach(::println)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        windows.forEach { it.draw(Canvas(bitmap)) }
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
