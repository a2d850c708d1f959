// Stand-in for the Tencent COS SDK: upload state callback.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
