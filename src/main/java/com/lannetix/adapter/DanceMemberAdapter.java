/*
 * Backs a list of dance team members. Each row shows an avatar, nickname, optional remark and a
 * role label, plus a collapsible panel of management buttons. Binding a row stores its collapsed
 * state, member type and panel in three position-keyed maps, which the arrow's click listener
 * later reads and updates. The panel buttons open a confirmation popup, and confirming posts a
 * form to the server through removeMember or changeRole. Both methods read the dance id from the
 * first list entry, and on success they toast and ask the hosting activity to reload.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.activity.dance.DanceMemberActivity;
import com.lannetix.entity.DanceMemberByDanceId;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.danceview.DanceTipViwePopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * List adapter whose item id is the row position. The per-position maps are filled during getView,
 * so a position has entries only after its row has been bound at least once.
 */
public class DanceMemberAdapter extends BaseAdapter{
    private Context context;
    /**
     * The constructor keeps the caller's list object rather than this empty one, so addMembers
     * appends into that same list.
     */
    private List<DanceMemberByDanceId.DataBean> members = new ArrayList<>();
    /**
     * Reassigned on every getView call; the click listeners capture the item and position instead
     * of reading this field.
     */
    private ViewHolder holder;
    private DanceMemberActivity activity;
    /**
     * Position to 0 (panel collapsed) or 1 (panel expanded), flipped by the arrow's listener.
     */
    private Map<Integer, Integer> expandedStates = new HashMap<>();
    /**
     * Position to the member type read from the item, used to choose the role label and buttons.
     */
    private Map<Integer, Integer> types = new HashMap<>();
    /**
     * Position to the authority panel of the row view most recently bound for that position, so
     * the arrow listener can show or hide it.
     */
    private Map<Integer, LinearLayout> layouts = new HashMap<>();
    public DanceMemberAdapter(Context context, List<DanceMemberByDanceId.DataBean> members, DanceMemberActivity activity){
        this.context = context;
        this.members = members;
        this.activity = activity;
    }

    /**
     * Only appends and does not notify the list view, so new rows appear once the caller triggers
     * a refresh, for example with notifyDataSetChanged.
     */
    public void addMembers(List<DanceMemberByDanceId.DataBean> members) {
        this.members.addAll(members);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows instead of throwing.
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On a recycled view this fresh holder is replaced by the one stored in the view's tag.
        holder = new ViewHolder();
        if (convertView == null) {
            // The view lookups run only when a row is first inflated and are cached in the tag, so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_member_item, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_dmember_user_icon);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_dance_member_name);
            holder.positionText = (TextView)convertView.findViewById(R.id.tv_dance_member_positon);
            holder.scaleText = (TextView)convertView.findViewById(R.id.tv_dance_member_scale);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tv_dance_member_remark);
            holder.viceCapButton = (TextView)convertView.findViewById(R.id.tv_dance_memebr_vice_cap);
            holder.kickButton = (TextView)convertView.findViewById(R.id.tv_dmember_kick_dance);
            holder.transferButton = (TextView)convertView.findViewById(R.id.tv_dmemebr_turn_cap);
            holder.authorityLayout = (LinearLayout)convertView.findViewById(R.id.ll_dmember_authority);
            holder.authCheck = (ImageView)convertView.findViewById(R.id.iv_auth_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final DanceMemberByDanceId.DataBean item = members.get(position);
        if (item != null) {
            // Each bind records the row as collapsed, together with its type and current panel,
            // before the visibility checks below read the state back.
            expandedStates.put(position, 0);
            types.put(position, item.getType());
            layouts.put(position, holder.authorityLayout);
            // Every step below dereferences the member's user, so all of it is skipped when the
            // user is null.
            if (item.getUser() != null) {
                if (expandedStates.get(position) == 0) {
                    holder.authorityLayout.setVisibility(View.GONE);
                    holder.authCheck.setVisibility(View.VISIBLE);
                    holder.authCheck.setImageResource(R.mipmap.img_down_arrow);
                } else {
                    holder.authorityLayout.setVisibility(View.VISIBLE);
                    holder.authCheck.setVisibility(View.VISIBLE);
                    holder.authCheck.setImageResource(R.mipmap.img_up_arrow);
                }
                // Type 2 gets the captain label and hides both the panel and the arrow, so that
                // row cannot be expanded. Type 3 gets the vice-captain label and a cancel button,
                // and type 4 gets no label and an appoint button. For types 3 and 4 the arrow
                // stays only when the current user's stored member type is 2. For example, a
                // viewer with type 3 looking at a type 4 member sees neither the arrow nor the
                // panel.
                switch (types.get(position)) {
                    case 2:
                        holder.positionText.setText("队长");
                        holder.positionText.setVisibility(View.VISIBLE);
                        holder.authorityLayout.setVisibility(View.GONE);
                        holder.authCheck.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.positionText.setVisibility(View.VISIBLE);
                        holder.positionText.setText("副队长");
                        holder.viceCapButton.setText("取消副队长");
                        if (PublicResource.getInstance().getMemberType() != 2) {
                            holder.authCheck.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        holder.positionText.setVisibility(View.GONE);
                        holder.viceCapButton.setText("任命副队长");
                        if (PublicResource.getInstance().getMemberType() != 2) {
                            holder.authCheck.setVisibility(View.GONE);
                        }
                        break;
                }
                // The avatar and nickname are set only when present, so a recycled row keeps the
                // previous image or name when they are null.
                if (item.getUser().getPicUrl() != null) {
                    GlideDisPlay.display(holder.avatar, item.getUser().getPicUrl());
                }

                if (item.getUser().getNickname() != null) {
                    holder.nameText.setText(item.getUser().getNickname());
                }

                // A non-null remark is shown with a fixed prefix; otherwise the remark view is
                // hidden so a recycled row does not show an old remark.
                if (item.getRemarkName() != null) {
                    holder.remarkText.setVisibility(View.VISIBLE);
                    holder.remarkText.setText("备注：" + item.getRemarkName().toString());
                } else {
                    holder.remarkText.setVisibility(View.GONE);
                }

                // Tapping the avatar records an analytics event and opens that user's home screen,
                // passing the user id as "fuserId" and "dance" as the source.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计
                        UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Dance_member_item_Visits");
                        Intent intent = new Intent(context, NewUserHomeActivity.class);
                        intent.putExtra("fuserId",item.getUser().getUserId());
                        intent.putExtra("source", "dance");
                        context.startActivity(intent);
                    }
                });

                holder.authCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time and the panel stored for it in
                        // layouts, flipping the state between 0 and 1 and swapping the arrow image
                        // to match.
                        int position_ = position;
                        if (expandedStates.get(position_) == 0) {
                            expandedStates.put(position_, 1);
                            layouts.get(position_).setVisibility(View.VISIBLE);
                            ((ImageView)v).setImageResource(R.mipmap.img_up_arrow);
                        } else {
                            expandedStates.put(position_, 0);
                            layouts.get(position_).setVisibility(View.GONE);
                            ((ImageView)v).setImageResource(R.mipmap.img_down_arrow);
                        }
                    }
                });

                holder.viceCapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt depends on the item's current type: 3 asks to cancel the
                        // vice-captain role, and any other type asks to appoint one.
                        String text = "";
                        if (item.getType() == 3) {
                            text = "是否确认取消" + item.getUser().getNickname() + "的副队长?";
                        } else {
                            text = "是否确认任命" + item.getUser().getNickname() + "为副队长?";
                        }
                        // The nickname and the color resource are passed along with the prompt
                        // text and tip image to build the dialog.
                        final DanceTipViwePopWindow window = new DanceTipViwePopWindow(context, activity,
                                R.mipmap.img_dance_tip_vicecap, text,
                                item.getUser().getNickname(), 
                                activity.getResources().getColor(R.color._477aac), true);
                        window.setBtnText("取消", "确认");
                        window.setOnItemClickListener(new DanceTipViwePopWindow.OnItemClickListener() {
                            @Override
                            public void setOnItemClick(View view) {
                                // Cancel only dismisses the popup. Submit dismisses it and sends
                                // type 4 (cancel) for a vice-captain or type 3 (appoint)
                                // otherwise, targeting this member's user id.
                                switch (view.getId()) {
                                    case R.id.tv_tip_cancel:
                                        window.dismiss();
                                        break;
                                    case R.id.tv_tip_submit:
                                        window.dismiss();
                                        // 取消副队长
                                        if (item.getType() == 3) {
                                            changeRole(4, item.getUser().getUserId(), position);
                                        } else { //任命 副队长
                                            changeRole(3, item.getUser().getUserId(), position);
                                        }
                                        break;
                                }
                            }
                        });
                        // The popup is centered over the activity's member layout, so that view
                        // must exist in the activity when the button is tapped.
                        window.showAtLocation(activity.findViewById(R.id.ll_dance_member), Gravity.CENTER, 0, 0);
                    }
                });

                holder.kickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same confirmation flow as the vice-captain button, using the removal
                        // image and a move-out prompt.
                        final DanceTipViwePopWindow window = new DanceTipViwePopWindow(context, activity,
                                R.mipmap.img_dance_tip_remove, 
                                "是否确认将" + item.getUser().getNickname() + "移出舞队?",
                                item.getUser().getNickname(), 
                                activity.getResources().getColor(R.color._477aac), true);
                        window.setBtnText("取消", "确认");
                        window.setOnItemClickListener(new DanceTipViwePopWindow.OnItemClickListener() {
                            @Override
                            public void setOnItemClick(View view) {
                                switch (view.getId()) {
                                    case R.id.tv_tip_cancel:
                                        window.dismiss();
                                        break;
                                    case R.id.tv_tip_submit:
                                        window.dismiss();
                                        // On confirm, asks the server to remove this member from
                                        // the dance.
                                        removeMember(item.getUser().getUserId(), position);
                                        break;
                                }
                            }
                        });
                        window.showAtLocation(activity.findViewById(R.id.ll_dance_member), Gravity.CENTER, 0, 0);
                    }
                });

                holder.transferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Transfers the captain role to this member once confirmed, sending type 2
                        // to changeRole.
                        String text = "是否确认将队长转移给" + item.getUser().getNickname() + "?";
                        final DanceTipViwePopWindow window = new DanceTipViwePopWindow(context, activity,
                                R.mipmap.img_dance_tip_vicecap, text,
                                item.getUser().getNickname(),
                                activity.getResources().getColor(R.color._477aac), true);
                        window.setBtnText("取消", "确认");
                        window.setOnItemClickListener(new DanceTipViwePopWindow.OnItemClickListener() {
                            @Override
                            public void setOnItemClick(View view) {
                                switch (view.getId()) {
                                    case R.id.tv_tip_cancel:
                                        window.dismiss();
                                        break;
                                    case R.id.tv_tip_submit:
                                        window.dismiss();
                                        // 转移队长
                                        changeRole(2, item.getUser().getUserId(), position);
                                        break;
                                }
                            }
                        });
                        window.showAtLocation(activity.findViewById(R.id.ll_dance_member), Gravity.CENTER, 0, 0);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views in the row's tag; scaleText is looked up but not written in
     * getView.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView positionText;
        TextView scaleText;
        TextView remarkText;
        TextView viceCapButton;
        TextView kickButton;
        TextView transferButton;
        LinearLayout authorityLayout;
        ImageView authCheck;
    }

    // 移除成员
    private void removeMember(int userId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", members.get(0).getDId() + "");
        params.put("uId", userId + "");
        HWOkHttpUtil.post("https://api.dance-app.example/dance-member/tiren", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure produces only a toast; the list is left unchanged.
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The result is read from the "code" response header, not the body. A response
                // without that header counts as a failure.
                if ("0".equals(headers.get("code"))) { // 舞队接口调用成功
                    Toast.makeText(BaseApplinaction.context, "移出舞队成功", Toast.LENGTH_SHORT).show();
                    // After a successful removal the activity reloads, so the adapter does not
                    // remove the row itself.
                    activity.reload();
                } else {
                    Toast.makeText(BaseApplinaction.context, "移出舞队失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 队长转移 && 副队长任命
    private void changeRole(final int type, int to, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", members.get(0).getDId() + "");
        params.put("to", to + "");
        params.put("type", type + "");

        // As in removeMember, a success is decided by the "code" response header being "0".
        HWOkHttpUtil.post("https://api.dance-app.example/dance-member/transfer", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) { // 成功
                    // When a success carries a body, it is parsed with fastjson into a member list
                    // and handed to the activity's transfer popup with the target's nickname and
                    // id. No reload happens on this path.
                    if (response != null && !response.equals("")) { // 舞队已有两个副队长
                        Log.e("lannetixLog", "舞队已有2个副队长：" + response);
                        DanceMemberByDanceId danceMember = JSON.parseObject(response, DanceMemberByDanceId.class);
                        List<DanceMemberByDanceId.DataBean> members = danceMember.getData();
                        activity.showTransferPopup(members, DanceMemberAdapter.this.members.get(position).getUser().getNickname(),
                                                   DanceMemberAdapter.this.members.get(position).getUser().getUserId());
                    } else {
                        // With an empty body the outcome depends on the type, and each branch
                        // toasts the target's nickname and reloads.
                        if (type == 2) { // 队长转移
                            // After handing over the captain role the local member type becomes 4,
                            // so rows bound afterwards hide the arrow on type 3 and type 4
                            // members. An event carrying 4 is then posted to EventBus subscribers.
                            PublicResource.getInstance().setMemberType(4);
                            Toast.makeText(BaseApplinaction.context, "成功将队长转移给" + DanceMemberAdapter.this.members.get(position).getUser().getNickname(),
                                    Toast.LENGTH_SHORT).show();
                            activity.reload();
                            EventBus.getDefault().post(new EventBusMessage(4, ""));
                        }
                        if (type == 3) { // 任命副队长
                            Toast.makeText(BaseApplinaction.context, "成功任命" + DanceMemberAdapter.this.members.get(position).getUser().getNickname() + "为副队长",
                                    Toast.LENGTH_SHORT).show();
                            activity.reload();
                        }
                        if (type == 4) { // 取消副队长
                            Toast.makeText(BaseApplinaction.context, "成功取消" + DanceMemberAdapter.this.members.get(position).getUser().getNickname() + "的副队长",
                                            Toast.LENGTH_SHORT).show();
                            activity.reload();
                        }
                    }
                } else { // 失败
                    // Failure toasts are chosen per type; a type other than 2, 3 or 4 shows
                    // nothing.
                    if (type == 2) {
                        Toast.makeText(BaseApplinaction.context, "转移队长失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    if (type == 3) {
                        Toast.makeText(BaseApplinaction.context, "任命副队长失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    if (type == 4) {
                        Toast.makeText(BaseApplinaction.context, "取消副队长失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
