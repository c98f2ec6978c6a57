/*
 * Binds one answer key: answer_str is always set, a completed key is disabled and hidden, and any
 * other key is enabled and shown unless hide is set.
 */
package com.garrilix.qws.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.ToolAnswerKeyBean
import com.garrilix.qws.R

class ToolAnswerIdiomKeyAdapter :
    BaseQuickAdapter<ToolAnswerKeyBean, BaseViewHolder>(R.layout.tool_item_answer_key_llk) {

    override fun convert(holder: BaseViewHolder, item: ToolAnswerKeyBean) {
        holder.setText(R.id.keyTv, item.answer_str)
        if (item.complete) {
            holder.itemView.isEnabled = false
            holder.setVisible(R.id.keyTv, false)
        } else {
            holder.setVisible(R.id.keyTv, !item.hide)
            holder.itemView.isEnabled = true
        }
        // performClick runs any click listener on the item view during binding, so an autoClick
        // key acts as if tapped each time it is bound.
        if (item.autoClick) {
            holder.itemView.performClick()
        }
    }
}
