/*
 * Acknowledges messages by sending their ids joined with commas as msg_ids, so ids a, b and c give
 * msg_ids=a,b,c. The response is ignored, so listeners hear only failures raised by the base
 * class.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import app.api.ApiUrls;
import com.pelnora.util.DebugLog;

public class MessageAckTask extends BaseRequestTask {

	/**
	 * The ids are copied in, so later changes to the caller's list do not affect this task.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	
	public MessageAckTask(Context context, ArrayList<String> ids) {
		super(context);
		this.ids.addAll(ids);
	}

	public MessageAckTask(Context context, String id) {
		super(context);
		this.ids.add(id);
	}
	
	@Override
	void handleResponse(RequestThread requestTask) {
		// 忽略响应结果
	}

	@Override
	String getPath() {
		return ApiUrls.buildUrl("common/ack");
	}

	@Override
	RequestParams buildParams() {
		StringBuilder builder = new StringBuilder();
		builder.append(ids.get(0));
		for (int i = 1; i < ids.size(); i++) {
			builder.append(",");
			builder.append(ids.get(i));
		}
		RequestParams param = new RequestParams();
		String str = builder.toString();
		param.put("msg_ids", str);
		DebugLog.logDebug(MessageAckTask.class.getSimpleName(), str);
		return param;
	}

	@Override
	public long executePost() {
		// With no ids nothing is sent and 0 is returned, which also keeps buildParams from reading
		// ids.get(0) on an empty list.
		if (ids == null || ids.size() == 0) {
			return 0;
		}
		return super.executePost();
	}

}
