/*
 * Backs a list of dance team members. Each recycled row shows the member's avatar, nickname, role
 * label, remark and level, and its buttons open a confirm popup before calling the server. Three
 * maps keyed by the row position as a decimal string link each row to its authority panel, its
 * arrow icon and an expand flag ("0" collapsed, "1" expanded). getView refills these maps on every
 * bind, and the arrow click opens one panel and collapses the rest. kickMember posts a removal,
 * and changeRole posts a role change (2 transfer captain, 3 appoint vice captain, 4 revoke vice
 * captain). Both requests read the team id from the first list item, judge success by a "code"
 * response header equal to "0", and collapse the acted-on row before refreshing.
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
import com.lannetix.activity.dance.DanceMemberSearchActivity;
import com.lannetix.entity.DanceMemberByDanceId;
import com.lannetix.entity.DanceMemberSearchData;
import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.EnterTipPhoneBgPopWindow;
import com.lannetix.view.danceview.DanceTipViwePopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class DanceMemberAdapter2 extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so addMembers and kickMember change
     * that same list object.
     */
    private List<DanceMemberSearchData.DataBean> members = new ArrayList<>();
    /**
     * Reassigned on every getView call. The click listeners never read it; they capture the row's
     * bean and position instead.
     */
    private ViewHolder holder;
    private Context context;
    private String filter = "";
    private EnterTipPhoneBgPopWindow phoneTipWindow;
    private int memberType = 0;
    /**
     * Key is "" + position. The value is the panel most recently bound for that position, which
     * may be a recycled view now showing another row.
     */
    private Map<String, LinearLayout> authorityLayouts = new HashMap<String, LinearLayout>();
    private Map<String, ImageView> arrowViews = new HashMap<>();
    /**
     * Expand flag per position as a string, "0" collapsed and "1" expanded, read by the arrow
     * click and the server callbacks.
     */
    private Map<String, String> expandStates = new HashMap<>();
    /**
     * Supplies the anchor view and colour for popups, the transfer popup, and the list reload
     * after a role change.
     */
    private DanceMemberSearchActivity activity;

    /**
     * members is kept by reference, not copied; memberType takes the role stored in PublicResource
     * at construction time.
     */
    public DanceMemberAdapter2(Context context, List<DanceMemberSearchData.DataBean> members, DanceMemberSearchActivity activity) {
        this.context = context;
        this.members = members;
        this.memberType = PublicResource.getInstance().getMemberType();
        this.activity = activity;
    }

    /**
     * Asks the server to remove uid from the team whose id is read from members.get(0), so the
     * list must not be empty. position is the row dropped locally on success.
     */
    private void kickMember(final int uid, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", "" + members.get(0).getDId());
        params.put("uId", "" + uid);
        HWOkHttpUtil.post("https://api.example/dance-member/tiren", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure only shows a network error toast; the list stays
                // unchanged.
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            // Success is decided only by the "code" response header; the body is not read here.
            public void handleResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context, "移出舞队成功", Toast.LENGTH_SHORT).show();
                    // Removing the row shifts every later row down by one position; getView
                    // re-registers the map entries for visible rows on the next refresh.
                    members.remove(position);
                    authorityLayouts.remove(position);
                    expandStates.remove(position);
                    arrowViews.remove(position);
                    // Collapses whatever is registered under this position's key. For example,
                    // removing position 3 while 5 keys are registered gives 5 + 1 >= 3, so key "3"
                    // is set to "0", its panel hidden and its arrow pointed down.
                    if (expandStates.size() + 1 >= position) {
                        expandStates.put("" + position, "0");
                        authorityLayouts.get("" + position).setVisibility(View.GONE);
                        arrowViews.get("" + position).setImageResource(R.mipmap.img_down_arrow);
                    }
                    // Triggers getView for visible rows, which resets their flags to "0" and
                    // rebinds their listeners with the new positions.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(BaseApplinaction.context, "移出舞队失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The callback delivers the body as Object; it is cast to String and handled in
                // one place.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * @param type     2 转移队长 3 任命副队长 4 取消副队长
     * @param uid      被操作人id
     * @param position 被操作人position，用于更新副队长队长列表展开状态
     */
    private void changeRole(final int type, final int uid, final int position) {
        // The team id again comes from the first row. "to" carries the target user and "type" the
        // requested change.
        Map<String, String> params = new HashMap<>();
        params.put("danceId", "" + members.get(0).getDId());
        params.put("to", "" + uid);
        params.put("type", "" + type);
        HWOkHttpUtil.post("https://api.example/dance-member/transfer", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    // On success, a non-empty body is parsed as a DanceMemberByDanceId member list
                    // and passed, with the target's nickname and id, to the activity's transfer
                    // popup. In that case no local change is made.
                    if (response != null && !response.equals("")) {
                        Log.e("lannetixLog", "舞队已有2个副队长：" + response);
                        DanceMemberByDanceId danceMemberByDanceId = JSON.parseObject(response, DanceMemberByDanceId.class);
                        List<DanceMemberByDanceId.DataBean> dataBeanList = danceMemberByDanceId.getData();
                        activity.showTransferPopup(dataBeanList, members.get(position).getUser().getNickname(), members.get(position).getUser().getUserId());
                    } else {
                        // Transferring the captaincy stores member type 4 for the current user, so
                        // getView's check for type 2 stops showing authority arrows. The list is
                        // then reloaded and an EventBus message with code 4 is posted.
                        if (type == 2) {
                            PublicResource.getInstance().setMemberType(4);
                            Toast.makeText(BaseApplinaction.context, "成功将队长转移给" + members.get(position).getUser().getNickname(), Toast.LENGTH_SHORT).show();
                            activity.resetAndReload();
                            EventBus.getDefault().post(new EventBusMessage(4, ""));
                        }
                        // Appointing a vice captain reloads the whole list from the activity
                        // rather than editing the bean.
                        if (type == 3) {
                            Toast.makeText(BaseApplinaction.context, "成功任命" + members.get(position).getUser().getNickname() + "为副队长", Toast.LENGTH_SHORT).show();
                            activity.resetAndReload();
                        }
                        // Revoking only sets the local bean to type 4, which getView labels as a
                        // member on the next refresh; nothing is reloaded.
                        if (type == 4) {
                            members.get(position).setType(4);
                            Toast.makeText(BaseApplinaction.context, "成功取消" + members.get(position).getUser().getNickname() + "的副队长", Toast.LENGTH_SHORT).show();
                        }
                        // Same collapse step as in kickMember: the flag under this key goes to
                        // "0", its panel is hidden and its arrow points down.
                        if (expandStates.size() + 1 >= position) {
                            expandStates.put("" + position, "0");
                            authorityLayouts.get("" + position).setVisibility(View.GONE);
                            arrowViews.get("" + position).setImageResource(R.mipmap.img_down_arrow);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    // On a non-zero code, each type shows its own failure toast and no state
                    // changes.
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

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }


    /**
     * Appends to the shared list without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void addMembers(List<DanceMemberSearchData.DataBean> members) {
        this.members.addAll(members);
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is built each call, but when convertView is reused it is replaced by the
        // holder stored in the view's tag.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_member_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_dmember_user_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_dance_member_name);
            holder.position = (TextView) convertView.findViewById(R.id.tv_dance_member_positon);
            holder.scale = (TextView) convertView.findViewById(R.id.tv_dance_member_scale);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_dance_member_remark);
            holder.viceCaptain = (TextView) convertView.findViewById(R.id.tv_dance_memebr_vice_cap);
            holder.kickButton = (TextView) convertView.findViewById(R.id.tv_dmember_kick_dance);
            holder.transferButton = (TextView) convertView.findViewById(R.id.tv_dmemebr_turn_cap);
            holder.authority = (LinearLayout) convertView.findViewById(R.id.ll_dmember_authority);
            holder.authIcon = (ImageView) convertView.findViewById(R.id.iv_auth_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Registers this row's panel and arrow under its position and resets its flag to "0", so
        // every rebind, including one from notifyDataSetChanged, shows the row collapsed with a
        // down arrow.
        authorityLayouts.put("" + position, holder.authority);
        expandStates.put("" + position, "0");
        arrowViews.put("" + position, holder.authIcon);
        if (expandStates.get("" + position).equals("0")) {
            holder.authority.setVisibility(View.GONE);
            holder.authIcon.setImageResource(R.mipmap.img_down_arrow);
        } else {
            holder.authority.setVisibility(View.VISIBLE);
            holder.authIcon.setImageResource(R.mipmap.img_up_arrow);
        }

        // Final so the listeners below can capture it; each rebind replaces the listeners with
        // ones for the current bean and position.
        final DanceMemberSearchData.DataBean bean = members.get(position);
        if (bean != null && bean.getUser() != null) {

            if (bean.getUser().getPicUrl() != null) {
                GlideDisPlay.display(holder.avatar, bean.getUser().getPicUrl());
            }
            // Opens the tapped member's home page, passing the user id as "fuserId" and "dance" as
            // "source".
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra("fuserId", bean.getUser().getUserId());
                    intent.putExtra("source","dance");
                    context.startActivity(intent);
                }
            });
            if (bean.getUser().getNickname() != null) {
                holder.name.setText(bean.getUser().getNickname());
            }
            // The arrow appears only when the current user's stored member type is 2 and the
            // member belongs to the team id stored in PublicResource.
            if (PublicResource.getInstance().getMemberType() == 2 && PublicResource.getInstance().getDanceId() == bean
                    .getDId()) {
                holder.authIcon.setVisibility(View.VISIBLE);
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }
            // Role 2 is labelled captain and hides both panel and arrow. Role 3 is vice captain
            // and its button offers revoking. Role 4 is member and its button offers appointing.
            // Any other value hides the role label.
            switch (bean.getType()) {
                case 2:
                    holder.position.setText("队长");
                    holder.authority.setVisibility(View.GONE);
                    holder.authIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.position.setText("副队长");
                    holder.viceCaptain.setText("取消副队长");
                    break;
                case 4:
                    holder.position.setText("成员");
                    holder.viceCaptain.setText("任命副队长");
                    break;
                default:
                    holder.position.setVisibility(View.GONE);
                    break;
            }
            // The remark is shown with the prefix "备注：" (remark) and is hidden when null.
            if (bean.getRemarkName() != null) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText("备注：" + bean.getRemarkName().toString());
            } else {
                holder.remark.setVisibility(View.GONE);
            }

            if (bean.getUser().getLevelName() != null) {
                holder.scale.setText(bean.getUser().getLevelName());
            }

            // Works through the maps instead of the holder, so it acts on whatever panel and arrow
            // are registered for the captured position.
            holder.authIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A collapsed row opens and every other open row is collapsed; an open row
                    // just closes.
                    if (expandStates.get("" + position).equals("0")) {
                        authorityLayouts.get("" + position).setVisibility(View.VISIBLE);
                        arrowViews.get("" + position).setImageResource(R.mipmap.img_up_arrow);
                        expandStates.put("" + position, "1");
                        // Walks every registered position. A stale entry whose view now shows this
                        // position is only marked collapsed, leaving the panel just opened visible.
                        for (String key : new ArrayList<>(expandStates.keySet())) {
                            if (!key.equals("" + position) && !expandStates.get(key).equals("0")) {
                                if (authorityLayouts.get(key) != authorityLayouts.get("" + position)) {
                                    authorityLayouts.get(key).setVisibility(View.GONE);
                                    arrowViews.get(key).setImageResource(R.mipmap.img_down_arrow);
                                }
                                expandStates.put(key, "0");
                            }
                        }
                    } else {
                        authorityLayouts.get("" + position).setVisibility(View.GONE);
                        arrowViews.get("" + position).setImageResource(R.mipmap.img_down_arrow);
                        expandStates.put("" + position, "0");
                    }
                }
            });

            // After confirmation, the request is chosen from the bean's type at that moment: type
            // 3 sends 4 (revoke), any other type sends 3 (appoint).
            holder.viceCaptain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tipText = "";
                    if (bean.getType() == 3) {
                        tipText = "是否确认取消" + bean.getUser().getNickname() + "的副队长?";
                    } else {
                        tipText = "是否确认任命" + bean.getUser().getNickname() + "为副队长?";
                    }
                    // The confirm popup is built per click and centred on the activity's
                    // ll_dance_member_search view.
                    final DanceTipViwePopWindow window = new DanceTipViwePopWindow(context, activity, R.mipmap
                            .img_dance_tip_remove, tipText, bean.getUser().getNickname(), activity.getResources()
                            .getColor(R.color._477aac), true);
                    window.setBtnText("取消", "确认");
                    window.setOnItemClickListener(new DanceTipViwePopWindow.OnItemClickListener() {
                        @Override
                        public void setOnItemClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_tip_cancel:
                                    window.dismiss();
                                    break;
                                case R.id.tv_tip_submit:
                                    window.dismiss();
                                    if (bean.getType() == 3) {
                                        changeRole(4, bean.getUser().getUserId(), position);
                                    } else {
                                        changeRole(3, bean.getUser().getUserId(), position);
                                    }
                                    break;
                            }
                        }
                    });
                    window.showAtLocation(activity.findViewById(R.id.ll_dance_member_search),
                            Gravity.CENTER, 0, 0);
                }
            });

            // Confirms before removal; only the submit button calls kickMember, while cancel just
            // dismisses.
            holder.kickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DanceTipViwePopWindow window = new DanceTipViwePopWindow(context, activity, R.mipmap
                            .img_dance_tip_remove, "是否确认将" + bean.getUser().getNickname() + "移出舞队?", bean.getUser()
                            .getNickname(), activity.getResources().getColor(R.color._477aac), true);
                    window.setBtnText("取消", "确认");
                    window.setOnItemClickListener(new DanceTipViwePopWindow.OnItemClickListener() {
                        @Override
                        public void setOnItemClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_tip_cancel:
                                    window.dismiss();
                                    break;
                                case R.id.tv_tip_submit:
                                    window.dismiss();
                                    kickMember(bean.getUser().getUserId(), position);
                                    break;
                            }
                        }
                    });
                    window.showAtLocation(activity.findViewById(R.id.ll_dance_member_search),
                            Gravity.CENTER, 0, 0);
                }
            });
            // Uses its own popup type, held in the phoneTipWindow field. On submit, the type-2
            // request is sent before the popup is dismissed.
            holder.transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneTipWindow = new EnterTipPhoneBgPopWindow(context, "是否确认将队长转移给" + bean.getUser()
                            .getNickname() + "?");
                    phoneTipWindow.setOnItemClickListener(new EnterTipPhoneBgPopWindow.OnItemClickListener() {
                        @Override
                        public void setOnItemClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_phone_bg_cancel:
                                    phoneTipWindow.dismiss();
                                    break;
                                case R.id.tv_phone_bg_submit:
                                    changeRole(2, bean.getUser().getUserId(), position);
                                    phoneTipWindow.dismiss();
                                    break;
                            }
                        }
                    });
                    phoneTipWindow.showAtLocation(activity.findViewById(R.id.ll_dance_member_search),
                            Gravity.CENTER, 0, 0);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches one row's views. It is stored as the row view's tag so a reused row skips
     * findViewById.
     */
    class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView position;
        TextView scale;
        TextView remark;
        TextView viceCaptain;
        TextView kickButton;
        TextView transferButton;
        LinearLayout authority;
        ImageView authIcon;
    }

}
