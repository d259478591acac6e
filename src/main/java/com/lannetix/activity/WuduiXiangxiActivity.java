/*
 * Passes a district to DanceNearbyFragment through DanceFragment's static selection fields, then
 * hosts that fragment in the shared container layout.
 */
package com.lannetix.activity;

import android.os.Bundle;

import com.lannetix.fragment.DanceFragment;
import com.lannetix.fragment.DanceNearbyFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 选定区县的舞队(旧版)：AreasActivity 传区县 id 为字符串 "id"，列表按这个区县查附近舞队
 */
public class WuduiXiangxiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		// The statics are written before the fragment is added so it sees this district; parseInt
		// throws on a missing or non-numeric "id".
		DanceFragment.selectedProvince2 = 0;
		DanceFragment.selectedCity2 = 0;
		DanceFragment.selectedDistrict2 = Integer.parseInt(getIntent().getStringExtra("id"));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DanceNearbyFragment()).commit();
		}
	}
}
