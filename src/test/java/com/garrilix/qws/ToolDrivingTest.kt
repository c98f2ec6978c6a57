/*
 * Robolectric tests of the driving-test tab, ToolDrivingTestFragment, and the answer screens it
 * opens. A lazy home controller builds the tab once per test. start() presses the start button on
 * one page of its ViewPager and hosts the answer activity that press starts. question(), rows()
 * and pick() reach the option views of one question in the ViewPager2. stats() brings home back to
 * the front and reads its counts, and choose() switches licence type through the title popup.
 * Progress is cached in SpUtils, and the practice test reads that cache with the server stopped.
 */
package com.garrilix.qws

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.bean.DriveQuestionBean
import com.garrilix.common.network.TestBackend
import com.garrilix.common.windowView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.ui.adapter.ToolDriveAnswerAdapter
import com.garrilix.qws.ui.fragment.ToolDrivingTestFragment
import com.garrilix.qws.widget.DriveKVTextView
import com.garrilix.qws.widget.DriveOptionView
import com.garrilix.qws.widget.DriveQAView
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer
import java.time.Duration

/**
 * The driving-test tab and its answer screen, against the backend stand-in (c1 科目一: 3 questions, all "B";
 * c2 takes two of them, under the same ids).
 */
@RunWith(RobolectricTestRunner::class)
class ToolDrivingTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Lazy, so the tab is built on first use and every later call gets the same controller.
     */
    private val home: ActivityController<BaseReplaceFragmentActivity> by lazy {
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(ToolDrivingTestFragment(), launcher)
        opened(launcher)
    }

    /**
     * Hosts the Intent the given activity last started, which opens both the tab and each answer
     * screen.
     */
    private fun opened(from: Activity) = Robolectric.buildActivity(
        BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup()

    /**
     * Advances the main looper's clock by ms, 1 s by default, running any work due in that time.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts page [page] (0 order practice, 1 timed test) for 科目一 and waits for its questions. */
    private fun start(page: Int): Activity {
        val pager = home.get().findViewById<ViewPager>(R.id.vp_drive)
        // Of the pages built, order practice is the one holding a dkvt3 view and the timed test
        // the one without it.
        val view = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { (it.findViewById<View>(R.id.dkvt3) != null) == (page == 0) }
        view.findViewById<View>(R.id.btn_start_Answer).performClick()
        val answer = opened(home.get()).get()
        // Questions come from the backend or the cache, so loading is judged by the adapter count.
        TestBackend.awaitMain { answerPager(answer).adapter!!.itemCount > 0 }
        return answer
    }

    private fun answerPager(a: Activity) = a.findViewById<ViewPager2>(R.id.vp_answer)

    private fun question(a: Activity, pos: Int): DriveQAView {
        idle()
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        val rv = answerPager(a).getChildAt(0) as RecyclerView
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView as DriveQAView
    }

    /**
     * Depth-first, so rows come in layout order and index 0 is option A.
     */
    private fun rows(v: View): List<DriveOptionView> = when (v) {
        is DriveOptionView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * letter - 'A' maps 'A' to 0 and 'B' to 1.
     */
    private fun pick(a: Activity, pos: Int, letter: Char) = rows(question(a, pos))[letter - 'A'].performClick()

    /** The home page's stats after it comes back to the front. */
    private fun stats(page: Int): List<String> {
        // Pause then resume brings the tab back to the front, as after an answer screen closes.
        home.pause().resume()
        val pager = home.get().findViewById<ViewPager>(R.id.vp_drive)
        val view = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { (it.findViewById<View>(R.id.dkvt3) != null) == (page == 0) }
        // mapNotNull drops labels the page lacks: the timed page has no dkvt3 and yields two
        // values.
        return listOf(R.id.dkvt1, R.id.dkvt2, R.id.dkvt3).mapNotNull {
            view.findViewById<DriveKVTextView>(it)?.valueView?.text?.toString()
        }
    }

    /** Picks licence type [type] from the list the title opens. */
    private fun choose(type: String) {
        home.get().findViewById<View>(R.id.tv_drive_title).performClick()
        // The type list is the last popup showing in the home activity, and its children are
        // TextView rows.
        val list = BasePopupView.showingIn(home.get()).last().popupImplView as ViewGroup
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == type }.performClick()
    }

    // a popup's text is in a window of its own
    private fun text(a: Activity, id: Int) = (a.findViewById(id) ?: windowView<TextView>(id)!!).text.toString()

    @Test
    fun orderPracticeCachesResumesAndCountsAnswers() {
        val first = start(0)
        assertEquals(3, answerPager(first).adapter!!.itemCount)
        pick(first, 0, 'A')
        pick(first, 1, 'B')
        idle()
        // A wrong A on question 0 and a right B on question 1 move the pager to index 2; stats
        // read 2 and 1 with 50%, 1 of 2.
        assertEquals(2, answerPager(first).currentItem)
        assertEquals(listOf("2", "1", "50%"), stats(0))

        // Waits for c1's saved page key to reach -1 before the screen is finished.
        TestBackend.awaitMain { unnamed.SpUtils.getInt("DRIVE_LOAD_PAGE_1_c1", 0) == -1 }
        first.finish()
        // c2 takes c1's 科目一 paper, so its questions share c1's ids and are cached beside them
        choose("c2")
        val shared = start(0)
        assertEquals(2, answerPager(shared).adapter!!.itemCount)
        TestBackend.awaitMain { unnamed.SpUtils.getInt("DRIVE_LOAD_PAGE_1_c2", 0) == -1 }
        shared.finish()
        choose("c1")

        // the next run reads the cache and needs no backend
        StubServer.stop()
        // With the server stopped this run must load from the cache, and it resumes at index 2.
        val second = start(0)
        assertEquals(3, answerPager(second).adapter!!.itemCount)
        assertEquals(2, answerPager(second).currentItem)
        assertEquals(View.GONE, question(second, 2).btnNext.visibility)
        // a later page makes the last question an earlier one, with its next button
        (answerPager(second).adapter as ToolDriveAnswerAdapter).appendItems(listOf(DriveQuestionBean()))
        assertEquals(View.VISIBLE, question(second, 2).btnNext.visibility)
    }

    @Test
    fun timedTestFinishesThroughTheButton() {
        val test = start(1)
        pick(test, 0, 'B')
        // Picking B moves on; the progress reads 2/3.
        assertEquals("2/3", text(test, R.id.tv_progress_value))
        // Pressing next on the unanswered question 1 ends the test: score 1, counts 1, 1 and 2,
        // then 1 and 1 on the tab.
        question(test, 1).btnNext.performClick()
        idle()
        assertEquals(listOf("1", "1题", "1题", "2题"),
            listOf(R.id.tv_score, R.id.tv_value1, R.id.tv_value2, R.id.tv_value3).map { text(test, it) })
        windowView<View>(R.id.btn_gohome)!!.performClick()
        assertTrue(test.isFinishing)
        assertEquals(listOf("1", "1"), stats(1))
    }

    @Test
    fun timedTestEndsWhenTheTimeIsUp() {
        val test = start(1)
        // Runs 45 minutes of clock in one step; with no answers the countdown reads 00:00 and the
        // score is 0.
        idle(45 * 60 * 1000L)
        assertEquals("00:00", text(test, R.id.tv_timedown_value))
        assertEquals("0", text(test, R.id.tv_score))
        assertEquals(listOf("1", "0"), stats(1))
    }
}
