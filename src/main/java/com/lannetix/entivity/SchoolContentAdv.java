/*
 * Plain data holder for one advertisement entry: an id, an image link, a position, a target link,
 * detail text, a top-time string and a state code. SchoolContentDataA groups a list of these.
 */
package com.lannetix.entivity;

	public class SchoolContentAdv {
	private int id;
	private String imgUrl;
	private int position;
	private String url;
	private String advDetail;
	private String topTime;
	private int state;

    /**
     * Leaves the ints at 0 and the strings at null until setters fill them in.
     */
    public SchoolContentAdv() {
    }

    /**
     * Argument order matters: id, imgUrl, position, url, advDetail, topTime, state. Swapping
     * imgUrl and url still compiles because both are String.
     */
    public SchoolContentAdv(int id, String imgUrl, int position, String url, String advDetail, String topTime, int state) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.position = position;
        this.url = url;
        this.advDetail = advDetail;
        this.topTime = topTime;
        this.state = state;
    }

    public String getAdvDetail() {
        return advDetail;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public String getTopTime() {
        return topTime;
    }

    public String getUrl() {
        return url;
    }

    public void setAdvDetail(String advDetail) {
        this.advDetail = advDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Null strings print as the word null, so a fresh entry renders as id=0, imgUrl=null and
        // so on.
        return "SchoolContentAdv [id=" + id + ", imgUrl=" + imgUrl + ", position=" + position + ", url=" + url + ", advDetail=" + advDetail + ", topTime=" + topTime + ", state=" + state + "]";
    }
}
