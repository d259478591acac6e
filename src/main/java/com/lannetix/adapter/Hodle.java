/*
 * Groups one row's views: an avatar, name, sex, content and time texts, a grid, three clickable
 * layouts with their count labels, a delete label and an image view.
 */
package com.lannetix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lib3.circle.CircleImageView;
import com.lannetix.view.MyGridView;

class Hodle {

	CircleImageView iv_icon;
	TextView tv_name;
	TextView tv_sex;
	TextView tv_content;
	TextView tv_time;
	MyGridView gridView;
	LinearLayout ll_zan;
	LinearLayout ll_comment;
	LinearLayout ll_collection;
	TextView tv_zan;
	TextView tv_comment;
	TextView tv_collection;
	TextView tv_delect;
	ImageView iv_mp4;
}
