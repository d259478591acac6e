/*
 * Groups the content, score and time text views for one row.
 */
package com.lannetix.adapter;

import android.widget.TextView;

class Holder {

	
	TextView tv_content;
	TextView tv_score;
	TextView tv_time;
	
}
