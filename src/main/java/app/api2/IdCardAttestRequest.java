/*
 * Applies for identity attestation with a name, an ID card number, one image uploaded as part
 * img1, and the last known location captured at construction. setImagePath must be called before
 * the body is built, because getBodyParams uses the path with no check.
 */
package app.api2;

import android.content.Context;

import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import java.io.File;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

import app.api.ApiUrls;

public class IdCardAttestRequest extends BaseRequestTask {
    private String name;
    private String idCard;
    private String imagePath;
    private UserLocInfo location;

    public IdCardAttestRequest(Context context, String name, String idCard) {
        super(context);

        this.name = name;
        this.idCard = idCard;
        // Location is captured once here, so it reflects construction time, not send time. An
        // exception from this call escapes the constructor.
        location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    RequestParams getBodyParams() {
        RequestParams bodies = new RequestParams();
        // A null imagePath makes new File throw a NullPointerException, so the path must be set
        // before this runs.
        ContentBody img1 = new FileBody(new File(imagePath), "application/octet-stream");
        bodies.put("img1", img1);
        return bodies;
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        if (location != null) {
            param.put("pos", location.toJson());
        }
        param.put("idcard", idCard);
        param.put("name", name);
        return param;
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("idcard/attest/apply");
    }
}
