/*
 * Sends a config record to the server together with the app id and, when one is available, the
 * user id. The route depends on whether a config host is set. With a host, the record is posted as
 * a JSON body through the HTTP service. Without one, it goes through an RPC proxy on a new
 * background thread. Both routes are fire-and-forget, so callers get no result and outcomes are
 * only logged.
 */
package com.alibaba.gov.android.config.request.rpc.configrecord;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Consumer;

public class UploadConfigRecord {
	private static final String TAG = "UploadConfigRecord";
	/**
	 * Joined straight onto the configured host string with no separator added between them.
	 */
	private final static String path = "/wireless/endpoint/portal/config/insertConfigRecord";
	public static void uploadConfigRecord(final JSONObject object){
		// An empty or missing host, including a "configCenter" value that fails to parse, selects
		// the RPC route.
		if (!TextUtils.isEmpty(AppConfigHelper.getConfigHost())){
			uploadConfigRecordWithHttp(object);
		}else {
			uploadConfigWithMgop(object);
		}
	}

	/**
	 * Does nothing if no HTTP service is registered. The request is assembled inside request(), so
	 * the host, app id and user id are read when the HTTP service builds the request, not when
	 * this method is entered.
	 */
	private static void uploadConfigRecordWithHttp(final JSONObject record){
		IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
		if (zwHttpService !=null){
			ZWBaseApi<String> api = new ZWBaseApi<String>() {
				@Override
				public ZWRequest request() {
					ZWRequest.Builder builder = new ZWRequest.Builder(AppConfigHelper.getConfigHost()+path);
					ZWRequest zwRequest = builder.post().build();
					ConfigRecordParam param = new ConfigRecordParam();
					param.setAppId(AppConfigHelper.getAppId());
					param.setRecord(record);
					// The user id is optional. It stays unset when no user manager is registered
					// or when it returns no user info.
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
			// On success only a log line is written and the response body is not read. Errors are
			// logged with their stack trace.
			zwHttpService.execute(api).subscribe(new Consumer<ZWResponse<?>>() {
				@Override
				public void accept(ZWResponse<?> zwResponse) throws Exception {
					GLog.i(TAG,"uploadConfigRecord response...");
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					GLog.e(TAG,throwable.getLocalizedMessage(),throwable);
				}
			});
		}
	}

	/**
	 * Starts a new thread on every call and makes the proxy call there. Any exception thrown
	 * inside is caught and logged, so nothing reaches the caller.
	 */
	private static void uploadConfigWithMgop(final JSONObject record){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					ZWRpcService rpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
					if (rpcService !=null){
						IConfigRecordService configRecordService = rpcService.getRpcProxy(IConfigRecordService.class);
						ConfigRecordParam param = new ConfigRecordParam();
						param.setAppId(AppConfigHelper.getAppId());
						param.setRecord(record);
						IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
						if (userManagerService !=null){
							UserInfo userInfo = userManagerService.getUserInfo();
							if (userInfo !=null){
								param.setUserId(userInfo.getUserId());
							}
						}
						// Whatever the proxy call returns is ignored.
						configRecordService.recordConfig(param);
					}
				}catch (Exception e){
					GLog.e(TAG,e.getLocalizedMessage(),e);
				}
			}
		}).start();
	}
}
