package unnamed

import com.brivalio.v.show.ui.fragment.RedPaperFragment
import com.garrilix.common.bean.AppConfigBean
import com.brivalio.v.show.ui.fragment.DPDramaVideoFragment2
import com.garrilix.common.bean.TabData
import com.garrilix.qws.ui.fragment.ToolBrushIdiomFragment
import com.garrilix.qws.ui.fragment.ToolCoupletFragment
import com.garrilix.qws.ui.fragment.ToolDrivingTestFragment
import com.garrilix.qws.ui.fragment.ToolUserFragment
import com.garrilix.splash.R

/** The configuration's tab list -> the main screen's tabs, one page per known tab id. */
object TabMapper {
    /** Ids of the tabs last mapped, in screen order. */
    var shownIds: List<Int> = emptyList()

    fun map(list: List<AppConfigBean.TabBean>): List<TabData> {
        val tabs = list.mapNotNull {
            val (icon, page) = when (it.id) {
                1 -> R.drawable.tab_icon_drama to DPDramaVideoFragment2()
                2 -> R.drawable.tab_icon_withdraw to RedPaperFragment()
                3 -> R.drawable.tab_icon_idiom to ToolBrushIdiomFragment()
                4 -> R.drawable.tab_icon_couplet to ToolCoupletFragment()
                5 -> R.drawable.tab_icon_drive to ToolDrivingTestFragment()
                6 -> R.drawable.tab_icon_user to ToolUserFragment()
                else -> -1 to null
            }
            // a tab without a page gets no menu item, so menu order and page index stay one
            page?.let { p -> TabData(it.id, it.name ?: "", icon, p) }
        }
        shownIds = tabs.map { it.id }
        return tabs
    }
}
