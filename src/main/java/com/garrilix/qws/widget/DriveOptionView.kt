/*
 * Wraps an inflated answer-option layout in a FrameLayout and restyles it by a state code.
 * applyState maps -1, 0, 1 and 2 to an icon, a text color and a background, and shows the icon
 * only for 1 and -1. Construction applies state 0, so a new option starts with its icon hidden.
 * Callers change the look by calling applyState again.
 */
package com.garrilix.qws.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.qws.R
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * 答题选项视图，按状态切换图标、文字颜色和背景
 */
class DriveOptionView(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {
    /**
     * Stays 0, because applyState takes its state as a parameter and never stores it; this field
     * only sets the first look.
     */
    private var state = 0
    var contentView: View
    var tvText: TextView
    var ivState: ImageView

    init {
        // Inflating with attachToRoot false returns the layout root itself, so it is added by hand
        // and its children are looked up on it.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_drive_answer_option, this, false)
        tvText = contentView.findViewById(R.id.tv_text)
        ivState = contentView.findViewById(R.id.iv_state)
        addView(contentView)
        applyState(state)
    }

    fun setText(text: String) {
        tvText.setText(text)
    }

    /**
     * 按状态更新选项的图标、文字颜色和背景
     * @param state 选项状态：-1 错误，0 未选中，1 正确，2 选中
     *
     */
    fun applyState(state: Int) {
        // Any value other than -1, 0, 1 or 2 matches no branch and leaves the previous icon, color
        // and background as they were.
        when (state) {
            1 -> {
                //正确
                //展示“勾”
                ivState.visible()
                ivState.setImageResource(R.drawable.icon_gou)
                tvText.setTextColor(Color.parseColor("#0B8E00"))
                tvText.setBackgroundResource(R.drawable.bg_ebfcd8_radius_12)
            }
            -1 -> {
                //错误
                //展示“叉”
                ivState.visible()
                ivState.setImageResource(R.drawable.icon_cha)
                tvText.setTextColor(Color.parseColor("#D90A1B"))
                tvText.setBackgroundResource(R.drawable.bg_ffeff0_radius_12)
            }
            0 -> {
                //未选中
                //不展示图片
                ivState.gone()
                tvText.setTextColor(Color.parseColor("#0B3776"))
                tvText.setBackgroundResource(R.drawable.bg_eff5ff_radius_12)
            }
            // The selected state keeps the unselected text color and differs from state 0 only in
            // its background drawable.
            2 -> {
                //选中
                //不展示图片
                ivState.gone()
                tvText.setTextColor(Color.parseColor("#0B3776"))
                tvText.setBackgroundResource(R.drawable.bg_eff5ff_2f84ff_radius_12)
            }
        }
    }
}
