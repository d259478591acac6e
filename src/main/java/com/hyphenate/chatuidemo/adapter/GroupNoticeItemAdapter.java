/*
 * Shows a group's notices as rows with the poster's avatar and name, the creation time and the
 * content. The notice list and one GroupNoticeEntity arrive together through setObjects. Every row
 * takes its avatar and name from that entity, and its time and text from its own notice. Call
 * setObjects before the list is drawn, because binding reads the entity. setObjects does not
 * notify, unlike addAll.
 */
package com.hyphenate.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.entity.GroupNoticeEntity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    private List<GroupNoticeEntity.GroupNoticeListBean> objects = new ArrayList<GroupNoticeEntity.GroupNoticeListBean>();
    private LayoutInflater layoutInflater;
    /**
     * Source of the avatar and nickname shown on every row; it is null until setObjects runs.
     */
    private GroupNoticeEntity entity;
    private Context context;

    public GroupNoticeItemAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public GroupNoticeEntity.GroupNoticeListBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row, not the notice, when the list
        // changes.
        return position;
    }

    /**
     * Returns the live list, so changes made through it change the adapter directly.
     */
    public List<GroupNoticeEntity.GroupNoticeListBean> getObjects() {
        return objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final GroupNoticeEntity.GroupNoticeListBean group;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.group_notice_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        group = getItem(position);

        initializeViews(group, holder,position);
        return convertView;
    }

    private void initializeViews(GroupNoticeEntity.GroupNoticeListBean group, ViewHolder holder,int position) {
        //头像
        BaseApplinaction.context.display(holder.imgGroupNotice, entity.getPicurl(), 0, R.mipmap.def_avatar);

        // Falls back to the literal 群主 when the entity has no nickname.
        if (entity.getNickname() != null) {
            holder.tvUsernameGroupNotice.setText(entity.getNickname().toString());
        }else{
            holder.tvUsernameGroupNotice.setText("群主");
        }
        holder.tvTimeGroupNotice.setText(TimeUtil.getTime(group.getCreatetime(), TimeUtil.DATE_FORMAT_1));

        String content = null;
        // A notice without content shows the text "error".
        if (group.getContent() != null) {
            content = group.getContent().toString();
        } else {
            content = "error";
        }
        textViewDisplayHtmlText(holder.tvContent, content);

    }

    /**
     * Sets plain text, with the st_textview_firstSuojin string resource placed before the content;
     * no HTML is parsed.
     */
    private void textViewDisplayHtmlText(TextView view, String text) {
        view.setText(context.getResources().getString(R.string.st_textview_firstSuojin) + text);
    }

    //内部类
    protected class ViewHolder {
        private RelativeLayout rlInfo1GroupNotice;//群公告信息整个内容区域
        private ImageView imgGroupNotice;//头像
        private TextView tvUsernameGroupNotice;//发公告的人昵称
        private TextView tvTimeGroupNotice;//时间
        private TextView tvContent;//公告内容
        private View vDivider;//分隔线

        //内部类构造方法
        public ViewHolder(View view) {
            rlInfo1GroupNotice = (RelativeLayout) view.findViewById(R.id.rl_info1_group_notice);
            imgGroupNotice = (ImageView) view.findViewById(R.id.img_group_notice);
            tvUsernameGroupNotice = (TextView) view.findViewById(R.id.tv_username_group_notice);
            tvTimeGroupNotice = (TextView) view.findViewById(R.id.tv_time_group_notice);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            vDivider = view.findViewById(R.id.v_divider);
        }
    }

    /**
     * Appends and redraws at once.
     */
    public void addAll(ArrayList<GroupNoticeEntity.GroupNoticeListBean> groups) {
        objects.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy. The caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setObjects(List<GroupNoticeEntity.GroupNoticeListBean> objects,GroupNoticeEntity entity) {
        this.objects = objects;
        this.entity = entity;
    }
}
