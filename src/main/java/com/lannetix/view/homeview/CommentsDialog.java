/*
 * Bottom-sheet dialog that lists preset comment phrases from a string-array resource. Tapping a
 * phrase passes it to the listener and closes the sheet, and the close icon just closes it. The
 * write-comment button closes the sheet and hands over to the caller's PostEditText for free
 * typing. init builds everything from the constructor, so the array resource id must be valid when
 * the dialog is created.
 */
package com.lannetix.view.homeview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CommentsDialog extends Dialog {

	private ListView lvHot;
	private Activity context;
	private OnIndexedItemListener call;
	private int mData;
	private ImageView iv;
	private ArrayList<String> list1 = new ArrayList<String>();
	private PostEditText postEditText;

	public CommentsDialog(Activity context, OnIndexedItemListener call, int mData) {
		super(context);
		this.context = context;
		this.call = call;
		this.mData = mData;
		init();
	}

	private ArrayList<String> getData() {
		// The adapter and the item click handler share this same list instance, so the position
		// from a click indexes the phrase that row shows.
		list1 = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(mData)));
		return list1;
	}

	private void init() {

		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		// requestFeature must come before setContentView, otherwise the window throws because its
		// content is already set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.video_comment_dialog);
		this.getWindow().getDecorView().setBackgroundColor(0x00000000);
		// 设置宽度
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle_video_comment_hot);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 获取对话框当前的参数值
		lp.width = LayoutParams.MATCH_PARENT;
		// The sheet height is half the display height, for example 960 pixels on a 1920-pixel-tall
		// screen, with full width and bottom gravity.
		lp.height = height / 2;

		dialogWindow.setAttributes(lp);
		iv = (ImageView) findViewById(R.id.iv);
		lvHot = (ListView) findViewById(R.id.lv);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_hot_video_comment, R.id.comment,
				getData());
		lvHot.setAdapter(adapter);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentsDialog.this.dismiss();
			}
		});
		findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommentsDialog.this.dismiss();
				 // Each caller sets postEditText (its comment input) through setPostEditText before showing the sheet.
				 postEditText.dialogEdit();
			}
		});

		lvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The first argument is always 0 here, and the selected phrase text is the
				// payload.
				call.onItemSelected(0, list1.get(position));
				CommentsDialog.this.dismiss();
			}
		});
	}
	
	public void setPostEditText(PostEditText postEditText){
		this.postEditText = postEditText;
	}
	
	public interface PostEditText{
		void dialogEdit();
	}
}
