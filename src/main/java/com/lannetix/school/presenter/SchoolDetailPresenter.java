/*
 * Drives a school detail screen. It fetches the school detail, then fetches one ad, and hands both
 * together to an AdListener. Calls run in a fixed chain: loadDetail parses the body and calls
 * loadAd, and only loadAd's callback calls onAdLoaded, even when the ad request fails. Collecting
 * and uncollecting post to the same endpoint with different type values, and they update the
 * entity and the icon only after the server returns Code "0". A successful comment post re-runs
 * loadDetail, so the screen refreshes through the same chain. The schoolId field can be replaced
 * with setSchoolId, and the loading dialog is created once and shared by loadDetail and
 * postComment.
 */
package com.lannetix.school.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.entity.SchoolPoster;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.callback.AdListener;
import com.lannetix.school.entity.SchoolAtlasEntity;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import io.vov.vitamio.utils.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolDetailPresenter {
    private Context context;
    private AdListener adListener;
    private String schoolId;
    /**
     * Created lazily by whichever of loadDetail or postComment runs first, and reused after that.
     */
    private LoadingDialog dialog;

    public SchoolDetailPresenter(Context context, AdListener listener, String schoolId) {
        this.context = context;
        this.schoolId = schoolId;
        this.adListener = listener;
    }

    /**
     * The result reaches AdListener only after loadAd completes, so the detail and the poster
     * arrive together.
     */
    public void loadDetail() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", schoolId);
        // The current token is read from the PublicResource singleton on every call, so a token
        // that changed since the last load is used.
        params.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.get("https://api.school.example/new-school/find-detail", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("学苑详情页", response);
                // The dialog is dismissed before parsing starts, so it does not stay open while
                // the ad request runs.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty body stops the chain here: loadAd is not called, and the listener
                // receives nothing.
                if (!StringUtils.isEmpty(response)) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    SchoolAtlasEntity atlasEntity = gson.fromJson(response, SchoolAtlasEntity.class);
                    loadAd(atlasEntity);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(context, "网络连接错误，请检查设置");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The icon is made unclickable for the length of the request, so repeated taps cannot send
     * duplicate requests. Every response and error path makes it clickable again.
     */
    public void collect(final SchoolAtlasEntity atlasEntity, final ImageView imageView) {
        imageView.setClickable(false);
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        // collect sends type "0" and cancelCollect sends type "1" to the same endpoint.
        params.put("type", "0");
        HWOkHttpUtil.post("https://api.school.example/school-collection/collection", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Local state and icon change only after the server accepts (Code "0").
                if ("0".equals(headers.get("Code"))) {
                    atlasEntity.setCollection(true);
                    imageView.setImageResource(R.mipmap.huang_collect);
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                imageView.setClickable(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                imageView.setClickable(true);
            }
        });
    }

    /**
     * Mirrors collect: the entity flag and the icon are changed back only on Code "0", and the
     * icon is made clickable again on every path.
     */
    public void cancelCollect(final SchoolAtlasEntity atlasEntity, final ImageView imageView) {
        imageView.setClickable(false);
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        params.put("type", "1");
        HWOkHttpUtil.post("https://api.school.example/school-collection/collection", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    atlasEntity.setCollection(false);
                    imageView.setImageResource(R.mipmap.bai_collect);
                    Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }

                imageView.setClickable(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The application context is used for this toast, unlike the other callbacks,
                // which use the presenter's context.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                imageView.setClickable(true);
            }
        });
    }

    /**
     * Only requests started after this call use the new id. Callbacks already in flight keep the
     * id they were sent with.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void postComment(String content, final int rId, int pid) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        params.put("rId", String.valueOf(rId));
        params.put("pId", String.valueOf(pid));
        params.put("content", content);
        HWOkHttpUtil.post("https://api.school.example/school-comment/comment", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                Log.e("发送评论 ", response);
                Log.e("发送评论 headers", code + "   " + DecodeUtil.getMessage(headers));

                // On success the detail is reloaded through loadDetail, so the new comment reaches
                // the screen through onAdLoaded and not through a separate callback.
                if ("0".equals(code)) {
                    loadDetail();
                }
                Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(context, "评论发表失败");
                dialog.dismiss();
            }
        });
    }

    /**
     * Only one ad entry is requested (limit 1). The listener is called exactly once on every path,
     * so the detail fetched by loadDetail always reaches the screen.
     */
    private void loadAd(final SchoolAtlasEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("adType", "3");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.school.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                // A non-"0" code or an empty body delivers the detail without a poster.
                SchoolPoster poster = null;
                if ("0".equals(code)) {
                    if (!StringUtils.isEmpty(response)) {
                        // The body is parsed with fastjson only when the code is "0" and the body
                        // is not empty. Otherwise the poster stays null.
                        poster = JSONObject.parseObject(response, SchoolPoster.class);
                    }
                }
                adListener.onAdLoaded(entity, poster);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                // A failed ad request still delivers the detail, with a null poster, so a network
                // error on the ad does not hide the school detail.
                adListener.onAdLoaded(entity, null);
            }
        });
    }
}
