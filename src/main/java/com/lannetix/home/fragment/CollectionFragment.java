/*
 * Shows a three-tab screen with the same pattern for video, school and pic. A tap on a row turns
 * only that label to the highlight color and shows only that indicator. It then replaces the
 * content of collection_framelayout with a new fragment for that tab. onCreateView loads the video
 * tab first. All three onClick cases depend on showFragment and on the fields set in onCreateView.
 */
package com.lannetix.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class CollectionFragment extends Fragment implements View.OnClickListener {

	/**
	 * There are three parallel sets of label, indicator and row. Each onClick case writes all
	 * three labels and all three indicators explicitly, so adding a tab means editing every case.
	 */
	private TextView tv_video;
	private TextView tv_school;
	private TextView tv_pic;
	private View view_video;
	private View view_school;
	private View view_pic;
	private LinearLayout ll_video;
	private LinearLayout ll_school;
	private LinearLayout ll_pic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_collection, null);

		ll_video = (LinearLayout) view.findViewById(R.id.collection_ll_video);
		ll_school = (LinearLayout) view.findViewById(R.id.collection_ll_school);
		ll_pic = (LinearLayout) view.findViewById(R.id.collection_ll_pic);
		tv_video = (TextView) view.findViewById(R.id.collection_tv_video);
		tv_school = (TextView) view.findViewById(R.id.collection_tv_school);
		tv_pic = (TextView) view.findViewById(R.id.collection_tv_pic);
		view_video = view.findViewById(R.id.collection_view_video);
		view_school = view.findViewById(R.id.collection_view_school);
		view_pic = view.findViewById(R.id.collection_view_pic);

		// Only these three rows send clicks to onClick, so its switch needs no other ids.
		ll_video.setOnClickListener(this);
		ll_school.setOnClickListener(this);
		ll_pic.setOnClickListener(this);
		
		// The video content is shown first, but no colors or visibilities are set here.
		showFragment(new CollectionVideoFragment());

		return view;
	}

	@Override
	public void onClick(View v) {
		// There is no default branch. Any other id leaves the labels, indicators and frame
		// unchanged.
		switch (v.getId()) {
		case R.id.collection_ll_video:
			Log.i("AA", "视频");
			tv_video.setTextColor(getResources().getColor(
					R.color.text_myattention));
			tv_school.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			tv_pic.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			view_video.setVisibility(View.VISIBLE);
			view_school.setVisibility(View.GONE);
			view_pic.setVisibility(View.GONE);

			showFragment(new CollectionVideoFragment());
			break;

		case R.id.collection_ll_school:
			Log.i("AA", "学苑");
			tv_video.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			tv_school.setTextColor(getResources().getColor(
					R.color.text_myattention));
			tv_pic.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			view_video.setVisibility(View.GONE);
			view_school.setVisibility(View.VISIBLE);
			view_pic.setVisibility(View.GONE);
			
			// Like the other cases, this builds a fresh fragment even when the school tab is
			// already selected.
			showFragment(new CollectionSchoolFragment());
			break;

		case R.id.collection_ll_pic:
			Log.i("AA", "秀场");
			tv_video.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			tv_school.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			tv_pic.setTextColor(getResources().getColor(R.color.text_myattention));
			view_video.setVisibility(View.GONE);
			view_school.setVisibility(View.GONE);
			view_pic.setVisibility(View.VISIBLE);
			
			showFragment(new CollectionPicFragment());
			break;

		}
	}

	/**
	 * Uses the child fragment manager, so the tab fragment belongs to this fragment's own view and
	 * lifecycle. commit schedules the replace to run later rather than at once.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fragmentManager = getChildFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.collection_framelayout, fragment).commit();

	}

}
