/*
 * Bottom-anchored dialog for choosing a province, a city and a district from three lists. onCreate
 * inflates the layout, wires the lists in initView, then loads provinces with getPro. Picking a
 * province empties the lower lists and loads that province's cities with getCity, and picking a
 * city loads its districts with getCounty. All three requests post a parent pid to the same
 * endpoint. Each choice is shown in the header text, written to ACache under location_* keys, and
 * recorded in the static state field (1 province, 2 city, 3 district).
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cache.util.ACache;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.StringListAdapter;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.Area;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 对话框 地址
 */
public class AddressDialog extends Dialog {
	Context contexts;
	private TextView shows, ok, close;
	private ListView pro_lv, city_lv, dis_lv;
	/**
	 * Static, so it is shared by every instance and keeps the depth of the last choice after the
	 * dialog closes. It is only ever set to 1, 2 or 3 here.
	 */
	public static int state = 0;
	private StringListAdapter adapter1, adapter2, adapter3;
	/**
	 * Names only, one list per ListView. The matching ids are read from datas, dataCity and
	 * dataCounty at the same positions, so each pair must stay aligned.
	 */
	private ArrayList<String> list1 = new ArrayList<String>();
	private ArrayList<String> list2 = new ArrayList<String>();
	private ArrayList<String> list3 = new ArrayList<String>();
	private String pro, city, dis;
	private int proInt, cityInt, countyInt;
	private List<Area.DataEntity> datas, dataCity, dataCounty;
	Activity context;
	private ACache aCache;
	private View.OnClickListener okClickListener;
	/**
	 * Last parsed response, shared by all three fetches. Each new response overwrites it.
	 */
	private Area area;

	/**
	 * With this constructor the ok button gets a null listener, so tapping it does nothing.
	 */
	public AddressDialog(Activity context) {
		super(context);
		this.context = context;
	}

	public AddressDialog(Activity context,
			View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.okClickListener = onClickListener;
	}

	/**
	 * 3 根据省份去取城市信息
	 */
	private void getCity(int pid) {
		// The same endpoint serves all three levels; only pid differs. Here it is the chosen
		// province's id.
		String url = "http://203.0.113.222:80/app_api/" + ApiUrls.procityPath;
		Map<String, String> param = new HashMap<String, String>();
		param.put("pid", pid + "");
		HWOkHttpUtil.post(url, param, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(context, "网络连接异常,请检查网络", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("appLog", "获取城市信息==" + response);
				// Cleared before parsing so a response replaces the previous cities instead of
				// appending to them.
				list2.clear();
				Gson gson = new Gson();
				try {
					area = gson.fromJson(response, Area.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// On bad JSON, area still holds the previous response, if there was one.
					// Setting its status to 10000 makes the check below treat this response as a
					// failure rather than reuse the old data.
					if (area != null) {
						area.setStatus(10000);
						area.setMsg("获取城市信息失败!");
					}
				}

				// Status 0 means success. Any other status, or a first response that failed to
				// parse, shows a generic failure toast.
				if (area != null && area.getStatus() == 0) {
					dataCity = area.getData();
					if (dataCity != null) {
						for (int i = 0; i < dataCity.size(); i++) {
							list2.add(dataCity.get(i).getName());
						}
						adapter2.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getCounty(int pid) {
		// Same request as getCity, but the pid is the chosen city's id and the result fills the
		// district list.
		String url = "http://203.0.113.222:80/app_api/" + ApiUrls.procityPath;
		Map<String, String> param = new HashMap<String, String>();
		param.put("pid", pid + "");
		HWOkHttpUtil.post(url, param, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(context, "网络连接异常,请检查网络", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("appLog", "获取区县信息==" + response);
				list3.clear();
				Gson gson = new Gson();
				try {
					area = gson.fromJson(response, Area.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					if (area != null) {
						area.setStatus(10000);
						area.setMsg("获取区县信息失败!");
					}
				}

				if (area != null && area.getStatus() == 0) {
					dataCounty = area.getData();
					if (dataCounty != null) {
						for (int i = 0; i < dataCounty.size(); i++) {
							list3.add(dataCounty.get(i).getName());
						}
						adapter3.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 获取省份信息
	 */
	private void getPro() {
		String url = "http://203.0.113.222:80/app_api/" + ApiUrls.procityPath;
		Map<String, String> param = new HashMap<String, String>();
		// -1 asks for the top level, which getPro treats as provinces.
		param.put("pid", "-1");
		HWOkHttpUtil.post(url, param, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(context, "网络连接异常,请检查网络", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("appLog", "获取省份信息==" + response);
				list1.clear();
				Gson gson = new Gson();
				try {
					area = gson.fromJson(response, Area.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					if (area != null) {
						area.setStatus(10000);
						area.setMsg("获取省份信息失败!");
					}
				}

				if (area != null && area.getStatus() == 0) {
					datas = area.getData();
					if (datas != null) {
						for (int i = 0; i < datas.size(); i++) {
							list1.add(datas.get(i).getName());
						}
						adapter1.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 1 初始化View
	 */
	private void initView() {
		close = (TextView) findViewById(R.id.address_dialog_close);
		ok = (TextView) findViewById(R.id.address_dialog_ok);
		shows = (TextView) findViewById(R.id.address_dialog_tv);
		pro_lv = (ListView) findViewById(R.id.list_pro);
		city_lv = (ListView) findViewById(R.id.list_city);
		dis_lv = (ListView) findViewById(R.id.list_dis);
		ok.setOnClickListener(okClickListener);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AddressDialog.this.cancel();
			}
		});

		Window dialogWindow = this.getWindow();
		// Pins the window to the bottom at full screen width and 75% of the height. On a 1080x1920
		// display that is 1080x1440.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参值
		p.x = 0; // 新位置X坐标
		p.y = 0; // 新位置Y坐标
		p.height = (int) (d.getHeight() * 0.75); // 高度设置为屏幕的0.75
		p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
		dialogWindow.setAttributes(p);

		// The adapters wrap the same list objects that the fetch callbacks clear and refill, so
		// notifyDataSetChanged alone is enough to refresh each ListView.
		adapter1 = new StringListAdapter(list1, context);
		adapter2 = new StringListAdapter(list2, context);
		adapter3 = new StringListAdapter(list3, context);
		pro_lv.setAdapter(adapter1);
		city_lv.setAdapter(adapter2);
		dis_lv.setAdapter(adapter3);
		pro_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// These only test whether a lower list was ever loaded. The city and district
				// names are blanked before the new province's cities arrive.
				if (dataCity != null && dataCity.size() >= 0) {
					list2.clear();
					adapter2.notifyDataSetChanged();
				}
				if (dataCounty != null && dataCounty.size() >= 0) {
					list3.clear();
					adapter3.notifyDataSetChanged();
				}
				// The chosen entry's getPId is sent as pid to load the next level.
				proInt = datas.get(position).getPId();
				pro = datas.get(position).getName();
				shows.setText(pro);
				state = 1;

				// The cached values outlive the dialog. Choosing a new province does not clear the
				// previously cached city or district keys.
				aCache.put("location_pro", pro);
				aCache.put("location_pro_id", proInt + "");
				getCity(proInt);
			}
		});

		city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Empties the parsed districts but not the names in list3. The district click
				// handler below then ignores taps on the old names until getCounty delivers the
				// new ones.
				if (dataCounty != null) {
					dataCounty.clear();
					adapter3.notifyDataSetChanged();
				}
				cityInt = dataCity.get(position).getPId();
				city = dataCity.get(position).getName();
				// Names are joined without a separator: province, then city.
				shows.setText(pro + city);
				state = 2;

				aCache.put("location_city", city);
				aCache.put("location_city_id", cityInt + "");
				getCounty(cityInt);
			}
		});

		dis_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips taps while dataCounty is empty, for example after a new city is chosen and
				// before its districts load.
				if (dataCounty.size() > 0) {
					countyInt = dataCounty.get(position).getPId();
					dis = dataCounty.get(position).getName();
					shows.setText(pro + city + dis);
					state = 3;
					aCache.put("location_dis", dis);
					aCache.put("location_dis_id", countyInt + "");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_dialog);
		// The cache must exist before initView's click handlers write to it. The adapters must be
		// created in initView before getPro's response calls notifyDataSetChanged, hence this
		// order.
		aCache = ACache.get(context);
		initView();
		getPro();
		setCancelable(true);
	}

}
