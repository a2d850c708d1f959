/*
 * Sends a report of a given type with an optional position, a move id, text and up to three
 * images. Once listeners have been told of the result, it deletes the local image files.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.pelnora.ningbo110.model.UserLocInfo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

public class AlarmRequest extends BaseRequestTask {
    private int type;
    private UserLocInfo location;
    private String moveId;
    private String content;
    /**
     * Set to true by the constructor and sent as isme "1"; it is protected, so only a subclass can
     * make it send "0".
     */
    protected boolean isMe;
    private ArrayList<String> imagePaths;

    public AlarmRequest(Context context, int type, UserLocInfo locInfo,
                        String moveId, String content, ArrayList<String> compressImages) {
        super(context);
        this.type = type;
        this.location = locInfo;
        this.moveId = moveId;
        this.content = content;
        isMe = true;
        imagePaths = compressImages;
    }

    @Override
    RequestParams getBodyParams() {
        // With at least one image path, a multipart set of up to three files named img1 to img3
        // replaces the base body. For example, four paths upload the first three and skip the
        // fourth.
        if (imagePaths != null && imagePaths.size() > 0) {
            RequestParams multiParams = new RequestParams();

            if (imagePaths.size() > 0) {
                ContentBody fileBody = new FileBody(new File(imagePaths.get(0)), "application/octet-stream");
                multiParams.put("img1", fileBody);
            }

            if (imagePaths.size() > 1) {
                ContentBody fileBody = new FileBody(new File(imagePaths.get(1)), "application/octet-stream");
                multiParams.put("img2", fileBody);
            }

            if (imagePaths.size() > 2) {
                ContentBody fileBody = new FileBody(new File(imagePaths.get(2)), "application/octet-stream");
                multiParams.put("img3", fileBody);
            }

            return multiParams;
        }

        return super.getBodyParams();
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        // Success is reported without looking at the response and before any file is deleted;
        // every listed path is deleted, including any past the third.
        notifyListeners(requestTask, 0, 0);

        if (imagePaths != null && imagePaths.size() > 0) {
            for (String fileName : imagePaths) {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("alarm");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("type", String.valueOf(type));
        // pos is sent only when a location was given.
        if (location != null) {
            param.put("pos", location.toJson());
        }
        param.put("move_id", moveId);
        param.put("content", content);
        param.put("isme", isMe ? "1" : "0");
        return param;
    }
}
