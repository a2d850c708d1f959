/*
 * Parses a status object for moving cars: attestation state, a count, tip texts and the last
 * request. From it, the class answers whether a verified car exists and whether the last request
 * is still open.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserMoveCarStatus implements Serializable {

	/** 认证状态  */
	public int attest_status;
	public int times;
	public String tips;
	public String limit_tips;
	public LastMoveCar lastMoveCar;

	/**
	 * 是否有认证车辆
	 */
	public boolean hasAddCarInfo(){
		// Only attest_status 1 counts. A missing field parses as 0 and reads as no car.
		return attest_status == 1;
	}

	/**
	 * 是否有未完成的移车， 最新一次是否可重新发起移车
	 */
	public boolean hasUnCompleteMove(){
        // No last request counts as nothing unfinished.
        if(lastMoveCar==null){
            return false;
        }
		int stutus = lastMoveCar.status;
		// Any status other than 5, 15 or 25 counts as unfinished.
		return stutus != 5 && stutus != 25 && stutus != 15;
	}


	public static class LastMoveCar implements Serializable{
		public String sid;
		public int status;
		public String car_no;
		public String desc;
	}


	/**
	 * Missing keys become 0 or empty strings. lastMoveCar is set only when "last" is a JSON
	 * object.
	 */
	public static UserMoveCarStatus parse(JSONObject dataJson){
		if(dataJson == null){
			return null;
		}
		UserMoveCarStatus userMoveCarStatus = new UserMoveCarStatus();

		userMoveCarStatus.attest_status = dataJson.optInt("attest_status");
		userMoveCarStatus.times = dataJson.optInt("times");
		userMoveCarStatus.tips = dataJson.optString("tips");
		userMoveCarStatus.limit_tips = dataJson.optString("limit_tips");


		JSONObject lastJson = dataJson.optJSONObject("last");
		if(lastJson!=null){
            userMoveCarStatus.lastMoveCar = new LastMoveCar();
			userMoveCarStatus.lastMoveCar.sid = lastJson.optString("sid");
			userMoveCarStatus.lastMoveCar.status = lastJson.optInt("status");
			userMoveCarStatus.lastMoveCar.car_no = lastJson.optString("car_no");
			userMoveCarStatus.lastMoveCar.desc = lastJson.optString("desc");
		}
		return userMoveCarStatus;
	}

}
