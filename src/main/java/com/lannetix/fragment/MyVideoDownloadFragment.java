/*
 * Shows the video files the download library has recorded. When the hosting activity's intent
 * carries a "bean" of type 1, it first queues that file for download. initViews configures the
 * downloader and then either builds a ".mp4" task and calls startDownload or goes straight to
 * loadLocalVideos. startDownload requests storage permission, submits the task, reloads the list
 * on start and shows a failure toast on any error. loadLocalVideos fills the adapter and toggles
 * the hint, and onDestroy disposes each listed item's subscription.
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

import com.lannetix.adapter.DownloadListAdapter;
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
 * 下载视频
 */
public class MyVideoDownloadFragment extends Fragment {

    private PracticalRecyclerView recyclerView;
    private DownloadListAdapter adapter;

    /**
     * Empty-list hint, visible when no video record is found and hidden otherwise.
     */
    private TextView hintView;

    private RxDownload downloader;
    /**
     * Built only for a type-1 bean. startDownload depends on it being set first.
     */
    private DownloadBean task;
    /**
     * Read from the activity's intent in initViews and kept as a field.
     */
    private HWDownLoadBean downloadBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_new, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        hintView = (TextView) view.findViewById(R.id.download_hint);
        recyclerView = (PracticalRecyclerView) view.findViewById(R.id.download_recycler);
        adapter = new DownloadListAdapter();

        // Uses the same save folder, PublicResource.FILE_PATH, as the music screen.
        downloader = RxDownload
                .getInstance(getActivity())
                .defaultSavePath(PublicResource.FILE_PATH)//文件存放到指定文件夹
                .a(3)
                .b(1)
                .c(1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapterWithLoading(adapter);

        // Comes from the activity's intent rather than fragment arguments, so recreating this view
        // under the same intent requests the download again.
        downloadBean = getActivity().getIntent().getParcelableExtra("bean");

        // Type 1 marks a video request. Type 2 belongs to the music screen and, like a missing
        // bean, only lists existing videos here.
        if (downloadBean != null && downloadBean.type == 1) {
                // ".mp4" is appended to the name so loadLocalVideos will match this record. The
                // icon and name travel with the task as extra fields.
                task = new DownloadBean.Builder(downloadBean.url)
                        .setSaveName(downloadBean.name + ".mp4")
                        .setExtra1(downloadBean.icon)
                        .setExtra2(downloadBean.name)
                        .build();

            startDownload();
        } else {
            loadLocalVideos();
        }
    }

    /**
     * A denied permission ends the chain with an exception, and the error consumer reports it
     * to the user.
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
                        // The records are read again on start so the new ".mp4" entry appears in
                        // the list.
                        Toast.makeText(getActivity(), "下载开始", Toast.LENGTH_SHORT).show();
                        loadLocalVideos();
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The same toast covers every failure, download errors and permission
                        // denial alike, and the throwable itself is not shown.
                        Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 加载已经下载的视频
     */
    private void loadLocalVideos() {
        // Reads every download record and keeps those whose getSaveName() contains ".mp4", which leaves out
        // the music files saved to the same folder.
        RxDownload.getInstance(getActivity())
                .getTotalDownloadRecords()
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) {
                        List<DownloadItem> result = new ArrayList<>();
                        for (DownloadRecord record : records) {
                            DownloadItem item = new DownloadItem();
                            item.record = record;
                            // Example: "dance.mp4" passes and "song.mp3" does not. A name holding
                            // ".mp4" anywhere passes.
                            if (item.record.getSaveName().contains(".mp4")) {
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
                        // With zero matching records the hint stays visible over the empty list.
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
