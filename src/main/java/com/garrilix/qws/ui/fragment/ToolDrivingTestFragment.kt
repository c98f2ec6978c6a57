/*
 * Hosts the driving-test home screen. A popup lets the user choose the licence class, and the
 * choice is kept in the view model and persisted with "c1" as the default. Two mode tabs sit in a
 * MagicIndicator navigator bound to the mode ViewPager. When the pager adapter reports a subject
 * choice through PageSelectListener, the fragment opens ToolDriveAnswerFragment with arguments
 * built from the class, subject and mode. The adapter's stats are refreshed on every resume.
 */
package com.garrilix.qws.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.databinding.ToolFragmentDrivingTestBinding
import com.garrilix.qws.ui.adapter.ToolDriveTestModePagerAdapter
import com.garrilix.qws.ui.viewmodel.ToolDrivingViewModel
import com.garrilix.qws.widget.DrivePagerTitleView
import com.garrilix.qws.widget.LinePagerIndicator2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.DensityUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import unnamed.SpUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ToolDrivingTestFragment : BaseDbFragment<ToolDrivingViewModel, ToolFragmentDrivingTestBinding>(),
    ToolDriveTestModePagerAdapter.PageSelectListener {

    private var navigator: CommonNavigator? = null
    private var pagerAdapter: ToolDriveTestModePagerAdapter? = null
    private var popupView: BasePopupView? = null
    /**
     * Tab titles; their count is the navigator's count, and a tab's index is the pager page it
     * selects.
     */
    val modes = listOf("顺序练习", "限时测试")
    override fun initData() {
        super.initData()
        // Sets both the button label and the view model from the stored value, so both agree from
        // the start.
        val select =
            SpUtils.getString("KEY_TOOL_DRIVE_SELECT_DRIVE_TYPE", "c1")
        mDatabind.actionButton.text = select
        mViewModel.driveType = select
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Passes the fragment into the layout binding so the layout can refer to it.
        mDatabind.fragment = this
        initIndicator()
        initPager()
        mDatabind.titleText.setOnClickListener {
            showDriveTypePopup()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to this screen, e.g. after the answer activity closes, so the pages
        // can show updated stats.
        pagerAdapter?.refreshStats()
    }

    fun showDriveTypePopup() {
        val driveTypeArr = arrayOf("c1", "c2", "a1", "a2", "b1", "b2")
        // The popup is built once, anchored to actionButton and sized to the width it has at that
        // moment.
        if (popupView == null) {
            popupView = XPopup.Builder(context)
                .atView(mDatabind.actionButton)
                .popupWidth(mDatabind.actionButton.width)
                .hasShadowBg(false)
                .asAttachList(
                    driveTypeArr, null
                ) { _, text ->
                    mDatabind.actionButton.text = text
                    // One handler updates the label, the view model and storage, so the next
                    // initData restores this choice.
                    mViewModel.driveType = text!!
                    SpUtils.putString("KEY_TOOL_DRIVE_SELECT_DRIVE_TYPE", text)
                }
        }
        popupView?.show()
    }


    private fun initIndicator() {
        navigator = CommonNavigator(context)
        navigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = modes.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = DrivePagerTitleView(context)
                pagerTitleView.text = modes[index]
                pagerTitleView.normalColor = Color.parseColor("#0B3776")
                pagerTitleView.selectedColor = Color.parseColor("#0B3775")
                pagerTitleView.textSize = 16f
                pagerTitleView.setOnClickListener {
                    // Tab clicks switch the page, and ViewPagerHelper.bind below makes the
                    // indicator follow swipes.
                    mDatabind.viewPager.setCurrentItem(index)
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator2(context)
                // Draws a fixed 16dp by 6dp line with a 1.5dp corner radius, raised 3dp.
                indicator.mode = LinePagerIndicator2.MODE_EXACTLY
                indicator.setLineHeight(DensityUtils.dp2px(requireContext(), 6f).toFloat())
                indicator.setLineWidth(DensityUtils.dp2px(requireContext(), 16f).toFloat())
                indicator.roundRadius = DensityUtils.dp2px(requireContext(), 1.5f).toFloat()
                indicator.yOffset = DensityUtils.dp2px(context, 3f).toFloat()
                indicator.setColors(Color.parseColor("#FD9259"))
                return indicator
            }
        }
        // Adjust mode spreads the two titles across the available width inside 20dp of padding on
        // each side.
        navigator!!.isAdjustMode = true
        navigator!!.setPadding(
            DensityUtils.dp2px(requireContext(), 20f),
            0,
            DensityUtils.dp2px(requireContext(), 20f),
            0
        )
        mDatabind.indicator.setNavigator(navigator)
        ViewPagerHelper.bind(mDatabind.indicator, mDatabind.viewPager)
    }

    private fun initPager() {
        pagerAdapter = ToolDriveTestModePagerAdapter(requireContext())
        pagerAdapter?.listener = this
        mDatabind.viewPager.adapter = pagerAdapter
    }

    /**
     * Maps adapter indices to argument strings: subjectIndex 0 gives "1", anything else gives "4",
     * and type 0 gives "order", anything else "rand". With class "c1", (type 1, subject 0) sends
     * driveModel "c1", driveSubject "1" and driveTestType "rand".
     */
    override fun onSubjectSelected(type: Int, subjectIndex: Int) {
        val answerFragment = ToolDriveAnswerFragment()
        val args = Bundle()
        args.putString("driveModel", mViewModel.driveType)
        args.putString("driveSubject", if (subjectIndex == 0) "1" else "4")
        args.putString("driveTestType", if (type == 0) "order" else "rand")
        BaseReplaceFragmentActivity.start(answerFragment, requireActivity(), args)
    }


}
