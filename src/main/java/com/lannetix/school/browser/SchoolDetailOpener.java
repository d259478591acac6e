/*
 * Opens the right detail screen for a school id. The sid and the current token go to the
 * find-detail endpoint, and the JSON reply is parsed into SchoolAtlasEntity. Its isAtlas value
 * chooses SchoolAtlasActivity or SchoolDataActivity, and either one is started with the sid as the
 * "sid" extra. A loading dialog is shown only when the context is an Activity, and it is dismissed
 * on both error and response.
 */
package com.lannetix.school.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.activity.SchoolAtlasActivity;
import com.lannetix.school.activity.SchoolDataActivity;
import com.lannetix.school.entity.SchoolAtlasEntity;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import io.vov.vitamio.utils.Log;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolDetailOpener {

    public static void openSchoolDetail(final Context context, final String sid) {
        Log.e("sid",sid);
        // An empty sid returns at once, with no dialog and no request.
        if (!StringUtils.isEmpty(sid)) {
            LoadingDialog dialog = null;
            if (context instanceof Activity) {
                dialog = new LoadingDialog(context);
                dialog.show();
            }
            final HashMap<String, String> params = new HashMap<>();
            params.put("sid",sid);
            params.put("token", PublicResource.getInstance().getToken());
            // The anonymous callback can only capture final locals, and dialog is assigned inside
            // a branch, so this final copy is what the callback uses.
            final LoadingDialog finalDialog = dialog;
            HWOkHttpUtil.get("https://api.school.example/new-school/find-detail", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showShortToast(context, "网络连接错误，请检查设置");
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                }

                public void handleResponse(String response, int id, Headers headers) {
                    Log.e("学苑详情页", response);
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                    // An empty reply closes the dialog but opens no screen and shows no message.
                    if (!StringUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        SchoolAtlasEntity entity = gson.fromJson(response, SchoolAtlasEntity.class);
                        boolean isAtLas = entity.isAtlas();
                        if (isAtLas) {
                            // When the context is not an Activity, such as the application
                            // context, Android requires FLAG_ACTIVITY_NEW_TASK to start an
                            // activity, so it is added only then.
                            context.startActivity(new Intent().setClass(context, SchoolAtlasActivity.class).putExtra("sid",sid)
                                    .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            context.startActivity(new Intent(context, SchoolDataActivity.class).putExtra("sid",sid)
                                    .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }
    }
}
