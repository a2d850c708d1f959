package com.pelnora.ningbo110.widget.idcardcamera.utils;

import com.pelnora.util.PathUtil;

import java.io.File;

/**
 * Files of the ID card camera.
 */
public class FileUtils {

    /** The app's root folder (see PathUtil). */
    public static String getRootPath() {
        return PathUtil.getRootPath();
    }

    /** Deletes the file at path; returns whether it was deleted. A null path deletes nothing. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
