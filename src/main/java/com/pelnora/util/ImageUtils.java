/*
 * Shows images in ImageView widgets through Universal Image Loader, compresses image files into
 * new temp paths, shrinks bitmaps and saves them as JPEG files, and uploads files through
 * PelnoRaApi. The upload path runs from uploadImages to uploadImagesFrom at index 0 with an empty
 * id list. Each successful upload appends its id to that shared list and recurses to the next
 * index. The first failure ends the chain, so uploads run one after another and the joined ids
 * keep the order of the input paths.
 */
package com.pelnora.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.api.PelnoRaApi;
import app.http.FailureListener;
import app.http.SuccessListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    /**
     * Uses the shared defaultOptions and no loading listener.
     */
    public static void displayImage(String path, ImageView imageView) {
        displayImage(path, imageView, defaultOptions);
    }

    /**
     * Shared by displayImage: caches on disk and in memory, decodes as RGB_565 (2 bytes per pixel
     * instead of 4) and downsamples only by powers of two.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

    public static void displayImage(String path, ImageView imageView, DisplayImageOptions options) {
        displayImage(path, imageView, options, null);
    }

    public static void displayImage(String uriString, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            // A null or empty string returns without touching the view, so it keeps whatever image
            // it already had.
            if (uriString == null || uriString.length() <= 0) {
                return;
            }
            // A leading slash marks an absolute file path, which is turned into a file URI so the
            // loader gets a schemed URI rather than a bare path.
            if (uriString.startsWith("/")) {
                File imageFile = new File(uriString);
                ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), imageView, options, listener);

            } else {
                ImageLoader.getInstance().displayImage(uriString, imageView, options, listener);

            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * There is no null check here: a null uri throws NullPointerException inside the try, and that
     * is caught and printed.
     */
    public static void displayUri(Uri uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            if (listener == null) {
                ImageLoader.getInstance().displayImage(uri.toString(), imageView, options);
            } else {
                ImageLoader.getInstance().displayImage(uri.toString(), imageView, options, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each input path gets its own new temp path with the same settings as compressImage. The
     * result has the same size and order as the input.
     */
    public static List<String> compressImages(List<String> orPaths) {
        List<String> newPaths = new ArrayList<>();
        for (String orPath : orPaths) {
            String tempPath = PathUtil.createTempPath();
            ImageCompressor.compress(orPath, tempPath, 960, 960, 60);
            newPaths.add(tempPath);
        }
        return newPaths;
    }

    public static String compressImage(String imgPath) {
        String tempPath = PathUtil.createTempPath();
        ImageCompressor.compress(imgPath, tempPath, 960, 960, 60);
        return tempPath;
    }


    /**
     * Shrinks the bitmap until its PNG encoding is at most 600 KB, then writes it as JPEG at
     * quality 100 to a new temp file. It returns that path, or null on IOException.
     */
    public static String saveBitmapToTempFile(Bitmap oldBitmap) {
        try {
            Bitmap newBitmap = scaleToMaxSize(oldBitmap, 600);
            //新建一个临时文件
            String path = PathUtil.createTempPath();

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            try {
                //把位图输出到指定的文件中
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                bos.close();
            }
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Encodes to PNG and measures the size in kilobytes. If that exceeds max, it divides both
     * sides by the square root of the ratio, which divides the pixel area by the ratio, and checks
     * again. Example: 2400 KB with max 600 gives ratio 4, so 1000x800 becomes 500x400 and is
     * re-encoded and re-measured.
     */
    public static Bitmap scaleToMaxSize(Bitmap bitmap, double max) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        // length / 1024 is integer division before widening to double, so 1023 bytes counts as 0
        // KB.
        double size = bitmapToPngBytes(bitmap, false).length / 1024;
        if (size > max) {
            double sc = size / max;
            bitmap = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(sc), bitmap.getHeight() / Math.sqrt(sc));
            return scaleToMaxSize(bitmap, max);
        }
        return bitmap;
    }


    /**
     * Returns null for a null or recycled bitmap, or for a non-positive target. Otherwise it
     * scales each axis by target/current with filtering, e.g. width 1000 to 500 gives factor 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap orgBitmap, double newWidth, double newHeight) {
        if (orgBitmap == null) {
            return null;
        }
        if (orgBitmap.isRecycled()) {
            return null;
        }
        if (newWidth <= 0 || newHeight <= 0) {
            return null;
        }

        float width = orgBitmap.getWidth();
        float height = orgBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, (int) width,
                (int) height, matrix, true);
        return newBitmap;
    }


    /**
     * PNG is lossless, so quality 100 has no effect. Recycling happens only after the bytes are
     * written, and an error on close is ignored.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }

        if (bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    public static void uploadImages(List<String> paths, UploadCallback listener) {
        List<String> ids = new ArrayList<>();
        uploadImagesFrom(paths, 0, ids, new UploadCallback() {
            @Override
            public void onSuccess(String ids) {
                listener.onSuccess(ids);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    /**
     * Once i reaches the list size, the ids are joined with commas and the trailing comma is
     * removed, e.g. ["a","b"] gives "a,b". An empty path list reports "" at once. On failure the
     * ids collected so far are dropped and the remaining paths are not uploaded.
     */
    public static void uploadImagesFrom(List<String> paths, int i, List<String> ids, UploadCallback listener) {
        if (i >= paths.size()) {
            StringBuilder builder = new StringBuilder();
            for (String id : ids) {
                builder.append(id).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            listener.onSuccess(builder.toString());
            return;
        }

        ImageUtils.uploadImage(paths.get(i), new UploadCallback() {
            @Override
            public void onSuccess(String id) {
                LogUtil2.log("uploadImageInner:" + id);
                ids.add(id);
                uploadImagesFrom(paths, i + 1, ids, listener);
            }

            @Override
            public void onFail() {
                LogUtil2.log("uploadImageInner: onFail");
                listener.onFail();
            }
        });

    }

    public static void uploadImage(String path, UploadCallback listener) {
        // The API's throwable is discarded, and the caller only learns that the upload failed.
        PelnoRaApi.getInstance().uploadMedia(path, (SuccessListener) new FailureListener<String>() {
            @Override
            public void onFail(Throwable e) {
                listener.onFail();
            }

            @Override
            public void onSuccess(String id) {
                listener.onSuccess(id);
            }
        });
    }

    /**
     * onSuccess receives a single id from uploadImage and a comma-joined list from uploadImages.
     */
    public interface UploadCallback {
        void onSuccess(String ids);

        void onFail();
    }
}
