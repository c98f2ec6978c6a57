/*
 * A centred text title for a MagicIndicator navigator. The navigator's onSelected and onDeSelected
 * calls switch its text between the two public colours, each 0 until the host sets it.
 */
package com.garrilix.qws.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** An indicator title that takes [selectedColor] while its page is shown. */
class DrivePagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    var normalColor = 0
    var selectedColor = 0

    init {
        gravity = Gravity.CENTER
    }

    override fun onSelected(index: Int, totalCount: Int) = setTextColor(selectedColor)

    override fun onDeSelected(index: Int, totalCount: Int) = setTextColor(normalColor)
}
