/*
 * Lists withdraw amounts with one cell layout for both kinds of option. The base class writes the
 * label and the selected mark, and each subclass only chooses the label text for its option type.
 */
package com.brivalio.v.show.adapter

import com.brivalio.v.show.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.videoshow.RedPaperModel.Result.LList.Option
import com.garrilix.common.model.videoshow.RedPaperModel.Result.LList.UserGold
import com.garrilix.common.model.videoshow.RedPaperModel.Result.LList.UserYb

/** One withdraw amount per cell; the selected one is marked. */
abstract class WithdrawOptionAdapter<T : Option> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_withdraw_option) {
    /**
     * The text for the amount cell; a null clears it.
     */
    abstract fun label(item: T): String?

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.tv_withdraw_money, label(item))
        // The mark is the item view's selected state, so the layout's state-dependent drawables
        // show which amount is chosen.
        holder.itemView.isSelected = item.select
    }
}

class RedPaperAdapter : WithdrawOptionAdapter<UserGold>() {
    /**
     * The server's display text is used as it is.
     */
    override fun label(item: UserGold) = item.showMoney
}

class GoldCoinAdapter : WithdrawOptionAdapter<UserYb>() {
    /**
     * The amount gets the yuan suffix, e.g. money 0.3 shows 0.3元.
     */
    override fun label(item: UserYb) = "${item.money}元"
}
