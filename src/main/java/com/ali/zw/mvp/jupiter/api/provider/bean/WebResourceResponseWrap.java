package com.ali.zw.mvp.jupiter.api.provider.bean;

import java.io.InputStream;

public class WebResourceResponseWrap {
    public String mMimeType;
    public String mEncoding;
    public InputStream mInputStream;

    public WebResourceResponseWrap(String mimeType, String encoding, InputStream inputStream) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mInputStream = inputStream;
    }
}
