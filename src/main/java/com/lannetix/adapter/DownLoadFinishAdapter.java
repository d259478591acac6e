/*
 * Feeds a list view with finished downloads. Each row shows an item's image and name, a delete
 * label and the whole row as a tap target. Delete removes the record through the DownloadInfo
 * opened in the constructor, then sends the caller's Handler a message with arg1 set to 1; the
 * adapter's own list is left unchanged, so refreshing is up to that handler. Tapping the row asks
 * the system to open the file as video.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.data.DownloadInfo;
import com.lannetix.data.Info;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.copy.Image;
import com.lannetix.util.SdCardTool;

import java.io.File;
import java.util.List;

public class DownLoadFinishAdapter extends BaseAdapter {

	private Context context;
	private List<Info> list;
	private DownloadInfo downdb;
	private Handler handle;

	public DownLoadFinishAdapter(Context context, List<Info> list,
			Handler handle) {
		this.context = context;
		this.list = list;
		// One database helper per adapter, shared by every row's delete listener.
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
		// A recycled row is reused as is; its child views are looked up again on every call
		// because no holder is kept.
		if (convertView == null) {
			ll = (LinearLayout) View.inflate(context,
					R.layout.downfinish_item, null);
		} else {
			ll = (LinearLayout) convertView;
		}
		final String filename = list.get(position).getName();
		ImageView tv_con = (ImageView) ll.findViewById(R.id.tv_con);
		Image.img(list.get(position).getImg(), tv_con);
		TextView tv_tvname = (TextView) ll.findViewById(R.id.tv_tvname);
		tv_tvname.setText(list.get(position).getName());
		TextView tv_tvdel = (TextView) ll.findViewById(R.id.tv_tvdel);
		// Captured as final so the anonymous delete listener can still read it after getView
		// returns.
		final String path = list.get(position).getFile();
		tv_tvdel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downdb.delete(path);
				Message msg = new Message();
				msg.arg1 = 1;
				handle.sendMessage(msg);

			}
		});
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback joins the SD home directory and the item's name, independently of the
				// getFile value that deletion uses.
				String path = SdCardTool.getSDHomePath() + File.separator
				+ filename;
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "video/*");
		context.startActivity(intent);

			}
		});

		return ll;
	}
}
