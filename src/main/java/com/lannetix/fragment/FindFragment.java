/*
 * Shows the discover screen as a four-column grid of entry tiles loaded from the server.
 * onCreateView builds the grid and starts the load; the reply fills findItems and the adapter,
 * then updateBottleCount writes the remaining bottle count into the bottle tile. A tap comes back
 * through onFindClick, which opens a screen chosen by the tile's name. The shared state is
 * findItems, which stays null until the first successful load.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.activity.CaptureActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.moments.MomentsActivity;
import com.lannetix.activity.music.MusicHomePageActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.adapter.FindAdapter2;
import com.lannetix.config.ContentUrls;
import com.lannetix.entivity.FindBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.activity.SchoolGuidanceActivity;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 发现
 */
public class FindFragment extends Fragment implements FindAdapter2.OnFindClickListener {

    /**
     * Grid, adapter and the last loaded tiles; findItems is null until a load succeeds.
     */
    private RecyclerView findRecycler;
    private FindAdapter2 findAdapter;
    private List<FindBean> findItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        findRecycler = (RecyclerView) view.findViewById(R.id.find_recycler);
        // Four tiles per row.
        findRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        findAdapter = new FindAdapter2(getActivity(), this);
        findRecycler.setAdapter(findAdapter);
        // Loads as soon as the view exists, so the grid starts empty and fills in when the reply
        // arrives.
        loadFindItems();
        return view;
    }

    private void loadFindItems() {
        // Success is read from the reply's "code" header, not from the body; on "0" the body is
        // parsed as a JSON array of FindBean.
        HWOkHttpUtil.get("https://newapi.example/" + ContentUrls.findClassListPath, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    findItems = JSONArray.parseArray(response, FindBean.class);
                    findAdapter.setItems(findItems);
                    // Runs after the adapter has the new list, so the bottle tile's count is
                    // written into the beans just added.
                    updateBottleCount();
                } else {
                    // Appending "" makes the argument a String whatever getMessage returns.
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 重新加载发现列表
     */
    public void refresh() {
        // Reloads the list from the server; the new reply replaces findItems and the adapter
        // contents.
        loadFindItems();
    }

    /**
     * 刷新漂流瓶今日剩余次数
     */
    public void updateBottleCount() {
        // Can be called before the first load finishes, so there is nothing to update yet.
        if (findItems == null) {
            return;
        }
        // Remaining equals total minus current, for example 5 - 2 = 3; a negative current shows 0
        // instead.
        int current = PreferenceManager.getInstance().getBottleCurrentCount();
        for (FindBean bean : findItems) {
            // The bottle tile is found by its server name, not by position, so order changes on
            // the server do not matter.
            if ("bottle".equals(bean.getName())) {
                bean.setMsgCount(current < 0 ? 0 : PreferenceManager.getInstance().getBottleTotalCount() - current);
            }
        }
        // Redraws every tile, since the changed position is not tracked.
        findAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFindClick(FindBean bean) {
        // A switch on a null String throws NullPointerException, so a missing name is turned into
        // "" and falls to default.
        String name = bean.getName() == null ? "" : bean.getName();
        switch (name) {
            case "show":
                startActivity(new Intent(getActivity(), MomentsActivity.class));
                break;
            case "school":
                SchoolGuidanceActivity.start(getActivity());
                break;
            case "music":
                startActivity(new Intent(getActivity(), MusicHomePageActivity.class));
                break;
            case "scan":
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case "shake":
                startActivity(new Intent(getActivity(), ShakeSensorActivity.class));
                break;
            case "bottle":
                startActivity(new Intent(getActivity(), DriftBottleActivity.class));
                break;
            case "mall":
                startActivity(new Intent(getActivity(), MallHomeActivity.class));
                break;
            case "weibo":
                startActivity(new Intent(getActivity(), WeiBoMainTabActivity.class));
                break;
            // Unknown names do nothing, so the server can add tiles before the client handles
            // them.
            default:
                break;
        }
    }
}
