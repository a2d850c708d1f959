/*
 * Fetches the whole configuration over HTTP and stores it through ConfigUtil.saveConfig.
 * loadConfig posts a JSON body to the config host plus the path. The body carries the app id,
 * device id, network state, version name, platform and, when known, the user id. The response is
 * parsed as JSON. Its "data" object is re-serialized and saved only when "success" is true.
 * Failures are logged and nothing is saved.
 */
package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.config.request.common.ILoadConfig;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.NetworkInfoUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class HttpLoadConfig implements ILoadConfig {

	private static final String TAG = "HttpLoadConfig";
	/**
	 * Appended directly after the configured host, with no separator in between.
	 */
	private String path = "/wireless/endpoint/portal/config/getAllConfig";

	@Override
	public void loadConfig() {
		IZWHttpService zWHttpService  = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
		// Without a registered HTTP service the call does nothing.
		if (zWHttpService !=null){
			ZWBaseApi<String> api = new ZWBaseApi<String>() {
				@Override
				public ZWRequest request() {
					ZWRequest.Builder builder = new ZWRequest.Builder(AppConfigHelper.getConfigHost()+path);
					ZWRequest zwRequest = builder.post().build();
					ConfigParam param = new ConfigParam();
					param.setAppId(AppConfigHelper.getAppId());
					param.setDeviceId(DeviceInfoUtil.getDeviceId());
					param.setNetworkInfo(NetworkInfoUtil.getNetworkState());
					param.setVersion(PackageInfoUtil.getVersionName());
					// Platform is sent as the constant 2, the same value the RPC loader sends.
					param.setPlatform(2);
					IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
					if (userManagerService !=null){
						UserInfo userInfo = userManagerService.getUserInfo();
						if (userInfo !=null){
							param.setUserId(userInfo.getUserId());
						}
					}
					ZWJSONObjectRequestBody requestBody = new ZWJSONObjectRequestBody(JSON.toJSONString(param));
					zwRequest.setRequestBody(requestBody);
					return zwRequest;
				}
			};
			zWHttpService.execute(api).subscribe(new Consumer<ZWResponse<?>>() {
				@Override
				public void accept(ZWResponse<?> zwResponse) throws Exception {
					// The result is turned into text with toString and then parsed, so it works
					// for any result whose string form is JSON.
					if (zwResponse !=null && zwResponse.getResult() !=null){
						JSONObject object = JSON.parseObject(zwResponse.getResult().toString());
						// When "success" is false, nothing is saved and nothing is logged. The
						// failure log below fires only for a null response or a null result.
						if (object !=null && object.getBoolean("success")){
							// Only the inner "data" object is stored, not the surrounding envelope
							// with the success flag.
							String confStr =  JSON.toJSONString(object.getJSONObject("data"));
							ConfigUtil.saveConfig(confStr);
						}
					}else {
						GLog.e(TAG,"config loading fail...");
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					GLog.e(TAG,"config loading fail: " + throwable.getLocalizedMessage());
				}
			});
		}
	}
}
