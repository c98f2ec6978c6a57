/*
 * Shows one full-size DriveQAView page per driving question, growing the list through appendItems.
 * Each bound page writes the chosen answer back into its DriveQuestionBean and passes answer, next
 * and last-answer events to the optional AnswerCallback. Each answer event also adds to a JSON
 * report kept through SpUtils, which the test-mode pager reads under the same key. getAnswerStats
 * then tallies the in-memory answers, and only the last page hides its next button.
 */
package com.garrilix.qws.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.garrilix.common.bean.DriveOrderTestReport
import com.garrilix.common.bean.DriveQuestionBean
import com.garrilix.qws.widget.DriveQAView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils
import unnamed.SpUtils

class ToolDriveAnswerAdapter(
    val context: Context,
    val testType: String
) : RecyclerView.Adapter<ToolDriveAnswerAdapter.ViewHolder>() {

    /**
     * While this is null, the events from the question views are dropped, but the stored report
     * and the item fields are still updated.
     */
    var callback: AnswerCallback? = null
    private var itemList: ArrayList<DriveQuestionBean> = arrayListOf()

    fun appendItems(newItems: List<DriveQuestionBean>?) {
        if (itemList == null) {
            itemList = arrayListOf()
        }
        // The count has to be read before addAll, because itemCount reads itemList.size. For
        // example, with 10 items and 5 appended, it notifies an insert of 5 at position 10 and
        // then rebinds item 9. A null list inserts nothing and notifies a range of 0.
        val oldItemCount = itemCount
        newItems?.apply {
            itemList.addAll(this)
        }
        notifyItemRangeInserted(oldItemCount, newItems?.size ?: 0)
        // the former last question is no longer last: rebound, it shows its next button
        if (oldItemCount > 0) notifyItemChanged(oldItemCount - 1)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Returns [right, done, error, skipped] counts.
     */
    fun getAnswerStats(): IntArray {
        var right = 0
        var error = 0
        var done = 0
        var skip = 0
        itemList.forEach {
            // A null or empty curAnswer counts as skipped, so done always equals right plus error.
            // For example, 4 questions with answers "A", "B", "" and null, where only "A" matches,
            // give [1, 2, 1, 2].
            if (it.curAnswer.isNullOrEmpty()) {
                skip++
            } else {
                done++
                if (it.curAnswer == it.answer) {
                    right++
                } else {
                    error++
                }
            }
        }
        return intArrayOf(right, done, error, skip)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        // Type and data are set again on every bind because the holder's view is reused for other
        // positions.
        holder.qaView.setDriveTestType(testType)
        holder.qaView.setData(item)
        // A new callback replaces the old one on each bind, so a recycled view reports on the item
        // now bound to it, with the position captured here.
        holder.qaView.setOnDriveQACallback(object : DriveQAView.DriveQACallback {
            override fun onAnswered(answer: String, userAnswer: String, driveMode: String) {
                callback?.onAnswered(position, answer, userAnswer, driveMode)
                // Each onAnswered call adds one more answered question to the stored totals, even
                // if that question was answered before.
                saveDriveOrderResult(answer == userAnswer)
                item.lastAnswer = userAnswer
            }

            override fun onAnswerSelected(answerIndexArray: List<Int>, answerString: String) {
                // This selection is what getAnswerStats later counts; lastAnswer is set only when
                // an answer is confirmed.
                item.curAnswer = answerString
            }

            override fun onNext() {
                callback?.onNext()
            }

            override fun onLastAnswer(
                lastAnswerIndexArray: List<Int>,
                sltAnswerString: String
            ) {
                callback?.onLastAnswer()
            }

        })
        // Only the item at the current last position hides its next button.
        if (position == itemCount - 1) {
            holder.qaView.btnNext.gone()
        } else {
            holder.qaView.btnNext.visible()
        }
    }

    /**
     * Reads the stored report, or starts from a zero report when parsing gives null, then adds one
     * answered question and, if the answer was wrong, one error. For example, a stored report of 5
     * done and 2 errors becomes 6 and 3 after a wrong answer.
     */
    fun saveDriveOrderResult(correct: Boolean) {
        val existResult = SpUtils.getString("KEY_TOOL_DRIVE_ORDERTEST_RESULT")
        val bean = GsonUtils.fromJson(existResult, DriveOrderTestReport::class.java)
            ?: DriveOrderTestReport(0, 0)
        bean.doQuestionSize += 1
        if (!correct) {
            bean.doErrorSize += 1
        }
        val newResult = GsonUtils.toJson(bean)
        SpUtils.putString("KEY_TOOL_DRIVE_ORDERTEST_RESULT", newResult)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The view is built in code, not inflated; MATCH_PARENT in both directions makes each
        // question fill the list's viewport.
        val driveQAView = DriveQAView(context)
        val lp = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 15 horizontal padding on each side, converted by DensityUtils; none vertically.
        driveQAView.setPadding(
            DensityUtils.dp2px(
                context,
                15f
            ), 0, DensityUtils.dp2px(
                context,
                15f
            ), 0
        )
        driveQAView.layoutParams = lp
        return ViewHolder(driveQAView)
    }

    class ViewHolder(val qaView: DriveQAView) : RecyclerView.ViewHolder(qaView)

    /**
     * position is the adapter position captured when the page was bound.
     */
    interface AnswerCallback {
        fun onAnswered(position: Int, answer: String, userAnswer: String, driveMode: String)
        fun onNext()
        fun onLastAnswer()
    }

}
