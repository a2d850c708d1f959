// Stand-in for the Tencent Cloud core SDK (used by COS): a client-side error.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
