/*
 * Static points-help screen: it inflates its layout, sets the title text and closes itself when
 * the title bar's left view is tapped.
 */
package com.lannetix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class IntegralHelpActivity extends Activity {
	private TextView tv_left,tv_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_help);
		tv_left=(TextView)findViewById(R.id.title_life);
		tv_text=(TextView)findViewById(R.id.title_text);
		tv_text.setText("积分说明");
		// Back navigation is just finish(), returning to IntegralActivity.
		tv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}

}
