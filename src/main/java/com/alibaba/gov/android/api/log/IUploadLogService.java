package com.alibaba.gov.android.api.log;

public interface IUploadLogService {
    void uploadLog();
}
