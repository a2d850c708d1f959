package com.alibaba.gov.log.upload.api;

import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.io.File;

/**
 * Uploads the log file as a multipart "file"; the answer's "data" is the url it is kept under.
 */
public class UploadFileApi extends ZWBaseApi {
    public static final String PATH = "/wireless/endpoint/portal/file/upload";

    @Override
    public ZWRequest request() {
        IZWLogUtil logUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        File file = new File(logUtil.getLogFilePath());
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + PATH)
                .post()
                .requestBody(new ZWMultipartRequestBody().addFile("file", file.getName(), file))
                .build();
    }
}
