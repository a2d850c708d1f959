package com.pelnora.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * Hashes the UTF-8 bytes of msg; returns null for a blank string.
	 * @param msg msg
	 * @return hex-encoded digest of msg
	 */
	public static String md5(String msg){
		if(msg == null || msg.trim().length() < 1)return null;
		try {
			return md5(msg.getBytes("UTF-8"));
		}catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * Hashes the given bytes.
	 * @param bytes  bytes
	 * @return hex-encoded digest of bytes
	 */
	public static String md5(byte[] bytes){
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return HexEncoder.encode(md5.digest(bytes));
		}catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
