/*
 * Shows in-progress downloads and keeps them running. onCreate reads url, filename and tag from
 * the arguments. onCreateView then starts the task manager thread, enqueues a new download when
 * tag is "excute", loads the unfinished entries into a DownLoadAdapter, and re-enqueues each
 * listed entry the manager has no task for. The shared handler reloads the list on every message.
 * When tag is "notexcute" and an entry already has a task, a timer posts such messages until the
 * view is destroyed.
 */
package com.lannetix.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannetix.adapter.DownLoadAdapter;
import com.lannetix.data.DownloadInfo;
import com.lannetix.data.Info;
import com.lannetix.lannetix.R;
import com.lannetix.threadmanager.DownloadTaskManager;
import com.lannetix.threadmanager.DownloadTaskManagerThread;
import com.lannetix.threadmanager.PointDownloader;
import com.lannetix.util.SdCardTool;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyDownloadFragment extends Fragment implements View.OnClickListener{
	DownloadTaskManager downloadTaskMananger;
	private ListView list_down;
	private String url;
	private String filename;
	private String tag;
	private DownLoadAdapter downadapter;
	PointDownloader point;
	private DownloadInfo downinfo;
	List<Info> list;
	TimerTask task;
	Timer timer;
	private LinearLayout linear_downlist;
	private Boolean thread = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.down_fragment, null,false);
		downinfo = new DownloadInfo(getActivity());
		initwidget(view);  //初始化控件
		initdata();
		ifstart();
		return view;
	}

	public void initdata() {
		list = downinfo.querydo();
		// point is the downloader created in initwidget, or null when tag was not "excute".
		downadapter = new DownLoadAdapter(getActivity(), list,point,handler);
		list_down.setAdapter(downadapter);
		
	}
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			list = downinfo.querydo();
			downadapter = new DownLoadAdapter(getActivity(), list,point,handler);
			list_down.setAdapter(downadapter);
		};
	};
	
	
   public void initwidget(View view) {
	SdCardTool.CreatePath();
	list_down = (ListView) view.findViewById(R.id.list_down);
	downloadTaskMananger = DownloadTaskManager.getInstance();
	DownloadTaskManagerThread downloadTaskManagerThread = new DownloadTaskManagerThread();
	new Thread(downloadTaskManagerThread).start();
	if (("excute").equals(tag)) {
		// For filename "clip", the target is the SD home path plus the separator plus clip.mp4.
		point = new PointDownloader(getActivity(), filename+".mp4", url,
				SdCardTool.getSDHomePath()+File.separator+filename+".mp4",handler,0);
		downloadTaskMananger.addDownloadTask(point);
	}
   }

	public void onClick(View arg0) {
		
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry url, filename and tag before the view is built, since
		// initwidget and ifstart read them.
		Bundle bu = getArguments();
		url = bu.getString("url");
		filename = bu.getString("filename");
		tag = bu.getString("tag");
		
	}

	public void ifstart() {
		 
		if (list.size()!=0) {
			for (int i = 0; i < list.size(); i++) {
				// Looked up by entry name, so an entry that already has a task is not added twice.
				if (downloadTaskMananger.gettask(list.get(i).getName())==null) {
					point = new PointDownloader(getActivity(), list.get(i).getName(), list.get(i).getFile(),
							SdCardTool.getSDHomePath()+File.separator+list.get(i).getName(),handler,0);
					downloadTaskMananger.addDownloadTask(point);
				}else if (downloadTaskMananger.gettask(list.get(i).getName())!=null&&
						("notexcute").equals(tag)) {
					// Can run once per entry that has a task; startTimer cancels the previous task
					// first, so only one refresh task stays active.
					startTimer();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopTime();
	}
	public void startTimer()
	{
		// Cancels the earlier task so repeated calls do not stack refresh timers.
		if (timer!=null&&task!=null) {
			task.cancel();
		}
		if (list.size()!=0) {
			task = new MyTimerTask();
			 timer = new Timer();
			 // The first refresh comes after one second, then one every two seconds.
			 timer.schedule(task, 1000, 2000);
		}
	}
	public void stopTime()
	{
		 if (timer!=null&&task!=null) {
			task.cancel();
		}
	}
	
	class MyTimerTask extends TimerTask{
		public void run() {
			Message msg = new Message();
			// The handler never reads arg1; any message causes a reload.
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}

}
