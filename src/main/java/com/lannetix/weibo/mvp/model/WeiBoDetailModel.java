/*
 * Defines the data operations of one microblog's detail screen: refreshing the post, paging its
 * comments, praises and reposts, and actions such as collecting, deleting, commenting and
 * praising. Each list has a first-load method and a NextPage method that takes a page number, and
 * each uses its own callback, which keeps data, errors and the end of the data apart. One-shot
 * actions report only success or an error message through OnRequestListener.
 */
package com.lannetix.weibo.mvp.model;

import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;

public interface WeiBoDetailModel {
    interface OnRefreshDetail{
        void onDataFinish(WeiBoBean.MicroblogListBean blogs);

        void onError(String msg);
    }

    interface OnCommentCallBack{
        void onDataFinish(List<CommentBean> beanList);
        void onError(String msg);
        void noMoreDate();
    }

    interface OnPraiseCallBack{

        void onDataFinish(List<PraiseBean.DataBean> beanList);
        void onError(String msg);
        void noMoreDate();

    }

    interface OnRepostCallBack{

        /**
         * Repost results arrive as PraiseBean.DataBean, the same element type used for praises.
         */
        void onDataFinish(List<PraiseBean.DataBean> beanList);
        void onError(String msg);
        void noMoreDate();

    }

    interface OnRequestListener{
        void onSuccess();
        void onError(String errMsg);
    }

    /**
     * Takes the current user's id as well as the post id; the refreshed post comes back as a
     * single MicroblogListBean.
     */
    void reFreshDetail(int microBlogId, int currentUserId, OnRefreshDetail listener);
    void comment(int microblogId, OnCommentCallBack listener);
    void commentNextPage(int microblogId, int pager, OnCommentCallBack listener);
    void praise(int microblogId, OnPraiseCallBack listener);
    void praiseNextPage(int microblogId, int pager, OnPraiseCallBack listener);
    void repost(int microblogId, OnRepostCallBack listener);
    void repostNextPage(int microblogId, int pager, OnRepostCallBack listener);
    void collectionBlog(int microblogId, OnRequestListener listener);
    void delCollectionBlog(int microblogId, OnRequestListener listener);
    void delMicroBlog(int microblogId, OnRequestListener listener);
    void delComment(int microblogId, int commentId, OnRequestListener listener);
    /**
     * Besides the post id and the text, it takes a newsId, a mode and a type; the result is
     * reported only as success or an error message.
     */
    void postComment(int microblogId, int newsId, int mode, int type,String content, OnRequestListener listener);
    void postCommentPraise(int commitId, OnRequestListener listener);
    void postPraise(int microblogId ,OnRequestListener listener);
}
