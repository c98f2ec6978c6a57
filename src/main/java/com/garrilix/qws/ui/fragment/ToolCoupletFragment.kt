/*
 * Shows a couplet as two vertical columns of characters, fetched through ToolCoupletViewModel,
 * with actions to fetch another couplet and to copy the text. The first request happens only on
 * the first onResume, guarded by hasLoaded, and later fetches come from changeOne or reloadPage.
 * Each LiveData emission goes through showCouplets, which keeps the list in couplets for copyWords
 * and rewrites both columns on success. The loading dialog from changeOne closes after four
 * seconds or when the view is destroyed.
 */
package com.garrilix.qws.ui.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.bean.ToolCoupletBean
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.PageModel
import com.garrilix.common.network.Status
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qws.R
import com.garrilix.qws.databinding.FragmentToolCoupletBinding
import com.garrilix.qws.viewmodel.ToolCoupletViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FeatureSwitch
import unnamed.LoadingHelper
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import unnamed.ViewUtils

class ToolCoupletFragment : BaseDbFragment<ToolCoupletViewModel, FragmentToolCoupletBinding>(),
    PageModel {

    /**
     * Set as soon as the first load starts, so coming back to this screen does not fetch again.
     */
    private var hasLoaded: Boolean = false
    /**
     * Holds the last successful couplet list; copyWords checks its size to decide whether there is
     * anything to copy.
     */
    private var couplets: List<String>? = emptyList()

    override fun layoutId(): Int {
        return R.layout.fragment_tool_couplet
    }

    override fun initView(bundle: Bundle?) {
        mDatabind.layoutDefaultPage.root.setBackgroundColor(Color.WHITE)
        handleStatusBar()
    }

    override fun initData() {
        mDatabind.apply {
            pageModel = this@ToolCoupletFragment
            controller = Controller()
        }
    }

    override fun onResume() {
        super.onResume()
        // Light status-bar mode is applied again on every resume, not just the first.
        StatusBarHelper.setLightMode(lifecycleActivity)
        if (!hasLoaded) {
            hasLoaded = true
            loadData()
        }
    }

    override fun onDestroyView() {
        // Closes a loading dialog from changeOne that may still be showing when the view goes
        // away.
        LoadingHelper.dismissLoading()
        super.onDestroyView()
    }

    private fun handleStatusBar() {
        StatusBarHelper.setTranslucent(lifecycleActivity)
        ViewUtils.setPaddingTop(
            mDatabind.statusBarLayout,
            StatusBarHelper.getStatusBarHeight(lifecycleActivity),
        )
    }

    private fun loadData() {
        mViewModel.requestToolCouplet()
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        mViewModel.getCoupletState().observe(this) {
            showCouplets(it)
        }
    }

    private fun showCouplets(resource: IdiomModel<ToolCoupletBean>?) {
        mDatabind.idiomModel = resource
        // While isLoading() is true, the new model is bound but the columns stay as they are.
        if (isLoading()) {
            return
        }
        // Null data stops here for every status, and statuses other than SUCCESS change nothing
        // beyond the binding.
        resource?.data?.let {
            when (resource?.status) {
                Status.SUCCESS -> {
                    couplets = it.dui_lian
                    mDatabind.apply {
                        val size = couplets?.size ?: 0
                        // 对联竖排显示：每个字占一行
                        val firstWordArr = (if (size > 0) couplets?.get(0)?.toCharArray() else charArrayOf())
                        firstCoupletText.text = firstWordArr?.joinToString("\n")
                        val secondWordArr = (if (size > 1) couplets?.get(1)?.toCharArray() else charArrayOf())
                        secondCoupletText.text = secondWordArr?.joinToString("\n")
                        // Scrolls back to the top so a new couplet starts from its first
                        // character.
                        coupletScrollView.scrollTo(0, 0)
                    }
                }

                else -> {

                }
            }
        }
    }

    override fun reloadPage() {
        loadData()
    }

    inner class Controller {
        fun changeOne() {
            // Returns without any effect when FeatureSwitch.isAllowed refuses this key.
            if (!FeatureSwitch.isAllowed("changeOneCouplet", 800)) {
                return
            }
            LoadingHelper.show(mActivity, "正在换一个，请稍后～")
            // The dialog closes after a fixed four seconds, no matter when the response arrives,
            // and the delay runs in the fragment's lifecycleScope.
            lifecycleScope.launch {
                delay(4_000)
                LoadingHelper.dismissLoading()
            }
            loadData()
        }

        fun copyWords() {
            if (!FeatureSwitch.isAllowed("copyWordsCouplet", 800)) {
                return
            }
            if ((couplets?.size ?: 0) > 0) {
                // Rebuilds each line by stripping the line breaks out of its column, then joins
                // the two lines with a comma, as in 上联,下联.
                val copyStr =
                    "${mDatabind.firstCoupletText.text?.replace("\n".toRegex(), "")},${
                        mDatabind.secondCoupletText.text?.replace(
                            "\n".toRegex(), ""
                        )
                    }"
                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("copy_couplet_words", copyStr))
            }
            // A toast shows in both cases: the no-text message when couplets is null or empty, and
            // the copied message otherwise.
            ToastUtils.showShort(if ((couplets?.size ?: 0) <= 0) "当前无文字复制！" else "文字已复制!")

        }
    }
}
