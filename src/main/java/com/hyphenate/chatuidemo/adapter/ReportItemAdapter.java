/*
 * Shows report types as a single-choice list whose rows are CheckBoxes, with the chosen row
 * checked and marked by a drawable on its right. The selected position is held in des, and each
 * row view handed out is kept in alls so that a tap can uncheck all the others.
 */
package com.hyphenate.chatuidemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lannetix.entity.ReportTypeEntity;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReportItemAdapter extends BaseAdapter {

	
	
	private Context context;
	private List<ReportTypeEntity> objects=new ArrayList<>();
	private LayoutInflater layoutInflater;
	/**
	 * Selected position, -1 while nothing has been picked; getDes maps -1 to null.
	 */
	private int des=-1;
	private Drawable checked;
	
	private Set<CheckBox> alls;
	public ReportItemAdapter(Context context, List<ReportTypeEntity> objects) {
		super();
		this.objects = objects;
		this.context = context;
		this.layoutInflater=LayoutInflater.from(context);
		alls=new HashSet<>();
		checked=context.getResources().getDrawable(R.mipmap.report_checked);
	}

	@Override
	public int getCount() {
		return objects.size();
	}
	public ReportTypeEntity getDes(){
		return des==-1?null:getItem(des);
	}
	@Override
	public ReportTypeEntity getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.report_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		// The root of the inflated row must itself be a CheckBox for this cast, and the set holds
		// each recycled view only once.
		alls.add((CheckBox) convertView);
		initializeViews(getItem(position), (CheckBox)convertView,position);
		return convertView;
	}
	private void initializeViews(ReportTypeEntity object, final CheckBox holder,final int position) {
		holder.setText(object.getName());
		// State is taken from des on each bind, so a recycled view shows the selection for its new
		// position.
		holder.setChecked(position==des);
		holder.setCompoundDrawablesWithIntrinsicBounds(null, null, position==des?checked:null, null);
		holder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CheckBox has already toggled itself when onClick runs, so checked means a new
				// choice; tapping the chosen row unchecks it, and the else branch checks it again,
				// so the selection cannot be cleared.
				if(holder.isChecked()){
					des=position;
					

						holder.setCompoundDrawablesWithIntrinsicBounds(null, null, checked, null);
					
					changeOthersCheckBox(holder);
				}else
					holder.setChecked(true);
				
			}
		});
	}

	/**
	 * For example, with row 0 selected, a tap on row 2 sets des to 2, and every other tracked box,
	 * row 0 included, loses its check and its drawable.
	 */
	private void changeOthersCheckBox( CheckBox view){
		if(alls==null||alls.size()==0)
			return;
		for (CheckBox checkBox : alls) {
			if(checkBox==view)
				continue;
			else{
				checkBox.setChecked(false);
				checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}
	protected class ViewHolder{
	
		public ViewHolder(View view){
			
		}
	}
}
