/*
 * Shows one atlas's comments in a paged recycler view and lets the user add, reply to and delete
 * them, with CommentListPresenter making the requests and calling back through SchoolCommentsView.
 * page, parentScid and replyScid are the shared state: page decides what is requested and whether
 * a result replaces or extends the list, and the two scids decide what a posted comment answers.
 * CommentAdapter taps arrive through CommentListener and either open other screens or set the
 * scids and show the input popup.
 */
package com.lannetix.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.school.SchoolRepliesActivity;
import com.lannetix.entity.SchoolComments;
import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.adapter.CommentAdapter;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.school.callback.CommentListener;
import com.lannetix.school.callback.SchoolCommentsView;
import com.lannetix.school.presenter.CommentListPresenter;
import com.lannetix.school.view.dialog.CommentInputPopup;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.utils.Bind;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of an atlas (opened from SchoolAtlasActivity): the pages of comments, writing a comment
 * or a reply, deleting one's own, and the replies of a comment.
 */
public class AtlasCommentariesActivity extends SchoolBaseActivity implements SchoolCommentsView, CommentListener, View.OnClickListener {
    @Bind(R.id.recyclerview)
    SchoolRecyclerView recyclerView;
    @Bind(R.id.finish)
    View finishView;
    @Bind(R.id.tv_comment)
    TextView commentView;

    private CommentListPresenter presenter;
    private CommentAdapter adapter;
    /**
     * Shared by reference with the adapter, so changing it and then calling notifyDataSetChanged
     * is what redraws the list.
     */
    private List<SchoolComments> comments = new ArrayList<>();
    /**
     * Starts at 1; each load-more increments it before the request.
     */
    private int page = 1;
    /**
     * 0 means a top-level comment, otherwise the scid of the comment being answered; replyScid is
     * the reply inside it being answered, or 0.
     */
    private int parentScid = 0;
    private int replyScid = 0;

    public static void start(Context context, String sid) {
        context.startActivity(new Intent(context, AtlasCommentariesActivity.class).putExtra("sid", sid));
    }

    @Override
    public View setContentView(AppContextHolder appContext) {
        return null;
    }

    @Override
    public int setContentId() {
        return R.layout.activity_atlas_commentaries;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter = new CommentListPresenter(this, this, getIntent().getStringExtra("sid"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; the list only restarts from page 1 after a comment is posted.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new CommentAdapter(this, comments, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new SchoolRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                page++;
                presenter.loadComments(page);
            }
        });
        finishView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        presenter.loadComments(page);
    }

    private void showCommentDialog(String hint) {
        CommentInputPopup popup = new CommentInputPopup(this);
        popup.setHint(hint);
        popup.setListener(new CommentInputPopup.OnCommentSendListener() {
            @Override
            public void onCommentSend(String comment) {
                // The scids are read at send time and then reset, so the next comment is top-level
                // unless a reply tap sets them again.
                presenter.postComment(comment, parentScid, replyScid);
                parentScid = 0;
                replyScid = 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.tv_comment:
                // Cleared before the popup so a target left from an earlier, unsent reply does not
                // turn this into a reply.
                parentScid = 0;
                replyScid = 0;
                showCommentDialog("我也说两句");
                break;
        }
    }

    @Override
    public void showComments(List<SchoolComments> list) {
        // Page 1 replaces the list, both on first load and after posting; later pages end the
        // load-more spinner and append.
        if (page == 1) {
            comments.clear();
        } else {
            recyclerView.loadMoreComplete();
        }
        // Fewer than 10 rows marks the last page, e.g. 7 rows stops further loading; a full page
        // of 10 keeps it on, so one more request follows.
        if (list.size() < 10) {
            recyclerView.setNoMore(true);
        }
        comments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentDeleted(List datas, int position, SchoolAdapter adapter) {
        // Removes the row from the list that adapter displays and redraws that same adapter.
        datas.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentPosted() {
        // Back to page 1 with loading re-enabled, so the refreshed list starts from the top again.
        page = 1;
        recyclerView.setNoMore(false);
        presenter.loadComments(page);
    }

    @Override
    public void onPageLoaded(int uid) {
        startActivity(NewUserHomeActivity.createIntent(this, uid, "show"));
    }

    @Override
    public void onCommentDeleted(int scid, int position, SchoolAdapter adapter, List list) {
        // The scid, row position, adapter and list all go to the presenter so the deletion result
        // can be applied to the right row.
        presenter.deleteComment(scid, position, adapter, list);
    }

    @Override
    public void onReplyClicked(SchoolComments comment, int position) {
        // A position of -1 means the comment itself was tapped; otherwise it indexes the comment's
        // reply list and that reply's scid becomes replyScid.
        parentScid = comment.getScid();
        if (position != -1) {
            replyScid = comment.getReplyList().get(position).getScid();
            showCommentDialog("回复 " + comment.getReplyList().get(position).getUserNickname() + ":");
        } else {
            replyScid = 0;
            showCommentDialog("回复 " + comment.getUserNickname() + ":");
        }
    }

    @Override
    public void onCommentLiked(int scid) {
        // Fired by the adapter's more-replies hint; it opens SchoolRepliesActivity for this
        // comment's scid.
        startActivity(new Intent(this, SchoolRepliesActivity.class).putExtra("scid", scid));
    }
}
