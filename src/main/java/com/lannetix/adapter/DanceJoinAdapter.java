/*
 * Lists pending requests to join the viewer's dance team and lets the viewer accept or reject each
 * one. Each row shows the applicant's avatar, nickname, level, reason and request time, and
 * tapping the avatar opens that user's home screen. Accept and reject both send a PUT with an
 * empty parameter map to a verify path built from the request's DMId, with suffix 2 for accept and
 * 3 for reject. When the response's code header is 0, four things happen: the request is removed
 * from the list, the shared join count in PublicResource drops by one, an EventBusMessage of type
 * 7 is posted, and the list is redrawn. Any other response, or a network error, only shows a
 * toast.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.entity.JoinDanceFindAll;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class DanceJoinAdapter extends BaseAdapter {
    private Context context;
    private JoinViewHolder holder;
    /**
     * This is the same list object the constructor received. The accept and reject handlers remove
     * from it, and addJoinRequests appends to it.
     */
    private List<JoinDanceFindAll.DataBean> joinRequests = new ArrayList<>();

    public DanceJoinAdapter(Context context, List<JoinDanceFindAll.DataBean> joinRequests) {
        this.context = context;
        this.joinRequests = joinRequests;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged for the new rows to
     * appear. The constructor's list must not be null.
     */
    public void addJoinRequests(List<JoinDanceFindAll.DataBean> joinRequests) {
        this.joinRequests.addAll(joinRequests);
    }

    @Override
    public int getCount() {
        return joinRequests != null ? joinRequests.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return joinRequests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever a handled request is removed.
        return position;
    }

    /**
     * The position is final because the accept callback captures it for its log line.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new JoinViewHolder();
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.dance_join_list_item, null);


            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_join_user_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_join_user_name);
            holder.toJoinView = (TextView) convertView.findViewById(R.id.tv_join_user_to_join);
            holder.scaleView = (TextView) convertView.findViewById(R.id.tv_join_user_scale);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tv_join_reason);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_join_time);
            holder.agreeButton = (TextView) convertView.findViewById(R.id.tv_join_agree);
            holder.rejectButton = (TextView) convertView.findViewById(R.id.tv_join_reject);

            convertView.setTag(holder);

        } else {
            holder = (JoinViewHolder) convertView.getTag();
        }

        // Declared final so the click handlers below can capture this row's request.
        final JoinDanceFindAll.DataBean join = joinRequests.get(position);

        // Rows with no user get no binding, so a recycled view keeps the previous row's content;
        // its click handlers are cleared.
        if (join != null && join.getUser() != null) {
            if (join.getUser().getPicUrl() != null) {
                GlideDisPlay.display(holder.iconView, join.getUser().getPicUrl());
            }
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fuserId extra carries the request's UId, which is read from the request
                    // itself rather than from its user object.
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra(
                            "fuserId", join.getUId());//用户id
                    context.startActivity(intent);
                }
            });
            if (join.getUser().getNickname() != null) {
                holder.nameView.setText(join.getUser().getNickname().toString());
                // Both name texts are set only when a nickname is present.
                holder.toJoinView.setText(join.getUser().getNickname().toString() + "申请加入您的舞队");

            }

            if (join.getUser().getLevelName() != null) {
                holder.scaleView.setText(join.getUser().getLevelName());
            }
            if (join.getReason() != null) {
                holder.reasonView.setText(join.getReason().toString());
            }
            // Concatenating with an empty string shows the creation time exactly as returned, with
            // no date formatting.
            holder.timeView.setText(join.getCreateTime() + "");

            //根据入舞申请ID审核入舞申请
            holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parameter map stays empty because the request id and the decision travel
                    // in the path.
                    HashMap<String, String> param = new HashMap<String, String>();

                    Log.e("danceLog", "position:" + position + "dmid：" + join.getDMId() + "Url:https://api.dance-app.example/dance-member/verify/" + join.getDMId() + "-2");
                    // The path ends in DMId-2 for accept, so a DMId of 15 gives verify/15-2.
                    HWOkHttpUtil.put("https://api.dance-app.example/dance-member/verify/" + join.getDMId() + "-" + 2, param, new StringCallback() {

                        public void handleResponse(String s, int i, Headers headers) {
                            Log.e("danceLog", "根据申请ID审核入队申请：" + s);
                            // Success is read from the "code" response header, not the body. A
                            // response without that header counts as a failure.
                            if ("0".equals(headers.get("code"))) {//成功
                                // The success toast shows the text that DecodeUtil.getMessage
                                // extracts from the response headers.
                                Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();


                                // The request is removed by identity, since other rows may have
                                // been removed before this response arrived.
                                joinRequests.remove(join);

                                // The shared counter is decremented (for example, 3 becomes 2)
                                // before the type-7 message with empty text is posted through the
                                // default EventBus.
                                PublicResource.getInstance().setJoinNum(PublicResource.getInstance().getJoinNum() - 1);//减少红点数
                                EventBus.getDefault().post(new EventBusMessage(7, ""));

                                // Redraws so the ListView re-reads getCount and the removed row
                                // disappears.
                                notifyDataSetChanged();
                            } else {//失败
                                // On failure the list and the counter stay as they were; only the
                                // server's message is shown.
                                Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A network error leaves the list and the counter unchanged and shows
                            // a fixed retry message.
                            Toast.makeText(BaseApplinaction.context, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int i, Headers headers) {
                            // The response is cast to String before it is passed to
                            // handleResponse, so this callback expects string responses.
                            handleResponse((String) response, i, headers);
                        }
                    });
                }
            });

            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    // Uses the same verify path as accept, with suffix 3 for a rejection.
                    HWOkHttpUtil.put("https://api.dance-app.example/dance-member/verify/" + join.getDMId() + "-" + 3, param, new StringCallback() {

                        public void handleResponse(String s, int i, Headers headers) {
                            Log.e("danceLog", "根据申请ID审核入队申请：" + s);
                            if ("0".equals(headers.get("code"))) {//成功
                                // Unlike accept, a successful rejection shows a fixed toast
                                // instead of the server's message.
                                Toast.makeText(BaseApplinaction.context, "已拒绝对方加入舞队", Toast.LENGTH_SHORT).show();
                                // The request is removed by identity, as in the accept handler.
                                joinRequests.remove(join);
                                // Performs the same counter decrement and type-7 event as the
                                // accept path, followed by a redraw.
                                PublicResource.getInstance().setJoinNum(PublicResource.getInstance().getJoinNum() - 1);//减少红点数
                                EventBus.getDefault().post(new EventBusMessage(7, ""));
                                notifyDataSetChanged();
                            } else {//失败
                                Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(BaseApplinaction.context, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int i, Headers headers) {
                            handleResponse((String) response, i, headers);
                        }
                    });
                }
            });

        } else {
            holder.iconView.setOnClickListener(null);
            holder.agreeButton.setOnClickListener(null);
            holder.rejectButton.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Holds the views of one row, found once at inflation and kept as the row view's tag.
     */
    class JoinViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView scaleView;
        TextView toJoinView;
        TextView reasonView;
        TextView timeView;
        TextView agreeButton;
        TextView rejectButton;
    }

}
