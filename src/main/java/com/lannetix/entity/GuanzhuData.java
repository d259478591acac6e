/*
 * Pairs one NearbymyDance with one GuanzhudanceList, both set through the constructor or the
 * setters and printed by toString; NearbyData has the same shape with a different list type.
 */
package com.lannetix.entity;

/**
 * 附近舞队 关注Data
 *
 */
public class GuanzhuData {
	private NearbymyDance myDance;
	private GuanzhudanceList danceList;
	public GuanzhuData(NearbymyDance myDance,GuanzhudanceList danceList){
		this.myDance=myDance;
		this.danceList=danceList;
	}
	public NearbymyDance getMyDance() {
		return myDance;
	}
	public void setMyDance(NearbymyDance myDance) {
		this.myDance = myDance;
	}
	public GuanzhudanceList getDanceList() {
		return danceList;
	}
	public void setDanceList(GuanzhudanceList danceList) {
		this.danceList = danceList;
	}
	@Override
	public String toString() {
		return "GuanzhuData [myDance=" + myDance + ", danceList=" + danceList
				+ "]";
	}
	
}
