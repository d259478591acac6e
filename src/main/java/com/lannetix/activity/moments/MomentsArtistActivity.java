/*
 * Lists photographer or background entries fetched from the server in a ListView. onCreate binds
 * the views, sets an empty list and starts loadArtists. The response is parsed as a JSON array of
 * PhotoData, and a new adapter is built from it. The screen closes itself on resume when the
 * shared "isfinsh" preference is "1", and after a non-cancelled result from request 111 it passes
 * 889 up to its caller.
 */
package com.lannetix.activity.moments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.adapter.PhotographerAdapter;
import com.lannetix.entivity.PhotoData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MomentsArtistActivity extends BaseActivity implements View.OnClickListener{
    private List<PhotoData> photoList;

    private PhotographerAdapter artistAdapter;

    /**
     * 照片列表
     */
    private ListView artistListView;

    /**
     * Read once when the activity object is constructed, before onCreate runs.
     */
    String   token= PublicResource.getInstance().getToken();
    /**
     * 左上角文本
     */
    private TextView leftToolbarText;

    /**
     * 加载摄影师资料数据
     */
    private void loadArtists() {
       // Only the first page of 10 rows is requested, and no later pages are fetched.
       Map<String,String> params=new HashMap<>();
        params.put("page","1");
        params.put("rows","10");
       HWOkHttpUtil.get( "https://newapi.dance-app.example/ShowBackGroudClass/findShowBackGroudClass", params, new StringCallback() {
           public void handleResponse(String response, int id, Headers headers) {
               // The parsed list replaces the empty list from onCreate, and a fresh adapter is set
               // on each response.
               photoList=JSONArray.parseArray(response,PhotoData.class);
               artistAdapter=new PhotographerAdapter(photoList,MomentsArtistActivity.this);
               artistListView.setAdapter(artistAdapter);
           }

           @Override
           public void onError(Call call, Exception e, int id) {
               // A network failure only shows a toast, so the list stays empty.
               Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
           }

           @Override
           public void onResponse(Object response, int id, Headers headers) {
               // The callback delivers the body as an Object, and it is cast to String before
               // parsing.
               handleResponse((String) response, id, headers);
           }
       });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a non-cancelled return from request 111, this
        // screen passes 889 up and closes.
        if (resultCode == RESULT_CANCELED) {
        } else {
            if (requestCode == 111) {
                this.setResult(889);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                //返回键事件
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photographer);

        artistListView = (ListView) findViewById(R.id.lv);
        leftToolbarText = (TextView) findViewById(R.id.top_toolbar_left);
        BaseApplinaction.addActivity(this);
        leftToolbarText.setOnClickListener(this);
        // Gives the list a non-null value until the network response replaces it.
        photoList = new ArrayList<>();

        //加载摄影师资料
        loadArtists();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "isfinsh" key in the "Userlogin" preferences acts as a one-shot signal to close this
        // screen.
        SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        String isfinsh = preferences.getString("isfinsh", "");
        if (isfinsh != null && isfinsh.equals("1")) {
            // The flag is cleared before finishing, so a single "1" closes only one resumed
            // instance.
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("isfinsh", "");
            edit.commit();
            finish();
        }
    }


}
