/*
 * Shows a two-tab screen. Tapping either row turns its label to the highlight color, shows its
 * indicator view and hides the other one. It then swaps the matching child fragment into a frame.
 * Both the first display and every click go through showFragment, so one fragment fills the frame
 * at a time.
 */
package com.lannetix.home.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("ResourceAsColor")
public class AttentionFragment extends Fragment implements View.OnClickListener {

	/**
	 * Each tab has a row, a label and an indicator view, and the _wudui trio mirrors this one.
	 * onClick sets both trios on every tap.
	 */
	private LinearLayout ll_people;
	private TextView tv_people;
	private View view_people;
	private LinearLayout ll_wudui;
	private TextView tv_wudui;
	private View view_wudui;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_my_attention, null);
		/* 我关注的人 */
		ll_people = (LinearLayout) view.findViewById(R.id.myattention_ll_people);
		tv_people = (TextView) view.findViewById(R.id.myattention_tv_people);
		view_people = view.findViewById(R.id.myattention_view_people);
		/* 我关注的舞队 */
		ll_wudui = (LinearLayout) view.findViewById(R.id.myattention_ll_wudui);
		tv_wudui = (TextView) view.findViewById(R.id.myattention_tv_wudui);
		view_wudui = view.findViewById(R.id.myattention_view_wudui);

		ll_people.setOnClickListener(this);
		ll_wudui.setOnClickListener(this);

		// Loads the people tab's content at creation without setting label colors or indicators.
		showFragment(new AttentionPeoplrFragment());

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myattention_ll_people:
			Log.i("AA", "我关注的人");
			tv_people.setTextColor(getResources().getColor(
					R.color.text_myattention));
			tv_wudui.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			view_people.setVisibility(View.VISIBLE);
			view_wudui.setVisibility(View.GONE);

			// A new instance is built on every tap, even when this tab is already shown.
			showFragment(new AttentionPeoplrFragment());
			break;

		case R.id.myattention_ll_wudui:
			Log.i("AA", "我关注的舞队");
			tv_people.setTextColor(getResources().getColor(
					R.color.textcolor_black));
			tv_wudui.setTextColor(getResources().getColor(
					R.color.text_myattention));
			view_people.setVisibility(View.GONE);
			view_wudui.setVisibility(View.VISIBLE);

			showFragment(new AttentionWuduiFragment());
			break;

		default:
			break;
		}
	}

	/**
	 * replace detaches whatever occupies myattention_framelayout before adding the new fragment.
	 * The child manager keeps the fragment inside this fragment's view.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fragmentManager = getChildFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.myattention_framelayout, fragment).commit();

	}

}
