/*
 * Shows the video download list and queues one new download built from the fragment arguments
 * "url", "name", "uploader" and "icon". onCreateView creates a VideoDownloadListAdapter, registers
 * it with DownloadHelper and passes the single download to DownloadHelper.addDownloads. onDestroy
 * releases DownloadHelper and unregisters the adapter. The adapter is refreshed on resume and
 * whenever the fragment is shown again, and updateEmptyView moves a LandingPageView in or out of
 * the root view according to the adapter's row count.
 */
package com.lannetix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.filedownloader.DownloadHelper;
import com.lannetix.adapter.VideoDownloadListAdapter;
import com.lannetix.lannetix.R;
import com.lannetix.view.LandingPageView;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadFragment extends Fragment {
    private Activity activity;
    private VideoDownloadListAdapter adapter;
    private View rootView;
    private LandingPageView emptyView;

    public int dpToPx(float dp) { //将dp转化为px
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;
        // Rounds to the nearest pixel, truncating toward zero: 10 dp at density 2.0 gives 20.5,
        // which becomes 20, while -10 dp gives -19.5, which becomes -19.
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * In both branches the empty view is removed first, so it is never added twice; when shown it
     * goes in at index 0, beneath the root's other children.
     */
    public void updateEmptyView() {
        if (adapter != null && adapter.getCount() > 0) {
            System.out.println("MyDownloadFragment.update");
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) rootView).removeView(emptyView);
        } else {
            ((ViewGroup) rootView).removeView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            ((ViewGroup)rootView).addView(emptyView,0);
            // The -10 dp top margin (for example -19 px at density 2.0) is applied only when the
            // view has layout params after being added.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, dpToPx(-10), 0, 0);
            }
        }
    }

    public MyDownloadFragment() {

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
        // Built with 1, where the music download fragment passes 2, and with this fragment as its
        // last argument.
        adapter = new VideoDownloadListAdapter(getActivity(), 1, this);
        listView.setAdapter(adapter);

        // Paired with unregisterAdapter in onDestroy.
        DownloadHelper.registerAdapter(adapter);

        // Arguments must be set before this runs; each value may be null and is put in the lists
        // unchanged.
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

        // The four lists are aligned by index and hold one entry each, so every view creation
        // queues exactly one download.
        DownloadHelper.addDownloads(urls, names, uploaders, icons);

        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // DownloadHelper is released before the adapter is unregistered.
        DownloadHelper.release();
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
