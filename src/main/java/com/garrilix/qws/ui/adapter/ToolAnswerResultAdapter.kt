/*
 * Binds each answer row by putting the question's name into idiomTv; no other field of the item is
 * shown.
 */
package com.garrilix.qws.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.LLKToolAnswerBean
import com.garrilix.qws.R

class ToolAnswerResultAdapter :
    BaseQuickAdapter<LLKToolAnswerBean.Data.Question, BaseViewHolder>(R.layout.tool_item_answer_result_llk) {
    override fun convert(holder: BaseViewHolder, item: LLKToolAnswerBean.Data.Question) {
        holder.getView<TextView>(R.id.idiomTv).text = item.name
    }
}
