package com.pelnora.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelnora.application.PelnoRaApp;

import java.util.HashSet;

public class LocationHelper {
    static {
        LocationHelper.class.getSimpleName();
    }
	private LocationClient client;
	private LocationClientOption option;
	private HashSet<LocationService.LocationListener> listeners = new HashSet<LocationService.LocationListener>();

	private BDLocationListener locationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			boolean typeIsOk = false;
			try {
				if (location != null) {
					int type = location.getLocType();
					if ((type == BDLocation.TypeGpsLocation) || (type == BDLocation.TypeNetWorkLocation)) {// GPS or network fix
						updateLocation(location);
						typeIsOk = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (typeIsOk) {
					if (location != null && isValidLocation(location.getLongitude(), location.getLatitude())) {
						notifyListeners(LocationService.LocationStatus.Succeed, location);
					} else {
						notifyListeners(LocationService.LocationStatus.Error, location);
					}
				} else {
					notifyListeners(LocationService.LocationStatus.Error, location);
				}
			}
		}
	};


	private void updateLocation(BDLocation location) {
        LocationService.getInstance().setLastLocation(location);
    }

    public LocationHelper(int scanSpan) {
		client = new LocationClient(PelnoRaApp.getAppContext());
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		option.setCoorType("");
		option.setIsNeedAddress(true);
		option.setScanSpan(scanSpan);
		client.setLocOption(option);
		client.registerLocationListener(locationListener);
	}

	private void notifyListeners(LocationService.LocationStatus status, BDLocation location) {
		HashSet<LocationService.LocationListener> copy = null;
		synchronized (listeners) {
			copy = new HashSet<LocationService.LocationListener>(listeners);
		}
		if (copy.size() == 0) {
			return;
		}
		for (LocationService.LocationListener listener : copy) {
			listener.onLocationListener(status, location);
		}
	}

	public static boolean isValidLocation(double longitude, double latitude) {
		return Math.abs(longitude) > 0.1 && Math.abs(latitude) > 0.1;
	}

	public static LocationHelper create(int scanSpan) {
		return new LocationHelper(scanSpan);
	}

	public void start() {
		try {
			if (client.isStarted()) {
				return;
			}
			client.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestLocation() {
	    if (client != null && client != null) {
			if (client.isStarted()) {
				client.requestLocation();
			} else {
				client.start();
			}

		}
	}

	public void stop() {
		if (client.isStarted()) {
			client.stop();
		}
	}

	public void addListener(LocationService.LocationListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				return;
			}
			listeners.add(listener);
		}
	}

	public void removeListener(LocationService.LocationListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

}
