package com.pelnora.ningbo110.gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture list over a media store cursor: rows give _id and _data, newest first for sort 2.
 */
public abstract class BaseImageList implements ImageList {

    public static final int SORT_ASCENDING = 1;

    protected final ContentResolver mResolver;
    protected final Uri mBaseUri;
    protected final int mSort;
    private Cursor mCursor;

    protected BaseImageList(ContentResolver resolver, Uri baseUri, int sort) {
        mResolver = resolver;
        mBaseUri = baseUri;
        mSort = sort;
    }

    protected abstract Cursor createCursor();

    protected String sortOrder() {
        return MediaStore.Images.Media.DATE_MODIFIED + (mSort == SORT_ASCENDING ? " ASC" : " DESC")
                + ", " + MediaStore.Images.Media._ID + (mSort == SORT_ASCENDING ? " ASC" : " DESC");
    }

    @Override
    public synchronized void open() {
        if (mCursor == null) {
            mCursor = createCursor();
        }
    }

    @Override
    public synchronized void close() {
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
    }

    @Override
    public synchronized int getCount() {
        open();
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public synchronized GalleryImage getImageAt(int index, boolean withThumbnail) {
        open();
        if (mCursor == null || !mCursor.moveToPosition(index)) {
            return null;
        }
        long id = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        String data = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        String thumbnail = withThumbnail ? queryThumbnail(id) : null;
        return new GalleryImage(ContentUris.withAppendedId(mBaseUri, id), data, thumbnail);
    }

    private String queryThumbnail(long id) {
        Cursor c = MediaStore.Images.Thumbnails.queryMiniThumbnail(mResolver, id,
                MediaStore.Images.Thumbnails.MINI_KIND, new String[]{MediaStore.Images.Thumbnails.DATA});
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
