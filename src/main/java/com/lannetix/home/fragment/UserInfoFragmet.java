/*
 * Shows and edits the signed-in user's profile. On view creation it reads a token from the "token"
 * shared preferences, posts it to the profile endpoint and fills the text fields from the reply
 * that Gson parses. Every click goes through one onClick switch, which opens a bottom dialog (sex
 * or avatar source), a wheel popup for the birthday, or an area activity. The area, gallery,
 * camera and crop activities return through onActivityResult, keyed by request codes 0 to 3. The
 * save button posts the edited fields and then the avatar path as two separate requests, and a
 * successful reply to either one finishes the host activity. The field log is shared: createView
 * replaces it, and the sex and avatar handlers dismiss whichever dialog it last held.
 */
package com.lannetix.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.activity.AreaActivity;
import com.lannetix.activity.LoginActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lannetix.vo.MineInfoVo;
import com.lannetix.view.NumericWheelAdapter;
import com.lannetix.view.OnWheelScrollListener;
import com.lannetix.view.WheelView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dornemex.utils.ImageUtil;
import com.dornemex.utils.StringUtils;
import com.dornemex.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragmet extends Fragment implements View.OnClickListener{

	private TextView tv_left;
	private TextView tv_right;
	private ImageView iv_icon;
	private TextView tv_icon;
	private ImageView bg_icon;
	private EditText name;
	private EditText tname;
	private TextView age;
	private TextView sex;
	private TextView address;
	private TextView stree;
	private TextView community;
	private TextView signature;
	private LinearLayout ly_sex;
	private LinearLayout ly_age;
	private ProgressDialog dialog;//加载进度框
	private AlertDialog log;//底部弹出的对话框
	private TextView man;//男
	private TextView woman;//女
	private LinearLayout ly_area;
	private View areaView;//选择城市
	private View sexView;//选择性别的控件布局
	/**
	 * Camera output file, assigned only when the camera result (request code 2) arrives; it points
	 * at test.jpg in the external storage root.
	 */
	public File temp;
	private SharedPreferences preferences;
	/**
	 * Birthday popup; its dismiss listener sets it back to null, so it is non-null only while the
	 * popup is showing.
	 */
	PopupWindow menuWindow;
	/**
	 * Read once in onCreateView; it is an empty string when nothing is stored, and both request
	 * methods then open LoginActivity instead of sending.
	 */
	String token;
	private int sexId;
	/** 存放头像的路径 */
	private String one;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine_info, null);
		dialog = new ProgressDialog(getActivity());
		// The dialog is shown before the profile request and is dismissed by GetMineInfo on the
		// no-token path, on failure, and at the end of onSuccess.
		dialog.show();
		dialog.setMessage("正在加载个人信息...");
		tv_left = (TextView)view. findViewById(R.id.info_tv_left);
		tv_right = (TextView)view. findViewById(R.id.info_tv_right);
		iv_icon = (ImageView)view. findViewById(R.id.info_iv_icon);
		tv_icon = (TextView)view. findViewById(R.id.info_tv_icon);
		name = (EditText)view. findViewById(R.id.mine_edit_name);
		tname = (EditText)view. findViewById(R.id.mine_edit_tname);
		age = (TextView)view. findViewById(R.id.mine_text_age);
		sex = (TextView)view. findViewById(R.id.mine_text_sex);
		address = (TextView)view. findViewById(R.id.mine_text_address);
		stree = (TextView)view. findViewById(R.id.mine_text_stree);	
		community = (TextView)view. findViewById(R.id.mine_text_community);
		signature = (TextView)view. findViewById(R.id.mine_text_signature);	
		
		ly_sex = (LinearLayout)view. findViewById(R.id.mine_info_bt4);	
		ly_age = (LinearLayout)view. findViewById(R.id.mine_info_bt3);	
		bg_icon = (ImageView)view.findViewById(R.id.mine_info_bg);
		ly_area = (LinearLayout)view.findViewById(R.id.mine_info_bt5);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		iv_icon.setOnClickListener(this);
		tv_icon.setOnClickListener(this);
		ly_sex.setOnClickListener(this);
		ly_age.setOnClickListener(this);
		ly_area.setOnClickListener(this);
		preferences = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");
		/** 存放头像的路径 */
		one = BaseApplinaction.context().getCacheDir()+"selectPic.png";
		// A file left over from an earlier visit is deleted, so an image at this path can only be
		// one cropped in this fragment. The path string itself is never empty, so UpdateHeadPic
		// always adds it as headPic.
		File file = new File(one);
		if (file.exists()) {
			file.delete();
		}
		GetMineInfo();
		return view;
	}
	private void GetMineInfo(){
		// 获取我的信息
		String path = Url.BaseUrl + Url.MineInfoMessage;
		// Without a stored token the login screen is opened, the request is skipped, and the
		// progress dialog shown above is dismissed.
		if (StringUtils.isEmpty(token)) {
			// 判断token是否为空//
			dialog.dismiss();
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			// The token travels as a POST form field; the callback runs once the request
			// completes, so the views are filled asynchronously after onCreateView has returned.
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			httpUtils.send(HttpRequest.HttpMethod.POST, path, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(getActivity(), "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
							Gson gson = new Gson();
							MineInfoVo vo = gson.fromJson(result.result,
									MineInfoVo.class);
							Log.i("AA", "我的信息页面获取到的信息\n"+result.result);

							// Only code 0 fills the views; any other code skips straight to
							// dismissing the dialog, which leaves the layout's default texts.
							if (vo.getCode() == 0) {
								// 个人信息
								String e_headpic = vo.getData().getHeadPic();
								String e_name = vo.getData().getNickName();
								String e_tname =vo.getData().getUserName();
								String e_age = vo.getData().getBirthday();

								int e_sex = vo.getData().getSex();
								String e_city = vo.getData().getCity();
								String e_pro = vo.getData().getPro();
								String e_address = vo.getData().getAddress();
								String e_street = vo.getData().getStreet();
								String e_area = vo.getData().getArea();
								String e_sign = vo.getData().getSign();								
								// 设置头像
								Image.img(e_headpic, iv_icon);
								Image.img(e_headpic, bg_icon);
								// 设置昵称
								if(!StringUtils.isEmpty(e_name)){
									name.setText(e_name);
								}
								//真实姓名
								if(!StringUtils.isEmpty(e_tname)){									
									tname.setText(e_tname);
								}
								// 设置性别
								//1男2女
								if (e_sex ==1) {
									sex.setText("男");
								} else if(e_sex == 2){
									sex.setText("女");
								}else {
									// Any other value, such as 0, also shows 男, so an unset sex is
									// posted back as 1 by SubmitPersonalInfo.
									sex.setText("男");
								}
								// 设置生日,地址,街道,小区,个性签名
								if (!StringUtils.isEmpty(e_pro)) {
									// The text is overwritten step by step. With pro "A" only it
									// reads "A". With city "B" it becomes "A省B市". With area "C" as
									// well it becomes "A B C". City and area are ignored when pro
									// is empty.
									address.setText(e_pro);
									// 判断城市是否为空
									if (!StringUtils.isEmpty(e_city)) {
										address.setText(e_pro + "省" + e_city
												+ "市");										
										if (!StringUtils.isEmpty(e_area)) {
											address.setText(e_pro + " " + e_city
													+ " " + e_area);
										}
									}
								}
								// For this and the following fields, empty values leave whatever
								// text the layout already had.
								if(!StringUtils.isEmpty(e_street)){									
									stree.setText(e_street);
								}
								if (!StringUtils.isEmpty(e_address)) {
									community.setText(e_address);
								}
								if (!StringUtils.isEmpty(e_sign)) {
									signature.setText(e_sign);
								}

								if (!StringUtils.isEmpty(e_age)) {
									
									age.setText(e_age);
								}
													

							}
							dialog.dismiss();
						}
					});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.info_tv_left:
			Log.i("AA", "关闭个人信息界面");
			getActivity().finish();
			break;
		case R.id.info_tv_right:
			Log.i("AA", "保存个人信息");
			// Both requests are sent at once without waiting for each other, and each one's
			// successful reply finishes the activity, so the order of their replies is not fixed.
			SubmitPersonalInfo();
			UpdateHeadPic();
			break;
		case R.id.info_iv_icon:
		case R.id.info_tv_icon:
			Log.i("AA", "更换头像");
			updateHeadPic();
			break;
		case R.id.mine_info_bt4:
			Log.i("AA", "性别");
			//男||女||取消
			sexView = View.inflate(getActivity(), R.layout.item_sex_choose, null);
			man = (TextView) sexView.findViewById(R.id.sex_text_man);
			woman = (TextView) sexView.findViewById(R.id.sex_text_woman);
			man.setOnClickListener(UserInfoFragmet.this);
			woman.setOnClickListener(UserInfoFragmet.this);
			createView(sexView, getActivity());
			break;
		case R.id.sex_text_man:
			sex.setText("男");
			// Here log holds the dialog that createView built for the sex view.
			log.dismiss();
			break;
		case R.id.sex_text_woman:
			sex.setText("女");
			log.dismiss();
			break;
		case R.id.mine_info_bt5://所在地
			Log.i("AA", "所在地");
			//选择所在地
			Intent intent = new Intent(getActivity(),AreaActivity.class);		
			String area = "选择城市";
			intent.putExtra("area", area);
			// Request code 0; onActivityResult writes the returned "area" extra into the address
			// field.
			startActivityForResult(intent, 0);
			break;
		case R.id.mine_info_bt3:
			Log.i("AA", "年龄");
			//选择年龄
			View v1 = getDataPick();
			showPopwindow(v1);
			break;
		case R.id.mine_info_bt6:
			Log.i("AA", "街道");
			break;
	
		}		
	}
	private void UpdateHeadPic(){
		// Sends the token plus the cache path held in one as a plain text field. A reply with code
		// 0 shows a success toast and finishes the host activity if the fragment is still
		// attached.
		String path = Url.BaseUrl + Url.UpdateHeadPic;
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("token", token);
		if(!StringUtils.isEmpty(one)){
			params.addBodyParameter("headPic", one);			
			Log.i("AA", "修改头像路径---------\n"+one);
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.show(BaseApplinaction.context(), "网络连接异常,修改信息失败",0);
			}
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				try {
					// A body that is not JSON, or that lacks "code", throws JSONException; it is
					// only printed, so no toast appears in that case.
					JSONObject jsonObject = new JSONObject(result.result);
					int coud = jsonObject.getInt("code");
					if (coud == 0) {
						ToastUtil.show(BaseApplinaction.context(), "信息修改成功",0);
						if (getActivity() != null) {
							getActivity().finish();
						}
					}else{
						ToastUtil.show(BaseApplinaction.context(), "修改信息失败",0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//提交个人信息
	private void SubmitPersonalInfo(){
		String path = Url.BaseUrl + Url.UpdateMineInfo;
		// Every value is read from the views at click time. Empty nickname, name, address, sign
		// and birthday are sent as empty strings rather than left out.
		String name1 = name.getText().toString();
		String tname1 =tname.getText().toString();
		// This local shadows the address field: it holds the community text, which is sent as
		// "address". The area text shown in the address field is not sent.
		String address = community.getText().toString();
		String sign = signature.getText().toString();
		String se = sex.getText().toString();
		String time = age.getText().toString();
		if(StringUtils.isEmpty(token)){
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else{
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			if(StringUtils.isEmpty(token)){
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}else{
				params.addBodyParameter("token", token);
				if(!StringUtils.isEmpty(name1)){
					params.addBodyParameter("nikeName", name1);
				}else{
					params.addBodyParameter("nikeName", "");
				}
				if(!StringUtils.isEmpty(tname1)){
					params.addBodyParameter("name", tname1);
				}else{
					params.addBodyParameter("name", "");
				}
				
				// Empty text sends 1, 男 sends 1 and 女 sends 2; any other non-empty text adds no
				// sex field at all.
				if(StringUtils.isEmpty(se)){
					params.addBodyParameter("sex", "1");
				}else{
					if(se.equals("男")){
						params.addBodyParameter("sex", "1");
					}else if(se.equals("女")){						
						params.addBodyParameter("sex", "2");
					}
				}	
				params.addBodyParameter("proId", "1");
				params.addBodyParameter("cityId", "1");
				params.addBodyParameter("areaId", "1");
				params.addBodyParameter("streetId", "1");
				if(!StringUtils.isEmpty(address)){
					params.addBodyParameter("address", address);
				}else{
					params.addBodyParameter("address", "");
				}
				if(!StringUtils.isEmpty(sign)){
					params.addBodyParameter("sign", sign);
				}else{
					params.addBodyParameter("sign","");	
				}
				// A date picked in the popup arrives unpadded, e.g. 1990-3-5; otherwise this is
				// whatever string the profile reply supplied.
				if(StringUtils.isEmpty(time)){
					params.addBodyParameter("birthday", "");
				}else{					
					params.addBodyParameter("birthday", time);
				}
				
				httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.show(BaseApplinaction.context(), "网络连接异常,修改信息失败",0);
					}
	
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						try {
							JSONObject jsonObject = new JSONObject(result.result);
							int coud = jsonObject.getInt("code");
							if (coud == 0) {
								ToastUtil.show(BaseApplinaction.context(), "信息修改成功",0);
								if (getActivity() != null) {
									getActivity().finish();
								}
							}else{
								ToastUtil.show(BaseApplinaction.context(), "修改信息失败",0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		
		
	}
	//更换头像
	private void updateHeadPic(){
		// Only opens the avatar source dialog; the upload itself happens in UpdateHeadPic when
		// saving. The gallery and camera options dismiss the dialog after starting their activity,
		// and cancel closes it through showDialog(2).
		View v1 = View.inflate(getActivity(), R.layout.dialog_update_headpic, null);
		TextView tv_bendi = (TextView) v1.findViewById(R.id.headpic_tv_beidi);
		TextView tv_paizhao = (TextView) v1.findViewById(R.id.headpic_tv_paizhao);
		TextView tv_quxiao = (TextView) v1.findViewById(R.id.headpic_tv_quxiao);
		createView(v1, getActivity());
		//本地选择图片
		tv_bendi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
				log.dismiss();
			}
		});
		//相机照片
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
				log.dismiss();
			}
		});
		//取消
		tv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
	}
	private void showDialog(int which) {

		// 0 opens the gallery with request code 1, 1 opens the camera with request code 2, and 2
		// only closes the dialog.
		switch (which) {
		case 0:
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, 1);
			break;
		case 1:			
			Intent intent1 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera is told to write to this file, and onActivityResult case 2 rebuilds the
			// same path to pass it on to cropping.
			File file = new File(Environment.getExternalStorageDirectory(), "test.jpg");
			Uri imageUri = Uri.fromFile(file);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent1, 2);
			break;
		case 2:
			log.dismiss();
			break;
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the crop action for a 1:1 region scaled to 300 by 300 and returned inline in the
		// "data" extra (return-data true), under request code 3 so that getPic receives it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@SuppressWarnings("deprecation")
	private void getPic(Intent picdata) {
		// A missing extras bundle or a missing "data" bitmap returns without touching the view or
		// the file.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				return;
			}
			System.out.println(photo.getHeight() + "\n" + "W" + photo.getWidth());
			new BitmapDrawable(photo);			
			// The square crop is displayed and then written to the path in one, which is what
			// UpdateHeadPic later sends.
			iv_icon.setImageBitmap(photo);
			ImageUtil.saveImageToSD(one, photo);
			Log.i("AA", "111111111111111111111"+one);
			photo = Util.toRoundBitmap(photo);// 这个时候的图片已经被处理成圆形的了
			System.out.println(photo.getHeight() + "\n" + "W" + photo.getWidth());
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for every request code; super is still called afterwards.
		if (resultCode == getActivity().RESULT_CANCELED) {

		} else {
			// Codes: 0 is the area activity, 1 a gallery pick, 2 a camera capture and 3 the crop.
			// Codes 1 and 2 both lead into the crop step, whose result sets the avatar.
			switch (requestCode) {
			case 0:
				address.setText(data.getStringExtra("area"));
				break;
			case 1:
				if (data != null) {
					startPhotoZoom(data.getData());
				}
				break;
			case 2:
				// The image is read from the file given as EXTRA_OUTPUT, so data is not used here;
				// the path is built the same way as in showDialog.
				temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + "test.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				Log.i("AA", "222222222222222222222222"+temp);
				break;
			case 3:
				if (data != null) {
					getPic(data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	public Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为ture只获取图片大小
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 返回为空
		BitmapFactory.decodeFile(path, opts);
		// After the bounds-only pass, outWidth and outHeight hold the file's size without a bitmap
		// having been decoded.
		int width = opts.outWidth;
		int height = opts.outHeight;
		float scaleWidth = 0.f, scaleHeight = 0.f;
		if (width > w || height > h) {
			// 缩放
			scaleHeight = ((float) height) / h;
		}
		opts.inJustDecodeBounds = false;
		float scale = Math.max(scaleWidth, scaleHeight);
		// inSampleSize takes the truncated ratio: a file 1200 pixels high with h 300 gives 4.0, so
		// 4. createScaledBitmap then stretches the result to exactly w by h, whatever the aspect
		// ratio.
		opts.inSampleSize = (int) scale;
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(
				BitmapFactory.decodeFile(path, opts));
		return Bitmap.createScaledBitmap(weak.get(), w, h, true);

	}
	
	/**
	 * Shared by the year and month wheels. When either one stops, the day wheel is rebuilt for the
	 * chosen month: year item 74 and month item 1 give 2024 and 2, so days 1 to 29.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			initDay(n_year, n_month);
		}
	};

	private void showPopwindow(View view) {
		// 创建一个PopuWidow对象,弹出日期选择菜单
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击阴影处关闭popupwindow
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置Popupwindow显示位置
		menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
		// 设置Popupwindow关闭监听，关闭后清空引用
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				
				// The set and cancel buttons call menuWindow.dismiss(), so they must only be
				// reachable while the popup is showing.
				menuWindow = null;
			}
		});
	}
	private LayoutInflater inflater = null;
	/**
	 * Assigned by getDataPick; the scroll listener and initDay read them, so getDataPick must run
	 * before either is used.
	 */
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		View view = inflater.inflate(R.layout.datapick, null);
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				1950, curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
		day = (WheelView) view.findViewById(R.id.day);
		// initDay has to run before day.setCurrentItem so that the day adapter exists. Today is
		// preset: 15 March gives month item 2 and day item 14.
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {
			private String birthday;

			public void onClick(View v) {
				int tempYear = year.getCurrentItem() + 1950;
				int tempMonth = month.getCurrentItem() + 1;
				int tempDay = day.getCurrentItem() + 1;
				// Values are not zero-padded, so 5 March 1990 becomes 1990-3-5 even though the day
				// wheel shows 05.
				birthday = tempYear + "-" + tempMonth + "-" + tempDay;
				age.setText(birthday);
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}

	private int getDay(int year, int month) {
		// Any year divisible by 4 counts as a leap year: getDay(2024, 2) is 29 and getDay(2023, 2)
		// is 28. Months 4, 6, 9 and 11 fall to the default of 30.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	private void initDay(int year, int month) {
		// Replaces the day adapter with 1 to the month's length, shown as two digits, e.g. 01 to
		// 31 for January.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,
				getDay(year, month), "%02d");
		day.setAdapter(numericWheelAdapter);
	}
	private void createView(View view,Context context){
		// Every call creates a new dialog and stores it in the shared log field, so any earlier
		// dialog is no longer referenced here.
		log = new AlertDialog.Builder(context).create();//创建对话框     
		Window win = log.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();//y取屏幕高度，使对话框靠底部显示
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        log.onWindowAttributesChanged(wl);   
        log.setCanceledOnTouchOutside(true);
		log.show();
		//对话框宽度设为屏幕宽度
        WindowManager windowManager = getActivity().getWindowManager();  
        Display display = windowManager.getDefaultDisplay();  
        WindowManager.LayoutParams lp = log.getWindow().getAttributes();  
        lp.width = display.getWidth();    
        log.getWindow().setAttributes(lp); 
        if(view!=null){
        	// The content view is set on the window after show(), replacing the dialog's default
        	// content; a null view leaves an empty dialog at the bottom.
        	win.setContentView(view);
        }
	}
}
