/*
 * Lists WeiboCityActivity.CityItem entries as icon-and-name rows and, on tap, hands the city's
 * name rather than its index to the OnCityClickListener. The list is read by reference on every
 * count and bind, so the caller owns it and must notify the adapter after changing it.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.activity.WeiboCityActivity;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WeiboCityActivity.CityItem> cities;
    private OnCityClickListener listener;

    public CityAdapter(Context context, List<WeiboCityActivity.CityItem> cities, OnCityClickListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        // Captured as final so the click handler reports the item this row was bound with; each
        // rebind installs a new listener for the new item.
        final WeiboCityActivity.CityItem city  = cities.get(position);
        viewHolder.cityImage.setImageResource(city.getIconRes());
        viewHolder.cityName.setText(city.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCityClick(city.getName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout_ attributes are ignored and default
        // layout params are used.
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_city_item,null);
        return new CityViewHolder(view);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cityImage;
        private final TextView cityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityImage = itemView.findViewById(R.id.weibo_city_img);
            cityName = itemView.findViewById(R.id.weibo_city_name);
        }
    }

    public interface OnCityClickListener {
        /**
         * Receives only the string from CityItem.getName(), so callers that need the item itself
         * have to look it up by name.
         */
        void onCityClick(String cityName);
    }
}
