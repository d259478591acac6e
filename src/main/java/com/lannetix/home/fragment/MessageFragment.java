/*
 * Shows a two-tab message screen whose tabs are the two clickable rows, each with a label and an
 * indicator view. The chosen tab's label gets the highlight colour and its indicator becomes
 * visible, while the other tab is reset. Each tap also puts a new child fragment into the content
 * container. On creation the system-message child is loaded straight away.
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

public class MessageFragment extends Fragment implements View.OnClickListener {

	private LinearLayout ll_system;
	private LinearLayout ll_wudui;
	private TextView tv_system;
	private TextView tv_wudui;
	private View view_system;
	private View view_wudui;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	
		// Inflated with a null parent, so the view is not attached here; the framework attaches
		// the returned view itself.
		View view = inflater.inflate(R.layout.fragment_message, null);
		ll_system = (LinearLayout) view.findViewById(R.id.message_ll_system);
		ll_wudui = (LinearLayout) view.findViewById(R.id.message_ll_wudui);
		tv_system = (TextView) view.findViewById(R.id.message_tv_system);
		tv_wudui = (TextView) view.findViewById(R.id.message_tv_wudui);
		view_system = view.findViewById(R.id.message_view_system);
		view_wudui = view.findViewById(R.id.message_view_wudui);
		// Both rows share this fragment as listener, so onClick tells them apart by view id.
		ll_system.setOnClickListener(this);
		ll_wudui.setOnClickListener(this);
		// Tab colours and indicators are not set here, so on first display they keep whatever the
		// layout gives them.
		showFragment(new MessageSystemFragment());
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_ll_system:
			Log.i("AA", "系统消息");
			//当点击系统消息，更改tv和View的颜色
			tv_system.setTextColor(getResources().getColor(R.color.text_myattention));
			tv_wudui.setTextColor(getResources().getColor(R.color.textcolor_black));
			view_system.setVisibility(View.VISIBLE);
			view_wudui.setVisibility(View.INVISIBLE);
			
			// A new instance on every tap, so tapping the tab that is already active still
			// replaces the child and reloads its data.
			showFragment(new MessageSystemFragment());
			
			break;
		case R.id.message_ll_wudui:
			Log.i("AA", "舞队消息");
			//当点击舞队消息，更改tv和View的颜色
			tv_system.setTextColor(getResources().getColor(R.color.textcolor_black));
			tv_wudui.setTextColor(getResources().getColor(R.color.text_myattention));
			view_system.setVisibility(View.INVISIBLE);
			view_wudui.setVisibility(View.VISIBLE);
			
			showFragment(new MessageWuduiFragment());
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 显示不同的fragment
	 * @param fragment
	 */
	private void showFragment(Fragment fragment) {
		
		// The child manager ties the swapped fragments to this fragment's lifecycle rather than
		// the host activity's.
		FragmentManager manager = getChildFragmentManager();
		// Replace removes whatever is in the container first, so only one child exists at a time.
		// Nothing is added to the back stack, so Back does not return to the previous tab.
		manager.beginTransaction().replace(R.id.message_framelayout, fragment).commit();
		
	}
	
}
