/*
 * Data layer for a microblog detail screen: it sends requests through HWOkHttpUtil and reports
 * each result to a listener that the caller passes in. A request succeeds only when the response
 * header "Code" equals "0". On any other code, the error text comes from
 * DecodeUtil.getMessage(headers), or for the detail call it is the raw code. The like, repost and
 * comment lists come in pages: a first-page call replaces the cached list held in a field, and a
 * next-page call appends to it and hands over the whole accumulated list. The list and
 * post-comment responses are handled by shared callback objects that read the listener field at
 * response time, so whichever call set that field last receives the result. Liking a post or
 * comment, collecting and uncollecting are wrapped in RxJava Observables and delivered on the
 * Android main thread.
 */
package com.lannetix.weibo.mvp.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.bean.CommentBean;
import com.lannetix.weibo.bean.PraiseBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.model.WeiBoDetailModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeiBoDetailModel; the cached lists and listener fields are per instance and shared by
 * every call made on it.
 */
public class WeiBoDetailModelImp implements WeiBoDetailModel {

    private Context context;

    public WeiBoDetailModelImp() {}
    public WeiBoDetailModelImp(Context context) {
        this.context = context;
    }


    public static final int PRAISE_PAGE = 1;    //点赞
    public static final int COMMENT_PAGE = 2;   //评论
    public static final int REPOST_PAGE = 3;    //转发
    private int mCurrentGroup;
    /**
     * Cached like entries: a first-page response replaces this reference and each next-page
     * response appends to it.
     */
    private List<PraiseBean.DataBean> mPraiseList = new ArrayList<>();
    /**
     * Cached repost entries; reposts are parsed with the same PraiseBean shape as likes, so the
     * element type is shared.
     */
    private List<PraiseBean.DataBean> mRepostList = new ArrayList<>();
    /**
     * Cached comments, replaced by the first page and extended by later pages exactly like the
     * like list.
     */
    private List<CommentBean> mCommentList = new ArrayList<>();
    /**
     * Set on every repost or repostNextPage call and read by getRePostCallback and
     * getRepostPageCallback when the response arrives, so a newer call made before an older
     * response returns receives both results.
     */
    public OnRepostCallBack onRepostCallBack;
    public OnPraiseCallBack onPraiseCallBack;
    public OnCommentCallBack onCommentCallBack;
    /**
     * Assigned by postComment so that the shared postCommentCallback can reach the current caller.
     */
    public OnRequestListener postCommentListener;

    private boolean mRefrshAll = true;


    @Override
    public void reFreshDetail(int id,int fuserId,OnRefreshDetail refreshDetailListener) {
        // Stored in a field because the anonymous callback reads refreshDetailListener through the
        // outer instance when the response arrives, not through the parameter.
        this.refreshDetailListener = refreshDetailListener;
        Map<String,String > map = new HashMap<>();
        map.put("microblogId", "" + id);
        map.put("fuserId", "" + fuserId);
        HWOkHttpUtil.get("https://blog-api.example/microblogDetail/findMicroblogDetail", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WeiBoDetailModelImp.this.refreshDetailListener.onError("获取详情失败");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The server signals success in the "Code" header rather than in the body; "0" is
                // the only value treated as success.
                if ("0".equals(headers.get("Code"))) {
                    //刷新详情页
                    if (response.equals("{}")) {
                        // An empty JSON object body is reported to the listener with the
                        // deleted-post message.
                        WeiBoDetailModelImp.this.refreshDetailListener.onError("该微博已被删除");
                    }
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The body is read as a wrapper object whose "microblogDetail" field holds the
                    // post as text; fastjson then maps that text onto MicroblogListBean.
                    WeiBoBean.MicroblogListBean microblogListBean = com.alibaba.fastjson.JSONObject.parseObject(json.optString("microblogDetail"), WeiBoBean.MicroblogListBean.class);
                    // The listener is called only when parsing produced a bean; otherwise nothing
                    // is reported.
                    if (microblogListBean != null) {
                        WeiBoDetailModelImp.this.refreshDetailListener.onDataFinish(microblogListBean);
                    }
                } else {
                    // Unlike the other methods, the failure text here carries the raw header code,
                    // for example "...返回码：5" when Code is "5".
                    WeiBoDetailModelImp.this.refreshDetailListener.onError("服务器出错，返回码：" + headers.get("Code"));
                }
            }
        });
    }


    @Override
    public void delMicroBlog(int id, final OnRequestListener delMicroBlogListener) {
        HWOkHttpUtil.delete("https://blog-api.example/microblog/masterBlogsDelete?blogsId=" + id, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                delMicroBlogListener.onError("连接服务器失败，请稍候再试");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    delMicroBlogListener.onSuccess();
                } else {
                    // String concatenation turns a null message into the text "null" instead of
                    // passing null to the listener.
                    delMicroBlogListener.onError("" + DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    @Override
    public void postPraise(int mid, final OnRequestListener postPraiseListener) {
        // Kept in a field and read in onNext and onComplete, so a second postPraise made before
        // the first finishes redirects the first result to the newer listener.
        this.postPraiseListener = postPraiseListener;

        // Within this Observable, onNext carries an error message and onComplete means success.
        // Neither path calls emitter.onError, which is why the observer's onError is empty.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("blogsId", mid + "");
                HWOkHttpUtil.post("https://blog-api.example/microblog/blogsLike", map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is sent as an item, not as an error, so it reaches the
                        // observer's onNext and from there listener.onError.
                        emitter.onNext("连接服务器失败，请稍候再试");
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        if ("0".equals(headers.get("Code"))) {
                            // Success completes the Observable without emitting an item;
                            // onComplete maps to listener.onSuccess.
                            emitter.onComplete();
                        } else {
                            emitter.onNext("" + DecodeUtil.getMessage(headers));
                        }
                    }
                });

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        WeiBoDetailModelImp.this.postPraiseListener.onError(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        WeiBoDetailModelImp.this.postPraiseListener.onSuccess();
                    }
                });

    }

    /**
     * Builds the query for the like and repost lists: fixed page size 20, and both branches
     * produce the page number as text. Example: requestId 42, page 3 gives {page=3, rows=20,
     * blogsId=42}.
     */
    private Map<String, String> getPraisesRequestMap(int requestId, int page) {
        Map<String, String> map = new HashMap<>();
        if (page == 1) {
            map.put("page", "1");
        } else {
            map.put("page", page + "");
        }
        map.put("rows", "20");
        map.put("blogsId", "" + requestId);
        return map;
    }

    /**
     * 转发
     * @param mid
     */
    @Override
    public void repost(int mid,OnRepostCallBack repostCallBack) {
        // Loads page 1 of reposts; getRePostCallback replaces mRepostList with the result.
        onRepostCallBack = repostCallBack;
        HWOkHttpUtil.get("https://blog-api.example/microblog/findForwardByblogsId", getPraisesRequestMap(mid, 1), getRePostCallback);
    }

    @Override
    public void repostNextPage(int mid, int page, OnRepostCallBack repostCallBack) {
        onRepostCallBack = repostCallBack;
        HWOkHttpUtil.get("https://blog-api.example/microblog/findForwardByblogsId", getPraisesRequestMap(mid, page),
                getRepostPageCallback);
    }

    @Override
    public void delComment(int blogsId, int commentId, final OnRequestListener delCommentListener) {
        HWOkHttpUtil.delete("https://blog-api.example/microblogDetail/delMicroblogComment" + "?commentId=" + commentId + "&microblogId=" + blogsId, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                delCommentListener.onError("连接服务器失败，请稍候再试");
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    delCommentListener.onSuccess();
                } else {
                    delCommentListener.onError("" + DecodeUtil.getMessage(headers));
                }
            }
        });
    }

    @Override
    public void delCollectionBlog(int blogId, final OnRequestListener delCollectionMicroBlogListener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                HWOkHttpUtil.post("https://blog-api.example/collection/cancelConllection" + "?blodsId=" + blogId, null, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emitter.onNext("连接服务器失败，请稍候再试");
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        if ("0".equals(headers.get("Code"))) {
                            emitter.onComplete();
                        } else {
                            emitter.onNext("" + DecodeUtil.getMessage(headers));
                        }
                    }
                });

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Reads the final parameter captured by the closure, so each call keeps
                        // its own listener, unlike postPraise.
                        delCollectionMicroBlogListener.onError(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        delCollectionMicroBlogListener.onSuccess();
                    }
                });

    }

    @Override
    public void collectionBlog(final int blogId, final OnRequestListener collectionMicroBlogListener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("blogsId", blogId + "");
                HWOkHttpUtil.post("https://blog-api.example/collection/addConllection", map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emitter.onNext("连接服务器失败，请稍候再试");
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        if ("0".equals(headers.get("Code"))) {
                            emitter.onComplete();
                        } else {
                            emitter.onNext("" + DecodeUtil.getMessage(headers));
                        }
                    }
                });

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        collectionMicroBlogListener.onError(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        collectionMicroBlogListener.onSuccess();
                    }
                });

    }

    @Override
    public void postCommentPraise(final int commentId, final OnRequestListener postListener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("commentId", commentId + "");
                HWOkHttpUtil.post("https://blog-api.example/microblog/microblogCommentLike", map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emitter.onNext("连接服务器失败，请稍候再试");
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        if ("0".equals(headers.get("Code"))) {
                            emitter.onComplete();
                        } else {
                            emitter.onNext("" + DecodeUtil.getMessage(headers));
                        }
                    }
                });

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        postListener.onError(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        postListener.onSuccess();
                    }
                });
    }

    /**
     * Builds the comment-list query: the page size is 10, half the like and repost size, and the
     * id key is "microblogId". Example: blogsId 7, page 2 gives {page=2, rows=10, microblogId=7}.
     */
    private Map<String, String> getCommentsRequestMap(int blogsId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        map.put("microblogId", "" + blogsId);
        return map;
    }

    /**
     * 评论
     * @param microblogId
     */
    @Override
    public void comment(int microblogId,OnCommentCallBack onCommentCallBack) {
        this.onCommentCallBack = onCommentCallBack;
        HWOkHttpUtil.get("https://blog-api.example/microblogDetail/findMicroblogComment", getCommentsRequestMap(microblogId, 1), getCommentCallback);
    }


    @Override
    public void commentNextPage(int microblogId, int page,OnCommentCallBack onCommentCallBack) {
        this.onCommentCallBack = onCommentCallBack;
        HWOkHttpUtil.get("https://blog-api.example/microblogDetail/findMicroblogComment", getCommentsRequestMap(microblogId, page),
                getCommentPageCallback);
    }

    /**
     * 点赞
     */
    @Override
    public void praise(int blogsId, OnPraiseCallBack praiseCallBack) {
        onPraiseCallBack = praiseCallBack;
        HWOkHttpUtil.get("https://blog-api.example/microblog/findLikeByblogsId", getPraisesRequestMap(blogsId, 1), getPraisesCallback);
    }

    @Override
    public void praiseNextPage(int requestId, int page,OnPraiseCallBack praiseCallBack) {
        onPraiseCallBack = praiseCallBack;
        HWOkHttpUtil.get("https://blog-api.example/microblog/findLikeByblogsId", getPraisesRequestMap(requestId, page),
                getPraiseNextPageCallback);
    }

    /**
     * 获取点赞
     */
    private StringCallback getPraisesCallback = new StringCallback() {
        // Network failure on the first like page goes to whichever OnPraiseCallBack was set last.
        @Override
        public void onError(Call call, Exception e, int id) {
            onPraiseCallBack.onError("获取点赞 列表失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                // The like response is an object wrapping a "data" list; parseObject is called
                // through JSONArray but maps the whole body onto PraiseBean.
                PraiseBean praisesBean = JSONArray.parseObject(response, PraiseBean.class);
                // A missing or empty data list is reported as noMoreDate and leaves the cached
                // list untouched.
                if (praisesBean != null && praisesBean.getData() != null && praisesBean.getData().size() > 0) {
                    if (mPraiseList != null) {
                        // Clearing empties the previous list object itself, so any holder of the
                        // list passed in an earlier onDataFinish sees it become empty before the
                        // new reference replaces it.
                        mPraiseList.clear();
                    }
                    // The parsed list becomes the cache that later next-page responses append to.
                    mPraiseList = praisesBean.getData();
                    onPraiseCallBack.onDataFinish(mPraiseList);
                } else
                    onPraiseCallBack.noMoreDate();

            } else {
                onPraiseCallBack.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * Handles responses for page 2 and later of the like list.
     */
    private StringCallback getPraiseNextPageCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            onPraiseCallBack.onError("获取点赞 下一页列表失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                PraiseBean praisesBean = JSONArray.parseObject(response, PraiseBean.class);
                if (praisesBean != null && praisesBean.getData() != null && praisesBean.getData().size() > 0) {
                    // Appends to the cache, so onDataFinish receives every like loaded so far.
                    // Example: 20 items from page 1 plus 20 from page 2 delivers a list of 40.
                    mPraiseList.addAll(praisesBean.getData());
                    onPraiseCallBack.onDataFinish(mPraiseList);
                } else
                    onPraiseCallBack.noMoreDate();

            } else {
                onPraiseCallBack.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * 评论
     */
    private StringCallback getCommentCallback = new StringCallback() {
        // Network failure on the first comment page.
        @Override
        public void onError(Call call, Exception e, int id) {
            onCommentCallBack.onError("获取评论 列表失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                // Unlike the like and repost responses, the comment body is a bare JSON array of
                // CommentBean.
                List<CommentBean> commentBeanList = JSONArray.parseArray(response, CommentBean.class);
                // A null or empty array means no comments; the cache is kept and noMoreDate is
                // called.
                if (commentBeanList != null && commentBeanList.size() > 0) {
                    if (mCommentList != null) {
                        mCommentList.clear();
                    }
                    mCommentList = commentBeanList;
                    onCommentCallBack.onDataFinish(mCommentList);
                } else
                    onCommentCallBack.noMoreDate();

            } else {
                onCommentCallBack.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * Handles responses for later comment pages.
     */
    private StringCallback getCommentPageCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            onCommentCallBack.onError("获取评论 下一页列表失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                List<CommentBean> commentList = JSONArray.parseArray(response, CommentBean.class);
                if (commentList != null && commentList.size() > 0) {
                    // Items are added to whatever mCommentList currently refers to, so
                    // onDataFinish always receives the first page plus all later pages.
                    mCommentList.addAll(commentList);
                    onCommentCallBack.onDataFinish(mCommentList);
                } else
                    onCommentCallBack.noMoreDate();

            } else {
                onCommentCallBack.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };


    /**
     * Handles the first repost page; reposts share the PraiseBean wrapper with likes.
     */
    private StringCallback getRePostCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            onRepostCallBack.onError("获取转发 列表失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                PraiseBean praisesBean = JSONArray.parseObject(response, PraiseBean.class);
                if (praisesBean != null && praisesBean.getData() != null && praisesBean.getData().size() > 0) {
                    // The list is cleared only when it is non-empty; the reference is replaced on
                    // the next line either way.
                    if (mRepostList != null && mRepostList.size() > 0) {
                        mRepostList.clear();
                    }
                    mRepostList = praisesBean.getData();
                    onRepostCallBack.onDataFinish(mRepostList);
                } else
                    onRepostCallBack.noMoreDate();

            } else {
                onRepostCallBack.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * Handles later repost pages, appending to mRepostList and returning the full list.
     */
    private StringCallback getRepostPageCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            onRepostCallBack.onError("获取转发 下一页列表失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                PraiseBean praisesBean = JSONArray.parseObject(response, PraiseBean.class);
                if (praisesBean != null && praisesBean.getData() != null && praisesBean.getData().size() > 0) {
                    mRepostList.addAll(praisesBean.getData());
                    onRepostCallBack.onDataFinish(mRepostList);
                } else {
                    onRepostCallBack.noMoreDate();
                }
            } else {
                onRepostCallBack.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    /**
     * Set by reFreshDetail and read inside its response callback.
     */
    public OnRefreshDetail refreshDetailListener;
    /**
     * Set by postPraise and read in that method's observer.
     */
    public OnRequestListener postPraiseListener;

    /**
     * One shared callback for postComment; it resolves postCommentListener from the field at
     * response time.
     */
    private StringCallback postCommentCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            postCommentListener.onError("发送评论失败");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                postCommentListener.onSuccess();
            } else {
                postCommentListener.onError("" + DecodeUtil.getMessage(headers));
            }
        }
    };

    @Override
    public void postComment(int fid, int fuserId, int firstCommentBlogId, int blogId, String content, OnRequestListener postCommentListener) {
        this.postCommentListener = postCommentListener;
        // org.json's put declares JSONException, so the catch is needed to compile; on failure,
        // the fields already added are still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("fuserId", fuserId);
            params.put("firstCommentBlogId", firstCommentBlogId);
            params.put("blogId", blogId);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the serialized JSONObject, so every key appears as a JSON field, for example
        // {"fid":0,"content":"..."}.
        HWOkHttpUtil.postJSON("https://blog-api.example/microblogDetail/microblogComment", params.toString(), postCommentCallback);
    }
}
