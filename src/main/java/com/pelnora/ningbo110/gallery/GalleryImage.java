package com.pelnora.ningbo110.gallery;

import android.net.Uri;

/**
 * A gallery picture: its content Uri, its file, and the file of its thumbnail when the media
 * store has one (null otherwise).
 */
public class GalleryImage implements IImage {

    private final Uri contentUri;
    private final String dataPath;
    private final String thumbnailPath;

    GalleryImage(Uri contentUri, String dataPath, String thumbnailPath) {
        this.contentUri = contentUri;
        this.dataPath = dataPath;
        this.thumbnailPath = thumbnailPath;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String getDataPath() {
        return dataPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
