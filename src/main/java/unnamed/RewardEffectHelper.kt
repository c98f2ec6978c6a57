package unnamed

import com.garrilix.common.manager.SoundPlayer

/** The sound that marks coins arriving in a balance. */
class RewardEffectHelper private constructor() {
    fun play() = SoundPlayer.INSTANCE.playEnvelopeAppear()

    companion object {
        private val instance = RewardEffectHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
