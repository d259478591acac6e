/*
 * Presenter contract for the drafts list: refresh, page loading and deletion.
 */
package com.lannetix.weibo.mvp.presenter;

public interface DraftsPresent {
    void pullToRefreshData();

    void requestMoreData(int page);

    void deleteData(int id,int position);
}
