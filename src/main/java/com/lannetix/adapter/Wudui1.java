/*
 * Plain holder of one CircleImageView and five TextView references, with no behavior of its own.
 */
package com.lannetix.adapter;

import android.widget.TextView;

import com.lannetix.view.CircleImageView;

class Wudui1 {
	CircleImageView iv_icon;
	TextView tv_name,tv_sex,tv_time,tv_no,tv_yes;   
}
