/*
 * Shows discount goods as grid cells with a thumbnail, name and discount price. The thumbnail
 * height is set to half the given screen width when a cell is first inflated, and recycled cells
 * keep it. appendData adds a page and reports the index of its first new item to the listener, so
 * the owner can redraw and move to it.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.ConvertCommListData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.NumberUtils;

import java.util.List;

/**
 * 折扣区的商品格子：图、名称、折扣价；两列，图高为半个屏宽
 */
public class ConvertAdapter extends BaseAdapter {
    private Context context;
    private List<ConvertCommListData.DataBean> goods;
    private OnDataChangedListener listener;
    private int screenWidth;

    public ConvertAdapter(Context context, List<ConvertCommListData.DataBean> goods, OnDataChangedListener listener, int screenWidth) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    /** 加下一页，并让列表停在新一页的第一个 */
    public void appendData(List<ConvertCommListData.DataBean> list) {
        // The old size is the index of the first appended item: with 20 goods and a page of 10,
        // the listener gets 20.
        int first = goods.size();
        goods.addAll(list);
        listener.onDataChanged(first);
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_convert_goods, parent, false);
            holder = new ViewHolder();
            holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_goods_price);
            // With a screen width of 1080 pixels the thumbnail is 540 pixels tall; integer
            // division drops the odd pixel of an odd width.
            holder.thumbView.getLayoutParams().height = screenWidth / 2;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConvertCommListData.DataBean bean = goods.get(position);
        GlideDisPlay.display(holder.thumbView, bean.getThumbnail());
        holder.nameView.setText(bean.getGoodsName());
        // The discount price goes through NumberUtils.keepPrecision with 2 and is prefixed with ¥.
        holder.priceView.setText("¥" + NumberUtils.keepPrecision(bean.getDiscountPrice(), 2));
        return convertView;
    }

    class ViewHolder {
        ImageView thumbView;
        TextView nameView, priceView;
    }
}
