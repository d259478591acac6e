/*
 * Plain holder of one CircleImageView and three TextView references, with no behavior of its own.
 */
package com.lannetix.adapter;

import android.widget.TextView;

import com.lannetix.view.CircleImageView;

class Video {
	CircleImageView iv_icon;
	TextView tv_name,tv_time,tv_cancle;   
}
