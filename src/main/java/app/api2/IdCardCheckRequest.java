/*
 * Submits an ID card number and name to idcard/check/apply, together with the device location
 * captured at construction. A photo can be attached as a multipart file. On reply, it records the
 * returned sid with the name and number in IdCardHistoryDb and then reports success. The sid stays
 * readable through getSid().
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiUrls;
import app.storage.IdCardHistoryDb;

import com.pelnora.ningbo110.model.IDCardIdentityResult;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import java.io.File;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class IdCardCheckRequest extends BaseRequestTask {

    private String idCard;
    private String name;
    private UserLocInfo location;
    private String sid;
    private String imagePath;

    public IdCardCheckRequest(Context context, String idcard, String name, String imagePath) {
        super(context);
        this.idCard = idcard;
        this.name = name;
        // The location, timestamp and app info are fixed when the request is created, not when it
        // is sent.
        this.location = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                System.currentTimeMillis(),
                AppInfoUtils.getAppInfo());
        this.imagePath = imagePath;
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        JSONObject json = task.getDataObject();
        // sid must be set first, because the history record reads it back through getSid().
        sid = json.optString("sid");

        IDCardIdentityResult r = new IDCardIdentityResult();
        r.sid = getSid();
        r.name = getName();
        r.card_id = getIdCard();
        // The history row is written before any listener is notified.
        IdCardHistoryDb.getInstance().insertIdCardResult(r);

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("idcard/check/apply");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("idcard", idCard);
        params.put("name", name);
        params.put("pos", location.toJson());
        return params;
    }

    @Override
    RequestParams getBodyParams() {
        // A non-empty imagePath sends the file under the part name img1 as
        // application/octet-stream. A null or empty path falls back to the base class's body
        // parameters.
        if (!TextUtils.isEmpty(imagePath)) {
            RequestParams params = new RequestParams();
            ContentBody contentBody = new FileBody(
                    new File(imagePath), "application/octet-stream");
            params.put("img1", contentBody);
            return params;
        }
        return super.getBodyParams();
    }
}
