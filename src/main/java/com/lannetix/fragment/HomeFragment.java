/*
 * Runs the app's home screen: it fetches banners, notices, weather, a label grid, video tabs and
 * paged video lists over HTTP and binds each response into its views. Start-up order matters:
 * onCreateView calls initViews, which creates the lists and adapters first. Then setupTabRecycler
 * fires three banner loads and the weibo unread request, which in turn triggers loadLabels. After
 * that, loadWeather and loadVideoTabs load the tab strip and the first tab's content. Tab clicks,
 * city popups, pull-to-refresh and load-more all share selectedTabIndex, selectedTabId, videoPage
 * and shortVideoPage, and every one of them ends in loadTabContent. EventBus delivers mall
 * purchase messages and short-video list state, and accelerometer tilt scrolls the tab strip.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.BannerPagerAdapter;
import com.lannetix.adapter.LabelGridAdapter;
import com.lannetix.adapter.ViewPagerAdapter;
import com.lannetix.adapter.VideoTabAdapter;
import com.lannetix.adapter.VideoListAdapter;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.CarouselH5Activity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.LifeRingActivity;
import com.lannetix.activity.blessing.MyBoxActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.home.SearchHomeActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.BlessingCheckEntity;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.entity.HomeLogoData;
import com.lannetix.entity.LabelBean;
import com.lannetix.entity.SysProperties;
import com.lannetix.entity.VPHomeBean;
import com.lannetix.entity.VideoList;
import com.lannetix.entity.VideoTabBean;
import com.lannetix.entity.WeatherBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.mall.entity.HomeCityBean;
import com.lannetix.mall.entity.MallMessageData;
import com.lannetix.message.activity.MessageCenterActivity;
import com.lannetix.message.entity.MessageHome;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.sv.activity.SvLeadActivity;
import com.lannetix.sv.activity.SvPlayActivity;
import com.lannetix.sv.activity.SvRecordActivity;
import com.lannetix.sv.adapter.SvMineFAdapter;
import com.lannetix.sv.entity.SvMessageEntity;
import com.lannetix.sv.entity.SvMineFragmentEntity;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.AutoScrollViewPager;
import com.lannetix.view.homeview.HomeCityPopWindow;
import com.lannetix.view.homeview.HomeTabPopWindow;
import com.lannetix.view.homeview.IStickyViewStateCallback;
import com.lannetix.view.homeview.MeasuredListView;
import com.lannetix.view.homeview.ScrollSpeedGridLayoutManager;
import com.lannetix.view.homeview.StickyHeaderScrollView;
import com.lannetix.view.homeview.TextSwitcherView;
import com.lannetix.view.homeview.refreshview.OnRefreshCallback;
import com.lannetix.view.homeview.refreshview.RefreshLayout;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.lannetix.weibo.bean.WeiboNewsBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements SensorEventListener, View.OnClickListener, ViewSwitcher.ViewFactory, OnRefreshCallback, SvMineFAdapter.ItemClick {
    private final int initialPosition = 1;
    private ImageView bannerOneImage, bannerTwoImage, bannerThreeImage, bannerFourImage, homeTopButton, richScanButton, messageButton, jifuBoxImage;
    private RecyclerView shortVideoRecycler;
    private TextView emptyText, cityText, bannerOneText, bannerTwoText, messageCountText, buyGoodsText, jifuUnreadText;
    private ImageSwitcher bannerSwitcher;
    private RelativeLayout searchLayout, rootLayout, popAnchorLayout, buyGoodsLayout, buyGoodsClickLayout, jifuLayout;
    private LinearLayout tabMoreLayout, weatherLayout, cityLayout;
    private RefreshLayout refreshLayout;
    private StickyHeaderScrollView stickyScrollView;
    private MeasuredListView videoListView;
    private RecyclerView tabRecycler;
    private ArrayList<MallMessageData.DataBean> mallMessages;
    private VideoTabAdapter tabAdapter;
    private VideoListAdapter videoAdapter;
    private BannerPagerAdapter bannerAdapter;
    private HomeTabPopWindow tabPopWindow;
    private HomeCityPopWindow cityPopWindow;
    private ImageView buyGoodsImage, closeBuyGoodsButton;
    private SharedPreferences leadPrefs;
    private SharedPreferences.Editor leadPrefsEditor;
    /**
     * videoPage is 1-based because it goes straight into the "page" query. selectedTabIndex
     * indexes videoTabs, where index 0 is always the synthetic short-video tab. selectedTabId is
     * the VTId placed in the video list URL path, and it stays -1 until tabs or sub tabs are
     * chosen.
     */
    private int videoPage = 1, selectedTabIndex = 0, selectedTabId = -1;
    private String cityLabel = "";
    private List<VPHomeBean.DataBean> currentBanners;
    private List<VPHomeBean.DataBean> topBanners, bulletinBanners, bottomBanners;
    private ArrayList<VideoTabBean.DataBean> videoTabs;
    private ArrayList<VideoList.DataBean> fetchedVideos, videos;
    private ArrayList<String> bannerUrls;
    private ViewGroup bannerDotsGroup;
    private ImageView[] bannerDots = null;
    private ImageView dotView = null;
    private AutoScrollViewPager autoScrollPager = null;
    private TextSwitcherView noticeSwitcher;
    /**
     * Starts at -1 so the first handler tick advances it to 0 and shows the first bulletin image.
     */
    private int currentBannerIndex = -1;
    /**
     * cities holds the first level of child tabs under the selected tab, and subCities holds the
     * children of cities[cityIndex]. Both lists are filled by loadCities and indexed by cityIndex
     * and subCityIndex.
     */
    private ArrayList<HomeCityBean.DataBean> cities = null, subCities = null;
    private int cityIndex = 0, subCityIndex = 0;
    private LabelGridAdapter labelGridAdapter;
    private int weiboUnreadCount = 0;
    /**
     * Cycles the bulletin ImageSwitcher every 3000 ms. Each message 1 advances the index, shows
     * that URL and then posts the next message 1 to itself. With three URLs the index runs -1, 0,
     * 1, 2, 0, and so on. The loop stops only when bannerUrls is empty, when loadBanners removes
     * message 1 before rebuilding, or when onDestroy clears the queue.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (bannerUrls != null && bannerUrls.size() > 0) {
                        // Wraps from the last URL back to the first, so the bulletin loops without
                        // end.
                        if (currentBannerIndex == bannerUrls.size() - 1) {
                            currentBannerIndex = 0;
                        } else {
                            currentBannerIndex++;
                        }
                        GlideDisPlay.display((ImageView) bannerSwitcher.getCurrentView(), bannerUrls.get(currentBannerIndex));
                        // Re-posting from inside the handler keeps the cycle going; without it
                        // only one image change would happen.
                        bannerHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                    break;
            }
        }
    };
    private TranslateAnimation shakeAnimation;
    private Animation showAnim;
    private Animation hideAnim;
    private Animation fadeInAnim;
    /**
     * 0-based page for the short-video tab; loadShortVideos turns it into offset = page * 10, so
     * page 2 requests items 20 to 29.
     */
    private int shortVideoPage = 0;
    private List<SvMineFragmentEntity> shortVideos;
    private SvMineFAdapter shortVideoAdapter;
    private ImageView homeRecordButton;
    private LinearLayout ly_logo;
    private ImageView iv_weather;
    private TextView tv_weather;
    private TextView tv_message_text;
    private ImageView iv_message_icon;
    private LinearLayout ly_message;
    private MallEventTimer mallEventTimer;
    private BuyGoodsTimer buyGoodsTimer;
    private Animation mallMessageAnim;
    private List<LabelBean> labels;
    private int pageCount;// 页数
    private ViewPager viewPager;
    private LinearLayout pointsLayout;
    private ImageView[] pointImages;// 页码指示点
    private List<View> gridPages;// 每页的GridView
    private int labelPageSize = 8;// 每页显示的最大的数量
    Sensor accelerometer;
    SensorManager sensorManager = null;
    private List<Sensor> sensors;
    /**
     * Latest accelerometer axis readings, written on every sensor event before the tilt thresholds
     * are checked.
     */
    private float sensorX, sensorY, sensorZ;
    private List<HomeLogoData> homeLogos = new ArrayList<>();

    /**
     * Inflates the layout, binds views and creates the mall message timers and animation.
     * initViews also starts all the first network loads, so they are already in flight when this
     * method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Registration makes onEventMain and onEventMainThread receive posts; onDestroy holds the
        // matching unregister.
        EventBus.getDefault().register(this);
        // The "svlead" preferences hold the "islead" flag that onClick reads to decide between the
        // lead video and the recorder.
        leadPrefs = getActivity().getSharedPreferences("svlead", getActivity().MODE_PRIVATE);
        leadPrefsEditor = leadPrefs.edit();
        initViews(view);
        mallMessages = new ArrayList<>();
        // MallEventTimer posts an EventBusMessageMall after 16000 ms, and BuyGoodsTimer hides the
        // purchase view after 6000 ms. The 1000 ms tick does nothing in either timer;
        // showMallMessage starts both.
        mallEventTimer = new MallEventTimer(16000, 1000);
        buyGoodsTimer = new BuyGoodsTimer(6000, 1000);
        mallMessageAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.mall_message_show);
        // The message strip stays hidden until showMallMessage fills it for a message whose
        // isDisplay is not 1.
        ly_message.setVisibility(View.GONE);
        ly_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // Opens the product of the first stored mall message; mallMessages is replaced
                // whenever a mall event with a non-empty list arrives.
                intent.putExtra("id", mallMessages.get(0).getProductId());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 按位置类型加载首页轮播、公告和底部广告
     */
    private void loadBanners(int positionType) {
        // positionType chooses the slot: 2 feeds the bulletin switcher, 3 feeds the bottom image
        // grid, and any other value (1 at start-up) feeds the auto-scrolling top pager.
        // setupTabRecycler calls this once for each of the three types.
        HWOkHttpUtil.get("https://newapi.example/" + ContentUrls.bulletinBanners + "?positionType=" + positionType, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The refresh callback is attached only here, so pull-to-refresh and load-more do
                // nothing until a banner response arrives while the device is online. The same
                // step registers this fragment for accelerometer events at game rate.
                if (MyUtils.isNetworkAvailable(getActivity())) {
                    refreshLayout.setOnRefreshCallback(HomeFragment.this);
                    sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                    sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                    accelerometer = sensors.get(0);
                    sensorManager.registerListener(HomeFragment.this, accelerometer,
                            SensorManager.SENSOR_DELAY_GAME);
                }
                // Success is signalled by a response header "code" equal to "0". The body is then
                // parsed with Gson into VPHomeBean, whose data list holds the banners for this
                // slot.
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    Gson gson = new Gson();
                    VPHomeBean bean = gson.fromJson(response, VPHomeBean.class);
                    // Before rebuilding the URL list, the running cycle is stopped and the index
                    // is reset to -1, so the new cycle starts at item 0 rather than at a stale
                    // index.
                    if (positionType == 2) {
                        bulletinBanners = bean.getData();
                        bannerHandler.removeMessages(1);
                        bannerUrls.clear();
                        currentBannerIndex = -1;
                        for (int i = 0; i < bulletinBanners.size(); i++) {
                            bannerUrls.add(bulletinBanners.get(i).getImgUrl().toString());
                        }
                        bannerHandler.sendEmptyMessage(1);
                    } else if (positionType == 3) {
                        bottomBanners = bean.getData();
                        // The count decides which of the four bottom image slots are used and
                        // which image field each one shows.
                        showBottomBanners(bottomBanners.size());
                    } else {
                        topBanners = bean.getData();
                        // The adapter gets the new list before setupBannerPager builds the page
                        // dots from topBanners.size().
                        bannerAdapter.setItems(topBanners);
                        bannerAdapter.notifyDataSetChanged();
                        setupBannerPager();
                    }
                } else {
                    // DecodeUtil builds the user-facing error text from the response headers.
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed banner request removes any accelerometer registration that an earlier
                // successful response made.
                if (sensorManager != null) {
                    sensorManager.unregisterListener(HomeFragment.this);
                }
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the destination of one banner. positionType picks the list (1 top, 2 bulletin,
     * anything else bottom), and the item's linkType picks the screen. Link types 1 and 9 need a
     * non-empty video or music URL and otherwise show a toast. Types 3, 6, 11 and any unknown
     * value fall through to the linkUrl web page branch.
     */
    private void openBannerLink(int positionType, int position) {
        if (positionType == 1) {
            currentBanners = topBanners;
        } else if (positionType == 2) {
            currentBanners = bulletinBanners;
        } else {
            currentBanners = bottomBanners;
        }
        switch (currentBanners.get(position).getLinkType()) {
            case 1:
                if (currentBanners.get(position).getVideoUrl() != null && !currentBanners.get(position).getVideoUrl().equals("")) {
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("videoUrl", currentBanners.get(position).getVideoUrl());
                    intent.putExtra("videoId", currentBanners.get(position).getLinkId());
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "视频链接不存在！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                SchoolDetailOpener.openSchoolDetail(getActivity(), String.valueOf(currentBanners.get(position).getLinkId()));
                break;
            case 4:
                Intent intent = new Intent(getActivity(), LifeRingActivity.class);
                intent.putExtra("tag", "find");
                startActivity(intent);
                break;
            case 5:
                // An empty token is sent as "0", so the page always gets a token parameter.
                startActivity(new Intent(getActivity(), AdEventsActivity.class).putExtra("webUrl", "https://h5.example/h5game/index.html?tag=1&shareFlag=1&token=" + (StringUtils.isEmpty(PublicResource.getInstance().getToken())?"0":PublicResource.getInstance().getToken())));
                break;
            case 7:
                ActivityUtils.startActivity(getActivity(), ShakeSensorActivity.class);
                break;
            case 8:
                ActivityUtils.startActivity(getActivity(), DriftBottleActivity.class);
                break;
            case 9:
                if (currentBanners.get(position).getMusicUrl() != null && !currentBanners.get(position).getMusicUrl().equals("")) {
                    Intent intent1 = new Intent(getActivity(), LifeRingActivity.class);
                    intent1.putExtra("musicId", currentBanners.get(position).getMusicId());
                    intent1.putExtra("musicUrl", currentBanners.get(position).getMusicUrl());
                    startActivity(intent1);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "舞曲不存在！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 10://商城首页
                ActivityUtils.startActivity(getActivity(), MallHomeActivity.class);
                break;
            case 12://商品详情
                Intent intent_goods = new Intent(getActivity(), GoodsDetailActivity.class);
                intent_goods.putExtra("id", currentBanners.get(position).getLinkId());
                getActivity().startActivity(intent_goods);
                break;
            default:
                // The token is appended directly to the stored link as "token=...&tag=1". For
                // example, "page?a=1&" becomes "page?a=1&token=T&tag=1", and with no token it
                // becomes "page?a=1&token=&tag=1".
                String bulletin = currentBanners.get(position).getLinkUrl() == null ? null : currentBanners.get(position).getLinkUrl().toString();
                if (bulletin != null && !bulletin.equals("")) {
                    String token = "";
                    if (PublicResource.getInstance().getToken() != null && !PublicResource.getInstance().getToken().equals("")) {
                        token = PublicResource.getInstance().getToken();
                    }
                    Intent intent_ad = new Intent();
                    // Links containing "zhibo=1" open in CarouselH5Activity; all other links open
                    // in AdEventsActivity.
                    if (bulletin.contains("zhibo=1")) {
                        intent_ad.setClass(getActivity(), CarouselH5Activity.class);
                    } else {
                        intent_ad.setClass(getActivity(), AdEventsActivity.class);
                    }
                    intent_ad.putExtra("webUrl", bulletin + "token=" + token + "&tag=1");
                    getActivity().startActivity(intent_ad);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "链接不存在！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Records the slot's analytics event (slots 0 to 3 only) when the image is bound, not when it
     * is tapped. It then attaches a listener that opens that bottom banner. Rebinding after a
     * refresh records the event again.
     */
    private void setupBannerClick(final int position, ImageView bannerImage) {
        switch (position) {
            case 0:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "AdPositionId_01_Visits");
                break;
            case 1:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "AdPositionId_02_Visits");
                break;
            case 2:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "AdPositionId_03_Visits");
                break;
            case 3:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "AdPositionId_04_Visits");
                break;
            default:
                break;
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reads the bottom banner list, because these four images show only
                // positionType 3 banners.
                openBannerLink(3, position);
            }
        });
    }

    /**
     * Loads the child tabs of tabId. isHome true loads the first level into cities, and false
     * loads the children of cities[cityIndex] into subCities. A first-level city that has children
     * causes a second call, so the popup and label are updated only once the deepest level is
     * known. A failed code, a null bean or an empty list leaves all state unchanged.
     */
    private void loadCities(int tabId, final boolean isHome) {
        HWOkHttpUtil.get("https://newapi.example/video-tab/find-sub?pid=" + tabId, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    Gson gson = new Gson();
                    HomeCityBean bean = gson.fromJson(response, HomeCityBean.class);
                    if (bean != null && bean.getData().size() > 0) {
                        if (isHome) {
                            cities = (ArrayList<HomeCityBean.DataBean>) bean.getData();
                            // Callers reset cityIndex to 0 before a first-level load, so the first
                            // city becomes the default selection.
                            if (cities.get(cityIndex).getSubCount() > 0) {
                                subCities = null;
                                subCityIndex = 0;
                                loadCities(cities.get(cityIndex).getVTId(), false);
                            } else {
                                subCities = null;
                                subCityIndex = 0;
                                // A -1 sub index tells the popup that no second-level item is
                                // selected, because this city has no children.
                                cityPopWindow.setPosition(cities, subCities, cityIndex, -1);
                                cityPopWindow.showAsDropDown(tabRecycler);
                                cityText.setText(cities.get(cityIndex).getName());
                                videoPage = 1;
                                selectedTabId = cities.get(cityIndex).getVTId();
                                String tabName = videoTabs.get(selectedTabIndex).getName();
                                // Reloads through loadTabContent, so the tab name still decides
                                // between the short-video grid and the video list.
                                loadTabContent(tabName, false, false);
                            }
                        } else {
                            subCities = (ArrayList<HomeCityBean.DataBean>) bean.getData();
                            cityPopWindow.setPosition(cities, subCities, cityIndex, subCityIndex);
                            cityPopWindow.showAsDropDown(tabRecycler);
                            // The label joins both levels with a middle dot, for example "A·B" for
                            // city A and sub tab B.
                            cityText.setText(cities.get(cityIndex).getName() + "·" + subCities.get(subCityIndex).getName());
                            videoPage = 1;
                            selectedTabId = subCities.get(subCityIndex).getVTId();
                            // The second level goes straight to loadVideos with the sub tab's VTId
                            // and skips the tab-name check in loadTabContent.
                            loadVideos(selectedTabId, false, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view, wires the listeners and builds animations, lists and adapters, then starts
     * the first loads. The lists and adapters created near the end must exist before
     * setupTabRecycler and loadVideoTabs run, because their callbacks write into bannerUrls,
     * topBanners, videos and tabAdapter.
     */
    private void initViews(View view) {
        emptyText = (TextView) view.findViewById(R.id.iv_empty);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        bannerOneImage = (ImageView) view.findViewById(R.id.iv_bannner_one);
        bannerTwoImage = (ImageView) view.findViewById(R.id.iv_bannner_two);
        bannerThreeImage = (ImageView) view.findViewById(R.id.iv_bannner_three);
        bannerFourImage = (ImageView) view.findViewById(R.id.iv_bannner_four);
        bannerOneText = (TextView) view.findViewById(R.id.tv_bannner_one);
        bannerTwoText = (TextView) view.findViewById(R.id.tv_bannner_two);
        bannerDotsGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pointsLayout = (LinearLayout) view.findViewById(R.id.points);
        homeRecordButton = (ImageView) view.findViewById(R.id.home_iv_record);
        shortVideoRecycler = (RecyclerView) view.findViewById(R.id.recyclerUIData);

        jifuLayout = (RelativeLayout) view.findViewById(R.id.rl_jifu);
        jifuBoxImage = (ImageView) view.findViewById(R.id.iv_jifu_box);
        jifuUnreadText = (TextView) view.findViewById(R.id.tv_jifu_unread_msg_number);
        jifuLayout.setOnClickListener(this);

        buyGoodsText = (TextView) view.findViewById(R.id.tv_buygoods);
        closeBuyGoodsButton = (ImageView) view.findViewById(R.id.iv_close_buygoods);
        buyGoodsImage = (ImageView) view.findViewById(R.id.iv_buygoods);
        buyGoodsClickLayout = (RelativeLayout) view.findViewById(R.id.rl_buygoods_click);
        buyGoodsLayout = (RelativeLayout) view.findViewById(R.id.rl_buygoods);
        buyGoodsLayout.setVisibility(View.GONE);

        noticeSwitcher = (TextSwitcherView) view.findViewById(R.id.tv_banner);
        ly_logo = (LinearLayout) view.findViewById(R.id.ly_logo);
        iv_weather = (ImageView) view.findViewById(R.id.iv_weather);
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
        tv_message_text = (TextView) view.findViewById(R.id.tv_message_text);
        iv_message_icon = (ImageView) view.findViewById(R.id.iv_message_icon);
        ly_message = (LinearLayout) view.findViewById(R.id.ly_message);

        popAnchorLayout = (RelativeLayout) view.findViewById(R.id.el);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        stickyScrollView = (StickyHeaderScrollView) refreshLayout.getChildView();
        videoListView = (MeasuredListView) view.findViewById(R.id.listUIData);
        messageButton = (ImageView) view.findViewById(R.id.tv_message);
        searchLayout = (RelativeLayout) view.findViewById(R.id.tv_search);
        messageCountText = (TextView) view.findViewById(R.id.tv_messages_num);
        richScanButton = (ImageView) view.findViewById(R.id.tv_richscan);
        autoScrollPager = (AutoScrollViewPager) view.findViewById(R.id.vp);
        tabRecycler = (RecyclerView) view.findViewById(R.id.recyclerview);


        tabMoreLayout = (LinearLayout) view.findViewById(R.id.tab_more);
        weatherLayout = (LinearLayout) view.findViewById(R.id.ly_weather);
        cityLayout = (LinearLayout) view.findViewById(R.id.ll_city_show);
        bannerSwitcher = (ImageSwitcher) view.findViewById(R.id.iv_banner);
        homeTopButton = (ImageView) view.findViewById(R.id.home_top);
        // Two columns, with vertical scrolling switched off so the short-video grid does not
        // scroll on its own and lays out as one block.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        shortVideoRecycler.setLayoutManager(gridLayoutManager);

        labels = new ArrayList<LabelBean>();

        cityLayout.setOnClickListener(this);
        tabMoreLayout.setOnClickListener(this);
        richScanButton.setOnClickListener(this);
        homeTopButton.setOnClickListener(this);
        homeRecordButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        emptyText.setOnClickListener(this);
        weatherLayout.setOnClickListener(this);
        // Moves horizontally between -20 and 20 px for 200 ms, repeated 11 more times in reverse.
        // That makes 12 passes, about 2400 ms in total. It is played on the tab strip after tabs
        // load and on resume.
        shakeAnimation = new TranslateAnimation(-20, 20, 0, 0);
        shakeAnimation.setDuration(200);
        shakeAnimation.setRepeatCount(11);
        shakeAnimation.setRepeatMode(Animation.REVERSE);

        // Runs after messageCountText is bound; refreshMessageBadge returns early while that view
        // is still null.
        refreshMessageBadge();

        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_anim_show);
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_anim_hide);
        fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_anim_show);

        // When the tab header sticks, the back-to-top button appears. The record button appears as
        // well, but only while the selected tab is the 大咖秀 short-video tab. Unsticking hides both
        // buttons.
        stickyScrollView.setStickyViewStateCallback(new IStickyViewStateCallback() {
            @Override
            public void stickyViewStateChange(boolean stuckout) {
                if (stuckout) {
                    homeTopButton.setVisibility(View.VISIBLE);
                    if (videoTabs != null && videoTabs.size() > 0) {
                        if (videoTabs.get(selectedTabIndex).getName().equals("大咖秀")) {
                            homeRecordButton.setVisibility(View.VISIBLE);
                        } else {
                            homeRecordButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    homeTopButton.setVisibility(View.GONE);
                    homeRecordButton.setVisibility(View.GONE);
                }
            }
        });

        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // isAd separates ordinary videos, which need a video URL, from ad items, whose
                // adType picks the destination.
                if (!videos.get(position).isAd()) { //普通视频
                    if (videos.get(position).getVideoUrl() != null && !videos.get(position).getVideoUrl().equals("")) {
                        UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Home_video_item_Visits");
                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("videoUrl", videos.get(position).getVideoUrl());
                        intent.putExtra("videoId", videos.get(position).getVId());
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(BaseApplinaction.context(), "视频链接不存在！", Toast.LENGTH_SHORT).show();
                    }
                } else { //广告视频
                    switch (videos.get(position).getAdType()) {
                        case 1:
                            ActivityUtils.startActivity(getActivity(), ShakeSensorActivity.class);
                            break;
                        case 2:
                            ActivityUtils.startActivity(getActivity(), DriftBottleActivity.class);
                            break;
                        case 3://自定义链接
                            String bulletin = videos.get(position).getAdUrl().toString();
                            if (bulletin != null && !bulletin.equals("")) {
                                Intent intent_ad = new Intent(getActivity(), AdEventsActivity.class).putExtra("webUrl", bulletin);
                                getActivity().startActivity(intent_ad);
                            } else {
                                Toast.makeText(BaseApplinaction.context(), "链接不存在！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4://广告视频
                            if (videos.get(position).getAdUrl() != null && !videos.get(position).getAdUrl().equals("") && videos.get(position).getObjectId() != null) {
                                Intent intent_video = new Intent(getActivity(), PlayVideoActivity.class);
                                intent_video.putExtra("videoUrl", videos.get(position).getAdUrl());
                                // objectId is a String, so it must hold a decimal integer;
                                // Integer.parseInt throws NumberFormatException otherwise.
                                intent_video.putExtra("videoId", Integer.parseInt(videos.get(position).getObjectId()));
                                getActivity().startActivity(intent_video);
                            } else {
                                Toast.makeText(BaseApplinaction.context(), "视频链接不存在！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 5://商品详情
                            if (videos.get(position).getObjectId() != null) {
                                Intent intent_goods = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent_goods.putExtra("id", Integer.parseInt(videos.get(position).getObjectId()));
                                getActivity().startActivity(intent_goods);
                            }
                            break;
                        case 6:
                            // Unlike types 4 and 5, the objectId string is passed to the opener as
                            // is, without a null check or parsing.
                            SchoolDetailOpener.openSchoolDetail(getActivity(), videos.get(position).getObjectId());
                            break;
                        case 7://商城首页
                            ActivityUtils.startActivity(getActivity(), MallHomeActivity.class);
                            break;
                        case 8:
                            ActivityUtils.startActivity(getActivity(), WeiBoMainTabActivity.class);
                            break;
                    }
                }
            }
        });
        // makeView supplies the two ImageViews the switcher alternates between. The factory must
        // be set before bannerHandler draws into getCurrentView().
        bannerSwitcher.setFactory(this);
        bannerSwitcher.setInAnimation(getActivity(), R.anim.home_banner_enter_bottom);
        bannerSwitcher.setOutAnimation(getActivity(), R.anim.home_banner_leave_top);
        bannerSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Home_bulletin_Visits");
                // currentBannerIndex is the bulletin image currently on screen, so the tap opens
                // that item from bulletinBanners.
                openBannerLink(2, currentBannerIndex);
            }
        });
        // These lists and adapters are created before any network call below, which matters
        // because the callbacks fill them.
        videoTabs = new ArrayList<>();
        fetchedVideos = new ArrayList<>();
        videos = new ArrayList<>();
        topBanners = new ArrayList<>();
        bannerUrls = new ArrayList<>();
        videoAdapter = new VideoListAdapter(getActivity());
        videoListView.setAdapter(videoAdapter);

        bannerAdapter = new BannerPagerAdapter(getActivity());
        autoScrollPager.setAdapter(bannerAdapter);
        // The notice strip appears and loads only when the app-wide notice flag is on; otherwise
        // it stays hidden and no request is made.
        if (PublicResource.getInstance().getIndexNoticeEnabled()) {
            ly_logo.setVisibility(View.VISIBLE);
            loadNotice();
        } else {
            ly_logo.setVisibility(View.GONE);
        }
        // Besides the tab strip, this starts the banner loads and the weibo unread request, which
        // ends by loading the label grid.
        setupTabRecycler();
        loadWeather(PublicResource.getInstance().getLocationCity());
        // reloadTabs true makes the tab response build the tab popup and load content for
        // selectedTabIndex. At start-up that index is 0, the short-video tab.
        loadVideoTabs(0, true);
        setupCityPopup();
    }

    /**
     * Fetches weather for the given area. The weather layout is enabled only on a "0" code, so a
     * tap opens the forecast page only after a successful load. Failures are ignored. OkHttp's
     * Headers.get is case-insensitive, so "Code" here reads the same header as "code" elsewhere.
     */
    private void loadWeather(String area) {
        HWOkHttpUtil.get("https://newapi.example/weather/find-home-page-Weather?area=" + area, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    Gson gson = new Gson();
                    WeatherBean bean = gson.fromJson(response, WeatherBean.class);
                    weatherLayout.setEnabled(true);
                    tv_weather.setText(bean.getTemperature() + "℃");
                    GlideDisPlay.display(iv_weather, bean.getWeatherPic().toString());
                } else {
                    weatherLayout.setEnabled(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Routes by tab name: 大咖秀 is the only marker of the synthetic short-video tab inserted by
     * loadVideoTabs. That tab shows the grid and pages by shortVideoPage; every other tab shows
     * the list and pages by selectedTabId and videoPage. The third flag is passed through as the
     * load-more flag.
     */
    private void loadTabContent(String tabName, boolean reset, boolean isShortVideo) {
        if (tabName.equals("大咖秀")) {
            videoListView.setVisibility(View.GONE);
            shortVideoRecycler.setVisibility(View.VISIBLE);
            loadShortVideos(reset, isShortVideo);
        } else {
            videoListView.setVisibility(View.VISIBLE);
            shortVideoRecycler.setVisibility(View.GONE);
            loadVideos(selectedTabId, reset, isShortVideo);
        }
    }

    /**
     * Requests 10 short videos at offset shortVideoPage * 10 with type 1. Page 0 replaces
     * shortVideos and creates the adapter on first use. Later pages append to the list and reuse
     * the adapter. The two flags only decide which refresh indicator to finish.
     */
    private void loadShortVideos(final boolean isReset, final boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(shortVideoPage * 10));
        params.put("limit", "10");
        params.put("type", "1");
        HWOkHttpUtil.get("https://newapi.example/short-video/find-index", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("我的视频", response);
                if (shortVideoPage == 0) {
                        shortVideos = JSONArray.parseArray(response, SvMineFragmentEntity.class);
                    // An empty first page leaves the grid showing whatever it had before.
                    if (shortVideos == null || shortVideos.size() == 0) {
                        return;
                    }
                    if (shortVideoAdapter == null) {
                        shortVideoAdapter = new SvMineFAdapter(getActivity(), shortVideos, HomeFragment.this, 4);
                        shortVideoRecycler.setAdapter(shortVideoAdapter);
                    } else {
                        shortVideoAdapter.onNotifyDataSetChanged(shortVideos);
                    }
                } else {
                    List<SvMineFragmentEntity> shortVideo = JSONArray.parseArray(response, SvMineFragmentEntity.class);
                    // An empty later page ends the load-more spinner and keeps the current list,
                    // so the end of the data shows up as a no-op.
                    if (shortVideo == null || JSONArray.parseArray(response, SvMineFragmentEntity.class).size() == 0) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    shortVideos.addAll(JSONArray.parseArray(response, SvMineFragmentEntity.class));
                    shortVideoAdapter.onNotifyDataSetChanged(shortVideos);
                }
                // A pull-to-refresh ends the spinner and cancels the show and hide animations.
                if (isReset) {
                    refreshLayout.finishRefresh();
                    showAnim.cancel();
                    hideAnim.cancel();
                }
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("我的视频 失败 ", id + "  " + e.toString());
                if (isReset) {
                    refreshLayout.finishRefresh();
                }
                if (loadMore) {
                    // Steps the page back after a failed load-more so the next attempt requests
                    // the same offset. For example, page 3 fails, drops back to 2 and is bumped to
                    // 3 again by the next onLoadMore.
                    shortVideoPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Lays out the bottom banners by count. With 2, the first two slots show full images and slots
     * three and four and both captions are hidden. With 3, slot one shows a full image, slots two
     * and four show small images and slot three is hidden. Any other non-zero count reads items 0
     * to 3 as four small images.
     */
    private void showBottomBanners(int bottomBannersCount) {
        if (bottomBanners != null && bottomBanners.size() > 0) {
            if (bottomBannersCount == 2) {
                bannerThreeImage.setVisibility(View.GONE);
                bannerFourImage.setVisibility(View.GONE);
                bannerOneText.setVisibility(View.GONE);
                bannerTwoText.setVisibility(View.GONE);
                GlideDisPlay.display(bannerOneImage, bottomBanners.get(0).getImgUrl().toString());
                GlideDisPlay.display(bannerTwoImage, bottomBanners.get(1).getImgUrl().toString());
                setupBannerClick(0, bannerOneImage);
                setupBannerClick(1, bannerTwoImage);
            } else if (bottomBannersCount == 3) {
                bannerThreeImage.setVisibility(View.GONE);
                bannerOneText.setVisibility(View.GONE);
                GlideDisPlay.display(bannerOneImage, bottomBanners.get(0).getImgUrl().toString());
                GlideDisPlay.display(bannerTwoImage, bottomBanners.get(1).getLittleImgUrl().toString());
                GlideDisPlay.display(bannerFourImage, bottomBanners.get(2).getLittleImgUrl().toString());
                setupBannerClick(0, bannerOneImage);
                setupBannerClick(1, bannerTwoImage);
                setupBannerClick(2, bannerFourImage);
            } else {
                GlideDisPlay.display(bannerOneImage, bottomBanners.get(0).getLittleImgUrl().toString());
                GlideDisPlay.display(bannerTwoImage, bottomBanners.get(1).getLittleImgUrl().toString());
                GlideDisPlay.display(bannerThreeImage, bottomBanners.get(2).getLittleImgUrl().toString());
                GlideDisPlay.display(bannerFourImage, bottomBanners.get(3).getLittleImgUrl().toString());
                setupBannerClick(0, bannerOneImage);
                setupBannerClick(1, bannerTwoImage);
                setupBannerClick(2, bannerThreeImage);
                setupBannerClick(3, bannerFourImage);
            }
        }
    }

    /**
     * Fetches the server tabs and inserts a synthetic tab named 大咖秀 at index 0, so server tab n
     * sits at list index n + 1. With reloadTabs the tab popup is rebuilt and the selected tab's
     * content reloads. On success the strip always plays the shake animation.
     */
    private void loadVideoTabs(final int tabIndex, final boolean reloadTabs) {
        HWOkHttpUtil.get("https://newapi.example/" + ContentUrls.videoTabFindAllPath, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("tab", "dev========================" + response);
                // The empty view is hidden before the code is checked and shown again on any
                // failure; tapping it reruns the start-up loads.
                emptyText.setVisibility(View.GONE);
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    Gson gson = new Gson();
                    VideoTabBean bean = gson.fromJson(response, VideoTabBean.class);
                    videoTabs = (ArrayList<VideoTabBean.DataBean>) bean.getData();
                    VideoTabBean.DataBean shortVideoTab = new VideoTabBean.DataBean();
                    shortVideoTab.setName("大咖秀");
                    videoTabs.add(0, shortVideoTab);
                    tabAdapter.setTabs(videoTabs);
                    tabAdapter.notifyDataSetChanged();
                    if (reloadTabs) {
                        showTabPopup();
                        String tabName = videoTabs.get(selectedTabIndex).getName();
                        // The synthetic tab never gets a VTId set, so this value matters only for
                        // server tabs; the short-video path ignores it.
                        selectedTabId = videoTabs.get(selectedTabIndex).getVTId();
                        loadTabContent(tabName, false, false);
                    }
                    tabRecycler.setAnimation(shakeAnimation);
                    shakeAnimation.start();
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new tab popup over the current videoTabs list each time tabs reload with reloadTabs
     * true. onClick for tab_more needs this popup to exist. Picking an item mirrors a tap on the
     * tab strip: it resets paging, reloads content and loads the city levels when the tab has
     * children.
     */
    private void showTabPopup() {
        tabPopWindow = new HomeTabPopWindow(getActivity(), videoTabs);
        tabPopWindow.setAnimationStyle(R.style.AnimTop);
        tabPopWindow.setFocusable(true);
        tabPopWindow.setOnItemClickListener(new HomeTabPopWindow.OnItemClickListener() {
            @Override
            public void setOnItemClick(int index) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Home_Label_Visits");
                tabPopWindow.dismiss();
                videoPage = 1;
                selectedTabIndex = index;
                selectedTabId = videoTabs.get(selectedTabIndex).getVTId();
                String tabName = videoTabs.get(selectedTabIndex).getName();
                loadTabContent(tabName, false, false);
                // A tab with children clears the old city selection and starts a first-level load,
                // which then shows the city popup.
                if (videoTabs.get(selectedTabIndex).getSubCount() > 0) {
                    cities = null;
                    subCities = null;
                    cityIndex = 0;
                    subCityIndex = 0;
                    loadCities(videoTabs.get(selectedTabIndex).getVTId(), true);
                }
                tabAdapter.setSelectedPosition(selectedTabIndex);
                // Past index 3 the strip scrolls one tab further so the next tab is also visible,
                // except at the last tab. With 10 tabs, index 5 scrolls to 6 and index 9 scrolls
                // to 9.
                if (selectedTabIndex > 3) {
                    if (selectedTabIndex == videoTabs.size() - 1) {
                        tabRecycler.smoothScrollToPosition(selectedTabIndex);
                    } else {
                        tabRecycler.smoothScrollToPosition(selectedTabIndex + 1);
                    }
                } else {
                    tabRecycler.smoothScrollToPosition(selectedTabIndex);
                }
                tabAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates the single city popup, reused for every tab. In its click callback, isSub true means
     * parentId indexes subCities, and false means it indexes cities. A first-level city with
     * children triggers a second-level load instead of reloading content. Dismissing the popup
     * shows cityLayout again, which is hidden while the popup or a fresh tab click is active.
     */
    private void setupCityPopup() {
        cityPopWindow = new HomeCityPopWindow(getActivity());
        cityPopWindow.setAnimationStyle(R.style.AnimFade);
        cityPopWindow.setFocusable(true);
        cityPopWindow.setOnItemClickListener(new HomeCityPopWindow.OnItemClickListener() {
            @Override
            public void setOnItemClick(int parentId, boolean isSub) {
                // Brings the sticky tab header into view before the content changes, so the popup
                // and the list line up under it.
                stickyScrollView.scrollToStickyView();
                if (isSub) {
                    subCityIndex = parentId;
                    selectedTabId = subCities.get(subCityIndex).getVTId();
                    cityLabel = cities.get(cityIndex).getName() + "·" + subCities.get(subCityIndex).getName();
                    cityText.setText(cityLabel);
                    cityPopWindow.dismiss();
                    videoPage = 1;
                    String tabName = videoTabs.get(selectedTabIndex).getName();
                    loadTabContent(tabName, false, false);
                } else {
                    cityIndex = parentId;
                    if (cities.get(cityIndex).getSubCount() > 0) {
                        subCities = null;
                        subCityIndex = 0;
                        loadCities(cities.get(cityIndex).getVTId(), false);
                    } else {
                        subCities = null;
                        subCityIndex = 0;
                        cityPopWindow.setPosition(cities, subCities, cityIndex, -1);
                        cityText.setText(cities.get(cityIndex).getName());
                        videoPage = 1;
                        selectedTabId = cities.get(cityIndex).getVTId();
                        String tabName = videoTabs.get(selectedTabIndex).getName();
                        loadTabContent(tabName, false, false);
                    }
                }
            }
        });
        cityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cityLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the first stored mall message. isDisplay 1 opens the purchase popup with its close and
     * open handlers; any other value slides in the compact message strip. BuyGoodsTimer hides
     * whichever view was shown after 6 s. MallEventTimer posts an EventBusMessageMall with a null
     * list after 16 s; this fragment's own handler ignores that post because the list is null.
     */
    private void showMallMessage() {
        Log.e("MALL", "=========" + mallMessages.get(0).getIsDisplay());
        if (mallMessages.get(0).getIsDisplay() == 1) {
            buyGoodsLayout.setVisibility(View.VISIBLE);
            closeBuyGoodsButton.setOnClickListener(this);
            buyGoodsLayout.setOnClickListener(this);
            buyGoodsClickLayout.setOnClickListener(this);
            GlideDisPlay.display(buyGoodsImage, mallMessages.get(0).getProductImage());
            buyGoodsText.setText(mallMessages.get(0).getUserName() + mallMessages.get(0).getPlaceOrderTime() + "购买了" + mallMessages.get(0).getProductName());
        } else {
            GlideDisPlay.display(iv_message_icon, mallMessages.get(0).getProductImage());
            tv_message_text.setText(mallMessages.get(0).getUserName() + mallMessages.get(0).getPlaceOrderTime() + "兑购了商品");
            ly_message.setVisibility(View.VISIBLE);
            ly_message.startAnimation(mallMessageAnim);
        }
        mallEventTimer.start();
        buyGoodsTimer.start();
    }

    /**
     * 加载福礼盒子状态
     */
    private void loadBlessingBoxState() {
        // Fetches the blessing box state. Status 1 shows the box entry, and a positive number also
        // shows the unread badge with that number. Any other status hides the entry. An empty body
        // or an error leaves the current visibility as it is.
        HWOkHttpUtil.get("https://g.example/luck/boxNumber", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!TextUtils.isEmpty(response)) {
                    BlessingCheckEntity entity = JSON.parseObject(response, BlessingCheckEntity.class);
                    if (entity != null && entity.getStatus() == 1) {
                        jifuLayout.setVisibility(View.VISIBLE);
                        if (entity.getNumber() > 0) {
                            jifuUnreadText.setText(String.valueOf(entity.getNumber()));
                            jifuUnreadText.setVisibility(View.VISIBLE);
                        }else {
                            jifuUnreadText.setVisibility(View.GONE);
                        }
                    } else {
                        jifuLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * A "0" code parses the notice list and hands it to the switcher only if it is non-empty. Any
     * other code hides the switcher, and errors leave it unchanged.
     */
    private void loadNotice() {
        HWOkHttpUtil.get("https://newapi.example/notice/find", null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    homeLogos = JSONArray.parseArray(response, HomeLogoData.class);
                    if (homeLogos.size() > 0) {
                        noticeSwitcher.getResource((ArrayList<HomeLogoData>) homeLogos);
                    }
                } else {
                    noticeSwitcher.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds the paged label grid. Each page is a GridView whose adapter receives the full list,
     * its page index, the page size of 8 and the latest weiboUnreadCount. Nineteen labels give
     * ceil(19 / 8) = 3 pages holding 8, 8 and 3 labels. Non-"0" codes, empty lists and errors
     * leave the old grid in place.
     */
    private void loadLabels() {
        HWOkHttpUtil.get("https://newapi.example/" + ContentUrls.findClassListPath, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    Log.e("shaudasda", response);
                    labels = JSONArray.parseArray(response, LabelBean.class);
                    // 获取数据总页数
                    if (labels != null && labels.size() > 0) {
                        // Multiplying by 1.0 forces floating division; integer division would drop
                        // the last partial page.
                        pageCount = (int) Math.ceil(labels.size() * 1.0 / labelPageSize);
                        gridPages = new ArrayList<View>();
                        for (int i = 0; i < pageCount; i++) {
                            // 每个GridView对应一个View,即每页
                            GridView gridView = (GridView) View.inflate(getActivity(), R.layout.item_gridview,
                                    null);
                            labelGridAdapter = new LabelGridAdapter(getActivity(), labels, i, labelPageSize,weiboUnreadCount);
                            gridView.setAdapter(labelGridAdapter);
                            gridPages.add(gridView);
                        }
                        // 加入到ViewPager
                        viewPager.setAdapter(new ViewPagerAdapter(gridPages));
                        pointImages = new ImageView[pageCount];

                        if (pointsLayout != null) {
                            // Clears the old dots so a reload, which happens on every resume, does
                            // not stack a second set.
                            pointsLayout.removeAllViews();
                        }
                        // 循环创建pointImages
                        for (int i = 0; i < pageCount; i++) {
                            pointImages[i] = new ImageView(getActivity());
                            // 设置pagerView的值
                            if (i == 0) {
                                pointImages[i].setImageResource(R.mipmap.page_focuese);
                            } else {
                                pointImages[i].setImageResource(R.mipmap.goods_small);
                            }
                            pointImages[i].setPadding(8, 8, 8, 8);
                            pointsLayout.addView(pointImages[i]);
                        }
                        // 只有一页时隐藏下面的点
                        if (pageCount == 1) {
                            pointsLayout.setVisibility(View.INVISIBLE);
                        } else {
                            pointsLayout.setVisibility(View.VISIBLE);
                        }
                        // 滑动监听
                        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

                            @Override
                            public void onPageSelected(int position) {
                                // Highlights only the dot of the selected page, so exactly one dot
                                // shows the focus image.
                                for (int i = 0; i < pageCount; i++) {
                                    if (i == position) {
                                        pointImages[i].setImageResource(R.mipmap.page_focuese);
                                    } else {
                                        pointImages[i].setImageResource(R.mipmap.goods_small);
                                    }
                                }
                            }
                        });

                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sets the tab strip up as a one-row horizontal grid with slowed smooth scrolling, and
     * attaches the tab click handler. It then starts the three banner loads and the weibo unread
     * request. The empty-view retry calls it again, which replaces tabAdapter and repeats all
     * those loads.
     */
    private void setupTabRecycler() {
        ScrollSpeedGridLayoutManager scrollSpeedGridLayoutManager = new ScrollSpeedGridLayoutManager(getActivity(), 1);
        scrollSpeedGridLayoutManager.setOrientation(ScrollSpeedGridLayoutManager.HORIZONTAL);
        scrollSpeedGridLayoutManager.setSpeedSlow();
        tabRecycler.setLayoutManager(scrollSpeedGridLayoutManager);
        tabAdapter = new VideoTabAdapter(getActivity());
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener(new VideoTabAdapter.OnTabClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Home_Label_Visits");
                stickyScrollView.scrollToStickyView();
                // A tab tap hides the city switch; it comes back only when the city popup is
                // dismissed.
                cityLayout.setVisibility(View.GONE);
                videoPage = 1;
                selectedTabIndex = position;
                selectedTabId = videoTabs.get(selectedTabIndex).getVTId();
                String tabName = videoTabs.get(selectedTabIndex).getName();
                loadTabContent(tabName, false, false);
                // Only tabs with children load the city levels; other tabs keep cities and
                // subCities from the previous selection.
                if (videoTabs.get(selectedTabIndex).getSubCount() > 0) {
                    cities = null;
                    subCities = null;
                    cityIndex = 0;
                    subCityIndex = 0;
                    loadCities(videoTabs.get(selectedTabIndex).getVTId(), true);
                }
                tabAdapter.notifyDataSetChanged();
            }
        });
        loadBanners(1);
        loadBanners(2);
        loadBanners(3);
        loadWeiboUnread();
    }

    /**
     * Creates one dot per top banner, but only when there are at least two. The dots are 15 px
     * square with a 15 px left margin. It then starts cyclic auto-scrolling every 5000 ms. The
     * page listener maps the pager position back to a banner index before highlighting.
     */
    private void setupBannerPager() {
        bannerDots = new ImageView[topBanners.size()];
        if (topBanners.size() > 1) {
            for (int i = 0; i < topBanners.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 0, 0, 0);
                dotView = new ImageView(getActivity());
                dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                bannerDots[i] = dotView;
                if (i == 0) {
                    bannerDots[i].setBackgroundResource(R.mipmap.goods_small);
                } else {
                    bannerDots[i].setBackgroundResource(R.mipmap.goods_big);
                }
                bannerDotsGroup.addView(bannerDots[i], params);
            }
        }
        autoScrollPager.startAutoScroll();
        autoScrollPager.setInterval(5000);
        autoScrollPager.setCycle(true);
        autoScrollPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int index) {
                if (bannerDots != null) {
                    for (int i = 0; i < bannerDots.length; i++) {
                        bannerDots[i].setBackgroundResource(R.mipmap.goods_small);
                    }
                    int abIndex = index;
                    if (topBanners != null && topBanners.size() != 0) {
                        // A cyclic pager can report positions beyond the list size, so the
                        // position is taken modulo the count. With 3 banners, page 7 maps to 7 % 3
                        // = 1.
                        abIndex %= topBanners.size();
                    }
                    if (abIndex < 0) {
                        abIndex += topBanners.size();
                    }
                    // With a single banner no dots are created, so the array has length 1 with a
                    // null entry. This check does not cover that case.
                    if (abIndex < bannerDots.length) {
                        bannerDots[abIndex].setBackgroundResource(R.mipmap.goods_big);
                    }
                }
            }
        });
    }

    /**
     * Sums the unread count from the stored home-message JSON and from the chat conversation with
     * the "admin" id, ignoring negative parts; JSON parse failures are swallowed. A total of 0
     * hides the badge, and 1 to 9 uses the one-digit background. A total of 10 to 99 uses the
     * two-digit background, and anything from 100 up shows "99+".
     */
    public void refreshMessageBadge() {
        if (messageCountText == null) {
            return;
        }
        EMConversation defaultSystemChatroom = EMClient.getInstance().chatManager().getConversation("admin",
                EMConversation.EMConversationType.Chat, true);
        String homeUser = PreferenceManager.getInstance().getHomeMessage();
        MessageHome homeMessage = null;
        int count = 0;
        if (!TextUtils.isEmpty(homeUser)) {
            try {
                homeMessage = JSON.parseObject(homeUser, MessageHome.class);
            } catch (Exception e) {
            }
        }
        if (homeMessage != null) {
            if (homeMessage.getUnreadNum() > 0) {
                count += homeMessage.getUnreadNum();
            }
        }
        if (defaultSystemChatroom != null) {
            if (defaultSystemChatroom.getUnreadMsgCount() > 0) {
                count += defaultSystemChatroom.getUnreadMsgCount();
            }
        }
        if (count <= 0) {
            messageCountText.setVisibility(View.GONE);
        } else {
            if (count >= 10) {
                messageCountText.setVisibility(View.VISIBLE);
                if (count >= 100) {
                    messageCountText.setText("99+");
                } else {
                    messageCountText.setText(count + "");
                }
                messageCountText.setBackgroundResource(R.mipmap.home_top_message_num_two);
            } else {
                messageCountText.setVisibility(View.VISIBLE);
                messageCountText.setText(count + "");
                messageCountText.setBackgroundResource(R.mipmap.home_top_message_num_one);
            }
        }
    }

    /**
     * Requests page videoPage of the list for the given tab id. A load-more appends to videos;
     * otherwise the response list replaces videos. JSON that Gson cannot parse returns early,
     * before the refresh indicators are finished. On a network error a failed load-more steps
     * videoPage back so the same page is requested next time.
     */
    public void loadVideos(int selectedTabId, final boolean reset, final boolean loadMore) {
        HWOkHttpUtil.get("https://newapi.example/" + ContentUrls.videoFindPagePath + "/" + selectedTabId + "?page=" + videoPage, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                if (reset) {
                    refreshLayout.finishRefresh();
                }
                if (loadMore) {
                    videoPage--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                Log.e("video", "dev==========================" + response);
                if (code != null && code.equals("0")) {
                    Gson gson = new Gson();
                    VideoList bean = null;
                    try {
                        bean = gson.fromJson(response, VideoList.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    fetchedVideos = (ArrayList<VideoList.DataBean>) bean.getData();

                    if (loadMore) {
                        videos.addAll(fetchedVideos);
                    } else {
                        // After a replace, videos and fetchedVideos are the same list object until
                        // the next response is assigned.
                        videos = fetchedVideos;
                    }
                    videoAdapter.setVideos(videos);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
                if (reset) {
                    refreshLayout.finishRefresh();
                    showAnim.cancel();
                    hideAnim.cancel();
                }
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Adds the attention, comment, remind and thumbs-up counts into weiboUnreadCount; for example
     * 2 + 3 + 1 + 4 gives 10. Every path, whether success, non-"0" code or network error, then
     * calls loadLabels. The label grid is therefore built after this request finishes, using the
     * new count or the previous one.
     */
    public void loadWeiboUnread() {
        HWOkHttpUtil.get("https://micro.example/microblogDetail/findMessageRemindNum", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    WeiboNewsBean weiboNewsBean = JSONArray.parseObject(response, WeiboNewsBean.class);
                    int unread = weiboNewsBean.getCommentNum() + weiboNewsBean.getRemindNum() + weiboNewsBean.getThumbUpNum();
                    int unreadCount = weiboNewsBean.getAttentNum() + unread;
                    weiboUnreadCount = unreadCount;
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
                loadLabels();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getActivity(), "连接服务器失败");
                loadLabels();
            }
        });
    }

    /**
     * Opens the player with the whole short-video list, the tapped position, the source endpoint,
     * type "1" and the current page. onEventMain accepts the player's returned state only when it
     * carries this same type and endpoint.
     */
    @Override
    public void itemClick(int videoPosition, int userOrVideo) {
        SvPlayActivity.StartActivity(getActivity(), shortVideos, videoPosition, "https://newapi.example/short-video/find-index", "1", shortVideoPage);
    }

    /**
     * Factory for the bulletin ImageSwitcher. Each view is a full-size ImageView with FIT_XY, so
     * bulletin images fill the switcher.
     */
    @Override
    public View makeView() {
        ImageView i = new ImageView(getActivity());
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    /**
     * Hides whichever view showMallMessage displayed, choosing it by the same isDisplay flag of
     * the first stored message.
     */
    class BuyGoodsTimer extends CountDownTimer {
        public BuyGoodsTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (mallMessages.get(0).getIsDisplay() == 1) {
                buyGoodsLayout.setVisibility(View.GONE);
            } else {
                ly_message.setVisibility(View.GONE);
            }
            buyGoodsTimer.cancel();
        }
    }

    /**
     * Shared click handler for the views registered in initViews and showMallMessage, dispatched
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_buygoods:
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_buygoods_click:
                Intent intent_goods = new Intent(getActivity(), GoodsDetailActivity.class);
                intent_goods.putExtra("id", mallMessages.get(0).getProductId());
                getActivity().startActivity(intent_goods);
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_close_buygoods:
                buyGoodsLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_search://搜索
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Home_Seacrch_Button_Visits");
                Intent intent = new Intent(getActivity(), SearchHomeActivity.class);
                getActivity().startActivity(intent);
                break;
            // Retry after a failed tab load: refresh the badge, rebuild the tab strip (which
            // reloads banners and labels) and reload tabs with content.
            case R.id.iv_empty://刷新数据
                refreshMessageBadge();
                setupTabRecycler();
                loadVideoTabs(0, true);
                break;
            case R.id.tv_richscan://二维码
                Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivity(intent2);
                break;
            case R.id.tv_message://消息中心
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "MessageCenter_Home_In");
                Intent messageCenterIntent = new Intent(getActivity(), MessageCenterActivity.class);
                getActivity().startActivity(messageCenterIntent);
                break;
            case R.id.home_top://返回顶部
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Home_to_top_Visits");
                stickyScrollView.scrollTopStickyView();
                break;
            case R.id.home_iv_record:
                // The cached system properties JSON supplies the short-video config. The lead
                // screen opens when the "islead" preference is true (the default when unset) and a
                // non-empty boot video exists; otherwise the recorder opens directly.
                String data = PreferenceManager.getInstance().getSystemProperties();
                SysProperties.SvConfigBean svConfigBean = null;
                if (!TextUtils.isEmpty(data)) {
                    SysProperties sysProperties = JSON.parseObject(data, SysProperties.class);
                    svConfigBean = sysProperties.getSvConfig();
                }
                if (leadPrefs.getBoolean("islead", true) && svConfigBean != null && svConfigBean.getBootVideo() != null && !svConfigBean.getBootVideo().equals("")) {
                    Intent intent3 = new Intent(getActivity(), SvLeadActivity.class);
                    intent3.putExtra("video", svConfigBean.getBootVideo());
                    intent3.putExtra("img", svConfigBean.getBootImg());
                    startActivity(intent3);
                } else {
                    ActivityUtils.startActivity(getActivity(), SvRecordActivity.class);
                }
                break;
            case R.id.rl_jifu:
                startActivity(new Intent(getActivity(), MyBoxActivity.class));
                break;
            case R.id.ly_weather:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), AdEventsActivity.class);
                intent3.putExtra("webUrl", "https://h5.example/newWeb/weatherForecast/index.html?shareFlag=1");
                intent3.putExtra("flag", 1);
                getActivity().startActivity(intent3);
                break;
            case R.id.tab_more:
                stickyScrollView.scrollToStickyView();
                // tabPopWindow exists only once a tab load with reloadTabs true has succeeded; it
                // is marked with the current tab before it is shown.
                tabPopWindow.setPosition(selectedTabIndex);
                tabPopWindow.showAsDropDown(popAnchorLayout);
                break;
            case R.id.ll_city_show://城市跳转
                stickyScrollView.scrollToStickyView();
                cityPopWindow.setPosition(cities, subCities, cityIndex, subCityIndex);
                cityPopWindow.showAsDropDown(tabRecycler);
                // Hidden while the popup is open; the popup's dismiss listener shows it again.
                cityLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Balances onCreateView: stops EventBus delivery, drops any pending bulletin tick so the cycle
     * ends, and cancels both mall timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bannerHandler.removeCallbacksAndMessages(null);
        if (mallEventTimer != null) {
            mallEventTimer.cancel();
        }
        if (buyGoodsTimer != null) {
            buyGoodsTimer.cancel();
        }
    }

    /**
     * Posts an EventBusMessageMall with 926 and a null list when its 16 s run ends.
     */
    class MallEventTimer extends CountDownTimer {
        public MallEventTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            EventBus.getDefault().post(new EventBusMessageMall(926, null));
        }
    }

    /**
     * Accepts short-video list state only when the event has articles and type "1" and its URL
     * equals the home short-video endpoint, matching what itemClick passes to the player. The
     * fragment then adopts the returned list and offset, so the next load-more continues from
     * where the player stopped, and scrolls the grid to the returned position.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMain(SvMessageEntity svMessageEntity) {
        if (svMessageEntity.getArticles() == null) {
            return;
        }
        if (svMessageEntity.getType() == null) {
            return;
        }
        if (svMessageEntity.getType().equals("1")&&svMessageEntity.getUrl().equals("https://newapi.example/short-video/find-index")) {
            List<SvMineFragmentEntity> articles = svMessageEntity.getArticles();
            int position = svMessageEntity.getPosition();
            shortVideoPage=svMessageEntity.getOffset();
            shortVideos=articles;
            shortVideoAdapter.onNotifyDataSetChanged(articles);
            UiUtils.scrollToPosition(shortVideoRecycler, position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMessageMall eventBusMessageMall) {
        // Null events, null lists and empty lists are ignored, so the timer's own post with a null
        // list changes nothing here.
        if (eventBusMessageMall != null) {
            if (eventBusMessageMall.getList() != null) {
                if (eventBusMessageMall.getList().size() <= 0) {
                    return;
                }
                mallMessages = new ArrayList<>();
                mallMessages = (ArrayList<MallMessageData.DataBean>) eventBusMessageMall.getList();
                if (mallMessages.size() > 0) {
                    // Type 2 messages are stored but never shown.
                    if (mallMessages.get(0).getType() != 2) {
                        showMallMessage();
                    }
                }
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    /**
     * Uses the accelerometer to tilt-scroll the tab strip. A reading is ignored when |x| > 6, |y|
     * > 6, z > 8.5 or z is not positive. Otherwise x below -0.4 scrolls to the first tab, x above
     * 0.4 scrolls to the last, and values between do nothing. For example x = -1.2, y = 2, z = 7
     * scrolls to tab 0.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        sensorX = event.values[0];
        sensorY = event.values[1];
        sensorZ = event.values[2];
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if (Math.abs(sensorX) > 6 || Math.abs(sensorY) > 6 || Math.abs(sensorZ) > 8.5
                    || !(sensorZ > 0)) {
                return;
            }
            if (sensorX < -0.4) {
                tabRecycler.smoothScrollToPosition(0);
            } else if (sensorX > 0.4) {
                if (videoTabs.size() > 0) {
                    tabRecycler.smoothScrollToPosition(videoTabs.size() - 1);
                }
            }
        }
    }


    /**
     * Resets both page counters so the reload starts at the first page. The selected tab is then
     * reloaded with reset true, which finishes the refresh spinner when the response arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        videoPage = 1;
        shortVideoPage = 0;
        Log.e("video", "dev==========================owTab=" + selectedTabIndex + videoTabs.get(selectedTabIndex).getName());
        loadTabContent(videoTabs.get(selectedTabIndex).getName(), true, false);
    }

    /**
     * Increments the page before the request; the failure paths in loadShortVideos and loadVideos
     * undo the increment.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (videoTabs.get(selectedTabIndex).getName().equals("大咖秀")) {
            videoListView.setVisibility(View.GONE);
            shortVideoRecycler.setVisibility(View.VISIBLE);
            shortVideoPage++;
            loadShortVideos(false, true);
        } else {
            videoListView.setVisibility(View.VISIBLE);
            shortVideoRecycler.setVisibility(View.GONE);
            videoPage++;
            loadVideos(selectedTabId, false, true);
        }
    }

    /**
     * Runs on both hide and show. It reloads the tab list and updates the strip but does not
     * rebuild the popup or reload content, because reloadTabs is false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadVideoTabs(selectedTabIndex, false);
    }


    /**
     * Stops sensor events while the fragment is paused; onResume or a banner response registers
     * again.
     */
    @Override
    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    /**
     * When online with tabs loaded, it shakes the strip, registers the accelerometer at normal
     * rate and refreshes the message badge. Whatever the network state, it then reloads the weibo
     * count (which rebuilds the label grid), the blessing box state and the weather.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyUtils.isNetworkAvailable(getActivity()) && videoTabs != null && videoTabs.size() > 0) {
            tabRecycler.setAnimation(shakeAnimation);
            shakeAnimation.start();
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            accelerometer = sensors.get(0);
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
            refreshMessageBadge();
        }
        loadWeiboUnread();
        loadBlessingBoxState();
        loadWeather(PublicResource.getInstance().getLocationCity());
    }
}
