/*
 * Sets up the idiom-brushing screen. It binds a click handler and the view model to the layout,
 * makes the status bar translucent, and pads the top container by the status-bar height so content
 * sits below it. openAnswer pushes ToolIdiomAnswerFragment.
 */
package com.garrilix.qws.ui.fragment

import android.os.Bundle
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qws.databinding.ToolFragmentBrushIdiomBinding
import com.garrilix.qws.viewmodel.ToolBrushIdiomViewModel
import unnamed.StatusBarHelper
import unnamed.ViewUtils

class ToolBrushIdiomFragment :
    BaseDbFragment<ToolBrushIdiomViewModel, ToolFragmentBrushIdiomBinding>() {

    override fun initView(bundle: Bundle?) {
        mDatabind.clickHandler = BrushClickHandler()
        mDatabind.viewModel = mViewModel
        StatusBarHelper.setTranslucent(mActivity)
        ViewUtils.setPaddingTop(
            mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity)
        )
    }

    inner class BrushClickHandler {
        fun openAnswer() {
            startFragment(ToolIdiomAnswerFragment())
        }

    }

}
