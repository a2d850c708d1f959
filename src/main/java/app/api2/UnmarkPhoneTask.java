/*
 * Asks for a phone number's mark to be removed, giving a reason, and keeps result and desc from
 * the data object. Listeners get status 0 whenever data is an object, even when result is
 * non-zero, so callers must check isSuccess too.
 */
package app.api2;

import android.content.Context;

import org.json.JSONObject;

import app.api.ApiUrls;

public class UnmarkPhoneTask extends BaseRequestTask {

private String number, reason;
private String desc;  // 返回数据的描述信息
/**
 * Starts at 0, and optInt returns 0 when result is absent, so isSuccess stays true until a
 * non-zero value arrives.
 */
private int result;  // 0 为请求成功

public UnmarkPhoneTask(Context context, String number, String reason) {
		super(context);
		this.number = number;
		this.reason = reason;
		}

public boolean isSuccess() {
		  if (result == 0){
			  return true;
		  }else{
			  return false;
		  }
		}
	
	@Override
	void handleResponse(RequestThread requestTask) {
		JSONObject jsonObject = requestTask.getDataObject();
		if (jsonObject != null) {

			//从data里面获取 result 的值  和 desc的值
			  result = jsonObject.optInt("result");
			  desc = jsonObject.optString("desc");
			  notifyListeners(requestTask,  0, 0);
			}else{
			  notifyListeners(requestTask,  1, 20489);		
			}
		}
		
	public String getDesc() {
		return desc;
		}


	@Override
	String getPath() {
		return ApiUrls.buildUrl("fraud/phone/unmark");
		}
	@Override
	RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.put("phone_number", number);
		params.put("reason", reason);
		return params;
		}

}
