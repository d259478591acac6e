/*
 * Lists completed downloads in a ListView. onCreateView creates the DownloadInfo store, binds the
 * list view, then loads the finished entries into a DownLoadFinishAdapter. The adapter is given
 * the fragment's handler, and any message sent to that handler re-queries the finished entries and
 * installs a fresh adapter, so the list shows changes the adapter reports.
 */
package com.lannetix.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannetix.adapter.DownLoadFinishAdapter;
import com.lannetix.data.DownloadInfo;
import com.lannetix.data.Info;
import com.lannetix.lannetix.R;
import com.lannetix.threadmanager.DownloadTaskManager;
import com.lannetix.util.SdCardTool;

import java.util.List;

public class MyAlreadyFrament extends Fragment implements View.OnClickListener{
	DownloadTaskManager downloadTaskMananger;
	private ListView list_down;
	private String url;
	private String filename;
	private String tag;
	private DownLoadFinishAdapter downadapter;
	private DownloadInfo downinfo;
	List<Info> list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.down_fragment, null, false);
		// Must exist before initdata, which queries it for the finished entries.
		downinfo = new DownloadInfo(getActivity());
		// Runs before initdata so list_down is already set when the adapter is attached.
		initwidget(view);
		initdata();
		return view;
	}

	public void initdata() {
		list = downinfo.queryfinish();
		downadapter = new DownLoadFinishAdapter(getActivity(), list,handle);
		list_down.setAdapter(downadapter);
		
	}
	Handler handle = new Handler(){
		// Ignores the message contents; every message triggers a full reload of the finished list.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			list = downinfo.queryfinish();
			downadapter = new DownLoadFinishAdapter(getActivity(), list,handle);
			list_down.setAdapter(downadapter);
		};
	};
	
	
   public void initwidget(View view) {
	SdCardTool.CreatePath();
	list_down = (ListView) view.findViewById(R.id.list_down);
   }

	public void onClick(View arg0) {
		
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
