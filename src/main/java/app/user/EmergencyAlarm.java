/*
 * Raises an emergency alarm. start builds the alarm text, hands it to the SMS app for 110, and
 * posts it with the last location, session id and images to the server through AlarmRequest. The
 * request status becomes a success or fail message on a main-looper handler. Success vibrates,
 * cancels the timeout task, texts the watchers with name, address and coordinates, and resets the
 * state. Each outcome is then fanned out to the registered AlarmListener objects. The instance is
 * a lazily created singleton bound to the application context, and its alarm texts come from
 * saveAlarmTexts or built-in strings.
 */
package app.user;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;

import com.baidu.location.BDLocation;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.AppSettings;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DebugLog;
import com.pelnora.util.LocationService;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.api2.AlarmRequest;
import app.link.SmsSender;
import lib.app.module.user.VibrateManager;

import java.util.ArrayList;
import java.util.HashSet;

public class EmergencyAlarm {
    
	private static final String TAG = EmergencyAlarm.class.getSimpleName();
	
	/**
	 * normal is idle. Handling MSG_ALARM_EXECUTE sets execute, success or describe set it back to
	 * normal, and a failure leaves it as it was.
	 */
	public static enum AlarmState {
		normal, timing, execute
	};
	/**
	 * Plain class with empty callbacks, so a listener overrides only what it needs. All three
	 * callbacks are called on the main looper from AlarmHandler.
	 */
	public static class AlarmListener {
		public void onAlarmExecute() {
		};
		public void onAlarmFinish(boolean success) {
		};
		public void onAlarmDescribe() {
		};
	};

	private class AlarmHandler extends Handler {
		public AlarmHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ALARM_EXECUTE:
				DebugLog.logDebug(TAG, "alarm MSG_ALARM_EXECUTE");
				alarmState = AlarmState.execute;
				notifyListeners(msg);
				break;

			case MSG_ALARM_SUCCESS:
				DebugLog.logDebug(TAG, "alarm " + msg.what);
				
				VibrateManager.getInstance().vibrate(1000);
				
				// Dropping timeoutTask here keeps a pending timeout from reporting failure after a
				// success.
				handler.removeCallbacks(timeoutTask);			
				
				// Watchers are texted only after the server answers the alarm with status 0.
				sendGuardianMessage();				
				alarmState = AlarmState.normal;
				notifyListeners(msg);
				break;
			case MSG_ALARM_FAIL:
				ToastUtils.getInstance().showToastRes(R.string.alarm_main_fail);
				notifyListeners(msg);
				break;
			case MSG_ALARM_DESCRIBE:
				DebugLog.logDebug(TAG, "alarm MSG_ALARM_DESCRIBE");
				
				alarmState = AlarmState.normal;
				notifyListeners(msg);
				break;	
			}
		}
	}

	private static EmergencyAlarm instance;

	private Context context;

	private Activity activity;
	private String userName;
	private String detail;
	private String address;
	/**
	 * Picks the phone or the SMS follow-up wording that goes into {extra}.
	 */
	private boolean isCallback = false;
	
	private AlarmHandler handler;

	private AlarmState alarmState = AlarmState.normal;

	/**
	 * Guarded by synchronizing on the set itself in addListener, removeListener and
	 * notifyListeners.
	 */
	private HashSet<AlarmListener> listeners;

	private static final int MSG_ALARM_FAIL = 115;
	private static final int MSG_ALARM_SUCCESS = 114;
	private static final int MSG_ALARM_EXECUTE = 112;
	private static final int MSG_ALARM_DESCRIBE = 116;

	// not handled by AlarmHandler
	private static final int MSG_ALARM_STEP = 113;

	private Intent alarm110Intent = new Intent(
			"emergency_alarm_action_110_msg");
	private Intent guardianIntent = new Intent(
			"emergency_alarm_action_guardian_msg");

	/**
	 * buildAlarmMessage reads key 3 as the placeholder template and key 1 as its fallback text.
	 */
	public static void saveAlarmTexts(String textFor110, String textForGuardian, String timelineText) {
		Context context = PelnoRaApp.getAppContext();
		AppSettings.putString(context, "key_active_alarm_text_1", textFor110);
		AppSettings.putString(context, "key_active_alarm_text_2", textForGuardian);
		AppSettings.putString(context, "key_active_alarm_text_3", timelineText);
	}

	public void start(Activity activity, String userName, String detail, String address, ArrayList<String> images, boolean IsCallback) {
		this.activity = activity;
		this.userName = userName;
		this.detail = detail;
		this.address = address;
		this.isCallback = IsCallback;
		// The fields must be set first because buildAlarmMessage reads userName, detail, address
		// and isCallback. The returned text is also posted to the server, so the SMS and the
		// server get the same content.
		String msgContent = send110Message();	
		AlarmRequest mTask = new AlarmRequest(context, 3, new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo()),
			UserManager.getSessionId(), msgContent, images);
		// The SMS goes out through the SMS app, which reports nothing back; the server's answer to
		// the alarm is its result.
		mTask.addListener((requestTask, status, result) -> handler.sendEmptyMessage(status == 0 ? MSG_ALARM_SUCCESS : MSG_ALARM_FAIL));
		mTask.executePost();
	}

	public EmergencyAlarm(Context context) {
		this.context = context;
		// Bound to the main looper, so results posted from the request listener are handled on the
		// UI thread.
		handler = new AlarmHandler(Looper.getMainLooper());
		listeners = new HashSet<AlarmListener>();
	}

	private void sendGuardianMessage() {
		DebugLog.logDebug(TAG, "sendGuardianMSG");
		
		User user = UserManager.getCurrentUser(context);
		// A missing user leaves the name empty, a missing fix leaves the address and coordinates
		// empty, and the IMEI slot is always empty. Latitude 29.87 and longitude 121.54 become
		// "29.87,121.54".
		String userName = user != null ? user.user_name : "";
		String addr = "";
        String lat_lng = "";
		String phoneImei = "";

		BDLocation location = LocationService.getInstance().getLastLocation();
		if (location != null) {
			addr = CommonUtil.getAddress(location);
            lat_lng = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
		}
		String msg = context.getString(R.string.alarm_msg_for_guardian,
				userName, addr, lat_lng, phoneImei);
		PendingIntent piGuradianMsg = PendingIntent.getBroadcast(context, 0,
				guardianIntent, 0);
		SmsSender.sendSmsToWatchers(msg, piGuradianMsg);
	}

	/**
	 * The template is used only when both a location fix and a stored template exist. It fills
	 * {loc_name}, {lat}, {lng}, {user_name}, {gender} and {extra}. Otherwise stored text 1 is
	 * returned, then the built-in string. Gender is "女" for 2, otherwise "男", and empty with no
	 * user.
	 */
	private String buildAlarmMessage() {
	
		String finalMsg = "";
		String extraMsg = "";
		
		User user = UserManager.getCurrentUser(context);
		String gender = "";
		if (user != null)
			gender = user.gender == 2 ? "女" : "男";
		BDLocation location = LocationService.getInstance().getLastLocation();
		if (location != null) {
			// The stored template is consulted only when there is a location fix; without one the
			// code goes straight to the fallbacks.
			String template = AppSettings.getString(context, "key_active_alarm_text_3");
			String address = CommonUtil.getAddress(location);
			String latitude = String.valueOf(location.getLatitude());
			String lngitude = String.valueOf(location.getLongitude());
			if(!StringUtils.isNullString(template)) {
				//非必需字段
				if(isCallback){
					extraMsg+="请使用电话回访";
				}else{
					extraMsg+="请使用短信回访";
				}
				// When there is a detail, the last two characters 回访 are cut and the detail is
				// appended. No callback and detail 被盗 give 请使用短信,发生经过：被盗.
				if(this.detail!=null && !this.detail.equals("")){
					extraMsg = extraMsg.substring(0, extraMsg.length()-2) + ",发生经过："+ this.detail ;					
				}
				// The literal value "address" means use the geocoded address of the fix; any other
				// value is inserted as given.
				if(this.address.equals("address")){
					finalMsg = template.replace("{loc_name}", address); 
				}else{				
					finalMsg = template.replace("{loc_name}", this.address); 
				}
				finalMsg = finalMsg.replace("{lat}",latitude).replace("{lng}", lngitude);
				// A null userName leaves the {user_name} placeholder in the text.
				if(this.userName!=null)
					finalMsg = finalMsg.replace("{user_name}", this.userName);
				finalMsg = finalMsg.replace("{gender}",gender).replace("{extra}", extraMsg);
				return finalMsg;
			}
		}
		
		//没有定位或模板，不返回地址信息
		finalMsg = AppSettings.getString(context, "key_active_alarm_text_1");
		if(!StringUtils.isNullString(finalMsg))
			return finalMsg;
		
		return context.getString(R.string.alarm_msg_for_110);
	}

	private String send110Message() {
		DebugLog.logDebug(TAG, "send110MSG");
		PendingIntent piAlarmMsg = PendingIntent.getBroadcast(context, 0,
				alarm110Intent, 0);
		String msgToSend =  buildAlarmMessage();
		// Uses the activity saved by start to hand the text to the SMS app.
		SmsSender.sendSmsTo110(activity, msgToSend);
		return msgToSend;
	}

	private Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(MSG_ALARM_FAIL);
		}
	};

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				if (intent.getAction() == "emergency_alarm_action_110_msg") {
					DebugLog.logDebug(TAG, "110 Activity.RESULT_OK");
					handler.sendEmptyMessage(MSG_ALARM_SUCCESS);
				} else if (intent.getAction() == "emergency_alarm_action_guardian_msg") {
					DebugLog.logDebug(TAG, "GUARDIAN Activity.RESULT_OK");
				}
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				if (intent.getAction() == "emergency_alarm_action_110_msg") {
					DebugLog.logDebug(TAG,
							"fail mNum110Try >= MAX_TRY_TIME");
					handler.sendEmptyMessage(MSG_ALARM_FAIL);
				}
				break;
			}
		}
	};

	private void notifyListeners(Message msg) {
		synchronized (listeners) {
			// Iterating over a copy lets a callback add or remove listeners without breaking the
			// loop, and the reentrant lock lets such calls from the same thread through. SUCCESS
			// and FAIL both reach onAlarmFinish, with true only for SUCCESS.
			HashSet<AlarmListener> copy = new HashSet<AlarmListener>(listeners);
			for (AlarmListener listener : copy) {
				switch (msg.what) {
				case MSG_ALARM_EXECUTE:
					listener.onAlarmExecute();
					break;
				case MSG_ALARM_SUCCESS:
				case MSG_ALARM_FAIL:
					listener.onAlarmFinish(msg.what == MSG_ALARM_SUCCESS);
					break;
				case MSG_ALARM_DESCRIBE:
					listener.onAlarmDescribe();
					break;
				}
			}
		}
	}

	
	public static EmergencyAlarm getInstance(Context context) {
		// A null context yields null. Otherwise the first caller's application context is kept for
		// the life of the singleton, and later contexts are ignored.
		if (context == null)
			return null;

		if (instance == null) {
			synchronized (EmergencyAlarm.class) {
				if (instance == null)
					instance = new EmergencyAlarm(context.getApplicationContext());
			}
		}
		return instance;
	}

	public void addListener(AlarmListener listener) {
		// Null is ignored. Because listeners is a set, each equal listener is held once, however
		// often it is added.
		if (listener == null)
			return;
		synchronized (listeners) {
			listeners.remove(listener); // remove first
			listeners.add(listener);
		}
	}

	public void removeListener(AlarmListener listener) {
		if (listener == null)
			return;
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void requestDescribe() {
		// Goes through the main-looper handler, which sets the state back to normal and calls
		// onAlarmDescribe on each listener.
		handler.sendEmptyMessage(MSG_ALARM_DESCRIBE);
	}

	public void requestAlarm() {
		handler.sendEmptyMessage(MSG_ALARM_STEP);
	}
}
