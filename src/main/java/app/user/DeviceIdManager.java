/*
 * Keeps the device id held in UserManager in step with a push id and registers that id with the
 * server through AppInitRequest. updateXgId ignores an id that is already registered or already
 * pending; a new id is stored, replaces any request in flight and is sent. With no id and nothing
 * registered or pending, a persisted temporary id is sent instead. DataStatusChanged handles the
 * outcome: on status 0 the returned id becomes registeredId and the device id, and on values 6010
 * or 6002 the user is logged out. In every case xgId is cleared, so a later call is no longer
 * treated as pending.
 */
package app.user;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.util.AppSettings;
import com.pelnora.util.StringUtils;

import app.api2.AppInitRequest;
import app.api2.BaseRequestTask;

import java.util.UUID;

/**
 * 管理UserManager里存放的DeviceId
 * 
 */
public class DeviceIdManager implements BaseRequestTask.DataStatusListener {

	private static DeviceIdManager instance;

	private Context context = PelnoRaApp.getAppContext();
	private String registeredId; // XG服务器端有记录的Id

	private String xgId;

	private AppInitRequest sessionTask;

	public static DeviceIdManager getInstance() {
		if (instance == null) {
			synchronized (DeviceIdManager.class) {
				if (instance == null) {
					instance = new DeviceIdManager();
				}
			}
		}
		return instance;
	}

	public DeviceIdManager() {
	}

	public void updateXgId(String xgId_s) {
		if (!StringUtils.isNullString(xgId_s)) {
			if (xgId_s.equals(registeredId)) {
				// 服务端已经有记录了
				return;
			}

			if (xgId_s.equals(xgId)) // 与缓存的推送Id重复，不再上传推送Id
				return;

			xgId = xgId_s;

			if (sessionTask != null)
				sessionTask.cancel();

			UserManager.setDeviceId(context, xgId);
			sessionTask = new AppInitRequest(context, xgId_s);
			sessionTask.addListener(this);
			sessionTask.execute();
		} else if (StringUtils.isNullString(registeredId)
				&& StringUtils.isNullString(xgId)) {
			// 本地没缓存，服务端也没有记录的情况下
			xgId = createTemporaryUdid();
			UserManager.setDeviceId(context, xgId);
			sessionTask = new AppInitRequest(context, xgId);
			sessionTask.addListener(this);
			sessionTask.execute();
		}
	}

	/**
	 * Reuses the id saved under "temporary_udid", so the same temporary id survives restarts. A
	 * new "#AND#"-prefixed UUID is created and saved only when none is stored.
	 */
	private String createTemporaryUdid() {
		// return the current UDID, or create a new one
		String udid = AppSettings.getString(context, "temporary_udid");
		if (!TextUtils.isEmpty(udid)) {
			return udid;
		}

		udid = "#AND#" + UUID.randomUUID().toString();
		AppSettings.putString(context, "temporary_udid", udid);
		return udid;
	}

	public static boolean isTemporaryUdid(String udid) {
		if (udid == null)
			return false;
		return udid.startsWith("#AND#");
	}

	@Override
	public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status,
			int value) {
		if (status == 0) {
			registeredId = sessionTask.cancelPendingIfSingle();
			UserManager.setDeviceId(context, registeredId);
		} else {
			if (value == 6010
					|| value == 6002)
				UserManager.logout(context);
		}
		xgId = "";
	}
}
