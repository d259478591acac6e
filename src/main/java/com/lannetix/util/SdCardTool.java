/*
 * Builds the download directory path under external storage. CreatePath makes it, with any missing
 * parent folders, only when it is absent.
 */
package com.lannetix.util;

import android.os.Environment;

import java.io.File;

/**
 * 下载文件的存放目录
 */
public class SdCardTool {

	public static String getSDHomePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lannetix" + File.separator + "download";
	}

	public static void CreatePath() {
		File dir = new File(getSDHomePath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
