/*
 * Holds the nine-cell lottery dialog's views, looked up once by id. The binding has no variables
 * or listeners, and the dialog fills these views itself.
 */
package com.brivalio.v.show.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.brivalio.v.show.R

/** fragment_nine_lottery: no variables, the dialog sets its views itself. */
class FragmentNineLotteryBinding(component: DataBindingComponent?, root: View) : LiveBinding(root) {
    /**
     * The inflated root itself.
     */
    val rootLayout: View = root
    /**
     * Because these properties are non-null Kotlin types, an id missing from the layout makes
     * construction throw.
     */
    val lavShouzhi: View = root.findViewById(R.id.lav_shouzhi)
    val bannerLayout: FrameLayout = root.findViewById(R.id.banner_layout)
    val countDownTv: TextView = root.findViewById(R.id.count_down_tv)
    val startBtn: ImageView = root.findViewById(R.id.start_btn)
    val closeBtn: View = root.findViewById(R.id.close_btn)
    /**
     * The grid that a NineLotteryAdapter fills.
     */
    val lotteryGrid: GridView = root.findViewById(R.id.lottery_grid)
}
