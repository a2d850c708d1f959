/*
 * Gets the grouped records for a warrant id from warrant/{id}/grouped and keeps the Gson-mapped
 * MyCrimeSubmitList.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.MyCrimeSubmitList;

public class WarrantGroupedRequest extends BaseRequestTask {

    private String warrantId;
    private MyCrimeSubmitList crimeSubmitList;

    public WarrantGroupedRequest(Context context, String warrant_id) {
        super(context);
        this.warrantId = warrant_id;
    }

    public MyCrimeSubmitList cancelPendingIfSingle() {
        return crimeSubmitList;
    }

    @Override
    void handleResponse(RequestThread requestTask) {

        String responseContent = requestTask.getDataString();

        try {
            Gson gson = new Gson();
            // Any exception from mapping reports status 1 with code 20489. A null result is still
            // reported as success, so cancelPendingIfSingle can return null after status 0.
            crimeSubmitList = gson.fromJson(responseContent, MyCrimeSubmitList.class);
            notifyListeners(requestTask, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        // The warrant id fills the %s that buildUrl leaves in the path.
        return String.format(ApiUrls.buildUrl("warrant/%s/grouped"), warrantId);
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
