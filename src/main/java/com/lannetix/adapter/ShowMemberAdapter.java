/*
 * Each row ties its like and comment buttons to the post and position captured at bind time. Likes
 * are posted straight to the server with the stored token. Comments go through a single box found
 * by id in the host Activity, whose send button is rebound to the most recently chosen post. Every
 * server reply's message is shown as a toast, and while isMember is false both actions stop at a
 * toast before any request.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.ShowEnter;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnCardClickListener;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.listener.OnItemActionListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 秀场（朋友圈）列表：每条显示发布人、内容、图片、点赞的人和评论，可点赞、评论。
 * 点赞成功回调 OnDataChangedListener，评论成功回调 OnItemActionListener，界面随后重新加载。
 */
public class ShowMemberAdapter extends BaseAdapter {
    private Context context;
    private List<ShowEnter.DataEntity> shows;
    private String token;
    private String nickname;
    private OnDataChangedListener dataChangedListener;
    private OnCardClickListener cardClickListener;
    private OnItemActionListener itemActionListener;
    private PullToRefreshListView listView;
    /**
     * While true, every bind inflates a new row; it stays in effect until set back to false.
     */
    private boolean needReset;
    /**
     * Starts true, so like and comment are allowed until the host says otherwise.
     */
    private boolean isMember = true;

    public ShowMemberAdapter(Context context, List<ShowEnter.DataEntity> shows, String token, String nickname,
                             OnDataChangedListener dataChangedListener, OnCardClickListener cardClickListener,
                             OnItemActionListener itemActionListener) {
        this.context = context;
        this.shows = shows;
        this.token = token;
        this.nickname = nickname;
        this.dataChangedListener = dataChangedListener;
        this.cardClickListener = cardClickListener;
        this.itemActionListener = itemActionListener;
    }

    /**
     * Swaps the list reference; getCount treats null as empty.
     */
    public void setData(List<ShowEnter.DataEntity> shows) {
        this.shows = shows;
    }

    /**
     * Appends in place to whichever list was set last.
     */
    public void addData(List<ShowEnter.DataEntity> page) {
        shows.addAll(page);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** 列表整体重新加载后，行视图不再复用 */
    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    /** 不是本舞队成员时不能点赞和评论 */
    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    /** 界面暂停时收起评论框 */
    public void pause() {
        // A missing rl_edit is tolerated, but a context that is not an Activity throws
        // ClassCastException.
        View editLayout = ((Activity) context).findViewById(R.id.rl_edit);
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return shows != null ? shows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null || needReset) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show_member, null);
        }
        final ShowEnter.DataEntity show = shows.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_member_avatar);
        if (!StringUtils.isEmpty(show.getPicUrl())) {
            GlideDisPlay.display(avatar, show.getPicUrl());
        }
        ((TextView) convertView.findViewById(R.id.item_member_name)).setText(show.getNickname());
        ((TextView) convertView.findViewById(R.id.item_member_time)).setText(show.getCreateTime());
        ((TextView) convertView.findViewById(R.id.item_member_content)).setText(show.getShowcontent());
        MyGridView pics = (MyGridView) convertView.findViewById(R.id.item_member_pics);
        if (!StringUtils.isEmpty(show.getImgUrl())) {
            pics.setVisibility(View.VISIBLE);
            // The ';'-joined URLs become a new ImageGridAdapter on each bind, e.g. "a.jpg;b.jpg"
            // fills two cells.
            pics.setAdapter(new ImageGridAdapter(context, new ArrayList<String>(Arrays.asList(show.getImgUrl().split(";")))));
        } else {
            pics.setVisibility(View.GONE);
        }
        TextView likes = (TextView) convertView.findViewById(R.id.item_member_likes);
        // likenames is comma-separated, so "a,b,c" gives "3人觉得很赞"; null or empty clears the text.
        likes.setText(StringUtils.isEmpty(show.getLikenames()) ? "" : show.getLikenames().split(",").length + "人觉得很赞");
        StringBuilder comments = new StringBuilder();
        // Comments are joined one per line as "A回复B: text" when a reply target is set and "A:
        // text" otherwise.
        if (show.getComcontentList() != null) {
            for (ShowEnter.DataEntity.ComcontentListEntity c : show.getComcontentList()) {
                if (comments.length() > 0) {
                    comments.append("\n");
                }
                comments.append(c.getNickname1());
                if (!StringUtils.isEmpty(c.getNickname2())) {
                    comments.append("回复").append(c.getNickname2());
                }
                comments.append(": ").append(c.getContent());
            }
        }
        ((TextView) convertView.findViewById(R.id.item_member_comments)).setText(comments.toString());
        TextView likeButton = (TextView) convertView.findViewById(R.id.item_member_like);
        // likeflag above 0 marks a post already liked; the button then shows 已赞 and a click sends
        // nothing.
        likeButton.setText(show.getLikeflag() > 0 ? "已赞" : "赞");
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMember) {
                    Toast.makeText(context, "您不是本舞队成员，不能进行点赞操作", Toast.LENGTH_SHORT).show();
                } else if (show.getLikeflag() <= 0) {
                    // The position is passed along so the success callback can name the row that
                    // changed.
                    like(show.getSId(), position);
                }
            }
        });
        convertView.findViewById(R.id.item_member_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMember) {
                    Toast.makeText(context, "您不是本舞队成员，不能进行评论操作", Toast.LENGTH_SHORT).show();
                } else {
                    // Members open the shared comment box aimed at this post.
                    showCommentEditor(show.getSId(), position);
                }
            }
        });
        return convertView;
    }

    private void like(String showId, final int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token + "");
        map.put("showId", showId);
        // Posts token and showId; the reply is parsed as a JudgeInfo.
        HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.SHOW_LIKE, map, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JudgeInfo result = new Gson().fromJson(response, JudgeInfo.class);
                // The server message is shown whether or not the like succeeded.
                Toast.makeText(BaseApplinaction.context(), result.getMsg(), Toast.LENGTH_SHORT).show();
                // Only status 0 counts as success and reports the row position to
                // dataChangedListener.
                if (result.getStatus() == 0) {
                    dataChangedListener.onDataChanged(position);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the row is left as it was.
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 打开界面底部的评论框，发送后提交评论 */
    private void showCommentEditor(final String showId, final int position) {
        // Requires context to be an Activity whose layout holds rl_edit, et_comment_content and
        // btn_comment_send; all rows share these views.
        final Activity activity = (Activity) context;
        final View editLayout = activity.findViewById(R.id.rl_edit);
        final EditText contentEdit = (EditText) activity.findViewById(R.id.et_comment_content);
        editLayout.setVisibility(View.VISIBLE);
        contentEdit.setHint("请输入评论内容");
        contentEdit.requestFocus();
        // Setting a listener replaces the previous one, so opening the box for another post
        // retargets sending to that post's showId and position.
        activity.findViewById(R.id.btn_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Empty input leaves the box open with a toast so the user can type again.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The box is hidden and cleared before the request is sent, so it closes whatever
                // the outcome.
                editLayout.setVisibility(View.GONE);
                contentEdit.setText("");
                Map<String, String> map = new HashMap<String, String>();
                map.put("showId", showId);
                map.put("content", content);
                map.put("token", token + "");
                map.put("pid", "0");
                HWOkHttpUtil.post("https://api.dance.example/" + ApiPaths.SHOW_COMMENT, map, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JudgeInfo result = new Gson().fromJson(response, JudgeInfo.class);
                        Toast.makeText(BaseApplinaction.context(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        // Status 0 hands the row position to itemActionListener; any other status
                        // only shows the server message.
                        if (result.getStatus() == 0) {
                            itemActionListener.onItemAction(position);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast.
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
