package unnamed

/** Callbacks of the floating reward circle. */
interface RewardListener {
    /** All circles are done and the red packet may open. */
    fun onRewardReady()
    fun onViewShow()
    fun onViewHide()
    fun onViewClick()
    fun onVideoChanged(videoResId: Int)
    fun onViewClose()

    /** One more circle done, not yet the last. */
    fun onCircleAdvanced() {}
}
