/*
 * Backs a popup list of quick-input text with one popup_quick_input row per string, keeping a
 * ViewHolder in each row's tag so recycled rows skip findViewById. getItem and getItemText return
 * the string at a position, and getItemId is the position itself.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

public class QuickInputAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String>items = new ArrayList<>();

    public QuickInputAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    private void bindView(String item, ViewHolder holder) {
        holder.textView.setText(item);
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * for a list on screen to update.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_quick_input, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag, so new and recycled rows bind the same way.
        bindView(getItemText(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    class ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
