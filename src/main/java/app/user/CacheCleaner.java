/*
 * Empties and measures the same four locations: the app's internal cache, the external cache while
 * storage is mounted, the files directory, and the directory at PathUtil.getRootPath(). Every
 * clear method funnels into deleteRecursively, which removes files but keeps the directory tree.
 */
package app.user;

import android.content.Context;
import android.os.Environment;

import com.pelnora.util.PathUtil;

import java.io.File;

public class CacheCleaner {

	public static void clearCacheDir(Context context) {
		deleteRecursively(context.getCacheDir());
	}

	public static void clearFilesDir(Context context) {
		deleteRecursively(context.getFilesDir());
	}

	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}

	public static void clearPath(String path) {
		File file = new File(path);
		deleteRecursively(file);
	}

	/**
	 * Acts only on a non-null existing directory. Its files are deleted and its subdirectories
	 * visited, but no directory is ever deleted, and a plain file passed in directly is left
	 * alone. Delete failures are ignored.
	 */
	private static void deleteRecursively(File file) {
		if (file != null && file.exists() && file.isDirectory()) {
			for (File child : file.listFiles()) {
				if (child.isFile()) {
					child.delete();
				} else if (file.exists() && child.isDirectory()) {
					deleteRecursively(child);
				}
			}
		}
	}

	// Delete all app caches
	// getCacheDir() /data/data/package/cache
	// getExternalCacheDir() sdcard/Android/data/package/cache
	public static void clearAllCaches(Context context) {
		clearCacheDir(context);
		clearExternalCache(context);
		clearFilesDir(context);
		clearPath(PathUtil.getRootPath());
	}

	public static long getCacheSize(Context context) {
		File dirCache = context.getCacheDir();
		long size = 0;
		if (dirCache != null)
			size = PathUtil.getDirSize(dirCache);

		// The external cache is counted only while storage is mounted, the same condition
		// clearExternalCache uses.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dirCache = context.getExternalCacheDir();
			if (dirCache != null)
				size += PathUtil.getDirSize(dirCache);
		}

		dirCache = context.getFilesDir();
		if (dirCache != null)
			size += PathUtil.getDirSize(dirCache);

		size += PathUtil.getDirSize(new File(PathUtil.getRootPath()));

		return size;
	}
}
