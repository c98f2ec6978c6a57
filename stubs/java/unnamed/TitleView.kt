// Stand-in for MagicIndicator's IPagerTitleView (called TitleView here): a View that marks itself selected or not.
package unnamed

interface TitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeSelected(index: Int, totalCount: Int)
}
