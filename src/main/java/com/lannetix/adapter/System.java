/*
 * Plain holder of two package-private TextView references, tv_time and tv_content, with no
 * behavior.
 */
package com.lannetix.adapter;

import android.widget.TextView;

class System {
	TextView tv_time,tv_content;   
}
