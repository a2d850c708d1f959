// Stand-in for the Tencent COS SDK: upload progress callback.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
