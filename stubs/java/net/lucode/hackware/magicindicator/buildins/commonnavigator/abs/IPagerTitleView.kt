// Stand-in for MagicIndicator's IPagerTitleView: a View that marks itself selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeSelected(index: Int, totalCount: Int)
}
