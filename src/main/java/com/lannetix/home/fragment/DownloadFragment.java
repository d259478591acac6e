/*
 * Hosts two tabs, in-progress and completed downloads, above one child container. onCreateView
 * binds the header views, registers this fragment as the click handler for both tab layouts, and
 * loads the in-progress fragment first. Each click recolors the two labels, shows the chosen tab's
 * underline and swaps in a new child fragment through showFragment.
 */
package com.lannetix.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 下载
 */
public class DownloadFragment extends Fragment implements View.OnClickListener {

	private LinearLayout ll_is,ll_complete;
	private TextView tv_is,tv_complete;
	private View view_is,view_complete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_download, null);
		ll_is = (LinearLayout) view.findViewById(R.id.download_ll_is);
		ll_complete = (LinearLayout) view.findViewById(R.id.download_ll_complete);
		tv_is = (TextView) view.findViewById(R.id.download_tv_is);
		tv_complete = (TextView) view.findViewById(R.id.download_tv_complete);
		view_is = view.findViewById(R.id.download_view_is);
		view_complete = view.findViewById(R.id.download_view_complete);

		ll_is.setOnClickListener(this);
		ll_complete.setOnClickListener(this);
		// Opens on the in-progress list, the same content as the first case in onClick.
		showFragment(new DownloadIsFragment());
		return view;
	}
	/**
	 * 显示fragment
	 */
	private void showFragment(Fragment fragment) {
		// Uses the child manager so the tab fragments live inside this fragment and follow its
		// lifecycle.
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes whatever is in the container, so only one tab fragment exists at a time;
		// a new instance is created on each switch, so tab state is not kept.
		transaction.replace(R.id.download_framelayout,fragment).commit();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Only the two tab layouts are registered with this listener, so no other ids reach here.
		switch (v.getId()) {
		// 正在下载
		case R.id.download_ll_is:
			Log.i("AA", "正在下载");
			tv_is.setTextColor(getResources().getColor(R.color.text_myattention));
			tv_complete.setTextColor(getResources().getColor(R.color.textcolor_black));
			view_is.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden underline's space, so the header does
			// not shift when tabs change.
			view_complete.setVisibility(View.INVISIBLE);
			showFragment(new DownloadIsFragment());
			break;
			// 下载完成
		case R.id.download_ll_complete:
			Log.i("AA", "下载完成");
			tv_is.setTextColor(getResources().getColor(R.color.textcolor_black));
			tv_complete.setTextColor(getResources().getColor(R.color.text_myattention));
			view_is.setVisibility(View.INVISIBLE);
			view_complete.setVisibility(View.VISIBLE);
			showFragment(new DownloadCompleteFragment());
			break;
		}
	}
}
