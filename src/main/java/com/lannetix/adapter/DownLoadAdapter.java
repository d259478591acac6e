/*
 * Shows download entries with a cover image, name, progress bar, percentage and a delete control.
 * Deleting removes the entry from the DownloadInfo store by its file path and then sends a message
 * to the supplied Handler. Reloading the list is left to that handler; the adapter only reads its
 * list.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannetix.data.DownloadInfo;
import com.lannetix.data.Info;
import com.lannetix.imgLoder.Image;
import com.lannetix.lannetix.R;
import com.lannetix.threadmanager.PointDownloader;

import java.util.List;

/**
 * 正在下载的列表：名称、进度，删除后通知 handler 刷新
 */
public class DownLoadAdapter extends BaseAdapter {

	private Context context;
	private List<Info> list;
	private DownloadInfo downdb;
	private Handler handle;

	public DownLoadAdapter(Context context, List<Info> list, PointDownloader point, Handler handle) {
		this.context = context;
		this.list = list;
		// Creates its own DownloadInfo from the context, and the delete calls below go through it.
		downdb = new DownloadInfo(context);
		this.handle = handle;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context, R.layout.down_item, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		// getProgress feeds both the bar and the label, so a value of 45 shows as a bar at 45 and
		// the text 45%.
		Info info = list.get(position);
		Image.img(info.getImg(), (ImageView) ll.findViewById(R.id.tv_con));
		((TextView) ll.findViewById(R.id.tv_tvname)).setText(info.getName());
		((ProgressBar) ll.findViewById(R.id.down_item_bar)).setProgress(info.getProgress());
		((TextView) ll.findViewById(R.id.down_item_progress)).setText(info.getProgress() + "%");
		// Captured as final so the listener set on this bind deletes this row's file.
		final String path = info.getFile();
		ll.findViewById(R.id.tv_tvdel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downdb.delete(path);
				// The message carries only arg1 = 1, with other fields left at their defaults;
				// what it triggers depends on the Handler.
				Message msg = new Message();
				msg.arg1 = 1;
				handle.sendMessage(msg);
			}
		});
		return ll;
	}
}
