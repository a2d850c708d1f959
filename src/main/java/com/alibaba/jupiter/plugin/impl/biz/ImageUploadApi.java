package com.alibaba.jupiter.plugin.impl.biz;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.io.File;

/**
 * Uploads a picture a page chose (multipart part "file"); the answer ({success, data: its URL})
 * is kept as a raw String.
 */
public class ImageUploadApi extends ZWBaseApi<String> {
    private final File mImage;

    public ImageUploadApi(File image) {
        mImage = image;
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/portal/file/upload")
                .post()
                .requestBody(new ZWMultipartRequestBody().addFile("file", mImage.getName(), mImage))
                .build();
    }
}
