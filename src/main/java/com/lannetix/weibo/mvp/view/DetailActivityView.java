/*
 * Callbacks a detail screen uses to fill its comment, praise and repost lists and to show loading,
 * error and footer states.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.bean.PraiseBean;

import java.util.List;

public interface DetailActivityView {
    /**
     * Each list update takes a boolean flag with the data; the praise and repost lists share the
     * PraiseBean.DataBean item type.
     */
    void updateCommentListView(List<CommentBean> data,boolean isfirst);
    void updatePraiseListView(List<PraiseBean.DataBean> data,boolean isfirst);
    void updateRepostListView(List<PraiseBean.DataBean> data,boolean isfirst);

    void showLoadingIcon();

    void hideLoadingIcon();

    void showNoNetWork(String error);

    void showErrorFooterView();

    void showEndFooterView();

    /**
     * Unlike sibling views, showing the loading footer takes an int type argument.
     */
    void showLoadFooterView(int type);
    void hideFooterView();
    void reFreshComment();
    void reFreshPraise();
}
