/*
 * Hosts ViewPager2 pages and bottom-navigation items built from the tab list in the app config,
 * and links them by menu order. Selecting a nav item moves the pager to that item's order index.
 * Other pages ask for a switch through the shared tabSwitchIndex, which sets the selected item id
 * and so goes through the same listener. While alive, the activity is registered on EventBus to
 * show the new-user red packet on a FlagEvent. The back key asks for confirmation before
 * finishing.
 */
package com.garrilix.splash.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.bean.TabData
import com.garrilix.common.event.FlagEvent
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.interceptLongClick
import com.garrilix.splash.databinding.ActivityToolMainBinding
import com.garrilix.splash.dialog.showNewUserRedPacket
import com.garrilix.splash.ext.initPager
import com.garrilix.splash.viewmodel.MainViewModel
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AdConfig
import unnamed.StatusBarHelper
import unnamed.TabMapper

@Route(path = "/library_mvvm/ToolMainActivity")
class ToolMainActivity : BaseDbActivity<MainViewModel, ActivityToolMainBinding>(),
    NavigationBarView.OnItemSelectedListener {
    private var selectedPosition = 0
    private var tabs: List<TabData> = emptyList()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        StatusBarHelper.setTranslucent(this)

        mDatabind.bottomNav.itemIconTintList = null
        // the drama feed's guide chain asks for the new-user red packet
        EventBus.getDefault().register(this)


        // 获取 Tab 配置
        tabs = TabMapper.map(AdConfig.appConfig.tab_list ?: emptyList())

        // With an empty tab list, neither the pager nor the menu is set up.
        if (tabs.isNotEmpty()) {
            //ViewPage2初始化
            mDatabind.viewPager.initPager(
                this,
                tabs.mapNotNull { it.content }
            )

            // 底部导航栏配置
            mDatabind.bottomNav.apply {
                itemIconTintList = null  // 保持图标原始颜色
                // Each item's order is its index in tabs, and onNavigationItemSelected uses that
                // order as the pager position. tab.id is the id that tabSwitchIndex selects.
                tabs.forEachIndexed { index, tab ->
                    val item = menu.add(0, tab.id, index, tab.title)
                    // An icon of -1 leaves that item without a drawable.
                    if (tab.icon != -1) {
                        item.icon = context.getDrawable(tab.icon)
                    }
                }
                setOnItemSelectedListener(this@ToolMainActivity)
                interceptLongClick(tabs.map { it.id })
            }
        }

    }


    // tab requests of other pages (e.g. the drama page's withdraw button)
    override fun createObserver() {
        // An index outside tabs gives null from getOrNull and is ignored. A valid index such as 1
        // selects tabs[1].id, which fires the item-selected listener.
        getAppViewModel().tabSwitchIndex.observeInActivity(this) { tabs.getOrNull(it)?.let { t -> mDatabind.bottomNav.selectedItemId = t.id } }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Only the up event of back opens the dialog and consumes the key; finish runs
                // only from the lambda passed to the dialog.
                if (event.action == KeyEvent.ACTION_UP) {
                    ExitToRetainDialog(this, "确定退出当前APP吗？", {

                        finish()
                    }).show()
                    return true
                }
                return super.onKeyUp(keyCode, event)
            }

            else -> return super.onKeyUp(keyCode, event)
        }
    }


    @Subscribe
    fun onFlagEvent(event: FlagEvent) {
        // Called by EventBus for each FlagEvent posted while registered; a false flag does
        // nothing.
        if (event.flag) showNewUserRedPacket(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView, so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("ResourceAsColor")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectedPosition = item.order
        // A missing adapter counts as zero pages, so every selection is then rejected.
        val size = mDatabind.viewPager.adapter?.itemCount ?: 0
        // Returning false leaves the item unselected when its order has no page; for example,
        // order 3 with 3 pages fails the range check.
        return if (selectedPosition in 0 until size) {
            mDatabind.viewPager.setCurrentItem(selectedPosition, false)
            true
        } else {
            false
        }
    }

}
