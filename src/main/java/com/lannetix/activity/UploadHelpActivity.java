/*
 * A plain Activity showing static upload help. It hides the window title, registers itself with
 * BaseApplinaction, sets the header text and closes on the back label.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

/**
 * 报名成功后的上传帮助
 */
public class UploadHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the framework throws if content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_help);
		BaseApplinaction.addActivity(this);
		TextView title_life = (TextView) findViewById(R.id.title_life);
		title_life.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_text)).setText("上传帮助");
	}
}
