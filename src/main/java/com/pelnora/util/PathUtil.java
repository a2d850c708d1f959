package com.pelnora.util;

import android.content.Context;

import com.pelnora.application.PelnoRaApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on storage, and small file helpers.
 */
public class PathUtil {

    /** The app's root folder: its external files folder, or its internal one without storage. */
    public static String getRootPath() {
        Context context = PelnoRaApp.getAppContext();
        File root = context.getExternalFilesDir(null);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    private static String subDir(String name) {
        File dir = new File(getRootPath(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTempDirectory() {
        return subDir("temp");
    }

    public static String getImageDir() {
        return subDir("image");
    }

    /** The file of the face photo the user cropped last. */
    public static String getImagePath() {
        return getImageDir() + File.separator + "face.jpg";
    }

    public static String getAudioDir() {
        return subDir("audio");
    }

    public static String getDownloadDir() {
        return subDir("download") + File.separator;
    }

    /** A new, unused file path in the temp folder. */
    public static String createTempPath() {
        return getTempDirectory() + File.separator + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg";
    }

    /** Bytes taken by a file, or by everything under a folder. */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** Deletes a file, or a folder with everything under it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    /** Returns whether the copy succeeded. */
    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The text of an asset file (UTF-8), or null when it can't be read. */
    public static String readAssetText(String fileName) {
        try (InputStream in = PelnoRaApp.getAppContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
