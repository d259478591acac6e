/*
 * Bundles two result lists, one of Searchdance and one of TuijiaData from the
 * com.lannetix.entivity package, and keeps the same list objects the caller passes in; toString
 * prints both.
 */
package com.lannetix.entity;

import com.lannetix.entivity.TuijiaData;

import java.util.List;

/**
 * 搜索
 *
 */
public class SearchData {
	private List<Searchdance> dance;
	private List<TuijiaData> video;
	public SearchData(List<Searchdance> dance,List<TuijiaData> video){
		this.dance=dance;
		this.video=video;
	}
	public List<Searchdance> getDance() {
		return dance;
	}
	public void setDance(List<Searchdance> dance) {
		this.dance = dance;
	}
	public List<TuijiaData> getVideo() {
		return video;
	}
	public void setVideo(List<TuijiaData> video) {
		this.video = video;
	}
	@Override
	public String toString() {
		return "SearchData [dance=" + dance + ", video=" + video + "]";
	}
	
}
