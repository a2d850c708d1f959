package com.pelnora.util;

public class ClickFilter {
	private static long lastClickTime;

	public static boolean isClickAllowed() {
		long curClickTime = System.currentTimeMillis();
		boolean flag = false;
		// 判连续点击的间隔.
		if (curClickTime - lastClickTime >= 1000) {
			flag = true;
		}
		lastClickTime = curClickTime;
		return flag;
	}
}
