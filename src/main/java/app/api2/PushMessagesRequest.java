/*
 * Pulls pending push messages, parses each JSON entry into a message model, saves them in the
 * local message database, and acknowledges their ids to the server in one follow-up task. Any
 * exception along the way, from parsing to saving, reports failure with code 6014 instead of
 * success.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.PushMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiUrls;
import app.storage.MessageDb;

public class PushMessagesRequest extends BaseRequestTask {
    private PushMessage[] messages;

    public PushMessagesRequest(Context context) {
        super(context);
    }

    /**
     * Returns the number of slots allocated, which counts entries that failed to parse, and 0
     * before any messages.
     */
    public int cancelPendingIfSingle() {
        if (messages != null) {
            return messages.length;
        }
        return 0;
    }


    @Override
    void handleResponse(RequestThread requestTask) {
        try {
            String json = requestTask.getDataString();
            Log.i("datajson", json);
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0) {
                    // The array is sized to the reply, so entries that are not objects or fail to
                    // parse remain null slots, which are skipped below.
                    messages = new PushMessage[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);

                        if (object != null) {
                            String objstr = object.toString();
                            PushMessage message = new Gson().fromJson(objstr, PushMessage.class);
                            if (message != null) {
                                // The entry's full raw JSON is kept alongside the parsed fields.
                                message.custom_content = objstr;
                                messages[i] = message;
                            }
                        }
                    }

                }
            }


            if (messages != null && messages.length > 0) {
                MessageDb dbHelper = MessageDb.getInstance();
                ArrayList<String> unFeedbackMSGs = new ArrayList<>();
                for (PushMessage msg : messages) {
                    if (msg != null) {
                        // The time string is multiplied by 1000, so "1500" becomes "1500000". A
                        // non-numeric time throws and fails the whole batch.
                        msg.time = String.valueOf(Long.parseLong(msg.time) * 1000L);
                        dbHelper.saveMessage(msg);
                        unFeedbackMSGs.add(msg.msg_id);
                    }
                }

                if (unFeedbackMSGs.size() > 0) {
                    // Only ids of messages that were saved are acknowledged, and the
                    // acknowledgement runs on the application context.
                    new MessageAckTask(PelnoRaApp.getAppContext(), unFeedbackMSGs).executePost();
                }
            }
            notifyListeners(requestTask, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            notifyListeners(requestTask, 1, 6014);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/messages");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }
}
