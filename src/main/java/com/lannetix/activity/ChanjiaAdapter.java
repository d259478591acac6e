/*
 * Backs a list of ChengyuanData rows, each with a checkbox, and caps how many rows the user may
 * tick at the number held in highLines. A boolean array indexed by position keeps each row's
 * checked state across getView calls. checkedCount and list1 track the accepted selections.
 * Ticking a row adds a map from position to member id to list1 and reports the new count through
 * DelectShouCallback. Unticking removes that row's entries and reports the lower count, and
 * callers read list1 directly because it is public.
 */
package com.lannetix.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.callback.DelectShouCallback;
import com.lannetix.entity.ChengyuanData;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ChanjiaAdapter extends BaseAdapter {
	int checkedCount = 0;
	private Context context;
	private List<ChengyuanData> list;
	/**
	 * One flag per row, indexed by position and sized from the list given to the constructor.
	 */
	private boolean[] checks;
	private DelectShouCallback call;
	/**
	 * Kept as text and parsed with Integer.parseInt on every tick, so it must hold a decimal
	 * integer string.
	 */
	private String highLines;
	/**
	 * Each entry is a single-key map from row position to the member id as a string, added when a
	 * tick is accepted and removed when that row is unticked.
	 */
	public List<HashMap<Integer, String>> list1;
	
	public ChanjiaAdapter(String highLines,Context context, List<ChengyuanData> list,
			DelectShouCallback call) {
		checks = new boolean[list.size()];
		this.context = context;
		this.list = list;
		this.call = call;
		this.highLines = highLines;
		list1 = new ArrayList<HashMap<Integer, String>>();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.itme_chanjia, null);
		final CheckBox check = (CheckBox) convertView
				.findViewById(R.id.item_chanjia_check);
		ImageView img = (ImageView) convertView
				.findViewById(R.id.item_chanjia_img);
		TextView name_sex = (TextView) convertView
				.findViewById(R.id.item_chanjia_nameSex);
		TextView leven = (TextView) convertView
				.findViewById(R.id.item_chanjia_leven);
		final int pos = position;

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checks[pos] = isChecked;
			}
		});
		// The listener is attached before this call, so restoring the saved state just writes the
		// same value back into checks.
		check.setChecked(checks[pos]);
		final ChengyuanData data = list.get(position);
		if (data != null) {
			Image.img(data.getHeadPic(), img);
			if (data.getSex() == 1) {
				name_sex.setText(data.getUserName() + "  " + "男");
			} else {
				name_sex.setText(data.getUserName() + "  " + "女");
			}
			// Type values other than 1, 2 or 3 leave the level text as the layout sets it.
			if (data.getType() == 1) {
				leven.setText("队长");
			}
			if (data.getType() == 2) {
				leven.setText("副队长");
			}
			if (data.getType() == 3) {
				leven.setText("成员");
			}
			final int p = position;
			final HashMap<Integer, String> map = new HashMap<Integer, String>();
			// The click listener runs after the box has toggled, so isChecked() gives the new
			// state. For example, with highLines "3" and three rows ticked, a fourth tick raises
			// the count to 4, which is over 3, so the count drops back to 3, a toast shows and the
			// box is unchecked.
			check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("坐标", p + "--------");
					if (check.isChecked()) {
						checkedCount++;
						int ii = Integer.parseInt(highLines);
						if (checkedCount <= ii) {
							CheckBox box = (CheckBox) v;
							map.put(p, String.valueOf(data.getId()));
							list1.add(map);
							call.delectShou(checkedCount);
						} else {
							// the rejected selection must not stay counted
							checkedCount--;
							Toast.makeText(context, "已经超过最大人数限制", Toast.LENGTH_SHORT)
									.show();
							check.setChecked(false);
						}
					} else {
						// Walking backwards lets remove(k) run without skipping the entry that
						// shifts into slot k.
						for (int k = list1.size() - 1; k >= 0; k--) {
							if (list1.get(k).containsKey(p)) {
								list1.remove(k);
							}
						}
						// The guard keeps the count from going below zero.
						if (checkedCount != 0) {
							checkedCount--;
							call.delectShou(checkedCount);
						}
					}
				}
			});
		}
		return convertView;
	}
}
