/*
 * Pairs one NearbymyDance with one NearbydanceList, stored as given by the constructor or the
 * setters and printed by toString; GuanzhuData has the same shape with a GuanzhudanceList.
 */
package com.lannetix.entity;

/**
 * 附近舞队Data
 *
 */
public class NearbyData {
	private NearbymyDance myDance;
	private NearbydanceList danceList;
	public NearbyData(NearbymyDance myDance,NearbydanceList danceList){
		this.myDance=myDance;
		this.danceList=danceList;
	}
	public NearbymyDance getMyDance() {
		return myDance;
	}
	public void setMyDance(NearbymyDance myDance) {
		this.myDance = myDance;
	}
	public NearbydanceList getDanceList() {
		return danceList;
	}
	public void setDanceList(NearbydanceList danceList) {
		this.danceList = danceList;
	}
	@Override
	public String toString() {
		return "NearbyData [myDance=" + myDance + ", danceList=" + danceList
				+ "]";
	}
	
}
