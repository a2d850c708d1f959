package com.pelnora.ningbo110.gallery;

import android.content.ContentResolver;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Builds the gallery's picture lists. Bucket ids are folder paths; the camera folder is
 * GALLERY_DIR, or LENOVO_GALLERY_DIR on Lenovo phones.
 */
public class ImageManager {

    public static final String GALLERY_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    public static final String LENOVO_GALLERY_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";

    public enum ImageSetType {
        ALL
    }

    /**
     * What to list: the set, the media kinds (1 = pictures), the sort (1 oldest first, 2 newest
     * first) and the folder, or null for every folder.
     */
    public static class ImageListParam {
        final ImageSetType location;
        final int inclusion;
        final int sort;
        final String bucketId;

        ImageListParam(ImageSetType location, int inclusion, int sort, String bucketId) {
            this.location = location;
            this.inclusion = inclusion;
            this.sort = sort;
            this.bucketId = bucketId;
        }
    }

    public static ImageListParam getImageListParam(ImageSetType location, int inclusion, int sort, String bucketId) {
        return new ImageListParam(location, inclusion, sort, bucketId);
    }

    public static ImageList makeImageListByParam(ContentResolver cr, ImageListParam param) {
        boolean external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return new ContentImageList(cr, external ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI, param.sort, param.bucketId);
    }

    public static ImageList makeImageList(ContentResolver cr, ImageSetType location, int inclusion, int sort, String bucketId) {
        return makeImageListByParam(cr, getImageListParam(location, inclusion, sort, bucketId));
    }
}
