/*
 * Requests the car list with carId and then state formatted into the path, so id 12 and state 1
 * give car/mycars/12/1. It sends no parameters and reports success without reading the data.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

public class MyCarListTask extends BaseRequestTask {

	private int state;
	private String carId;
	
	public MyCarListTask(Context context, int state, String id) {
		super(context);
		this.state = state;
		carId = id;
	}

	@Override
	void handleResponse(RequestThread requestTask) {
		notifyListeners(requestTask,  0, 0);
	}

	@Override
	String getPath() {
		return String.format(ApiUrls.buildUrl("car/mycars/%s/%s"), carId, state);
	}

	@Override
	RequestParams buildParams() {
		RequestParams param = new RequestParams();
		return param;
	}

}
