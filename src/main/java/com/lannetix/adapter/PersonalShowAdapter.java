/*
 * Renders a person's show posts from two parallel lists: shows supplies text and pictures, and
 * dates supplies a styled label at the same index. The label list may be shorter than the post
 * list, and rows past its end get an empty label. Both lists are held by reference and grown in
 * place by addItems and addLabels. Labels stay matched to posts only while both are appended in
 * step.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.entivity.ShowPersonal;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;

import java.util.List;

/**
 * 个人秀场列表：每条一个日期标签（可为空）、内容和首张图片（或视频封面）
 */
public class PersonalShowAdapter extends BaseAdapter {
    private Context context;
    private List<ShowPersonal.DataEntity.ContentEntity> shows;
    private List<Spannable> dates;
    private PullToRefreshListView listView;

    public PersonalShowAdapter(Context context, List<ShowPersonal.DataEntity.ContentEntity> shows, List<Spannable> dates) {
        this.context = context;
        this.shows = shows;
        this.dates = dates;
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    public void addItems(List<ShowPersonal.DataEntity.ContentEntity> page) {
        shows.addAll(page);
    }

    /**
     * Appends labels in place; label i belongs to post i, so add one per post added.
     */
    public void addLabels(List<Spannable> labels) {
        dates.addAll(labels);
    }

    @Override
    public int getCount() {
        return shows != null ? shows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_myshow_item, null);
        }
        // The label lookup below is bounds-checked, e.g. 5 posts with 3 labels leave rows 3 and 4
        // blank.
        ShowPersonal.DataEntity.ContentEntity show = shows.get(position);
        ((TextView) convertView.findViewById(R.id.item_show_date)).setText(position < dates.size() ? dates.get(position) : "");
        ((TextView) convertView.findViewById(R.id.item_show_content)).setText(show.getContent());
        TextView picNum = (TextView) convertView.findViewById(R.id.item_show_pic_num);
        ImageView picImage = (ImageView) convertView.findViewById(R.id.item_show_pic1_img);
        // imgUrl holds picture URLs joined by ';'; only the first is loaded into the thumbnail.
        if (!StringUtils.isEmpty(show.getImgUrl())) {
            String[] pics = show.getImgUrl().split(";");
            // Picture posts show a count: "a.jpg;b.jpg;c.jpg" with no video URL gives "共3张". A
            // post with a video URL shows no count, and its first imgUrl entry serves as the
            // cover.
            picNum.setText(StringUtils.isEmpty(show.getVideoUrl()) ? "共" + pics.length + "张" : "");
            picImage.setVisibility(View.VISIBLE);
            GlideDisPlay.display(picImage, pics[0]);
        } else {
            // Both text and visibility are reset so a recycled row from a picture post keeps
            // neither its count nor its image.
            picNum.setText("");
            picImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
