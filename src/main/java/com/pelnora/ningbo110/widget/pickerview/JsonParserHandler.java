/*
 * Loads area_china.json from the app assets and turns it into ProvinceModel objects, each holding
 * CityModel entries with DistrictModel lists. The bytes are decoded as GB2312 and parsed as an
 * object keyed by province name. Each province value is an object keyed by city name, and each
 * city value is an array of objects with areaname and areacode. ZHEJIANG limits the output to one
 * province, and any other type loads all of them. Any exception is printed and swallowed, so
 * callers get the provinces finished before the failure, which may be an empty list.
 */
package com.pelnora.ningbo110.widget.pickerview;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.widget.pickerview.model.CityModel;
import com.pelnora.ningbo110.widget.pickerview.model.DistrictModel;
import com.pelnora.ningbo110.widget.pickerview.model.ProvinceModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserHandler {
	public static final int CHINA = 1;
	public static final int ZHEJIANG = 2;
	
	public static List<ProvinceModel> parse(int type){  
        List<ProvinceModel> provinceModels = new ArrayList<ProvinceModel>();  
        
        InputStream input = null;
        try {
        	input = PelnoRaApp.getAppContext().getAssets().open("area_china.json");
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len = 0;
            // read() returns one byte at a time and -1 at the end of the stream, and each value is
            // written back as a byte.
            while((len=input.read()) != -1){
                baos.write(len);
            }
            String json = new String(baos.toByteArray(), "GB2312");
        	
            JSONObject provinceJsonObj = new JSONObject(json);
            
            Iterator<String> provinces = provinceJsonObj.keys();
            while(provinces.hasNext()){
            	String province = provinces.next();
            	//只加载浙江的数据
            	if(type == ZHEJIANG && !"浙江省".equals(province)){
            		continue;
            	}
            	// Each value is read as text and parsed again, here as an object keyed by city and
            	// below as a district array.
            	String citiesJson = provinceJsonObj.getString(province);
            	JSONObject cityJsonObj = new JSONObject(citiesJson);
            	Iterator<String> cities = cityJsonObj.keys();
            	List<CityModel> cityModels = new ArrayList<CityModel>();
            	while(cities.hasNext()){
            		String city = cities.next();
            		String countiesJson = cityJsonObj.getString(city);
            		JSONArray countyArray = new JSONArray(countiesJson);
            		List<DistrictModel> districtModels = new ArrayList<DistrictModel>();
            		for(int i=0;i<countyArray.length();i++){
            			// An element that is not an object throws ClassCastException here, which
            			// the outer catch swallows, ending the whole parse.
            			JSONObject countyJsonObj = (JSONObject)countyArray.get(i);
            			// optString and optInt return defaults for missing fields instead of
            			// throwing.
            			String name = countyJsonObj.optString("areaname");
               			int code = countyJsonObj.optInt("areacode");
               			DistrictModel districtModel = new DistrictModel(name, code);
               			districtModels.add(districtModel);
               		}
            		CityModel cityModel = new CityModel(city, districtModels);
            		cityModels.add(cityModel);
            	}
            	ProvinceModel provinceModel = new ProvinceModel(province, cityModels);
            	provinceModels.add(provinceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // input is still null if open failed, so close is skipped.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }  
          
        return provinceModels;  
      
    }  
}
