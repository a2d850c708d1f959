// Stand-in for the Tencent COS SDK: an upload that failed on the client side.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public final String errorMessage;

    public CosXmlClientException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }
}
