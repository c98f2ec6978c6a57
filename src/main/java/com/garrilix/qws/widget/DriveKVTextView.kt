/*
 * Builds a vertical, centered pair of TextViews in code, with a large value on top and a smaller
 * caption below it. The first strings come from the dktv_text and dktv_hint XML attributes, read
 * once during construction. After that, setText and setHint change only the views.
 */
package com.garrilix.qws.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.qws.R
import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 键值文本视图：上方显示数值，下方显示说明文字
 */
class DriveKVTextView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    /**
     * These fields hold only the XML-supplied strings; setText and setHint never update them.
     */
    var textStr: String? = null
    var hintStr: String? = null

    var valueView: TextView
    var keyView: TextView

    init {
        valueView = TextView(context)
        keyView = TextView(context)

        setOrientation(VERTICAL)
        setGravity(Gravity.CENTER)
        valueView.setTextColor(Color.parseColor("#0B3776"))
        valueView.setTextSize(29f)
        valueView.setGravity(Gravity.CENTER)
        var params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        addView(valueView, params)

        keyView.setTextColor(Color.parseColor("#5C6E88"))
        keyView.setTextSize(14f)
        keyView.setGravity(Gravity.CENTER)
        // A new LayoutParams is needed here, because changing the object already given to
        // valueView would also move the value view.
        params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = dp2px(3)
        addView(keyView, params)

        // The attributes are read after both views exist, so applyTexts can fill them. A missing
        // attribute gives null, which TextView shows as empty.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DriveKVTextView)
        textStr = typedArray.getString(R.styleable.DriveKVTextView_dktv_text)
        hintStr = typedArray.getString(R.styleable.DriveKVTextView_dktv_hint)
        typedArray.recycle()
        applyTexts()
    }

    private fun applyTexts() {
        valueView.setText(textStr)
        keyView.setText(hintStr)
    }

    fun setHint(text: String?) {
        keyView.setText(text)
    }

    fun setText(text: String?) {
        valueView.setText(text)
    }
}
