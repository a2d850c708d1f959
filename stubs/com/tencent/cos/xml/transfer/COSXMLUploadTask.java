// Stand-in for the Tencent COS SDK: one object upload, an HTTP PUT to <ApiUrls base URL>cos/<bucket><cosPath>.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.api.ApiUrls;

public class COSXMLUploadTask {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath, srcPath);
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    void start() {
        // Listeners are set right after upload() returns, so the work starts on its own thread.
        new Thread(this::run, "cos-upload").start();
    }

    private void run() {
        state(TransferState.IN_PROGRESS);
        String url = ApiUrls.getBaseUrl() + "cos/" + request.bucket + (request.cosPath.startsWith("/") ? "" : "/") + request.cosPath;
        try {
            File file = new File(request.srcPath);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            SessionQCloudCredentials credentials = (SessionQCloudCredentials) service.getCredentialProvider().getCredentials();
            if (credentials.sessionToken != null) {
                conn.setRequestProperty("x-cos-security-token", credentials.sessionToken);
            }
            long done = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (progressListener != null) {
                        progressListener.onProgress(done, file.length());
                    }
                }
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code / 100 != 2) {
                fail("HTTP " + code);
                return;
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.accessUrl = url;
            state(TransferState.COMPLETED);
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    private void fail(String message) {
        if (resultListener != null) {
            resultListener.onFail(request, new CosXmlClientException(message), null);
        }
        state(TransferState.FAILED);
    }

    private void state(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
