/*
 * Holds a location as plain double degrees, while UserLocInfo stores the same fields as integer
 * millionths of a degree. It is built from a BDLocation, a WalkCarDestination or a UserLocInfo.
 * convertToBdL turns it into a BDLocation. toUserLocInfo turns it back after passing the point
 * through MapBounds.convertToGcj and scaling it.
 */
package com.pelnora.ningbo110.model;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.MapBounds;
import com.pelnora.util.LocationService;

import java.io.Serializable;

public class UserBaiduLocInfo implements Serializable{

	/** 经度  */
	public double lng;
	/** 纬度  */
	public double lat;
	/** 海拔高度，单位：米  */
	public int alt;
	/** 位置名称  */
	public String loc_name;
	/** 城市名称  */
	public String city_name;
	/** 定位精度，精确到米  */
	public int degree;
	/** 上传坐标信息时的unix 时间戳  */
	public long time;
	/** 离开本坐标的unix 时间戳（可选）  */
	public long leave_time;
    public int ele;

	/**创建空信息**/
	public UserBaiduLocInfo(){

	}
	
	/**
	 * 转换为BDLocation
	 */
	public BDLocation convertToBdL(){
		// Only latitude, longitude and altitude carry over; name, city, accuracy and times are
		// dropped.
		BDLocation location = new BDLocation();
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAltitude(alt);
		return location;
	}

	/**
	 * time arrives in milliseconds and is stored in seconds, so 1234567 becomes 1234. Altitude and
	 * radius are truncated to int. With a null loc the coordinates stay 0, but time and ele are
	 * still set.
	 */
	public UserBaiduLocInfo(BDLocation loc , long time , int ele){

		if(loc != null) {
			this.lng = loc.getLongitude();
			this.lat = loc.getLatitude();
			this.alt = (int) loc.getAltitude();
			this.loc_name = CommonUtil.getAddress(loc);
			this.city_name = CommonUtil.getCity(loc);
			this.degree = (int) loc.getRadius();
		}
		this.time = time / 1000;
		this.ele = ele;
	}

	/**传入终点信息，不需要高德转换
	 */
	public UserBaiduLocInfo(WalkCarDestination destination){
		// Copies the destination's coordinates unchanged, with no conversion. A null destination
		// leaves every field at its default.
		if(destination != null){
			this.loc_name = destination.name;
			this.lng = destination.longitude;
			this.lat = destination.latitude;
			this.city_name = destination.city_name;
		}

	}
	
	public double getLatitude(){
		return lat;
	}
	
	public double getLongitude(){
		return lng;
	}

	/**
	 * Converts the fixed-point coordinates through getBDLatLng. When isValidCoordinate rejects the
	 * result, lat and lng stay 0 while the other fields are still copied.
	 */
	public static UserBaiduLocInfo fromUserLocInfo(UserLocInfo locationInfo){
        if(locationInfo==null){
            return null;
        }
		UserBaiduLocInfo userLocInfo = new UserBaiduLocInfo();
		LatLng latlng = locationInfo.getBDLatLng();
		if(LocationService.isValidCoordinate(latlng.longitude, latlng.latitude)){
			userLocInfo.lat = latlng.latitude;
			userLocInfo.lng = latlng.longitude;
		}
		userLocInfo.alt = locationInfo.alt;
		userLocInfo.loc_name = locationInfo.loc_name;
		userLocInfo.city_name = locationInfo.city_name;
		userLocInfo.time = locationInfo.time;
		userLocInfo.leave_time = locationInfo.leave_time;
		userLocInfo.ele = locationInfo.ele;
		userLocInfo.degree = locationInfo.degree;
		return userLocInfo;
	}

	public UserLocInfo toUserLocInfo(){
		UserLocInfo info = new UserLocInfo();
		info.alt = this.alt;
		info.loc_name = this.loc_name;
		info.city_name = this.city_name;
		info.time = this.time;
		info.leave_time = this.leave_time;
		info.ele = this.ele;
		info.degree = this.degree;

		// Coordinates are converted and scaled only when they are valid and the conversion returns
		// a point; otherwise lat and lng stay 0. For example, a converted latitude of 29.5 is
		// stored as 29500000.
		if(LocationService.isValidCoordinate(lng, lat)){
			MapBounds.BoundsPoint gcjPoint = MapBounds.convertToGcj(new MapBounds.BoundsPoint(lat, lng));
			if(gcjPoint!=null){
				info.lng = (long)(gcjPoint.lng * 1e6);
				info.lat = (long)(gcjPoint.lat * 1e6);
			}
		}
		return info;
	}
}
