// Stand-in for the app's copy of a Weibo-style emoticon kit (com.emotion, not served by any registry): one page of the emoticon panel, the given
// emoticons followed by the delete key in the last cell.
package com.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.lannetix.R;

import java.util.List;

public class EmotionGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private final int itemWidth;

    public EmotionGridAdapter(Context context, List<String> names, int itemWidth) {
        this.context = context;
        this.names = names;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return names.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return position < names.size() ? names.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getEmotionName(int position) {
        return names.get(position);
    }

    public String getEmotion(int position) {
        return getEmotionName(position);
    }

    public String getEmotionKey(int position) {
        return getEmotionName(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int padding = itemWidth / 10;
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        if (position == getCount() - 1) {
            cell.setImageResource(R.drawable.emotion_delete);
        } else {
            cell.setImageResource(EmotionUtils.getImgByName(names.get(position)));
        }
        return cell;
    }
}
