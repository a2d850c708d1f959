/*
 * Fetches a relation list, either targets or observers depending on the constructor flag, and
 * parses the JSON array into relation models with Gson. Parsing problems, including a reply that
 * is not an array, are caught and reported as failure code 20489.
 */
package app.api2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnora.ningbo110.model.UserRelation;

import java.util.ArrayList;

import app.api.ApiUrls;

public class RelationListRequest extends BaseRequestTask {
    private boolean babyList;
    private ArrayList<UserRelation> relations;

    public RelationListRequest(Context context, boolean isBabyList) {
        super(context);
        babyList = isBabyList;
    }

    public ArrayList<UserRelation> cancelPendingIfSingle() {
        return relations;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        try {
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws when the data is not an array, and the catch sends that case
            // to the failure notification below.
            JsonArray array = parser.parse(requestTask.getDataString()).getAsJsonArray();
            Gson gson = new Gson();
            if (array != null) {
                ArrayList<UserRelation> list = new ArrayList<UserRelation>();
                for (JsonElement obj : array) {
                    UserRelation tmpRel = gson.fromJson(obj, UserRelation.class);
                    // Null results from Gson are dropped rather than kept in the list.
                    if (tmpRel != null) {
                        list.add(tmpRel);
                    }
                }
                relations = list;
                notifyListeners(requestTask, 0, 0);
                // Returning here skips the failure notification that follows the try block.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // got data but parsing error
        notifyListeners(requestTask, 1, 20489);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl(babyList ? "user/targets" : "user/observers");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
