/*
 * Shows a grid with one cell per episode, numbered from 1. setData supplies the drama, the
 * unlocked episode numbers and the current episode, and it has to run before the view is created.
 * A tapped cell reports its number to the listener, and the dialog stays open.
 */
package com.brivalio.v.show.plays.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brivalio.v.show.R
import com.bytedance.sdk.dp.DPDrama

/** Episode picker: every episode of the drama, locked ones marked, the one on screen selected. */
class DPDramaSelectedDialog : DialogFragment() {
    interface OnItemSelectedListener {
        /**
         * index is the episode number counted from 1, not a list position.
         */
        fun onSelected(index: Int)
    }

    private var drama = DPDrama()
    private var unlocked: Set<Int> = emptySet()
    /**
     * Counts from 1, like the cells.
     */
    private var current = 1
    private var listener: OnItemSelectedListener? = null

    /**
     * The values are only kept in fields and are read when the view is built.
     */
    fun setData(drama: DPDrama, unlocked: Set<Int>, current: Int) {
        this.drama = drama
        this.unlocked = unlocked
        this.current = current
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_dp_drama_selected, container, false)
        // A null title becomes empty. Status 0 gives the finished label (已完结) and any other status
        // the ongoing one (未完结).
        root.findViewById<TextView>(R.id.tv_selected_title).text =
            "${drama.title ?: ""} 共${drama.total}集 ${if (drama.status == 0) "已完结" else "未完结"}"
        val grid = root.findViewById<GridLayout>(R.id.gl_episodes)
        // A total of 0 makes an empty range, so the grid stays empty.
        for (i in 1..drama.total) {
            val item = inflater.inflate(R.layout.item_dp_drama_episode, grid, false) as TextView
            // unlocked holds episode numbers, so with {1, 2} and a total of 3 the cells read 1, 2
            // and 3 🔒.
            item.text = if (i in unlocked) "$i" else "$i 🔒"
            item.isSelected = i == current
            // Each listener holds its own i, so every cell reports its own number.
            item.setOnClickListener { listener?.onSelected(i) }
            grid.addView(item)
        }
        return root
    }

    // a dialog's window wraps its content: the grid's five columns need the screen's width
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
