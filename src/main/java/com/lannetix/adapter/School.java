/*
 * Plain holder for four text views and one image view, without behavior.
 */
package com.lannetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class School {
    TextView tv_content,tv_cancle, tv_name, tv_time;
    ImageView iv_icon;
}
