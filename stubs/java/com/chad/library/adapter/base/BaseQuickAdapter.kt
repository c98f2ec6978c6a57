// Stands in for BaseRecyclerViewAdapterHelper 3.x's BaseQuickAdapter: one layout per item, an optional header row.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: ArrayList()

    private var headerLayout: LinearLayout? = null
    private var onItemClickListener: OnItemClickListener? = null

    /** Rows before the data: positions given to listeners and getItem are data positions. */
    val headerLayoutCount: Int get() = if (headerLayout == null) 0 else 1

    protected abstract fun convert(holder: VH, item: T)

    fun setList(list: Collection<T>?) {
        data = list?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyItemRangeInserted(headerLayoutCount + data.size - newData.size, newData.size)
    }

    fun getItem(position: Int): T = data[position]

    /** All header views share one vertical row at adapter position 0. */
    fun addHeaderView(view: View) {
        val header = headerLayout ?: LinearLayout(view.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        header.addView(view)
        if (headerLayout == null) {
            headerLayout = header
            notifyItemInserted(0)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Counts only the header row and the data; the library's count also takes in its empty-view,
     * footer and load-more rows when those are set.
     */
    override fun getItemCount(): Int = headerLayoutCount + data.size

    override fun getItemViewType(position: Int): Int =
        if (position < headerLayoutCount) HEADER_VIEW else getDefItemViewType(position - headerLayoutCount)

    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun getLayoutId(viewType: Int): Int = layoutResId

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // the header row is a plain holder: convert never sees it
        if (viewType == HEADER_VIEW) {
            (headerLayout!!.parent as? ViewGroup)?.removeView(headerLayout)
            return BaseViewHolder(headerLayout!!) as VH
        }
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        val holder = createBaseViewHolder(view)
        // Each row gets a click handler that reads the listener when tapped, so a listener set
        // later still fires and rows are clickable even with none; the library wires the click
        // only when a listener is already set as the holder is made.
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(this, v, position - headerLayoutCount)
            }
        }
        return holder
    }

    /** In a grid the header row takes every column; other rows keep the span rule already set. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val spanRule = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (getItemViewType(position) == HEADER_VIEW) manager.spanCount else spanRule.getSpanSize(position)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType != HEADER_VIEW) convert(holder, getItem(position - headerLayoutCount))
    }

    /** Makes the VH named in the subclass's type arguments through its (View) constructor. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        var type: Class<*>? = javaClass
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach { arg ->
                val raw = (arg as? ParameterizedType)?.rawType ?: arg
                if (raw is Class<*> && BaseViewHolder::class.java.isAssignableFrom(raw)) {
                    return raw.getConstructor(View::class.java).newInstance(view) as VH
                }
            }
            type = type.superclass
        }
        return BaseViewHolder(view) as VH
    }

    companion object {
        const val HEADER_VIEW = 0x10000111
    }
}
