/*
 * Process-wide singleton that holds a FIFO queue of PointDownloader tasks and a name-to-task map.
 * Every method is synchronized on the instance, which is also the monitor for wait and notifyAll.
 * Callers add tasks, DownloadTaskManagerThread blocks in getDownloadTask, and each task calls
 * finish when it ends, which removes its name.
 */
package com.lannetix.threadmanager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 下载任务队列：按名称登记任务，DownloadTaskManagerThread 依次取出执行
 */
public class DownloadTaskManager {
	private static DownloadTaskManager downloadTaskMananger;
	private LinkedList<PointDownloader> downloadTasks = new LinkedList<PointDownloader>();
	private Map<String, PointDownloader> taskMap = new HashMap<String, PointDownloader>();

	private DownloadTaskManager() {
	}

	public static synchronized DownloadTaskManager getInstance() {
		if (downloadTaskMananger == null) {
			downloadTaskMananger = new DownloadTaskManager();
		}
		return downloadTaskMananger;
	}

	public synchronized void addDownloadTask(PointDownloader downloadTask) {
		// A name still in taskMap, whether queued or running, is ignored, so a name has at most
		// one task until finish removes it.
		if (taskMap.containsKey(downloadTask.getName())) {
			return;
		}
		taskMap.put(downloadTask.getName(), downloadTask);
		downloadTasks.addLast(downloadTask);
		// Wakes the consumer waiting in getDownloadTask.
		notifyAll();
	}

	public synchronized PointDownloader gettask(String name) {
		return taskMap.get(name);
	}

	/** 取出下一个任务，队列为空时等待 */
	synchronized PointDownloader getDownloadTask() throws InterruptedException {
		while (downloadTasks.isEmpty()) {
			wait();
		}
		return downloadTasks.removeFirst();
	}

	/** 任务结束（完成或失败）后注销，之后可再次添加 */
	synchronized void finish(PointDownloader downloadTask) {
		taskMap.remove(downloadTask.getName());
	}
}
