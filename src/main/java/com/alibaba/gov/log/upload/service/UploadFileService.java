/*
 * Uploads the local log file and records the upload with a server, as a singleton. uploadLog first
 * checks that the file at IZWLogUtil's path exists, then executes UploadFileApi and takes the data
 * field of its JSON result as the log content URL. On the io scheduler it sends a LogRequest
 * through the RPC proxy's insertLog. The outcome is handled on the main thread, where a successful
 * result deletes the local log file, and every path ends in a toast.
 */
package com.alibaba.gov.log.upload.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.log.IUploadLogService;
import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.config.request.rpc.loadconfig.ConfigResult;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.log.upload.api.UploadFileApi;
import com.alibaba.gov.log.upload.api.UploadLog2Server;
import com.alibaba.gov.log.upload.bean.LogRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class UploadFileService implements IUploadLogService {

    private UploadFileService() { // 单例，防止外部实例化
    }

    public static UploadFileService getInstance() {
        return UploadFileService.UploadFileServiceHolder.sInstance;
    }

    @Override
    public void uploadLog() {
        IZWLogUtil izwLogUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        String filePath = izwLogUtil.getLogFilePath();
        File file = new File(filePath);
        // Without a log file nothing is sent; the user only sees a toast.
        if (!file.exists()) {
            ToastUtil.showToast("未检测到日志文件");
            return;
        }

        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // observeOn(io) moves the flatMap below onto an io thread, which matters because insertLog
        // inside it is a synchronous RPC call.
        zwHttpService.execute(new UploadFileApi())
                .observeOn(Schedulers.io())
                .flatMap(new Function<ZWResponse<?>, ObservableSource<ConfigResult>>() {
                    @Override
                    public ObservableSource<ConfigResult> apply(ZWResponse<?> response) throws Exception {
                        // The response's result is read as JSON text and its data string becomes
                        // the URL stored on the request; a missing data field leaves it null.
                        String url = JSON.parseObject(response.getResult().toString()).getString("data");
                        LogRequest logRequest = new LogRequest();
                        logRequest.setAppId(AppConfig.getString("appId"));
                        logRequest.setDeviceId(DeviceInfoUtil.getDeviceId());
                        logRequest.setLogContentUrls(url);
                        logRequest.setTime(System.currentTimeMillis());

                        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                        // The user ID is optional: with no user service or no logged-in user the
                        // request goes out without it.
                        if (userManagerService != null && userManagerService.getUserInfo() != null) {
                            logRequest.setUserId(userManagerService.getUserInfo().getUserId());
                        }

                        ZWRpcService zwRpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
                        UploadLog2Server uploadLog2Server = zwRpcService.getRpcProxy(UploadLog2Server.class);
                        ConfigResult getConfigResult = uploadLog2Server.insertLog(logRequest);
                        // A null RPC reply is replaced by an empty ConfigResult so the main-thread
                        // consumer never receives null; its isSuccess value then decides the
                        // toast.
                        return Observable.just(getConfigResult == null ? new ConfigResult() : getConfigResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigResult>() {
                    @Override
                    public void accept(ConfigResult result) throws Exception {
                        // The file is deleted only after the server reports success, so after a
                        // failed upload the logs stay on disk; the path is looked up again rather
                        // than reused.
                        if (result.isSuccess()) {
                            // 移除日志文件
                            IZWLogUtil izwLogUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
                            String filePath = izwLogUtil.getLogFilePath();
                            File file = new File(filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            ToastUtil.showToast("日志上传成功");
                        } else {
                            ToastUtil.showToast("日志上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the HTTP call, the JSON parsing or the RPC all end here, and
                        // the toast shows the error's localized message.
                        ToastUtil.showToast("日志上传失败： "+throwable.getLocalizedMessage());
                    }
                });
    }

    // 静态内部类，单例模式实现
    private static class UploadFileServiceHolder {
        /**
         * The JVM initialises this holder once, on the first getInstance call, so the single
         * instance is created lazily without explicit locking.
         */
        private static final UploadFileService sInstance = new UploadFileService();
    }
}
