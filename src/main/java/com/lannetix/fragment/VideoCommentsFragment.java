/*
 * Lists the comments on the video shown by the host PlayVideoActivity and lets the user add a
 * comment, reply to one or delete one. A single page counter drives loading: pull-down, onResume
 * and each successful post or delete reset it to 1 and reload, while pull-up or idling at the
 * list's end advances it. The response callback replaces the rows on page 1 and appends them
 * otherwise. One pop-up editor serves both new comments and replies, and postingComment, set by
 * whichever path opened it, decides which request its submit button sends. The host is cast both
 * to PlayVideoActivity and to OnIndexSelectedListener, so it must be both.
 */
package com.lannetix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.VideoCommentAdapter;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.VideoComments;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnIndexSelectedListener;
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.listener.OnRangeSelectedListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.homeview.CommentsDialog;
import com.lannetix.view.homeview.VideoCommentPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class VideoCommentsFragment extends Fragment implements View.OnClickListener, OnRangeSelectedListener, OnIndexedItemListener {

    private TextView commentButton;
    private ImageView hotButton;
    private LinearLayout emptyView;
    private PullToRefreshListView listView;
    /**
     * Page used by the next loadComments call. Pull-up raises it before the request, and onError
     * lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Stays -1 until initViews reads the id from the host activity. Every request built afterwards
     * embeds the value read there.
     */
    private int videoId = -1;
    /**
     * Rows the adapter shows. The list is owned here and handed to the adapter again after each
     * change; fetchedComments only holds the latest response until it is copied in.
     */
    private List<VideoComments.DataBean> comments = new ArrayList<>();
    private List<VideoComments.DataBean> fetchedComments;
    private VideoCommentAdapter commentAdapter;
    private CommentsDialog commentsDialog;
    private VideoCommentPopWindow commentPopWindow;
    /**
     * True when the editor was opened for a new comment (the comment button or the dialog's edit
     * action). False when it was opened for a reply or after a comment was posted. The submit
     * button reads it.
     */
    private boolean postingComment = false;
    /**
     * parentId, replyUserId and replyId are set by onRangeSelected when a reply starts and are
     * sent by postReply.
     */
    private int parentId;
    private int replyUserId;
    private int replyId;

    /**
     * The host activity, which is told 1 after a comment is posted and -1 after one is deleted.
     * Replies do not notify it.
     */
    private OnIndexSelectedListener commentCountListener;

    private void initPopWindow() {

        commentPopWindow = new VideoCommentPopWindow(BaseApplinaction.context);
        commentPopWindow.setFocusable(true);
        commentPopWindow.setOnItemClickListener(new VideoCommentPopWindow.OnItemClickListener() {
            @Override
            public void setOnItemClick(View v) {
                // Cancel only dismisses, so postingComment and the reply ids keep their values
                // until the editor is opened again.
                switch (v.getId()) {
                    case R.id.tv_m_cancel:
                        commentPopWindow.dismiss();

                        break;
                    // Submit sends the editor text as a new comment when postingComment is set.
                    // Otherwise it sends it as a reply, using the ids stored by onRangeSelected.
                    case R.id.tv_m_submit:
                        if (postingComment) {
                            postComment(commentPopWindow.getmStr() + "");
                        } else {
                            postReply();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_comments, null);
        // The page is reset here and again in onResume. Because initViews also loads, a first
        // display issues page-1 loads from both places, and each one replaces the rows.
        page = 1;
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume drops any further pages fetched earlier, since the
        // page-1 response clears the rows.
        page = 1;
        loadComments();
    }

    private void deleteComment(int pid) {
        // The comment id travels as a query parameter with no body. On success the list is
        // reloaded from page 1, so the removed row disappears.
        HWOkHttpUtil.post("https://newapi.service.example/" + ContentUrls.videoCommentDeletePath + "?id=" + pid, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // OkHttp matches header names without regard to case. A missing header counts as
                // failure.
                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    page = 1;
                    loadComments();
                    commentCountListener.onIndexSelected(-1);
                    Toast.makeText(BaseApplinaction.context(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            // Delete failures are silent: there is no message and no reload.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void initViews(View view) {
        // This cast requires the host to be a PlayVideoActivity. The id must be read before the
        // adapter and any request use it.
        videoId = ((PlayVideoActivity) getActivity()).getVideoId();
        commentButton = (TextView) view.findViewById(R.id.tv_comment);
        hotButton = (ImageView) view.findViewById(R.id.tv_hot);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_img);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        commentButton.setOnClickListener(this);
        hotButton.setOnClickListener(this);
        listView.setEmptyView(emptyView);
        // This is the second cast on the host: it must also implement OnIndexSelectedListener, or
        // this line throws ClassCastException.
        commentCountListener = (OnIndexSelectedListener) getActivity();
        setupLoadingLabels();
        initPopWindow();
        // Preset comments come from the video_comment_data array, and this fragment is passed in
        // as the dialog's listener.
        commentsDialog = new CommentsDialog(getActivity(), this, R.array.video_comment_data);
        commentsDialog.setPostEditText(new CommentsDialog.PostEditText() {
            @Override
            public void dialogEdit() {
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Video_comment_reply_Visits");
                postingComment = true;
                commentPopWindow.showAtLocation(commentButton, Gravity.CENTER, 0, 0);
            }
        });
        commentAdapter = new VideoCommentAdapter(getActivity(), this, videoId);
        listView.setAdapter(commentAdapter);
        // BOTH allows pull-down (reset to page 1) and pull-up (next page). The scroll listener
        // narrows the mode for a moment, and the load callbacks restore it.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadComments();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滚动且已到底部时，触发上拉加载
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Switching to PULL_FROM_END first makes setRefreshing run the pull-up path,
                    // onPullUpToRefresh, which advances the page. For example, idling on the last
                    // row after page 1 has loaded requests page 2.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        loadComments();
    }

    /**
     * Sends a top-level comment as JSON with only videoId and content. Both the editor's submit
     * button and onItemSelected use it.
     */
    private void postComment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId + "");
        params.put("content", "" + content);
        HWOkHttpUtil.postJSON("https://newapi.service.example/" + ContentUrls.videoCommentSavePath, "" + MyUtils.getMapToJson(params), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    postingComment = false;
                    commentPopWindow.dismiss();
                    page = 1;
                    loadComments();
                    commentCountListener.onIndexSelected(1);
                    Toast.makeText(BaseApplinaction.context(), "评论成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupLoadingLabels() {
        // These arguments pick only the end (pull-up) layout, so all three states of the pull-up
        // footer show the same label while the header keeps its defaults.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("玩命加载中");
        startLabels.setRefreshingLabel("玩命加载中");
        startLabels.setReleaseLabel("玩命加载中");
    }

    private void loadComments() {
        // 加载评论
        HWOkHttpUtil.get("https://newapi.service.example/" + ContentUrls.videoCommentFindPath + "/" + videoId + "?page=" + page, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Ending the refresh and restoring BOTH come before the code check, so the list
                // leaves its loading state on any response, failures included.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    Log.e("video", "======== " + response);
                    // A body that Gson parses to null leaves the rows untouched.
                    VideoComments videoComments = new Gson().fromJson(response, VideoComments.class);
                    if (null != videoComments) {
                        fetchedComments = videoComments.getData();
                        // An empty page 1 clears the list. Any other empty page does nothing: the
                        // page number is not stepped back and existing rows stay, so each further
                        // pull-up requests an even higher page.
                        if (fetchedComments != null && fetchedComments.size() > 0) {
                            // Page 1 replaces the rows and later pages append. For example, 10
                            // rows on page 1 plus 10 on page 2 give 20 rows.
                            if (page == 1) {
                                comments.clear();
                                comments.addAll(fetchedComments);
                                commentAdapter.setComments(comments);
                                commentAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                comments.addAll(fetchedComments);
                                commentAdapter.setComments(comments);
                                commentAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        } else if (page == 1) {
                            comments.clear();
                            commentAdapter.setComments(comments);
                            commentAdapter.notifyDataSetChanged();
                        }

                    }

                } else {
                    // A failed code leaves page where it was, unlike onError, so a failed pull-up
                    // still counts that page as requested.
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // Stepping back keeps the next pull-up on the page that failed. For example, a
                // failed request for page 3 leaves page at 2, so the retry asks for page 3 again;
                // page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 回复评论
    private void postReply() {
        // Uses the same save endpoint as postComment, with pid, puserId and rid from the last
        // onRangeSelected call added to the body.
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId + "");
        params.put("content", commentPopWindow.getmStr() + "");
        params.put("pid", parentId + "");
        params.put("puserId", replyUserId + "");
        params.put("rid", replyId + "");
        HWOkHttpUtil.postJSON("https://newapi.service.example/" + ContentUrls.videoCommentSavePath, "" + MyUtils.getMapToJson(params), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if (null != code && code.equals("0")) {
                    // Unlike postComment, success does not call commentCountListener.
                    commentPopWindow.dismiss();
                    page = 1;
                    loadComments();
                    Toast.makeText(BaseApplinaction.context(), "评论成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRangeSelected(int parentId, int replyUserId, int replyId, String replyName) {
        // Both ids at -1 mark a delete request for the comment parentId. Any other values start a
        // reply to it.
        if (replyUserId == -1 && replyId == -1) {
            final MyAlertDialog dialog = new MyAlertDialog(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("确定要删除评论吗？");
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the user confirms. Cancelling just closes the
                    // dialog.
                    dialog.dismiss();
                    // 删除评论
                    deleteComment(parentId);
                }
            });
        } else {
            UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Video_comment_reply_Visits");
            postingComment = false;
            this.parentId = parentId;
            this.replyUserId = replyUserId;
            this.replyId = replyId;
            // An empty or null name leaves whatever name the editor last showed.
            if (replyName != null && !replyName.equals("")) {
                commentPopWindow.setNameStr(replyName);
            }
            commentPopWindow.showAtLocation(commentButton, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onItemSelected(int position, String content) {
        postComment(content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // Opening the editor from the comment button sets postingComment, so submit posts
                // a top-level comment. tv_hot instead opens the preset-comment dialog.
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Video_comment_reply_Visits");
                postingComment = true;
                commentPopWindow.showAtLocation(commentButton, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_hot:
                commentsDialog.show();
                break;
        }
    }
}
