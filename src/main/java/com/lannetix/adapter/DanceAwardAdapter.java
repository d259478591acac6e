/*
 * Binds a list of award entries to the rows of a list with two row types, where each entry's isCan
 * flag picks the row type. Ineligible rows get a grey, disabled button and a yellow row
 * background. Eligible rows either show as already claimed or get a live button. When the award is
 * enabled, pressing that button reads the shared member type from PublicResource: type 2 opens the
 * shipping-address screen with the award id, and any other type gets a refusal toast. The context
 * passed in must be a DanceAwardActivity, because the click path casts it to that type.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.dance.DanceAwardActivity;
import com.lannetix.activity.dance.DanceAwardShipAdressActivity;
import com.lannetix.entity.DanceAwardDateBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DanceAwardAdapter extends BaseAdapter {
    private Context context;
    private AwardViewHolder holder;
    /**
     * Holds the list passed to the constructor rather than a copy, so the initial empty list is
     * replaced at once. A null argument makes getCount report zero.
     */
    private List<DanceAwardDateBean.DataBean> awards = new ArrayList<>();

    public DanceAwardAdapter(Context context, List<DanceAwardDateBean.DataBean> awards) {
        this.context = context;
        this.awards = awards;
    }

    @Override
    public int getCount() {
        return awards != null ? awards.size() : 0;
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
    public int getViewTypeCount() {
        // Two row types match the 0 and 1 from getItemViewType, so the list recycles eligible and
        // ineligible rows separately.
        return 2;
    }

    // 根据position返回条目类型：0 可兑换，1 未满足条件
    @Override
    public int getItemViewType(int position) {

        if (awards.get(position).isCan()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = new AwardViewHolder();
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.dance_award_item, null);


            holder.convertButton = (TextView) convertView.findViewById(R.id.btn_award_item_convert);
            // The label is captured right after inflation, before any setText call. It therefore
            // keeps the layout's default text even after the same view is later bound to a claimed
            // or ineligible row.
            holder.convertText = holder.convertButton.getText();
            holder.prizeView = (TextView) convertView.findViewById(R.id.tv_award_item_prize);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tv_award_item_reason);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_award_item);
            // The holder travels with the view as its tag, so a recycled view skips the
            // findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (AwardViewHolder) convertView.getTag();
        }
        final DanceAwardDateBean.DataBean award = awards.get(position);

        if (award != null) {
            // This is the same test as isCan: type 1 means the award's condition is not met.
            if (getItemViewType(position) == 1) {//不满足条件
                holder.convertButton.setText("未满足条件");
                holder.convertButton.setBackgroundColor(Color.GRAY);
                holder.convertButton.setEnabled(false);
                holder.itemLayout.setBackgroundResource(R.drawable.btn_yellow_shape);
            } else {
                // Claimed rows show "已领取". An unclaimed eligible row gets back the text the
                // layout showed when the view was inflated.
                if(award.isReward()){//已领取
                    holder.convertButton.setText("已领取");
                    holder.convertButton.setBackgroundColor(Color.GRAY);
                    holder.convertButton.setEnabled(false);
                }else {
                    holder.convertButton.setText(holder.convertText);
                    holder.convertButton.setBackgroundColor(Color.WHITE);
                    holder.convertButton.setEnabled(true);
                    // A new listener is set on every bind so that it captures this position's
                    // award, not the award a recycled view last showed.
                    holder.convertButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The member-type check runs at click time, so it reads
                            // PublicResource's value at that moment rather than at binding.
                            if (award.isEnabled()) {
                                if (PublicResource.getInstance().getMemberType() != 2) {
                                    Toast.makeText(BaseApplinaction.context, "只有队长能够兑换奖励", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The cast only succeeds if the adapter was built with a
                                    // DanceAwardActivity. The award id is handed over through
                                    // ActivityUtils.startActivityForIntData.
                                    ActivityUtils.startActivityForIntData((DanceAwardActivity) context, DanceAwardShipAdressActivity.class, award.getId());
                                }
                            } else {
                                final MyAlertDialog dialog = new MyAlertDialog(context);
                                dialog.setTitle("提示");
                                dialog.setMessage("为了给大家定制更给力的礼品，暂时关闭兑换申请，马上开放！");
                                dialog.setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            }

            // The label concatenates the award's upper limit, so a limit of 500 shows 舞队活跃大于500.
            holder.reasonView.setText("舞队活跃大于" + award.getUpperLimit());
            // A null name leaves the prize text as the view last held it.
            if (award.getName() != null) {
                holder.prizeView.setText(award.getName());
            }
        }
        return convertView;
    }

    /**
     * Caches one row's views together with the button's original label, and is stored as the row
     * view's tag.
     */
    class AwardViewHolder {
        TextView convertButton;
        CharSequence convertText;
        TextView prizeView;
        TextView reasonView;
        LinearLayout itemLayout;
    }
}
