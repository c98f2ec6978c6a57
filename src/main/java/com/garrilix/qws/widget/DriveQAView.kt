/*
 * Builds every row in code and keeps one question's choice as a sorted set of option indices,
 * turned into letters for callbacks. setData rebuilds the option rows and restores a saved choice.
 * onOption and commit change the set and report through DriveQACallback. showStates repaints every
 * row and the explanation from committed, testType and the set. setData already reads testType, so
 * setDriveTestType belongs before it.
 */
package com.garrilix.qws.widget

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.common.bean.DriveQuestionBean
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * One question with its options as DriveOptionView rows. A single choice is committed by the tap,
 * a multiple choice by the confirm button. Order practice then shows the right answer and the
 * explanation for a moment; the timed test moves on at once.
 */
class DriveQAView(context: Context) : LinearLayout(context) {
    private val tvQuestion = TextView(context)
    private val options = LinearLayout(context)
    private val btnCommit = Button(context)
    private val tvExplain = TextView(context)
    val btnNext = Button(context)
    /**
     * "order" turns on the reveal and the delayed onLastAnswer; any other value moves on at once.
     */
    private var testType = "order"
    private var callback: DriveQACallback? = null
    private var item: DriveQuestionBean? = null
    private var multi = false
    private var committed = false
    /**
     * Sorted, so letters come out in order: taps on D and then A give "AD".
     */
    private val selected = sortedSetOf<Int>()

    init {
        orientation = VERTICAL
        tvQuestion.textSize = 17f
        tvQuestion.setTextColor(Color.parseColor("#333333"))
        tvQuestion.setPadding(0, 30, 0, 10)
        options.orientation = VERTICAL
        tvExplain.setTextColor(Color.parseColor("#5C6E88"))
        tvExplain.setPadding(0, 30, 0, 30)
        btnCommit.text = "确认答案"
        btnCommit.setOnClickListener { commit() }
        btnNext.text = "交卷"
        btnNext.setOnClickListener { callback?.onNext() }
        listOf(tvQuestion, options, btnCommit, tvExplain, btnNext).forEach { addView(it) }
    }

    fun setDriveTestType(testType: String) {
        this.testType = testType
    }

    fun setOnDriveQACallback(cb: DriveQACallback) {
        callback = cb
    }

    fun setData(item: DriveQuestionBean) {
        this.item = item
        // An answer of more than one letter means multiple choice; a null or one-letter answer
        // means single.
        multi = (item.answer?.length ?: 0) > 1
        tvQuestion.text = (if (multi) "[多选] " else "") + item.question
        options.removeAllViews()
        listOf(item.item1, item.item2, item.item3, item.item4).forEachIndexed { i, text ->
            if (text.isNullOrEmpty()) return@forEachIndexed
            options.addView(DriveOptionView(context).apply {
                setText("${'A' + i}. $text")
                setOnClickListener { onOption(i) }
            })
        }
        // a rebound row shows what was already chosen or committed
        committed = item.lastAnswer != null
        selected.clear()
        // lastAnswer takes precedence over curAnswer; "BD" becomes [1, 3].
        selected.addAll(indices(item.lastAnswer ?: item.curAnswer))
        if (multi && !committed) btnCommit.visible() else btnCommit.gone()
        showStates()
    }

    /**
     * Each letter minus 'A', so 'C' becomes 2.
     */
    private fun indices(letters: String?) = letters.orEmpty().map { it - 'A' }

    private fun letters() = selected.joinToString("") { "${'A' + it}" }

    private fun onOption(i: Int) {
        // A committed question ignores further taps.
        if (committed) return
        if (!multi) selected.clear()
        // Toggles: remove returns true when the index was there; otherwise it is added.
        if (!selected.remove(i)) selected.add(i)
        // Reported on every tap, before any commit.
        callback?.onAnswerSelected(selected.toList(), letters())
        if (multi) showStates() else commit()
    }

    private fun commit() {
        val item = item ?: return
        // An empty choice cannot commit, so confirming with nothing picked does nothing.
        if (committed || selected.isEmpty()) return
        committed = true
        btnCommit.gone()
        showStates()
        // The callback and choice are captured now, so the delayed report uses the values from
        // commit time.
        val cb = callback
        cb?.onAnswered(item.answer.orEmpty(), letters(), testType)
        val chosen = selected.toList()
        val answer = letters()
        // Practice waits 1000 ms, while the right rows and explanation show, before reporting.
        if (testType == "order") postDelayed({ cb?.onLastAnswer(chosen, answer) }, 1000)
        else cb?.onLastAnswer(chosen, answer)
    }

    /** Chosen rows; after an order-practice answer, the right rows and the wrong picks. */
    private fun showStates() {
        val reveal = committed && testType == "order"
        val right = indices(item?.answer)
        for (i in 0 until options.childCount) {
            (options.getChildAt(i) as DriveOptionView).applyState(
                when {
                    reveal && i in right -> 1
                    reveal && i in selected -> -1
                    i in selected -> 2
                    else -> 0
                }
            )
        }
        tvExplain.text = item?.explains
        if (reveal) tvExplain.visible() else tvExplain.gone()
    }

    interface DriveQACallback {
        fun onAnswered(answer: String, userAnswer: String, driveMode: String)
        fun onAnswerSelected(answerIndexArray: List<Int>, answerString: String)
        fun onNext()
        fun onLastAnswer(lastAnswerIndexArray: List<Int>, sltAnswerString: String)
    }
}
