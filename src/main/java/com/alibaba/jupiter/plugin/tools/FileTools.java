package com.alibaba.jupiter.plugin.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTools {
    /** The app's folder for pictures it works on before an upload. */
    public static File getTempPictureDir(Context context) {
        File dir = new File(context.getCacheDir(), "jsapi_pictures");
        dir.mkdirs();
        return dir;
    }

    /** Copies a file; false when it can't be read or written. */
    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
