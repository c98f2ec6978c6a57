/*
 * Tests that SoundPlayer.playClickVoice starts a click MediaPlayer by default and creates none
 * when KEY_CLICK_VOICE is false. The player lives in a static field read by reflection, which
 * reset() clears so each test starts without one.
 */
package com.garrilix.common.manager

import android.media.MediaPlayer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class SoundPlayerTest {
    private fun clickVoicePlayer(): MediaPlayer? =
        SoundPlayer::class.java.getDeclaredField("clickVoicePlayer").apply { isAccessible = true }.get(null) as MediaPlayer?

    private fun reset() {
        SoundPlayer::class.java.getDeclaredField("clickVoicePlayer").apply { isAccessible = true }.set(null, null)
        // Any data source is 80 ms long with no preparation delay, so the shadow player can play
        // it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(80, 0) }
    }

    @Test
    fun clickVoicePlaysByDefault() {
        reset()
        SoundPlayer.INSTANCE.playClickVoice()
        assertTrue(clickVoicePlayer()!!.isPlaying)
    }

    @Test
    fun clickVoiceStaysSilentWhenTurnedOff() {
        reset()
        SpUtils.putBoolean("KEY_CLICK_VOICE", false)
        SoundPlayer.INSTANCE.playClickVoice()
        // Null shows no player was created at all.
        assertNull(clickVoicePlayer())
    }
}
