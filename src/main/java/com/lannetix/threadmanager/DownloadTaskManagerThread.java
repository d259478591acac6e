/*
 * Consumer loop that takes tasks one by one from DownloadTaskManager, blocking while the queue is
 * empty, and hands them to a pool of three threads, so at most three downloads run at once.
 */
package com.lannetix.threadmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从 DownloadTaskManager 取出下载任务交给线程池执行
 */
public class DownloadTaskManagerThread implements Runnable {
	private static final int POOL_SIZE = 3;
	private DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
	private ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);

	@Override
	public void run() {
		try {
			while (true) {
				pool.execute(downloadTaskManager.getDownloadTask());
			}
		} catch (InterruptedException e) {
			// An interrupt during the wait ends the loop; shutdown still runs the tasks already
			// submitted but accepts no new ones.
			pool.shutdown();
		}
	}
}
