/*
 * Mutable holder for one download row, filled and read through plain getters and setters that do
 * no checks.
 */
package com.lannetix.data;

/**
 * 一条下载记录（表 xiazai 的一行）：名称、图片、下载地址、已下载大小和进度
 */
public class Info {
	private String name;
	private String img;
	private String file;
	/**
	 * size and progress are plain ints that read 0 until set, so a value above Integer.MAX_VALUE
	 * cannot be held.
	 */
	private int size;
	private int progress;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
