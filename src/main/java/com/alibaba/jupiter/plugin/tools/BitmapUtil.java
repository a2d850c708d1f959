package com.alibaba.jupiter.plugin.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they go to a page or an upload: at most MAX_SIDE pixels a side, JPEG.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** Rewrites the file as a shrunk JPEG. */
    public static void compressImageFromFile(File file) throws IOException {
        Bitmap bitmap = decode(file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
    }

    /** The shrunk JPEG of the file, base64 without line breaks. */
    public static String getCompressedBase64FromImage(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decode(file).compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Copies the orientation and date of the original picture to its shrunk copy. */
    public static void saveExif(String fromPath, String toPath) throws IOException {
        ExifInterface from = new ExifInterface(fromPath);
        ExifInterface to = new ExifInterface(toPath);
        for (String tag : new String[]{ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME}) {
            String value = from.getAttribute(tag);
            if (value != null) {
                to.setAttribute(tag, value);
            }
        }
        to.saveAttributes();
    }

    private static Bitmap decode(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        return bitmap;
    }
}
