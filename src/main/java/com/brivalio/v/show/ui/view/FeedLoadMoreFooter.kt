package com.brivalio.v.show.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import unnamed.DensityUtils

/** The feed's load-more footer: one line of text, which also tells that the list has no more. */
class FeedLoadMoreFooter(context: Context, attrs: AttributeSet?) : SimpleComponent(context, attrs, 0), RefreshFooter {
    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        setNoMoreData(false)
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48f)))
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        label.text = if (noMoreData) "没有更多了" else "加载中…"
        return true
    }
}
