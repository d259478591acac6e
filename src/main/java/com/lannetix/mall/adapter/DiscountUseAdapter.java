/*
 * Lists discount coupons, each with a check box, and tracks which ones are chosen, keyed by coupon
 * id with 1 for chosen and 0 for not chosen. The constructor preselects coupons whose type is 1.
 * When a box is ticked, the product's use count in DiscountUseActivity.selectedProductCounts is
 * checked against that product's limit from limits, and the tick is undone if the limit would be
 * passed. Accepted changes go into the map, which is then passed to the listener.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.DiscountUseActivity;
import com.lannetix.mall.entity.DiscountUseDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountUseAdapter extends BaseAdapter {
    private Map<String, Integer> checkedStates = new HashMap<String, Integer>();
    private Context context;
    private ViewHolder holder;
    private List<DiscountUseDataBean.ListMapperBean.ListBean> items;
    private OnSelectionChangedListener listener;
    /**
     * Maximum coupon count per product id; it is read only when the product already has an entry
     * in the activity's count map.
     */
    private Map<Integer,Integer> limits;

    /**
     * 初始化选中状态，type为1的条目设为选中，其余未选中
     */
    private void initCheckedStates() {
        // Runs once from the constructor, so only the initial items get entries.
        if (items!=null&&items.size()>0){
            for (int i=0;i<items.size();i++){
                if (items.get(i).getType()==1){
                    checkedStates.put(items.get(i).getId(), 1);
                }else{
                    checkedStates.put(items.get(i).getId(), 0);
                }
            }
        }
    }

    public Map<String, Integer> getCheckedStates() {
        return checkedStates;
    }

    // 点击checkBox回调选中的条目
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public DiscountUseAdapter(Context context, List<DiscountUseDataBean.ListMapperBean.ListBean> items, Map<Integer,Integer> limits) {
        this.context = context;
        this.items = items;
        this.limits=limits;
        this.initCheckedStates();
    }


    @Override
    public int getCount() {
       return items!=null&&items.size()>0 ? items.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder=new ViewHolder();
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.discount_use_item, null);
            holder.discountCheckBox=(CheckBox)convertView.findViewById(R.id.cb_discount);
            holder.numText=(TextView) convertView.findViewById(R.id.tv_num);
            holder.nameText=(TextView)convertView.findViewById(R.id.tv_name);
            holder.timeText=(TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        DiscountUseDataBean.ListMapperBean.ListBean bean=items.get(position);
        if (bean!=null){
        // Restores the box from the map on every bind so that a recycled row shows this coupon's
        // own state.
        if (checkedStates.get(bean.getId()) == 1) {
            holder.discountCheckBox.setChecked(true);
        }else{
            holder.discountCheckBox.setChecked(false);
        }
            if (bean.getTime()!=null){
        holder.timeText.setText(bean.getTime().toString());
             }
            if (bean.getTitle()!=null){
        holder.nameText.setText(bean.getTitle().toString());
            }
                if (bean.getNumber()!=null){
        holder.numText.setText(bean.getNumber().toString());
                }
        holder.discountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    // Rejects the tick when this product already has a count and one more would
                    // exceed its limit. Count 1 with limit 1 gives 2 > 1, so it is rejected; count
                    // 0 with limit 1 gives 1, so it is accepted. A product with no count entry is
                    // always accepted. On rejection the box is unticked and neither the map nor
                    // the listener is touched.
                    if (DiscountUseActivity.selectedProductCounts.containsKey(items.get(position).getProductId()) && DiscountUseActivity.selectedProductCounts.get(items.get(position).getProductId()) + 1 >limits.get(items.get(position).getProductId())) {
                        Toast.makeText(BaseApplinaction.context,"该商品的优惠券已经使用过~", Toast.LENGTH_SHORT).show();
                        ((CheckBox) v).setChecked(false);
                        return;
                    }
                    checkedStates.put(items.get(position).getId(), 1);
                }else {
                    // Unticking is never checked against limits.
                    checkedStates.put(items.get(position).getId(), 0);
                }
                // The listener gets the live map.
                listener.onSelectionChanged(checkedStates);
            }
        });
        }
        return convertView;
    }
    class ViewHolder{
        CheckBox discountCheckBox;
        TextView nameText;
        TextView numText;
        TextView timeText;
    }

    // CheckBox选中状态改变监听器
    public interface OnSelectionChangedListener {
        void onSelectionChanged(Map<String, Integer> checkedStates);
    }
}
