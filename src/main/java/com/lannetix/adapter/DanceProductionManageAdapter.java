/*
 * Lists team videos like a plain listing but adds a delete mode in which each row shows a
 * checkbox. The selection lives in checkedStates, keyed by video id with 1 for checked and 0 for
 * unchecked, so it follows the video rather than a recycled row. Callers switch the mode with
 * setDeleteMode and read the live selection through getCheckedStates, or swap the map in with
 * setCheckedStates. addVideos appends rows and marks each new id unchecked, while clear empties
 * the shared list but keeps the map.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entity.DanceVideoByDanceId;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanceProductionManageAdapter extends BaseAdapter {
    private List<DanceVideoByDanceId.DataBean> videos = new ArrayList<DanceVideoByDanceId.DataBean>();
    private ViewHolder holder;
    private Context context;
    private boolean deleteMode = false;

    /**
     * Video id to 1 (checked) or 0 (unchecked). Ids are never removed, so entries remain after
     * clear.
     */
    private Map<Integer, Integer> checkedStates = new HashMap<>();

    public DanceProductionManageAdapter(Context context, List<DanceVideoByDanceId.DataBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * 重置选择状态
     */
    private void resetChecked(List<DanceVideoByDanceId.DataBean> list) {
        // Resets only the ids in the given list, so calling addVideos with a new page keeps
        // earlier selections.
        for (int i = 0; i < list.size(); i++) {
            checkedStates.put(list.get(i).getVId(), 0);
        }
    }

    public void clear() {
        // Empties the caller's list without notifying and leaves checkedStates untouched.
        videos.clear();
    }

    public void addVideos(List<DanceVideoByDanceId.DataBean> videos) {
        this.videos.addAll(videos);
        // Gives each new id an entry of 0 so getView finds a value for it.
        resetChecked(videos);
    }

    public void setCheckedStates(Map<Integer, Integer> checkedStates) {
        // Stores the caller's map by reference, so later checkbox clicks write into that map.
        this.checkedStates = checkedStates;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public Map<Integer, Integer> getCheckedStates() {
        // Returns the live map, not a copy; changes by the caller affect what getView shows.
        return checkedStates;
    }

    @Override
    public int getCount() {
        return videos != null ? videos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is built each call but is replaced by the tagged holder when convertView is
        // reused.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_production_manage_item, null);
            holder.background = (ImageView) convertView.findViewById(R.id.iv_dance_pro_bg);
            holder.name = (TextView) convertView.findViewById(R.id.tv_dance_pro_name);
            holder.masterIcon = (ImageView) convertView.findViewById(R.id.iv_dance_pro_dance_icon);
            holder.masterName = (TextView) convertView.findViewById(R.id.iv_dance_pro_dance_name);
            holder.playCount = (TextView) convertView.findViewById(R.id.tv_dance_pro_paly_count);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_dance_pro_del);
            holder.deleteCheck = (CheckBox) convertView.findViewById(R.id.cb_dance_pro_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DanceVideoByDanceId.DataBean bean = videos.get(position);
        if (bean != null) {
            //处理可删除状态
            if (deleteMode) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }
            // An id with no entry makes get return null, and unboxing it for == 1 throws
            // NullPointerException. The catch then shows the box unchecked and adds a 0 entry for
            // every loaded video.
            try {
                if (checkedStates.get(videos.get(position).getVId()) == 1) {
                    holder.deleteCheck.setChecked(true);
                } else {
                    holder.deleteCheck.setChecked(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.deleteCheck.setChecked(false);
                resetChecked(videos);
            }
            //显示视频信息
            if (bean.getName() != null) {
                holder.name.setText(bean.getName());
            }
            if (bean.getImgUrl() != null) {
                GlideDisPlay.display(holder.background, bean.getImgUrl());
            }
            if (bean.getCreateTime() != null) {
                holder.playCount.setText(bean.getCreateTime() + " 上传");
            }
            if (bean.getMasterName() != null) {
                holder.masterName.setText(bean.getMasterName().toString());
            }
            if (bean.getMasterImgUrl() != null) {
                GlideDisPlay.display(holder.masterIcon, bean.getMasterImgUrl().toString());
            }
            // Writes the box's new state under the captured position's video id, so the selection
            // survives recycling. Each rebind re-registers this listener for the row's current
            // position.
            holder.deleteCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position1 = position;
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {
                        checkedStates.put(videos.get(position1).getVId(), 1);
                    } else {
                        checkedStates.put(videos.get(position1).getVId(), 0);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches one row's views, including the delete panel and checkbox, and is stored as the row's
     * tag.
     */
    class ViewHolder {
        ImageView background;
        ImageView masterIcon;
        TextView masterName;
        TextView name;
        TextView playCount;
        LinearLayout deleteLayout;
        CheckBox deleteCheck;

    }
}
