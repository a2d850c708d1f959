// Stand-in for the Tencent COS SDK: the result of one object upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
