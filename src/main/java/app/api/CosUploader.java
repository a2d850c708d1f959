/*
 * Uploads a list of local files to object storage one at a time and reports their public URLs as
 * one comma-separated string. Construction starts an asynchronous credential fetch. A successful
 * fetch stores temporary keys in fields and builds the storage service and transfer manager, whose
 * credential provider reads those fields back. upload resets the result list, and uploadAt calls
 * itself from each success callback until the list runs out. It then calls the shared listener.
 */
package app.api;

import android.util.Log;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.entity.bean.CosAuthBean;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DebugLog;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import app.http.FailureListener;
import app.media.MediaPathUtil;

import java.util.ArrayList;
import java.util.List;

public class CosUploader {
    private String logTag="CosNetHelper";
    /**
     * Shared by every upload chain; upload(path, listener) replaces it, and upload(path) uses
     * whatever was set last.
     */
    private UploadListener uploadListener;
    private CosXmlService cosXmlService;
    private TransferManager transferManager;
    /**
     * Credentials arrive asynchronously, and transferManager is set only after they do. An upload
     * before then fails and fetches them again.
     */
    public CosUploader(){
        fetchCredentials();
    }

    /**
     * Rebuilt on each successful credential fetch; transferManager is assigned last, and uploadAt
     * checks that it is non-null before starting a transfer.
     */
    public void initCosService() {
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion("YOUR_COS_APP_ID", "ap-shanghai")
                .setDebuggable(true)
                .builder();

        cosXmlService = new CosXmlService(PelnoRaApp.getAppContext(), cosXmlServiceConfig, new CredentialProvider2());
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }


    public void upload(final List<String> path,UploadListener listener) {
        uploadListener=listener;


        final List<String > ids=new ArrayList<>();
        // Starts at index 0 with an empty list that the success callbacks fill in order.
        uploadAt(path,0,ids);
    }
    public void upload(final List<String> path) {
        final List<String > ids=new ArrayList<>();
        uploadAt(path,0,ids);
    }
    public void uploadAt(final List<String> path,final int idx,final List<String > ids){
        // Base case: every file has been uploaded. An empty path list reaches this at once and
        // reports an empty string without contacting the service; two files give "urlA,urlB" after
        // the host rewrite below.
        if (idx>=path.size()){
            /**完成*/
            StringBuilder builder=new StringBuilder();
            for (String s:ids){
              String s1= s.replaceAll("cos-YOUR_COS_APP_ID.cos.ap-shanghai.myqcloud","cos.cityguard");
                builder.append(s1);
                builder.append(",");
            }
            // Drops the trailing comma; with no URLs the builder is empty and nothing is removed.
            if (builder.length()>0){
                builder.deleteCharAt(builder.length()-1);
            }
            uploadListener.uploadSuccess(builder.toString());
            return;
        }

        // No manager means credentials have not arrived or their fetch failed, so a new fetch
        // starts and this attempt is reported as failed rather than queued.
        if (transferManager == null) {
            fetchCredentials();
            uploadListener.uploadFailed("cos service not initialized");
            return;
        }
        DebugLog.logInfo("qwed",path+"----"+ids+"---" + MediaPathUtil.buildCosPath(path.get(idx),CommonUtil.randomUuid()));

        // The object key comes from the local path plus a fresh random id; no upload id is passed.
        COSXMLUploadTask cosxmlUploadTask=
                transferManager.upload("cos-YOUR_COS_APP_ID", MediaPathUtil.buildCosPath(path.get(idx),CommonUtil.randomUuid()), path.get(idx),null);
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Log.i(logTag, "onStateChanged" + state);
                // A FAILED transfer ends the chain here, since only onSuccess moves on to the next
                // index.
                if (state == TransferState.FAILED){
                    uploadListener.uploadFailed(""+state);
                }
            }
        });
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                Log.i(logTag, "complete" + complete + ",--target==" + target);
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.i(logTag, "onSuccess==" + result.accessUrl);
                // URLs are collected in upload order because the next file starts only after this
                // one succeeds.
                ids.add(result.accessUrl);
                uploadAt(path,idx+1,ids);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Only logged; the listener learns of failure through the FAILED state above.
                Log.i(logTag, "onFail==" + (clientException != null ? clientException.errorMessage : String.valueOf(serviceException)));
            }
        });
    }

    /**
     * Written by the fetch callback and read by CredentialProvider2 whenever the SDK asks for
     * credentials.
     */
    String tmpSecretId,tmpSecretKey,sessionToken;
    long startTime,expiredTime;
    public void fetchCredentials() {
        PelnoRaApi.getInstance().getCosAuth(new FailureListener<CosAuthBean>() {
            @Override
            public void onSuccess(CosAuthBean resp) {
                DebugLog.logInfo("cosauth", "cosauth===" + resp.toString());
                tmpSecretId = resp.getCredentials().getTmpSecretId();
                tmpSecretKey = resp.getCredentials().getTmpSecretKey();
                sessionToken = resp.getCredentials().getSessionToken();
                startTime=resp.getStartTime();
                expiredTime=resp.getExpiredTime();
                DebugLog.logInfo("cosauth", "tmpSecretId===" +tmpSecretId);
                DebugLog.logInfo("cosauth", "beginTime===" +startTime);
                DebugLog.logInfo("cosauth", "expiredTime===" +expiredTime);
                        initCosService();

            }

            // A failed fetch leaves transferManager as it was, so while it is still null the next
            // upload starts another fetch.
            @Override
            public void onFail(Throwable t) {

            }
        });
    }
    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    public interface UploadListener {
        void uploadSuccess(String urls);
        void uploadFailed(String errmsg);
    }
    /**
     * A non-static inner class, so it can read the enclosing uploader's credential fields; it
     * returns whatever the last successful fetch stored.
     */
    public class CredentialProvider2 extends BasicLifecycleCredentialProvider {


        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        }
    }
}
