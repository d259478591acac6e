/*
 * Shows a list of ShowData posts as rows with a delete button, and turns row taps into network
 * calls or new screens. getView inflates or reuses a row through ViewHolder, fills in the user,
 * counts and content, then shows a picture grid, a video thumbnail or neither, and attaches click
 * listeners tied to the row position. Collect, praise and delete send POST requests through xUtils
 * HttpUtils. When the response has code 0, they update the ShowData in place and pass the position
 * to ZanCallback or DelectShouCallback so the owner can refresh or remove the row. The field data2
 * carries the tapped item from a listener into collectionShow and zanShow, so it must be set
 * before either is called.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.DialogShowActivity;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.ShowDetailedActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.activity.ZhuyeActivity;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.callback.ZanCallback;
import com.lannetix.entivity.ShowData;
import com.lannetix.entivity.ShowPic;
import com.lannetix.entivity.ShowUser;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.util.CPUtil;
import com.lannetix.util.ToastUtil;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.MyAlertDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.net.utils.Base64;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletePersonaAdapter extends BaseAdapter {
	private Context context;
	private List<ShowData> list;
	/**
	 * Holder of the row most recently bound; getView reassigns it on every call, so it is only
	 * meaningful during that call.
	 */
	private ViewHolder vh;
	private DelectShouCallback callback;
	private ZanCallback zanCallback;
	private Vibrator vibrator;
	/**
	 * Written by the video thumbnail click and by the detail click when the row has a video; read
	 * when the detail intent gets its videoId extra.
	 */
	private int videoId;
	int pos=-1;
	/**
	 * Item chosen by the last delete, praise or collect tap. collectionShow and zanShow read this,
	 * not their id argument, to pick the object they change after a successful response.
	 */
	ShowData data2;
	
	public DeletePersonaAdapter(Context context, List<ShowData> list,
			DelectShouCallback callback, ZanCallback zanCallback) {
		super();
		this.context = context;
		this.list = list;
		this.callback = callback;
		this.zanCallback = zanCallback;
		// The vibrator gives feedback for the copy action in the content long-press menu.
		vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return list != null ? list.size() : 0;
	}

	/**
	 * Appends to the same list the adapter reads; nothing is notified here, so new rows appear
	 * only after notifyDataSetChanged is called on this adapter.
	 */
	public void addLast(List<ShowData> list) {
		this.list.addAll(list);
	}

	@Override
	public Object getItem(int position) {
		// Always returns null and getItemId always returns 0; rows are read straight from list by
		// position in getView and its listeners.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		vh = new ViewHolder();
		
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// as the view's tag is reused, which skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_show_delete, null);
			
			vh.img = (CircleImageView) convertView
					.findViewById(R.id.item_show_img);
			vh.name = (TextView) convertView.findViewById(R.id.item_show_name);
			vh.sex = (TextView) convertView.findViewById(R.id.item_show_sex);
			vh.time = (TextView) convertView.findViewById(R.id.item_show_time);
			vh.content = (TextView) convertView
					.findViewById(R.id.item_show_content);
			vh.mp4img = (ImageView) convertView
					.findViewById(R.id.item_show_imgmp4);
			vh.gridView = (GridView) convertView
					.findViewById(R.id.item_show_gridView);
			vh.lin1 = (LinearLayout) convertView
					.findViewById(R.id.item_show_btn1);
			vh.lin2 = (LinearLayout) convertView
					.findViewById(R.id.item_show_btn2);
			vh.lin3 = (LinearLayout) convertView
					.findViewById(R.id.item_show_btn3);
			vh.shoucang = (TextView) convertView
					.findViewById(R.id.item_show_shoucang);
			vh.zan = (TextView) convertView.findViewById(R.id.item_show_zan);
			vh.pinglun = (TextView) convertView
					.findViewById(R.id.item_show_pinglun);
			vh.re = (RelativeLayout) convertView.findViewById(R.id.item_show_mp4);
			vh.mp4icon = (ImageView) convertView
					.findViewById(R.id.item_show_mp4_icon);
			vh.show_delete=(TextView) convertView.findViewById(R.id.item_show_delete);
			// The delete button is made visible once, when the row is created, so every row from
			// this adapter, recycled or not, shows it.
			vh.show_delete.setVisibility(View.VISIBLE);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
			
		}
		
		final ShowData data = list.get(position);
		if (data != null) {
			// Listeners are set again on every bind, replacing those from the row's previous item,
			// so each one acts on the current position.
			vh.show_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyAlertDialog ma = new MyAlertDialog(context);
					ma.setTitle("提示");
					ma.setMessage("您确定删除个人的秀场动态？");
					ma.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ma.dismiss();
						}
					});
					// On confirm the item is read again by position, and deleteShow removes it on
					// the server; the row leaves the list only when DelectShouCallback.delectShou
					// handles the success.
					ma.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ma.dismiss();
							int pos=position;
							data2 = list.get(pos);
							if (data2!=null) {
								deleteShow(data2.getId(), pos);
							}
						}
						
					});
					
				}
			});
			// The praise button sets data2 first, because zanShow updates the counts on data2
			// rather than looking up the id.
			vh.lin2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos=position;
					data2 = list.get(pos);
					if (data2!=null) {
						zanShow(data2.getId(), pos);
					}
					
				}
			});

			vh.lin1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos=position;
					data2 = list.get(pos);
					data2.getVideo();
					if (data2!=null) {
						
						String type="4";
						// The collect request always sends type "4" for a show post.
						collectionShow(data2.getId(),pos,type);
					}
					
				}
			});
			//使用iamgeloder
			if (data.getUser().getHeadPic() != null) {
				String headPic = data.getUser().getHeadPic();
				Log.i("秀場獲取到的頭像", headPic);
				Image.img(data.getUser().getHeadPic(), vh.img);
			}
			vh.pinglun.setText("(" + data.getCommentNo() + ")");
			vh.name.setText(data.getUser().getNickName());

			// Any sex value other than 1, including 0, is shown as female here, while the detail
			// screen below leaves 0 out.
			if (data.getUser().getSex() == 1) {
				vh.sex.setText("男");
			} else {
				vh.sex.setText("女");
			}
			if (data.getIsCollection() == 1) {
				vh.shoucang.setText("已收藏");
			} else {
				vh.shoucang.setText("收藏");
			}
			if (data.getIsPraise() == 1) {
				vh.zan.setText("已赞(" + data.getPraiseNo() + ")");
			} else {
				vh.zan.setText("赞(" + data.getPraiseNo() + ")");
			}

			vh.time.setText(data.getCreateTime());

			// The grid and video views are hidden before the branches below, so a reused row does
			// not keep the pictures or video of its previous item.
			vh.gridView.setVisibility(View.GONE);
			vh.mp4img.setVisibility(View.GONE);
			vh.mp4icon.setVisibility(View.GONE);
			// content处理
			String str;
			// Content that contains the marker string is Base64 text with the marker inserted. The
			// marker is removed everywhere, and the bytes are decoded with the platform default
			// charset.
			if (data.getConent().contains("E5BE88E5B18C")) {
				byte[] base64Decode = Base64
						.decodeBase64(data.getConent().replace("E5BE88E5B18C",
								""));
				str = new String(base64Decode);
			} else {
				str = data.getConent();
			}

			vh.content.setText(str);
			// The shown text is also stored as the tag, and the long-press copy action reads it
			// from there.
			vh.content.setTag(str);
			
			if (data.getShowPic() != null) {
				vh.gridView.setVisibility(View.VISIBLE);
				vh.mp4img.setVisibility(View.GONE);
				vh.mp4icon.setVisibility(View.GONE);
				// This local list holds the post's pictures and hides the adapter's list inside
				// this block.
				final List<ShowPic> list = data.getShowPic();

				final ArrayList<String> list2 = new ArrayList<String>();

				ShowPicAdapter adapter = new ShowPicAdapter(context, list);
				vh.gridView.setAdapter(adapter);

				vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The URL list is rebuilt on each tap, so a click always sends the current
						// pictures without duplicates.
						list2.clear();
						for (int i = 0; i < list.size(); i++) {
							list2.add(list.get(i).getPicUrl());
						}
						Intent it = new Intent(context,
								DialogShowActivity.class);
						it.putStringArrayListExtra("list", list2);
						it.putExtra("id", String.valueOf(position));
						context.startActivity(it);
					}
				});

			} else if (data.getVideo() != null) {
				vh.gridView.setVisibility(View.GONE);
				vh.re.setVisibility(View.VISIBLE);
				vh.mp4icon.setVisibility(View.VISIBLE);
				vh.mp4img.setVisibility(View.VISIBLE);
				Image.img(data.getVideo().getImgUrl(), vh.mp4img);
				vh.mp4img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int pos=position;
						ShowData data2 = list.get(pos);
						videoId = data2.getVideo().getId();
						Intent it = new Intent(context,
								VideoDetailsActivity.class);
						it.putExtra("id", String.valueOf(data2.getVideo().getId()));
						it.putExtra("img", data2.getVideo().getImgUrl());
						// Only the thumbnail click adds xcId "2"; the click on the surrounding
						// layout below opens the same screen without it.
						it.putExtra("xcId", "2");
						context.startActivity(it);
					}
				});

				vh.re.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int pos=position;
						ShowData data2 = list.get(pos);
						
						Intent it = new Intent(context,
								VideoDetailsActivity.class);
						it.putExtra("id", String.valueOf(data2.getVideo().getId()));
						it.putExtra("img", data2.getVideo().getImgUrl());
						context.startActivity(it);
					}
				});

			} else {
				vh.gridView.setVisibility(View.GONE);
				vh.mp4img.setVisibility(View.GONE);

			}

		}

		// This listener is outside the null check, so it is set even for a null item. It builds
		// the detail intent from the item at this position.
		vh.lin3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowDetailedActivity.class);
				int pos=position;
				ShowData myShouData2 = list.get(pos);
				ShowUser myShouUser = myShouData2.getUser();
				intent.putExtra("id", myShouData2.getId());
				intent.putExtra("position", position);
				if (!StringUtils.isEmpty(myShouData2.getCreateTime())) {
					intent.putExtra("time",
							myShouData2.getCreateTime());
				}

				if (myShouUser != null) {
					intent.putExtra("icon", myShouData2.getUser().getHeadPic());
					if (!StringUtils.isEmpty(myShouUser.getNickName())) {
						intent.putExtra("nickName",
								myShouUser.getNickName());
					}
					// The sex extra is added only for 1 or 2; 0 and any other value leave it out.
					if (myShouUser.getSex() != 0) {
						if (myShouUser.getSex() == 1) {
							intent.putExtra("sex", "男");
						} else if (myShouUser.getSex() == 2) {
							intent.putExtra("sex", "女");
						}
					}
					 
					if (data.getVideo()!=null) {
						int Pos=position;
						ShowData data2 = list.get(Pos);
						// When the row has a video, videoId is set from this row, so the videoId
						// extra added below carries this item's video id.
						videoId = data2.getVideo().getId();
						Intent it = new Intent(context,
								VideoDetailsActivity.class);
						it.putExtra("id", String.valueOf(data2.getVideo().getId()));
						intent.putExtra("img", data2.getVideo().getImgUrl());
					}

					if (!StringUtils.isEmpty(myShouData2.getConent())) {
						intent.putExtra("content",
								myShouData2.getConent());
					}
					intent.putExtra("collectionNo",
							myShouData2.getCollectionNo());
					intent.putExtra("commentNo",
							myShouData2.getCommentNo());
					// Pictures go in as a URL list under "tupic"; video posts get "videoId" and
					// "vipic" instead, and a post with neither gets no media extras.
					if (myShouData2.getShowPic() != null) {
						List<ShowPic> list3 = myShouData2.getShowPic();

						ArrayList<String> list4 = new ArrayList<String>();
						for (int i = 0; i < list3.size(); i++) {
							list4.add(list3.get(i).getPicUrl());
						}
						intent.putStringArrayListExtra("tupic", list4);
					} else if (myShouData2.getVideo() != null) {
						intent.putExtra("videoId", videoId);
						intent.putExtra("vipic", myShouData2
								.getVideo().getImgUrl());
					}
				}
				context.startActivity(intent);
			}
		});

		vh.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, ZhuyeActivity.class);

				it.putExtra("id", String.valueOf(data.getUser()
						.getId()));
				context.startActivity(it);
			}

		});

		// A long press shows a one-item copy menu. Returning true uses up the long press, so no
		// normal click fires afterward.
		vh.content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final TextView tv = (TextView) v;

				PopupMenu popupMenu = new PopupMenu(context, tv);
				popupMenu.getMenu().add("复制");
				popupMenu
						.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								CPUtil.copy(tv.getTag().toString(), context);
								// Vibrates for 200 ms to confirm the copy.
								vibrator.vibrate(200);
								Toast.makeText(context, "复制成功",
										Toast.LENGTH_SHORT).show();
								popupMenu.dismiss();
								return false;
							}
						});
				popupMenu.show();
				return true;
			}
		});
		return convertView;
	}

	/**
	 * 收藏该秀场动态
	 */
	protected void collectionShow(int id, final int item, String type) {
		String url="http://203.0.113.10:2345/app/judge/save.json";
		// data2 is copied into a final local so the async callback updates the item that was
		// tapped, even if another tap changes data2 before the response arrives.
		final ShowData data = data2;
		
		String token = context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
		// With no saved token the user is sent to login and no request is made; an empty string
		// counts as missing.
		if (StringUtils.isEmpty(token)) {
			Intent it=new Intent(context, LoginActivity.class);
			
			context.startActivity(it);
			
		}else{
			RequestParams params=new RequestParams();
			HttpUtils httpUtils=new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", type);
			params.addBodyParameter("id", new StringBuilder(String.valueOf(id)).toString());
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("AA", "HttpException"+arg0.toString()+",String"+arg1.toString());
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("AA", "秀場收藏信息\n"+arg0.result);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(arg0.result);
						int code = jsonObject.getInt("code");
						// Only code 0 marks the item collected and tells ZanCallback which
						// position to refresh. Other codes are ignored, and a response that is not
						// JSON or has no code is only printed.
						if (code==0) {
							data.getIsCollection();
							data.setIsCollection(1);
							ToastUtil.show(BaseApplinaction.context(), "收藏成功", 0);
							// ZanCallback.isUpdata is how the owner learns it should refresh the
							// row at this position, since the adapter does not refresh itself.
							zanCallback.isUpdata(item);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
			
		}
		
	}

	/**
	 * 点赞
	 */
	protected void zanShow(int id, final int items) {
		String url = "http://203.0.113.10:2345/app/judge/praise.json";
		final ShowData data = data2;

		String token = context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
		if (StringUtils.isEmpty(token)) {
			Intent it = new Intent(context, LoginActivity.class);

			context.startActivity(it);

		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", "4");
			params.addBodyParameter("id", String.valueOf(id));

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "秀場点赞信息\n" + arg0.result);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(arg0.result);
								int code = jsonObject.getInt("code");
								// msg is read before code is checked, so a response without msg
								// throws here and nothing is updated, even when code is 0.
								String msg=jsonObject.getString("msg");
								if (code == 0) {
									// The count is raised on the local copy only, for example a
									// praiseNo of 5 becomes 6, and the row shows "已赞(6)" once it
									// is bound again after isUpdata.
									int praiseNo2 = data.getPraiseNo() + 1;
									data.setPraiseNo(praiseNo2);
									data.setIsPraise(1);
									zanCallback.isUpdata(items);
									ToastUtil.show(context, msg, 0);
								}else{
									ToastUtil.show(context, msg, 0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});

		}

	}


	
/**
 * Sends only the item id, with no token. On code 0 it shows the server message and passes the
 * position to DelectShouCallback, which owns removing the item.
 */
private void deleteShow(int id, final int items) {
	  String url="http://203.0.113.10:2345//app/show/del.json";
	  
	  RequestParams params=new RequestParams();
	  HttpUtils httpUtils=new HttpUtils();
	 
	  params.addBodyParameter("id", new StringBuilder(String.valueOf(id)).toString());
	  
	  httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			Log.i("AA", "HttpException"+arg0.toString()+",String"+arg1.toString());
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			Log.i("AA", "删除个人秀场动态\n"+arg0.result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(arg0.result);
				int code = jsonObject.getInt("code");
				String msg = jsonObject.getString("msg");
				if (code==0) {
					ToastUtil.show(context, msg, 0);
					// The adapter does not remove the item from list itself; the callback owner
					// must do that and refresh the list.
					callback.delectShou(items);
				}else{
					ToastUtil.show(context, msg, 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	});
}

	/**
	 * Caches a row's views once per inflated layout; it is stored as the view's tag and read back
	 * when the row is reused.
	 */
	class ViewHolder {
		TextView show_delete;
		CircleImageView img;
		TextView name;
		TextView sex;
		TextView time;
		TextView content;
		ImageView mp4img;
		GridView gridView;
		LinearLayout lin1;
		LinearLayout lin2;
		LinearLayout lin3;
		TextView shoucang;
		TextView zan;
		TextView pinglun;
		RelativeLayout re;
		ImageView mp4icon;

	}
}
