/*
 * Lists user profiles in a ListView, each row with a follow button whose label reflects the item's
 * amid flag. A tap disables the button and posts a follow or unfollow request carrying the token
 * and the target uid. On a status 0 reply the flag on the same list item is updated. The owner is
 * told through OnCountChangedListener, and the server message is toasted. Every reply or error
 * ends with notifyDataSetChanged, which rebinds the rows and re-enables the button.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.Stars;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class StarAdapter extends BaseAdapter{
    private List<Stars.DataEntity.ContentEntity> items;
    private ViewHolder holder;
    private Context context;
    /**
     * Shared between the click handler and the response handler; each one re-reads
     * items.get(position) before using it.
     */
    private Stars.DataEntity.ContentEntity selected;
    private String token;
    private OnCountChangedListener callback;
    public StarAdapter(Context context,List<Stars.DataEntity.ContentEntity> items,String token,OnCountChangedListener callback){
        this.context = context;
        this.items = items;
        this.token = token;
        this.callback = callback;
    }

    // type 1 follows, type 2 unfollows
    private void requestFollow(int id, final int type, final int position) {
        String url = "";
        if(1 == type){
            url = ApiUrls.attentionPath;
        }else if(2 == type){
            url = ApiUrls.cancelAttentionPath;
        }

        Map<String,String> params = new HashMap<>();
        // Sent as form fields: the session token and the target user id as a decimal string.
        params.put("token",token);
        params.put("fid",""+id);

        HWOkHttpUtil.post("http://203.0.113.10:80/app_api/" + url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("appLog","关注某个人=="+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    // Updates the item at the position captured when the request started, so the
                    // list must still have that order when the reply arrives.
                    selected = items.get(position);
                    // Only status 0 changes the flag: type 1 sets amid to 1 and type 2 sets it to
                    // 0. Any other status leaves it unchanged, but the listener and toast below
                    // still run.
                    if(status == 0){
                        if(1 == type){
                            selected.setAmid(1);
                        }else if(2 == type){
                            selected.setAmid(0);
                        }
                    }
                    callback.onCountChanged(position);

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and a JSON parse failure; the rebind resets the button
                // to enabled and to the label for the current amid.
                StarAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                // Without this rebind the button disabled on tap would stay disabled after a
                // network failure.
                StarAdapter.this.notifyDataSetChanged();

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The response object is cast to String, so this callback depends on it always
                // being text.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Appends to the same list without notifying observers; the caller triggers the refresh.
     */
    public void addItems(List<Stars.DataEntity.ContentEntity> items2){
        this.items.addAll(items2);
    }
    @Override
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.star_wudui_item, null);
            holder.layout = convertView.findViewById(R.id.star_linear);
            holder.icon = (ImageView) convertView.findViewById(R.id.star_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.star_name);
            holder.usernameView = (TextView) convertView.findViewById(R.id.star_username);
            holder.followView = (TextView) convertView.findViewById(R.id.star_guanzhu);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Stars.DataEntity.ContentEntity star = items.get(position);
         // A null entry skips binding, so a recycled row keeps the previous row's content.
         if (star!=null) {
             BaseApplinaction.context.display(holder.icon,star.getPicUrl());
            if (star.getDanceName()!=null) {
                holder.nameView.setText(star.getDanceName());
            }
            if (star.getNickname()!=null) {
                holder.usernameView.setText(star.getNickname());
            }
            // amid 0 means not followed and shows "关注"; any other value shows "已关注".
            if(star.getAmid()==0){
                holder.followView.setText("关注");
            }else{
                holder.followView.setText("已关注");
            }
            // Re-enabling here is what lets the button work again after notifyDataSetChanged
            // rebinds the row.
            holder.followView.setEnabled(true);
            holder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = items.get(position);
                    // The request type is chosen from amid read at tap time: 0 sends a follow
                    // (type 1), anything else an unfollow (type 2).
                    if(star.getAmid()==0){
                        // Disabling blocks repeat taps while the request is in flight; the button
                        // is enabled again only when the row is rebound.
                        v.setEnabled(false);
                        requestFollow(selected.getUid(),1,position);
                    }else{
                        v.setEnabled(false);
                        requestFollow(selected.getUid(),2,position);
                    }
                }
            });
        }


        return convertView;
    }

    class ViewHolder{
        private LinearLayout layout;
        private ImageView icon;
        private TextView nameView;
        private TextView usernameView;
        private TextView followView;
    }
}
