package com.lannetix.weibo.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.lannetix.weibo.activity.WeiboCityActivity;
import com.lannetix.weibo.bean.WeiboNewsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoHomeFragment extends Fragment {

    private ViewPager viewPager;
    public HomeRecommendFragment recommendFragment;
    public HomeHotFragment hotFragment;
    public HomeAttentionFragment attentionFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private TextView recommendTab;
    private TextView hotTab;
    private TextView attentionTab;
    public static int dipToPx(Context mContext, float f) {
        return (int) ((f * mContext.getResources().getDisplayMetrics().density) + 0.5f);
    }
    public TextView cityText;

    private String longitude, latitude;
    private String province = "";//省
    private  String city = "";//市
    public View rootView;
    private LocationClient locationClient = null;

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.weibo_home_vp);
        recommendTab = (TextView) rootView.findViewById(R.id.weibo_home_top_bar_tj);
        hotTab = (TextView) rootView.findViewById(R.id.weibo_home_top_bar_rm);
        attentionTab = (TextView) rootView.findViewById(R.id.weibo_home_top_bar_gz);
        cityText = (TextView) rootView.findViewById(R.id.weibo_home_top_right_img);
        if (province != null && !(province.equals(""))){
            cityText.setText(province);
        }else {
            province = "北京市";
            cityText.setText(province);
        }
        initFragments();
        if (province!=null){
            recommendFragment.setParams(province,city);
            attentionFragment.setParams(province,city);
            hotFragment.setParams(province,city);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:

                        selectRecommendTab();
                        break;
                    case 1:

                        selectHotTab();
                        break;
                    case 2:

                        selectAttentionTab(0);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recommendTab.setOnClickListener(tabClickListener);
        attentionTab.setOnClickListener(tabClickListener);
        hotTab.setOnClickListener(tabClickListener);
        cityText.setOnClickListener(tabClickListener);
        rootView.findViewById(R.id.weibo_home_back).setOnClickListener(tabClickListener);
        fetchRemindNum();
    }

    private void initFragments() {
        recommendFragment = new HomeRecommendFragment();
        hotFragment = new HomeHotFragment();
        attentionFragment = new HomeAttentionFragment();

        fragments.add(recommendFragment);
        fragments.add(hotFragment);
        fragments.add(attentionFragment);

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept instead of being destroyed
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.weibo_home_top_bar_tj:
                    selectRecommendTab();
                    fetchRemindNum();
                    break;
                case R.id.weibo_home_top_bar_rm:selectHotTab();
                    fetchRemindNum();
                    break;
                case R.id.weibo_home_top_bar_gz:selectAttentionTab(0);
                    fetchRemindNum();
                    break;
                case R.id.weibo_home_top_right_img:
                    //选择城市
                    Intent intent = new Intent(getActivity(), WeiboCityActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.weibo_home_back://返回
                    getActivity().finish();
                break;
            }

        }
    };

    private void selectRecommendTab() {
        if (recommendFragment.recyclerView!=null){
            recommendFragment.recyclerView.scrollToPosition(0);

        }
        viewPager.setCurrentItem(0);
        recommendTab.setSelected(true);
        hotTab.setSelected(false);
        attentionTab.setSelected(false);

        recommendTab.setBackgroundResource(R.drawable.weibo_home_top_tv_bg);
        recommendTab.setTextColor(getResources().getColor(R.color.subjectColor));

        hotTab.setBackgroundResource(R.color.transparent);
        hotTab.setTextColor(getResources().getColor(R.color.white));

        attentionTab.setBackgroundResource(R.color.transparent);
        attentionTab.setTextColor(getResources().getColor(R.color.white));

        hotTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
        recommendTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
        attentionTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
    }

    private void selectHotTab() {
        if (hotFragment.recyclerView!=null){

            hotFragment.recyclerView.scrollToPosition(0);
        }
        viewPager.setCurrentItem(1);
        recommendTab.setSelected(false);
        hotTab.setSelected(true);
        attentionTab.setSelected(false);

        hotTab.setBackgroundResource(R.color.white);
        hotTab.setTextColor(getResources().getColor(R.color.subjectColor));

        recommendTab.setBackgroundResource(R.color.transparent);
        recommendTab.setTextColor(getResources().getColor(R.color.white));

        attentionTab.setBackgroundResource(R.color.transparent);
        attentionTab.setTextColor(getResources().getColor(R.color.white));

        hotTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
        recommendTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
        attentionTab.setPadding(dipToPx(getActivity(),9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
    }

    private void startLocation() {
        locationClient = new LocationClient(getActivity());

        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开gps进行定位

        option.setCoorType("bd09ll");
        option.setProdName("DemoApp");
        option.setAddrType("all");

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    String userPro = PublicResource.getInstance().getUserPro();
                    ToastUtil.showShortToast(getActivity(),"定位失败");
                    if (!(userPro.equals(""))){
                        province = userPro;
                    }else {
                        province = "北京市";
                    }
                } else {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");
                    latitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLatitude(), 6));
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");
                    Log.e("AppLog","-----------------"+location.getCityCode());
                    longitude = String.valueOf(NumberUtils.keepPrecision((float) location.getLongitude(), 6));
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");
                    String addrStr = location.getAddrStr();
                    String addressCity = location.getAddress().city;
                    sb.append(location.getRadius());
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sb.append("\naddr : ");
                        sb.append(location.getAddrStr());

                    }
                    sb.append("\nsdk version : ");
                    sb.append(locationClient.getVersion());
                    province = location.getProvince();
                    city =  location.getCity();
                    PublicResource.getInstance().setLatitude(latitude);
                    PublicResource.getInstance().setLongitude(longitude);
                    PublicResource.getInstance().setLocationName(addrStr);
                    PublicResource.getInstance().setLocationPro(province);
                    PublicResource.getInstance().setLocationCity(city);
                    PublicResource.getInstance().setLocationDis(location.getDistrict());
                    PublicResource.getInstance().setLocationStr(location.getStreet());

                }
                initViews();

            }
        });
        locationClient.start();

    }
    public void requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //未授权，申请授权
            Toast.makeText(getActivity(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);

        } else {
            //已授权
            startLocation();
        }
    }

    private boolean locationRequested = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weibo_home, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            startLocation();
        }

        return rootView;
    }

    public void selectAttentionTab(int tag) {
        if (attentionFragment.recyclerView!=null){

            attentionFragment.recyclerView.scrollToPosition(0);
        }
        viewPager.setCurrentItem(2);
        recommendTab.setSelected(false);
        hotTab.setSelected(false);
        attentionTab.setSelected(true);

        recommendTab.setBackgroundResource(R.color.transparent);
        recommendTab.setTextColor(getResources().getColor(R.color.white));

        hotTab.setBackgroundResource(R.color.transparent);
        hotTab.setTextColor(getResources().getColor(R.color.white));

        attentionTab.setBackgroundResource(R.drawable.weibo_home_top_right_bg);
        attentionTab.setTextColor(getResources().getColor(R.color.subjectColor));

        hotTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
        recommendTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));
        attentionTab.setPadding(dipToPx(getActivity(), 9), dipToPx(getActivity(), 3), dipToPx(getActivity(), 9), dipToPx(getActivity(), 3));

        if (tag == 1) {
            attentionFragment.presenter.pullToRefreshData(2,province);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    Toast.makeText(getActivity(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                    String userPro = PublicResource.getInstance().getUserPro();
                    if (!(userPro.equals(""))){
                        province = userPro;
                    }else {
                        province = "北京市";
                    }
                    initViews();
                }
                break;
        }
    }

    public void showUnreadCount (WeiboNewsBean bean) {
        int count = bean.getCommentNum() + bean.getRemindNum() + bean.getThumbUpNum();
        int attentNum = count + bean.getAttentNum();
        if (getActivity() == null) {
            return;
        }
        ((WeiBoMainTabActivity)getActivity()).setUnreadCount(attentNum);
    }

    public void refreshCurrentPage(final boolean isAutoShowDialog, final String province) {
     if (viewPager.getCurrentItem() == 0) {//推荐页面刷新
         recommendFragment.recyclerView.scrollToPosition(0);
         if (isAutoShowDialog) {

             recommendFragment.recyclerView.post(new Runnable() {
                 @Override
                 public void run() {
                     recommendFragment.recommendType = 4;
                     recommendFragment.showLoading();
                     recommendFragment.presenter.pullToRefreshData(recommendFragment.recommendType,province);
                 }
             });

         }
     } else if (viewPager.getCurrentItem() == 2) {//关注分类
             attentionFragment.recyclerView.scrollToPosition(0);
         if (isAutoShowDialog) {
             attentionFragment.recyclerView.post(new Runnable() {
                 @Override
                 public void run() {
                     attentionFragment.showLoadingDialog();
                     attentionFragment.presenter.pullToRefreshData(2, province);
                 }
             });
         }
     } else {
         if (isAutoShowDialog) {
             hotFragment.recyclerView.post(new Runnable() {
                 @Override
                 public void run() {
                     hotFragment.showLoadingDialog();
                     hotFragment.presenter.pullToRefreshData(3, province);
                 }
             });
         }
        }
    }

    public void fetchRemindNum() {
        String url  =  "https://api.example/microblogDetail/findMessageRemindNum";
        Map<String, String> params = new HashMap<>();
        HWOkHttpUtil.get(url, params, new StringCallback() {
            public void parseResponse(String response, int mId, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    WeiboNewsBean weiboNews = JSONArray.parseObject(response, WeiboNewsBean.class);
                    showUnreadCount(weiboNews);
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int mId, Headers headers) {
                parseResponse((String) response, mId, headers);
            }
        });
    }
}
