package com.ixdetec.bqmmsdk.bean;

/**
 * The keyword data of the emoticon server: the base url of its files, when it was updated, and
 * the keyword table as JSON text.
 */
public class KeywordPackage {
    /**
     * Plain strings as the server gives them.
     */
    private String baseUrl;
    private String update;
    /**
     * Kept as unparsed JSON text; the reader parses it.
     */
    private String dataList;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }
}
