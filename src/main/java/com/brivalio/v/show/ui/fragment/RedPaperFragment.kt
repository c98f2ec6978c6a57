/*
 * Hosts the withdraw tab: it binds RedPaperViewModel and a click handler, and swaps a child page
 * in bottom_layout by balance type. The type comes first from the app-wide withdrawTypeEvent, then
 * from its updates and from switchPage. The app-wide withdraw result fills the two balance texts.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentRedPaperBinding
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import com.garrilix.common.app.appEventViewModel
import com.garrilix.mvvm.base.BaseDbFragment

/** The withdraw tab: loads the withdraw data and shows the page for the balance type (0 red packet, 1 yuanbao). */
class RedPaperFragment : BaseDbFragment<RedPaperViewModel, FragmentRedPaperBinding>() {
    /**
     * -1 means no page yet, so the first showPage always commits one.
     */
    private var type = -1

    inner class WithdrawActions {
        fun switchPage() = showPage(1 - type)

        fun reload() = mViewModel.loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setClickHandler(WithdrawActions())
        showPage(appEventViewModel().withdrawTypeEvent.value ?: 0)
    }

    override fun createObserver() {
        appEventViewModel().withdrawTypeEvent.observeInFragment(this) { showPage(it) }
        appEventViewModel().redPaperResultLive.observeInFragment(this) {
            mViewModel.goldToYuanText.value = "红包 ${it.goldToYuan}元"
            mViewModel.userYbNum.value = "元宝 ${it.userYbNum}个"
        }
    }

    override fun lazyLoadData() = mViewModel.loadData()

    private fun showPage(newType: Int) {
        // Any value but 1 counts as 0.
        val t = if (newType == 1) 1 else 0
        if (t == type) return
        type = t
        // The label names the other balance, the one switchPage turns to.
        mViewModel.buttonText.value = if (t == 0) "元宝提现" else "红包提现"
        val page = if (t == 0) RedPaperDialogFragment.newInstance(1) else GoldCoinFragment()
        // commitNow puts the page in place at once, before any load started below answers.
        childFragmentManager.beginTransaction().replace(R.id.bottom_layout, page).commitNow()
        // the new page shows data from the next answer
        if (isResumed) mViewModel.loadData()
    }
}
