package unnamed

/** How many coins fly for a reward: none for nothing, 3 at least, one more per 100, 10 at most. */
object CoinCountHelper {
    @JvmStatic
    fun getCoinCount(amount: Int): Int = if (amount <= 0) 0 else (3 + amount / 100).coerceAtMost(10)
}
