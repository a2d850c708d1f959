package com.pelnora.ningbo110.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

/**
 * Pictures of one media store table, either all of them (null bucket) or those directly inside
 * the folder given as bucket id.
 */
public class ContentImageList extends BaseImageList implements BucketImageList {

    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

    private final String mBucketId;

    public ContentImageList(ContentResolver resolver, Uri baseUri, int sort, String bucketId) {
        super(resolver, baseUri, sort);
        mBucketId = bucketId;
    }

    @Override
    protected Cursor createCursor() {
        if (mBucketId == null) {
            return mResolver.query(mBaseUri, PROJECTION, null, null, sortOrder());
        }
        return mResolver.query(mBaseUri, PROJECTION,
                MediaStore.Images.Media.DATA + " LIKE ? AND " + MediaStore.Images.Media.DATA + " NOT LIKE ?",
                new String[]{mBucketId + "/%", mBucketId + "/%/%"}, sortOrder());
    }

    @Override
    public HashMap<String, String> getBucketIds() {
        HashMap<String, String> buckets = new HashMap<>();
        Cursor c = mResolver.query(mBaseUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c == null) {
            return buckets;
        }
        try {
            while (c.moveToNext()) {
                String data = c.getString(0);
                File folder = data == null ? null : new File(data).getParentFile();
                if (folder != null) {
                    buckets.put(folder.getAbsolutePath(), folder.getName());
                }
            }
        } finally {
            c.close();
        }
        return buckets;
    }

    @Override
    public Uri getBaseUri() {
        return mBaseUri;
    }
}
