// Stand-in for the Tencent COS SDK: an error answered by the storage server.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
