/*
 * Drives a school-article detail screen by sending HTTP requests through HWOkHttpUtil and passing
 * the parsed results to a SchoolDetailView or to widgets the caller supplies. Each callback
 * forwards onResponse into its own onSuccess, which usually checks the "Code" response header
 * before changing any state. loadDetail parses the article with Gson and, on its first successful
 * load only, chains into loadRandomArticles with the article's tab id. Two fields are shared
 * across calls: firstLoad, and lastCommentTime, which deleteComment and sendComment reset to the
 * current time and which loadComments sends as its maxTime paging bound.
 */
package com.lannetix.school.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lannetix.entity.SchoolAboutArticle;
import com.lannetix.entity.SchoolComments;
import com.lannetix.entity.SchoolPoster;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.adapter.CommentAdapter;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.callback.SchoolDetailView;
import com.lannetix.school.entity.SchoolDetailEntity;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Every request uses the school id given at construction, and every result goes back through the
 * same context and view.
 */
public class SchoolDetailPresenter2 {
    private Context context;
    private SchoolDetailView view;
    private String schoolId;
    /**
     * Cleared after the first successful loadDetail, so related articles are fetched once and not
     * again on the reload that follows each toggleLike.
     */
    private boolean firstLoad = true;

    /**
     * Millisecond timestamp string sent as maxTime when paging comments. It stays null until the
     * first loadComments fills it with the current time, so later pages share the same cutoff.
     */
    private String lastCommentTime = null;
    /**
     * Created lazily by sendComment and reused for later sends.
     */
    private LoadingDialog loadingDialog;

    public SchoolDetailPresenter2(Context context, SchoolDetailView view, String sid) {
        this.context = context;
        this.view = view;
        this.schoolId = sid;
    }

    /**
     * 获取第一个可见的项的位置
     */
    public int getFirstVisiblePosition(RecyclerView mRecyclerView) {
        int position;

        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it; any
        // other layout manager throws ClassCastException.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        // Child 0 is the topmost attached view, and its adapter position is returned. With no
        // attached children, as in an empty list, the result falls back to 0.
        View firstVisibleItem = lm.getChildAt(0);
        if (firstVisibleItem != null) {
            position = lm.getPosition(firstVisibleItem);
        } else {
            position = 0;
        }

        return position;
    }

    /**
     * The comment id goes in the query string. On success the view receives the list, position and
     * adapter so it can update that row.
     */
    public void deleteComment(final TextView textViews, int sCId, final int position, final CommentAdapter adapter, final List entities){
        String url="https://api.learning.example/school-comment/delete?sCId="+sCId;
        Map<String,String> params=new HashMap<String,String>();
        params.put("sCId",String.valueOf(sCId));
        HWOkHttpUtil.delete(url, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void onSuccess(String response, final int id, Headers headers) {
                Log.e("删除评论",response);
                // Any Code value other than "0", including a missing header, shows the server's
                // message and leaves the list and paging cutoff untouched.
                if (!"0".equals(headers.get("Code"))) {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Moves the comment paging cutoff to now, so the next loadComments call is bounded
                // by the time of the deletion.
                lastCommentTime = String.valueOf(System.currentTimeMillis());

                Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();

                view.onArticleClicked(entities, position, adapter);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                // Casts the body to String and forwards it to onSuccess, so the callback is
                // expected to deliver a String.
                onSuccess((String)response, id, headers);
            }
        });
    }

    /**
     * Requests related articles for this school and tab, with aboutCount fixed at 2.
     */
    public void loadRandomArticles(int sCId) {
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        params.put("sCId", String.valueOf(sCId));
        params.put("aboutCount", "2");


        HWOkHttpUtil.get("https://api.learning.example/school/rand-same", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void onSuccess(String response, final int id, Headers headers) {
                Log.e("相关文章", response);
                // The Code header is not consulted here. An empty body, or a parsed list that is
                // null or empty, leaves the view unchanged.
                if (!StringUtils.isEmpty(response)) {
                    List<SchoolAboutArticle> schoolChannelEntities = JSONArray.parseArray(response, SchoolAboutArticle.class);
                    if ((schoolChannelEntities != null) && (schoolChannelEntities.size() > 0)) {
                        view.showAboutArticles(schoolChannelEntities);
                    }
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }

    /**
     * 查看广告图片并进行点击事件的编写
     */
    public void loadAds(final RelativeLayout view1, final RelativeLayout view2,final RelativeLayout view3) {
        // Sends three separate ad requests with adType 2, 4 and 3, each with a limit of 1.
        // Responses can arrive in any order, and each one controls only its own container and view
        // method.
        Map<String, String> params = new HashMap<String, String>();
        params.put("adType", "2");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.learning.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure on this first request shows a toast and hides view1.
                ToastUtil.showShortToast(context,"网络连接错误，请检查设置");
                view1.setVisibility(View.GONE);
            }

            public void onSuccess(String response, final int id, Headers headers) {
                Log.e("第一广告", response);
                // A missing Code header counts as a failure.
                if (("0".equals(headers.get("Code"))) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    // The body is parsed once in the condition above to confirm that the data list
                    // is non-empty, then parsed again here for use.
                    SchoolPoster dataBean = JSONObject.parseObject(response, SchoolPoster.class);
                    view.showPoster(dataBean);

                    // Only the first entry is used. An isSkip of 1 makes the container clickable,
                    // navigating by the entry's type, product id and function url; any other value
                    // shows the ad without a click action.
                    if (dataBean.getData().get(0).getIsSkip() == 1) {

                        UiUtils.setNavigationClick(view1, dataBean.getData().get(0).getType(), dataBean.getData().get(0).getProductId(), dataBean.getData().get(0).getFunctionUrl(), context);

                    }

                } else {
                    view1.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
        // The same map is cleared and refilled with adType 4 for the second request.
        params.clear();
        params.put("adType", "4");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.learning.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                view2.setVisibility(View.GONE);
            }

            public void onSuccess(String response, final int id, Headers headers) {
                Log.e("相关文章 广告", response);
                if (("0".equals(headers.get("Code"))) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    SchoolPoster dataBean = JSONObject.parseObject(response, SchoolPoster.class);
                    view.showPosterAd(dataBean);
                    if (dataBean.getData().get(0).getIsSkip() == 1) {
                        UiUtils.setNavigationClick(view2, dataBean.getData().get(0).getType(), dataBean.getData().get(0).getProductId(), dataBean.getData().get(0).getFunctionUrl(), context);
                    }

                } else {
                    // A non-"0" Code, an empty body or an empty data list hides view2.
                    view2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
        // Refilled again with adType 3 for the third request, whose ad goes to view3 through
        // showAd.
        params.clear();
        params.put("adType", "3");
        params.put("limit", "1");
        HWOkHttpUtil.get("https://api.learning.example/adPage/findAdPage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only a toast appears here, and view3 keeps its current
                // visibility.
                Toast.makeText(context, "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            public void onSuccess(String response, final int id, Headers headers) {
                if (("0".equals(headers.get("Code"))) && !StringUtils.isEmpty(response) && !JSONObject.parseObject(response, SchoolPoster.class).getData().isEmpty()) {
                    SchoolPoster dataBean = JSONObject.parseObject(response, SchoolPoster.class);
                    view.showAd(dataBean);
                    if (dataBean.getData().get(0).getIsSkip() == 1) {
                        UiUtils.setNavigationClick(view3, dataBean.getData().get(0).getType(), dataBean.getData().get(0).getProductId(), dataBean.getData().get(0).getFunctionUrl(), context);
                    }

                } else {
                    view3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }


    /**
     * 取消收藏
     */
    public void cancelCollect(final SchoolDetailEntity entity, final ImageView imageView) {
        // The button is disabled for the duration of the request to block repeated taps. Both the
        // error path and the success path re-enable it.
        imageView.setClickable(false);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("sId", schoolId);
        // Type "1" on the collection endpoint removes the bookmark; collect sends type "0" to the
        // same endpoint.
        parmas.put("type", "1");
        HWOkHttpUtil.post("https://api.learning.example/school-collection/collection", parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                imageView.setClickable(true);
            }

            public void onSuccess(String response, final int id, Headers headers) {
                // Only Code "0" clears the flag and restores the unfilled icon; any other code
                // shows the server message and keeps the bookmarked state.
                if ("0".equals(headers.get("Code"))) {
                    entity.setCollection(false);
                    imageView.setImageResource(R.mipmap.new_collect);
                    Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                imageView.setClickable(true);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }

    // 取消不喜欢
    public void cancelDislike(final SchoolDetailEntity entity, final ImageView imageView, final View view) {
        // The clickable view passed in, not the image, is what gets locked for the duration of the
        // request.
        view.setClickable(false);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("sid", String.valueOf(schoolId));
        parmas.put("type", "5");
        HWOkHttpUtil.post("https://api.learning.example/school-dislike/delete", parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.setClickable(true);
            }

            // The flag and icon are reset whenever a response arrives. The Code header is only
            // logged here, not checked.
            public void onSuccess(String response, final int ids, Headers headers) {
                Log.e("取消删除", response.toString());
                Log.e("取消删除  headers", headers.toString());
                entity.setDislike(false);
                imageView.setImageResource(R.mipmap.scholl_xu);
                view.setClickable(true);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }

    /**
     * 不喜欢
     */
    public void dislike(final SchoolDetailEntity entity, final ImageView imageView, final View view) {
        // Same request shape as cancelDislike, sent to the save endpoint instead of the delete
        // endpoint.
        view.setClickable(false);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("sid", String.valueOf(schoolId));
        parmas.put("type", "5");
        HWOkHttpUtil.post("https://api.learning.example/school-dislike/save", parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.setClickable(true);
            }

            public void onSuccess(String response, final int ids, Headers headers) {

                Log.e("删除", response.toString());
                Log.e("删除  headers", headers.toString());
                // Sets the dislike flag, shows a toast and switches to the pressed icon on any
                // response, without checking the Code header.
                entity.setDislike(true);
                Toast.makeText(context, "将减少此类文章推荐", Toast.LENGTH_SHORT).show();
                imageView.setImageResource(R.mipmap.school_xu_click);
                view.setClickable(true);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }

    // type==1取消收藏，==0为收藏
    public void collect(final SchoolDetailEntity entity, final ImageView imageView) {
        // Locks the image while the type "0" collection request is pending.
        imageView.setClickable(false);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("sId", String.valueOf(schoolId));
        parmas.put("type", "0");
        HWOkHttpUtil.post("https://api.learning.example/school-collection/collection", parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A network failure re-enables the image silently, with no toast.
                imageView.setClickable(true);
            }

            public void onSuccess(String response, final int id, Headers headers) {

                // The entity and icon change only on Code "0", so a rejected request leaves the
                // screen matching the server.
                if ("0".equals(headers.get("Code"))) {
                    entity.setCollection(true);
                    imageView.setImageResource(R.mipmap.new_collect1);
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                imageView.setClickable(true);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }
    /**
     * 加载评论列表
     */
    public void loadComments(final int page) {

        // Requests one page of 10 rows, with rCount fixed at 5 and the page number supplied by the
        // caller.
        Map<String, String> params = new HashMap<>();
        params.put("sId", schoolId);
        params.put("rCount", "5");
        // maxTime pins paging to one moment. The first call stamps the current time, and later
        // pages reuse that value until deleteComment or sendComment replaces it.
        if (lastCommentTime == null) {
            lastCommentTime = String.valueOf(System.currentTimeMillis());
        }
        params.put("maxTime", lastCommentTime);
        Log.e("时间", String.valueOf(lastCommentTime));
        params.put("page", String.valueOf(page));
        params.put("rows", "10");


        HWOkHttpUtil.get("https://api.learning.example/school-comment/find-page", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void onSuccess(String response, final int id, Headers headers) {
                Log.e("评论", response);

                // A null parse result, such as from an empty body, is replaced by an empty list so
                // the view receives a list rather than null.
                List<SchoolComments> comments = JSONArray.parseArray(response, SchoolComments.class);

                if (comments == null) {
                    comments = new ArrayList<>();
                }

                view.showComments(comments);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });

    }

    /**
     * 发送评论
     */
    public void sendComment(String content, int rId, int pId) {
        // The dialog is created on the first send and reused afterwards. It is shown before the
        // post and dismissed on both the error path and the success path.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("sId", String.valueOf(schoolId));
        // rId and pId are sent exactly as given.
        params.put("rId", String.valueOf(rId));
        params.put("pId", String.valueOf(pId));
        params.put("content", content);

        HWOkHttpUtil.post("https://api.learning.example/school-comment/comment", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ToastUtil.showShortToast(context, "评论发表失败");
                loadingDialog.dismiss();
            }

            public void onSuccess(String response, final int id, Headers headers) {

                // 最新评论
                lastCommentTime = String.valueOf(System.currentTimeMillis());

                String code = headers.get("Code");
                Log.e("发送评论 ", response);
                Log.e("发送评论 headers", code + "   " + DecodeUtil.getMessage(headers));
                // Only Code "0" tells the view to hide its loading state. The server message is
                // shown as a toast in every case, so rejections are also reported.
                if ("0".equals(code)) {
                    view.hideLoading();
                }
                // lastCommentTime has already been reset above, whatever the Code value, so the
                // next comment page is bounded by this send.
                Toast.makeText(context, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();

                loadingDialog.dismiss();

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }

    /**
     * 点赞
     */
    public void toggleLike(final SchoolDetailEntity entity, final ImageView likeBtn, final TextView likeTxt, final View likeView) {
        // A single endpoint toggles the like. The result is applied locally by flipping
        // entity.isLike, and the count label is adjusted to match.
        likeView.setClickable(false);
        String url = "https://api.learning.example/school/SchoolThumbsUpSave?schoolId="+schoolId;
        HWOkHttpUtil.post(url, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                likeView.setClickable(true);
            }

            public void onSuccess(String response, final int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    if (entity.isLike()) {
                        entity.setLike(false);
                        likeBtn.setImageResource(R.mipmap.school_xiao);
                        // Example: unliking with likeNo 5 shows "喜欢  4" and stores 4. With likeNo
                        // 1 or lower, the label drops the number and stores 0, so the count never
                        // goes negative.
                        if (entity.getLikeNo() > 1) {
                            likeTxt.setText("喜欢  " + (entity.getLikeNo() - 1));
                            entity.setLikeNo(entity.getLikeNo() - 1);
                        } else {
                            likeTxt.setText("喜欢");
                            entity.setLikeNo(0);
                        }
                    } else {
                        entity.setLike(true);
                        likeBtn.setImageResource(R.mipmap.school_xiao_click);
                        Toast.makeText(context, "将被推荐给更多朋友", Toast.LENGTH_SHORT).show();
                        // Example: liking with likeNo 4 shows "喜欢  5" and stores 5.
                        likeTxt.setText("喜欢  " + (entity.getLikeNo() + 1));
                        entity.setLikeNo(entity.getLikeNo() + 1);
                    }
                }
                likeView.setClickable(true);
                // Reloads the detail after every response, so the locally adjusted count is then
                // replaced by the server's value. Passing null means there is no dialog to
                // dismiss, and related articles are not refetched if an earlier load already
                // succeeded.
                loadDetail(null);
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }

    /**
     * 获取动态详情
     */
    public void loadDetail(final LoadingDialog loadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", schoolId);
        // The session token comes from the PublicResource singleton and is sent as a query
        // parameter.
        params.put("token", PublicResource.getInstance().getToken());
        HWOkHttpUtil.get("https://api.learning.example/new-school/find-detail", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(context,"网络连接错误，请检查设置");

                // The dialog parameter is optional; toggleLike passes null.
                if(loadingDialog!=null) {
                    loadingDialog.dismiss();
                }
            }

            public void onSuccess(String response, final int id, Headers headers) {

                Log.e("学苑详情页", response);
                // An empty body leaves the view unchanged and does not clear firstLoad, so the
                // next successful load still fetches related articles.
                if (!StringUtils.isEmpty(response)) {
                    SchoolDetailEntity entity = new Gson().fromJson(response,SchoolDetailEntity.class);
                    view.showDetail(entity);
                    // Clearing the flag before the call ensures that later loads, such as the one
                    // after each like toggle, do not request related articles again.
                    if (firstLoad) {
                        firstLoad = false;
                        loadRandomArticles(entity.getTabId());
                    }
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {

                onSuccess((String) response, id, headers);
            }
        });
    }
}
