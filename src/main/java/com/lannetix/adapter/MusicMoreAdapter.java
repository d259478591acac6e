/*
 * Backs a grid of music categories in which each cell shows a name and a cover image. Tapping the
 * cover records a statistics event and opens MusicTypePageActivity for that category. getView
 * inflates gv_music once per cell and keeps the child views in a holder stored as the view's tag.
 * It then rebinds the text, the image and the click handler on every call. addMusicMores appends
 * to the same list but sends no notification, so the caller must call notifyDataSetChanged to show
 * the new cells.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.activity.music.MusicTypePageActivity;
import com.lannetix.entivity.MusicHomePageMoreBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicMoreAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The constructor replaces this list with the caller's, kept by reference. getCount treats a
	 * null list as empty.
	 */
	private List<MusicHomePageMoreBean> musicMores = new ArrayList<MusicHomePageMoreBean>();
	private MusicMoreViewHolder holder;
	
	public MusicMoreAdapter(List<MusicHomePageMoreBean> musicMores, Context context) {
		super();
		this.musicMores = musicMores;
		this.context = context;
	}
	
	//添加更多
	public void addMusicMores(List<MusicHomePageMoreBean> MM){
		this.musicMores.addAll(MM);
	}
	
	
	@Override
	public int getCount() {
		return musicMores !=null ? musicMores.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return musicMores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is kept only when a new view is inflated. For a recycled view it is
		// replaced by the holder stored in the tag.
		holder = new MusicMoreViewHolder();
		if(convertView==null){	
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_music, null);	
			holder.nameText = (TextView)convertView.findViewById(R.id.tv);
			holder.coverImage = (ImageView)convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		}else{
			holder = (MusicMoreViewHolder)convertView.getTag();
		}
		final MusicHomePageMoreBean musicMore = musicMores.get(position);
		// A null or empty name falls back to a fixed label.
		holder.nameText.setText(musicMore.getName() != null && !musicMore.getName().equals("") ? musicMore.getName() : "未知分类");
		if (musicMore.getImgUrl() != null && !musicMore.getImgUrl().equals("")) {
			GlideDisPlay.display(holder.coverImage, musicMore.getImgUrl().toString());
		}
		// The listener is set again on each bind, so a recycled cell opens the category now at its
		// position rather than an earlier one.
		holder.coverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengCustomStatUtils.getInstance().UmengCustomStat(context,"Music_Song_Menu_Visits");
				Intent intent = new Intent(context, MusicTypePageActivity.class);
				// The target page receives the category id, its display name and its background
				// URL as extras.
				intent.putExtra("musicid",musicMore.getDid());
				intent.putExtra("title", musicMore.getName());
				intent.putExtra("img", musicMore.getBackgroundUrl());
				context.startActivity(intent);
			}
		});
	
		return convertView;
	}
	
	
	class MusicMoreViewHolder{
		TextView nameText; 
		ImageView coverImage; //封面图片
	}
}
