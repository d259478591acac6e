/*
 * Groups the name, time and content text views of one row.
 */
package com.lannetix.adapter;

import android.widget.TextView;

class Comment {

	TextView tv_name;
	TextView tv_time;
	TextView tv_content;
	
}
