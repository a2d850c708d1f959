package app.core.event.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes audio focus so that other apps fall silent, e.g. while recording.
 */
public class AudioFocusManager {

    private static AudioFocusManager instance;

    private final AudioManager audioManager;

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    /** Returns whether focus was granted. */
    public boolean requestFocus() {
        return audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
