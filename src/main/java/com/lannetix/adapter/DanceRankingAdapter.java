/*
 * Renders the team activity ranking. Each row inflates dance_active_ranking_item once and caches
 * six views in a tagged holder. Each bind fills in the team avatar, the pm value as rank, the
 * name, the city, the grade name and the integral from the bean at that position. Beans without a
 * nested dance object are skipped, so the reused view is left unchanged.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entity.DanceActiveRankingDateBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 舞队 活跃度排行榜
 */

public class DanceRankingAdapter extends BaseAdapter {
    private Context context;
    private DanceRankingViewHolder holder;
    /**
     * The constructor replaces this with the caller's list; appendItems adds to it in place, so
     * the caller must call notifyDataSetChanged afterwards.
     */
    private List<DanceActiveRankingDateBean.AllBean> items = new ArrayList<>();

    public DanceRankingAdapter(Context con, List<DanceActiveRankingDateBean.AllBean> list) {
        this.context = con;
        this.items = list;
    }

    /**
     * 增加列表项
     *
     * @param l
     */
    public void appendItems(List<DanceActiveRankingDateBean.AllBean> l) {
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
        holder = new DanceRankingViewHolder();
        if (contertView == null) {
            contertView = LayoutInflater.from(context).inflate(R.layout.dance_active_ranking_item, null);
            holder.ranking = (TextView) contertView.findViewById(R.id.tv_drank_ranking);
            holder.name = (TextView) contertView.findViewById(R.id.tv_drank_name);
            holder.city = (TextView) contertView.findViewById(R.id.tv_drank_city);
            holder.scale = (TextView) contertView.findViewById(R.id.tv_drank_scale);
            holder.active = (TextView) contertView.findViewById(R.id.tv_drank_active);
            holder.icon = (ImageView) contertView.findViewById(R.id.iv_drank_icon);
            contertView.setTag(holder);
        } else {
            holder = (DanceRankingViewHolder) contertView.getTag();
        }

        final DanceActiveRankingDateBean.AllBean bean = items.get(position);
        // Both the bean and its dance object must be non-null before anything in the row is
        // touched.
        if (bean != null && bean.getDance() != null) {
            // The default team avatar is set first, so it stays when the image URL is null; when a
            // URL exists, Glide loads over it.
            holder.icon.setImageResource(R.mipmap.def_dance_avatar);
            if (bean.getDance().getImgUrl() != null) {
                GlideDisPlay.display(holder.icon, bean.getDance().getImgUrl() + "");
            }
            // The pm value is shown as plain text, so 3 becomes "3".
            holder.ranking.setText(bean.getPm() + "");
            if (bean.getDance().getName() != null) {
                holder.name.setText(bean.getDance().getName() + "");
            }
            if (bean.getDance().getCity() != null) {
                holder.city.setText(bean.getDance().getCity() + "");
            }

            if (bean.getGrade() != null && bean.getGrade().getName() != null) {
                // The grade and its name are both checked before the name is shown.
                holder.scale.setText(bean.getGrade().getName().toString());
            }
            // The integral goes in the active column, converted to text by concatenation.
            holder.active.setText(bean.getIntegral() + "");
        }

        return contertView;
    }

    class DanceRankingViewHolder {
        TextView ranking;
        TextView name;
        TextView city;
        TextView scale;
        TextView active;
        ImageView icon;
    }

}
