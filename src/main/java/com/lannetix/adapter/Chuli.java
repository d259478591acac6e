/*
 * Package-private holder for a row's time and content text views.
 */
package com.lannetix.adapter;

import android.widget.TextView;

class Chuli {
	TextView tv_time,tv_content;
}
