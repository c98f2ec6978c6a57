/*
 * Binds one idiom question cell: inputStr is the text, and status sets the background level, the
 * text colour and the status icon. Each branch sets both the colour and the icon visibility, so a
 * recycled row never keeps the look of the item it showed before.
 */
package com.garrilix.qws.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.LLKToolQuestionBean
import com.garrilix.qws.R
import unnamed.ImageLoader

class ToolAnswerIdiomAdapter :
    BaseQuickAdapter<LLKToolQuestionBean.Data.Question, BaseViewHolder>(R.layout.tool_item_answer_llk) {

    override fun convert(holder: BaseViewHolder, item: LLKToolQuestionBean.Data.Question) {
        val bgView = holder.getView<ImageView>(R.id.idiomBgIv)
        // The status number is passed straight in as the image level, so the background's look
        // follows the status.
        bgView.setImageLevel(item.status)
        val contentView = holder.getView<TextView>(R.id.idiomTv)
        contentView.text = item.inputStr
        contentView.setTextColor(
            when (item.status) {
                // Statuses 0 and 1 get the dark blue text; 2, 3 and any other value get white.
                0, 1 -> Color.parseColor("#0B3776")
                else -> Color.WHITE
            }
        )
        // Only statuses 2 and 3 show ivStatus: 2 loads tool_icon_chengyu_gou and 3 loads
        // tool_icon_chengyu_cha. Every other value hides it.
        when (item.status) {
            2, 3 -> {
                holder.setVisible(R.id.ivStatus, true)
                if (item.status == 2) {
                    ImageLoader.loadImage(
                        contentView.context,
                        R.drawable.tool_icon_chengyu_gou,
                        holder.getView(R.id.ivStatus)
                    )
                } else {
                    ImageLoader.loadImage(
                        contentView.context,
                        R.drawable.tool_icon_chengyu_cha,
                        holder.getView(R.id.ivStatus)
                    )
                }
            }
            else -> holder.setVisible(R.id.ivStatus, false)
        }
    }

}
