// Stand-in for the Tencent COS SDK: transfer settings (none are used by the stand-in).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
