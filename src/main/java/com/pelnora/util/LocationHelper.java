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
	private HashSet<LocationUtil.LocationListener> listeners = new HashSet<LocationUtil.LocationListener>();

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
						notifyListeners(LocationUtil.LocationStatus.Succeed, location);
					} else {
						notifyListeners(LocationUtil.LocationStatus.Error, location);
					}
				} else {
					notifyListeners(LocationUtil.LocationStatus.Error, location);
				}
			}
		}
	};


	private void updateLocation(BDLocation location) {
        LocationUtil.getInstance().setLastLocation(location);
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

	private void notifyListeners(LocationUtil.LocationStatus status, BDLocation location) {
		HashSet<LocationUtil.LocationListener> copy = null;
		synchronized (listeners) {
			copy = new HashSet<LocationUtil.LocationListener>(listeners);
		}
		if (copy.size() == 0) {
			return;
		}
		for (LocationUtil.LocationListener listener : copy) {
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

	public void addListener(LocationUtil.LocationListener listener) {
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

	public void removeListener(LocationUtil.LocationListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

}
