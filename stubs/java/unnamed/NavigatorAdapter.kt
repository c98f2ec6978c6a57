// Stand-in for MagicIndicator's CommonNavigatorAdapter (called NavigatorAdapter here): titles and indicator per page.
package unnamed

import android.content.Context

abstract class NavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): TitleView
    abstract fun getIndicator(context: Context): IndicatorView?
}
