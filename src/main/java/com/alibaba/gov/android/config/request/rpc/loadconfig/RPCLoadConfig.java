/*
 * Fetches the whole configuration through an RPC proxy of IGetConfigService and saves it via
 * ConfigUtil.saveConfig. The request carries the same fields as the HTTP loader: app id, device
 * id, network state, version name, platform 2 and an optional user id. All work runs on a
 * background thread, and failures are only logged.
 */
package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.config.request.common.ILoadConfig;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.NetworkInfoUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class RPCLoadConfig implements ILoadConfig {

	/**
	 * The tag is the fully qualified class name rather than a short literal.
	 */
	private static final String TAG = RPCLoadConfig.class.getName();

	@Override
	public void loadConfig() {
		loadConfigInternal();
	}

	private void loadConfigInternal() {
		// Each call starts its own thread, so overlapping calls send independent requests. Any
		// exception on that thread, from lookup through saving, is caught and logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					ZWRpcService rpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
					IGetConfigService getConfigService = rpcService.getRpcProxy(IGetConfigService.class);
					ConfigParam param = new ConfigParam();
					param.setAppId(AppConfigHelper.getAppId());
					param.setDeviceId(DeviceInfoUtil.getDeviceId());
					param.setNetworkInfo(NetworkInfoUtil.getNetworkState());
					param.setVersion(PackageInfoUtil.getVersionName());
					param.setPlatform(2);
					IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
					if (userManagerService !=null){
						UserInfo userInfo = userManagerService.getUserInfo();
						if (userInfo !=null){
							param.setUserId(userInfo.getUserId());
						}
					}
					// The proxy call is made synchronously on this worker thread.
					ConfigResult result = getConfigService.getConfig(param);
					// A null result and a result with success false are logged the same way, and
					// neither saves anything.
					if (result !=null && result.isSuccess()){
						//配置的数据
						String confStr =  JSON.toJSONString(result.getData());
						ConfigUtil.saveConfig(confStr);
					}else{
						GLog.e(TAG,"config loading fail...");
					}
				}catch (Exception e){
					GLog.e(TAG,"config loading fail...",e);
				}
			}
		}).start();
	}
}
