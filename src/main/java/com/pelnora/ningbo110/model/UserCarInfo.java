package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class UserCarInfo  implements Serializable {

	/**
	 * id : 6
	 * car_id : Z122
	 * vio_id : Z122
	 * engine_no : Z122
	 * status : 1 0 认证中 1已认证 2 认证失败
	 */
	
	/** 机动车数据库唯一ID  */
	public String id;
	/** 车辆ID  */
	public String car_id;
	/** 车架号码  */
	public String vio_id;
	/** 发动机号码  */
	public String engine_no;
	/**
	 * @Field status 状态 0 认证中 1已认证 2 认证失败
	 */
	public int status;
	/**
	 * 是否为自己名下的车 1: 自己, 0: 和自己相关
	 */
	public int is_owner;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 车牌号
	 */
	public String car_no;
	/**
	 * Values of status. is_owner has no constants here.
	 */
	public static final int STATUS_CHECKING = 0;
	public static final int STATUS_CHECKED = 1;
	public static final int STATUS_CHECK_FAIL = 2;
	 
	 
	 
}
