/*
 * Fills the two-column drama feed's cards from the models' dramas. Both item types inflate the
 * same layout, so the list's layout manager alone decides how wide a card is. The card filling
 * sits in the companion so other screens can reuse it without an adapter.
 */
package com.brivalio.v.show.adapter

import android.app.Activity
import android.widget.ImageView
import com.brivalio.v.show.R
import com.brivalio.v.show.model.DPDramaModel
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader

class DPDramaVideoAdapter(activity: Activity?) : BaseMultiItemQuickAdapter<DPDramaModel, BaseViewHolder>() {
    init {
        // the wide card is the same card over both columns
        addItemType(0, R.layout.item_dpdrama_video)
        addItemType(11, R.layout.item_dpdrama_video)
    }

    override fun convert(holder: BaseViewHolder, item: DPDramaModel) {
        // Items with no drama are left unbound. Status 0 gives the full-count label, any other
        // status the updated-to label; a total of 80 gives 全80集 or 更新至80集.
        item.drama?.let { bindDrama(holder, it, if (it.status == 0) "全${it.total}集" else "更新至${it.total}集") }
    }

    companion object {
        /** Fills a drama card (also the last-watched strip's). */
        fun bindDrama(holder: BaseViewHolder, drama: DPDrama, episodes: String) {
            holder.setText(R.id.tv_drama_name, drama.title)
            holder.setText(R.id.tv_drama_episodes, episodes)
            val cover = holder.getView<ImageView>(R.id.iv_drama_cover)
            // The cover is loaded with the image view's own context, so the unused activity is not
            // needed here.
            ImageLoader.loadImage(cover.context, drama.coverImage, cover)
        }
    }
}
