/*
 * Plain holder of one ImageView and five TextView references; every field is package-private and
 * null until assigned.
 */
package com.lannetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Wudui {
	ImageView iv_icon;
	TextView tv_name,tv_peoplenum,tv_cancle,tv_guanzhu,tv_content;   

}
