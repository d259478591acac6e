/*
 * Puts the text on the system clipboard as a plain-text clip labelled "text", replacing the
 * previous clip.
 */
package com.lannetix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到剪贴板
 */
public class CPUtil {
	public static void copy(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
