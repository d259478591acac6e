/*
 * Backs a list of collected videos, with one item_my_video row per DataBean and the child views
 * cached in a holder kept as the view's tag. Each bind checks whether a file named after the video
 * already exists under PublicResource.FILE_PATH to label the download button. It then fills the
 * play count, uploader name, title, cover and uploader avatar. Two taps report the position to the
 * OnPageSelectedListener: onPageSelected for the number text, and onPageBound together with the
 * row's download TextView for the download button.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.CollectVideoBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.utils.GlideDisPlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 先判断 是否 已经下载该视频，如果已经 下载就显示已下载
 */

public class CollectVideoAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list reference, so appendItems adds to that
     * same list object.
     */
    private List<CollectVideoBean.DataBean> list = new ArrayList<>();
    private Context context;
    private CollectVideoViewHolder holder;
    private OnPageSelectedListener clickListener;

    /**
     * 构造方法
     *
     * @param list
     * @param con
     */
    public CollectVideoAdapter(List<CollectVideoBean.DataBean> list, Context con, OnPageSelectedListener listener) {
        this.list = list;
        this.context = con;
        this.clickListener = listener;
    }

    public void appendItems(List<CollectVideoBean.DataBean> dList) {
        this.list.addAll(dList);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contertView, ViewGroup parent) {
        holder = new CollectVideoViewHolder();
        if (contertView == null) {
            contertView = LayoutInflater.from(context).inflate(R.layout.item_my_video, null);
            holder.image = (ImageView) contertView.findViewById(R.id.iv_img);
            holder.playCount = (TextView) contertView.findViewById(R.id.tv_num1);
            holder.content = (TextView) contertView.findViewById(R.id.tv_content);
            holder.name = (TextView) contertView.findViewById(R.id.tv_name);
            holder.numberText = (TextView) contertView.findViewById(R.id.tv_no);
            holder.masterAvatar = (ImageView) contertView.findViewById(R.id.iv_pic);
            holder.downloadText = (TextView) contertView.findViewById(R.id.tv_download);
            contertView.setTag(holder);
        } else {
            holder = (CollectVideoViewHolder) contertView.getTag();
        }

        // For a name "Demo" the next check looks for FILE_PATH + "/Demo.mp4". It runs on every
        // bind, so a row relabels itself once the file exists and the list is redrawn.
        CollectVideoBean.DataBean bean = list.get(position);
        //如果文件存在 则 显示已下载
        if (new File(PublicResource.FILE_PATH + File.separator + bean.getName() + ".mp4").exists()) {
            holder.downloadText.setText("已下载");
        } else {
            holder.downloadText.setText("下载");
        }
        // Play counts below 1, negatives included, show as "0次播放"; a count of 25 shows as "25次播放".
        holder.playCount.setText(bean.getPlayNo() < 1 ? "0次播放" : bean.getPlayNo() + "次播放");
        holder.name.setText(bean.getMasterName() == null ? "" : "" + bean.getMasterName());
        holder.content.setText(bean.getName() == null ? "" : bean.getName() + "");
        if (bean.getImgUrl() == null) {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(R.mipmap.def_loading_avatar);
        } else {
            GlideDisPlay.display(holder.image, bean.getImgUrl() + "");
        }

        // The uploader avatar falls back to the def_avatar background, which differs from the
        // cover's loading placeholder.
        if (bean.getMasterImgUrl() == null) {
            holder.masterAvatar.setImageDrawable(null);
            holder.masterAvatar.setBackgroundResource(R.mipmap.def_avatar);
        } else {
            GlideDisPlay.display(holder.masterAvatar, bean.getMasterImgUrl() + "");
        }
        holder.numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPageSelected(position);
            }
        });
        // the shared holder field changes with every bound row, so keep this row's holder
        final CollectVideoViewHolder itemHolder = holder;
        holder.downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download label is passed along so the listener can update this row's text
                // directly.
                clickListener.onPageBound(position, itemHolder.downloadText);
            }
        });
        return contertView;
    }

    /**
     * Being static, holders keep no reference to the adapter instance.
     */
    static class CollectVideoViewHolder {
        ImageView image;
        ImageView masterAvatar;
        TextView playCount;
        TextView name;
        TextView content;
        TextView numberText;
        TextView downloadText;
    }
}
