/*
 * Shows the music files the download library has recorded. When the hosting activity's intent
 * carries a "bean" of type 2, it first queues that file for download. initViews configures the
 * downloader and then either builds a task and calls startDownload or goes straight to
 * loadLocalMusic. startDownload asks for storage permission, hands the task to the download
 * service and reloads the list once it starts. loadLocalMusic keeps records named with ".mp3" and
 * toggles the hint by whether any remain, and onDestroy disposes each listed item's subscription.
 */
package com.lannetix.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.adapter.DownloadAdapter;
import com.lannetix.entity.DownloadItem;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadBean;
import zlc.season.rxdownload2.entity.DownloadRecord;
import zlc.season.rxdownload2.function.Utils;

/**
 * 下载音乐界面
 */
public class MyMusicDownloadFragment extends Fragment {

    private PracticalRecyclerView recyclerView;
    private DownloadAdapter adapter;

    /**
     * Empty-list hint, visible when no music record is found and hidden otherwise.
     */
    private TextView hintView;

    private RxDownload downloader;
    /**
     * Set only when the intent requests a music download. startDownload reads it, so it must be
     * built before that call.
     */
    private DownloadBean task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_new, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        hintView = (TextView) view.findViewById(R.id.download_hint);
        recyclerView = (PracticalRecyclerView) view.findViewById(R.id.download_recycler);
        adapter = new DownloadAdapter();

        //文件存放到指定文件夹
        downloader = RxDownload
                .getInstance(getActivity())
                .defaultSavePath(PublicResource.FILE_PATH)
                .a(3)
                .b(1)
                .c(1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapterWithLoading(adapter);

        // The bean comes from the activity's intent, not from fragment arguments, so each time
        // this view is created under the same intent the download is requested again.
        HWDownLoadBean downloadBean = getActivity().getIntent().getParcelableExtra("bean");
        // Type 2 marks a music request. Any other type, or no bean at all, only lists existing
        // downloads.
        if (downloadBean != null && downloadBean.type == 2) {
            // The saved name gets ".mp3" appended. loadLocalMusic keeps only records whose getSaveName()
            // contains ".mp3", so this suffix is what makes the new download appear in the list.
            task = new DownloadBean.Builder(downloadBean.url)
                    .setSaveName(downloadBean.name + ".mp3")
                    .setExtra1(downloadBean.icon)
                    .setExtra2(downloadBean.name)
                    .build();

            startDownload();
        } else {
            loadLocalMusic();
        }
    }

    /**
     * A storage permission denial throws inside doOnNext. The subscription's error consumer
     * ignores it, so the download is not started.
     */
    private void startDownload() {
        // The permission result passes through doOnNext and then
        // downloader.transformService(task), which carries the task to the download service once
        // permission is granted.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(downloader.transformService(task))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The records are read again on start so the new ".mp3" entry appears in
                        // the list.
                        Toast.makeText(getActivity(), "下载开始", Toast.LENGTH_SHORT).show();
                        loadLocalMusic();
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 加载已经下载的音乐
     */
    private void loadLocalMusic() {
        RxDownload.getInstance(getActivity())
                .getTotalDownloadRecords()
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) {
                        List<DownloadItem> result = new ArrayList<>();
                        for (DownloadRecord record : records) {
                            DownloadItem item = new DownloadItem();
                            item.record = record;
                            // A plain substring test: "song.mp3" is kept, "clip.mp4" is dropped,
                            // and ".mp3" anywhere in the name counts.
                            if (item.record.getSaveName().contains(".mp3")) {
                                result.add(item);
                            }
                        }
                        return result;
                    }
                })
                .subscribe(new Consumer<List<DownloadItem>>() {
                    @Override
                    public void accept(List<DownloadItem> downloadItems) {
                        adapter.addAll(downloadItems);
                        // With zero matching records, such as before any download, the hint stays
                        // visible over the empty list.
                        if (downloadItems != null && downloadItems.size() > 0) {
                            hintView.setVisibility(View.GONE);
                        }else {
                            hintView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes each listed item's disposable to Utils.dispose when the fragment is destroyed,
        // ending the per-row subscriptions.
        for (DownloadItem item : adapter.getData()) {
            Utils.dispose(item.disposable);
        }
    }
}
