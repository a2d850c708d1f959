package com.pelnora.ningbo110.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnora.util.DebugLog;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this,"", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp sresp = (SendAuth.Resp) resp;
			DebugLog.logDebug("wx login","SendAuth.Resp err = " + resp.errCode + " token" + sresp.token + "  errStr = " + resp.errStr);
			Intent broad = new Intent("wechat_callback").putExtra("resp_token",sresp.token).putExtra("resp_state",sresp.state).putExtra("error_code",sresp.errCode);
			broad.setPackage(getPackageName());
			sendBroadcast(broad);
			finish();
		} else {
			DebugLog.logDebug("wx login","SendAuth.Resp err = " + resp.errCode + "  transaction = " + resp.transaction + "errStr = " + resp.errStr);
			Intent broad = new Intent("wechat_callback").putExtra("error_code",resp.errCode);
			sendBroadcast(broad);
			finish();
		}
	}
}
