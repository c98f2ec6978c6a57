/*
 * Shows a centred popup with the details of one idiom, loaded through ToolIdiomAnswerViewModel and
 * redrawn each time its LiveData emits. onCreate binds the layout, registers the observer, sets
 * the click handler and the popup itself as PageModel, then asks for the data. reloadPage repeats
 * that request. On success it fills in the characters, the pinyin syllables, the explanation, the
 * synonyms and the antonyms, and it hides any empty section. Collecting passes the id to callback
 * and disables the collect button.
 */
package com.garrilix.qws.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.LLKToolIdiomInfo
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.PageModel
import com.garrilix.common.network.Status
import com.garrilix.qws.R
import com.garrilix.qws.databinding.DialogIdiomInfoBinding
import com.garrilix.qws.viewmodel.ToolIdiomAnswerViewModel
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class ToolIdiomInfoDialog(
    private val mActivity: Activity,
    private val mVm: ToolIdiomAnswerViewModel,
    private val idiomId: Int?,
    val callback: (Int?) -> Unit
) : CenterPopupView(mActivity), PageModel {

    private var binding: DialogIdiomInfoBinding? = null

    private fun getData() {
        mVm.loadIdiomInfo(idiomId.toString())
    }

    private fun observeData() {
        // Every emission goes to showIdiomInfo, whatever its status, and only SUCCESS fills the
        // views.
        mVm.getIdiomInfo().observe(this) {
            showIdiomInfo(it)
        }
    }

    private fun showIdiomInfo(idiomModel: IdiomModel<LLKToolIdiomInfo>?) {
        // Results that arrive after the host activity is destroyed are dropped before any view is
        // touched.
        if (mActivity.isDestroyed) return
        // The model is bound for every status, not only SUCCESS.
        binding?.idiomModel = idiomModel
        if (idiomModel?.status == Status.SUCCESS) {
            val info = idiomModel.data?.info
            binding?.layoutNewSingleIdiom?.let {
                it.tvWord1.text = info?.word1
                it.tvWord2.text = info?.word2
                it.tvWord3.text = info?.word3
                it.tvWord4.text = info?.word4
                // Pinyin comes as one space-separated string, so "yi ma dang xian" gives four
                // syllables for the four labels. With fewer syllables the later labels keep their
                // old text, and syllables past the fourth are ignored.
                val pinyinArr = info?.pinyin?.split(" ")
                val pinyinSize = pinyinArr?.size ?: 0
                if (pinyinSize > 0) {
                    it.tvPinyin1.text = pinyinArr?.get(0)
                }

                if (pinyinSize > 1) {
                    it.tvPinyin2.text = pinyinArr?.get(1)
                }

                if (pinyinSize > 2) {
                    it.tvPinyin3.text = pinyinArr?.get(2)
                }

                if (pinyinSize > 3) {
                    it.tvPinyin4.text = pinyinArr?.get(3)
                }
            }

            binding?.let { b ->
                val statementStr = info?.shiyi
                b.statementContent.text = statementStr
                // TextUtils.isEmpty treats null and empty alike, so a missing explanation hides
                // its view.
                b.statementContent.visibility = if (TextUtils.isEmpty(statementStr)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val synonymStr = info?.thesaurus
                b.synonymContent.text = synonymStr
                // Synonyms and antonyms hide their whole group view, not only the content text.
                b.synonymGroup.visibility = if (TextUtils.isEmpty(synonymStr)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val antonymStr = info?.antonym
                b.antonymContent.text = antonymStr
                b.antonymGroup.visibility = if (TextUtils.isEmpty(antonymStr)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // is_collection == 1 marks the idiom as collected, and the collect button is then
                // disabled; onCollectClick disables it the same way.
                val collected = info?.is_collection == 1
                b.collectButton.isEnabled = !collected
            }
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_idiom_info
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is attached to popupImplView, the view inflated from getImplLayoutId.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.layoutDefaultPage?.root?.setBackgroundColor(Color.parseColor("#FFFCEF"))

        // The observer, the listener and the page model are all set before getData sends the
        // request.
        observeData()
        binding?.apply {
            listener = ClickHandler()
            pageModel = this@ToolIdiomInfoDialog
        }
        getData()
    }

    override fun reloadPage() {
       getData()
    }

    inner class ClickHandler {
        fun onCloseClick() {
            dismiss()
        }

        fun onCollectClick() {
            // The button is disabled at once, and a later SUCCESS with is_collection == 1 keeps it
            // disabled.
            callback(idiomId)
            binding?.collectButton?.isEnabled = false
        }
    }
}
