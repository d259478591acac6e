// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): sign-in through WeChat/QQ/Weibo.
// No platform app or sign-in server can be reached here: a sign-in or profile request completes with the account that
// was signed in on this device with signIn (a test or the start does that), else it reports an error to its listener;
// removing a sign-in forgets the account and completes. isInstall asks the package manager for the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static final java.util.Map<SHARE_MEDIA, java.util.Map<String, String>> accounts = new java.util.HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Signs the given account (the platform's fields, e.g. openid, unionid, name, iconurl) in on this device. */
    public static synchronized void signIn(SHARE_MEDIA platform, java.util.Map<String, String> account) {
        accounts.put(platform, account);
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        synchronized (UMShareAPI.class) {
            accounts.remove(platform);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
                }
            }
        });
    }

    /**
     * Empty here; in Umeng's SDK this hands the platform app's result to the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final java.util.Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = accounts.containsKey(platform) ? new java.util.HashMap<>(accounts.get(platform)) : null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && account != null) {
                    listener.onComplete(platform, action, account);
                } else if (listener != null) {
                    listener.onError(platform, action, new IllegalStateException(platform + " sign-in is not available"));
                }
            }
        });
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }
}
