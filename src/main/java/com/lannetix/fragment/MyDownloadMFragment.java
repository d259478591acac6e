/*
 * Shows downloaded music built from the download tasks that MusicAdapter4 reports, and queues one
 * new download from the fragment arguments. onCreateView turns each task into a ContentBean row in
 * musicItems, registers the adapter with DownloadHelper and adds the download. When the
 * "isServiceRunning" argument is true, it also sends an intent with state 5 to the app's music
 * service. The fragment acts as the adapter's CloseListener, finishing its activity on code 55,
 * and it refreshes the adapter on resume and when shown again. updateEmptyView toggles the
 * LandingPageView the same way as in MyDownloadFragment.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.filedownloader.DownloadHelper;
import com.filedownloader.DownloadTask;
import com.lannetix.adapter.MusicAdapter4;
import com.lannetix.listener.CloseListener;
import com.lannetix.listener.AdapterEventListener;
import com.lannetix.entivity.MusicThreeData;
import com.lannetix.lannetix.R;
import com.lannetix.view.LandingPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载，音乐Fragment
 */
public class MyDownloadMFragment extends Fragment implements  CloseListener{
    private FragmentActivity activity;
    private MusicAdapter4 adapter;
    private View rootView;
    private LandingPageView emptyView;
    /**
     * This same list object is assigned to adapter.dataList, so rows added to it later appear in
     * the adapter.
     */
    private List<MusicThreeData.DataBean.ContentBean> musicItems = new ArrayList<>();
    private int currentPage = 1;
    private int selectedPosition = -1;
    public static ArrayList<Intent> pendingIntents = new ArrayList<>();
    /**
     * Tasks returned by adapter.getTasks() at view creation; musicItems rows match them by index.
     */
    List<DownloadTask> tasks;


    /**
     * 将dp转化为px
     * @param dp
     * @return
     */
    public int dpToPx(float dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;
        // Rounds to the nearest pixel, truncating toward zero: -10 dp at density 2.0 gives -19.5,
        // which becomes -19.
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * 更新emptyView状态
     */
    public void updateEmptyView() {
        // The empty view is removed first in both branches, so it is never added twice; when shown
        // it goes in at index 0, beneath the root's other children.
        if (adapter != null && adapter.getCount() > 0) {
            System.out.println("MyDownloadFragment.update");
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) rootView).removeView(emptyView);
        } else {
            ((ViewGroup) rootView).removeView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            ((ViewGroup)rootView).addView(emptyView,0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, dpToPx(-10), 0, 0);
            }
        }
    }

    @Override
    public void onCloseRequested(int code) {
        // Only code 55 is handled, and other codes do nothing; getActivity() is null once the
        // fragment is detached, so finish is skipped then.
        switch (code) {
            case 55:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }

    }

    public MyDownloadMFragment() {

    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download, null, false);
        ListView listView = (ListView)rootView.findViewById(R.id.lvDownloadFileList);
        emptyView = new LandingPageView(getActivity());
        // Both event callbacks are empty; this fragment is passed twice after the listener.
        adapter = new MusicAdapter4(getActivity(), 2, new AdapterEventListener() {
            @Override
            public void onEvent(int code) {
            }

            @Override
            public void onEvent() {

            }
        }, this, this);
        // Sharing the reference before the loop lets the rows built below reach the adapter
        // without another assignment.
        adapter.dataList = musicItems;
        listView.setAdapter(adapter);
        // 将下载任务转换为列表数据源
        tasks = adapter.getTasks();
        MusicThreeData.DataBean.ContentBean contentBean;
        // Rows are rebuilt from the tasks on every view creation.
        musicItems.clear();
        for (int x = 0; x < tasks.size(); x++) {
            contentBean = new MusicThreeData.DataBean.ContentBean();// 初始化数据容器数据源
            contentBean.setArtistUser(tasks.get(x).getUploader());
            contentBean.setName(tasks.get(x).getName());
            contentBean.setVideoUrl(tasks.get(x).getUrl());
            // A null or empty dmId becomes -1; otherwise it is parsed as an int, so "12" gives 12
            // and a non-numeric value throws NumberFormatException.
            if (tasks.get(x).getDmId() != null && !tasks.get(x).getDmId().equals("")) {
                contentBean.setDmId(Integer.parseInt(tasks.get(x).getDmId()));
            } else {
                contentBean.setDmId(-1);
            }
            musicItems.add(contentBean);
        }
        // Paired with unregisterAdapter in onDestroy; here it is registered after musicItems is
        // filled.
        DownloadHelper.registerAdapter(adapter);


        String url = getArguments().getString("url");
        String name = getArguments().getString("name");
        String uploader = getArguments().getString("uploader");
        String icon = getArguments().getString("icon");

        List<String> urls = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> uploaders = new ArrayList<>();
        List<String> icons = new ArrayList<>();

        urls.add(url);
        names.add(name);
        uploaders.add(uploader);
        icons.add(icon);
        // The four lists are aligned by index and hold one entry each, so one download is queued
        // per view creation.
        DownloadHelper.addDownloads(urls, names, uploaders, icons);

        // 音乐服务在运行时，向其发送state为5的指令
        if (getArguments().getBoolean("isServiceRunning", false)) {
            // Sent only when the argument is true; setPackage keeps the intent inside this app's
            // package.
            Intent i = new Intent();
            i.setAction("com.lannetix.service.MusicService");
            // The service gets state 5 and isbyvalue false as extras.
            i.putExtra("state", 5);
            i.putExtra("isbyvalue", false);
            i.setPackage(getActivity().getPackageName());
            getActivity().startService(i);
        }
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters the adapter; DownloadHelper.release() is not called here.
        DownloadHelper.unregisterAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding does nothing.
        if (!hidden) {
            if (adapter != null) {
                adapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refresh();
        }
    }


}
