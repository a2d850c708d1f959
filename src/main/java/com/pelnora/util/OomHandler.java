package com.pelnora.util;

/**
 * 执行垃圾回收
 */

public class OomHandler {
	public static void collectGarbage() {
		DebugLog.logDebug("", "handle oom error");
		System.gc();
	}
}
