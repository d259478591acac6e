/*
 * Lets the user pick a province, then a city, then a county from three lists filled by HTTP
 * requests, and returns the choice to the caller as the activity result. onCreate loads the
 * province list. A province click clears the lower lists and requests that province's children by
 * parent id, and a city click does the same for counties. A county click builds the area text and
 * finishes. The click handlers share fields, so they must run in that order, because the county
 * handler reads the province and city names the earlier clicks stored. Each response is parsed
 * with Gson, and a code of 0 counts as success.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * 
 * 选择地址
 * 
 */
public class AreaActivity extends Activity {

	private TextView tv_pro;// 省份
	private TextView tv_city;// 城市
	private TextView tv_county;// 县
	private ListView listView_pro;// 省份
	private ListView listView_city;// 城市
	private ListView listView_county;// 县
	private TextView tv_left;// 返回
	private TextView tv_text;// 文字

	/**
	 * Holds the last parsed response; getPro, getCity and getCounty all overwrite it, so it is
	 * only meaningful inside the callback that just set it.
	 */
	private AreaPro areaPro;
	/**
	 * Province rows; a click position in listView_pro indexes this list directly because the
	 * adapter was built from it.
	 */
	private List<AreaProData> datas;
	/**
	 * Points at whichever adapter was built most recently; each list view keeps its own adapter
	 * through setAdapter, so this field is not tied to one list.
	 */
	private AreaProAdapter adapter;
	/**
	 * Ids of the chosen province, city and county, sent back as the "pro", "city" and "county"
	 * extras.
	 */
	private int proInt;
	private int cityInt;
	private int countyInt;
	private String pro;
	private String city;
	private String county;
	/**
	 * City and county rows, replaced on each load and cleared in place when a higher level is
	 * re-picked.
	 */
	private List<AreaProData> dataCity;
	private List<AreaProData> dataCounty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		tv_pro = (TextView) this.findViewById(R.id.area_tv_pro);
		tv_city = (TextView) this.findViewById(R.id.area_tv_city);
		tv_county = (TextView) this.findViewById(R.id.area_tv_county);
		listView_pro = (ListView) this.findViewById(R.id.area_listview_pro);
		listView_city = (ListView) this.findViewById(R.id.area_listview_city);
		listView_county = (ListView) this.findViewById(R.id.area_listview_county);
		tv_left = (TextView) this.findViewById(R.id.title_life);
		tv_text = (TextView) this.findViewById(R.id.title_text);

		tv_text.setText("选择城市");
		// The listeners are field initializers, so they already exist when onCreate runs and are
		// not null here.
		listView_pro.setOnItemClickListener(clickListener1);
		listView_city.setOnItemClickListener(clickListener2);
		listView_county.setOnItemClickListener(clickListener3);
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		getPro();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the MobclickAgent analytics library sees the start and
		// end of each visible session.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void getPro() {
		// 查询所有的省份
		String url = "http://203.0.113.10:2345/app/proCity/findProList.json";
		HttpUtils httpUtils = new HttpUtils();
		// The province query is a plain GET with no parameters; only the city and county lookups
		// send a parent id.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("A1A", "HttpException" + arg0.toString() + ",String" + arg1.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常,请检查网络", 0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "查询所有省" + "\n" + arg0.result);
				Gson gson = new Gson();
				areaPro = gson.fromJson(arg0.result, AreaPro.class);
				// Any code other than 0 shows a failure toast. A success with a null data list
				// leaves the province list empty and shows no message.
				if (areaPro.getCode() == 0) {
					datas = areaPro.getData();
					if (datas != null) {
						adapter = new AreaProAdapter(AreaActivity.this, datas);
						listView_pro.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(AreaActivity.this, "获取信息失败", 0);
				}
			}
		});
	}

	private void getCity(int id) {
		// getCity and getCounty call the same endpoint with the same parameter and differ only in
		// which list and list view receive the rows.
		String url = "http://203.0.113.10:2345/app/proCity/findProObj.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		// The id is sent as a decimal string, so id 12 is posted as parentId "12".
		params.addBodyParameter("parentId", id + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA", "HttpException" + arg0.toString() + ",String" + arg1.toString());
				ToastUtil.show(AreaActivity.this, "网络异常，获取信息失败", 0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "获取市、县数据" + "\n" + arg0.result);
				Gson gson = new Gson();
				areaPro = gson.fromJson(arg0.result, AreaPro.class);
				if (areaPro.getCode() == 0) {
					dataCity = areaPro.getData();
					if (dataCity != null) {
						// Replacing the city adapter here means the clear in clickListener1 later
						// acts on this same dataCity list.
						adapter = new AreaProAdapter(AreaActivity.this, dataCity);
						listView_city.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(AreaActivity.this, "获取信息失败", 0);
				}
			}
		});
	}

	private void getCounty(int id) {
		String url = "http://203.0.113.10:2345/app/proCity/findProObj.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("parentId", id + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA", "HttpException" + arg0.toString() + ",String" + arg1.toString());
				ToastUtil.show(AreaActivity.this, "网络异常，获取信息失败", 0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "获取市、县数据" + "\n" + arg0.result);
				Gson gson = new Gson();
				areaPro = gson.fromJson(arg0.result, AreaPro.class);
				if (areaPro.getCode() == 0) {
					dataCounty = areaPro.getData();
					if (dataCounty != null) {
						adapter = new AreaProAdapter(AreaActivity.this, dataCounty);
						listView_county.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(AreaActivity.this, "获取信息失败", 0);
				}
			}
		});
	}

	AdapterView.OnItemClickListener clickListener1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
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
			// Clicking a province empties the city and county lists in place before the new
			// request. They are the same list objects the old adapters hold, so stale rows go
			// away, and the old adapters are notified at once.
			proInt = datas.get(arg2).getId();
			getCity(proInt);
			pro = datas.get(arg2).getName();
			// For the five names listed, the province name is shown as the city with a 市 suffix
			// and the province label is blanked; every other name gets a 省 suffix.
			if (pro.equals("北京") || pro.equals("天津") || pro.equals("重庆") || pro.equals("深圳") || pro.equals("上海")) {
				tv_city.setText(pro + "市");
				tv_pro.setText("");
			} else {
				tv_pro.setText(pro + "省");
			}
		}
	};
	AdapterView.OnItemClickListener clickListener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			// dataCity must already hold the rows the user sees, and arg2 indexes it the same way
			// datas is indexed for provinces.
			cityInt = dataCity.get(arg2).getId();
			if (dataCounty != null) {
				dataCounty.clear();
				((AreaProAdapter) listView_county.getAdapter()).notifyDataSetChanged();
			}
			getCounty(cityInt);
			city = dataCity.get(arg2).getName();
			// pro was stored by the province click. For the listed names, the city label already
			// shows the province, so the chosen city's text goes to the county label instead.
			if (pro.equals("北京") || pro.equals("天津") || pro.equals("重庆") || pro.equals("深圳") || pro.equals("上海")) {
				tv_county.setText(pro + "区/县");
			} else {
				tv_city.setText(city + "市");
			}
		}
	};
	AdapterView.OnItemClickListener clickListener3 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// dataCounty is filled by getCounty, so this only runs after a city was picked and its
			// counties loaded.
			countyInt = dataCounty.get(arg2).getId();
			county = dataCounty.get(arg2).getName();
			if (pro.equals("北京") || pro.equals("天津") || pro.equals("重庆") || pro.equals("深圳") || pro.equals("上海")) {
				county = dataCounty.get(arg2).getName();
				Intent intent = new Intent(AreaActivity.this, MineActivity.class);
				// For the listed names the county gets no suffix, so pro "A", city "B" and county
				// "C" give "A市BC".
				String area = pro + "市" + city + county;
				intent.putExtra("area", area);
				intent.putExtra("pro", proInt);
				intent.putExtra("city", cityInt);
				intent.putExtra("county", countyInt);
				// Result code 1 carries the area text and the three ids back to the activity that
				// started this one, and finish returns to it.
				setResult(1, intent);
				finish();
			} else {
				tv_county.setText(county + "区/县");
				Intent intent = new Intent(AreaActivity.this, MineActivity.class);
				// Here every part gets its own suffix, so pro "A", city "B" and county "C" give
				// "A省B市C区/县".
				String area = pro + "省" + city + "市" + county + "区/县";
				intent.putExtra("area", area);
				intent.putExtra("pro", proInt);
				intent.putExtra("city", cityInt);
				intent.putExtra("county", countyInt);
				setResult(1, intent);
				finish();
			}
		}
	};
}
