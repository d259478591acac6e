/*
 * Shows the message tab: four rows that each open their own list screen and carry an unread badge.
 * loadMessageRemindNum fetches the counts over HTTP and hands them to showCounts. showCounts
 * stores them in counts and, once the view exists, fills the four badges and reports their total
 * to the hosting tab activity. onCreateView replays the stored counts, so a load that finishes
 * before the view is built still shows up.
 */
package com.lannetix.weibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.activity.WeiBoAtMineListActivity;
import com.lannetix.weibo.activity.WeiBoCommentListActivity;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.lannetix.weibo.activity.WeiBoMessageListActivity;
import com.lannetix.weibo.activity.WeiBoPraiseListActivity;
import com.lannetix.weibo.bean.WeiboNewsBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 微博消息Tab：@我的、评论、赞、通知，各自显示未读数
 */
public class WeiBoMsgFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView atCount, commentCount, praiseCount, messageCount;
    /** The last counts; the tab asks for them right after adding this fragment, maybe before its view exists. */
    private WeiboNewsBean counts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weibo_msg, container, false);
        atCount = (TextView) rootView.findViewById(R.id.weibo_msg_at_count);
        commentCount = (TextView) rootView.findViewById(R.id.weibo_msg_comment_count);
        praiseCount = (TextView) rootView.findViewById(R.id.weibo_msg_praise_count);
        messageCount = (TextView) rootView.findViewById(R.id.weibo_msg_message_count);
        rootView.findViewById(R.id.weibo_msg_at).setOnClickListener(this);
        rootView.findViewById(R.id.weibo_msg_comment).setOnClickListener(this);
        rootView.findViewById(R.id.weibo_msg_praise).setOnClickListener(this);
        rootView.findViewById(R.id.weibo_msg_message).setOnClickListener(this);
        // counts may still be null here; showCounts then only stores null and returns.
        showCounts(counts);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_msg_at:
                startActivity(new Intent(getActivity(), WeiBoAtMineListActivity.class));
                break;
            case R.id.weibo_msg_comment:
                startActivity(new Intent(getActivity(), WeiBoCommentListActivity.class));
                break;
            case R.id.weibo_msg_praise:
                startActivity(new Intent(getActivity(), WeiBoPraiseListActivity.class));
                break;
            case R.id.weibo_msg_message:
                startActivity(new Intent(getActivity(), WeiBoMessageListActivity.class));
                break;
        }
    }

    /**
     * 获取各项未读数
     */
    public void loadMessageRemindNum() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the counts come back in the response body.
        HWOkHttpUtil.get("https://api.example/microblogDetail/findMessageRemindNum", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the application context, so the toast can still be shown if the reply
                // arrives after the fragment has left its activity.
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                // Success is signalled by a "code" header equal to "0", not by the HTTP status;
                // the body is then parsed with fastjson into a WeiboNewsBean.
                if (code != null && code.equals("0")) {
                    showCounts(JSONArray.parseObject(response, WeiboNewsBean.class));
                } else {
                    // Any other code shows the message decoded from the headers; concatenating
                    // with "" turns a null message into the text "null".
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showCounts(WeiboNewsBean bean) {
        // Stored before the checks so that a call made before onCreateView is not lost.
        counts = bean;
        if (rootView == null || bean == null) {
            return;
        }
        showCount(atCount, bean.getRemindNum());
        showCount(commentCount, bean.getCommentNum());
        showCount(praiseCount, bean.getThumbUpNum());
        showCount(messageCount, bean.getAttentNum());
        // getActivity() is null once detached, which makes this test false and skips the total.
        // The total uses the uncapped counts, e.g. 150, 3, 0, 0 gives 153 even though the first
        // badge reads "99+".
        if (getActivity() instanceof WeiBoMainTabActivity) {
            ((WeiBoMainTabActivity) getActivity()).setUnreadCount(bean.getRemindNum() + bean.getCommentNum() + bean.getThumbUpNum() + bean.getAttentNum());
        }
    }

    private void showCount(TextView view, int count) {
        // Zero and negative counts hide the badge; 1 to 99 show the number, anything larger shows
        // "99+".
        if (count > 0) {
            view.setText(count > 99 ? "99+" : "" + count);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
