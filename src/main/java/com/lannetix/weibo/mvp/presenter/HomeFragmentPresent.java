package com.lannetix.weibo.mvp.presenter;

/**
 * Home界面中三个Tab的Presenter接口
 *
 */
public interface HomeFragmentPresent {
    /**
     * 下拉刷新
     * @param currentTab
     * @param type
     */
    void pullToRefreshData(int currentTab, String type);
    /**
     * 上拉加载
     * @param currentTab
     * @param idMic
     * @param type
     */
    void requestMoreData(int currentTab, int idMic, String type);
}
