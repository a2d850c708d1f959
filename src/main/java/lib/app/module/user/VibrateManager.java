package lib.app.module.user;

import android.content.Context;
import android.os.Vibrator;

import com.pelnora.application.PelnoRaApp;

/**
 * Vibrates the phone to get the user's attention.
 */
public class VibrateManager {

    private static VibrateManager instance;

    public static synchronized VibrateManager getInstance() {
        if (instance == null) {
            instance = new VibrateManager();
        }
        return instance;
    }

    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) PelnoRaApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
