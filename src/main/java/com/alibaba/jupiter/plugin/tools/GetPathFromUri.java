package com.alibaba.jupiter.plugin.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * The file behind a picked picture: a file URI's path, the media store's data column, or else a
 * copy of the content in the app's picture folder; null when none can be had.
 */
public class GetPathFromUri {
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0) {
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // not a media store entry: copied below
        }
        File copy = new File(FileTools.getTempPictureDir(context), "picked_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return in == null ? null : copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
