package lib.app.common.storage;

import com.pelnora.application.PelnoRaApp;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public class AppStorage {

    /** The app's cache folder, ending with a separator. */
    public static final String cacheDir = PelnoRaApp.getAppContext().getCacheDir().getAbsolutePath() + File.separator;
}
