/*
 * Shows the lottery prizes in a grid as plain text cells, with the won cell painted amber and
 * every other cell white.
 */
package com.brivalio.v.show.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.garrilix.common.bean.LotteryData

/** The nine prizes; the won cell is lit. */
class NineLotteryAdapter(private val context: Context?, private val list: List<LotteryData>) : BaseAdapter() {
    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * A recycled view is reused only when it is a TextView. New cells are centred and 160 px tall,
     * and they take the parent's context when none was given.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView as? TextView ?: TextView(context ?: parent.context).apply { gravity = Gravity.CENTER; height = 160 }).apply {
            text = list[position].name
            // Text and colour are set on every call because a recycled cell still carries the last
            // prize's colour.
            setBackgroundColor(if (list[position].select) LIT else Color.WHITE)
        }

    companion object {
        val LIT = Color.parseColor("#FFC107")
    }
}
