/*
 * Small view helpers: one silences long presses on navigation bar items, and the other wires up a
 * RecyclerView in one call.
 */
package com.garrilix.mvvm.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationBarView

/** Tab items show no tooltip on long press. */
fun NavigationBarView.interceptLongClick(ids: List<Int>) {
    // Ids not found in the bar are skipped.
    ids.forEach { findViewById<View>(it)?.setOnLongClickListener { true } }
}

fun RecyclerView.setupRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
) {
    this.layoutManager = layoutManager
    setHasFixedSize(true)
    this.adapter = adapter
    // false hands scrolling to an enclosing scroll container.
    isNestedScrollingEnabled = isScroll
}
