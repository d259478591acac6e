/*
 * Runs a first-use screen where the user picks content categories from a three-column grid before
 * moving on to the school home screen. loadCategories fetches the category list as JSON. It keeps
 * both the raw text and the parsed list, and splits the entries into id-0 ones (pre-marked with
 * type 1) and selectable ones. The click handler has two ways forward. One checks that at least
 * one selectable entry is marked. The other marks every entry. Both send the serialized list to
 * SchoolHomeActivity under "find_all_json" and then close this screen.
 */
package com.lannetix.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.adapter.GuidanceAdapter;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.school.browser.SchoolPrefs;
import com.lannetix.school.entity.SchoolGuiEntity;
import com.lannetix.utils.Bind;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class SchoolGuidanceActivity extends SchoolBaseActivity implements View.OnClickListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.iv_in)
    ImageView ivIn;
    @Bind(R.id.iv_findish)
    ImageView ivFindish;
    @Bind(R.id.iv_mask)
    ImageView ivMask;
    @Bind(R.id.text_in)
    TextView textIn;
    /**
     * Parsed response, or null until a response arrives; both enter buttons do nothing while it is
     * null.
     */
    private List<SchoolGuiEntity> guiList;
    /**
     * Raw response text; the enter handlers replace it with the re-serialized list before passing
     * it on.
     */
    private String findAllJson;
    /**
     * Entries with a non-zero id; it holds the same objects as guiList, so a type set on one is
     * seen through the other.
     */
    private List<SchoolGuiEntity> filterList;
    /**
     * True until the mask is first tapped; the first tap only swaps the image, and the second tap
     * hides it.
     */
    private boolean maskStatus=true;

    /**
     * Chooses the target from the stored "explore_title_selected" value: with no value it opens
     * this guidance screen, otherwise the home screen. SchoolHomeActivity writes that key once
     * channels are shown, so later launches skip guidance.
     */
    public static void start(Context context) {

        Intent intent=new Intent();
        String explore_title = SchoolPrefs.getString2("explore_title_selected", context);
        if (explore_title==null) {

            intent.setClass(context,SchoolGuidanceActivity.class);
        } else{
            intent.setClass(context, SchoolHomeActivity.class);
        }
        context.startActivity(intent);
    }
    public void loadCategories() {



        String url = "https://newapi.app.example/new-school/tab/find-all";
        HWOkHttpUtil.get( url, null, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {

                Log.e("学苑分类", response.toString());
                findAllJson = response;
                guiList = JSON.parseArray(findAllJson, SchoolGuiEntity.class);
                filterList = new ArrayList<>();

                // Id-0 entries are forced to type 1 and kept out of filterList, so they are never
                // offered for selection but stay in guiList.
                for (SchoolGuiEntity entity : guiList) {
                    if (entity.getId()==0) {
                        entity.setType(1);
                    } else {
                        filterList.add(entity);
                    }

                }

                GuidanceAdapter adapter = new GuidanceAdapter(getApplication(), filterList, guiList);
                recyclerView.setAdapter(adapter);


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown on failure; guiList stays null, so the enter buttons
                // remain inert until a later load succeeds.
                ToastUtil.show(getApplicationContext(), "加载失败，请检查网络后重试", 0);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {



        // Three columns per row for the category grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));

        ivIn.setOnClickListener(this);
        tvIn.setOnClickListener(this);
        ivFindish.setOnClickListener(this);
        ivMask.setOnClickListener(this);
        textIn.setOnClickListener(this);
        loadCategories();

        // The mask shows only while "is_fist_gui" is unset or false; saving true right after means
        // it appears on the first visit alone.
        ivMask.setVisibility(SchoolPrefs.getBoolean2("is_fist_gui",this)? View.GONE:View.VISIBLE);
        SchoolPrefs.saveBoolean("is_fist_gui",this,true);

    }
    @Bind(R.id.tv_in)
    TextView tvIn;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_mask:
                ivMask.setImageResource(R.mipmap.schoolgui2);
                if (!maskStatus) {
                    ivMask.setVisibility(View.GONE);
                }
                maskStatus=false;

                break;

            case R.id.iv_findish:
                finish();
                break;
            case R.id.iv_in:
            case R.id.text_in:

                if (guiList!=null) {
                    // Re-parses the raw JSON into fresh objects and sets every entry to type 1, so
                    // this path forwards all categories as chosen regardless of what was picked.
                    List<SchoolGuiEntity> schoolGuiEntities = JSONArray.parseArray(findAllJson, SchoolGuiEntity.class);

                    for (SchoolGuiEntity paralleListEntity : schoolGuiEntities) {
                        paralleListEntity.setType(1);
                    }
                    findAllJson = new Gson().toJson(schoolGuiEntities);
                    startActivity(new Intent(SchoolGuidanceActivity.this, SchoolHomeActivity.class)
                            .putExtra("find_all_json", findAllJson));

                    finish();
                }
                break;
            // Proceeds only if some selectable entry has type 1; guiList is then serialized, so
            // the id-0 entries travel with the chosen ones.
            case R.id.tv_in:
                if (guiList != null) {
                    boolean hasItemChecked = false;

                    for (SchoolGuiEntity schoolGuiEntity : filterList) {
                        if (schoolGuiEntity.getType() == 1) {
                            hasItemChecked = true;
                            break;
                        }
                    }

                    if (!hasItemChecked) {
                        ToastUtil.show(getApplicationContext(), "请选择喜欢的内容", 0);
                    } else {
                        findAllJson = new Gson().toJson(guiList);
                        startActivity(new Intent(SchoolGuidanceActivity.this, SchoolHomeActivity.class)
                                .putExtra("find_all_json", findAllJson));

                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public int setContentId() {
        return R.layout.activity_choolguidance;
    }

    @Override
    public View setContentView(AppContextHolder layoutHelper) {
        return null;
    }
}
