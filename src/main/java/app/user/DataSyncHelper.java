/*
 * Starts a license-list request for the user id that UserManager has stored; syncIfLoggedIn does
 * so with the application context, and only while UserManager reports a login.
 */
package app.user;

import android.content.Context;

import com.pelnora.application.PelnoRaApp;

import app.api2.LicenseListRequest;

public class DataSyncHelper {

	public static void syncIfLoggedIn() {
		Context context = PelnoRaApp.getAppContext();
		boolean isLoggedIn = UserManager.isLoggedIn();
		if (isLoggedIn) {
			syncData(context);
		}
	}

	public static void syncData(Context context) {
		LicenseListRequest task = new LicenseListRequest(context,
				UserManager.readUserId(context));
		task.executeWithTarget(1);
	}
}
