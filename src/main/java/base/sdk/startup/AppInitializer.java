package base.sdk.startup;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Starts the libraries that must be set up with the Application before use.
 */
public class AppInitializer {

    public static void init(Application app) {
        // LuaUtils downloads the Lua library with FileDownloader.
        FileDownloader.setup(app);
    }
}
