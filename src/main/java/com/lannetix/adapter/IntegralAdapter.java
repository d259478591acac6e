/*
 * Turns each points record into a list row: it inflates the row layout, caches its three text
 * views in a holder kept as the view's tag, and fills them from the record at that position, so
 * recycled rows skip the lookup.
 */
package com.lannetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.IntegralData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.List;

public class IntegralAdapter extends BaseListAdapter<IntegralData> {
	
	private Holder holder;
	
	private IntegralData data;

	public IntegralAdapter(List<IntegralData> mList) {
		super(mList);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		
        if(convertView == null){
			
        	convertView = View.inflate(BaseApplinaction.context(), R.layout.item_integral,null);
			
        	holder = new Holder();
        	
        	holder.tv_content = (TextView) convertView.findViewById(R.id.integral_tv_content);
        	holder.tv_time = (TextView) convertView.findViewById(R.id.integral_tv_time);
        	holder.tv_score = (TextView) convertView.findViewById(R.id.integral_tv_score);
        	
        	convertView.setTag(holder);
        	
        }else {
        	
        	holder = (Holder) convertView.getTag();
		}
        
        data = mList.get(position);
        
        holder.tv_content.setText(data.getMatter());
        holder.tv_time.setText(data.getTime()+"");
        int score = data.getIncome();
        // A nonzero income is shown as the score, and only a zero income shows the expense
        // instead; for example, income 0 with excome 5 shows "5", while income 10 shows "10".
        if(score!=0){
        	holder.tv_score.setText(data.getIncome()+"");
        }else{
        	holder.tv_score.setText(data.getExcome()+"");
        }
		
		return convertView;
	}
	
}
