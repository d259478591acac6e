/*
 * Holds update-check data: an int type, the update text, an MD5 string for the package, two
 * version codes and the package URL. All are mutable through plain accessors.
 */
package com.lannetix.entity;

public class AutoUpdateEntity {
    private int type;
    private String content;
    /**
     * Stored exactly as received, with no format or length check.
     */
    private String androidMd5;
    /**
     * Both version codes are Strings. Compared as text, "10" sorts before "9", so parse them to
     * numbers before comparing.
     */
    private String onlineVersionCode;
    private String appVersionCode;
    private String appUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAndroidMd5() {
        return androidMd5;
    }

    public void setAndroidMd5(String androidMd5) {
        this.androidMd5 = androidMd5;
    }

    public String getOnlineVersionCode() {
        return onlineVersionCode;
    }

    public void setOnlineVersionCode(String onlineVersionCode) {
        this.onlineVersionCode = onlineVersionCode;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

}
