/*
 * Lets the user drill down from province to city to county, then opens WuduiXiangxiActivity with
 * the chosen county's id. The province list is fetched once in onCreate. A click on a province row
 * fetches its cities, and a click on a city row fetches its counties. Each level's click handler
 * clears the lower levels and updates the text labels. The three lists, the shared response field
 * and the shared adapter field are overwritten by whichever HTTP callback runs last, so row
 * positions must match the most recently loaded list.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.adapter.AreaProAdapter;
import com.lannetix.bean.AreaPro;
import com.lannetix.bean.AreaProData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AreasActivity extends Activity {

	private TextView tv_pro;
	private TextView tv_city;
	private TextView tv_county;
	private ListView listView_pro;
	private ListView listView_city;
	private ListView listView_county;

	/**
	 * Province, city and county rows in display order; the click listeners index these by clicked
	 * row position, so each must be the list most recently given to its ListView.
	 */
	private List<AreaProData> datas;
	private List<AreaProData> dataCity;
	private List<AreaProData> dataCounty;
	/**
	 * Reused by all three fetches: each successful response replaces areaPro and adapter, so they
	 * always refer to the last response that arrived, not to a particular level.
	 */
	private AreaPro areaPro;
	private AreaProAdapter adapter;

	/**
	 * Set by the province click and read by the city and county clicks, which therefore assume a
	 * province was picked first.
	 */
	private String pro;
	private String city;
	private String county;
	private int proInt;
	private int cityInt;
	private int countyInt;

	private TextView tv_left;
	private TextView tv_text;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);

		tv_pro = (TextView) findViewById(R.id.area_tv_pro);
		tv_city = (TextView) findViewById(R.id.area_tv_city);
		tv_county = (TextView) findViewById(R.id.area_tv_county);
		listView_pro = (ListView) findViewById(R.id.area_listview_pro);
		listView_city = (ListView) findViewById(R.id.area_listview_city);
		listView_county = (ListView) findViewById(R.id.area_listview_county);
		tv_left = (TextView) findViewById(R.id.title_life);
		tv_text = (TextView) findViewById(R.id.title_text);

		tv_text.setText("选择城市");

		listView_pro.setOnItemClickListener(clickListener1);
		listView_city.setOnItemClickListener(clickListener2);
		listView_county.setOnItemClickListener(clickListener3);
		
		tv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only the province level loads up front; the city and county lists stay unset (null)
		// until the user clicks.
		getPro();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面开始
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面结束
		MobclickAgent.onPause(this);
	}

	// 获取所有省份
	private void getPro() {

		String url = "http://203.0.113.10:2345/app/proCity/findProList.json";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA", "HttpException" + arg0.toString() + ",String"
						+ arg1.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常,请检查网络",
						Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "查询所有省\n" + arg0.result);

				Gson gson = new Gson();

				areaPro = gson.fromJson(arg0.result, AreaPro.class);

				// A code of 0 counts as success; any other code shows a toast and leaves the list
				// as it was, and a success with null data changes nothing.
				if (areaPro.getCode() == 0) {
					datas = areaPro.getData();
					if (datas != null) {
						adapter = new AreaProAdapter(AreasActivity.this, datas);
						listView_pro.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(AreasActivity.this, "获取信息失败",
							Toast.LENGTH_SHORT);
				}
			}
		});

	}

	// 获取省下属的市
	private void getCity(int id) {

		String url = "http://203.0.113.10:2345/app/proCity/findProObj.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		// The parent id is sent as a decimal string, e.g. id 12 becomes "12"; cities and counties
		// share one endpoint, and only this parent id tells the levels apart.
		params.addBodyParameter("parentId", "" + id);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1.toString());
						ToastUtil.show(AreasActivity.this, "网络异常，获取信息失败",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("AA", "获取市、县数据\n" + arg0.result);
						Gson gson = new Gson();
						areaPro = gson.fromJson(arg0.result, AreaPro.class);
						if (areaPro.getCode() == 0) {

							dataCity = areaPro.getData();

							if (dataCity != null) {
								adapter = new AreaProAdapter(AreasActivity.this,
										dataCity);
								listView_city.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.show(AreasActivity.this, "获取信息失败",
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	// 获取市下属的县
	private void getCounty(int id) {

		String url = "http://203.0.113.10:2345/app/proCity/findProObj.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("parentId", "" + id);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1.toString());
						ToastUtil.show(AreasActivity.this, "网络异常，获取信息失败",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("AA", "获取市、县数据\n" + arg0.result);
						Gson gson = new Gson();
						areaPro = gson.fromJson(arg0.result, AreaPro.class);
						if (areaPro.getCode() == 0) {
							dataCounty = areaPro.getData();
							if (dataCounty != null) {
								adapter = new AreaProAdapter(AreasActivity.this,
										dataCounty);
								listView_county.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.show(AreasActivity.this, "获取信息失败",
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	OnItemClickListener clickListener1 = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Clears the old city and county rows before the new cities arrive so rows from the
			// previously chosen province are not left behind; the null checks cover the first
			// click, before either list was ever fetched.
			if (dataCity != null) {
				dataCity.clear();
				((AreaProAdapter) listView_city.getAdapter()).notifyDataSetChanged();
				tv_city.setText("");
			}
			if (dataCounty != null) {
				dataCounty.clear();
				((AreaProAdapter) listView_county.getAdapter()).notifyDataSetChanged();
				tv_county.setText("");
			}

			// arg2 is the clicked row position, used directly as the index into datas.
			proInt = datas.get(arg2).getId();
			getCity(proInt);
			pro = datas.get(arg2).getName();

			// Names in this list get a single-level label: the name plus suffix goes into the city
			// slot and the province slot is emptied, instead of showing a province suffix.
			if (pro.equals("北京") || pro.equals("天津") || pro.equals("重庆")
					|| pro.equals("深圳") || pro.equals("上海")) {
				tv_city.setText(pro + "市");
				tv_pro.setText("");
			} else {	
				tv_pro.setText(pro + "省");
			}

		}
	};

	OnItemClickListener clickListener2 = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// The city id is read before the county list is cleared and refetched, and getCounty
			// replaces dataCounty only when its response arrives.
			cityInt = dataCity.get(arg2).getId();
			if (dataCounty != null) {
				dataCounty.clear();
				((AreaProAdapter) listView_county.getAdapter()).notifyDataSetChanged();
			}
			getCounty(cityInt);

			city = dataCity.get(arg2).getName();

			// For the same five names, the county label shows the province name with the district
			// suffix, and the city label set earlier by the province click is left in place.
			if (pro.equals("北京") || pro.equals("天津") || pro.equals("重庆")
					|| pro.equals("深圳") || pro.equals("上海")) {

				tv_county.setText(pro + "区/县");

			} else {
				tv_city.setText(city + "市");
			}

		}
	};

	OnItemClickListener clickListener3 = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// The county id and name come from dataCounty at the clicked position, so this relies
			// on the county list still matching what the ListView shows.
			countyInt = dataCounty.get(arg2).getId();
			county = dataCounty.get(arg2).getName();
			
			Log.i("log", countyInt + "     hhhhhhhhhhhhhh");
			
			
			if (pro.equals("北京") || pro.equals("天津") || pro.equals("重庆")
					|| pro.equals("深圳") || pro.equals("上海")) {

				county = dataCounty.get(arg2).getName();
				// Both branches pass only the county id, as a string extra named "id". They then
				// finish, so going back skips this picker.
				Intent intent = new Intent(AreasActivity.this,
						WuduiXiangxiActivity.class);
				String adds = pro + "市" + city + county;
				intent.putExtra("id", countyInt + "");
				startActivity(intent);
				finish();
			} else {
			
				tv_county.setText(county + "区/县");
				Intent intent = new Intent(AreasActivity.this,
						WuduiXiangxiActivity.class);
				String adds = pro + "省" + city + "市" + county + "区/县";
				intent.putExtra("id", countyInt+"");
				startActivity(intent);
				finish();
			}
		}
	};

}
