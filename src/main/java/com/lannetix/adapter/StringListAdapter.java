/*
 * Shows a list of strings, one per row, each in the text view of the address item layout. getView
 * inflates a row only when no recycled view is given and caches that row's text view in an
 * AddressHolder on the view's tag.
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

public class StringListAdapter extends BaseAdapter {

    private ArrayList<String> addresses = new ArrayList<>();
    private Context context;
    private AddressHolder holder;

    public StringListAdapter(ArrayList<String> addresses, Context context) {
        this.addresses = addresses;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is kept only for a freshly inflated row; for a recycled row it is
        // replaced by the holder already in the tag.
        holder = new AddressHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
            holder.addressText = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        // The position must be within the list; it indexes the strings directly.
        holder.addressText.setText(addresses.get(position));
        return convertView;
    }

    class AddressHolder {
        TextView addressText;
    }

}
