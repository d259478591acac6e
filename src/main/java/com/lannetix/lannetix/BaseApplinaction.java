/*
 * Sets up the app process in onCreate, in a fixed order: MultiDex, storing itself in the static
 * context, Vitamio, the HTTP client, the device-info map, social login keys, Baidu map, crash
 * reporting, the greenDAO database, analytics, image loading, then DemoHelper and BQMM. Static
 * fields are shared app-wide state: flags, the mobileInfoMap of request header values, and
 * activity lists that screens join and that exitAllActivity or exitSvActivity later finish
 * together. Registered as its own ActivityLifecycleCallbacks, it tracks the most recently created
 * activity. It also hands out the DAO session and database, and wraps Glide for loading into an
 * ImageView.
 */
package com.lannetix.lannetix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.b.a.b.a;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.lannetix.greendao.DaoMaster;
import com.lannetix.greendao.DaoSession;
import com.lannetix.greendao.MySQLiteOpenHelper;
import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.utils.DeviceIdUtils;
import com.lannetix.utils.NetWorkUtils;
import com.lannetix.utils.StringUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.microquation.linkedme.android.LinkedME;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import io.vov.vitamio.Vitamio;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplinaction extends android.app.Application implements Application.ActivityLifecycleCallbacks {
    public static int num = 0;
    /**
     * Set on activity creation, not on resume, so it is the latest created activity, which need
     * not be the visible one.
     */
    private Activity topActivity;
    public final String PREF_USERNAME="username";
    private MySQLiteOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Null until onCreate assigns it.
     */
    public static BaseApplinaction context;
    public static boolean isNeedUpdatePicture;
    public static boolean isForgetPass;
    public static boolean isValidToken;
    public static boolean isSMClick;
    public static boolean isPLAT, isPUSH;
    public static int recentImageId = -1;
    public static int showMessageNum = -1;
    /**
     * Each list keeps a strong reference to every added activity until the matching exit method
     * clears it.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    public static List<Activity> svActivityList = new LinkedList<Activity>();
    public static List<Activity> videoList = new LinkedList<>();
    public static HashMap<String, String> mediaFileMap = new HashMap<>();
    public static Context applicationContext;
    public static Bundle innerShareExtras;
    /**
     * Filled once by putMobileInfo during onCreate, so Date-Time holds the startup time.
     */
    public static HashMap<String, String> mobileInfoMap = new HashMap<String, String>();

   public static boolean CONVER_ORDER_WHETHER_FRESH = false;
   public static String currentUserNick = "";


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDexInstall();
    }

    public static Application context() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isNeedUpdatePicture = false;
        MultiDexInstall();
        // Has to come before OkHttpInit, putMobileInfo and UmengAnalyticsInit, because they read
        // the static context directly or through context().
        context = this;
        VitamioInit();
        OkHttpInit();
        putMobileInfo();
        OpenIdOAuthInit();

        BaiduMapInit();

        CrashHandlerInit();

        initBuglyAndHotFix();

        setDatabase();
        UmengAnalyticsInit();
        initImageLoader(getApplicationContext());

       BQMMInit();

        registerActivityLifecycleCallbacks(this);
        LinkedME.getInstance(this);
        LinkedME.getInstance().setImmediate(false);
    }

    private void initBuglyAndHotFix() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * The process name is checked first: DemoHelper is initialised only when it matches the
     * package name or cannot be found. BQMM configuration from manifest meta-data and the creation
     * of two external storage directories run in every process. A missing package only prints a
     * stack trace.
     */
    private void BQMMInit() {
        String processName = getAppName(android.os.Process.myPid());
        if (processName == null || processName.equalsIgnoreCase(getPackageName())) {
            MultiDex.install(this);
            applicationContext = this;
            DemoHelper.getInstance().init(applicationContext);



        }

        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;
            BQMM.getInstance().initConfig(this, metaData.getString("bqmm_app_id"), metaData.getString("bqmm_app_secret"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // mkdirs builds any missing parent directories under the external storage root.
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/lannetix/image");
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        File qrCodeFile = new File(Environment.getExternalStorageDirectory() + "/lannetix/qrcode");
        if (!qrCodeFile.exists()) {
            qrCodeFile.mkdirs();
        }
    }

    private void UmengAnalyticsInit() {
        String channel = a.a(this);
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", channel, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(config);
    }

    private void MultiDexInstall() {
        MultiDex.install(this);
    }

    private void VitamioInit() {
        Vitamio.initialize(this);
    }

    /**
     * Connect and read timeouts are both 10 000 ms. The client is handed to OkHttpUtils together
     * with the static context.
     */
    private void OkHttpInit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient, context);
    }

    private void OpenIdOAuthInit() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
    }

    private void BaiduMapInit() {
        SDKInitializer.initialize(getApplicationContext());
    }

    private void QiNiuStreamInit() {

    }

    private void CrashHandlerInit() {
    }

    /**
     * Builds the header values used for requests. token and Message-ID start empty, and the
     * carrier and network codes are ints turned into strings by concatenation.
     */
    private void putMobileInfo() {
        String version = getAppVersionName();
        DeviceIdUtils deviceIdUtils = DeviceIdUtils.getInstance(this);
        mobileInfoMap.put("token", "");
        mobileInfoMap.put("Message-ID", "");
        mobileInfoMap.put("Date-Time", "" + System.currentTimeMillis());
        mobileInfoMap.put("Terminal", "2");
        mobileInfoMap.put("Version", version);
        mobileInfoMap.put("IMEI", deviceIdUtils.getDeviceId());
        mobileInfoMap.put("UA", android.os.Build.MODEL);
        mobileInfoMap.put("Network-Oper", "" + getOperatorName());
        mobileInfoMap.put("Network-Status", "" + getNetType());
        mobileInfoMap.put("sysVersion", android.os.Build.VERSION.RELEASE);
    }

    /**
     * Opens the database "lannetix" through MySQLiteOpenHelper and keeps one writable handle and a
     * single DaoSession, which getDaoSession and getDb return.
     */
    private void setDatabase() {
        mHelper = new MySQLiteOpenHelper(this, "lannetix", null);
        new DaoMaster(mHelper.getWritableDatabase());
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Uses the same loading avatar as both the placeholder and the error image, and loads the
     * image as a bitmap with the application-wide context.
     */
    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url)
                .asBitmap()
                .error(R.mipmap.def_loading_avatar)
                .placeholder(R.mipmap.def_loading_avatar)
                .into(imageView);
    }

    public void display(ImageView imageView, String url, int errorResourceId, int loadingResourceId) {
        // A resource id of 0 picks a default. For example, an error id of 0 gives def_avatar and a
        // loading id of 0 gives def_loading_avatar, while any non-zero id is used as given.
        int mErrorResourceId = errorResourceId == 0 ? R.mipmap.def_avatar : errorResourceId;
        int mLoadingResourceId = loadingResourceId == 0 ? R.mipmap.def_loading_avatar : loadingResourceId;
        Glide.with(context).load(url)
                .asBitmap()
                .error(mErrorResourceId)
                .placeholder(mLoadingResourceId)
                .into(imageView);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns the list size after the add, so the third registration returns 3. The same activity
     * can be added more than once.
     */
    public static int addActivity(Activity av) {
        activityList.add(av);
        return activityList.size();
    }

    public static int addSVActivity(Activity av) {
        svActivityList.add(av);
        return svActivityList.size();
    }

    public static int addVideoActivity(Activity av) {
        videoList.add(av);
        return videoList.size();
    }

    /**
     * Finishes each non-null entry that is not already finishing, then clears the list. For
     * example, [A, null, B finishing, C] finishes A and C and returns 2. An exception is only
     * logged, and the count reached so far is returned, possibly with the list left uncleared.
     */
    public static int exitAllActivity() {
        int count = 0;
        try {
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i) != null) {
                    if (!activityList.get(i).isFinishing()) {
                        activityList.get(i).finish();
                        count++;
                    }
                }
            }
            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Follows the same rules as exitAllActivity, applied to svActivityList.
     */
    public static int exitSvActivity() {
        int count = 0;
        try {
            for (int i = 0; i < svActivityList.size(); i++) {
                if (svActivityList.get(i) != null) {
                    if (!svActivityList.get(i).isFinishing()) {
                        svActivityList.get(i).finish();
                        count++;
                    }
                }
            }
            svActivityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void initImageLoader(Context context) {
        // Memory cache 20 MB, disk cache 200 MB, thread priority 3, newest task loaded first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        // The memory cache keeps only one decoded size per image URI.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.memoryCacheSize(20 * 1024 * 1024);
        config.diskCacheSize(200 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // topActivity is cleared only when the tracked activity itself is destroyed. It then stays
        // null until the next activity is created, even if other activities are still alive.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    // Maps the network type from NetWorkUtils to the code sent in the request headers.
    private int getNetType() {
        int nCode = 0;
        int nType = NetWorkUtils.getNetworkType(this);
        // For example, a network type of 0 gives code 1, a type of 1 gives 2, and any other value
        // gives 0.
        switch (nType) {
            case 0:
                nCode = 1;
                break;
            case 1:
                nCode = 2;
                break;
            default:
                nCode = 0;
        }
        return nCode;
    }

    // Maps the SIM operator code to a carrier index; 4 means unknown.
    private int getOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // A null operator, or any string other than the four listed, falls through to 4. "46000"
        // and "46002" both map to 1.
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")) {
                return 1;
            } else if (operator.equals("46001")) {
                return 2;
            } else if (operator.equals("46003")) {
                return 3;
            }
        }
        return 4;
    }

    /**
     * Returns false for a null context, for any context that is not an Activity, such as the
     * application, and for an activity that is finishing.
     */
    public static boolean isValidContext(Context c) {
        return c != null && c instanceof Activity && !((Activity) c).isFinishing();
    }


    /**
     * Reads versionName for the fixed package name through context(), so it needs onCreate to have
     * set context. A lookup failure or an empty name yields an empty string.
     */
    private String getAppVersionName() {
        String version = "";
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo("com.lannetix.lannetix", 0);
            version = info.versionName;
            if (StringUtils.isEmpty(version)) {
                version = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Scans the running app processes for the given pid and returns that process's name, or null
     * when no process matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
