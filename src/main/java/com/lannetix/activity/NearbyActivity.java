/*
 * Shows a paged list of users near the device, fetched from a server once the Baidu LocationClient
 * reports a position. Start-up reads a stored token, builds the views and starts location. Each
 * received location calls loadNearbyData, which posts the coordinates, page number and sex filter
 * and fills the shared nearbyList through the adapter. Pull-down, pull-up, scrolling to the last
 * row and the filter dialog change pageNumber or sexFilter before calling it, while loadingMore
 * and a rollback of pageNumber on failure keep the counter in step with what loaded.
 */
package com.lannetix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.NearbyUserAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.NearbyData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.NumberUtils;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：附近的人
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener {

    private TextView backButton, titleView;
    private ImageView filterButton;
    private AlertDialog popupDialog;

    private NearbyUserAdapter adapter;
    /**
     * Backing list given to the adapter at creation; page 1 results replace its contents in place,
     * and item clicks index into it.
     */
    private List<NearbyData.DataEntity> nearbyList = new ArrayList<>();
    /**
     * Latest page parsed from the server; only parseResponse reads it.
     */
    private List<NearbyData.DataEntity> fetchedList;

    private PullToRefreshListView listView;
    private LandingPageView emptyView;

    private String token;
    /**
     * Sent as the "sex" parameter on every request; the filter dialog sets it to 2, 1 or back to
     * the starting -1.
     */
    private int sexFilter = -1;

    private LocationClient locationClient = null;
    /**
     * Set from each location fix and sent as lat and lng.
     */
    String latitude, longitude;
    /**
     * 1-based page asked for next. It is reset to 1 by pull-down and filter changes, advanced by
     * pull-up or reaching the bottom, and stepped back when a next-page request fails or returns
     * nothing.
     */
    private int pageNumber = 1;
    /**
     * True while a next-page request is pending; both response callbacks clear it.
     */
    private boolean loadingMore = false;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        BaseApplinaction.addActivity(this);
        SharedPreferences preferences = getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        // Without a token the screen opens login and closes, so views are never built and location
        // never starts.
        if (token.isEmpty()) {
            ActivityUtils.startActivity(this, LoginEnterActivity.class);
            finish();
        } else {
            initViews();
            startLocation();
        }

    }

    /**
     * 初始化视图对象
     */
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.nearby_listView);
        filterButton = (ImageView) findViewById(R.id.top_toolbar_right);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        Drawable drawable = getResources().getDrawable(R.mipmap.back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        emptyView = new LandingPageView(this);
        listView.setEmptyView(emptyView);

        titleView.setText("附近的人");
        backButton.setCompoundDrawables(drawable, null, null, null);
        backButton.setCompoundDrawablePadding(2);

        // Every callback path dismisses this dialog, so it stays up until the first response or
        // error.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        adapter = new NearbyUserAdapter(NearbyActivity.this,nearbyList);
        listView.setAdapter(adapter);
        // BOTH enables pull-down to reload page 1 and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting over at page 1 makes the parser clear and refill nearbyList instead of
                // appending.
                pageNumber = 1;
                loadNearbyData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up while a next page is still loading is ignored, so pageNumber cannot
                // run ahead of it.
                if (loadingMore) return;
                loadingMore = true;
                pageNumber ++;
                loadNearbyData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // An idle scroll state means the list has stopped. Reaching the last row also asks
                // for the next page here, on top of the pull-up handler; loadingMore keeps one
                // gesture at the bottom from advancing pageNumber twice.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !loadingMore) {
                    Log.e("danceLog", "到底了！！！！！！！！！！");
                    loadingMore = true;
                    pageNumber ++;
                    loadNearbyData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearbyActivity.this, DanceUserHomeActivity.class);
                // Positions count the pull-to-refresh header row, so position 1 maps to nearbyList
                // index 0.
                intent.putExtra("fuserId",nearbyList.get(position-1).getUserId());
                intent.putExtra("source","nearby");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a full-width AlertDialog whose content is the given view, kept in popupDialog so the
     * filter buttons can close it.
     */
    private void showPopupDialog(View view) {
        popupDialog = new AlertDialog.Builder(this).create();
        Window window = popupDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popupDialog.onWindowAttributesChanged(params);
        popupDialog.setCanceledOnTouchOutside(true);
        // Width is set again after show(), and the view is installed only after showing, so it
        // replaces the content the dialog set up when shown; a null view leaves that content as
        // is.
        popupDialog.show();

        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = popupDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth(); // 宽度设置为屏幕
        popupDialog.getWindow().setAttributes(p);
        if (view != null) {
            window.setContentView(view);
        }
    }

    /**
     * 拉取后台数据，显示附近的人
     */
    private void loadNearbyData(){
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("lat",""+latitude);
        params.put("lng",""+longitude);
        params.put("currentPage",String.valueOf(pageNumber));
        // Pages are a fixed 20 rows.
        params.put("pageSize","20");
        params.put("sex",""+sexFilter);

        // Captured at send time so only a failed next-page request rolls pageNumber back, never a
        // page-1 reload.
        final boolean nextPage = loadingMore;
        String url = "https://api.dance-app.example/" + ApiPaths.NEARBY_USERS;
        HWOkHttpUtil.post(url, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingMore = false;
                // Example: pageNumber goes from 2 to 3, the request fails, it returns to 2, and
                // the next pull-up asks for page 3 again.
                if (nextPage && pageNumber > 1) pageNumber--;
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                // Cleared before parsing, so a later gesture can request again even if parsing
                // throws.
                loadingMore = false;
                parseResponse((String) response, id);
            }

            public void parseResponse(String response, int id) {
                Log.e("danceLog","秀场附近的人的数据=="+response);
                Gson gson = new Gson();
                NearbyData nearbyData = gson.fromJson(response,NearbyData.class);
                // Only status 0 uses the data; any other status shows the server's message.
                if(nearbyData.getStatus() == 0){
                    fetchedList = nearbyData.getData();
                    if(fetchedList != null && fetchedList.size()>0){
                        // Page 1 replaces the whole list, covering refreshes and filter changes;
                        // later pages are appended through the adapter.
                        if(pageNumber == 1){
                            nearbyList.clear();
                            nearbyList.addAll(fetchedList);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                        }else{
                            adapter.addData(fetchedList);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                        }
                    }else{
                        // An empty or missing page steps pageNumber back so a further pull-up asks
                        // for the same page again.
                        if (nextPage && pageNumber > 1) pageNumber--;
                        listView.onRefreshComplete();
                        loadingDialog.dismiss();
                        Toast.makeText(BaseApplinaction.context(), nearbyData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (nextPage && pageNumber > 1) pageNumber--;
                    Toast.makeText(BaseApplinaction.context(), nearbyData.getMsg(), Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * 开启百度地址定位
     */
    private void startLocation(){
        locationClient = new LocationClient(this);
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);        // 是否打开GPS
        // Coordinates come back in the bd09ll type, with address details requested too.
        option.setCoorType("bd09ll");       // 设置返回值的坐标类型。
        option.setProdName("舞友");

        option.setAddrType("all");
        locationClient.setLocOption(option);
        //注册位置监听器
        locationClient.registerLocationListener(new BDLocationListener(){

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every non-null fix stores the coordinates and ends by calling loadNearbyData, so
                // each update the client delivers sends another request with the current
                // pageNumber.
                if (location == null) return;
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                // The latitude is narrowed to float and passed to keepPrecision with 6 before
                // being kept as text; longitude below gets the same treatment.
                latitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLatitude(),6));
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                longitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLongitude(),6));
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation){
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                sb.append("\nsdk version : ");
                sb.append(locationClient.getVersion());
                Log.e("DanceLog","我的位置=="+sb.toString());
                loadNearbyData();
            }
        });
        // No server request happens until the first location arrives in the listener above.
        locationClient.start();
    }

    /**
     * 显示过滤对话框
     */
    private void showFilterDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_nearby_popupbutton, null);
        TextView man = (TextView) view.findViewById(R.id.dialog_button_btn1);
        TextView woman = (TextView) view.findViewById(R.id.dialog_button_btn2);
        TextView all = (TextView) view.findViewById(R.id.dialog_button_btn3);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_button_btn4);
        showPopupDialog(view);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filter choice restarts at page 1 so the parser replaces the list, and the
                // dialog closes without waiting for the response.
                sexFilter = 2;
                pageNumber = 1;
                loadNearbyData();
                popupDialog.dismiss();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexFilter = 1;
                pageNumber = 1;
                loadNearbyData();
                popupDialog.dismiss();
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexFilter = -1;
                pageNumber = 1;
                loadNearbyData();
                popupDialog.dismiss();
            }
        });
        // Cancel only closes the dialog, leaving sexFilter and the list unchanged.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two toolbar views use this listener: left closes the screen, right opens the
        // filter dialog.
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                showFilterDialog();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Stopping location while paused keeps the listener from starting new fetches; the client
        // is null only when onCreate went to login.
        if (locationClient != null){
            locationClient.stop();
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs the analytics session with the onPause call.
        MobclickAgent.onResume(this);
    }
}
