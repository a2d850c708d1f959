package com.pelnora.ningbo110.gallery;

/**
 * One picture of the device gallery.
 */
public interface IImage {

    /**
     * Absolute path of the picture file.
     */
    String getDataPath();
}
