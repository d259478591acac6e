/*
 * Fills a ListView with a user's shake history, where each record is one of four result kinds
 * picked by its string resultType. All kinds share one row layout; for each kind the row's icon,
 * name, time, sign and sex views are filled and hidden or shown as needed. The adapter reuses row
 * views by storing a ViewHolder in the view's tag. Person results also make the avatar tappable,
 * which opens a full-screen picture viewer with that single photo. Items are reached only by
 * position; getItem and getItemId return placeholders.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.activity.PictureShowActivity;
import com.lannetix.entity.ShakeRockHistoryCallBack;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class ShakeHistoryAdapter extends BaseAdapter{
    /**
     * Kept by reference; addItems appends to this same list object.
     */
    private List<ShakeRockHistoryCallBack.ListBean> items;
    private ViewHolder holder;
    private Context context;
    public ShakeHistoryAdapter(Context context,List<ShakeRockHistoryCallBack.ListBean> items1){
        this.items = items1;
        this.context = context;
    }

    /**
     * Appends without notifying observers, so new rows appear only after notifyDataSetChanged is
     * called; the list must be non-null.
     */
    public void addItems(List<ShakeRockHistoryCallBack.ListBean> items2){
        this.items.addAll(items2);
    }
    @Override
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Always null: callers must read records by position from the adapter's own list.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Maps resultType "1" to "4" onto view types 1 to 4, and any other value onto 0. Type 0
     * matches no case in getView, so such a row keeps whatever its layout or recycled view already
     * showed.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getResultType().equals("1")) {
            return 1;
        }else if (items.get(position).getResultType().equals("2")) {
            return 2;
        }else if (items.get(position).getResultType().equals("3")) {
            return 3;
        }else if (items.get(position).getResultType().equals("4")) {
            return 4;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be one more than the largest type returned above, since valid view types run from 0
        // to 4.
        return 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is replaced by the tagged one when a view is recycled, so fields are only
        // filled on first inflation.
        holder = new ViewHolder();
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shake_rockhistory_item, null);
            holder.signLayout = (LinearLayout) convertView.findViewById(R.id.ll_shake_item_sign);
            holder.iconView = convertView.findViewById(R.id.shake_history_item_icon);
            holder.timeView = convertView.findViewById(R.id.tv_shake_history_item_miao);
            holder.nameView = convertView.findViewById(R.id.tv_shake_history_item_name);
            holder.signView = convertView.findViewById(R.id.tv_shake_history_item_sign);
            holder.sexView = (ImageView) convertView.findViewById(R.id.iv_shake_history_item_sex);

            // Storing the holder in the tag is what lets later calls skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShakeRockHistoryCallBack.ListBean bean = items.get(position);
        if (bean!=null) {
            // Every kind sets its own visibilities because one shared layout is reused across
            // kinds.
            switch (getItemViewType(position)) {
                case 1:
                    if (bean.getGetTime()!=null) {
                        holder.timeView.setText(bean.getGetTime().toString());
                    }
                    holder.sexView.setVisibility(View.GONE);
                    holder.signView.setVisibility(View.GONE);
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_shake_inter_icon));
                    // Shows the score with a "积分" suffix; getScoreNumber is concatenated directly
                    // into the text.
                    holder.nameView.setText(bean.getScoreNumber()+"积分");
                    break;
                case 2:
                    if (bean.getGetTime()!=null) {
                        holder.timeView.setText(bean.getGetTime().toString());
                    }
                    holder.signView.setVisibility(View.GONE);
                    holder.sexView.setVisibility(View.GONE);
                    // A null ticket name leaves the previous name text in place.
                    if (bean.getTicketName()!=null) {
                        holder.nameView.setText(bean.getTicketName());
                    }

                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_shake_dui_icon));
                    // When a ticket end time exists it replaces the claim time just written, so
                    // ticket rows show the end time.
                    if (bean.getTicketEndTime()!=null) {
                        holder.timeView.setText(bean.getTicketEndTime());
                    }
                    break;
                case 3:
                    // Any value other than "男" falls through to the other drawable, including an
                    // empty string.
                    if (bean.getSex().equals("男")) {
                        holder.sexView.setImageDrawable(context.getResources().getDrawable(R.drawable.near_man));
                    }else {
                        holder.sexView.setImageDrawable(context.getResources().getDrawable(R.drawable.near_woman));
                    }
                    if (bean.getPhoto()!=null) {
                        GlideDisPlay.display(holder.iconView,bean.getPhoto().toString());
                    }else {
                        // Clearing the image stops a recycled row from showing another person's
                        // photo.
                        holder.iconView.setImageDrawable(null);
                    }
                    if (bean.getNickname()!=null) {
                        holder.nameView.setText(bean.getNickname().toString());
                    }
                    if (bean.getGetTime()!=null) {
                        holder.timeView.setText(bean.getGetTime().toString());
                    }
                    // A sign that is null or empty hides the sign line; otherwise it is shown with
                    // its text.
                    if (bean.getSign()!=null && !bean.getSign().toString().equals("")) {
                        holder.signView.setVisibility(View.VISIBLE);
                        holder.signView.setText(bean.getSign().toString());
                    }else {
                        holder.signView.setVisibility(View.GONE);
                    }
                    holder.iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getPhoto()!=null) {
                                Intent intent = new Intent(context, PictureShowActivity.class);
                                // The picture viewer gets a one-element list and starts at index
                                // 0, the only photo.
                                ArrayList<String> picurls = new ArrayList<>();
                                picurls.add(bean.getPhoto());
                                intent.putStringArrayListExtra("list", picurls);
                                intent.putExtra("position",0);
                                context.startActivity(intent);
                            }


                        }
                    });

                    break;
                case 4:
                    if (bean.getGetTime()!=null) {
                        holder.timeView.setText(bean.getGetTime().toString());
                    }
                    holder.sexView.setVisibility(View.GONE);
                    holder.signView.setVisibility(View.GONE);
                    if (bean.getRedPackageNumber()!=null) {
                        // Appends the "元红包" suffix to the red packet amount.
                        holder.nameView.setText(bean.getRedPackageNumber().toString()+"元红包");
                    }
                    holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_red_little_icon));
                    break;

            }
        }

        return convertView;
    }
    class ViewHolder{
        ImageView iconView;
        TextView timeView;
        TextView nameView;
        TextView signView;
        ImageView sexView;
        LinearLayout signLayout;
    }
}
