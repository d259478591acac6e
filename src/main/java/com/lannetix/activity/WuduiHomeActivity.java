/*
 * Converts the string "id" extra into the integer "danceId" extra before the parent onCreate reads
 * it; a missing or non-numeric id throws.
 */
package com.lannetix.activity;

import android.os.Bundle;

/**
 * 舞队主页(旧版)：旧版页面传舞队 id 为字符串 "id"，主页读整数 "danceId"
 */
public class WuduiHomeActivity extends DanceHomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("danceId", Integer.parseInt(getIntent().getStringExtra("id")));
		super.onCreate(savedInstanceState);
	}
}
