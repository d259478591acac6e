/*
 * Shows one piece of music: a header with its name, user count and a horizontal strip of users who
 * used it, and a two-column grid of videos that use it, ten per page. The grid is sorted by order,
 * which is 0 after tv_like and 1 after tv_new. Its page number offset is reset on refresh or a
 * sort change, raised on load-more and rolled back when a request fails. Tapping a video hands the
 * loaded list, the query URL, the order and the offset to SvPlayActivity, and a sticky
 * SvMessageEntity carrying the same URL brings that state back. "我的拍摄" downloads the music, reads
 * its length and opens the recorder with the music's details.
 */
package com.lannetix.sv.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.activity.SchoolBaseActivity;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.view.recycler_view.SchoolRecyclerView;
import com.lannetix.sv.adapter.SvMAdapter;
import com.lannetix.sv.adapter.SvMusicHAdapter;
import com.lannetix.sv.entity.SvMessageEntity;
import com.lannetix.sv.entity.SvMineFragmentEntity;
import com.lannetix.sv.entity.SvMusicHorizontalEntity;
import com.lannetix.sv.utils.MusicDownloadsUtils;
import com.lannetix.utils.Bind;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 视界音乐专用Activity
 */
public class SvMusicActivity extends SchoolBaseActivity implements View.OnClickListener, SchoolRecyclerView.LoadingListener, SvMAdapter.onClick {

	@Bind(R.id.horizontalView)
	RecyclerView horizontalView;
	@Bind(R.id.tv_like)
	TextView tv_like;
	@Bind(R.id.tv_new)
	TextView tv_new;
	@Bind(R.id.top_toolbar_left)
	TextView top_toolbar_left;
	@Bind(R.id.top_toolbar_centre)
	TextView top_toolbar_centre;
	@Bind(R.id.recycleView)
	SchoolRecyclerView recycleView;
	@Bind(R.id.tv_num)
	TextView tv_num;
	@Bind(R.id.svmusic_my_shoot)
	RelativeLayout svmusic_my_shoot;

	private SvMusicHorizontalEntity svMusicHorizontalEntity;
	/**
	 * The list the grid shows: page 0 replaces it, later pages are appended, and a returning
	 * player event replaces it.
	 */
	private List<SvMineFragmentEntity> svMusicEntities;
	private SvMAdapter svmadapter;
	/**
	 * Always a string here, even when the caller passed an int extra.
	 */
	private String musicId;
	private String music_url;
	/**
	 * A page number, not an item offset: the request sends offset * 10, so page 2 asks for items
	 * from 20.
	 */
	private int offset = 0;
	/**
	 * 0 is selected by tv_like and 1 by tv_new; it is sent as the "order" parameter and given to
	 * the adapter.
	 */
	private int order = 0;
	/**
	 * Filled only by the header response, so it is null until that request succeeds.
	 */
	private String musicName;

	/**
	 * 跳转音乐专用页面
	 *
	 * @param activity 上下文
	 * @param musicId  音乐Id
	 */
	public static void startActivity(Activity activity, String musicId, String music_url) {
		Intent intent = new Intent(activity, SvMusicActivity.class);
		intent.putExtra("musicId", musicId);
		intent.putExtra("music_url", music_url);
		activity.startActivity(intent);
	}

	/**
	 * Loads the header. On failure it only logs, so the name, count and strip stay empty.
	 */
	public void find_music_user() {

		final Map<String, String> map = new HashMap<>();
		map.put("musicId", musicId);
		HWOkHttpUtil.get("https://newapi.shortvideo.example/short-video/find-music-user", map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("response", "失败  " + e.toString());
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("response", response);
				Gson gson = new Gson();
				svMusicHorizontalEntity = gson.fromJson(response, SvMusicHorizontalEntity.class);
				List<SvMusicHorizontalEntity.UsersBean> usersBeen = svMusicHorizontalEntity.getUsers();
				tv_num.setText(String.valueOf(svMusicHorizontalEntity.getMusicUserNum()));
				musicName = svMusicHorizontalEntity.getMusicName();
				top_toolbar_centre.setText(musicName);
				// A user count of 0 hides the strip; otherwise the strip gets an adapter over the
				// returned users.
				if (svMusicHorizontalEntity.getMusicUserNum() == 0) {
					horizontalView.setVisibility(View.GONE);
				} else {
					horizontalView.setAdapter(new SvMusicHAdapter(SvMusicActivity.this, usersBeen));
				}

			}

		});
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		musicId = getIntent().getStringExtra("musicId");

		// Some callers pass the id as an int. Then 57 becomes "57", and a missing extra in both
		// forms becomes "0".
		if (musicId == null) {
			musicId = String.valueOf(getIntent().getIntExtra("musicId", 0));
		}
		EventBus.getDefault().register(this);
		music_url = getIntent().getStringExtra("music_url");
		tv_like.setOnClickListener(this);
		tv_new.setOnClickListener(this);
		top_toolbar_left.setOnClickListener(this);
		svmusic_my_shoot.setOnClickListener(this);
		horizontalView.setLayoutManager(new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
		recycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
		recycleView.setLoadingListener(this);
		// The header and the first grid page are requested independently; neither waits for the
		// other.
		find_music_user();
		mostGreat();
	}

	@Override
	public void itemClick(int position) {

		// The URL is what the returned SvMessageEntity is matched against, and the offset lets the
		// player continue paging from the page reached here.
		SvPlayActivity.StartActivity(this, svMusicEntities, position, "https://newapi.shortvideo.example/short-video/find-music", String.valueOf(order), offset);

	}

	public void mostGreat() {

		final Map<String, String> map = new HashMap<>();
		map.put("musicId", musicId);
		map.put("offset", String.valueOf(offset * 10));
		map.put("limit", "10");
		map.put("order", String.valueOf(order));

		HWOkHttpUtil.get("https://newapi.shortvideo.example/short-video/find-music", map, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// A failed first page only ends the refresh. A failed later page undoes the
				// increment from onLoadMore, so a failure at page 3 leaves offset 2, and the next
				// load-more asks for page 3 again.
				if (offset == 0) {
					recycleView.refreshComplete();
				} else {
					offset--;
					recycleView.loadMoreComplete();
				}
			}

			@Override
			public void onResponse(String response, int id, Headers headers) {
				Log.e("根据音乐查询视频接口", response);

				if (offset == 0) {
					svMusicEntities = JSONArray.parseArray(response, SvMineFragmentEntity.class);
					// The adapter is created once, on the first successful page 0; after that the
					// same adapter is given the new list.
					if (svmadapter == null) {
						svmadapter = new SvMAdapter(SvMusicActivity.this, svMusicEntities, SvMusicActivity.this);
						svmadapter.setOrder(order);
						recycleView.setAdapter(svmadapter);
					} else {
						svmadapter.setOrder(order);
						svmadapter.onNotifyDataSetChanged(svMusicEntities);
					}
					recycleView.refreshComplete();
				} else {
					List<SvMineFragmentEntity> svMusicEntitiess = JSONArray.parseArray(response, SvMineFragmentEntity.class);
					// A null or empty later page marks the end of the list. offset is not rolled
					// back, so that page number stays used.
					if (svMusicEntitiess != null && svMusicEntitiess.size() != 0) {
						recycleView.loadMoreComplete();
						svMusicEntities.addAll(JSONArray.parseArray(response, SvMineFragmentEntity.class));
						svmadapter.setOrder(order);
						svmadapter.onNotifyDataSetChanged(svMusicEntities);
					} else {
						recycleView.setNoMore(true);
					}
				}
			}
		});
	}

	@Override
	public int setContentId() {
		return R.layout.activity_svmusic;
	}

	@Override
	public View setContentView(AppContextHolder holder) {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_toolbar_left:
				finish();
				break;
			case R.id.tv_like:
				// The larger text size marks the active sort, and switching sort restarts from
				// page 0.
				tv_like.setTextSize(18);
				tv_new.setTextSize(16);
				order = 0;
				offset = 0;
				mostGreat();
				break;
			case R.id.tv_new:
				tv_like.setTextSize(16);
				tv_new.setTextSize(18);
				order = 1;
				offset = 0;
				mostGreat();
				break;
			case R.id.svmusic_my_shoot:

				MusicDownloadsUtils.musicDownloads(this, true, music_url, new MusicDownloadsUtils.OnPath() {
					@Override
					public void getPath(String savePath) {
						// The MediaPlayer is prepared synchronously only to read the duration in
						// milliseconds, then released before the recorder starts.
						MediaPlayer mediaPlayer = new MediaPlayer();
						try {
							mediaPlayer.setDataSource(savePath);
							mediaPlayer.prepare();//准备
							long musicTime = mediaPlayer.getDuration();
							Log.e("ACETEST", "### duration: " + musicTime);
							mediaPlayer.release();
							//跳转我的拍摄-拍摄页面
							Intent intent = new Intent(SvMusicActivity.this, SvRecordActivity.class);
							intent.putExtra("music_path", savePath);
							intent.putExtra("music_url", music_url);
							// The recorder takes the id as an int, so musicId must parse as a
							// decimal integer here.
							intent.putExtra("music_id", Integer.parseInt(musicId));
							intent.putExtra("music_name", musicName);
							intent.putExtra("music_time", String.valueOf(musicTime));
							startActivity(intent);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
				break;
		}

	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, and onError lowers it again if that page
		// fails.
		offset++;
		mostGreat();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SvMessageEntity messageEvent) {
		// Events without articles or a type are dropped, because the type is parsed into order
		// below.
		if (messageEvent.getArticles() == null || messageEvent.getType() == null || StringUtils.isEmpty(messageEvent.getType())) {
			return;
		}
		// Only events from this screen's query are applied, once this page has shown its own list (a
		// sticky event left by an earlier page arrives at register and is ignored); they restore the
		// list, offset, sort order and scroll position that the player reached.
		if (svmadapter != null && messageEvent.getUrl().equals("https://newapi.shortvideo.example/short-video/find-music")) {
			List<SvMineFragmentEntity> mdata = messageEvent.getArticles();
			int position = messageEvent.getPosition();
			offset = messageEvent.getOffset();
			// The type carries the order as text, matching the String.valueOf(order) that
			// itemClick passed.
			order = Integer.parseInt(messageEvent.getType());
			svMusicEntities = mdata;
			svmadapter.onNotifyDataSetChanged(mdata);
			UiUtils.scrollToPosition(recycleView, position);
		}
	}


	@Override
	public void onRefresh() {
		// A pull-to-refresh keeps the current sort and reloads from page 0.
		offset = 0;
		mostGreat();
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTransparentForImageView(this, null);
	}
}
