/*
 * Stores a location as integer millionths of a degree after passing source points through
 * MapBounds.convertToGcj, together with altitude, name, city, accuracy, times and ele. Points come
 * from a Baidu PoiInfo, a BDLocation, or the last known location through the createDefaultInfo
 * helpers. getBDLatLng divides the values back to degrees and converts them with the Baidu
 * CoordinateConverter. toJson serializes every field with Gson.
 */
package com.pelnora.ningbo110.model;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.LocationService;
import com.pelnora.util.MapBounds;

import java.io.Serializable;

public class UserLocInfo implements Serializable {

	/** 经度  */
	public long lng;
	/** 纬度  */
	public long lat;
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
	public UserLocInfo(){

	}

	/**搜索返回的Poi信息，坐标需要转换为高德坐标
	 */
	public UserLocInfo(PoiInfo poiInfo , long time , int ele){

		if (poiInfo != null) {
			if(poiInfo.location != null){
				LatLng lat = poiInfo.location;
				MapBounds.BoundsPoint point = MapBounds.convertToGcj(new MapBounds.BoundsPoint(lat.latitude, lat.longitude));
				// The cast truncates toward zero, so 121.5439876 is stored as 121543987.
				this.lng = (long)(point.lng * 1e6);
				this.lat = (long)(point.lat * 1e6);
			}
			this.loc_name = poiInfo.name;
			this.city_name = poiInfo.city;
		}
		this.time = time / 1000;
		this.ele = ele;
	}
	
	/**Bd定位信息，需要转换为高德坐标
	 */
	public UserLocInfo(BDLocation loc , long time , int ele){
		// With a null loc only time and ele are set; every location field stays 0 or null.
		if(loc != null) {
			MapBounds.BoundsPoint point = MapBounds.convertToGcj(new MapBounds.BoundsPoint(loc.getLatitude(), loc.getLongitude()));
			this.lng = (long)(point.lng * 1e6);
			this.lat = (long)(point.lat * 1e6);
			this.alt = (int) loc.getAltitude();
			this.loc_name = CommonUtil.getAddress(loc);
			this.city_name = CommonUtil.getCity(loc);
			this.degree = (int) loc.getRadius();
		}
		this.time = time / 1000;
		this.ele = ele;
	}

	/**Bd默认定位信息，时间为0
	 */
	public static UserLocInfo createDefaultInfo0(){
		// Passing 0 gives a time of 0 after the division.
		return new UserLocInfo(LocationService.getInstance().getLastLocation(),0,AppInfoUtils.getAppInfo());
	}

	/**Bd默认定位信息，时间为当前时间
	 */
	public static UserLocInfo createDefaultInfo(){
		return new UserLocInfo(LocationService.getInstance().getLastLocation(),System.currentTimeMillis(),AppInfoUtils.getAppInfo());
	}

	/**
	 * Treats the stored degrees as the converter's COMMON coordinate type and returns the
	 * converted point.
	 */
	public LatLng getBDLatLng(){
		CoordinateConverter converter = new CoordinateConverter();
		LatLng sourceLatLng = new LatLng(getLatitude(),getLongitude());
		LatLng desLatLng = converter.coord(sourceLatLng).from(CoordinateConverter.CoordType.COMMON).convert();
		return desLatLng;
	}
	
	/**
	 * Dividing by 1e6 undoes the fixed-point scaling, so 30123456 gives 30.123456.
	 */
	private double getLatitude(){
		return lat / 1e6;
	}
	
	private double getLongitude(){
		return lng / 1e6;
	}

    public String toJson(){
        Gson g = new Gson();
        return g.toJson(this);
    }
}
