/*
 * Holds one image entry: its link, position, detail text, a long topTime and an int state. All
 * values are set at once through the constructor, and each can then be read or replaced on its
 * own; toString prints every field on one line.
 */
package com.lannetix.entivity;

public class AutoimgData {
    private int id;
    /**
     * 图片链接
     */
    private String imgUrl;
    private int position;

    /**
     * 点击后打开一个网页链接
     */
    private String url;
    /**
     * 广告详情
     */
    private String advDetail;
    /**
     * A long with no unit stated here; the class stores and prints it without conversion.
     */
    private long topTime;
    /**
     * 状态 0 1
     */
    private int state;

    /**
     * This is the only constructor, so Java adds no no-arg one and every instance needs all seven
     * values. url and advDetail are adjacent Strings, so passing them reversed compiles and stores
     * each value in the other's field.
     */
    public AutoimgData(int id, String imgUrl, int position, String url,
                       String advDetail, long topTime, int state) {
        super();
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

    public long getTopTime() {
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

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AutoimgData [id=" + id + ", imgUrl=" + imgUrl + ", position="
                + position + ", url=" + url + ", advDetail=" + advDetail
                + ", topTime=" + topTime + ", state=" + state + "]";
    }

}
