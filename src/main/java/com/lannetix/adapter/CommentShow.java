/*
 * Groups a circular avatar view with name, time, content and sex text views for one row.
 */
package com.lannetix.adapter;

import android.widget.TextView;

import com.lannetix.view.CircleImageView;

class CommentShow {

	CircleImageView iv_icon;
	TextView tv_name;
	TextView tv_time;
	TextView tv_content;
	TextView tv_sex;
	
}
