/*
 * Lists the troupe's rewards, each with a prize name, its activity threshold and an exchange
 * button whose state depends on the reward and the troupe's activity value. Claimed rewards, and
 * rewards whose threshold is above danceNum, get a grey disabled button. Otherwise a white enabled
 * button opens DanceConversionActivity with the troupe id, the activity value and the reward wid.
 * Only a user with isRoot set gets through; anyone else sees a toast. The constructor values stay
 * fixed for the adapter's life.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.DanceConversionActivity;
import com.lannetix.entivity.DanceAwardData;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnDataChangedListener;

import java.util.List;

/**
 * 舞队奖励列表：活跃值达到的奖励由队长兑换（填写收货地址）
 */
public class AwardAdapter extends BaseAdapter {
    private Context context;
    private List<DanceAwardData.DataEntity> awards;
    private OnDataChangedListener listener;
    private int danceId;
    /**
     * The troupe's current activity value; it is compared with each reward's upper limit and
     * passed on to the exchange screen.
     */
    private int danceNum;
    /**
     * Whether the user is the captain; checked only when the exchange button is tapped.
     */
    private boolean isRoot;

    public AwardAdapter(Context context, List<DanceAwardData.DataEntity> awards, OnDataChangedListener listener, int danceId, int danceNum, boolean isRoot) {
        this.context = context;
        this.awards = awards;
        this.listener = listener;
        this.danceId = danceId;
        this.danceNum = danceNum;
        this.isRoot = isRoot;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return awards != null ? awards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return awards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dance_award_item, null);
        }
        TextView convertButton = (TextView) convertView.findViewById(R.id.btn_award_item_convert);
        TextView prizeView = (TextView) convertView.findViewById(R.id.tv_award_item_prize);
        TextView reasonView = (TextView) convertView.findViewById(R.id.tv_award_item_reason);
        final DanceAwardData.DataEntity award = awards.get(position);
        prizeView.setText(award.getName());
        reasonView.setText("舞队活跃大于" + award.getUpperLimit());
        if (award.isReward()) {
            convertButton.setText("已领取");
            // A recycled row may still hold a click listener from an earlier position; disabling
            // the button stops it from firing.
            convertButton.setBackgroundColor(Color.GRAY);
            convertButton.setEnabled(false);
        } else if (danceNum < award.getUpperLimit()) {
            convertButton.setText("未满足条件");
            convertButton.setBackgroundColor(Color.GRAY);
            convertButton.setEnabled(false);
        } else {
            convertButton.setText("兑换");
            convertButton.setBackgroundColor(Color.WHITE);
            convertButton.setEnabled(true);
            convertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRoot) {
                        Toast.makeText(context, "只有队长能够兑换奖励", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, DanceConversionActivity.class);
                    intent.putExtra("danceId", danceId);
                    intent.putExtra("danceNum", danceNum);
                    intent.putExtra("wid", award.getWid());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
