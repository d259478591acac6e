/*
 * Lets the user pick a province, then a city, then a district, each from its own ListView. All
 * three levels are fed by the same endpoint with a different "pid": "-1" for provinces, the chosen
 * province id for cities and the chosen city id for districts. Each loader refills a name list
 * shown through an ArrayAdapter and keeps the parsed Area items in a parallel list, so a list
 * position maps to an item by index. Picking a district returns the three names and three ids to
 * the caller with result code 6 and finishes the activity.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.Area;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarLeft;
    private TextView cityView, provinceView, districtView;
    private ArrayAdapter provinceAdapter;
    private ArrayAdapter cityAdapter;
    private ArrayAdapter districtAdapter;
    /**
     * These name lists are the adapters' backing data. Each one is kept in the same order as
     * provinces, cities or districts, so a clicked row position indexes the matching item list.
     */
    private ArrayList<String> provinceNames = new ArrayList<String>();
    private ArrayList<String> cityNames = new ArrayList<String>();
    private ArrayList<String> districtNames = new ArrayList<String>();
    private ListView provinceList;
    private ListView cityList;
    private ListView districtList;
    /**
     * The ids of the current selection, returned to the caller under the extras "a", "b" and "c".
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedDistrictId;
    private List<Area.DataBean> provinces;
    private List<Area.DataBean> cities;
    private List<Area.DataBean> districts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        //BindView
        districtList = (ListView) findViewById(R.id.lv_dis);
        districtView = (TextView) findViewById(R.id.tv_dis);
        cityList = (ListView) findViewById(R.id.lv_city);
        cityView = (TextView) findViewById(R.id.tv_city);
        provinceList = (ListView) findViewById(R.id.lv_pro);
        provinceView = (TextView) findViewById(R.id.tv_pro);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        //initView
        toolbarLeft.setOnClickListener(this);
        initListeners();
        loadProvinces();
    }

    private void initListeners() {
            // Each adapter keeps a reference to its name list. The loaders therefore change the
            // lists in place and call notifyDataSetChanged rather than replacing them.
            provinceAdapter = new ArrayAdapter(this, R.layout.item_lv, provinceNames);
            cityAdapter = new ArrayAdapter(this, R.layout.item_lv, cityNames);
            districtAdapter = new ArrayAdapter(this, R.layout.item_lv,  districtNames);
            provinceList.setAdapter(provinceAdapter);
            cityList.setAdapter(cityAdapter);
            districtList.setAdapter(districtAdapter);

            provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Clears the city and district rows left over from the previous province, so
                    // they are gone before the new city request returns.
                    if (cities != null) {
                        if (cities.size() >= 0) {
                            cityNames.clear();
                            cityAdapter.notifyDataSetChanged();
                        }
                    }
                    if (districts != null) {
                        if (districts.size() >= 0) {
                            districtNames.clear();
                            districtAdapter.notifyDataSetChanged();
                        }
                    }

                    // position indexes provinces directly, because provinceNames was filled from
                    // that list in the same order.
                    selectedProvinceId = provinces.get(position).getId();
                    String province = provinces.get(position).getName();
                    provinceView.setText(province);
                    cityView.setText("");
                    districtView.setText("");

                    loadCities(selectedProvinceId);
                }
            });

            cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (districts != null) {
                        // Empties the parsed district list rather than districtNames. Until
                        // loadDistricts answers, the district click handler's size check fails and
                        // taps on the old rows are ignored.
                        districts.clear();
                        districtAdapter.notifyDataSetChanged();
                    }

                    selectedCityId = cities.get(position).getId();
                    String city = cities.get(position).getName();
                    cityView.setText(city);
                    districtView.setText("");
                    // Get districts by cityId
                    loadDistricts(selectedCityId);
                }
            });

            districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Only a non-empty district list can end the flow, so the result is sent only
                    // once districts for the chosen city are loaded.
                    if (districts.size() > 0) {
                        selectedDistrictId = districts.get(position).getId();
                        String district = districts.get(position).getName();
                        districtView.setText(district);
                        Intent data = new Intent();
                        data.putExtra("pro",provinceView.getText().toString());
                        data.putExtra("city",cityView.getText().toString());
                        data.putExtra("dis",districtView.getText().toString());
                        data.putExtra("a",selectedProvinceId);
                        data.putExtra("b",selectedCityId);
                        data.putExtra("c",selectedDistrictId);
                        // Result code 6 carries the names under "pro", "city" and "dis", read back
                        // from the label views, together with the three ids.
                        AddressActivity.this.setResult(6,data);
                        AddressActivity.this.finish();
                    }
                }
            });
        }

    private void loadCities(int provinceId) {
        Map params = new HashMap();
        // The id is sent as a string query value under "pid". The response fills cities and,
        // through cityNames, the middle list.
        params.put("pid", "" + provinceId);
        HWOkHttpUtil.get("https://newapi.app.example/pro-city/find-all", params, new StringCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AddressActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog", "获取城市信息："+response);
                // The names are cleared before the header check, so a failed response leaves the
                // list without entries. On success they are rebuilt from the parsed data in server
                // order.
                cityNames.clear();
                // Success is a "code" header of "0". Any other value shows the server's "message"
                // header as a toast and keeps nothing from the body.
                if ("0".equals(headers.get("code"))){
                    Area area = JSON.parseObject(response, Area.class);
                    if (area!=null){
                        cities = area.getData();
                        if (cities!=null){
                            for (int i =0;i<cities.size();i++){
                                cityNames.add(cities.get(i).getName());
                            }
                            cityAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    Toast.makeText(BaseApplinaction.context, headers.get("message"), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
        /**
         * 加载省份
         */
        private void loadProvinces() {
        Map<String,String> params = new HashMap<String,String>();
        // "-1" is the pid this screen sends for the top level, whose results become the province
        // list.
        params.put("pid","-1");
        HWOkHttpUtil.get("https://newapi.app.example/pro-city/find-all", params, new StringCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AddressActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog", "获取省份信息:"+response);
                provinceNames.clear();
                if ("0".equals(headers.get("code"))){
                    Area area = JSON.parseObject(response, Area.class);
                    if (area!=null){
                        provinces = area.getData();
                        if (provinces!=null){
                            for (int i = 0;i<provinces.size();i++){
                                provinceNames.add(provinces.get(i).getName());
                            }
                            provinceAdapter.notifyDataSetChanged();
                        }

                    }
                }else {
                    Toast.makeText(BaseApplinaction.context, headers.get("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
        /**
         * 加载城市区域
         *
         * @param cityId
         */
        private void loadDistricts ( int cityId){
            Map params = new HashMap();
            // The city id is sent as the "pid" string. The results replace districts, which the
            // district click handler indexes by row position.
            params.put("pid", cityId + "");
            HWOkHttpUtil.get("https://newapi.app.example/pro-city/find-all", params, new StringCallback(){

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(AddressActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    Log.e("lannetixLog", "获取区县信息==" + response);
                    // As with the other two loaders, the old district names are dropped first and
                    // rebuilt only when the "code" header is "0".
                    districtNames.clear();
                    if ("0".equals(headers.get("code"))){
                        Area area = JSON.parseObject(response, Area.class);
                        if (area!=null){
                            districts = area.getData();
                            if (districts!=null){
                                for (int i = 0;i<districts.size();i++){
                                    districtNames.add(districts.get(i).getName());
                                }
                                districtAdapter.notifyDataSetChanged();
                            }

                        }
                    }else {
                        Toast.makeText(BaseApplinaction.context, headers.get("message"), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                AddressActivity.this.finish();
                break;
            default:
                break;
        }

    }
}
