/*
 * Binds each MyShouData post to a recycled item_personal row and connects its buttons to detail
 * screens and to server requests. getItemView fills in the author, time, sex, text and counters,
 * then shows a picture grid, a video thumbnail or neither. Each click handler stores the tapped
 * row in myShouData2 and calls collectionShow, zanShow or delectShou, which POST through xUtils
 * HttpUtils. Their success callbacks read myShouData2 again, update it, and report the row index
 * through ZanCallback or DelectShouCallback so the owner can redraw or remove that row.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.activity.DialogShowActivity;
import com.lannetix.activity.LoginActivity;
import com.lannetix.activity.ShowDetailedActivity;
import com.lannetix.activity.VideoDetailsActivity;
import com.lannetix.bean.MyShouData;
import com.lannetix.bean.MyShouPic;
import com.lannetix.bean.MyShouUser;
import com.lannetix.bean.MyShowVideo;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.callback.ZanCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.lib3.circle.CircleImageView;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lannetix.view.MyGridView;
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

public class MyShouAdapter extends BaseListAdapter<MyShouData> {

	/**
	 * Re-read from the "token" preferences file on every like or collect request, so a login made
	 * after the adapter was built is picked up.
	 */
	private SharedPreferences preferences;
	private String token;
	/**
	 * The row most recently chosen by a click handler; the asynchronous response callbacks update
	 * this object, not the row captured at request time.
	 */
	private MyShouData myShouData2;
	private Context  context;
	private DelectShouCallback callback;
	private ZanCallback zanCallback;
	/**
	 * Row being bound by the current getItemView call; click handlers look their row up again by
	 * position instead of using this.
	 */
	private MyShouData myShouData;
	/**
	 * Holder of the row currently being bound, taken from the view tag on reuse so findViewById
	 * runs once per inflated view.
	 */
	private Hodle hodle;
	
	/**
	 * mList goes to the base adapter; context opens the activities and reads preferences, callback
	 * handles deletes, and zanCallback is told about successful likes and collections.
	 */
	public MyShouAdapter(List<MyShouData> mList, Context context,DelectShouCallback callback,ZanCallback zanCallback) {
		super(mList);
		this.context = context;
		this.callback = callback;
		this.zanCallback = zanCallback;
	}

	@Override
	protected View getItemView(final int position, View convertView,
			ViewGroup parent) {
		
		if (convertView == null) {
			convertView = View.inflate(BaseApplinaction.context(), R.layout.item_personal, null);
			hodle = new Hodle();
			hodle.iv_icon = (CircleImageView) convertView.findViewById(R.id.personals_iv_icon);
			hodle.tv_name = (TextView) convertView.findViewById(R.id.personals_tv_name);
			hodle.tv_sex = (TextView) convertView.findViewById(R.id.personals_tv_sex);
			hodle.tv_time = (TextView) convertView.findViewById(R.id.personals_tv_time);
			hodle.tv_content = (TextView) convertView.findViewById(R.id.personals_tv_content);
			hodle.gridView = (MyGridView) convertView.findViewById(R.id.personals_gridview);
			hodle.ll_collection = (LinearLayout) convertView.findViewById(R.id.personals_ll_collection);
			hodle.ll_zan = (LinearLayout) convertView.findViewById(R.id.personals_ll_zan);
			hodle.ll_comment = (LinearLayout) convertView.findViewById(R.id.personals_ll_comment);
			hodle.tv_zan = (TextView) convertView.findViewById(R.id.personals_tv_zannum);
			hodle.tv_comment = (TextView) convertView.findViewById(R.id.personals_tv_comment);
			hodle.tv_delect = (TextView) convertView.findViewById(R.id.personals_tv_delect);
			hodle.iv_mp4 = (ImageView) convertView.findViewById(R.id.personals_iv_imgmp4);
			hodle.tv_collection = (TextView) convertView.findViewById(R.id.personals_tv_collention);
			convertView.setTag(hodle);
		}else {
			hodle = (Hodle) convertView.getTag();
		}
		//获取list对象，通过适配器传进来的顺序设置适配器
		myShouData = mList.get(position);
		if (myShouData != null) {
			MyShouUser myShouUser = myShouData.getUser();
			
			//是否已点赞isPraise:	1:已点赞 2:未点赞：
			int isPraise = myShouData.getIsPraise();
			// isPraise 1 means already liked: the label becomes e.g. "已赞(12)" and the like area is
			// made non-clickable; 2 shows "点赞(12)"; any other value leaves the recycled row's
			// previous text.
			if (isPraise == 1) {
				hodle.tv_zan.setText("已赞("+myShouData.getPraiseNo()+")");
				hodle.ll_zan.setClickable(false);
			}else if (isPraise == 2) {
				hodle.tv_zan.setText("点赞("+myShouData.getPraiseNo()+")");
			}
			
			//是否收藏:isCollection	1:已收藏 2:未收藏
			int isCollection = myShouData.getIsCollection();
			// Same 1/2 convention as likes: 1 marks the post collected and disables the collect
			// area, 2 shows the plain label.
			if (isCollection == 1) {
				hodle.ll_collection.setClickable(false);
				hodle.tv_collection.setText("已收藏");
			}else if (isCollection == 2) {
				hodle.tv_collection.setText("收藏");
			}
			//设置头像
			if (myShouUser != null) {
				if (!StringUtils.isEmpty(myShouUser.getHeadPic())) {
					Image.img(myShouUser.getHeadPic(), hodle.iv_icon);
				}
				
				// Every text field is cleared before its conditional set, so a reused row never
				// keeps the previous post's name, time, sex or content.
				hodle.tv_name.setText("");
				if (!StringUtils.isEmpty(myShouUser.getNickName())) {
					hodle.tv_name.setText(myShouUser.getNickName());
				}
				
				//时间
				hodle.tv_time.setText("");
				if (!StringUtils.isEmpty(myShouData.getCreateTime())) {
					hodle.tv_time.setText(myShouData.getCreateTime());
				}
				
				//性别
				hodle.tv_sex.setText("");
				// Sex code 1 shows 男, 2 shows 女; 0 or any other value leaves the field empty.
				if (myShouUser.getSex() != 0) {
					if (myShouUser.getSex() == 1) {
						hodle.tv_sex.setText("男");
					}else if (myShouUser.getSex() == 2) {
						hodle.tv_sex.setText("女");
					}
				}
				//内容
				hodle.tv_content.setText("");
				if (!StringUtils.isEmpty(myShouData.getConent())) {
					hodle.tv_content.setText(myShouData.getConent());
				}
				
				//评论数
				hodle.tv_comment.setText("("+myShouData.getCommentNo()+")");
				
			}
		}
		
		//设置图片
		if (myShouData.getShowPic() != null) {
			// A picture list takes priority over a video: the grid is shown and the video
			// thumbnail hidden, even if the post also has a video.
			hodle.gridView.setVisibility(View.VISIBLE);
			hodle.iv_mp4.setVisibility(View.GONE);
			final List<MyShouPic> list = myShouData.getShowPic();
 			// Filled only when a picture is tapped, so it always mirrors the current picture list.
 			final ArrayList<String> list2 = new ArrayList<String>();
			MyShowPicAdapter myShowPicAdapter = new MyShowPicAdapter(context, list);
			hodle.gridView.setAdapter(myShowPicAdapter);	
			
		    hodle.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					list2.clear();
					for (int i = 0; i < list.size(); i++) {
						list2.add(list.get(i).getPicUrl());
					}
					//弹出大图
					Intent it = new Intent(context,DialogShowActivity.class);
					it.putStringArrayListExtra("list",list2);
					// The tapped grid position is passed as a string, e.g. tapping the third
					// picture sends "2" with the full URL list, so the viewer can open at that
					// picture.
					it.putExtra("id", String.valueOf(position));
					context.startActivity(it);
				}
			});
		    
		}else if (myShouData.getVideo() != null) {
			hodle.gridView.setVisibility(View.GONE);
			hodle.iv_mp4.setVisibility(View.VISIBLE);
			Image.img(myShouData.getVideo().getImgUrl(), hodle.iv_mp4);
		}else {
			// Neither pictures nor a video: both media views are hidden so a reused row shows no
			// stale media.
			hodle.gridView.setVisibility(View.GONE);
			hodle.iv_mp4.setVisibility(View.GONE);
		}

		
		//删除按钮
		hodle.tv_delect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("AA", "个人主页删除秀场");
				// position is the final parameter captured by this listener, so the handler always
				// refers to the row this view was last bound to.
				final int index = position;
				myShouData2 = mList.get(index);
				delectShou(myShouData2.getId(),index);
			}
		});
			
		//视频
		hodle.iv_mp4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = position;
				myShouData2 = mList.get(index);
				Intent it = new Intent(context,VideoDetailsActivity.class);
				// Only meaningful for posts with a video; the thumbnail view is visible only in
				// that case.
				it.putExtra("id",String.valueOf(myShouData2.getVideo().getId()));
				it.putExtra("img",String.valueOf(myShouData2.getVideo().getImgUrl()));
				context.startActivity(it);
			}
		});
		
		//秀场评论
		hodle.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("AA", "个人主页评论秀场");
				Intent intent = new Intent(context,ShowDetailedActivity.class);
				int  index = position;
				MyShouData myShouData2 = mList.get(index);
				MyShouUser myShouUser = myShouData2.getUser();
				// Extras are added only when present, so ShowDetailedActivity must allow missing
				// time, nickname, sex and content.
				intent.putExtra("id", myShouData2.getId());
				
				//时间
				if (!StringUtils.isEmpty(myShouData2.getCreateTime())) {
					intent.putExtra("time", myShouData2.getCreateTime());
				}
				
				//头像
				if (myShouUser != null) {
					intent.putExtra("icon", myShouData2.getUser().getHeadPic());
					
					//昵称
					if (!StringUtils.isEmpty(myShouUser.getNickName())) {
						intent.putExtra("nickName", myShouUser.getNickName());
					}
					
					//性别
					if (myShouUser.getSex() != 0) {
						// Sex is sent as display text, using the same 1 → 男, 2 → 女 mapping as the
						// row.
						if (myShouUser.getSex() == 1) {
							intent.putExtra("sex", "男");
						}else if (myShouUser.getSex() == 2) {
							intent.putExtra("sex", "女");
						}
					}
					
					//内容
					if (!StringUtils.isEmpty(myShouData2.getConent())) {
						intent.putExtra("content", myShouData2.getConent());
					}
					
					//收藏数
					intent.putExtra("collectionNo", myShouData2.getCollectionNo());
					
					//评论数
					intent.putExtra("commentNo", myShouData2.getCommentNo());
					
					//显示图片
					if (myShouData2.getShowPic() != null) {
						
						//显示的图片
						List<MyShouPic> showPicArray = myShouData2.getShowPic();
						// Picture posts put a string list under "pic" while video posts put a
						// single thumbnail URL under the same key, so the receiver has to handle
						// both forms.
						ArrayList<String> showPic = new ArrayList<String>();
						for (int i = 0; i < showPicArray.size(); i++) {
							showPic.add(showPicArray.get(i).getPicUrl());
						}
						intent.putStringArrayListExtra("pic", showPic);
					}else if (myShouData2.getVideo() != null) {
						
						//显示视频
						intent.putExtra("pic", myShouData2.getVideo().getImgUrl());
						
					}
					
					
					
						
				}
				
				context.startActivity(intent);
			}
		});
		
		//赞点击
		hodle.ll_zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = position;
				myShouData2 = mList.get(index);
				
				if (myShouData2 != null) {
					zanShow(myShouData2.getId(),index);
				}
			}
		});
		
		//收藏
		hodle.ll_collection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = position;
				myShouData2 = mList.get(index);
				// "4" marks an ordinary post; it becomes "1" when the post carries a video,
				// matching the type codes in collectionShow's doc comment.
				String type = "4";
				if (myShouData2 != null) {
					MyShowVideo video = myShouData2.getVideo();
					if (video != null) {
						type = "1";
					}
					collectionShow(myShouData2.getId(),index,type);
				}
			}
		});
		return convertView;
	}

	/**
	 * 收藏
	 * 传入的参数
	 * type 类型（1:秀场视频，4:秀场）
	 * id 
	 */
	protected void collectionShow(int id,final int item,String type) {
		// Without a saved token the user is sent to LoginActivity and no request is made.
		String url = "http://203.0.113.10:2345/app/judge/save.json";
		preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");
		
		if (StringUtils.isEmpty(token)) {
			context.startActivity(new Intent(context,LoginActivity.class));
		}else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", type);
			params.addBodyParameter("id", String.valueOf(id));
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String arg1) {
					Log.i("AA", "HttpException"+exception.toString()+",String"+arg1.toString());
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("AA", "秀场收藏信息\n"+arg0.result);
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						int code = jsonObject.getInt("code");
						// Only code 0 counts as success; the model is marked collected before
						// zanCallback is told the row index, so a redraw shows "已收藏". Other codes
						// are ignored silently.
						if (code == 0) {
							//是否已收藏 1:已收藏 2:未收藏
							myShouData2.getIsCollection();
							myShouData2.setIsCollection(1);
							ToastUtil.show(BaseApplinaction.context(), "收藏成功", 0);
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
	protected void zanShow(int id,final int item) {
		// Same token check and request shape as collectionShow, but the type is always "4", even
		// for video posts.
		String url = "http://203.0.113.10:2345/app/judge/praise.json";
		preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");
		
		if (StringUtils.isEmpty(token)) {
			context.startActivity(new Intent(context,LoginActivity.class));
		}else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("type", "4");
			params.addBodyParameter("id", String.valueOf(id));
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String arg1) {
					Log.i("AA", "HttpException"+exception.toString()+",String"+arg1.toString());
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("AA", "秀场点赞信息\n"+arg0.result);
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						int code = jsonObject.getInt("code");
						String msg = jsonObject.getString("msg");
						// On code 0 the count is raised locally instead of re-fetched, e.g. 5
						// becomes 6, and isPraise is set to 1 so the next bind shows "已赞(6)". Any
						// other code shows the server's msg.
						if (code == 0) {
							//点赞数
							int praiseNo = myShouData2.getPraiseNo();
							praiseNo++;
							Log.i("AA", "========="+praiseNo);
							myShouData2.setPraiseNo(praiseNo);
							
							//是否点赞
							myShouData2.setIsPraise(1);
							
							//请求数据成功后，通知更新数据
							zanCallback.isUpdata(item);
						}else {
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
	 * 删除秀场
	 */
	private void delectShou(int id,final int index) {
		// No token is sent here, unlike like and collect; the request carries only the post id.
		String url = Url.BaseUrl + Url.MineShowDelete;
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("id", String.valueOf(id));
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String arg1) {
				Log.i("AA", "HttpException" + exception.toString() + ",String"
						+ arg1.toString());
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常,删除秀场失败",0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "我的主页删除秀场信息\n" + arg0.result);
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						ToastUtil.show(BaseApplinaction.context(), "删除成功",0);
						// Removing the row is left to the callback owner, which receives the index
						// captured when the delete was tapped.
						callback.delectShou(index);
					} else {
						ToastUtil.show(BaseApplinaction.context(), "删除失败",0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

}
