/*
 * Settings screen for the shake feature. From it the user can pick and crop a gallery image as the
 * background, go back to the default background, toggle the music switch, and open the
 * friend-request list or the shake history. Choices are written to a disk cache under string keys,
 * and each change calls setShakeIsUpdata(true) on PublicResource. onCreate must obtain the cache
 * before any click can arrive, because the handlers write to it. The image flow runs pickImage
 * with request code 2, then crops the result, then stores it when request code 3 returns.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.simple.cache.DiskCache;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.CutPictureUtils;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class ShakeSettingActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout friendMsgLayout, historyLayout, backgroundLayout, defaultBackgroundLayout;
	private TextView toolbarLeft, toolbarCentre;
	private EaseSwitchButton musicSwitch;
	private DiskCache cache;
	/**
	 * Built during field initialisation with this activity, before onCreate runs.
	 */
	CutPictureUtils cutPictureUtils = new CutPictureUtils(ShakeSettingActivity.this);
	/**
	 * Cropped-image Uri kept between the request-2 branch that starts the crop and the later
	 * request-3 result that reads it.
	 */
	private Uri imageUri;

	private void initViews(){
		friendMsgLayout = (LinearLayout) findViewById(R.id.ll_shake_d);
		historyLayout = (LinearLayout) findViewById(R.id.ll_shake_y);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_shake_bg);
		defaultBackgroundLayout = (LinearLayout) findViewById(R.id.ll_shake_def_bg);
		toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
		toolbarCentre = (TextView) findViewById(R.id.top_toolbar_centre);
		musicSwitch = (EaseSwitchButton) findViewById(R.id.switch_btn_shake_music);
		musicSwitch.setOnClickListener(this);
		// The switch starts from the same preference flag that the click handler writes back,
		// keeping the two in step.
		if (PreferenceManager.getInstance().getDetailMsgNotify()) {
			musicSwitch.openSwitch();
		} else {
			musicSwitch.closeSwitch();
		}
		toolbarLeft.setOnClickListener(this);
		toolbarCentre.setText("设置");
		backgroundLayout.setOnClickListener(this);
		defaultBackgroundLayout.setOnClickListener(this);
		friendMsgLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
	}

	/**
	 * 从相册挑选照片
	 */
	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 2 sends the picked image to the crop branch in onActivityResult.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2:
				// A cancelled pick returns null data, so no crop starts and imageUri keeps its
				// earlier value; the crop is asked for 500 by 500.
				if (data != null) {
					Uri uri = data.getData();
					imageUri = cutPictureUtils.crop(uri, 500, 500);
				}
				break;
		}
		switch (requestCode) {
			// 裁剪完成
			case 3:
				if (imageUri != null) {
					Bitmap bit = cutPictureUtils.decodeUriAsBitmap(imageUri);

					if (bit != null) {
						// Value "2" marks the user's own background, and "1" (set by the
						// default-background dialog) marks the default one.
						cache.putBitmap("ShakeBgFromUser",bit);
						cache.putString("IsShakeDefBg","2");
						PublicResource.getInstance().setShakeIsUpdata(true);
						Toast.makeText(BaseApplinaction.context,"更换成功",Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_toolbar_left:
				finish();
				break;
			case R.id.ll_shake_bg:
				pickImage();
				break;
			case R.id.ll_shake_def_bg:
				final MyAlertDialog alertDialog = new MyAlertDialog(ShakeSettingActivity.this);
				alertDialog.setTitle("提示");
				alertDialog.setMessage("您确定要使用默认背景吗？");
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
				alertDialog.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
							cache.putString("IsShakeDefBg","1");
							// Going back to the default also clears the stored user bitmap.
							cache.putBitmap("ShakeBgFromUser",(Bitmap) null);
							PublicResource.getInstance().setShakeIsUpdata(true);
							Toast.makeText(BaseApplinaction.context,"更换成功",Toast.LENGTH_SHORT).show();
					}
				});
				break;
			case R.id.switch_btn_shake_music:
				// The switch is toggled by hand: "IsOpenMusic" is "1" when on and "2" when off,
				// and the preference then mirrors the new state.
				if (musicSwitch.isSwitchOpen()){
					musicSwitch.closeSwitch();
					cache.putString("IsOpenMusic","2");
					PublicResource.getInstance().setShakeIsUpdata(true);
				}else{
					musicSwitch.openSwitch();
					cache.putString("IsOpenMusic","1");
					PublicResource.getInstance().setShakeIsUpdata(true);
				}
				PreferenceManager.getInstance().setDetailMsgNotify(musicSwitch.isSwitchOpen());
				break;
			case R.id.ll_shake_d:
				startActivity(new Intent(ShakeSettingActivity.this, NewFriendsMsgActivity.class).putExtra("type", "shake"));
				break;
			case R.id.ll_shake_y:
				startActivity(new Intent(ShakeSettingActivity.this, ShakeRockHistoryActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_setting);
		// Registers this screen in the application's activity list.
		BaseApplinaction.addActivity(this);
		cache = DiskCache.get(BaseApplinaction.context);
		initViews();
	}
}
