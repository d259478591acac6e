/*
 * Pairs a commId string with a thumb string; each getter returns exactly what its setter stored,
 * or null until set.
 */
package com.lannetix.entivity;

public class GotoGoodsDetailEntity {
    private String commId;
    private String thumb;

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
