/*
 * Runnable that resumes a download. It looks up the url in DownloadInfo, creating a row at
 * startSize if none exists, or else taking the stored current size as the offset. It asks for the
 * rest with an HTTP Range header, writes into localfile from that offset, and on each change of
 * whole percent stores progress and size and sends the percent to handler in arg1. The finally
 * block always releases the file and the response and calls finish, so the name can be queued
 * again.
 */
package com.lannetix.threadmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lannetix.data.DownloadInfo;
import com.lannetix.data.Info;
import com.lannetix.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 断点下载：把 url 下载到 localfile，已下载大小和进度记在下载表（DownloadInfo），
 * 再次开始时从记下的大小续传；进度每变一次给 handler 发一条消息
 */
public class PointDownloader implements Runnable {
	private Context context;
	private String name;
	private String url;
	private String localfile;
	private Handler handler;
	private int startSize;

	public PointDownloader(Context context, String name, String url, String localfile, Handler handler, int startSize) {
		this.context = context;
		this.name = name;
		this.url = url;
		this.localfile = localfile;
		this.handler = handler;
		this.startSize = startSize;
	}

	public String getName() {
		return name;
	}

	@Override
	public void run() {
		DownloadInfo downinfo = new DownloadInfo(context);
		int size = startSize;
		if (downinfo.query(url) == null) {
			Info info = new Info();
			info.setName(name);
			info.setImg("");
			info.setFile(url);
			info.setSize(size);
			info.setProgress(0);
			downinfo.insert(info);
		} else {
			size = downinfo.getcurrentsize(url);
		}
		Response response = null;
		RandomAccessFile out = null;
		try {
			Request request = new Request.Builder().url(url).header("Range", "bytes=" + size + "-").build();
			response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
			if (!response.isSuccessful()) {
				// A non-2xx reply ends the run without touching the record; finally still calls
				// finish.
				return;
			}
			// A success code other than 206 means the server ignored Range and sent the whole
			// file, so writing restarts at offset 0.
			if (response.code() != 206) {
				size = 0;
			}
			long length = response.body().contentLength();
			// The total is known only when the body length is known: resuming at 1000 bytes with
			// 9000 left gives 10000. With an unknown length, progress stays 0 until the end.
			long total = length < 0 ? -1 : size + length;
			File file = new File(localfile);
			out = new RandomAccessFile(file, "rw");
			// setLength cuts off any bytes past the offset, so stale data from an earlier attempt
			// does not remain beyond the new bytes.
			out.setLength(size);
			out.seek(size);
			InputStream in = response.body().byteStream();
			byte[] buffer = new byte[4096];
			int progress = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				size += len;
				// Scaled to 99, so 100 is sent only after the stream ends: 9900 of 10000 bytes
				// gives 9900*99/10000 = 98. The long multiply keeps large sizes from overflowing
				// int.
				int now = total > 0 ? (int) (size * 99L / total) : 0;
				// The database write and the message happen only when the percent changes, not on
				// every 4 KB buffer.
				if (now != progress) {
					progress = now;
					downinfo.update(url, progress, size);
					send(progress);
				}
			}
			downinfo.update(url, 100, size);
			send(100);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (response != null) {
				response.close();
			}
			DownloadTaskManager.getInstance().finish(this);
		}
	}

	/**
	 * what is left at its default 0; only arg1 carries data.
	 */
	private void send(int progress) {
		Message msg = handler.obtainMessage();
		msg.arg1 = progress;
		handler.sendMessage(msg);
	}
}
