// Stands in for TitleBar's TitleBar: a back-arrow view at the start and a centred title (android:title in XML).
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Unlike the library's bar, there is no right view, bottom line or OnTitleBarListener.
 */
open class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()

    /** The back-arrow area; callers give it its click. */
    val leftView: TextView = TextView(context).apply {
        text = "\u2190"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        setPadding(padding, padding, padding, padding)
    }

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setPadding(padding, padding, padding, padding)
    }

    init {
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        titleView.text = a.getText(0)
        a.recycle()
    }

    /**
     * Returns nothing; the library's setTitle returns the bar so calls can chain.
     */
    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
