/*
 * Shows a loading dialog owned by the hosting activity as soon as the view is created, then finds
 * the list view in the inflated collection-content layout.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 下载完成页面
 */
public class DownloadCompleteFragment extends Fragment {

	private ProgressDialog dialog;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout's root layout params are not resolved against the
		// container.
		View view = View.inflate(BaseApplinaction.context(), R.layout.fragment_collection_content, null);
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		// Set after show, so the visible dialog updates in place.
		dialog.setMessage("正在加载中...");
		
		listView = (ListView) view.findViewById(R.id.collection_content_listview);
		return view;
	}
}
