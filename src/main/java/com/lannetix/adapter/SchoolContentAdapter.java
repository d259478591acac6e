/*
 * Binds school content entries to rows showing image, title, introduction and one of two
 * collection views, and lets the user collect an entry. The row's holder and the tapped entry
 * reach collectionShow through the fields sc and datas1, so the click handler must set both before
 * calling it. collectionShow reads the stored token. It opens LoginActivity when the token is
 * empty, and otherwise posts the id with type 2. A response code of 0 marks the entry collected,
 * swaps the two views and reports the position to the CollectionCallback.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.LoginActivity;
import com.lannetix.entivity.SchoolContentData;
import com.lannetix.callback.CollectionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolContentAdapter extends BaseListAdapter<SchoolContentData> {

    private CollectionCallback callback;
    private int isCollection;
    private SharedPreferences preferences;
    private String token;
    private SchoolConten sc;
    private Context context;
    private SchoolContentData datas1;


    public SchoolContentAdapter(Context context, List<SchoolContentData> mList,
                                CollectionCallback callback) {
        super(mList);
        this.callback=callback;
        this.context=context;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        // New rows get a fresh holder and recycled rows reuse the one in their tag; either way sc
        // then points at this row's holder.
        if (convertView == null) {
            sc = new SchoolConten();
            convertView = View.inflate(BaseApplinaction.context(), R.layout.item_school_content, null);

            sc.iv_icon = (ImageView) convertView.findViewById(R.id.school_content_iv_icon);
            sc.tv_title = (TextView) convertView.findViewById(R.id.school_content_tv_title);
            sc.tv_content = (TextView) convertView.findViewById(R.id.school_content_tv_content);
            sc.tv_collection1 = (TextView) convertView.findViewById(R.id.school_content_tv_collection1);
            sc.tv_collection2 = (TextView) convertView.findViewById(R.id.school_content_tv_collection2);
            convertView.setTag(sc);
        } else {
            sc = (SchoolConten) convertView.getTag();
        }
        final SchoolContentData datas =  mList.get(position);
        if (datas!=null) {

            Image.img(datas.getImgUrl(), sc.iv_icon);
            Log.i("AA", "学苑图片/n"+datas.getImgUrl());
            sc.tv_title.setText(datas.getTitle());
            String content = datas.getIntroduce();
            sc.tv_content.setText(content);
            // 收藏显示
            isCollection = datas.getIsCollection();
            Log.i("AA", "学苑判断是否收藏---\n"+isCollection);
            // A value of 1 shows tv_collection2 in place of tv_collection1; any other value shows
            // tv_collection1.
            if (isCollection==1) {
                sc.tv_collection1.setVisibility(View.GONE);
                sc.tv_collection2.setVisibility(View.VISIBLE);
                sc.tv_collection2.setClickable(false);
            }else{
                sc.tv_collection1.setVisibility(View.VISIBLE);
                sc.tv_collection2.setVisibility(View.GONE);
            }
        }
        // sc is overwritten on every getItemView call, so this row's holder is captured here for
        // its listener.
        final SchoolConten holder = sc;
        // 收藏
        sc.tv_collection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int  position1 = position;
                // Restoring sc and setting datas1 right before the call is what lets
                // collectionShow reach this row's views and entry.
                sc = holder;
                datas1 = mList.get(position1);
                int id = datas1.getId();
                collectionShow(id,position1);
            }
        });
        return convertView;
    }

    // 后续请求数据，更新adapter
    protected void collectionShow(int id,final int item) {
        // The token is read from preferences on each call; when it is empty, LoginActivity is
        // started and no request is sent.
        String url = "http://203.0.113.10:2345/app/judge/save.json";
        preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }else {
            // The shared fields are copied to finals now, because later bindings or taps can
            // overwrite them before the response arrives.
            final SchoolConten holder = sc;
            final SchoolContentData data = datas1;
            RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            params.addBodyParameter("token", token);
            params.addBodyParameter("type", "2");
            params.addBodyParameter("id", new StringBuilder(String.valueOf(id)).toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failure is only logged; the row stays uncollected, so the user can tap
                    // again.
                    Log.i("AA", "HttpException"+error.toString()+",String"+msg.toString());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("AA", "学苑收藏信息\n"+responseInfo.result);
                    try {
                        JSONObject job = new JSONObject(responseInfo.result);
                        int code = job.getInt("code");
                        // Only code 0 counts as success; any other code, or a body that fails to
                        // parse, changes nothing beyond the log.
                        if (code==0) {
                            // The entry is updated along with the views, so a later rebind of this
                            // position still shows it as collected.
                            data.setIsCollection(1);
                            ToastUtil.show(BaseApplinaction.context(), "收藏成功", 0);
                            holder.tv_collection1.setVisibility(View.GONE);
                            holder.tv_collection2.setVisibility(View.VISIBLE);
                            callback.isCollection(item);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }
}
