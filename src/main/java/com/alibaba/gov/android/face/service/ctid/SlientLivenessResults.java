package com.alibaba.gov.android.face.service.ctid;

/**
 * The texts of the liveness capture's codes.
 */
public class SlientLivenessResults {
    public static String getErrorMsg(int code) {
        switch (code) {
            case 0:
                return "活体检测已取消";
            case 2:
                return "请先打开相机权限";
            default:
                return "活体检测失败，请重试";
        }
    }
}
