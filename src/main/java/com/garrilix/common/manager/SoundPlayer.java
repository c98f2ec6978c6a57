/*
 * Plays short sound effects, keeping one MediaPlayer per sound in a static field that is created
 * lazily and then reused. Each play method creates its player on first use, sets a fixed volume
 * and starts it only if it is not already playing. Any exception is printed and swallowed, so a
 * failed sound never reaches the caller. Callers use the INSTANCE singleton, except for playLaila,
 * which is static. playClickVoice is the only method gated by a user preference.
 */
package com.garrilix.common.manager;

import android.media.MediaPlayer;

import com.garrilix.common.R;
import com.garrilix.common.app.App;

import unnamed.SpUtils;

public final class SoundPlayer {
    public static final SoundPlayer INSTANCE = new SoundPlayer();
    /**
     * Stays null until first use, and also while MediaPlayer.create keeps failing, in which case
     * the next call tries again.
     */
    private static MediaPlayer btnClickPlayer;
    private static MediaPlayer envelopePlayer;
    private static MediaPlayer lailaPlayer;
    private static MediaPlayer clickVoicePlayer;
    
    private SoundPlayer() {}
    
    public final void playButtonClick() {
        try {
            if (btnClickPlayer == null) {
                btnClickPlayer = MediaPlayer.create(App.context, R.raw.answer_btn_click);
            }
            if (btnClickPlayer != null) {
                // The volume is reapplied on every call, not only on creation.
                btnClickPlayer.setVolume(0.3f, 0.3f);
            }
            // A call made during playback is dropped; the sound is not restarted.
            if (btnClickPlayer != null && !btnClickPlayer.isPlaying()) {
                btnClickPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void playEnvelopeAppear() {
        try {
            if (envelopePlayer == null) {
                envelopePlayer = MediaPlayer.create(App.context, R.raw.red_envelope_appear);
            }
            if (envelopePlayer != null) {
                envelopePlayer.setVolume(0.3f, 0.3f);
            }
            if (envelopePlayer != null && !envelopePlayer.isPlaying()) {
                envelopePlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Static, unlike the other play methods, and plays at full volume instead of 0.3.
     */
    public static final void playLaila() {
        try {
            if (lailaPlayer == null) {
                lailaPlayer = MediaPlayer.create(App.context, R.raw.answer_red_laila);
            }
            if (lailaPlayer != null) {
                lailaPlayer.setVolume(1f, 1f);
            }
            if (lailaPlayer != null && !lailaPlayer.isPlaying()) {
                lailaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放点击音效
     */
    public final void playClickVoice() {
        // The preference defaults to true, so the sound plays until it is explicitly turned off.
        if (!SpUtils.getBoolean("KEY_CLICK_VOICE", true)) return;
        try {
            if (clickVoicePlayer == null) {
                // Uses the same raw resource as btnClickPlayer but its own player, so both sounds
                // can play at the same time.
                clickVoicePlayer = MediaPlayer.create(App.context, R.raw.answer_btn_click);
            }
            if (clickVoicePlayer != null) {
                clickVoicePlayer.setVolume(0.3f, 0.3f);
            }
            if (clickVoicePlayer != null && !clickVoicePlayer.isPlaying()) {
                clickVoicePlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
