package com.pelnora.ningbo110.gallery;

import android.net.Uri;

import java.util.HashMap;

/**
 * A picture list that can tell which folders (buckets) its pictures are in.
 */
public interface BucketImageList {

    /**
     * Folder path (the bucket id) to folder name, for every folder holding a picture.
     */
    HashMap<String, String> getBucketIds();

    Uri getBaseUri();

    void close();
}
