/*
 * Builds a two-page pager whose pages are inflated once and kept for its lifetime: page 0 is the
 * sequence test and page 1 the time-limited test. On each page the user picks layout_subject1 or
 * layout_subject4, which toggles isSelected and stores the choice for that page. The start button
 * then reports the page and its choice to the listener. refreshStats fills each page's
 * DriveKVTextView values from JSON reports read through SpUtils. The order report there is the one
 * that ToolDriveAnswerAdapter writes.
 */
package com.garrilix.qws.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.GsonUtils
import com.garrilix.common.bean.DriveOrderTestReport
import com.garrilix.common.bean.DriveRandTestReport
import com.garrilix.qws.R
import com.garrilix.qws.widget.DriveKVTextView
import unnamed.SpUtils

class ToolDriveTestModePagerAdapter(val context: Context) : PagerAdapter() {

    /**
     * Holds the pages in page order, so getCount is always 2 and pos indexes this list directly.
     */
    private val views = ArrayList<View>()
    /**
     * Value 0 means layout_subject1 and 1 means layout_subject4. Page 0 stores its choice in
     * sequenceSelection and page 1 in timeLimitedSelection. notifySelected reads with the same
     * mapping, so each page reports its own choice.
     */
    private var timeLimitedSelection = 0
    private var sequenceSelection = 0
    /**
     * Kept as fields so refreshStats can write into the pages whether or not the pager has them
     * attached.
     */
    private val sequenceView: View
    private val timeLimitedView: View


    var listener: PageSelectListener? = null
    /**
     * index is the page: 0 reports the sequence choice, and any other value reports the
     * time-limited choice.
     */
    private fun notifySelected(index: Int) {
        if (index == 0) {
            listener?.onSubjectSelected(index, sequenceSelection)
        } else {
            listener?.onSubjectSelected(index, timeLimitedSelection)
        }
    }

    /**
     * The adapter never calls this itself, so the stats stay empty until a caller invokes it after
     * the stored reports change.
     */
    fun refreshStats() {
        loadOrderTestStats()
        loadRandTestStats()
    }

    private fun loadRandTestStats() {
        val existResult = SpUtils.getString("KEY_TOOL_DRIVE_RANDTEST_RESULT")
        val bean = GsonUtils.fromJson(existResult, DriveRandTestReport::class.java)
        // The check on testSize keeps the average from dividing by zero. With no report or no
        // tests, the earlier text is left unchanged.
        if (bean != null && bean.testSize > 0) {
            val dkvt1 = timeLimitedView.findViewById<DriveKVTextView>(R.id.dkvt1)
            val dkvt2 = timeLimitedView.findViewById<DriveKVTextView>(R.id.dkvt2)
            dkvt1.valueView.text = bean.testSize.toString()
            // The average uses integer division: a total score of 250 over 3 tests shows 83.
            dkvt2.valueView.text = (bean.score / bean.testSize).toString()
        }
    }

    private fun loadOrderTestStats() {
        val existResult = SpUtils.getString("KEY_TOOL_DRIVE_ORDERTEST_RESULT")
        val bean = GsonUtils.fromJson(existResult, DriveOrderTestReport::class.java)
        // Nothing is written when there is no report or no answered questions, which also guards
        // the percentage below.
        if (bean != null && bean.doQuestionSize > 0) {
            val dkvt1 = sequenceView.findViewById<DriveKVTextView>(R.id.dkvt1)
            val dkvt2 = sequenceView.findViewById<DriveKVTextView>(R.id.dkvt2)
            val dkvt3 = sequenceView.findViewById<DriveKVTextView>(R.id.dkvt3)
            dkvt1.valueView.text = "${bean.doQuestionSize}"
            dkvt2.valueView.text = "${bean.doErrorSize}"
            // The error rate is rounded down to a whole percent: 3 errors out of 8 gives 300 / 8 =
            // 37%.
            dkvt3.valueView.text = "${bean.doErrorSize * 100 / bean.doQuestionSize}%"
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Each page is inflated without a parent, so it stays detached until instantiateItem adds
        // it to the container.
        sequenceView =
            inflater.inflate(R.layout.layout_viewpager_drive_test_sequence, null, false)
        timeLimitedView =
            inflater.inflate(R.layout.layout_viewpager_drive_test_time_limited, null, false)
        // Both pages start with subject 1 marked, which matches both stored choices starting at 0.
        sequenceView.findViewById<View>(R.id.layout_subject1).isSelected = true
        timeLimitedView.findViewById<View>(R.id.layout_subject1).isSelected = true
        views.add(sequenceView)
        views.add(timeLimitedView)
    }

    /**
     * instantiateItem returns the page view itself, so the key object and the view are the same
     * instance.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, pos: Int): Any {
        // The same view instance is reused each time the page is created, and its click listeners
        // are set afresh.
        val view = views[pos]
        val layoutSubject1: FrameLayout
        val layoutSubject4: FrameLayout
        val btnStartAnswer: Button
        view.apply {
            findViewById<DriveKVTextView>(R.id.dkvt1)
            findViewById<DriveKVTextView>(R.id.dkvt2)
            findViewById<DriveKVTextView>(R.id.dkvt3)
            layoutSubject1 = this.findViewById(R.id.layout_subject1)
            layoutSubject4 = this.findViewById(R.id.layout_subject4)
            btnStartAnswer = this.findViewById(R.id.btn_start_Answer)
        }
        layoutSubject1.setOnClickListener {
            onSubject1Click(layoutSubject1, layoutSubject4, pos, it)
        }
        layoutSubject4.setOnClickListener {
            onSubject4Click(layoutSubject4, layoutSubject1, pos, it)
        }
        btnStartAnswer.setOnClickListener {
            onStartClick(pos, it)
        }
        // A View can have only one parent, so destroyItem must remove this page before it can be
        // added again.
        container.addView(view)
        return view
    }

    private fun onSubject4Click(
        layoutSubject4: FrameLayout,
        layoutSubject1: FrameLayout,
        pos: Int,
        v: View
    ) {
        // Subject 4 is stored as choice 1 for this page.
        updateSelection(layoutSubject4, layoutSubject1)
        setSelectedIndex(pos, 1)
    }

    private fun onSubject1Click(
        layoutSubject1: FrameLayout,
        layoutSubject4: FrameLayout,
        pos: Int,
        v: View
    ) {
        // Subject 1 is stored as choice 0 for this page.
        updateSelection(layoutSubject1, layoutSubject4)
        setSelectedIndex(pos, 0)
    }

    /**
     * Whichever layout comes first becomes selected and the second is cleared.
     */
    private fun updateSelection(toSelect: FrameLayout, toClear: FrameLayout) {
        toSelect.isSelected = true
        toClear.isSelected = false
    }

    private fun setSelectedIndex(index: Int, selected: Int) {
        // Any page index other than 0 writes the time-limited choice.
        if (index == 0) {
            sequenceSelection = selected
        } else {
            timeLimitedSelection = selected
        }
    }

    private fun onStartClick(pos: Int, v: View) {
        // Start reports the page's stored choice, not the view's current isSelected state.
        notifySelected(pos)
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // This detaches the view without discarding it, because views keeps the page for the next
        // instantiateItem.
        container.removeView(obj as View?)
    }

    /**
     * type is the page index, 0 for sequence and 1 for time-limited, and subjectIndex is that
     * page's stored choice.
     */
    interface PageSelectListener {
        fun onSubjectSelected(type: Int, subjectIndex: Int)
    }
}
