/*
 * Centered dialog without a title that shows the first entry of an ad response as a still image or
 * a GIF. A tap on the ad is routed to a screen chosen by the entry's type code. All three
 * clickable views share one onClick, which ends by dismissing the dialog unless a link check
 * returns first. Touches outside the dialog do not cancel it.
 */
package com.lannetix.view.homeview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.entity.AdData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.weibo.activity.WeiBoMainTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import pl.droidsonroids.gif.GifImageView;

public class HomeAdDialog extends Dialog implements View.OnClickListener {
	private Activity context;
	private TextView tv_close;
	private ImageView iv_close;
	private GifImageView iv_logo;
	/**
	 * Every read below uses the element at index 0 of its data list.
	 */
	private AdData callBack;

	private DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();

	public HomeAdDialog(Activity context, AdData callBack) {
		super(context);
		this.context = context;
		this.callBack = callBack;
		init();
	}

	private void init() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setBackgroundColor(0x00000000);
		setContentView(R.layout.home_ad);
		setCanceledOnTouchOutside(false);
		// 设置宽度
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle_video_comment_hot);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 获取对话框当前的参数值
		lp.width = LayoutParams.MATCH_PARENT;

		dialogWindow.setAttributes(lp);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_logo = (GifImageView) findViewById(R.id.iv_logo);
		tv_close = (TextView) findViewById(R.id.tv_close);
		iv_close.setOnClickListener(this);
		iv_logo.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		// The format is picked by the url's ending. A url ending in .gif or .GIF goes to the GIF
		// loader, and anything else, including a mixed-case ending such as .Gif, is loaded as a
		// still image.
		if (!callBack.getData().get(0).getUrl().endsWith(".gif")&&!callBack.getData().get(0).getUrl().endsWith(".GIF")) {
			GlideDisPlay.display(iv_logo, callBack.getData().get(0).getUrl());
			
		} else {
			GlideDisPlay.displayGIF(iv_logo, callBack.getData().get(0).getUrl());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close icon only falls through to the dismiss at the end.
		case R.id.iv_close:

			break;
		case R.id.tv_close:
			// The text close button also stores this ad's id in the shared PublicResource before
			// dismissing, which the close icon does not do.
			PublicResource.getInstance().setIsShowHomeAdId(callBack.getData().get(0).getId());
			break;
		case R.id.iv_logo:
			UmengCustomStatUtils.getInstance().UmengCustomStat(context, "AD_Video_HomeAlert");
			// For type codes 0 and any unlisted code, the tap only dismisses. Codes 1, 2, 7 and 8
			// open fixed screens. Code 3 opens a web page, 4 plays a video, 5 opens goods detail
			// and 6 opens a school detail, each using the entry's link or product id.
			switch (callBack.getData().get(0).getType()) {

			case 0:
				break;
			case 1:
				ActivityUtils.startActivity(context,
						ShakeSensorActivity.class);
				break;
			case 2:
				ActivityUtils.startActivity(context,
						DriftBottleActivity.class);
				break;
			case 3:
				String link = callBack.getData().get(0).getFunctionUrl() != null
						? callBack.getData().get(0).getFunctionUrl().toString() : null;
				// A null or empty link shows a toast and returns before dismiss, so the dialog
				// stays open.
				if (link != null && !link.equals("")) {
					Intent intent = new Intent(context,
							AdEventsActivity.class).putExtra("webUrl", link);
					context.startActivity(intent);
				} else {
					Toast.makeText(BaseApplinaction.context(), "链接不存在！", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 4:
				 if (callBack.getData().get(0).getFunctionUrl()!= null &&!callBack.getData().get(0).getFunctionUrl().equals("")) {
					  Intent intent2 = new Intent(context,
							 PlayVideoActivity.class);
					  intent2.putExtra("videoUrl",
					  callBack.getData().get(0).getFunctionUrl());
					  // The product id arrives as a string and is parsed to an int for the video
					  // id extra. Case 5 does the same for the goods id, while case 6 passes it on
					  // as a string.
					  intent2.putExtra("videoId",Integer.parseInt(callBack.getData().get(0).getProductId()));
					  context.startActivity(intent2);
					   } else {
					  Toast.makeText(BaseApplinaction.context(),
					  "视频链接不存在！", Toast.LENGTH_SHORT).show(); return;
					   }
				break;
			case 5:
				Intent intent5 = new Intent(context, GoodsDetailActivity.class);
				intent5.putExtra("id", Integer.parseInt(callBack.getData().get(0).getProductId()));
				context.startActivity(intent5);
				break;
			case 6:
				SchoolDetailOpener.openSchoolDetail(context, callBack.getData().get(0).getProductId());
				break;
			case 7:
				ActivityUtils.startActivity(context,
						MallHomeActivity.class);
				break;
			case 8:
				ActivityUtils.startActivity(context,
						WeiBoMainTabActivity.class);
				break;
			}
			break;
		}
		dismiss();
	}
}
