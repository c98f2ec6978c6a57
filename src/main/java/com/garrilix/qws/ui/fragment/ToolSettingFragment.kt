/*
 * A settings screen that makes the status bar translucent and pads its top container so content
 * clears the bar. It wires four throttled click actions: back, clear cache, open the
 * account-deletion page and show the revoke-authorization dialog. initData binds the view model to
 * the layout and asks it for the current cache size; the clear-cache action hands the same
 * context-based work to the view model. onResume refreshes the status bar each time the screen
 * returns to the foreground.
 */
package com.garrilix.qws.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import com.garrilix.common.destroy.ZXFragment
import com.garrilix.common.destroy.RecallAuthDialog
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.R
import com.garrilix.qws.databinding.ToolFragmentSettingBinding
import com.garrilix.qws.viewmodel.ToolSettingViewModel
import unnamed.StatusBarHelper
import unnamed.ViewUtils
import unnamed.clickNoRepeat

class ToolSettingFragment :BaseDbFragment<ToolSettingViewModel,ToolFragmentSettingBinding>(){
    /**
     * 状态栏沉浸，并按状态栏高度给顶部留出 padding
     */
    private fun initTranslucentPadding() {
        StatusBarHelper.setTranslucent(lifecycleActivity)

        // 使用封装好的 View 工具类动态调整 TopPadding
        val targetView = mDatabind.flTranslucent
        val barHeight = StatusBarHelper.getStatusBarHeight(lifecycleActivity)

        // Top padding equals the status-bar height, so a 24px bar gives 24px of padding and
        // content starts just below the translucent bar.
        ViewUtils.setPaddingTop(targetView, barHeight)
    }

    private fun initClickListeners() {
        // 返回按钮
        mDatabind.TitleBar.leftView.clickNoRepeat { lifecycleActivity?.finish() }

        // 清除缓存
        mDatabind.tvTitleClearCache.clickNoRepeat {
            mViewModel.clearTotalCache(requireContext())
        }

        // 注销账号
        mDatabind.tvTitleDestroyAccount.clickNoRepeat {
            // The deletion screen is hosted inside a generic replace-fragment activity rather than
            // pushed onto this fragment's own stack.
            BaseReplaceFragmentActivity.start(ZXFragment(), lifecycleActivity)
        }

        // 撤销授权
        mDatabind.tvTitleRecallAuth.clickNoRepeat {
            RecallAuthDialog.show(requireContext())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {

    }


    override fun initData() {
        // The binding gets the view model first, so layout expressions can read the cache value
        // that the next call requests.
        mDatabind.viewModel = mViewModel
        mViewModel.getTotalCache(requireContext())
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTranslucentPadding()
        initClickListeners()
    }

    override fun layoutId(): Int = R.layout.tool_fragment_setting

    override fun onResume() {
        super.onResume()
        StatusBarHelper.updateStatusBar(lifecycleActivity)
    }
}
