/*
 * The constructor reads the ringer mode once through updatePrefs, which can be called again when
 * the mode may have changed. playBeepSoundAndVibrate acts on the two flags set there. close
 * releases the tone generator, and a later updatePrefs in normal mode makes a new one. All four
 * methods are synchronized on the instance.
 */
package com.altevia.zxing.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;

/**
 * Tells the user a code was read: a short beep when the ringer is on, a short vibration unless the
 * phone is silenced (and the app may vibrate).
 */
public final class BeepManager {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    private ToneGenerator tone;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    /** Follows the ringer mode as it is now. */
    public synchronized void updatePrefs() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager the phone counts as in normal ringer mode.
        int mode = audio == null ? AudioManager.RINGER_MODE_NORMAL : audio.getRingerMode();
        playBeep = mode == AudioManager.RINGER_MODE_NORMAL;
        // A beep needs normal mode; a vibration needs any mode but silent plus the VIBRATE
        // permission. In vibrate mode, for example, there is no beep but a vibration if permitted.
        vibrate = mode != AudioManager.RINGER_MODE_SILENT
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
        // Made once and kept even if the ringer is later silenced; the playBeep check then stops
        // it from sounding.
        if (playBeep && tone == null) {
            // The beep plays on the music stream at half the generator's maximum volume.
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && tone != null) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
    }

    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
