/*
 * Backs a grid of music types taken from the home-page data, where each cell shows the type's name
 * and cover image. Tapping the cover records a statistics event and opens MusicTypePageActivity
 * for that type. getView reuses recycled cells through a holder stored in the view's tag and
 * rebinds the text, the image and the click handler each time. The list is given once in the
 * constructor, and no method adds to it.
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
import com.lannetix.entivity.MusicHomePageBean;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicTypeAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Replaced by the constructor argument and kept by reference. getCount treats a null list as
	 * empty.
	 */
	private List<MusicHomePageBean.MusicTypeBean> musicTypes = new ArrayList<MusicHomePageBean.MusicTypeBean>();
	private MusicTypeViewHolder holder;
	
	public MusicTypeAdapter(List<MusicHomePageBean.MusicTypeBean> musicTypes, Context context) {
		super();
		this.musicTypes = musicTypes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return musicTypes !=null ? musicTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return musicTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new MusicTypeViewHolder();
		if(convertView==null){	
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_music, null);	
			holder.nameText = (TextView)convertView.findViewById(R.id.tv);
			holder.coverImage = (ImageView)convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		}else{
			// A recycled cell carries the holder set when it was inflated, so the findViewById
			// lookups above run only once per cell.
			holder = (MusicTypeViewHolder)convertView.getTag();
		}
		final MusicHomePageBean.MusicTypeBean musicType = musicTypes.get(position);
		holder.nameText.setText(musicType.getName() != null && !musicType.getName().equals("") ? musicType.getName() : "未知分类");
		// The cover is loaded through GlideDisPlay only when the URL is non-null and non-empty.
		if (musicType.getImgUrl() != null && !musicType.getImgUrl().equals("")) {
			GlideDisPlay.display(holder.coverImage, musicType.getImgUrl().toString());
		}
		holder.coverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap logs the same event id that the category grid uses before navigating.
				UmengCustomStatUtils.getInstance().UmengCustomStat(context,"Music_Song_Menu_Visits");
				Intent intent = new Intent(context, MusicTypePageActivity.class);
				intent.putExtra("musicid",musicType.getDid());
				intent.putExtra("title", musicType.getName());
				// Concatenating with an empty string turns a null background URL into the text
				// "null" instead of a null extra.
				intent.putExtra("img", musicType.getBackgroundUrl()+"");
				context.startActivity(intent);
			}
		});
	
		return convertView;
	}
	class MusicTypeViewHolder{
		TextView nameText; 
		ImageView coverImage; //封面图片
	}
}
