package com.lannetix.weibo.mvp.presenter;

/**
 * 个人中心界面的Presenter
 *
 */
public interface PersonalHomePresent {
    /**
     * 下拉刷新
     * @param flag
     */
    void pullToRefreshData(int flag);
    /**
     * 上拉加载
     * @param lastId
     * @param flag
     */
    void requestMoreData(int lastId, int flag);
    /**
     * 修改备注
     * @param userId
     * @param beRemarksName
     */
    void modifyRemarks(int userId,String beRemarksName);
}
