/*
 * Shows the signed-in user's collected show posts in a list and opens a detail screen when one is
 * tapped. onCreateView shows a progress dialog, reads the saved token and calls getCollectionPic,
 * which either sends the user to login when no token is stored or posts the token with type "4" to
 * the collection endpoint. A parsed reply with code 0 is stored in collectionPicDatas and handed
 * to updataAdapter, which binds the list. The click listener indexes that same list by row
 * position, so the list and the adapter must stay in the same order.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.ShowDetailedActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.adapter.CollectionPicAdapter;
import com.lannetix.bean.CollectionPic;
import com.lannetix.bean.CollectionPicData;
import com.lannetix.bean.CollectionPicObj;
import com.lannetix.bean.CollectionPicObjShowPic;
import com.lannetix.bean.CollectionPicObjUser;
import com.lannetix.callback.CancleCollectionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏秀场-内容
 */
public class CollectionPicFragment extends Fragment {

	private ListView listView;
	private ProgressDialog dialog;
	private CollectionPicAdapter adapter;
	private SharedPreferences preferences;
	private String token;
	String icon;
	String time;
	String content;
	List<CollectionPicObjShowPic> list;
	String name;
	/**
	 * Rows from the last successful reply; the adapter is built on this same list object, so
	 * removals made through the cancel callback keep click positions aligned.
	 */
	private List<CollectionPicData> collectionPicDatas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collection_content, null);
		// Shown at once and dismissed by either network callback.
		dialog = new ProgressDialog(getActivity());
		dialog.show();
		dialog.setMessage("正在加载中...");

		preferences = getActivity().getSharedPreferences("token",
				getActivity().MODE_PRIVATE);
		// An empty string when nothing is stored, which getCollectionPic treats as not logged in.
		token = preferences.getString("token", "");
		listView = (ListView) view.findViewById(R.id.collection_content_listview);
		listView.setOnItemClickListener(clickListener);
		getCollectionPic();
		return view;
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes collectionPicDatas directly, which matches the adapter's row
			// order because the adapter holds the same list.
			CollectionPicObj obj = collectionPicDatas.get(position).getObj();
			ArrayList<String> list2 = new ArrayList<String>();
			if (obj.getShowPic() != null) {
				for (int i = 0; i < obj.getShowPic().size(); i++) {
					list2.add(obj.getShowPic().get(i).getPicUrl());
				}
			}
			// 当图片集合为空的时候说明是视频
			if (obj.getShowPic() == null) {
				Intent it = new Intent(getActivity(),VideoDetailsActivity.class);
				// The id is converted with String.valueOf here, while the show-screen branch
				// passes getId() unconverted.
				it.putExtra("id", String.valueOf(obj.getId()));
				it.putExtra("img", obj.getImgUrl());
				startActivity(it);
			} else {
				Intent intent = new Intent(getActivity(), ShowDetailedActivity.class);
				CollectionPicObjUser myShouUser = obj.getUser();

				intent.putExtra("id", obj.getId());
				// 设置时间
				if (!StringUtils.isEmpty(obj.getCreateTime())) {
					intent.putExtra("time", obj.getCreateTime());
				}
				// Without a user, only id and time are sent; nickname, sex, content, counts and
				// pictures are all added inside this block.
				if (myShouUser != null) {
					
					// 设置头像
					intent.putExtra("icon", obj.getUser().getHeadPic());
					// 设置昵称
					if (!StringUtils.isEmpty(myShouUser.getNickName())) {
						intent.putExtra("nickName", myShouUser.getNickName());
					}
					// 设置性别
					if (myShouUser.getSex() != 0) {
						if (myShouUser.getSex() == 1) {
							intent.putExtra("sex", "男");
						} else if (myShouUser.getSex() == 2) {
							intent.putExtra("sex", "女");
						}
					}
					// 设置内容
					if (!StringUtils.isEmpty(obj.getConent())) {
						intent.putExtra("content", obj.getConent());
					}
					intent.putExtra("collectionNo", obj.getCollectionNo());
					intent.putExtra("commentNo", obj.getCommentNo());
					// 设置图片
					if (obj.getShowPic() != null) {
						List<CollectionPicObjShowPic> showPics = obj.getShowPic();
						ArrayList<String> picUrls = new ArrayList<String>();
						for (int i = 0; i < showPics.size(); i++) {
							picUrls.add(showPics.get(i).getPicUrl());
						}
						// URLs keep the showPic order; an empty showPic list sends an empty list.
						intent.putStringArrayListExtra("pic", picUrls);  
					}

				}
				startActivity(intent);
			}
			
		}
	};


	/**
	 * Needs the token already read in onCreateView. With no token it launches LoginActivity and
	 * finishes the host activity instead of requesting; otherwise the POST's callbacks run later
	 * and fill the list.
	 */
	private void getCollectionPic() {
		// 获取收藏数据网址
		String url = "http://203.0.113.10:2345/app/judge/myJudge.json";
		if (StringUtils.isEmpty(token)) {

			startActivity(new Intent(BaseApplinaction.context(),LoginActivity.class));
			getActivity().finish();

		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			// Distinguishes this tab's request from the school tab's, which posts the same token
			// to the same URL with type "2".
			params.addBodyParameter("type", "4");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String str) {
							Log.i("AA","HttpException" + exception.toString()+ ",String" + str.toString());
							ToastUtil.show(BaseApplinaction.context(),"网络连接异常,获取数据失败", Toast.LENGTH_SHORT);
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							Log.i("AA","我的收藏秀场的数据\n" + info.result);
							Gson gson = new Gson();
							CollectionPic collectionPic = null;
							try {
								// A malformed body is caught and logged, leaving collectionPic
								// null so the else branch shows the failure toast.
								collectionPic = gson.fromJson(info.result, CollectionPic.class);
							} catch (JsonParseException e) {
								Log.i("AA", "JsonParseException" + e.toString());
							}
							// Code 0 counts as success; any other code, or no parsed object, shows
							// "获取数据失败".
							if (collectionPic != null && collectionPic.getCode() == 0) {
								//获取数据成功，在这里处理就行了
								collectionPicDatas = collectionPic.getData();
								// A null data field leaves the list unbound while the dialog is
								// still dismissed below.
								if (collectionPicDatas != null) {
									updataAdapter(collectionPicDatas);
								}

							} else {
								ToastUtil.show(BaseApplinaction.context(), "获取数据失败", Toast.LENGTH_SHORT);
							}
							dialog.dismiss();

						}
					});

		}
	}

	/**
	 * Builds a new adapter over the given list on each call. The cancel callback removes the row
	 * at the given position from that same list, refreshes and scrolls there; e.g. removing row 2
	 * of 5 shifts the old row 3 into index 2, and the list jumps to it.
	 */
	private void updataAdapter(final List<CollectionPicData> collectionPic) {
		adapter = new CollectionPicAdapter(collectionPic,
				new CancleCollectionCallback() {
					@Override
					public void cancleCollection(int positionSPF) {
						collectionPic.remove(positionSPF);
						adapter.notifyDataSetChanged();
						listView.setSelection(positionSPF);
					}
				});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		}
	}
