package com.pelnora.ningbo110.entity.bean.common;

/**
 * Result of a face check: status 1 means the face matched.
 */
public class FaceCheckState {
    public int status;

    public int getStatus() {
        return status;
    }
}
