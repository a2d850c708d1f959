package com.pelnora.ningbo110.widget.idcardcamera.utils;

import android.os.Environment;

import java.io.File;

/**
 * File helpers of the ID card camera.
 */
public class FileUtils {

    /**
     * External storage when it is mounted, the data directory otherwise.
     */
    public static String getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * Deletes the file at the path if there is one; a null path is ignored.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
