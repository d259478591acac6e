/*
 * Shows a contribution list. Each row inflates dance_contrion_list_item once and keeps its five
 * views in a tagged holder. On each bind it shows the user's avatar and nickname, the integral and
 * pm values as text, and a remark name. Rows whose bean or nested user is null are returned
 * without being filled.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.DanceContrionBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class DanceContributionAdapter extends BaseAdapter {
    private Context context;
    private DanceContributionViewHolder holder;
    /**
     * The constructor replaces this with the caller's list, so appendItems adds to that list in
     * place.
     */
    private List<DanceContrionBean.AllBean> items = new ArrayList<>();

    public DanceContributionAdapter(Context con, List<DanceContrionBean.AllBean> list) {
        this.context = con;
        this.items = list;
    }

    public void appendItems(List<DanceContrionBean.AllBean> l) {
        this.items.addAll(l);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contertView, ViewGroup parent) {
        holder = new DanceContributionViewHolder();
        if (contertView == null) {
            contertView = LayoutInflater.from(context).inflate(R.layout.dance_contrion_list_item, null);
            holder.icon = (ImageView) contertView.findViewById(R.id.iv_dcon_icon);
            holder.name = (TextView) contertView.findViewById(R.id.tv_dcon_name);
            holder.remark = (TextView) contertView.findViewById(R.id.tv_dcon_remark);
            holder.contribution = (TextView) contertView.findViewById(R.id.tv_dcon_contrion);
            holder.scale = (TextView) contertView.findViewById(R.id.tv_dcon_scale);
            contertView.setTag(holder);
        } else {
            holder = (DanceContributionViewHolder) contertView.getTag();
        }

        final DanceContrionBean.AllBean bean = items.get(position);
        // When the bean or its user is null, binding is skipped and a recycled view keeps the
        // content of the row it showed before.
        if (bean != null && bean.getUser() != null) {

            // The avatar is reset on every bind, with the default icon when the URL is null. The
            // nickname and remark, by contrast, are only set when they are non-null.
            if (bean.getUser().getPicUrl() != null) {
                GlideDisPlay.display(holder.icon, bean.getUser().getPicUrl());
            } else { holder.icon.setImageResource(R.mipmap.img_hw_def_icon); }
            if (bean.getUser().getNickname() != null) {
                holder.name.setText(bean.getUser().getNickname());
            }
            // Both numbers are turned into text by concatenation, so an integral of 120 shows as
            // "120".
            holder.contribution.setText(bean.getIntegral() + "");
            holder.scale.setText(bean.getPm() + "");
            if (bean.getRemarkName() != null) {
                holder.remark.setText(bean.getRemarkName());
            }

        }

        return contertView;
    }

    class DanceContributionViewHolder {
        ImageView icon;
        TextView name;
        TextView contribution;
        TextView scale;
        TextView remark;

    }

}
