/*
 * Shows a list of photographers fetched once when the screen is created. onCreate wires the back
 * button and calls loadPhotos, which posts the stored login token. On a status-0 response with
 * data, loadPhotos replaces photos and sets a new PhotographerAdapter; a network error shows a
 * toast, and any other outcome leaves the list as it was. onResume closes the screen when the
 * shared "isfinsh" preference equals "1", clearing it first so it triggers a single close.
 */
package com.lannetix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.adapter.PhotographerAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.PhotoData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PhotographerActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private TextView backButton;
    /**
     * Field initializers run when the object is constructed, before onCreate, and read the token
     * through the application context.
     */
    SharedPreferences loginPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", MODE_PRIVATE);
    String token = loginPrefs.getString("token", "");

    private List<PhotoData> photos;
    private PhotographerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photographer);
        listView= (ListView) findViewById(R.id.lv);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        BaseApplinaction.addActivity(this);
        backButton.setOnClickListener(this);
        photos=new ArrayList<>();
        loadPhotos();
    }

    private void loadPhotos() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.PHOTOGRAPHER_LIST, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                PhotoData photoInfo;
                // Malformed JSON is treated like a failed status, so nothing is shown.
                try{
                    photoInfo = gson.fromJson(response, PhotoData.class);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    photoInfo = null;
                }
                if (photoInfo != null && photoInfo.getStatus() == 0 && photoInfo.getData() != null) {
                    photos = photoInfo.getData();
                    adapter = new PhotographerAdapter(photos, PhotographerActivity.this);
                    listView.setAdapter(adapter);
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = BaseApplinaction.context().getSharedPreferences("Userlogin", MODE_PRIVATE);
        String isfinsh = pref.getString("isfinsh", "");
        // The flag is cleared and committed before finish so the close happens only once.
        if (isfinsh != null && isfinsh.equals("1")) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isfinsh", "");
            editor.commit();
            finish();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
     switch (v.getId()){
         case R.id.top_toolbar_left :
             finish();
             break;
     }
    }
}
