/*
 * Fetches a page of warrant clues, paged by the last id seen, and parses a non-empty body into the
 * list model; an empty body is failure code 20489. Callers set the cursor, attach a listener and
 * start the task through request.
 */
package app.api2;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.CrimeListData;
import com.pelnora.util.StringUtils;

import app.api.ApiUrls;

public class WarrantClueRequest extends BaseRequestTask {
    private String lastId;
    private CrimeListData data;

    public void setLastId(String last_id) {
        lastId = last_id;
    }

    public CrimeListData getData() {
        return data;
    }

    public WarrantClueRequest(Context context) {
        super(context);
    }


    @Override
    void handleResponse(RequestThread requestTask) {
        String js = requestTask.getDataString();
        if (!StringUtils.isNullString(js)) {
            // The parsed model replaces any earlier result and is read back through getData.
            data = new Gson().fromJson(js, CrimeListData.class);
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("warrants/clues");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        // Only null is skipped here, so an empty last id is still sent.
        if (lastId != null) {
            param.put("last_id", lastId);
        }
        return param;
    }


    public String getLastId() {
        return lastId;
    }

    /**
     * Makes listener this request's listener; setting the same one again does not add it twice.
     */
    public void setDataStatusListener(DataStatusListener listener) {
        removeListener(listener);
        addListener(listener);
    }

    public long request() {
        // Returns the long result of execute unchanged.
        return execute();
    }
}
