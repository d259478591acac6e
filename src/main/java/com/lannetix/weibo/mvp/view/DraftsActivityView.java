/*
 * Callbacks a drafts screen uses to show, page through and remove DraftsBean.DataBean items,
 * including loading and footer states.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.DraftsBean;

import java.util.List;

public interface DraftsActivityView {
    void showLoadingIcon();

    void hideLoadingIcon();

    void updateListview(List<DraftsBean.DataBean> data);

    void showLoadFooterView();

    void hideFooterView();

    void showErrorFooterView();

    void showEndFooterView();

    void addMoreListView(List<DraftsBean.DataBean> data);

    /**
     * Removes a single entry by its position in the list.
     */
    void deleteData(int position);
}
