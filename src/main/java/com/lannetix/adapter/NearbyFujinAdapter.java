/*
 * Binds a list of nearby entries to rows of item_nearby_fujin, showing image, name, sex, distance,
 * details, join and attention counts, and a follow button. The constructor takes the backing list,
 * which addLast extends in place, and a DelectShouCallback that the button notifies with the row
 * position. Rows reuse their inflated views through a ViewHolder kept as the view tag. An accepted
 * tap on the follow button notifies the callback. When the button still reads 关注, it also posts
 * the row's id, the stored token and type 2 to Url.BaseUrl + Url.Guanzhu.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.callback.DelectShouCallback;
import com.lannetix.entity.NearbyList;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lannetix.utils.MyUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class NearbyFujinAdapter extends BaseAdapter {
    private Context context;
    private List<NearbyList> list;
    DelectShouCallback call;
    private ViewHolder vh;


    public NearbyFujinAdapter(Context context, List<NearbyList> list, DelectShouCallback call) {
        this.context = context;
        this.list = list;
        this.call = call;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void addLast(List<NearbyList> list) {

        // Appends to the same list object the adapter reads from, so the caller must still call
        // notifyDataSetChanged for the new rows to appear; unlike getCount, this needs the held
        // list to be non-null.
        this.list.addAll(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is only filled when a new row is inflated; for a recycled row it is
        // replaced by the one stored in the tag.
        vh = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_fujin, null);

            vh.img = (ImageView) convertView.findViewById(R.id.nearby_icon1);
            vh.name = (TextView) convertView.findViewById(R.id.nearby_name1);
            vh.sex = (TextView) convertView.findViewById(R.id.nearby_sex1);
            vh.content = (TextView) convertView.findViewById(R.id.nearby_conetnt1);
            vh.chengyuan = (TextView) convertView.findViewById(R.id.nearby_peoplenum1);
            vh.count = (TextView) convertView.findViewById(R.id.nearby_item_guanzhu1);
            vh.nearby_guanzhu = (TextView) convertView.findViewById(R.id.nearby_guanzhu1);
            vh.tv_km = (TextView) convertView.findViewById(R.id.nearby_item_km);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final NearbyList data = list.get(position);
        // A null entry leaves the row's views as they were and attaches no new listener.
        if (data != null) {
            Image.img(data.getImgUrl(), vh.img);
            if (data.getName() != null) {
                vh.name.setText(data.getName());

            }
            // getUser may return null, so the lookup is wrapped; on any exception the sex text
            // keeps its previous value. Any sex other than 1 shows 女.
            try {
                if (data.getUser().getSex() == 1) {
                    vh.sex.setText("男");
                } else {
                    vh.sex.setText("女");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            double km = data.getKilometre();
            // The kilometre value is divided by 1000 and joined as a double, e.g. 1500 becomes
            // "1.5km" and 250 becomes "0.25km".
            vh.tv_km.setText((km / 1000) + "km");
            vh.content.setText(data.getDetails());
            vh.chengyuan.setText(String.valueOf(data.getJoinNo()));
            vh.count.setText(String.valueOf(data.getAttentionNo()));

            // An attention value of 1 shows 已关注; the click handler later tells the two states
            // apart only by this button text.
            if (data.getAttention() == 1) {
                vh.nearby_guanzhu.setText("已关注");
                vh.nearby_guanzhu.setClickable(false);
            } else {
                vh.nearby_guanzhu.setText("关注");
            }

            vh.nearby_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that MyUtils.isFastDoubleClick reports as too quick are ignored
                    // entirely.
                    if (!MyUtils.isFastDoubleClick()) {
                        final int itemPosition = position;
                        final NearbyList data = list.get(itemPosition);
                        // The callback gets the position on every accepted tap, whether or not a
                        // request follows.
                        call.delectShou(itemPosition);
                        // Only send the follow request when the clicked button is not yet followed
                        if (((TextView) v).getText()
                                .toString().equals("关注")) {
                            // The token is read at click time from the "token" preferences; if
                            // none is stored, an empty token is still sent.
                            SharedPreferences share = context.getSharedPreferences("token", Context.MODE_PRIVATE);
                            String token = share.getString("token", "");
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("token", token);
                            params.addBodyParameter("id",
                                    String.valueOf(data.getId()));
                            params.addBodyParameter("type", "2");
                            HttpUtils http = new HttpUtils();
                            http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + Url.Guanzhu, params,
                                    new RequestCallBack<String>() {
                                        @Override
                                        public void onFailure(HttpException error,
                                                              String msg) {
                                            // The outcome never changes the button text, so after
                                            // either failure or success the button still reads 关注
                                            // and another tap sends the request again.
                                            Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onSuccess(
                                                ResponseInfo<String> responseInfo) {
                                            Log.i("log", responseInfo.result);
                                        }
                                    });
                        }
                    }
                }
            });

        }

        return convertView;
    }


    /**
     * Holds one row's looked-up views; each inflated row keeps its own instance in its tag.
     */
    class ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView sex;
        private TextView content;
        private TextView chengyuan;
        private TextView count;
        private TextView nearby_guanzhu;
        private TextView tv_km;
    }
}
