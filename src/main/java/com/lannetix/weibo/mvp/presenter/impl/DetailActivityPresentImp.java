/*
 * Drives the post detail screen: each method hands one request to a WeiBoDetailModel and turns its
 * callback into calls on the WeiBoBaseDetailsActivity that built this presenter. Write actions
 * such as favouriting, commenting, liking and deleting report through OnRequestListener and update
 * the screen on success. List loads pick the praise, comment or repost list by a tab number of 1,
 * 2 or 3. Refresh callbacks always hide the loading icon, while load-more callbacks drive the list
 * footer instead, and showNoNetWork serves for both error texts and success notices.
 */
package com.lannetix.weibo.mvp.presenter.impl;

import com.lannetix.weibo.activity.WeiBoBaseDetailsActivity;
import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.model.WeiBoDetailModel;
import com.lannetix.weibo.mvp.model.impl.WeiBoDetailModelImp;
import com.lannetix.weibo.mvp.presenter.DetailActivityPresent;
import com.lannetix.weibo.widght.ActionSheetDialog;

import java.util.List;

/**
 * 详情页面的Presenter
 *
 */
public class DetailActivityPresentImp implements DetailActivityPresent {

    /**
     * Model that does the network work; it is created once in the constructor and shared by every
     * method.
     */
    private WeiBoDetailModel statusDetailModel;
    private WeiBoBaseDetailsActivity detailActivityView;

    public DetailActivityPresentImp(WeiBoBaseDetailsActivity detailActivity) {
        detailActivityView = detailActivity;
        // The same activity that receives results is also handed to the model's constructor.
        statusDetailModel = new WeiBoDetailModelImp(detailActivity);
    }

    /**
     * 收藏博客
     *
     * @param blogId
     * @param userId
     */
    @Override
    public void collectionBlog(final int blogId, final int userId) {
        // Only blogId goes to the model; userId is kept for the detail reload on success.
        statusDetailModel.collectionBlog(blogId, new WeiBoDetailModel.OnRequestListener() {
            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }

            @Override
            public void onSuccess() {
                // The reload goes through the activity's own presenter field rather than this
                // instance, so the post detail is fetched again after favouriting;
                // setCollectionState(1) then marks it favourited, and 0 below marks it not.
                detailActivityView.presenter.reFreshDetail(blogId, userId); //重新请求微博详情
                detailActivityView.showNoNetWork("收藏成功");
                detailActivityView.setCollectionState(1);
            }
        });

    }
    /**
     * 取消收藏
     * @param blogId
     * @param userId
     */
    @Override
    public void delCollectionBlog(final int blogId, final int userId) {
        statusDetailModel.delCollectionBlog(blogId, new WeiBoDetailModel.OnRequestListener() {
            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }

            @Override
            public void onSuccess() {
                // Un-favouriting reloads the comment list, not the detail, and sets the collection
                // state to 0.
                detailActivityView.reFreshComment();
                detailActivityView.showNoNetWork("取消成功");
                detailActivityView.setCollectionState(0);
            }
        });
    }

    /**
     * 删除评论博客
     * @param commentId
     * @param blogId
     */
    @Override
    public void delComment(final int commentId, final int blogId, final int flag) {
        statusDetailModel.delComment(commentId, blogId, new WeiBoDetailModel.OnRequestListener() {
            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }

            @Override
            public void onSuccess() {
                detailActivityView.reFreshComment();
                // The flag only chooses between two spellings of the same notice, the second
                // padded with spaces; the comment list is refreshed either way.
                if(flag == 0){
                    detailActivityView.showNoNetWork("评论删除成功");
                }else {
                    detailActivityView.showNoNetWork(" 评论删除成功 ");
                }
            }
        });
    }

    /**
     * 删除微博
     * @param blogId
     */
    @Override
    public void delMicroBlog(final int blogId) {
        // Deletion asks for confirmation first: the request is sent only when the red confirm item
        // is clicked, and cancelling or touching outside dismisses the sheet without any request.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(detailActivityView).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("确定删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                statusDetailModel.delMicroBlog(blogId, new WeiBoDetailModel.OnRequestListener() {
                    @Override
                    public void onError(String msg) {
                        detailActivityView.showNoNetWork(msg);
                    }

                    @Override
                    public void onSuccess() {
                        // On success the detail screen is closed, since the post it shows is gone,
                        // and the notice is shown after that.
                        detailActivityView.finish();
                        detailActivityView.showNoNetWork("微博删除成功");
                    }
                });
            }
        });
        actionSheetDialog.show();
    }

    /**
     * 发表评论
     * @param commentId
     * @param blogId
     * @param userId
     * @param commentFlag
     * @param content
     */
    @Override
    public void postComment(final int commentId, final int blogId, final int userId,
                            final int commentFlag, String content) {
        // All five values go to the model unchanged; on success the comment list is refreshed
        // before the notice.
        statusDetailModel.postComment(commentId, blogId, userId, commentFlag, content, new WeiBoDetailModel.OnRequestListener() {
            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }

            @Override
            public void onSuccess() {
                detailActivityView.reFreshComment();
                // A commentId of 0 shows the published notice for a new comment; any other id
                // shows the reply notice.
                if (commentId == 0) {
                    detailActivityView.showNoNetWork("评论发布成功");
                } else {
                    detailActivityView.showNoNetWork("评论回复成功");
                }
            }
        });
    }
    /**
     *
     * @param commentId
     * @param thumbUpFlag
     */
    @Override
    public void postCommentPraise(int commentId, final int thumbUpFlag) {
        statusDetailModel.postCommentPraise(commentId, new WeiBoDetailModel.OnRequestListener() {
            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }

            @Override
            public void onSuccess() {
                detailActivityView.reFreshComment();
                // thumbUpFlag is not sent to the model; it only picks the notice, with 1 giving
                // the un-like text and any other value the like-success text.
                if (thumbUpFlag == 1) {
                    detailActivityView.showNoNetWork("取消点赞");
                } else {
                    detailActivityView.showNoNetWork("点赞成功");
                }
            }
        });
    }
    /**
     * 发送点赞请求
     *
     * @param blogId
     */
    @Override
    public void postPraise(int blogId) {
        statusDetailModel.postPraise(blogId, new WeiBoDetailModel.OnRequestListener() {
            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }

            @Override
            public void onSuccess() {
                // A successful like shows no notice; only the praise section is refreshed, while
                // failures still show the error text.
                detailActivityView.reFreshPraise();
            }
        });
    }

    /**
     * 下拉刷新微博详情资源
     * @param blogId
     * @param commentId
     */
    @Override
    public void pullToRefreshData(int blogId, int commentId) {
        // The parameter is the current tab: 1 loads the praise list, 2 the comments and 3 the
        // reposts, and any other value sends no request.
        switch (commentId) {
            case 1://赞
                statusDetailModel.praise(blogId, new WeiBoDetailModel.OnPraiseCallBack() {
                    @Override
                    public void noMoreDate() {
                        // An empty praise result only hides the icon, whereas the comment and
                        // repost cases below also reset their lists.
                        detailActivityView.hideLoadingIcon();
                    }

                    @Override
                    public void onDataFinish(List<PraiseBean.DataBean> list) {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.updatePraiseListView(list, true);
                    }

                    @Override
                    public void onError(String msg) {
                        detailActivityView.hideLoadingIcon();
                        // A failed refresh hides the icon and shows the error footer in all three
                        // tabs.
                        detailActivityView.showErrorFooterView();
                    }
                });
                break;
            case 2: //评论
                statusDetailModel.comment(blogId, new WeiBoDetailModel.OnCommentCallBack() {
                    @Override
                    public void noMoreDate() {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.resetCommentList();
                    }

                    @Override
                    public void onDataFinish(List<CommentBean> list) {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.updateCommentListView(list, true);
                    }

                    @Override
                    public void onError(String msg) {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.showErrorFooterView();
                    }
                });
                break;

            case 3://转发
                statusDetailModel.repost(blogId, new WeiBoDetailModel.OnRepostCallBack() {
                    @Override
                    public void noMoreDate() {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.resetRepostList();

                    }

                    @Override
                    public void onDataFinish(List<PraiseBean.DataBean> list) {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.updateRepostListView(list, true);

                    }

                    @Override
                    public void onError(String msg) {
                        detailActivityView.hideLoadingIcon();
                        detailActivityView.showErrorFooterView();

                    }
                });
                break;
        }
    }

    /**
     * 刷新微博详情
     *
     * @param blogId
     * @param userId
     */
    @Override
    public void reFreshDetail(int blogId, int userId) {
        // Reloads the whole post and rebinds it to the view; collectionBlog's success path also
        // reaches this through the activity's presenter.
        statusDetailModel.reFreshDetail(blogId, userId, new WeiBoDetailModel.OnRefreshDetail() {

            @Override
            public void onDataFinish(WeiBoBean.MicroblogListBean microblogListBean) {
                detailActivityView.bindMicroblog(microblogListBean);
            }

            @Override
            public void onError(String msg) {
                detailActivityView.showNoNetWork(msg);
            }
        });
    }
    /**
     * 上拉加载更多详情
     * @param blogId
     * @param nextId
     * @param commentId
     */
    @Override
    public void requestMoreData(int blogId, int nextId, int commentId) {

        // Uses the same tab numbering as pullToRefreshData, with nextId passed to the model as the
        // paging cursor; for example, tab 2 with nextId 40 calls commentNextPage(blogId, 40, ...).
        switch (commentId) {
            case 1:
                // End of data shows the end footer, new data hides the footer before updating the
                // list, and errors show the error footer; the loading icon is left alone during
                // load-more.
                statusDetailModel.praiseNextPage(blogId, nextId, new WeiBoDetailModel.OnPraiseCallBack() {
                    @Override
                    public void noMoreDate() {
                        detailActivityView.showEndFooterView();
                    }

                    @Override
                    public void onDataFinish(List<PraiseBean.DataBean> list) {
                        detailActivityView.hideFooterView();
                        detailActivityView.updatePraiseListView(list, true);
                    }

                    @Override
                    public void onError(String msg) {
                        detailActivityView.showErrorFooterView();
                    }
                });
                break;
            case 2:

                statusDetailModel.commentNextPage(blogId, nextId, new WeiBoDetailModel.OnCommentCallBack() {
                    @Override
                    public void noMoreDate() {
                        detailActivityView.showEndFooterView();
                    }

                    @Override
                    public void onDataFinish(List<CommentBean> list) {
                        detailActivityView.hideFooterView();
                        detailActivityView.updateCommentListView(list, true);
                    }

                    @Override
                    public void onError(String msg) {
                        detailActivityView.showErrorFooterView();
                    }
                });
                break;

            case 3:
                statusDetailModel.repostNextPage(blogId, nextId, new WeiBoDetailModel.OnRepostCallBack() {
                    @Override
                    public void noMoreDate() {
                        detailActivityView.showEndFooterView();

                    }

                    @Override
                    public void onDataFinish(List<PraiseBean.DataBean> list) {
                        detailActivityView.hideFooterView();
                        detailActivityView.updateRepostListView(list, true);


                    }

                    @Override
                    public void onError(String msg) {
                        detailActivityView.showErrorFooterView();

                    }
                });
                break;
        }
    }

}
