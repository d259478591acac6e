/*
 * Lists category names in the left column and highlights one selected row with a gray background
 * and red text.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.mall.entity.GoodsClassDate;

import java.util.List;

public class GoodsClassLeftAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsClassDate.ListBean> items;
    /**
     * -1 means that no row is selected.
     */
    private int selectedPosition = -1;  //选中的位置

    public GoodsClassLeftAdapter(Context context, List<GoodsClassDate.ListBean> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Redraws at once so the highlight moves to the new row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items!=null&&items.size()>0?items.size():0 ;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every row is inflated fresh, so unselected rows need no reset: they always start with
        // the layout's default colors.
        view=LayoutInflater.from(context).inflate(R.layout.activity_goods_left_item,null);
        TextView title=(TextView)view.findViewById(R.id.goods_left_item_title);
        title.setText(items.get(i).getName());
        if (selectedPosition!=-1&&selectedPosition == i) {
            //选中状态
            view.setBackgroundColor(context.getResources().getColor(R.color.gray_delete_bg));
            title.setTextColor(Color.parseColor("#eb413e"));
        }
        return view;
    }

}
