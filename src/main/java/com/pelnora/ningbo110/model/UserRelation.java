/*
 * Pairs a user with the relation status between observer and target, each side holding one of the
 * STATUS_RELATION_* codes 0, 1 or 2, plus the related move id.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class UserRelation implements Serializable{

	/**
	 * relation : {"observer_status":0,"target_status":1}
	 */

	public User user_info;

	/**
	 * 默认
	 */
	public static final int STATUS_RELATION_NO = 0;

	/**
	 * 等待确认
	 */
	public static final int STATUS_RELATION_REQUESTING = 1;

	/**
	 * 已确认
	 */
	public static final int STATUS_RELATION_HAS = 2;

	public UserRelationStatus relation;

	public static class UserRelationStatus implements Serializable {
		/**
		 * 目标者发出的请求状态，1：已发出请求，等待确认，2：已确认
		 */
		public int observer_status;
		/**
		 * 自己发出的请求状态，1：已发出请求，等待确认，0：未请求，2：已确认，可以查看走失者移动轨迹
		 */
		public int target_status;

		/**
		 * 移动id
		 */
		public String move_id;
	}
}
