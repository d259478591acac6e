/*
 * Reuses ShowPicAdapter unchanged for the current user's show pictures, passing context and
 * picture list straight through.
 */
package com.lannetix.adapter;

import android.content.Context;

import com.lannetix.bean.MyShouPic;

import java.util.List;

/**
 * 我的秀场信息的图片九宫格
 */
public class MyShowPicAdapter extends ShowPicAdapter {
	public MyShowPicAdapter(Context context, List<MyShouPic> list) {
		super(context, list);
	}
}
