/*
 * Posts a text comment for the shift identified by sid to car/shift/comment. Any response that
 * reaches handleResponse is reported as success without its data being read.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class ShiftCommentPostRequest extends BaseRequestTask {

    private String sid;
    private String text;

    public ShiftCommentPostRequest(Context context, String sid, String text) {
        super(context);
        this.sid = sid;
        this.text = text;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {

        notifyListeners(task, 0, 0);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("car/shift/comment");
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        params.put("text", text);
        return params;
    }
}
