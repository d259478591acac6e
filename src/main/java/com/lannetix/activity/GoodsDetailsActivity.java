/*
 * Shows one shop item's details and starts its redemption. onCreate reads the item id, the coupon
 * id and amount, and a tag from the launching intent. initViews then binds the widgets and sends
 * two POST requests: loadGoodsDetail fills the name, price, sizes, images and action-button state,
 * and loadExchangeList fills the record list below. A background thread turns the image pager
 * through pageHandler, and a Timer task counts down to when redemption opens, passing each tick to
 * countdownHandler on the main thread. onClick routes the action button to points redemption, cash
 * purchase or coupon binding, and onRestart sends both requests again.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.ContentListAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.GoodsDetailsData;
import com.lannetix.entivity.GoodsECList;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyListViewTwo;
import com.lannetix.view.ShareInnerDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The twelve fixed size buttons. initViews also puts them into sizeViews in this order, so
     * list index i holds button i+1.
     */
    private TextView clothingSize1;
    private TextView clothingSize2;
    private TextView clothingSize3;
    private TextView clothingSize4;
    private TextView clothingSize5;
    private TextView clothingSize6;
    private TextView clothingSize7;
    private TextView clothingSize8;
    private TextView clothingSize9;
    private TextView clothingSize10;
    private TextView clothingSize11;
    private TextView clothingSize12;
    private TextView ticketTag;
    private TextView goodsNumName;
    private TextView recordLabel;
    private TextView leftToolbarView;
    private TextView titleView;
    private TextView rightToolbarView;
    private TextView yuanLabel;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView exchangeButton;
    private LinearLayout describeLayout;
    private LinearLayout listLayout;
    private LinearLayout clothingLayout;
    private RelativeLayout rootLayout;
    private String imgUrl;
    private LoadingDialog loadingDialog;

    private int screenWidth = 0;

    /**
     * One indicator dot per image, built in initViewPager. Its length is also the bound the
     * auto-scroll index is checked against.
     */
    private ImageView[] pageDots = null; // 页面指示器点数组

    private ImageView dotView = null; // 页面指示器点视图

    private ViewPager goodsPager = null; // 加载图片ViewPager

    /**
     * Written by the auto-scroll thread and by onPageSelected on the main thread, hence atomic.
     */
    private AtomicInteger currentPageIndex = new AtomicInteger(0); // 保持页面索引的原子性

    /**
     * Cleared while a finger is on the pager and set again on release. The auto-scroll thread only
     * posts and advances pages while it is true.
     */
    private boolean autoScrollEnabled = true; // 自动滚动标志

    /**
     * Always 1 here. It is sent as currentPage with a page size of 10, so only the first ten
     * records are requested.
     */
    private int currentPage = 1;  //加载兑换列表的第一页

    /**
     * money and ticketId come from the intent extras "money" and "ticketid". Both being above zero
     * means the screen was opened from a coupon.
     */
    private int money = -1;   // 优惠券金额
    private int ticketId = -1;  // 优惠券ID
    /**
     * Taken from the extra "commId". initViews, and with it both requests, only run when it is
     * positive.
     */
    private int goodsId = -1; //商品ID
    // 获取本地登录用户信息
    SharedPreferences loginPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin",
            Context.MODE_PRIVATE);
    /**
     * Read once, when the activity is constructed. loadGoodsDetail replaces an empty value with
     * "0", and onClick treats both empty and "0" as logged out.
     */
    String token = loginPrefs.getString("token", "");
    /**
     * Description text from the detail response. It stays null when none came, and then the
     * describe button and image taps show a toast instead.
     */
    String details = null;
    /**
     * Set once the detail response lists sizes. From then on, redemption requires selectedSize to
     * be above zero.
     */
    private boolean hasClothingModel = false;
    private boolean isDiscountGoods = false;  // 是否为折扣商品

    /**
     * 1-based index of the chosen size button, matching the clothing_N ids. 0 means nothing is
     * chosen.
     */
    private int selectedSize = 0;  //默认未选择尺码
    /**
     * Text of the chosen size button, passed on as "clothingCode". "NO" is sent when the item has
     * no sizes.
     */
    private String clothingCode = "NO";  // 要兑换的服装编号
    /**
     * Compared with the literal "tag" in several places. A match switches the screen to purchase
     * wording, coupon-themed share text and the claim-record label.
     */
    private String tag = null; // 获取上一界面携带的tag标签
    private String sources = "zc"; // 默认值为zc,表示直接点击兑换时未绑定优惠券,pd表示使用了优惠券绑定

    // 尺码数组
    private List<TextView> sizeViews = new ArrayList<>();
    /**
     * Sizes parsed from the comma-separated clothesModel string. Stays null when the item has no
     * sizes.
     */
    private String[] clothingModels = null;

    /**
     * Event parameters for the Umeng custom statistics sent on share and record clicks. onCreate
     * fills in Source=Click.
     */
    Map<String, String> statParams = new HashMap<>();
    UmengCustomStatUtils statUtils = new UmengCustomStatUtils();

    /**
     * Created in onCreate before initViews, because a detail response may call startCountdown,
     * which schedules on it. Cancelled in onDestroy.
     */
    Timer timer;
    TimerTask countdownTask;
    /**
     * The running auto-scroll loop. It is kept so that a reload or onDestroy can interrupt it.
     */
    private Thread autoScrollThread;
    /**
     * Seconds left before redemption opens, taken from the detail response's times. The timer task
     * decrements it once per second.
     */
    int countdownSeconds = -1;
    /*
     * 定义4个变量用于定时任务更新
     */
    int remainingDays, remainingHours, remainingMinutes, remainingSeconds;

    /**
     * Bound to the main thread because it is created while the activity is constructed. The timer
     * thread hands each tick here so the button text is changed on the right thread.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The checks cascade so that only the largest non-zero unit leads. For example, 0
            // days, 0 hours, 5 minutes and 3 seconds matches only the third check and shows
            // "5分3秒".
            if (remainingDays > 0) {
                exchangeButton.setText(remainingDays + "天" + remainingHours + "小时" + remainingMinutes + "分" + remainingSeconds + "秒");
            }

            if (remainingHours > 0 && remainingDays <= 0) {
                exchangeButton.setText(remainingHours + "小时" + remainingMinutes + "分" + remainingSeconds + "秒");
            }

            if (remainingMinutes > 0 && remainingHours <= 0 && remainingDays <= 0) {
                exchangeButton.setText(remainingMinutes + "分" + remainingSeconds + "秒");
            }

            if (remainingSeconds > 0 && remainingMinutes <= 0 && remainingHours <= 0 && remainingDays <= 0) {
                exchangeButton.setText(remainingSeconds + "秒");
            }

            // When every part is zero or less, the button opens. The task keeps decrementing after
            // zero, so the parts turn negative and this branch runs again on each later tick.
            if (remainingSeconds <= 0 && remainingMinutes <= 0 && remainingHours <= 0 && remainingDays <= 0) {
                exchangeButton.setEnabled(true);
                exchangeButton.setText("立即兑换");
            }
        }
    };
    /**
     * Points price from a type 1 detail response. It is compared with BaseApplinaction.num and
     * passed to the verify screen as "money".
     */
    private int price;
    private MyListViewTwo goodsListView;
    ScrollView scrollView;
    private ContentListAdapter exchangeAdapter;
    /**
     * Records from the last successful list response, handed to ContentListAdapter together with
     * tag.
     */
    private List<GoodsECList.DataBean.ContentBean> contentList;

    /**
     * Binds every widget, wires the click listeners and then starts both network requests. It
     * therefore needs goodsId, tag and screenWidth already set by onCreate.
     */
    private void initViews() {
        clothingLayout = (LinearLayout) findViewById(R.id.clothing_ll);
        clothingSize1 = (TextView) findViewById(R.id.clothing_1);
        clothingSize2 = (TextView) findViewById(R.id.clothing_2);
        clothingSize3 = (TextView) findViewById(R.id.clothing_3);
        clothingSize4 = (TextView) findViewById(R.id.clothing_4);
        clothingSize5 = (TextView) findViewById(R.id.clothing_5);
        clothingSize6 = (TextView) findViewById(R.id.clothing_6);
        clothingSize7 = (TextView) findViewById(R.id.clothing_7);
        clothingSize8 = (TextView) findViewById(R.id.clothing_8);
        clothingSize9 = (TextView) findViewById(R.id.clothing_9);
        clothingSize10 = (TextView) findViewById(R.id.clothing_10);
        clothingSize11 = (TextView) findViewById(R.id.clothing_11);
        clothingSize12 = (TextView) findViewById(R.id.clothing_12);
        ticketTag = (TextView) findViewById(R.id.tv_istickect);
        goodsNumName = (TextView) findViewById(R.id.tv_goods_num_name);
        recordLabel = (TextView) findViewById(R.id.tv_jl);
        rootLayout = (RelativeLayout) findViewById(R.id.rll);
        yuanLabel = (TextView) findViewById(R.id.tv_gd_yuan);
        rootLayout.setFocusable(true);
        clothingSize1.setOnClickListener(this);
        clothingSize2.setOnClickListener(this);
        clothingSize3.setOnClickListener(this);
        clothingSize4.setOnClickListener(this);
        clothingSize5.setOnClickListener(this);
        clothingSize6.setOnClickListener(this);
        clothingSize7.setOnClickListener(this);
        clothingSize8.setOnClickListener(this);
        clothingSize9.setOnClickListener(this);
        clothingSize10.setOnClickListener(this);
        clothingSize11.setOnClickListener(this);
        clothingSize12.setOnClickListener(this);

        // 添加到集合
        sizeViews.add(0, clothingSize1);
        sizeViews.add(1, clothingSize2);
        sizeViews.add(2, clothingSize3);
        sizeViews.add(3, clothingSize4);
        sizeViews.add(4, clothingSize5);
        sizeViews.add(5, clothingSize6);
        sizeViews.add(6, clothingSize7);
        sizeViews.add(7, clothingSize8);
        sizeViews.add(8, clothingSize9);
        sizeViews.add(9, clothingSize10);
        sizeViews.add(10, clothingSize11);
        sizeViews.add(11, clothingSize12);

        goodsListView = (MyListViewTwo) findViewById(R.id.lv);
        scrollView = (ScrollView) findViewById(R.id.srl);
        leftToolbarView = (TextView) findViewById(R.id.top_toolbar_left);   // 返回上一个Activity
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);   // 作为展示标题的TextView
        rightToolbarView = (TextView) findViewById(R.id.top_toolbar_right);   // 加载分享到友盟平台
        goodsPager = (ViewPager) findViewById(R.id.goods_pager);
        // The image header is made half as tall as the screen is wide; for example, 1080 px wide
        // gives a 540 px tall pager.
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) goodsPager.getLayoutParams();
        layoutParams.height = screenWidth / 2;
        goodsPager.setLayoutParams(layoutParams);
        describeLayout = (LinearLayout) findViewById(R.id.tv_goods_describe); // 查看商品详情
        listLayout = (LinearLayout) findViewById(R.id.tv_goods_list);   // 展示用户的兑换记录
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name); // 展示服装的名称
        goodsPriceView = (TextView) findViewById(R.id.tv_goods_num); // 展示服装的价格
        exchangeButton = (TextView) findViewById(R.id.tv_ok);   // 点击时跳转页面
        // The button stays disabled with this waiting text until loadGoodsDetail decides whether
        // redemption can open.
        exchangeButton.setEnabled(false);
        exchangeButton.setText("暂时无法兑换");
        leftToolbarView.setOnClickListener(this);
        rightToolbarView.setOnClickListener(this);
        describeLayout.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);

        // Shown before the requests go out. Both callbacks dismiss it on error, and on success
        // once their data has parsed.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // With tag "tag" the screen becomes a purchase page, so the record label and button
        // wording change here. loadGoodsDetail applies the button wording again after its
        // response.
        if (tag != null && tag.equals("tag")){
            recordLabel.setText("领取记录");
            exchangeButton.setText("立即购买");
        }

        loadGoodsDetail();
        loadExchangeList();

        // Each time the record list lays itself out, for example after its adapter is set, the
        // outer ScrollView jumps back to the top. This keeps the page opening at the images rather
        // than at the list.
        goodsListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollView.smoothScrollTo(0,0);
            }
        });
    }

    /**
     * Takes the 1-based number of a tapped size button. It resets the first min(size count, 12)
     * buttons to the normal style, then gives button position-1 the chosen style; tapping
     * clothing_3 restyles list index 2. It reads clothingModels, which is only set once sizes have
     * arrived.
     */
    private void updateSizeSelection(int position) {
        int len = clothingModels.length > 12 ? 12 : clothingModels.length;
        for (int i = 0; i < len; i++) {
            sizeViews.get(i).setTextColor(getResources().getColor(R.color.subjectColorText));
            sizeViews.get(i).setBackground(getResources().getDrawable(R.drawable.clothing_code_shape));
        }
        sizeViews.get(position - 1).setTextColor(getResources().getColor(R.color.white));
        sizeViews.get(position - 1).setBackground(getResources().getDrawable(R.drawable.clothing_code_choose_shape));
    }

    //绑定优惠券
    private void bindTicket(final int goodsId, int value) {
        // Posts the login token, the item id, the coupon id as "did" and type "1". Only a parsed
        // response with status 0 moves on to GoodsVerifyTicketActivity; any other status shows the
        // server's msg.
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("goodsId",goodsId+"");
        Log.e("appLog","商品ID："+goodsId);
        Log.e("appLog","兑换券ID："+ticketId);
        params.put("did",ticketId+"");
        params.put("type","1");
        HWOkHttpUtil.post("http://api.shop.example/" + ApiPaths.BIND_TICKET, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JudgeInfo judgeInfo = null;
                try {
                    // JSON errors are caught and leave judgeInfo null, which the next check turns
                    // into a silent return.
                    judgeInfo = new Gson().fromJson(response,JudgeInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (judgeInfo == null) {
                    return;
                }
                if (judgeInfo.getStatus() == 0){
                    Log.e("appLog","绑定成功");
                    // This runs in the network callback, so sources is read as it stands when the
                    // response arrives. The "surprise" flag is copied from the intent that opened
                    // this screen.
                    Intent intent = new Intent(GoodsDetailsActivity.this,GoodsVerifyTicketActivity.class);
                    intent.putExtra("clothingCode",clothingCode);
                    intent.putExtra("goodsId",goodsId);
                    intent.putExtra("sources",sources);
                    intent.putExtra("surprise",getIntent().getBooleanExtra("surprise",false));
                    startActivity(intent);
                }else{
                    Toast.makeText(GoodsDetailsActivity.this,judgeInfo.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 根据后台返回的数据判断是否要显示尺码，并显示
     *
     * @param clothingModels 后台获取的尺码
     */
    private void showClothingModels(String[] clothingModels) {
        // Makes the first min(length, 12) size buttons visible and labels them in order. For
        // example, "S,M,L" fills clothing_1 to clothing_3; sizes after the twelfth are never
        // shown, and the remaining buttons keep their layout visibility.
        Log.e("appLog", "model数组长度:" + clothingModels.length);
        int len = 0;
        if (clothingModels.length > 0) {
            len = clothingModels.length > 12 ? 12 : clothingModels.length;
            for (int i = 0; i < len; i++) {
                sizeViews.get(i).setVisibility(View.VISIBLE);
                sizeViews.get(i).setText(clothingModels[i]);
            }
        }
    }

    /**
     * 加载兑换记录
     */
    private void loadExchangeList() {
        // Asks for the first page of ten records for this item. A failed status, unparseable JSON
        // or missing content leaves the current list as it is.
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId + "");
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", String.valueOf(10));
        HWOkHttpUtil.post("http://api.shop.example/" + ApiPaths.EXCHANGE_RECORDS, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                GoodsECList bean = null;
                try {
                    bean = gson.fromJson(response, GoodsECList.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null || bean.getStatus() != 0 || bean.getData().getContent() == null) {
                    // 数据为空,不刷新
                } else {
                    // A new adapter replaces the old one on every success, so the reload in
                    // onRestart shows the current records.
                    contentList = bean.getData().getContent();
                    if (contentList != null) {
                        exchangeAdapter = new ContentListAdapter(contentList, GoodsDetailsActivity.this, tag);
                        goodsListView.setAdapter(exchangeAdapter);
                    }
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetail() {
        // Fetches the item and sets up the screen from it. A status of -1 hides the page body and
        // marks the item as taken down. Status 0 branches on the data's type: 1 is paid with
        // points, 2 with cash. Other statuses change nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId + "");
        if (TextUtils.isEmpty(token)) {
            // A missing login is sent as token "0". The field keeps this value, which onClick
            // recognises as not logged in.
            token = "0";
        }
        params.put("token", token);
        HWOkHttpUtil.post("http://api.shop.example/" + ApiPaths.GOODS_DETAILS, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("appLog","商品详情："+response);
                loadingDialog.dismiss();
                Gson gson = new Gson();
                GoodsDetailsData bean = null;
                try {
                    bean = gson.fromJson(response, GoodsDetailsData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == -1) { // 商品已经下架了
                    scrollView.setVisibility(View.GONE);
                    exchangeButton.setText("商品已下架~");
                    rightToolbarView.setVisibility(View.INVISIBLE);
                    Toast.makeText(BaseApplinaction.context(), "商品已下架！", Toast.LENGTH_SHORT).show();
                } else {
                    if (bean.getStatus() == 0) {
                        // The thumbnail is stored as the "thumb" extra on this activity's own
                        // intent, where the share button later reads it. Before the response
                        // arrives, that extra is absent.
                        if (bean !=null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getThumbnail())) {
                            // 获取分享url
                            String thumbnail = bean.getData().getThumbnail();
                            getIntent().putExtra("thumb",thumbnail);
                        }

                        if (bean.getData().getType() == 1) {
                            isDiscountGoods = false;
                            //商品是需要积分进行兑换的
                            countdownSeconds = bean.getData().getTimes();
                            price = bean.getData().getPrice();  //商品价格，积分兑换需要此价格进行对比
                            // Not enough points disables the button. With enough points, a
                            // countdown of zero or less opens the button at once and a positive
                            // one starts the timer. Without enough points no countdown starts, so
                            // the button stays at "积分不足".
                            if (BaseApplinaction.num < price){
                                exchangeButton.setEnabled(false);
                                exchangeButton.setText("积分不足");
                            }

                            if (countdownSeconds <= 0) {
                                if (BaseApplinaction.num >= price){
                                    exchangeButton.setEnabled(true);
                                    exchangeButton.setText("立即兑换");
                                }
                            } else {

                                if (price <= BaseApplinaction.num){
                                    startCountdown();
                                }
                            }

                            // clothesModel is one comma-separated string, so "S,M,L" becomes three
                            // sizes. A string without a comma, such as "XL", becomes a single
                            // size.
                            if (bean.getData().getClothesModel() != null && bean.getData().getClothesModel().length() > 0) {
                                clothingLayout.setVisibility(View.VISIBLE);
                                hasClothingModel = true;
                                if (bean.getData().getClothesModel().indexOf(",") != -1) {
                                    // 兑换的商品返回码数
                                    clothingModels = bean.getData().getClothesModel().split(",");
                                }else{
                                    clothingModels = new String[1];
                                    clothingModels[0] = bean.getData().getClothesModel();
                                }
                                showClothingModels(clothingModels);
                            } else {
                                clothingLayout.setVisibility(View.GONE);
                            }

                            goodsNameView.setText(bean.getData().getTitle() != null ? bean.getData().getTitle().toString() : "物品");
                            titleView.setText(bean.getData().getGoodsName() != null ? bean.getData().getGoodsName().toString() : "物品");
                            // Shows the points price, or the fallback word when the price is zero
                            // or less.
                            goodsPriceView.setText(bean.getData().getPrice() > 0 ? bean.getData().getPrice() + "" : "物品");
                            // Images arrive as one string of URLs. initViewPager splits it and
                            // builds the pager, and it is only called when this field is present.
                            if (bean.getData().getImgUrl() != null) {
                                imgUrl = bean.getData().getImgUrl().toString();
                                initViewPager();
                            } else
                                imgUrl = "";

                            if (bean.getData().getDetails() != null) {
                                details = bean.getData().getDetails().toString();
                            }
                        } else if (bean.getData().getType() == 2) {
                            //商品是需要现金进行兑换的
                            isDiscountGoods = true;
                            // Cash items ignore the points balance: the button opens now, or when
                            // the countdown ends.
                            countdownSeconds = bean.getData().getTimes();
                            if (countdownSeconds <= 0) {
                                exchangeButton.setEnabled(true);
                                exchangeButton.setText("立即兑换");
                            } else {
                                startCountdown();
                            }

                            if (bean.getData().getClothesModel() != null && bean.getData().getClothesModel().length() > 0) {
                                clothingLayout.setVisibility(View.VISIBLE);
                                hasClothingModel = true;
                                if (bean.getData().getClothesModel().indexOf(",") != -1) {
                                    clothingModels = bean.getData().getClothesModel().split(",");
                                }else{
                                    clothingModels = new String[1];
                                    clothingModels[0] = bean.getData().getClothesModel();
                                }
                                showClothingModels(clothingModels);
                            } else {
                                clothingLayout.setVisibility(View.GONE);
                            }

                            goodsNameView.setText(bean.getData().getTitle() != null ? bean.getData().getTitle().toString() : "物品");
                            titleView.setText(bean.getData().getGoodsName() != null ? bean.getData().getGoodsName().toString() : "物品");
                            // Shows the discount price with two decimals via
                            // NumberUtils.keepPrecision. The unit switches to 元, with a currency
                            // icon to the left of the number.
                            goodsPriceView.setText(bean.getData().getDiscountPrice() > 0 ? NumberUtils.keepPrecision(bean.getData().getDiscountPrice(),2)+ "" : "物品");
                            goodsNumName.setText("元");
                            Drawable drawable = getResources().getDrawable(R.mipmap.monery_lf);
                            // A Drawable needs bounds before setCompoundDrawables will draw it;
                            // here it keeps its own minimum size.
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            goodsPriceView.setCompoundDrawables(drawable,null,null, null);
                            if (bean.getData().getImgUrl() != null) {
                                imgUrl = bean.getData().getImgUrl().toString();
                                initViewPager();
                            } else
                                imgUrl = "";

                            if (bean.getData().getDetails() != null) {
                                details = bean.getData().getDetails().toString();
                            }

                            // For coupon-eligible items the coupon tag is shown. When the screen
                            // came from a coupon ("pd"), it shows the price left after the coupon
                            // and strikes through the original price. For example, 59.9 minus 20
                            // shows 39.9, and an 80 coupon shows 0.00 rather than a negative
                            // amount.
                            if (bean.getData().getIsTickect() > 0){
                                ticketTag.setVisibility(View.VISIBLE);
                                if (sources.equals("pd")){
                                    double payMount = bean.getData().getDiscountPrice() - money;
                                    if (payMount > 0){
                                        ticketTag.setText(payMount+"");
                                    }else{
                                        ticketTag.setText("0.00");
                                    }
                                    ticketTag.setTextColor(getResources().getColor(R.color.default_bg));
                                    yuanLabel.setVisibility(View.VISIBLE);
                                    goodsPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    goodsNumName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                            }else{
                                ticketTag.setVisibility(View.GONE);
                                yuanLabel.setVisibility(View.GONE);
                            }

                        }
                        // In purchase mode the button is relabelled after the type branch, reading
                        // "下一步" when a coupon is applied. This also runs for type 1 items.
                        if (tag != null && tag.equals("tag")) {
                            exchangeButton.setText("立即购买");
                            if (sources.equals("pd")){
                                //优惠券直接抵扣优惠
                                exchangeButton.setText("下一步");
                            }
                        }
                    }

                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancels any earlier countdown task first, so a reload from onRestart does not leave two
     * tasks each taking a second off the count. The new task runs at once and then every 1000 ms
     * on the Timer's thread.
     */
    private void startCountdown() {
        //每次间隔1s用来更新时间
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The display is computed before the decrement, so the first tick shows the full
                // value received.
                updateCountdown();
                countdownSeconds--;
            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Splits countdownSeconds into days, hours, minutes and seconds, then posts to
     * countdownHandler. For 90061 s: 90061/86400 gives 1 day, the remainder 3661 gives 1 hour, and
     * the remaining 61 gives 1 minute and 1 second.
     */
    private void updateCountdown() {
        remainingDays = countdownSeconds / 86400;
        remainingHours = (countdownSeconds % 86400) / 3600;
        remainingMinutes = ((countdownSeconds % 86400) % 3600) / 60;
        remainingSeconds = ((countdownSeconds % 86400) % 3600) % 60;
        countdownHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * 初始化ViewPager
     *
     */
    private void initViewPager() {
        // Builds one stretched ImageView per URL in imgUrl, separated by ";", so "a.jpg;b.jpg"
        // gives two pages. It then wires up the pager and restarts the auto-scroll thread. If this
        // activity's context is no longer valid, it only shows a toast.
        if (BaseApplinaction.isValidContext(this)){
        System.out.println("GoodsDetailsActivity.initViewPager" + imgUrl);
            String[] result = imgUrl.split(";");

            ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
            List<View> views = new ArrayList<View>();
            ImageView imageView = null;
            for (int i = 0; i < result.length; i++) {
                imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Loading each URL into its view is left to the application object's display
                // helper.
                BaseApplinaction.context.display(imageView, result[i]);
                // Tapping an image opens the description, the same way the describe button does.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (details == null) {
                            Toast.makeText(BaseApplinaction.context(), "暂无详情", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDescrideActivity.class);
                        intent.putExtra("descride", details);
                        startActivity(intent);
                    }
                });
                views.add(imageView);
            }
            // pageDots is sized to the image count even when no dots are drawn, since
            // onPageSelected and autoScrollStep both use its length.
            pageDots = new ImageView[views.size()];

            if (views.size() > 1) {
                for (int i = 0; i < views.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each 15 by 15 px dot gets a 10 px left gap. The first dot starts as the
                    // large one, since the first page is shown first.
                    params.setMargins(10, 0, 0, 0);
                    dotView = new ImageView(this);
                    dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                    pageDots[i] = dotView;
                    if (i == 0) {
                        pageDots[i].setBackgroundResource(R.mipmap.goods_big); // 设置默认图片
                    } else {
                        pageDots[i].setBackgroundResource(R.mipmap.goods_small); // 设置默认图片
                    }
                    group.addView(pageDots[i], params);
                }
            }

            goodsPager.setAdapter(new ImagePagerAdapter(views));
            goodsPager.setOnPageChangeListener(new PageChangeListener());
            // A finger on the pager pauses auto-scroll, and lifting it or any other action resumes
            // it. Returning false leaves the event to the ViewPager, so swiping still works.
            goodsPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            autoScrollEnabled = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            autoScrollEnabled = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            autoScrollEnabled = true;
                            break;
                        default:
                            autoScrollEnabled = true;
                            break;
                    }
                    return false;
                }
            });
            scrollView.scrollTo(0, 0);
            // A reload calls this method again, so the previous loop is interrupted before a new
            // one starts.
            if (autoScrollThread != null) {
                autoScrollThread.interrupt();
            }
            // Each turn posts the current index to pageHandler, which turns the page on the main
            // thread. autoScrollStep then advances the index and sleeps five seconds. An interrupt
            // during the sleep restores the flag, so the while check ends the loop.
            autoScrollThread = new Thread(new Runnable() {
                public void run() {
                    while (!Thread.currentThread().isInterrupted()) {
                        if (autoScrollEnabled) {
                            pageHandler.sendEmptyMessage(currentPageIndex.get());
                            autoScrollStep();
                        }
                    }
                }
            });
            autoScrollThread.start();
        }else{
            Toast.makeText(BaseApplinaction.context(), "图片还在火速赶来的路上！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 自动播放下一张图片
     */
    private void autoScrollStep() {

        // Runs on the auto-scroll thread. Once the index passes the last dot's position it is
        // moved back by 4; with five images, index 4 increments to 5 and becomes 1.
        currentPageIndex.incrementAndGet();

        if (currentPageIndex.get() > (pageDots.length - 1)) {
            currentPageIndex.getAndAdd(-4);
        }
        try {
            // This sleep sets the auto-scroll period: the next index is posted about five seconds
            // after the previous one.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // 页面改变时更新指示器
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Ignored
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Ignored
        }

        @Override
        public void onPageSelected(int pos) {

            // Keeps the auto-scroll index in step with manual swipes, so the next automatic turn
            // continues from the page the user chose.
            currentPageIndex.getAndSet(pos);

            // The chosen dot gets the large image and every other dot the small one.
            for (int i = 0; i < pageDots.length; i++) {
                pageDots[pos].setBackgroundResource(R.mipmap.goods_big);
                if (pos != i) {
                    pageDots[i].setBackgroundResource(R.mipmap.goods_small);
                }
            }
        }
    }

    /**
     * 获取图片滚动处理者
     */
    private final Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // msg.what carries the page index from the auto-scroll thread, so the ViewPager is
            // only changed on the main thread.
            goodsPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * 配置图片加载适配器
     *
     */
    private final class ImagePagerAdapter extends PagerAdapter {

        /**
         * The page views are built once in initViewPager and reused; this adapter only attaches
         * and detaches them.
         */
        private List<View> views = null;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The view itself serves as the page key, which is why isViewFromObject compares by
            // identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the page shown is not restored when the activity is
            // recreated.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    // 处理分享结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One specific result code from the share flow opens ShareInnerDialog with the chosen
        // recipient and a type that defaults to 1.
        if (34657 == resultCode)
        {
            new ShareInnerDialog(this,data.getStringExtra("toChatUsername"),data.getIntExtra("type",1)).show();
        }
    }

    /**
     * 处理各控件的点击事件
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // Each branch below either finishes the screen, opens another screen with the extras it
        // needs, or records the chosen size.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:   // 分享
                // Records a share visit, then shares the item's exchange page using the "thumb"
                // image stored by loadGoodsDetail. Tag "tag" picks the coupon-themed title and
                // text.
                statUtils.UmengCustomStat(this,"Goods_Details_Share_Visits",statParams);
                if(tag != null && tag.equals("tag")){
                    // 这个是分享优惠券的
                    new UmengShare(GoodsDetailsActivity.this, UmengShare.ShareType.Exchange, Integer.parseInt(goodsId + ""), goodsId + "", getIntent().getStringExtra("thumb"))
                            .setTitle("优惠空前，种类多选，兑换券捞不完。")
                            .setContent("新增折扣专区，兑换券可抵扣商品价格哦~")
                            .setTargetUrl("http://m.shop.example/exchange/exchange.html?token=0&tag=3&goodsId="+String.valueOf(goodsId))
                            .setImage(new UMImage(GoodsDetailsActivity.this,getIntent().getStringExtra("thumb")))
                            .shareAction();
                }else{
                    new UmengShare(GoodsDetailsActivity.this, UmengShare.ShareType.Exchange, Integer.parseInt(goodsId + ""), goodsId + "", getIntent().getStringExtra("thumb"))
                            .setTitle("积分换大礼，分分是惊喜！")
                            .setContent("星河俱乐部大礼品，心动好礼轻松兑，约吗？")
                            .setTargetUrl("http://m.shop.example/exchange/exchange.html?token=0&tag=3&goodsId="+String.valueOf(goodsId))
                            .setImage(new UMImage(GoodsDetailsActivity.this,getIntent().getStringExtra("thumb")))
                            .shareAction();
                }

                break;
            case R.id.tv_ok:    // 跳转到商品兑换确认的界面
                // Redemption requires a login. The token is "0" after loadGoodsDetail ran without
                // one.
                if (TextUtils.isEmpty(token) || "0".equalsIgnoreCase(token)) {
                    Toast.makeText(GoodsDetailsActivity.this, "您还没有登录，请先登录再来购买此商品哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Cash items with a size list need a size first. With a coupon, where ticketId and
                // money are both positive, the coupon is bound and bindTicket's callback opens the
                // verify screen; otherwise GoodsVerifyTicketActivity opens directly. Both values
                // are only set in onCreate, where the same condition has already set sources to
                // "pd".
                if (isDiscountGoods) {
                    if (hasClothingModel && selectedSize <= 0) {
                        Toast.makeText(GoodsDetailsActivity.this, "请选择型号!", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        if (ticketId > 0 && money > 0){
                            bindTicket(goodsId,1);  //绑定优惠券
                            sources = "pd";
                            Log.e("appLog","进入了绑定优惠券的操作");
                        }else{    // 走通用流程
                            intent = new Intent(GoodsDetailsActivity.this, GoodsVerifyTicketActivity.class);
                            intent.putExtra("clothingCode", clothingCode);
                            intent.putExtra("goodsId", goodsId);
                            intent.putExtra("sources",sources);
                            intent.putExtra("surprise",getIntent().getBooleanExtra("surprise",false));
                            GoodsDetailsActivity.this.startActivity(intent);
                        }
                    }
                } else {    // 走通用流程
                    // Points items need a size first when they have sizes. They then go to
                    // GoodsVerifyActivity with the size, the points price as "money" and the
                    // incoming "num" extra.
                    if (hasClothingModel && selectedSize <= 0) {
                        Toast.makeText(GoodsDetailsActivity.this, "请选择型号!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent = new Intent(GoodsDetailsActivity.this, GoodsVerifyActivity.class);
                    intent.putExtra("clothingCode", clothingCode);
                    intent.putExtra("goodsId", goodsId);
                    // 传递商品兑换需要的价格，用来展示的
                    intent.putExtra("money",price);
                    intent.putExtra("num",getIntent().getIntExtra("num",0));
                    GoodsDetailsActivity.this.startActivity(intent);
                }
                break;
            case R.id.clothing_1:
                // Each size case stores its 1-based number, restyles the buttons and keeps the
                // button text as the size code to send.
                selectedSize = 1;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize1.getText().toString();
                break;
            case R.id.clothing_2:
                selectedSize = 2;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize2.getText().toString();
                break;
            case R.id.clothing_3:
                selectedSize = 3;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize3.getText().toString();
                break;
            case R.id.clothing_4:
                selectedSize = 4;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize4.getText().toString();
                break;
            case R.id.clothing_5:
                selectedSize = 5;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize5.getText().toString();
                break;
            case R.id.clothing_6:
                selectedSize = 6;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize6.getText().toString();
                break;
            case R.id.clothing_7:
                selectedSize = 7;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize7.getText().toString();
                break;
            case R.id.clothing_8:
                selectedSize = 8;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize8.getText().toString();
                break;
            case R.id.clothing_9:
                selectedSize = 9;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize9.getText().toString();
                break;
            case R.id.clothing_10:
                selectedSize = 10;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize10.getText().toString();
                break;
            case R.id.clothing_11:
                selectedSize = 11;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize11.getText().toString();
                break;
            case R.id.clothing_12:
                selectedSize = 12;
                updateSizeSelection(selectedSize);
                clothingCode = clothingSize12.getText().toString();
                break;
            case R.id.tv_goods_describe:
                // Without a description there is nothing to open, so only a toast is shown.
                if (details == null) {
                    Toast.makeText(BaseApplinaction.context(), "暂无详情", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(GoodsDetailsActivity.this, GoodsDescrideActivity.class);
                intent.putExtra("descride", details);
                startActivity(intent);
                break;
            case R.id.tv_goods_list:
                // Records a visit, then opens the full record screen with the item id and tag.
                statUtils.UmengCustomStat(this,"Goods_Details_Record_Visits",statParams);  // 用户点击兑换记录按钮的次数
                intent = new Intent(GoodsDetailsActivity.this, GoodsChangerActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("tag",tag);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        BaseApplinaction.addActivity(this);
        // The timer and the screen width are set before initViews, which uses the width for the
        // pager height and may lead to startCountdown.
        timer = new Timer();
        // 获得屏幕尺寸
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Intent extras must be read before initViews, because its requests use goodsId and its
        // labels use tag.
        money = getIntent().getIntExtra("money", -1);
        ticketId = getIntent().getIntExtra("ticketid", -1);
        if (ticketId > 0 && money > 0){ // 从优惠券启动
            sources = "pd";
        }
        tag = getIntent().getStringExtra("tag");
        goodsId = getIntent().getIntExtra("commId", -1);
        // Without a positive id, no views are bound and nothing is requested.
        if (goodsId > 0){
            initViews();
        }
        statParams.put("Source","Click");
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops any countdown task, and interrupting the auto-scroll thread
        // ends its loop, so neither keeps posting to the handlers after destroy.
        if (timer != null){
            timer.cancel();
        }
        if (autoScrollThread != null) {
            autoScrollThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking; it pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads both the item and its records, so the button state
        // and list reflect anything done on the screens it opened.
        loadGoodsDetail();
        loadExchangeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
