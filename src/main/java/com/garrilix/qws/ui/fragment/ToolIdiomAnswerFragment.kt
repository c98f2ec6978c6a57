/*
 * Runs the idiom puzzle screen. initView wires the binding and three lists, initData requests a
 * question, and createObserver routes the question, error and answer LiveData into handlers.
 * showQuestion resets the blank bookkeeping, and fill drops a tapped key into the first free
 * blank. checkFilled grades each fully filled idiom, loading the answer when first needed and
 * running again when it arrives. A load error inflates a default page over the board, whose retry
 * comes back through reloadPage.
 */
package com.garrilix.qws.ui.fragment

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.common.bean.LLKToolQuestionBean
import com.garrilix.common.bean.ToolAnswerKeyBean
import com.garrilix.common.databinding.LayoutDefaultPageBinding
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.PageModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qws.R
import com.garrilix.qws.databinding.ToolFragmentIdiomAnswerBinding
import com.garrilix.qws.ui.adapter.ToolAnswerIdiomAdapter
import com.garrilix.qws.ui.adapter.ToolAnswerIdiomKeyAdapter
import com.garrilix.qws.ui.adapter.ToolAnswerResultAdapter
import com.garrilix.qws.ui.dialog.ToolIdiomInfoDialog
import com.garrilix.qws.ui.dialog.ToolIdiomPopDialog
import com.garrilix.qws.viewmodel.ToolIdiomAnswerViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/** The idiom game: keys fill the grid's blanks in order; each filled idiom is checked against the backend's answer. */
class ToolIdiomAnswerFragment :
    BaseDbFragment<ToolIdiomAnswerViewModel, ToolFragmentIdiomAnswerBinding>(), PageModel {
    private val idiomAdapter = ToolAnswerIdiomAdapter()
    private val keyAdapter = ToolAnswerIdiomKeyAdapter()
    private val resultAdapter = ToolAnswerResultAdapter()
    // the cells that came blank, and which key fills each of them now
    private val blanks = ArrayList<Int>()
    /**
     * Maps a cell index to the key position that fills it. A blank with no entry is free. A wrong
     * grade removes the entry, so that key shows again.
     */
    private val filledBy = HashMap<Int, Int>()
    /**
     * Null until the first error, then reused for later errors and loading states.
     */
    private var defaultPage: LayoutDefaultPageBinding? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Handing over the ClickProxy makes the back, tips and next views call into this fragment.
        mDatabind.setViewModel(mViewModel)
        mDatabind.setClick(ClickProxy())
        mDatabind.idiomGrid.layoutManager = GridLayoutManager(mActivity, 4)
        mDatabind.idiomGrid.adapter = idiomAdapter
        mDatabind.keyList.layoutManager = GridLayoutManager(mActivity, 6)
        mDatabind.keyList.adapter = keyAdapter
        mDatabind.resultList.layoutManager = LinearLayoutManager(mActivity)
        mDatabind.resultList.adapter = resultAdapter
        // A tapped key is passed to fill by its adapter position.
        keyAdapter.setOnItemClickListener { _, _, position -> fill(position) }
        // an answered idiom opens its info
        idiomAdapter.setOnItemClickListener { _, _, position ->
            val cell = idiomAdapter.getItem(position)
            // Only cells graded right (status 2) open the idiom info.
            if (cell.status == 2) showInfo(cell.idiom_id)
        }
        resultAdapter.setOnItemClickListener { _, _, position -> showInfo(resultAdapter.getItem(position).idiom_id) }
    }

    override fun initData() {
        // The question arrives through the getQuestion observer, or a failure through
        // getQuestionError.
        mViewModel.refreshQuestion()
    }

    override fun createObserver() {
        mViewModel.getQuestion().observe(viewLifecycleOwner) { showQuestion(it.data) }
        mViewModel.getQuestionError().observe(viewLifecycleOwner) { showError(it.errMsg) }
        // showQuestion posts null to reset, and the observer ignores it, so only a loaded answer
        // triggers regrading.
        mViewModel.getAnswer().observe(viewLifecycleOwner) { if (it != null) checkFilled() }
    }

    private fun showQuestion(data: LLKToolQuestionBean.Data?) {
        // After an earlier error, moves the existing default page to its success state.
        defaultPage?.setIdiomModel(IdiomModel.success(data))
        // Kept so checkFilled can read the question id when it must load the answer.
        mViewModel.getQuestionData().value = data
        // Drops the previous question's answer so the next grading loads this question's answer.
        mViewModel.getAnswer().value = null
        val cells = data?.question.orEmpty()
        blanks.clear()
        filledBy.clear()
        // Cells with status 0 are the blanks; statuses [1, 0, 1, 0] give blanks [1, 3].
        cells.forEachIndexed { i, cell -> if (cell.status == 0) blanks.add(i) }
        idiomAdapter.setList(cells)
        keyAdapter.setList(data?.keys.orEmpty().map { ToolAnswerKeyBean(it) })
        // A missing question shows level 0.
        mDatabind.levelText.text = getString(R.string.idiom_level, data?.id ?: 0)
        // The result panel and next button stay hidden until every cell is right.
        mDatabind.resultFrame.gone()
        mDatabind.nextButton.gone()
    }

    /** The default page over the board, with its retry. */
    private fun showError(msg: String) {
        val page = defaultPage ?: DataBindingUtil.inflate<LayoutDefaultPageBinding>(
            layoutInflater, com.garrilix.common.R.layout.layout_default_page, mDatabind.boardFrame, true
        ).also { defaultPage = it }
        page.setPageModel(this)
        page.setIdiomModel(IdiomModel.error<Any>(msg))
    }

    override fun reloadPage() {
        defaultPage?.setIdiomModel(IdiomModel.loading(null))
        mViewModel.refreshQuestion()
    }

    /** The key goes into the first empty blank. */
    private fun fill(keyPosition: Int) {
        val key = keyAdapter.getItem(keyPosition)
        // The first blank, in cell order, with no key. With blanks [1, 3] and filledBy {1: 5},
        // this is 3.
        val cell = blanks.firstOrNull { it !in filledBy }
        // A hidden key is in use, and a complete key belongs to a right idiom. A null cell means
        // every blank is taken.
        if (key.hide || key.complete || cell == null) return
        filledBy[cell] = keyPosition
        key.hide = true
        // Status back to 0, so a cell marked wrong (3) is pending again.
        idiomAdapter.getItem(cell).apply { inputStr = key.answer_str; status = 0 }
        keyAdapter.notifyItemChanged(keyPosition)
        idiomAdapter.notifyItemChanged(cell)
        // Each fill may complete an idiom, so grading runs after every key.
        checkFilled()
    }

    /** Marks each filled idiom right (2, its keys done) or wrong (3, its keys back); all right shows the answers. */
    private fun checkFilled() {
        // Null until loadAnswer's result arrives.
        val answer = mViewModel.getAnswer().value?.data?.question
        val cells = idiomAdapter.data
        // Groups cell indices by idiom_id, so ids [7, 7, 8, 8] give 7 → [0, 1] and 8 → [2, 3].
        for ((id, idiom) in cells.indices.groupBy { cells[it].idiom_id }) {
            // Skips an idiom that still has a free blank or is already all right.
            if (idiom.any { it in blanks && it !in filledBy } || idiom.all { cells[it].status == 2 }) continue
            // The first idiom needing a grade without an answer starts loadAnswer and leaves; the
            // answer observer calls back here.
            if (answer == null) return mViewModel.loadAnswer(mViewModel.getQuestionData().value?.id ?: 0)
            // Right when the answer's name equals the cell inputs joined in cell order, e.g. "a",
            // "b", "c", "d" joined to "abcd".
            val right = answer.find { it.idiom_id == id }?.name == idiom.joinToString("") { cells[it].inputStr.orEmpty() }
            for (i in idiom) {
                if (right) {
                    cells[i].status = 2
                    // Marking the key complete makes fill ignore it from now on.
                    filledBy[i]?.let { keyAdapter.getItem(it).complete = true }
                } else if (i in blanks) {
                    // Only the idiom's blank cells are cleared, and each one's key is shown again.
                    cells[i].status = 3
                    cells[i].inputStr = ""
                    keyAdapter.getItem(filledBy.remove(i)!!).hide = false
                }
            }
        }
        // Whole lists refresh because any idiom's cells and keys may have changed.
        idiomAdapter.notifyDataSetChanged()
        keyAdapter.notifyDataSetChanged()
        // An empty board never shows the results.
        if (cells.isNotEmpty() && cells.all { it.status == 2 }) {
            resultAdapter.setList(answer)
            mDatabind.resultFrame.visible()
            mDatabind.nextButton.visible()
        }
    }

    private fun showInfo(idiomId: Int) {
        // Marking the idiom as collected in the dialog sends its id as a string to collectIdiom.
        XPopup.Builder(mActivity)
            .asCustom(ToolIdiomInfoDialog(mActivity, mViewModel, idiomId) { mViewModel.collectIdiom(it.toString()) })
            .show()
    }

    /**
     * An inner class, so the binding's clicks reach this fragment's activity, binding and view
     * model.
     */
    inner class ClickProxy {
        fun back() = mActivity.finish()

        fun showTips() {
            // Anchored at the tips button, without a dimmed background.
            XPopup.Builder(mActivity).atView(mDatabind.tipsButton).hasShadowBg(false)
                .asCustom(ToolIdiomPopDialog(mActivity)).show()
        }

        /**
         * A new question comes through the same observer, and showQuestion resets the board.
         */
        fun nextQuestion() = mViewModel.refreshQuestion()
    }
}
