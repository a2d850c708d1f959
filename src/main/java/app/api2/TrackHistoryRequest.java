/*
 * Fetches trip history with tracks. getPath picks either the plain tracks path or
 * user/<uid>/tracks, buildParams adds last_move_id when one is set, and handleResponse maps the
 * reply onto MoveTracks with Gson and fills in missing current positions before exposing the
 * result through getTracks.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.MoveInfo;
import com.pelnora.ningbo110.model.MoveTracks;
import com.pelnora.ningbo110.model.TrackHistory;

import com.pelnora.util.StringUtils;

import java.util.ArrayList;

public class TrackHistoryRequest extends BaseRequestTask {
    private String userId;
	private String lastMoveId;
    private MoveTracks tracks;

    public TrackHistoryRequest(Context context, String uid, String last_id) {
        super(context);
        lastMoveId = last_id;
        userId = uid;
    }

	/**
	 * 返回上一次移动的ID
	 * @return
	 */
	public String getLastMoveId() {
		return lastMoveId;
	}

    /**
     * 返回行程轨迹
     * @return
     */
    public MoveTracks getTracks() {
        return tracks;
    }

	@Override
	void handleResponse(RequestThread theTask) {
        String data = theTask.getDataString();
        try {
            // The local tracks shadows the field, so the field is assigned only after
            // fillMissingCurrPos has run on a non-null result. A null result or a Gson exception
            // falls through to failure 1/20489.
            MoveTracks tracks = new Gson().fromJson(data, MoveTracks.class);
            if (tracks != null) {
                fillMissingCurrPos(tracks);
                this.tracks = tracks;
                notifyListeners(theTask, 0, 0);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyListeners(theTask, 1, 20489);
	}

    /**
     * For every move whose move_info has no curr_pos, the from_pos object itself is assigned, so
     * both fields then refer to the same instance; moves without move_info are skipped.
     */
    private void fillMissingCurrPos(MoveTracks tracks) {
        ArrayList<TrackHistory> moves = tracks.moves;
        if (moves != null) {
            for (TrackHistory move : moves) {
                MoveInfo move_info = move.move_info;
                if (move_info != null && move_info.curr_pos == null) {
                    move_info.curr_pos = move_info.from_pos;
                }
            }
        }
    }

	@Override
	String getPath() {
        // A null or empty userId uses the plain tracks path; otherwise the id is formatted in, so
        // uid 8 gives a URL containing user/8/tracks.
        if (StringUtils.isNullString(userId))
            return ApiUrls.buildUrl("tracks");
		return String.format(ApiUrls.buildUrl("user/%s/tracks"), userId);
	}

	@Override
	RequestParams buildParams() {
		if (!StringUtils.isNullString(lastMoveId)) {
			RequestParams params = new RequestParams();
			params.put("last_move_id", lastMoveId);
			return params;
		}
		// With no lastMoveId the request carries no parameters at all.
		return null;
	}
}
