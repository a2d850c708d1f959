/*
 * Uploads one local file as a multipart part named img, then deletes that local file once the
 * response is handled, whatever the outcome. The server's file_id is stored and exposed through
 * cancelPendingIfSingle. An empty id counts as failure with code 20489.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

import app.api.ApiUrls;

public class FileUploadRequest extends BaseRequestTask {
    private String imagePath;
    private String fileId;

    public FileUploadRequest(Context context, String imagePath) {
        super(context);
        this.imagePath = imagePath;
    }

    @Override
    void handleResponse(RequestThread requestTask) {

        // The file is removed before the reply is checked, so a failed upload also loses the local
        // copy.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
        JSONObject obj = requestTask.getDataObject();
        // optString returns an empty string for a missing key, and the check below treats that as
        // failure, leaving fileId unchanged.
        String fileID = obj.optString("file_id");
        if (!TextUtils.isEmpty(fileID)) {
            fileId = fileID;
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    RequestParams getBodyParams() {
        if (!TextUtils.isEmpty(imagePath)) {
            RequestParams bodies = new RequestParams();
            // The file is sent with a generic binary content type, whatever its real format.
            ContentBody img2 = new FileBody(new File(imagePath), "application/octet-stream");
            bodies.put("img", img2);
            return bodies;
        }

        // With no path set, the base body params are used instead.
        return super.getBodyParams();
    }

    public String cancelPendingIfSingle() {
        return fileId;
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("lost/child/file/upload");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("extra", "extra");
        return param;
    }
}
