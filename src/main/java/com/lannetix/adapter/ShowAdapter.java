/*
 * Binds a list of ShowData posts to list rows. Each row shows the avatar, name, sex, time and
 * text, then either a picture grid or a video thumbnail, and has collect, like and comment
 * buttons. Most taps start another activity with intent extras. The collect and like buttons call
 * collectionShow or zanShow instead, which POST the saved token to the server. On code 0 they
 * update the ShowData object in place and pass the row index to the ZanCallback. The click
 * handlers set the shared field data2 just before making that call, and each network method
 * captures data2 right away as its target.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lannetix.util.ToastUtil;
import com.lannetix.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come straight from the list passed to the constructor, and getItem and getItemId return
 * only placeholders.
 */
public class ShowAdapter extends BaseAdapter {

	private Context context;
	private List<ShowData> list;
	private ZanCallback zanCallback;

	/**
	 * Keeps a reference to the caller's list, not a copy, so changes made through addLast and the
	 * in-place ShowData updates are visible to the caller.
	 */
	public ShowAdapter(Context context, List<ShowData> list,DelectShouCallback callback, ZanCallback zanCallback ) {
		super();
		this.context = context;
		this.list = list;
		this.callback = callback;
		this.zanCallback=zanCallback;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return list != null ? list.size() : 0;
	}
	/**
	 * Appends to the stored list only; this method never calls notifyDataSetChanged, so the rows
	 * on screen stay the same until something else triggers a refresh.
	 */
	public void addLast(List<ShowData> addList) {
		list.addAll(addList);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the holder of the row most recently bound, and is reassigned on every getView call.
	 */
	private ViewHolder vh;
	private int videoId;
	private DelectShouCallback callback;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on every call, but it is replaced by the tagged one whenever
		// convertView is reused.
		vh = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_show, null);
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
			vh.lin1 = (LinearLayout) convertView.findViewById(R.id.item_show_btn1);
			vh.lin2 = (LinearLayout) convertView.findViewById(R.id.item_show_btn2);
			vh.lin3 = (LinearLayout) convertView.findViewById(R.id.item_show_btn3);
			vh.shoucang= (TextView) convertView.findViewById(R.id.item_show_shoucang);
			vh.zan= (TextView) convertView.findViewById(R.id.item_show_zan);
			vh.pinglun= (TextView) convertView.findViewById(R.id.item_show_pinglun);
			vh.re=(RelativeLayout) convertView.findViewById(R.id.item_show_mp4);
			vh.mp4icon=(ImageView) convertView.findViewById(R.id.item_show_mp4_icon);
	
			// The holder is stored as the tag so later reuse of this view can skip the
			// findViewById lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

	final ShowData data = list.get(position);
		if (data != null) {
			// The like handler reads list.get(position) again at click time, so it acts on
			// whatever is at that index when the tap happens.
			vh.lin2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final int itemPosition = position;
				
					// data2 must be set before zanShow runs, because zanShow captures data2 as the
					// object it updates on success.
					data2=list.get(itemPosition);
					if (data2!=null) {
						int id=data2.getId();
						zanShow(id,itemPosition);
					}
					
				}
			});
			vh.lin1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int itemPosition=position;
					// The collect handler sets data2 the same way before calling collectionShow,
					// passing type "4".
					data2=list.get(itemPosition);
					data2.getVideo();
					if (data2!=null) {
						int id=data2.getId();
						final String type="4";
						collectionShow(id,itemPosition,type);
					}
					
				}
			});
	
			// getUser is dereferenced without a check, so every ShowData needs a user. The avatar
			// is loaded only when the URL is non-null.
			if (data.getUser().getHeadPic() != null) {
				Log.i("秀場獲取到的頭像",data.getUser().getHeadPic());
				Image.img(data.getUser().getHeadPic(), vh.img);
			}
			vh.pinglun.setText("("+data.getCommentNo()+")");;
			vh.name.setText(data.getUser().getNickName());
			// Only sex 1 gets the male label, and every other value, including 0, gets the female
			// label. The comment-page extras below handle 0 differently.
			if (data.getUser().getSex() == 1) {
				vh.sex.setText("男");
			} else {
				vh.sex.setText("女");
			}
			if (data.getIsCollection() == 1) {
				
				vh.shoucang.setText("已收藏");
				
			} else {
				vh.shoucang.setText("未收藏");
			}
			// For example, isPraise 1 with praiseNo 5 shows 已赞(5), and isPraise 0 shows 赞(5).
			if (data.getIsPraise()==1) {
				
				vh.zan.setText("已赞"+"("+data.getPraiseNo()+")");
			}else {
				
				vh.zan.setText("赞"+"("+data.getPraiseNo()+")");
			}
			vh.time.setText(data.getCreateTime());
			vh.content.setText(data.getConent());
			// Pictures take precedence: when both showPic and video are non-null, only the grid is
			// shown and the video views are hidden.
			if (data.getShowPic()!=null) {
			
				vh.gridView.setVisibility(View.VISIBLE);
				vh.mp4img.setVisibility(View.GONE);
				vh.mp4icon.setVisibility(View.GONE);
				vh.re.setVisibility(View.GONE);
				final List<ShowPic> list1=data.getShowPic();
				final ArrayList<String> list2 = new ArrayList<String>();
				ShowPicAdapter adapter = new ShowPicAdapter(context,
						list1);
				vh.gridView.setAdapter(adapter);
				vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int p, long id) {
					
						// list2 is cleared and rebuilt from list1 on each tap, so repeated taps
						// never pile up duplicate URLs.
						list2.clear();
						for (int i = 0; i < list1.size(); i++) {
							list2.add(list1
									.get(i).getPicUrl());
						}
						// 开启图片详情页面
						Intent it = new Intent(context,DialogShowActivity.class);
					
						it.putStringArrayListExtra("list", list2);
						// The tapped grid index p is sent as a string under "id", alongside the
						// full URL list.
						it.putExtra("id", String.valueOf(p));
						context.startActivity(it);
					}
				});
			}else if (data.getVideo()!=null) {
				vh.gridView.setVisibility(View.GONE);
				vh.re.setVisibility(View.VISIBLE);
				vh.mp4icon.setVisibility(View.VISIBLE);
				vh.mp4img.setVisibility(View.VISIBLE);	
				
				Image.img(data.getVideo().getImgUrl(), vh.mp4img);
				// Tapping the thumbnail or the surrounding layout opens the same video page with
				// the same extras. Only the thumbnail path also records videoId.
				vh.mp4img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final int itemPosition=position;
					ShowData data3 = list.get(itemPosition);
					videoId=data3.getVideo().getId();
					Intent it= new Intent(context, VideoDetailsActivity.class);
					it.putExtra("id", String.valueOf(data3.getVideo().getId()));
					it.putExtra("img", data3.getVideo().getImgUrl());
					context.startActivity(it);
						
					}
				});
				vh.re.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final int itemPosition=position;
						ShowData data3 = list.get(itemPosition);
						Intent it= new Intent(context, VideoDetailsActivity.class);
						it.putExtra("id", String.valueOf(data3.getVideo().getId()));
						it.putExtra("img", data3.getVideo().getImgUrl());
						context.startActivity(it);
						
					}
				});
			}else if (data.getVideo()==null && data.getShowPic()==null) {
				vh.gridView.setVisibility(View.GONE);
				vh.mp4img.setVisibility(View.GONE);
				vh.mp4icon.setVisibility(View.GONE);
				vh.re.setVisibility(View.GONE);
			}
		}
		// This listener is set even when data is null, and it re-reads the list at click time.
		vh.lin3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
				Intent intent=new Intent(context,ShowDetailedActivity.class);
    			ShowData myShouData2=list.get(position);
    			ShowUser myShouUser = myShouData2.getUser();
			
				intent.putExtra("id", myShouData2.getId());
			
				
				if (!StringUtils.isEmpty(myShouData2.getCreateTime())) {
					intent.putExtra("time", myShouData2.getCreateTime());
				}
			// Without a user, only id and, if present, time are sent. The activity still starts.
			if (myShouUser!=null) {
				intent.putExtra("icon", myShouData2.getUser().getHeadPic());
				if (!StringUtils.isEmpty(myShouUser.getNickName())) {
					intent.putExtra("nickName", myShouUser.getNickName());
				}
				// Sex 0 and any value other than 1 or 2 add no "sex" extra at all.
				if (myShouUser.getSex()!=0) {
					if (myShouUser.getSex()==1) {
						intent.putExtra("sex", "男");
					}else if (myShouUser.getSex()==2) {
						intent.putExtra("sex", "女");
					}
				}
				if (!StringUtils.isEmpty(myShouData2.getConent())) {
					intent.putExtra("content", myShouData2.getConent());
				}
				intent.putExtra("collectionNo", myShouData2.getCollectionNo());
    			intent.putExtra("commentNo", myShouData2.getCommentNo());
    			
    			// Pictures take precedence over video here too, sent as a URL list under "tupic".
    			// Otherwise the video id and thumbnail are sent.
    			if (myShouData2.getShowPic()!=null) {
    				
    				List<ShowPic> list3=myShouData2.getShowPic();
    				ArrayList<String> list4=new ArrayList<>();
    				
    				for (int i = 0; i < list3.size(); i++) {
    					list4.add(list3.get(i).getPicUrl());
    				}
    				intent.putStringArrayListExtra("tupic", list4);
				}else if (myShouData2.getVideo()!=null) {
					intent.putExtra("videoId", myShouData2.getVideo().getId());
					intent.putExtra("vipic", myShouData2.getVideo().getImgUrl());
				}
				
			}
				
				context.startActivity(intent);

			}
		});
		// The avatar opens ZhuyeActivity with the post author's user id as a string.
		vh.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent	it = new Intent(context, ZhuyeActivity.class);
				it.putExtra("id", String.valueOf(data.getUser().getId()));
				context.startActivity(it);
				
			}
		});
		
		return convertView;

	}
	class ViewHolder {
		CircleImageView img;
		TextView name, sex, time, content,shoucang,zan,pinglun;
		ImageView mp4img,mp4icon;
		GridView gridView;
		LinearLayout lin1 ,lin2,lin3;
		RelativeLayout re;
	}

	/**
	 * Shared between a click handler and the network method it calls. The value is read
	 * synchronously at the start of that method.
	 */
	ShowData data2;
	protected void collectionShow(int id, final int item,final String type) {
		String url = "http://203.0.113.10:2345/app/judge/save.json";
		// Capturing target here means a later tap that changes data2 cannot redirect this response
		// to another post.
		final ShowData target = data2;
		// An empty or missing token sends the user to LoginActivity and makes no request.
		String token = context.getSharedPreferences("token",
				Context.MODE_PRIVATE).getString("token", "");
		if (StringUtils.isEmpty(token)) {// 如果为空，进到登录界面
			Intent it = new Intent(context, LoginActivity.class);
			context.startActivity(it);
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", type);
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
							Log.i("AA", "秀场收藏信息\n" + arg0.result);
				
							try {
								JSONObject object = new JSONObject(arg0.result);
								int code = object.getInt("code");
								// On code 0 the post is only marked collected, with no toggle and
								// no count change. Other codes are logged as the raw response and
								// nothing else.
								if (code==0) {
									target.getIsCollection();
									target.setIsCollection(1);
									ToastUtil.show(BaseApplinaction.context(), "收藏成功", 0);
									// Passes the row index so the host can refresh that row from
									// the now-updated ShowData.
									zanCallback.isUpdata(item);
									
								}
				
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});

		}

	}
	
	
	  
	/*功能：赞秀场条目
	 * Context:ShowAdapter中
	 * */
	protected void zanShow(int id, final int item) {
		String url = "http://203.0.113.10:2345/app/judge/praise.json";
		// Same capture as in collectionShow, so the response updates the post that was tapped.
		final ShowData target = data2;
		String token = context.getSharedPreferences("token",Context.MODE_PRIVATE).getString("token", "");
		if (StringUtils.isEmpty(token)) {// 如果为空，进到登录界面
			Intent it = new Intent(context, LoginActivity.class);
			context.startActivity(it);
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", "4");//类型
			params.addBodyParameter("id", String.valueOf(id));//实体id
		
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
						}

					@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "秀场点赞信息\n" + arg0.result);
				
							try {
								// A missing "code" or "msg" throws a JSONException, which is
								// caught and printed, and the post is left unchanged.
								JSONObject object = new JSONObject(arg0.result);
								int code = object.getInt("code");
								String msg=object.getString("msg");
								if (code==0) {
									// For example, praiseNo 5 becomes 6 and isPraise becomes 1, so
									// the row shows 已赞(6) the next time it is bound.
									int i = target.getPraiseNo()+1;
									target.setPraiseNo(i);
									target.setIsPraise(1);
									zanCallback.isUpdata(item);
									ToastUtil.show(context, msg,0);
								}else{
									ToastUtil.show(context, msg,0);
								}
			
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});

		}

	}
}
