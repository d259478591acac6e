/*
 * Shows a paged list of "stars" filtered by province, city, county and sex, and only for a user
 * with a stored login token. Startup checks the token, builds the spinners and the list, then
 * fetches provinces. Choosing a province fetches its cities; loading cities selects the first one
 * and fetches its counties; loading counties takes the first county and fetches the star list. The
 * three area lookups share one endpoint keyed by a parent id and overwrite the same area field.
 * The filter ids, sex and page are fields that loadStars reads when it is called, so every filter
 * change sets them first.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.StarAdapter;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.moments.MomentsPersonalActivity;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.Area;
import com.lannetix.entivity.Stars;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class StarActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private TextView leftButton;
    private PullToRefreshListView listView;

    private Spinner sexSpinner;
    private Spinner countySpinner;
    private Spinner citySpinner;
    private Spinner proSpinner;

    /**
     * Parsed area entries, kept in the same order as the name lists that feed each spinner, so one
     * spinner position indexes both.
     */
    private List<Area.DataEntity> provinces;
    private List<Area.DataEntity> cities;
    private List<Area.DataEntity> counties;
    /**
     * Holds the last parsed area response; the province, city and county lookups all overwrite it.
     */
    private Area area;
    private ArrayAdapter proAdapter;
    private ArrayAdapter cityAdapter;
    private ArrayAdapter countyAdapter;
    private ArrayAdapter sexAdapter;
    /**
     * Backing lists that the adapters hold by reference, so they are cleared and refilled in place
     * and then announced with notifyDataSetChanged, never replaced.
     */
    private ArrayList<String> provinceNames=new ArrayList<>();
    private ArrayList<String> cityNames=new ArrayList<>();
    private ArrayList<String> countyNames=new ArrayList<>();
    private ArrayList<String> sexNames=new ArrayList<>();

    private String token;
    /**
     * Filter ids sent to the star list; each stays 0 until an area entry of its level is chosen.
     */
    private int proId;
    private int cityId;
    private int countyId;
    private int sex;  //性别 1：男 2：女

    private StarAdapter starAdapter;

    /**
     * One-based page number sent as currentPage; pull-up raises it before the request, and an
     * empty or failed append lowers it again.
     */
    private int page=1;

    /**
     * The list shown by starAdapter; a refresh replaces its content in place, and an append goes
     * through starAdapter.addItems.
     */
    private List<Stars.DataEntity.ContentEntity> starList=new ArrayList<>();
    /**
     * The most recent page of results parsed from the server.
     */
    private List<Stars.DataEntity.ContentEntity> stars;

    /**
     * Shown once in initViews and dismissed by the first star response or error.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        BaseApplinaction.addActivity(this);

        SharedPreferences preferences=getSharedPreferences("Userlogin",MODE_PRIVATE);
        token=preferences.getString("token","");
        // Without a saved token the user is sent to login selection and this activity finishes
        // before any view is built or request is sent.
        if (token.isEmpty()){
            ActivityUtils.startActivity(this, LoginChooseActivity.class);
            this.finish();
        }else {
            // Views and adapters must exist before loadProvinces runs, because its callback fills
            // proAdapter.
            initViews();
            loadProvinces();
        }
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        listView= (PullToRefreshListView) findViewById(R.id.ll_stars_wudui);
        sexSpinner= (Spinner) findViewById(R.id.sp_search_sex);
        countySpinner= (Spinner) findViewById(R.id.sp_search_county);
        citySpinner= (Spinner) findViewById(R.id.sp_search_city);
        proSpinner= (Spinner) findViewById(R.id.sp_search_pro);

        // setCompoundDrawables draws with the bounds already on the drawable, so the back icon
        // gets its bounds from its minimum size first.
        Drawable drawable = this.getResources().getDrawable(
                R.mipmap.back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        leftButton.setOnClickListener(this);

        titleView.setText("联盟之星");
        leftButton.setCompoundDrawables(drawable, null, null, null);
        leftButton.setCompoundDrawablePadding(2);

        // The order matters: sexSelectedListener maps position 0 to code 2 and position 1 to code
        // 1.
        Collections.addAll(sexNames,"女","男");
        proAdapter=new ArrayAdapter<>(this,R.layout.area_spinner_item,provinceNames);
        cityAdapter=new ArrayAdapter<>(this,R.layout.area_spinner_item,cityNames);
        countyAdapter=new ArrayAdapter<>(this,R.layout.area_spinner_item,countyNames);
        sexAdapter=new ArrayAdapter<>(this,R.layout.area_spinner_item,sexNames);
        proSpinner.setAdapter(proAdapter);
        citySpinner.setAdapter(cityAdapter);
        countySpinner.setAdapter(countyAdapter);
        sexSpinner.setAdapter(sexAdapter);

        proSpinner.setOnItemSelectedListener(proSelectedListener);
        citySpinner.setOnItemSelectedListener(citySelectedListener);
        countySpinner.setOnItemSelectedListener(countySelectedListener);
        sexSpinner.setOnItemSelectedListener(sexSelectedListener);

        loadingDialog=new LoadingDialog(this);
        loadingDialog.show();

        // The adapter shares starList and gets the token; its count callback only redraws the
        // rows.
        starAdapter=new StarAdapter(this,starList,token, new OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                starAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(starAdapter);

        // BOTH allows a pull-down refresh and a pull-up page; loadStars tells them apart by
        // whether the current mode shows the footer loading layout.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts again from page 1, and because this mode shows no footer, the
                // response replaces the list.
                page=1;
                loadStars();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page moves forward before the request; loadStars moves it back if that page
                // comes back empty or fails.
                page++;
                loadStars();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(StarActivity.this,MomentsPersonalActivity.class);
                // Positions include the refresh header row of the pull-to-refresh list, so they
                // run one ahead of starList; tapping the first star gives position 1 and reads
                // starList.get(0).
                intent.putExtra("userId",starList.get(position-1).getUid());
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {

                        Log.e("lannetixLog","到底了！！！！！！！！！！");
                        // Reaching the last row while idle pages automatically: PULL_FROM_END plus
                        // setRefreshing runs the pull-up handler, and loadStars then sees the
                        // footer mode, appends, and sets BOTH again.
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        listView.setRefreshing();

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is registered with this listener.
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }

    private void loadProvinces(){
        // Fetches the top-level areas into the province spinner; cities load from
        // proSelectedListener once the spinner reports a selection.
        String url= "http://192.168.1.222:80/lannetix_api/"+ApiUrls.procityPath;
        Map<String,String> params=new HashMap<>();
        // The pid value -1 asks for the top level instead of the children of an area.
        params.put("pid","-1");
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog","获取省份信息=="+response);
                provinceNames.clear();
                Gson gson=new Gson();
                // A body that is not valid JSON becomes a made-up failure with status 10000, so
                // the status check below shows the toast.
                try {
                    area=(Area)gson.fromJson(response,Area.class);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    area=new Area();
                    area.setStatus(10000);
                    area.setMsg("获取省份信息失败!");
                }
                // Status 0 means success; a null data list leaves the spinner as it was and shows
                // no message.
                if (area.getStatus()== 0){
                    provinces=area.getData();
                    if (provinces!=null){
                        for (int i = 0; i <provinces.size() ; i++) {
                            String proName=provinces.get(i).getName();
                            provinceNames.add(proName);
                        }
                        proAdapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(StarActivity.this,"获取信息失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(StarActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The body arrives as Object and is passed on to handleResponse as a String.
                handleResponse((String)response,id,headers);
            }
        });
    }

    //获取城市信息
    private void loadCities(int pid){
        // Uses the same endpoint as the provinces, with pid set to the chosen province id.
        String url= "http://192.168.1.222:80/lannetix_api/"+ApiUrls.procityPath;
        Map<String,String> params=new HashMap<>();
        params.put("pid",pid+"");
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog","获取城市信息=="+response);
                cityNames.clear();
                Gson gson=new Gson();
                try {
                    area=(Area)gson.fromJson(response,Area.class);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    area.setStatus(10000);
                    area.setMsg("获取城市信息失败!");
                }
                if (area.getStatus()== 0){
                    cities=area.getData();
                    if (cities!=null){
                        for (int i = 0; i <cities.size() ; i++) {
                            String cityName=cities.get(i).getName();
                            cityNames.add(cityName);
                        }
                        cityAdapter.notifyDataSetChanged();
                        // After refilling, the first city is selected and its counties load
                        // directly, so a province change flows through to the counties and the
                        // star list with no user action; for cities A and B, A's counties load.
                        citySpinner.setSelection(0);
                        if (!cities.isEmpty()){
                            // An entry's getPId value is used both as the parent id for its
                            // children and as the filter id.
                            cityId=cities.get(0).getPId();
                            loadCounties(cityId);
                        }
                    }
                }else {
                    Toast.makeText(StarActivity.this,"获取信息失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(StarActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String)response,id,headers);
            }
        });
    }

    //获取区县信息
    private void loadCounties(int pid){
        // Loads the children of the given city id into the county spinner.
        String url= "http://192.168.1.222:80/lannetix_api/"+ApiUrls.procityPath;
        Map<String,String> params=new HashMap<>();
        params.put("pid",pid+"");
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog","获取区县信息=="+response);
                countyNames.clear();
                Gson gson=new Gson();
                try {
                    area=(Area)gson.fromJson(response,Area.class);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    area.setStatus(10000);
                    area.setMsg("获取区县信息失败!");
                }
                if (area.getStatus()== 0){
                    counties=area.getData();
                    if (counties!=null){
                        for (int i = 0; i <counties.size() ; i++) {
                            String countyName=counties.get(i).getName();
                            countyNames.add(countyName);
                        }
                        countyAdapter.notifyDataSetChanged();
                        countySpinner.setSelection(0);
                        if (!counties.isEmpty()){
                            // If the city has no counties, countyId keeps its earlier value.
                            countyId=counties.get(0).getPId();
                        }
                        // The star list reloads whenever county data arrives, even an empty list,
                        // so the first screen fills without the user choosing anything.
                        loadStars();
                    }
                }else {
                    Toast.makeText(StarActivity.this,"获取信息失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(StarActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String)response,id,headers);
            }
        });
    }

    //获取联盟之星列表
    private void loadStars(){
        // Sends the current filters, the token and the page at 20 rows per page; every value is
        // read from fields when the call is made.
        String url= "http://192.168.1.222:80/lannetix_api/"+ApiUrls.starListPath;
        Map<String,String> params=new HashMap<>();
        params.put("proId",proId+"");
        params.put("cityId",cityId+"");
        params.put("areaId",countyId+"");
        params.put("sex",sex+"");
        params.put("token",token);
        params.put("currentPage",String.valueOf(page));
        params.put("pageSize",String.valueOf(20));
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("lannetixLog","联盟之星列表=="+response);
                Gson gson=new Gson();
                Stars starResponse=(Stars)gson.fromJson(response,Stars.class);
                if (starResponse.getData()!=null){
                    if (starResponse.getStatus()== 0){
                        stars=starResponse.getData().getContent();
                        // The mode chooses replace or append: BOTH or pull-down shows no footer,
                        // so the list is replaced, while PULL_FROM_END shows one, so the page is
                        // appended.
                        if (!listView.getCurrentMode().showFooterLoadingLayout()){
                            starList.clear();
                            starList.addAll(stars);
                            // Setting the adapter again puts the list view back at its first rows
                            // for a fresh result.
                            listView.setAdapter(starAdapter);
                            starAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            // The startup loading dialog closes here on a successful replace.
                            loadingDialog.dismiss();
                        }else {
                            starAdapter.addItems(stars);
                            // An empty page means no more data, so the page is set back and the
                            // next pull-up asks for the same page again; an empty page 3 sets page
                            // back to 2, and the next pull-up requests 3.
                            if (stars.isEmpty()) page--;
                            starAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            // Sets BOTH again after the bottom-scroll listener narrowed the mode
                            // to PULL_FROM_END.
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                    }else {
                        // A non-zero status ends the refresh with no message, and undoes the page
                        // step only for an append.
                        loadingDialog.dismiss();
                        if (listView.getCurrentMode().showFooterLoadingLayout()) page--;
                        listView.onRefreshComplete();
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }else {
                    // A response without data is handled the same way as a failed status.
                    loadingDialog.dismiss();
                    if (listView.getCurrentMode().showFooterLoadingLayout()) page--;
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                // Only an append moved the page forward, so only an append is rolled back and has
                // its mode restored.
                if (listView.getCurrentMode().showFooterLoadingLayout()){
                    page--;
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The toast uses the application context from BaseApplinaction instead of this
                // activity.
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String)response,id,headers);
            }
        });
    }

    /**
     * A new province empties the city and county choices, then loads the cities of the chosen
     * province.
     */
    private AdapterView.OnItemSelectedListener proSelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // These lists stay null until the first city or county response arrives, hence the
            // checks.
            if (cities!=null){
                cities.clear();
                cityNames.clear();
                cityAdapter.notifyDataSetChanged();
            }
            if (counties!=null){
                counties.clear();
                countyAdapter.notifyDataSetChanged();
            }
            // The spinner position indexes provinces because provinceNames was built from it in
            // the same order.
            proId=provinces.get(position).getPId();
            loadCities(proId);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private AdapterView.OnItemSelectedListener citySelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A new city empties the county choices before its own counties load.
            if (counties!=null){
                counties.clear();
                countyAdapter.notifyDataSetChanged();
            }
            // The position indexes cities, which loadCities filled in the same order as cityNames.
            cityId=cities.get(position).getPId();
            loadCounties(cityId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private AdapterView.OnItemSelectedListener countySelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Choosing a county starts again from page 1 for that county; nothing loads while the
            // county list is empty.
            if (counties.size()>0){
                countyId=counties.get(position).getPId();
                page=1;
                loadStars();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private AdapterView.OnItemSelectedListener sexSelectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //sex	性别 1：男 2：女
            if(position==0){
                // Position 0 shows 女 and sends code 2; position 1 shows 男 and sends code 1.
                sex=2;
            }else if (position==1){
                sex=1;
            }
            // The reload waits until counties exist, so a sex change made before the area chain
            // finishes only stores the code, and the loadStars call at the end of that chain then
            // uses it.
            if (counties!=null && counties.size()>0){
                page=1;
                loadStars();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
