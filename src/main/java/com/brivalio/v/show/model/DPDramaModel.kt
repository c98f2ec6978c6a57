package com.brivalio.v.show.model

import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A feed card: [itemType] 11 spans both columns. */
class DPDramaModel(val drama: DPDrama?, override val itemType: Int) : MultiItemEntity
