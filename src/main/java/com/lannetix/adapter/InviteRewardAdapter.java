/*
 * Lists invitation rewards and lets the user claim each one with a button. getView recycles cells
 * through an InviteRewardHolder kept in the view tag. bindView styles the button by the reward's
 * invFlag and stores the reward in the button's tag. The adapter itself is the click listener:
 * onClick reads the reward back from the tag and posts the session token with the reward's uid.
 * When the reply has status 0, the button is marked as claimed. All clicks share one parameter map
 * and one Gson instance.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.InviteEntity;
import com.lannetix.entivity.NormalResultEntity;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class InviteRewardAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<InviteEntity.DataBean.ContentBean> rewards = new ArrayList<>();
    /**
     * Reused for every claim request; onClick clears it before filling it, so values from an
     * earlier click do not carry over.
     */
    private Map<String, String> params = new HashMap<>();
    private com.google.gson.Gson gson;

    public InviteRewardAdapter(Context context, List<InviteEntity.DataBean.ContentBean> rewards) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rewards = rewards;
        gson = new com.google.gson.Gson();
    }


    private void bindView(InviteEntity.DataBean.ContentBean reward, final InviteRewardHolder holder) {
        GlideDisPlay.display(holder.avatar, reward.getPicUrl(), R.mipmap.def_avatar, R.mipmap.def_avatar);
        holder.nickName.setText(reward.getNickname());
        // Storing the reward on the button is what tells the shared onClick which row was tapped.
        holder.receiveButton.setTag(reward);
        // Flag 1 shows the claim label and attaches the click handler. Flag 2 shows the claimed
        // label and removes the listener, so a tap does nothing.
        if (reward.getInvFlag() == 1) {
            holder.receiveButton.setBackgroundResource(R.drawable.btn_getting_invite);
            holder.receiveButton.setOnClickListener(this);
            holder.receiveButton.setText("领取奖励");
        } else if (reward.getInvFlag() == 2) {
            holder.receiveButton.setBackgroundResource(R.drawable.btn_got_invite);
            holder.receiveButton.setOnClickListener(null);
            holder.receiveButton.setText("已领取");
        }
    }

    public InviteEntity.DataBean.ContentBean getReward(int position) {
        return rewards.get(position);
    }

    /**
     * Appends to whichever list was last passed in through the constructor or setRewards, so that
     * caller's list grows too, then refreshes the view.
     */
    public void addRewards(List<InviteEntity.DataBean.ContentBean> rewards) {
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list by reference, dropping the old one, and redraws.
     */
    public void setRewards(final List<InviteEntity.DataBean.ContentBean> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return getReward(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite, null);
            convertView.setTag(new InviteRewardHolder(convertView));
        }
        bindView(getReward(position), (InviteRewardHolder) convertView.getTag());
        return convertView;
    }

    @Override
    public void onClick(final View view) {
        Object tag = view.getTag();
        if (tag != null) {
            if (tag instanceof InviteEntity.DataBean.ContentBean) {
                InviteEntity.DataBean.ContentBean reward = (InviteEntity.DataBean.ContentBean) tag;
                String token = PublicResource.getInstance().getToken();
                if (params == null) {
                    params = new HashMap<>();
                }
                final LoadingDialog dialog = new LoadingDialog(context);
                dialog.show();
                // Clearing first means only this request's token and uid are sent.
                params.clear();
                params.put("token", token);
                params.put("regUid", String.valueOf(reward.getUid()));
                // The tapped button stays disabled until a reply or an error arrives, so a second
                // tap cannot send a duplicate claim while this one is in flight.
                view.setEnabled(false);
                // Whichever callback runs when the request ends dismisses the dialog and
                // re-enables the button before doing anything else.
                HWOkHttpUtil.post("http://192.168.1.222:80/app_api/" + ApiUrls.redPackagePath, params, new StringCallback() {

                    public void onSuccess(String response, int id, Headers headers) {
                        dialog.dismiss();
                        view.setEnabled(true);
                        if (!TextUtils.isEmpty(response)) {
                            if (gson == null) {
                                gson = new com.google.gson.Gson();
                            }
                            // The reply is parsed as a NormalResultEntity; any non-empty message
                            // it carries is shown as a toast, whatever the status.
                            NormalResultEntity entity = gson.fromJson(response, NormalResultEntity.class);
                            if (entity != null) {
                                if (!TextUtils.isEmpty(entity.getMsg())) {
                                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // Only status 0 counts as a successful claim: the button takes the
                                // claimed background, loses its listener and stays disabled. Any
                                // other status leaves it enabled so the user can try again.
                                if (entity.getStatus() == 0) {
                                    if (view instanceof TextView) {
                                        TextView textView = (TextView) view;
                                        textView.setBackgroundResource(R.drawable.btn_got_invite);
                                        textView.setOnClickListener(null);
                                        textView.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        view.setEnabled(true);
                        // On failure the button is enabled again, so the user can retry after the
                        // network toast.
                        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        onSuccess(response, id, headers);
                    }
                });

            }

        }
    }

    /**
     * Holds the avatar, nickname and claim button views of one cell, looked up once at inflation.
     */
    protected class InviteRewardHolder {

        private ImageView avatar;
        private TextView receiveButton;
        private TextView nickName;

        public InviteRewardHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.avatar);
            receiveButton = (TextView) view.findViewById(R.id.btn_get);
            nickName = (TextView) view.findViewById(R.id.nick);
        }

    }

}
