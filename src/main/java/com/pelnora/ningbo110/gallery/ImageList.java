package com.pelnora.ningbo110.gallery;

/**
 * A queried set of gallery pictures. It opens itself on first use; close releases the query.
 */
public interface ImageList {

    void open();

    void close();

    int getCount();

    /**
     * The picture at index; with withThumbnail its thumbnail file is looked up as well.
     */
    GalleryImage getImageAt(int index, boolean withThumbnail);
}
