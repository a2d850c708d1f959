// Stand-in for DinamicX (closed renderer): the errors of one template render.
package com.taobao.android.dinamicx;

import java.util.ArrayList;
import java.util.List;

public class DXError {
    public final String biz;
    public List<DXErrorInfo> dxErrorInfoList = new ArrayList<>();

    public DXError(String biz) {
        this.biz = biz;
    }

    public static class DXErrorInfo {
        public final String featureType;
        public final int code;
        public final String reason;

        public DXErrorInfo(String featureType, int code, String reason) {
            this.featureType = featureType;
            this.code = code;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return featureType + " " + code + ": " + reason + "\n";
        }
    }
}
