/*
 * Submits a report on one warrant with the reporter's name, phone number and text, the location
 * captured at construction, and up to four images uploaded as parts img1 to img4. Any handled
 * response is reported as success, and afterwards each listed image file still on disk is deleted.
 */
package app.api2;

import android.content.Context;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

import app.api.ApiUrls;

public class WarrantReportRequest extends BaseRequestTask {
    private String realName;
    private String phoneNumber;
    private String text;
    private String warrantId;
    /**
     * Local file paths. Only the first four become upload parts, but all of them are deleted after
     * the response.
     */
    private ArrayList<String> images;
    private UserLocInfo location;

    public WarrantReportRequest(Context context, String warrantID, String realName, String phoneNumber,
                                String text, ArrayList<String> images) {
        super(context);
        this.realName = realName;
        this.phoneNumber = phoneNumber;
        this.text = text;
        this.warrantId = warrantID;
        this.images = images;
        // Location is captured once here, so it reflects construction time, not send time.
        location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
    }


    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        // Listeners are notified before the deletion loop below runs.
        notifyListeners(requestTask, 0, 0);

        if (images != null && images.size() > 0) {
            for (String path : images) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    RequestParams getBodyParams() {
        if (images != null && images.size() > 0) {
            RequestParams bodies = new RequestParams();
            // Each check adds one more part, so three paths give img1, img2 and img3, and a fifth
            // path is never uploaded.
            if (images.size() > 0) {
                ContentBody img1 = new FileBody(new File(images.get(0)), "application/octet-stream");
                bodies.put("img1", img1);
            }
            if (images.size() > 1) {
                ContentBody img2 = new FileBody(new File(images.get(1)), "application/octet-stream");
                bodies.put("img2", img2);
            }
            if (images.size() > 2) {
                ContentBody img3 = new FileBody(new File(images.get(2)), "application/octet-stream");
                bodies.put("img3", img3);
            }
            if (images.size() > 3) {
                ContentBody img4 = new FileBody(new File(images.get(3)), "application/octet-stream");
                bodies.put("img4", img4);
            }
            return bodies;
        }

        // With no images, the base body params are used instead.
        return super.getBodyParams();
    }

    @Override
    String getPath() {
        // The warrant id fills the %s in the URL returned by buildUrl.
        return String.format(ApiUrls.buildUrl("warrant/%s/report_at_once"), warrantId);
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        if (location != null) {
            param.put("pos", location.toJson());
        }
        // text, real_name and phone_number are sent as given, with no local checks.
        param.put("text", text);
        param.put("real_name", realName);
        param.put("phone_number", phoneNumber);
        return param;
    }
}
