/*
 * Builds the history screen in code: a title bar over a three-column DramaHistoryRecycerView fed
 * by DPDramaViewModel2. The view model is scoped to this fragment and asked once for the
 * last-watched list, and its answer replaces the grid's items. A tapped card opens
 * DPDramaDetailFragment in a BaseReplaceFragmentActivity.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.brivalio.v.show.ui.view.DramaHistoryRecycerView
import com.brivalio.v.show.viewmodel.DPDramaViewModel2
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.hjq.bar.TitleBar

/** The watch history the feed's "more" link opens: every watched drama, newest first; a tap plays it. */
class DPDramaHistoryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The grid manager replaces the view's default horizontal one, which also stops the fixed
        // card width.
        val list = DramaHistoryRecycerView(context).apply { layoutManager = GridLayoutManager(context, 3) }
        list.setOnDpdrameItemPlayListener { drama, _ ->
            BaseReplaceFragmentActivity.start(DPDramaDetailFragment(), activity, bundleOf("key_drama" to drama))
        }
        val vm = ViewModelProvider(this)[DPDramaViewModel2::class.java]
        // A null answer shows an empty grid.
        vm.lastWatchList.observe(this) { list.setList(it.orEmpty().toMutableList()) }
        vm.refreshLastWatch()
        val title = TitleBar(context).apply { setTitle("观看历史") }
        // Back closes the whole host activity.
        title.leftView.setOnClickListener { activity?.finish() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(list)
        }
    }
}
