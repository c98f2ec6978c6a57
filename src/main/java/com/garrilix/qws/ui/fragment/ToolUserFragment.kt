/*
 * A user page that requests profile data once, on the first onResume, then fills the name, avatar
 * and a list of entries from a successful response. It also stores the account-deletion URL under
 * two preference keys. List clicks are throttled. Entry id 7 starts a version check, and the
 * result turns that entry's notice flag on or off and shows either an update dialog or a toast.
 * Ids 5 and 6 open fragments in a host activity, and every other id opens its url in a web page.
 * As a PageModel, reloadPage repeats the profile request without the first-load guard.
 */
package com.garrilix.qws.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.network.PageModel
import com.garrilix.common.network.Status
import com.garrilix.common.webview.WebActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qws.R
import com.garrilix.qws.databinding.FragmentToolUsersBinding
import com.garrilix.qws.ui.adapter.ToolUserAdapter
import com.garrilix.qws.viewmodel.ToolUserViewModel
import unnamed.AppUtils
import unnamed.FeatureSwitch
import unnamed.RouterCenter
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import unnamed.UpdateDialog

class ToolUserFragment : BaseDbFragment<ToolUserViewModel, FragmentToolUsersBinding>(), PageModel {

    /**
     * Position of the id-7 entry in the adapter, or -1 when absent. It is recomputed on every
     * version-check result because the list can be replaced.
     */
    private var updateItemIndex = -1
    private var hasLoaded = false // 防重复加载标志

    private val toolUserAdapter: ToolUserAdapter by lazy {
        ToolUserAdapter()
    }
    override fun onResume() {
        super.onResume()
        StatusBarHelper.updateStatusBar(lifecycleActivity)
        // 仅首次加载
        if (!hasLoaded) {
            // The flag is set before the request, so later resumes, such as returning from a child
            // screen, do not reload the profile.
            hasLoaded = true
            loadUserData()
        }
    }

    private fun loadUserData() {
        mViewModel.requestToolUser()
    }
    /**
     * 更新 Item 状态。只针对"新版本检测"的位
     */
    private fun updateNoticeState(isShow: Boolean) {
        // Out-of-range indexes are ignored, for example index 3 when the list holds 3 items after
        // a shorter list replaced it.
        if (updateItemIndex == -1 || updateItemIndex >= toolUserAdapter.data.size) return
        val aboutBean = toolUserAdapter.data[updateItemIndex]
        aboutBean.notice = isShow
        toolUserAdapter.notifyItemChanged(updateItemIndex)
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        mViewModel.toolUserLiveData.observe(this) { userData ->
            mDatabind.model = userData

            if (isDetachedOrDestroyed()) return@observe

            // The binding model is set for every status above, but the list and profile fields are
            // filled only when data is non-null.
            val userBean = userData?.data ?: return@observe

            when (userData.status) {
                Status.SUCCESS -> {

                    // The same URL goes under two keys. A null URL is stored as an empty string so
                    // any earlier value is overwritten.
                    SpUtils.putString("注销", userBean.zx_url ?: "")
                    SpUtils.putString("KEY_DESTROY_ACCOUNT_LINK", userBean.zx_url ?: "")
                    mDatabind.apply {
                        userImg = userBean.user_img
                        userName.text = "${userBean.user_name}"
                        // setList replaces the whole list, which is why the id-7 index is looked
                        // up again rather than cached.
                        toolUserAdapter.setList(userBean.aboutList)
                    }
                }
                else -> {}
            }
        }
        mViewModel.updateInfoLiveData.observe(this){
            if (isDetachedOrDestroyed()) return@observe
            // 查找 id == 7 的 Item 索引，找不到时为 -1
            updateItemIndex = toolUserAdapter.data.indexOfFirst { it.id == 7 }
            when {
                it == null -> {
                    updateNoticeState(false); ToastUtils.showShort("当前已是最新版本")
                }

                // Any version that differs from the installed code counts as an update, including
                // a lower one. A null result and an equal version both show the up-to-date toast.
                it.version != AppUtils.getVersionCode() -> {
                    updateNoticeState(true)
                    UpdateDialog().show(this,it)
                }

                else -> {
                    updateNoticeState(false); ToastUtils.showShort("当前已是最新版本")
                }
            }
        }
    }

    override fun initData() {
        mDatabind.pageModel = this
    }

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.includeTitle.root.setBackgroundColor(Color.WHITE)
        initStatusBar()
        initRecyclerView()
        initItemClick()
    }

    private fun initItemClick() {
        toolUserAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clicks within 800ms of the last allowed one under the "click_item" key are dropped.
        if (!FeatureSwitch.isAllowed("click_item",intervalMs=800)) return
        val item = toolUserAdapter.getItem(position)
        when (item.id) {
            7 -> {
                // 调用ViewModel检查更新
                mViewModel.requestNewVersion(
                    AppUtils.getVersionCode().toString(),
                   "3"
                )
            }

            else -> {
                // Only ids 5 and 6 map to a fragment. A null here means the entry is treated as a
                // web link.
                val fragment: Fragment? = when (item.id) {
                    5 -> {
                        ToolSettingFragment()
                    }

                    6 -> {
                        RouterCenter.getInstance().build("/b_video_show/AboutUsFragment").navigation() as Fragment
                    }
                    else -> null
                }
                if (fragment!=null){
                    BaseReplaceFragmentActivity.start(fragment, mActivity)
                    // Returning here keeps a fragment entry from also opening the web page below.
                    return
                 }

                // Fallback for every other id: the entry's url and text become the web page
                // address and title.
                val intent =  Intent(context, WebActivity::class.java)
                val bundle= bundleOf(
                    "web_url" to  item.url,
                    "web_title" to  item.text,
                )
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 状态栏沉浸
    private fun initStatusBar() {
        StatusBarHelper.setTranslucent(lifecycleActivity)
    }

    private fun initRecyclerView() {
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = toolUserAdapter
        }
    }

    override fun layoutId(): Int = R.layout.fragment_tool_users
    /**
     * Unlike onResume, this runs on every call and ignores hasLoaded.
     */
    override fun reloadPage() {
        loadUserData()
    }
}
