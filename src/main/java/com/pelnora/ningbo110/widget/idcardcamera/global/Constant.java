/*
 * Path constants: an app folder name made from APP_NAME plus the platform separator, and a root
 * folder placed under FileUtils.getRootPath() when the class initializes.
 */
package com.pelnora.ningbo110.widget.idcardcamera.global;

import com.pelnora.ningbo110.widget.idcardcamera.utils.FileUtils;

import java.io.File;

public class Constant {

	public static final String APP_NAME = "alajingcha";
	
	/**应用目录名*/
	public static final String BASE_DIR = APP_NAME + File.separator;
	
	/**根目录*/
	public static final String DIR_ROOT = FileUtils.getRootPath() + File.separator + BASE_DIR;
}
