/*
 * Renders one show post entirely from intent extras: the poster's icon, name, sex, time and
 * content, plus collection and comment counts. When a picture list "tupic" is present, the
 * pictures fill a grid and the video cover is hidden. Otherwise the grid is hidden and the "vipic"
 * cover is loaded. Tapping a grid cell opens DialogShowActivity with the whole list and the tapped
 * index.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.adapter.ImageGridAdapter;
import com.lannetix.imgLoder.Image;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

import java.util.ArrayList;

/**
 * 秀场信息详情：发布人、时间、内容、图片（或视频封面）和收藏、评论数，都由列表传入
 */
public class ShowDetailedActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_detailed);
		Intent it = getIntent();
		findViewById(R.id.show_detailed_back).setOnClickListener(this);
		Image.img(it.getStringExtra("icon"), (ImageView) findViewById(R.id.show_detailed_icon));
		((TextView) findViewById(R.id.show_detailed_name)).setText(it.getStringExtra("nickName"));
		((TextView) findViewById(R.id.show_detailed_sex)).setText(it.getStringExtra("sex"));
		((TextView) findViewById(R.id.show_detailed_time)).setText(it.getStringExtra("time"));
		((TextView) findViewById(R.id.show_detailed_content)).setText(it.getStringExtra("content"));
		((TextView) findViewById(R.id.show_detailed_counts)).setText("收藏(" + it.getIntExtra("collectionNo", 0)
				+ ")  评论(" + it.getIntExtra("commentNo", 0) + ")");
		// Only a null list selects the video branch; an empty list still shows an empty grid and
		// hides the cover.
		final ArrayList<String> pictures = it.getStringArrayListExtra("tupic");
		GridView gridView = (GridView) findViewById(R.id.show_detailed_gridView);
		ImageView videoCover = (ImageView) findViewById(R.id.show_detailed_video);
		if (pictures != null) {
			gridView.setAdapter(new ImageGridAdapter(this, pictures));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(ShowDetailedActivity.this, DialogShowActivity.class);
					intent.putStringArrayListExtra("list", pictures);
					// The index is passed as a String, e.g. position 2 becomes "2", so
					// DialogShowActivity must read it with getStringExtra.
					intent.putExtra("id", String.valueOf(position));
					startActivity(intent);
				}
			});
			videoCover.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			Image.img(it.getStringExtra("vipic"), videoCover);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, so every click here means close.
		finish();
	}
}
