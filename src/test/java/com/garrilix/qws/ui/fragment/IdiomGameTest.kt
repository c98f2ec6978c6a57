/*
 * Robolectric tests that play the idiom game from the brush page to the answer screen, with
 * TestBackend as a JUnit rule serving the questions. openAnswer follows two started activities and
 * keeps the answer fragment's binding, and openLoaded then waits on the main looper until the grid
 * has cells. The cells and keys getters re-read the adapters on each access, so every assertion
 * sees the state left by the latest tap. Taps go through tap, which idles the main looper before
 * looking up the view holder so that pending adapter updates and layout have run.
 */
package com.garrilix.qws.ui.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.databinding.DialogIdiomInfoBinding
import com.garrilix.qws.databinding.ToolFragmentIdiomAnswerBinding
import com.garrilix.qws.ui.adapter.ToolAnswerIdiomAdapter
import com.garrilix.qws.ui.adapter.ToolAnswerIdiomKeyAdapter
import com.garrilix.qws.ui.adapter.ToolAnswerResultAdapter
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class IdiomGameTest {
    @get:Rule
    val backend = TestBackend()

    private lateinit var answerActivity: Activity
    private lateinit var db: ToolFragmentIdiomAnswerBinding
    /**
     * Status 2 is what a correctly filled idiom's cells get and 3 what a wrongly filled one's get,
     * as the first test checks.
     */
    private val cells get() = (db.idiomGrid.adapter as ToolAnswerIdiomAdapter).data
    /**
     * A key is still offered while it is neither hide nor complete; tapKey picks only among those.
     */
    private val keys get() = (db.keyList.adapter as ToolAnswerIdiomKeyAdapter).data

    /** The next activity [from] started, with its fragment. */
    private fun startedFrom(from: Activity) =
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** Brush page -> its button -> the answer screen with question 1: 一心一意 (_心一_) and 三心二意 (三心__), keys 一 二 意 意. */
    private fun openAnswer() {
        val start = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // start only records an intent on the throwaway activity, and startedFrom builds the
        // activity that intent names.
        BaseReplaceFragmentActivity.start(ToolBrushIdiomFragment(), start)
        val brush = startedFrom(start)
        val page = brush.supportFragmentManager.fragments[0].requireView() as ViewGroup
        // The first ShapeTextView under the brush page's root is the button that starts the answer
        // screen.
        page.children.first { it is ShapeTextView }.performClick()
        answerActivity = startedFrom(brush)
        db = ((answerActivity as BaseReplaceFragmentActivity).supportFragmentManager.fragments[0] as ToolIdiomAnswerFragment).mDatabind
    }

    private fun openLoaded() {
        openAnswer()
        // The questions load asynchronously, so an empty grid means the load is still running.
        TestBackend.awaitMain { cells.isNotEmpty() }
    }

    private fun tap(list: RecyclerView, position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // The !! throws if the row at position has not been laid out.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Used keys are skipped, so a second tapKey("意") reaches the other 意 key.
     */
    private fun tapKey(text: String) = tap(db.keyList, keys.indexOfFirst { it.answer_str == text && !it.hide && !it.complete })

    /**
     * With 一心一意 shown as _心一_, the keys 一 and then 意 fill both blanks in order.
     */
    private fun fillFirstRight() {
        tapKey("一")
        tapKey("意")
        // The check runs after the taps, so the test waits for cell 0 to turn 2.
        TestBackend.awaitMain { cells[0].status == 2 }
    }

    @Test
    fun rightIdiomIsMarkedWrongOneReturnsItsKeysAndAllRightShowsTheAnswers() {
        openLoaded()
        fillFirstRight()
        // Cells 0 to 3 are the first idiom, now all 2; cells 4 to 7 are 三心__, whose given
        // characters read 1 and whose blanks read 0.
        assertEquals(listOf(2, 2, 2, 2, 1, 1, 0, 0), cells.map { it.status })
        tapKey("意")
        tapKey("二")
        // 意 then 二 fills 三心意二, so both blank cells read 3.
        assertEquals(listOf(3, 3), cells.subList(6, 8).map { it.status })
        // The wrong answer's keys come back: of 一 二 意 意, only 二 and 意 are offered again.
        assertEquals(2, keys.count { !it.hide && !it.complete })
        assertEquals(View.GONE, db.resultFrame.visibility)
        tapKey("二")
        tapKey("意")
        assertEquals(List(8) { 2 }, cells.map { it.status })
        // The result frame appears only once every cell reads 2.
        assertEquals(View.VISIBLE, db.resultFrame.visibility)
        assertEquals(listOf("一心一意", "三心二意"), (db.resultList.adapter as ToolAnswerResultAdapter).data.map { it.name })
    }

    @Test
    fun failedLoadShowsTheDefaultPageWhoseRetryReloads() {
        // With the server stopped before the screen opens, the first load fails.
        StubServer.stop()
        openAnswer()
        val retry = db.boardFrame.findViewById<View>(com.garrilix.common.R.id.default_page_retry)
        TestBackend.awaitMain { retry?.isShown == true }
        StubServer.start(0)
        // The server comes back at a new address, so baseUrl must point at it before retry.
        ApiRequest.baseUrl = StubServer.url()
        retry.performClick()
        TestBackend.awaitMain { cells.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(retry.isShown)
    }

    @Test
    fun answeredIdiomOpensItsInfoAndCollectsItOnce() {
        openLoaded()
        fillFirstRight()
        // Cell 0 belongs to the idiom answered right, so tapping it opens its info popup.
        tap(db.idiomGrid, 0)
        val popup = BasePopupView.showingIn(answerActivity).first()
        val info = DataBindingUtil.bind<DialogIdiomInfoBinding>(popup.popupImplView)!!
        // The info text loads asynchronously after the popup shows.
        TestBackend.awaitMain { info.statementContent.text.isNotEmpty() }
        // tvWord2 holds the second character of 一心一意.
        assertEquals("心", info.layoutNewSingleIdiom.tvWord2.text)
        info.collectButton.performClick()
        val idiom = StubServer.DB["idioms"]!!.asJsonObject.getAsJsonArray("idioms")[0].asJsonObject
        // Reads the stub server's own data, so this passes only once the collect request has
        // reached it.
        TestBackend.awaitMain { idiom["is_collection"].asInt == 1 }
        // The disabled button is what keeps the idiom from being collected twice.
        assertFalse(info.collectButton.isEnabled)
    }
}
